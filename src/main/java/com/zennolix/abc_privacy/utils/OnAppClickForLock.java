/*
 * Callback for an app item click, passing its position and lock state.
 */
package com.zennolix.abc_privacy.utils;

public interface OnAppClickForLock {
    public void onAppClickForLock(int pos, boolean isLocked);
}
