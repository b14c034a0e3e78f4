/*
 * Callback receiving the passcode string once passcode entry succeeds.
 */
package com.zennolix.abc_privacy.utils;

public interface OnSuccessPasscode {
    void onPasscodeSuccess(String passcode);
}
