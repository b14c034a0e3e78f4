/*
 * Shows the files kept in a hidden folder at the root of external storage as a two-column grid and
 * moves them back out on request. onCreate sets the layout, init attaches the grid, and
 * fn_checkpermission either asks for storage access or calls fn_files straight away; a grant
 * reported to onRequestPermissionsResult also leads to fn_files. fn_files rebuilds
 * hidden_file_array from the folder listing and installs a new AdapterHiddenFiles, which is given
 * this activity. unHideFile works on a row position, changes both the folder and SharedData's
 * hidden-files list, and ends with fn_files so rows and positions match again.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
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
import com.zennolix.abc_privacy.adapter.AdapterHiddenFiles;
import com.zennolix.abc_privacy.models.Model_Files;
import com.zennolix.abc_privacy.utils.SharedData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Lists the documents hidden in /.Android_temp_files. A row points at the file in that folder and
 * takes its type from the stored entry of the same name; unHideFile moves the file back to the
 * path the stored entry keeps.
 */
public class HiddenFiles extends BaseActivity {
    /**
     * Replaced by a new instance on every fn_files call.
     */
    AdapterHiddenFiles obj_adapter;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private static final int REQUEST_PERMISSIONS = 100;
    File[] hidden_files;
    /**
     * Rows on screen. unHideFile indexes it by position, so a position is only meaningful against
     * the latest fn_files run.
     */
    ArrayList<Model_Files> hidden_file_array = new ArrayList<>();

    /**
     * Copies the whole file with one transferFrom, from offset 0 up to the source size. A missing
     * source returns before dst is opened, so no empty target is created; an existing dst would be
     * truncated by FileOutputStream.
     */
    private void copyFile(File src, File dst) throws IOException {
        if (!src.exists())
            return;
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        if (outChannel != null && inChannel != null)
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        if (inChannel != null)
            inChannel.close();
        if (outChannel != null)
            outChannel.close();
    }

    /**
     * Below Android 13 the request is made only when neither storage permission is held; from
     * Android 13 on the first test is false, so the folder is listed at once with no request.
     */
    private void fn_checkpermission() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
            return;
        }
        Log.e("Else", "Else");
        fn_files();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);

        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Runs after the layout manager is set, because fn_files may attach the adapter right
        // away.
        fn_checkpermission();
    }

    /**
     * Returns the stored hidden-list entry whose name is name, or null when there is none.
     */
    private Model_Files getStoredEntry(String name) {
        for (Model_Files stored : SharedData.getInstance().getHiddenFilesModelArray()) {
            // The first entry with a matching name wins if the stored list holds the name twice.
            if (name.equals(stored.getStr_name())) {
                return stored;
            }
        }
        return null;
    }

    public void fn_files() {
        // Cleared first so repeated calls do not stack duplicate rows.
        hidden_file_array.clear();
        File aFile = new File(Environment.getExternalStorageDirectory() + "/." + "Android_temp_files" + "/");
        // A missing folder leaves the list empty; an empty adapter is still set below.
        if (aFile.exists()) {
            hidden_files = aFile.listFiles();
            for (int i = 0; i < hidden_files.length; i++) {
                Model_Files stored = getStoredEntry(hidden_files[i].getName());
                Model_Files obj_model = new Model_Files();
                obj_model.setBoolean_selected(false);
                obj_model.setStr_path(hidden_files[i].getPath());
                obj_model.setStr_name(hidden_files[i].getName());
                obj_model.setStr_type(stored != null ? stored.getStr_type() : "*/*");
                hidden_file_array.add(obj_model);
            }
        }
        obj_adapter = new AdapterHiddenFiles(HiddenFiles.this, hidden_file_array, HiddenFiles.this);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
    }

    public void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_files);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // One granted result is enough; for example {DENIED, GRANTED} still lists the folder.
        if (requestCode == REQUEST_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_files();
                    break;
                }
            }
        }
    }

    /**
     * Moves the hidden file at position back to the path its stored entry keeps (the Download
     * folder when there is no entry) and removes that entry. A file already at the target is not
     * overwritten; the hidden copy and its entry then stay.
     */
    public void unHideFile(int position) {
        try {
            File hiddenFile = new File(hidden_file_array.get(position).getStr_path());
            Model_Files stored = getStoredEntry(hiddenFile.getName());
            // With no stored entry, a hidden "a.pdf" goes to the public Download folder as
            // Download/a.pdf.
            File f = stored != null ? new File(stored.getStr_path())
                    : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), hiddenFile.getName());
            // Nothing is copied or deleted here; the list is only refreshed.
            if (f.exists()) {
                Toast.makeText(HiddenFiles.this, R.string.problem_unhide, Toast.LENGTH_SHORT).show();
                fn_files();
                return;
            }
            // Recreates the target's folders in case they were removed since hiding.
            f.getParentFile().mkdirs();
            copyFile(hiddenFile, f);
            // The copy comes first so the file exists at the target before the hidden one is
            // removed; if copyFile throws, the catch skips the delete and the entry removal.
            hiddenFile.delete();

            // Works on a shallow copy of the stored list, drops only the first entry with the
            // file's name, then saves the copy.
            ArrayList<Model_Files> temp_arr = (ArrayList<Model_Files>) SharedData.getInstance().getHiddenFilesModelArray().clone();
            for (int i = 0; i < temp_arr.size(); i++) {
                if (hiddenFile.getName().equals(temp_arr.get(i).getStr_name())) {
                    temp_arr.remove(i);
                    break;
                }
            }
            SharedData.getInstance().saveHiddenFilesModelArray(temp_arr);

            Toast.makeText(HiddenFiles.this, R.string.file_unhidden, Toast.LENGTH_SHORT).show();
            fn_files();

        } catch (Exception e) {
            // A failure is only logged; the list is not refreshed in that case.
            e.printStackTrace();
        }
    }
}
