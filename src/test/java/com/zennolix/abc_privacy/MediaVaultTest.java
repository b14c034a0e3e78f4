/*
 * Exercises the picture, video and document screens against media-store rows that each test
 * inserts, following hide and unhide through the files on external storage and the hidden lists
 * that SharedData keeps. A confirmed long click hides a row by moving its file into a dot-prefixed
 * folder (.Android_temp_pics, .Android_temp_video or .Android_temp_files) and adding an entry.
 * Unhiding pictures and videos copies them into DCIM/Camera, while documents go back to their
 * stored path. The failure tests block a move by putting a plain file where a folder is expected,
 * or a file of the same name inside the target folder. storage() runs before every test, so each
 * test starts with storage present and access granted.
 */
package com.zennolix.abc_privacy;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.activities.Activity_Picture_Detail_View;
import com.zennolix.abc_privacy.activities.Activity_galleryview;
import com.zennolix.abc_privacy.activities.FilesActivity;
import com.zennolix.abc_privacy.activities.HiddenFiles;
import com.zennolix.abc_privacy.activities.HiddenPictures;
import com.zennolix.abc_privacy.activities.HiddenVideos;
import com.zennolix.abc_privacy.activities.PicturesActivity;
import com.zennolix.abc_privacy.activities.VideosActivity;
import com.zennolix.abc_privacy.models.Model_Files;
import com.zennolix.abc_privacy.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Pictures, videos and documents are listed from the media store, hidden and unhidden. */
@RunWith(RobolectricTestRunner.class)
public class MediaVaultTest extends VaultTestBase {
    /**
     * These media-store tables are filled by the tests. Each row's _data gives the file path, and
     * date_added sets the list order.
     */
    private static final String IMAGES = "content://media/external/images/media";
    private static final String VIDEO = "content://media/external/video/media";
    private static final String FILES = "content://media/external/file";

    /**
     * Gives the screens an external storage volume and media access before each test, so that the
     * listing screens query the store instead of asking for permission.
     */
    @Before
    public void storage() {
        ShadowEnvironment.addExternalDir("emulated");
        // hiddenScreensAskAgainAfterADenial later denies the two media permissions again, so that
        // it can test the request path.
        grant(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void picturesHideTwoThenUnhideOneKeepsTheOthersEntry() throws Exception {
        // date_added 1 and 2: the picture list puts the newer dog.jpg first, which is why the row
        // 0 click below yields the dog's path.
        insert(IMAGES, "_data", file("Pictures/cat.jpg"), "date_added", 1);
        insert(IMAGES, "_data", file("Pictures/dog.jpg"), "date_added", 2);
        PicturesActivity pictures = start(PicturesActivity.class);
        RecyclerView rv = pictures.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());

        // A plain click opens the detail screen and passes the file's full path in the "path"
        // extra.
        row(rv, 0).findViewById(R.id.rl_select).performClick();
        assertEquals(ext("Pictures/dog.jpg").getPath(), shadowOf(pictures).getNextStartedActivity().getStringExtra("path"));
        // Each round hides row 0. After the first hide, cat.jpg moves up to row 0, so two rounds
        // hide both pictures.
        for (int i = 0; i < 2; i++) {
            row(rv, 0).findViewById(R.id.rl_select).performLongClick();
            press(BUTTON_POSITIVE);
        }
        // Hidden files keep their names inside .Android_temp_pics, and the originals are gone from
        // Pictures.
        assertTrue(ext(".Android_temp_pics/cat.jpg").exists() && ext(".Android_temp_pics/dog.jpg").exists());
        assertFalse(ext("Pictures/cat.jpg").exists());
        assertEquals(2, SharedData.getInstance().getHiddenPicturesModelArray().size());
        // A freshly started screen queries again and lists nothing, so no hidden picture stays
        // visible.
        assertEquals(0, start(PicturesActivity.class).<RecyclerView>findViewById(R.id.rv).getAdapter().getItemCount());

        pictures.findViewById(R.id.hidden_pictures_icon).performClick();
        // The hidden-pictures icon must start HiddenPictures, which lists the two entries from
        // SharedData.
        HiddenPictures hidden = startNext(pictures, HiddenPictures.class);
        RecyclerView hrv = hidden.findViewById(R.id.recyclerView);
        assertEquals(2, hrv.getAdapter().getItemCount());
        row(hrv, 0).findViewById(R.id.rl_select).performClick();
        startNext(hidden, Activity_Picture_Detail_View.class);
        row(hrv, 0).findViewById(R.id.rl_select).performLongClick();
        press(BUTTON_POSITIVE);

        // The test does not fix which entry is row 0, so it finds the restored name in
        // DCIM/Camera, where unhide copies pictures, rather than in Pictures.
        String back = ext("DCIM/Camera/cat.jpg").exists() ? "cat.jpg" : "dog.jpg";
        assertTrue(ext("DCIM/Camera/" + back).exists());
        assertFalse(ext(".Android_temp_pics/" + back).exists());
        assertEquals(1, SharedData.getInstance().getHiddenPicturesModelArray().size());
        // The entry left in SharedData must be the other picture, so unhide removes the entry it
        // restored and keeps the other one.
        assertFalse(back.equals(SharedData.getInstance().getHiddenPicturesModelArray().get(0).getPic_name()));
        assertEquals(1, hrv.getAdapter().getItemCount());
    }

    @Test
    public void videosHideThenUnhideKeepsTheOthersEntry() throws Exception {
        // The same hide-then-unhide flow as the pictures test, for videos: hidden into
        // .Android_temp_video and restored to DCIM/Camera.
        insert(VIDEO, "_data", file("Movies/a.mp4"), "date_added", 1);
        insert(VIDEO, "_data", file("Movies/b.mp4"), "date_added", 2);
        VideosActivity videos = start(VideosActivity.class);
        RecyclerView rv = videos.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.rl_select).performClick();
        // A plain click on a video row opens Activity_galleryview.
        startNext(videos, Activity_galleryview.class);
        for (int i = 0; i < 2; i++) {
            row(rv, 0).findViewById(R.id.rl_select).performLongClick();
            press(BUTTON_POSITIVE);
        }
        // After two rounds, a.mp4 has moved from Movies into the hidden folder.
        assertTrue(ext(".Android_temp_video/a.mp4").exists() && !ext("Movies/a.mp4").exists());
        assertEquals(2, SharedData.getInstance().getHiddenVideosModelArray().size());

        videos.findViewById(R.id.hidden_videos_icon).performClick();
        HiddenVideos hidden = startNext(videos, HiddenVideos.class);
        RecyclerView hrv = hidden.findViewById(R.id.recyclerView);
        row(hrv, 0).findViewById(R.id.rl_select).performLongClick();
        press(BUTTON_POSITIVE);
        // The restored name is read from DCIM/Camera for the same reason as with the pictures: the
        // hidden list's order is not fixed here.
        String back = ext("DCIM/Camera/a.mp4").exists() ? "a.mp4" : "b.mp4";
        assertFalse(ext(".Android_temp_video/" + back).exists());
        assertEquals(1, SharedData.getInstance().getHiddenVideosModelArray().size());
        // The entry that remains must be the other video, so unhide removes only the entry it
        // restored.
        assertFalse(back.equals(SharedData.getInstance().getHiddenVideosModelArray().get(0).getStr_name()));
    }

