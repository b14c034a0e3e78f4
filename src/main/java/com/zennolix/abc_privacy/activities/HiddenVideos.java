/*
 * Lists the video files in a dot-prefixed Android_temp_video folder under external storage as a
 * two-column grid and lets one of them be restored to DCIM/Camera. onCreate sets the layout and
 * calls init, which prepares the grid and runs the permission check; that check, or the permission
 * callback, calls fn_video to rescan the folder into hidden_video_array and hidden_videos_files.
 * unHideVideo indexes both with one position, so they must come from the same scan, and it also
 * edits the hidden-video list kept in SharedData.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import com.zennolix.abc_privacy.adapter.Adapter_HiddenVideos;
import com.zennolix.abc_privacy.models.Model_Video;
import com.zennolix.abc_privacy.utils.SharedData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class HiddenVideos extends BaseActivity {
    /**
     * Replaced by a new adapter on every fn_video call.
     */
    Adapter_HiddenVideos obj_adapter;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Raw result of the last folder scan, in the same order as hidden_video_array.
     */
    File[] hidden_videos_files;
    /**
     * Rows shown in the grid; fn_video clears and refills it from the latest scan.
     */
    ArrayList<Model_Video> hidden_video_array = new ArrayList<>();

    /**
     * Copies src into dst through file channels and does nothing when src is missing, leaving a
     * just-created dst empty. Failures come out as IOException, which unHideVideo's inner catch
     * handles by deleting the target.
     */
    private void copyFile(File src, File dst) throws IOException {
        if (!src.exists())
            return;
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dst).getChannel()) {
            if (outChannel != null && inChannel != null)
                outChannel.transferFrom(inChannel, 0, inChannel.size());
        }
    }

    /**
     * Checks the media-read pair on Android 13 (TIRAMISU) and later and the legacy storage pair
     * below that; a request is sent only when both permissions of the pair are missing. With
     * either one granted, fn_video runs at once. Example: on API 30 with READ_EXTERNAL_STORAGE
     * granted, the && test is false and the folder is listed.
     */
    private void fn_checkpermission() {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        if (currentapiVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    Toast.makeText(this, R.string.give_permission, Toast.LENGTH_SHORT).show();
                }
                if (currentapiVersion >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSIONS);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                }
                // Returns so the listing waits for onRequestPermissionsResult.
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
        Log.e("Else", "Else");
        fn_video();

    }

    /**
     * Runs after setContentView so the grid is found, and the permission check comes last because
     * fn_video sets the adapter on recyclerView.
     */
    private void init() {
        recyclerView = findViewById(R.id.recyclerView);

        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        fn_checkpermission();
    }


    /**
     * Turns each file in the dot-prefixed folder into an unselected Model_Video holding its path
     * and name; a missing folder leaves the list empty. Each call builds a fresh adapter for the
     * new list.
     */
    public void fn_video() {
        hidden_video_array.clear();
        File aFile = new File(Environment.getExternalStorageDirectory() + "/." + "Android_temp_video" + "/");
        if (aFile.exists()) {
            hidden_videos_files = aFile.listFiles();
            for (int i = 0; i < hidden_videos_files.length; i++) {
                Model_Video obj_model = new Model_Video();
                obj_model.setBoolean_selected(false);
                obj_model.setStr_path(hidden_videos_files[i].getPath());
                obj_model.setStr_name(hidden_videos_files[i].getName());
                // The thumbnail path is the video file's own path.
                obj_model.setStr_thumb(hidden_videos_files[i].getPath());
                hidden_video_array.add(obj_model);
            }
        }
        obj_adapter = new Adapter_HiddenVideos(HiddenVideos.this, hidden_video_array, HiddenVideos.this);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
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
        setContentView(R.layout.activity_hidden_videos);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {

            // fn_video runs once for each granted entry, so with both permissions granted the
            // folder is scanned twice.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_video();
                }
            }
        }
    }

    /**
     * Copies the video at position into DCIM/Camera under its listed name, deletes the hidden
     * file, removes the first SharedData entry with that name, saves the list, shows a restart
     * dialog and rescans. A name already present in DCIM/Camera raises an IOException; any
     * exception goes to the problem toast and skips the remaining steps, so the hidden file and
     * its SharedData entry survive a failed copy.
     */
    public void unHideVideo(int position) {
        try {
            ArrayList<Model_Video> temp_arr = new ArrayList<>();


            // Shallow clone: SharedData's own list is unchanged until the save below.
            temp_arr = (ArrayList<Model_Video>) SharedData.getInstance().getHiddenVideosModelArray().clone();

            File f = null;
            String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            f = new File(dir + "/" + hidden_video_array.get(position).getStr_name());
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    copyFile(new File(hidden_video_array.get(position).getStr_path()), f);
                } catch (IOException e) {
                    // Deletes the empty or partial target before rethrowing to the outer catch.
                    f.delete();
                    throw e;
                }
            } else {
                throw new IOException(f + " exists");
            }
            // The file array comes from the same scan as hidden_video_array, so the same position
            // names the copied file.
            if (hidden_videos_files.length > 0) {
                hidden_videos_files[position].delete();
            }

            // Matches by file name only and removes at most the first match.
            for (int i = 0; i < temp_arr.size(); i++) {
                if (hidden_video_array.get(position).getStr_name().equals(temp_arr.get(i).getStr_name())) {
                    temp_arr.remove(i);
                    break;
                }
            }

            SharedData.getInstance().saveHiddenVideosModelArray(temp_arr);

            Toast.makeText(HiddenVideos.this, R.string.unhide_decrip_hidden_msg_video, Toast.LENGTH_SHORT).show();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // setCancelable(false) keeps back and outside taps from closing the dialog; OK only
            // dismisses it.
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
            // Rescans after the deletion so positions and the file array match again.
            fn_video();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(HiddenVideos.this, R.string.problem_unhide, Toast.LENGTH_SHORT).show();
        }
    }
}
