// Stand-in for Android's contacts provider (authority "com.android.contacts"), which Robolectric
// lacks: raw_contacts and data tables (a raw contact is its own contact, contact_id = _id), the
// data/phones view with each phone's display name from its name row, and phone_lookup/<number>.
package com.zennolix.abc_privacy.stubproviders;

import android.database.Cursor;
import android.net.Uri;

public class ContactsStubProvider extends StubDbProvider {
    public static final String AUTHORITY = "com.android.contacts";

    @Override
    protected String[] schema() {
        return new String[]{
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT, account_name TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)",
                "CREATE TRIGGER raw_contact_id AFTER INSERT ON raw_contacts BEGIN"
                        + " UPDATE raw_contacts SET contact_id = new._id WHERE _id = new._id; END",
                "CREATE TRIGGER raw_contact_data AFTER DELETE ON raw_contacts BEGIN"
                        + " DELETE FROM data WHERE raw_contact_id = old._id; END",
                "CREATE VIEW phones AS SELECT d._id AS _id, r.contact_id AS contact_id, d.raw_contact_id AS raw_contact_id,"
                        + " (SELECT n.data1 FROM data n WHERE n.raw_contact_id = d.raw_contact_id"
                        + " AND n.mimetype = 'vnd.android.cursor.item/name') AS display_name,"
                        + " d.data1 AS data1, d.data2 AS data2, d.data1 AS number"
                        + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                        + " WHERE d.mimetype = 'vnd.android.cursor.item/phone_v2'"};
    }

    /** raw_contacts, data, data/phones and phone_lookup/<number> (the last two read the phones view). */
    @Override
    protected String table(Uri uri) {
        String first = uri.getPathSegments().get(0);
        if (first.equals("phone_lookup") || (first.equals("data") && uri.getPathSegments().size() > 1)) {
            return "phones";
        }
        return first;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("phone_lookup")) {
            return super.query(uri, projection, "number = ?", new String[]{uri.getLastPathSegment()}, sortOrder);
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