    @Test
    public void documentsListedOpenedHiddenAndUnhidden() throws Exception {
        File pdf = file("Download/report.pdf");
        // The document rows carry a display name, title and mime type, as well as a path and date.
        insert(FILES, "_data", pdf, "_display_name", "report.pdf", "title", "report", "mime_type", "application/pdf", "date_added", 1);
        insert(FILES, "_data", file("Download/letter.doc"), "_display_name", "letter.doc", "title", "letter", "mime_type", "application/msword", "date_added", 2);
        // photo.png has an image mime type, so the documents screen must leave it out: the list
        // has 2 rows.
        insert(FILES, "_data", file("Download/photo.png"), "_display_name", "photo.png", "title", "photo", "mime_type", "image/png", "date_added", 3);
        FilesActivity files = start(FilesActivity.class);
        RecyclerView rv = files.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Row 0 is the pdf here. Opening it sends ACTION_VIEW with a content URI, not a file URI,
        // and with the row's mime type.
        row(rv, 0).findViewById(R.id.rl_select).performClick();
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("application/pdf", view.getType());

        row(rv, 0).findViewById(R.id.rl_select).performLongClick();
        press(BUTTON_POSITIVE);
        // Hiding moves report.pdf into .Android_temp_files and removes it from Download.
        assertTrue(ext(".Android_temp_files/report.pdf").exists() && !pdf.exists());
        ArrayList<Model_Files> stored = SharedData.getInstance().getHiddenFilesModelArray();
        // The stored entry keeps the original Download path, which unhide later uses to put the
        // pdf back.
        assertEquals(pdf.getPath(), stored.get(0).getStr_path());

        files.findViewById(R.id.hiddenFilesIcon).performClick();
        HiddenFiles hidden = startNext(files, HiddenFiles.class);
        RecyclerView hrv = hidden.findViewById(R.id.recyclerView);
        assertEquals(1, hrv.getAdapter().getItemCount());
        row(hrv, 0).findViewById(R.id.rl_select).performClick();
        // The hidden list also opens the document with its pdf mime type.
        assertEquals("application/pdf", shadowOf(hidden).getNextStartedActivity().getType());
        row(hrv, 0).findViewById(R.id.rl_select).performLongClick();
        press(BUTTON_POSITIVE);
        // Documents go back to their original folder, not to DCIM/Camera, and leave no copy in the
        // hidden folder.
        assertTrue(pdf.exists() && !ext(".Android_temp_files/report.pdf").exists());
        assertTrue(SharedData.getInstance().getHiddenFilesModelArray().isEmpty());
    }

