/*
 * Callback for a click on the app item at a list position.
 */
package com.zennolix.abc_privacy.utils;

public interface OnAppClick {
    public void onAppClick(int pos);
}
