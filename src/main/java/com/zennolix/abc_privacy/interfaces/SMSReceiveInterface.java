/*
 * Single callback with no arguments, so it passes no message data.
 */
package com.zennolix.abc_privacy.interfaces;

public interface SMSReceiveInterface {
    public void onSmsReceive();
}
