// Stand-in for Android's call log provider (authority "call_log", content://call_log/calls),
// which Robolectric lacks: one table of calls with the columns the app reads and writes.
package com.zennolix.abc_privacy.stubproviders;

import android.net.Uri;

public class CallLogStubProvider extends StubDbProvider {
    public static final String AUTHORITY = "call_log";

    @Override
    protected String[] schema() {
        return new String[]{"CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER,"
                + " date INTEGER, duration INTEGER, numbertype INTEGER, name TEXT)"};
    }

    @Override
    protected String table(Uri uri) {
        return "calls";
    }
}
