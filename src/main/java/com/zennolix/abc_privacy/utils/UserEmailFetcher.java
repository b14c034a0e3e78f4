package com.zennolix.abc_privacy.utils;

import android.content.Context;

public class UserEmailFetcher {
    // Account lookup is disabled; callers always get an empty address.
    public static String getAccounts(Context context) {
        // The result is an empty string and never null, so callers need no null check.
        return "";
    }
}
