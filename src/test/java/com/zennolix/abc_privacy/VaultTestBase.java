/*
 * Prepares each vault test by registering the test providers and nulling the SharedData singleton,
 * so hidden lists saved by one test never reach the next. Its helpers cover the steps the tests
 * repeat: seeding provider rows, granting permissions, building screens (including one that
 * another screen has just started), reaching a row view of a list, and pressing a dialog button.
 */
package com.zennolix.abc_privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.utils.SharedData;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** Shared set-up of the vault tests: stand-in providers, a fresh SharedData, files and rows. */
public abstract class VaultTestBase {
    protected Application app;

    @Before
    public void setUpVault() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubProviders.register();
        // The singleton field is private, so it is cleared through reflection; the null target
        // passed to set is ignored for a static field.
        Field instance = SharedData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /**
     * Resolves a path under the emulated external storage directory.
     */
    protected static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Creates the parent directories, then writes the path's own bytes as the content, so each
     * file is non-empty and differs from the others by content.
     */
    protected static File file(String path) throws IOException {
        File f = ext(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(path.getBytes());
        }
        return f;
    }

    /**
     * Takes alternating column and value arguments. For example, insert(uri, "number", "111",
     * "type", 1) stores number=111 and type="1", because every value is stored as its
     * String.valueOf text. An odd argument count throws ArrayIndexOutOfBoundsException. Returns
     * the provider's URI for the new row.
     */
    protected Uri insert(String uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return app.getContentResolver().insert(Uri.parse(uri), values);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        // Takes the newest started activity, fails unless it has the expected class, and builds it
        // from that intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The row view at position, after laying the list out. */
    protected static View row(RecyclerView rv, int position) {
        // Fixed exact specs of 1080 x 4000 give the list room to bind its first rows. A position
        // that was not laid out yields a null holder, and therefore a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the newest dialog, platform or AppCompat. */
    protected static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screens use both dialog classes, so the instanceof check picks the matching
        // getButton.
        if (dialog instanceof android.app.AlertDialog) ((android.app.AlertDialog) dialog).getButton(which).performClick();
        else ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        // Lets the work posted by the click run before the test continues.
        ShadowLooper.idleMainLooper();
    }
}
