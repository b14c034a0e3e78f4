/*
 * Callback contract reporting a selected string value with its position.
 */
package com.zennolix.abc_privacy.utils;

public interface SpinnerViewSelection {
    void onValueSelected(String value, int position);
}
