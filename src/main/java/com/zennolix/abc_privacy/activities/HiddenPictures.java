/*
 * Lists the image files in a dot-prefixed Android_temp_pics folder under external storage as a
 * two-column grid, and lets one of them be restored to DCIM/Camera. onCreate sets the layout and
 * calls init, which prepares the grid and runs the permission check; the check, or the permission
 * callback after a request, calls fn_picture to rescan the folder into hidden_pic_array and
 * hidden_pictures_files. unHidePicture uses one position to index both of those, so they must come
 * from the same scan, and it also edits the hidden-picture list kept in SharedData.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.Adapter_HiddenPictures;
import com.zennolix.abc_privacy.models.Model_Picture;
import com.zennolix.abc_privacy.utils.SharedData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

public class HiddenPictures extends BaseActivity {
    /**
     * Replaced by a new adapter on every fn_picture call; this activity is passed in both as
     * context and as a second argument.
     */
    Adapter_HiddenPictures obj_adapter;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * Matched in onRequestPermissionsResult; results carrying any other request code are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Raw result of the last folder scan, in the same order as hidden_pic_array, so a list
     * position also picks the matching File here.
     */
    File[] hidden_pictures_files;
    /**
     * Rows shown in the grid; fn_picture clears and refills it, so it holds only the latest scan.
     */
    ArrayList<Model_Picture> hidden_pic_array = new ArrayList<>();

    /**
     * Copies src into dst through file channels and returns without touching dst when src is
     * missing, so a dst the caller just created stays empty. Any failure, checked or not, is
     * rethrown unchanged through sneakyThrow, so an IOException from the copy still reaches a
     * caller's IOException handler.
     */
    private void copyFile(File src, File dst) {
        try {
            if (!src.exists())
                return;
            try (FileChannel inChannel = new FileInputStream(src).getChannel();
                 FileChannel outChannel = new FileOutputStream(dst).getChannel()) {
                // Transfers inChannel.size() bytes into dst starting at offset 0, reading from the
                // start of the freshly opened input.
                if (outChannel != null && inChannel != null)
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
        } catch (Throwable t) {
            // sneakyThrow already throws; the throw keyword only tells the compiler this path ends
            // here.
            throw sneakyThrow(t);
        }
    }

    /**
     * On Android 13 (TIRAMISU) and later it checks the media-read pair, below that the legacy
     * storage pair. A request is sent only when both permissions of the pair are missing; if
     * either one is granted it goes straight to fn_picture. Example: on API 33 with
     * READ_MEDIA_IMAGES granted and READ_MEDIA_VIDEO denied, the && test is false and the folder
     * is listed at once.
     */
    private void fn_checkpermission() {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                // Both calls must report that a rationale should be shown, which happens after an
                // earlier refusal, before the hint toast appears.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    Toast.makeText(this, R.string.give_permission, Toast.LENGTH_SHORT).show();
                }
                if (currentapiVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSIONS);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                }
                // Returns so the listing waits for onRequestPermissionsResult instead of reading
                // the folder without access.
                return;
            }
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, R.string.give_permission, Toast.LENGTH_SHORT).show();
            }
            if (currentapiVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            }
            return;
        }
        // Reached when at least one permission of the relevant pair is granted.
        Log.e("Else", "Else");
        fn_picture();
    }

    /**
     * Must run after setContentView so findViewById finds the grid, and the permission check comes
     * last because fn_picture assigns an adapter to recyclerView.
     */
    private void init() {
        recyclerView = findViewById(R.id.recyclerView);

        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        fn_checkpermission();
    }

    /**
     * Copies the file at obj_pic's path into an Android_temp_pics folder at the external storage
     * root, under the picture's name, creating the folder if needed. It returns the path of the
     * app-private PrivacyAppImages directory, which getDir creates on demand, not the path of the
     * copy, and it returns that path even when the copy fails, since exceptions are only printed.
     */
    private String saveToInternalStorage(Bitmap bitmapImage, Model_Picture obj_pic) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("PrivacyAppImages", Context.MODE_PRIVATE);
        Random rand = new Random();
        int rand_int = rand.nextInt(999);
        try {
            File f = null;
            String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android_temp_pics";
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            f = new File(dir + "/" + obj_pic.getPic_name());
            boolean rv = false;
            // A file that already has this name is left as it is and nothing is copied, so the
            // first file with a given name wins.
            if (!f.exists()) {
                try {
                    // createNewFile makes an empty file; copyFile then fills it, or leaves it
                    // empty if the source has vanished.
                    rv = f.createNewFile();
                    copyFile(new File(obj_pic.getStr_path()), f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directory.getAbsolutePath();
    }

    /**
     * Rebuilds the list from the dot-prefixed folder: each entry becomes an unselected
     * Model_Picture holding its full path and file name. Example: a folder holding a.jpg and b.jpg
     * gives two rows with those names. If the folder does not exist, the list stays empty and the
     * grid shows nothing.
     */
    public void fn_picture() {
        hidden_pic_array.clear();
        File aFile = new File(Environment.getExternalStorageDirectory() + "/." + "Android_temp_pics" + "/");
        if (aFile.exists()) {
            // listFiles returns entries in file-system order, not sorted; positions here match
            // hidden_pic_array one to one.
            hidden_pictures_files = aFile.listFiles();
            for (int i = 0; i < hidden_pictures_files.length; i++) {
                Model_Picture obj_model = new Model_Picture();
                obj_model.setBoolean_selected(false);
                obj_model.setStr_path(hidden_pictures_files[i].getPath());
                obj_model.setPic_name(hidden_pictures_files[i].getName());
                hidden_pic_array.add(obj_model);
            }
        }
        // A new adapter is built on each rescan and replaces the previous one in the view.
        obj_adapter = new Adapter_HiddenPictures(HiddenPictures.this, hidden_pic_array, HiddenPictures.this);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
    }

    /**
     * Decodes the whole file at full size in ARGB_8888, 4 bytes per pixel, so a 4000x3000 image
     * needs about 48 MB. It returns null when the file cannot be opened, since the exception is
     * only printed, and also when BitmapFactory cannot decode the data.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_pictures);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {

            // fn_picture runs once for each granted entry, so with both permissions granted the
            // folder is scanned twice; with none granted nothing is listed.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_picture();
                }
            }
        }
    }

    /**
     * Copies the file at position into DCIM/Camera under its listed name, deletes the hidden file,
     * drops the first SharedData entry with that name, saves the list, shows a restart dialog and
     * rescans. An existing target file raises an IOException, and any exception jumps to the
     * problem toast and skips every later step, so after a failed copy the hidden file and its
     * SharedData entry stay as they were.
     */
    public void unHidePicture(int position) {
        try {
            ArrayList<Model_Picture> temp_arr = new ArrayList<>();
            //Remove picture from hidden picture list
            temp_arr = (ArrayList<Model_Picture>) SharedData.getInstance().getHiddenPicturesModelArray().clone();
            File f = null;
            String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            f = new File(dir + "/" + hidden_pic_array.get(position).getPic_name());
            // Refuses to overwrite: a file of the same name already in DCIM/Camera ends the method
            // in the catch block.
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    copyFile(new File(hidden_pic_array.get(position).getStr_path()), f);
                } catch (IOException e) {
                    // Removes the empty or partly written target before the failure reaches the
                    // outer catch.
                    f.delete();
                    throw e;
                }
            } else {
                throw new IOException(f + " exists");
            }
            // The file array comes from the same scan as hidden_pic_array, so the same position
            // names the file that was just copied.
            if (hidden_pictures_files.length > 0) {
                hidden_pictures_files[position].delete();
            }

            // Matches by picture name only and stops at the first hit, so at most one entry is
            // removed.
            for (int i = 0; i < temp_arr.size(); i++) {
                if (hidden_pic_array.get(position).getPic_name().equals(temp_arr.get(i).getPic_name())) {
                    temp_arr.remove(i);
                    break;
                }
            }

            SharedData.getInstance().saveHiddenPicturesModelArray(temp_arr);

            Toast.makeText(HiddenPictures.this, R.string.unhide_decrip_hidden_msg, Toast.LENGTH_SHORT).show();

            // setCancelable(false) keeps back and outside taps from closing the dialog; its OK
            // button does nothing beyond dismissing it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.restart_text);
            builder.setMessage(R.string.restart_text_msg);
            builder.setIcon(R.drawable.logo);
            builder.setPositiveButton(R.string.ok_text,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.show();
            // Rescans after the deletion so list positions and the file array agree again before
            // the next unhide.
            fn_picture();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HiddenPictures.this, R.string.problem_unhide, Toast.LENGTH_SHORT).show();
        }
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
