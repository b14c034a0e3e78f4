// Stand-in for Android's SMS provider (authority "sms", content://sms), which Robolectric lacks:
// one table of messages with the columns the app reads and writes.
package com.zennolix.abc_privacy.stubproviders;

import android.net.Uri;

public class SmsStubProvider extends StubDbProvider {
    public static final String AUTHORITY = "sms";

    @Override
    protected String[] schema() {
        return new String[]{"CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT,"
                + " date INTEGER, date_sent INTEGER, read INTEGER, type INTEGER)"};
    }

    @Override
    protected String table(Uri uri) {
        return "sms";
    }
}