    /** A hide whose file cannot reach the hidden folder (name taken, folder unwritable) keeps the item. */
    @Test
    public void hideThatCannotMoveKeepsTheItem() throws Exception {
        // Each of the three media kinds gets one item. The same checks run twice, with the
        // blockers set up in opposite ways.
        File cat = file("Pictures/cat.jpg"), clip = file("Movies/a.mp4"), pdf = file("Download/report.pdf");
        insert(IMAGES, "_data", cat, "date_added", 1);
        insert(VIDEO, "_data", clip, "date_added", 1);
        insert(FILES, "_data", pdf, "_display_name", "report.pdf", "title", "report", "mime_type", "application/pdf", "date_added", 1);
        file(".Android_temp_pics/cat.jpg");        // names taken by files hidden from other folders
        file(".Android_temp_files/report.pdf");
        file(".Android_temp_video");               // a file where the folder should be
        // Round one: the names are taken in the picture and document folders, and the video folder
        // is blocked by a plain file.
        hidingKeeps(cat, clip, pdf);
        unwritable(".Android_temp_pics");          // and the other way round
        unwritable(".Android_temp_files");
        // Round two swaps the blockers. The video folder becomes a real folder holding a file of
        // the same name, and the other two folders become plain files.
        ext(".Android_temp_video").delete();
        file(".Android_temp_video/a.mp4");
        hidingKeeps(cat, clip, pdf);
    }

    /** An unhide that cannot copy to the camera folder (name taken, folder unwritable) keeps the hidden file. */
    @Test
    public void unhideThatCannotCopyKeepsTheHiddenFile() throws Exception {
        // These hidden files exist only on disk, and no hide went through the app, yet each hidden
        // screen must still show one as row 0.
        File pic = file(".Android_temp_pics/cat.jpg"), clip = file(".Android_temp_video/a.mp4");
        // Files of the same names in the camera folder block the copy back in round one.
        file("DCIM/Camera/cat.jpg");               // camera files of the same names
        file("DCIM/Camera/a.mp4");
        unhidingKeeps(pic, clip);
        // Round two: the camera folder itself becomes a plain file.
        unwritable("DCIM/Camera");
        unhidingKeeps(pic, clip);
    }

    /** When Android asks for an explanation after a denial, the hidden screens explain and ask again. */
    @Test
    public void hiddenScreensAskAgainAfterADenial() {
        // After a denial with the rationale flag set, each hidden screen must ask for permission
        // again with request code 100 and show the give-permission toast.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        for (Class<? extends Activity> screen : Arrays.asList(HiddenPictures.class, HiddenVideos.class)) {
            assertEquals(100, shadowOf(start(screen)).getLastRequestedPermission().requestCode);
            assertEquals(app.getString(R.string.give_permission), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Empties the folder and puts a plain file in its place, so nothing can be written into it. */
    private static void unwritable(String folder) throws Exception {
        // The folder must already exist as a directory, because listFiles returns null for a
        // missing path. The folder is emptied first because File.delete removes only empty
        // directories.
        for (File f : ext(folder).listFiles()) f.delete();
        ext(folder).delete();
        file(folder);
    }

    /** Hides the first row of each list screen and checks that the row, the file and an empty hidden list stay. */
    private static void hidingKeeps(File... originals) {
        // Each screen is started fresh, so its rows reflect the present store and folders. A count
        // that stays at 1 means the failed hide kept the row.
        for (Class<? extends Activity> screen : Arrays.asList(PicturesActivity.class, VideosActivity.class, FilesActivity.class)) {
            RecyclerView rv = start(screen).findViewById(R.id.rv);
            row(rv, 0).findViewById(R.id.rl_select).performLongClick();
            press(BUTTON_POSITIVE);
            assertEquals(1, rv.getAdapter().getItemCount());
        }
        // No failed hide may delete or move the original files.
        for (File original : originals) assertTrue(original.exists());
        SharedData data = SharedData.getInstance();
        // The three hidden lists must add up to 0: a hide that could not move its file must not
        // record an entry.
        assertEquals(0, data.getHiddenPicturesModelArray().size() + data.getHiddenVideosModelArray().size() + data.getHiddenFilesModelArray().size());
    }

    /** Unhides the first row of each hidden screen and checks that its hidden file stays and a problem is shown. */
    private void unhidingKeeps(File picture, File video) {
        // The hidden screens use a different recycler id from the listing screens.
        for (Class<? extends Activity> screen : Arrays.asList(HiddenPictures.class, HiddenVideos.class)) {
            RecyclerView rv = start(screen).findViewById(R.id.recyclerView);
            row(rv, 0).findViewById(R.id.rl_select).performLongClick();
            press(BUTTON_POSITIVE);
            // The hidden file must stay where it is after the copy fails.
            assertTrue((screen == HiddenPictures.class ? picture : video).exists());
            // The failed unhide must show the problem_unhide toast.
            assertEquals(app.getString(R.string.problem_unhide), ShadowToast.getTextOfLatestToast());
        }
    }
}
