// Stand-in for Android's media store (authority "media"), which Robolectric lacks: the images,
// video and files collections of the external volume (content://media/external/images/media,
// .../video/media, .../file), each a table with the columns the app reads.
package com.zennolix.abc_privacy.stubproviders;

import android.net.Uri;

public class MediaStoreStubProvider extends StubDbProvider {
    public static final String AUTHORITY = "media";

    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, date_added INTEGER)";

    @Override
    protected String[] schema() {
        return new String[]{"CREATE TABLE images" + COLUMNS, "CREATE TABLE video" + COLUMNS, "CREATE TABLE file" + COLUMNS};
    }

    /** external/images/media → images, external/video/media → video, external/file → file. */
    @Override
    protected String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }
}
