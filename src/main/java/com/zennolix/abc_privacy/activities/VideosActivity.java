/*
 * Shows the device's videos from the media store in a two-column grid, leaving out those already
 * recorded as hidden. On Android 11 and later, onCreate first checks all-files access: without it
 * PermissionDetailsActivity opens with request code 2, and onActivityResult may forward the user
 * to the system settings with code 0, after which fn_checkpermission runs. fn_checkpermission asks
 * for the version-specific read permission or calls fn_videos, also reached after a grant in
 * onRequestPermissionsResult. fn_videos fills al_videos, drops paths present in SharedData's
 * hidden-videos list and installs a new Adapter_VideosActivity that receives this activity.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.Adapter_VideosActivity;
import com.zennolix.abc_privacy.models.Model_Video;
import com.zennolix.abc_privacy.utils.SharedData;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos of the media store that are not hidden, newest first, in a two-column grid.
 * Hiding happens in Adapter_VideosActivity; the icon opens HiddenVideos.
 */
public class VideosActivity extends BaseActivity {
    private ImageView hidden_videos_icon;

    /**
     * Grid rows; each fn_videos call rebuilds it completely.
     */
    ArrayList<Model_Video> al_videos = new ArrayList<>();
    Adapter_VideosActivity obj_adapter;
    RecyclerView recyclerView;
    GridLayoutManager recyclerViewLayoutManager;
    /**
     * Compared in onRequestPermissionsResult to pick out this activity's request.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    /**
     * From Android 13 on only READ_MEDIA_VIDEO is checked; below it both storage permissions are
     * requested only when neither is held. Once access is present the videos are listed.
     */
    private void fn_checkpermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(VideosActivity.this,
                        Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideosActivity.this,
                            new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                            REQUEST_PERMISSIONS);
                    return;
                }
            } else {
                if (ContextCompat.checkSelfPermission(VideosActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(VideosActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VideosActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                    return;
                }
            }
            Log.e("Else", "Else");
            fn_videos();

        } catch (Exception e) {
            // Failures are only logged, leaving the grid unchanged.
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            hidden_videos_icon = findViewById(R.id.hidden_videos_icon);
            hidden_videos_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VideosActivity.this, HiddenVideos.class);
                    startActivity(intent);
                }
            });
            recyclerView = findViewById(R.id.rv);
            // Two videos per row.
            recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every video row of the media store, newest first, and leaves out the ones whose path
     * is already in the hidden list.
     */
    public void fn_videos() {
        // Emptied first so reloading does not duplicate entries.
        al_videos.clear();
        // Reads only the file-path column, newest DATE_ADDED first; the cursor is closed by
        // try-with-resources even if a read throws.
        try (Cursor cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA},
                null,
                null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A null cursor from query skips the loop and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                // A missing column makes getColumnIndexOrThrow throw; rows already added are kept.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                Model_Video model = new Model_Video();
                model.setBoolean_selected(false);
                model.setStr_path(path);
                // Last path segment as the name, e.g. "/storage/emulated/0/Movies/v.mp4" gives
                // "v.mp4".
                model.setStr_name(new File(path).getName());
                // The thumbnail source is the video's own path.
                model.setStr_thumb(path);
                al_videos.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loops over a shallow copy of the stored hidden list.
        ArrayList<Model_Video> hiddenVideos = (ArrayList<Model_Video>) SharedData.getInstance().getHiddenVideosModelArray().clone();
        for (Model_Video hidden : hiddenVideos) {
            // Removing from the end backwards keeps unchecked indexes valid. Rows [V, W, V] with V
            // hidden: j=2 removes V, j=1 keeps W, j=0 removes V, giving [W].
            for (int j = al_videos.size() - 1; j >= 0; j--) {
                // Exact path-string match removes every row with that path, duplicates included.
                if (al_videos.get(j).getStr_path().equals(hidden.getStr_path())) {
                    al_videos.remove(j);
                }
            }
        }
        // Each call builds a fresh adapter in place of the previous one.
        obj_adapter = new Adapter_VideosActivity(this, al_videos, this);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 2 is the explanation screen for all-files access, which moving a
            // video into the hidden folder at the storage root needs from Android 11 on.
            if (requestCode == 2) {
                // Only result 1 continues to the system screen; any other result shows the toast
                // and leaves the grid unloaded.
                if (resultCode == 1) {
                    // Access is tested again since it may have been granted in the meantime; then
                    // nothing opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            // Code 0 marks the return from the settings screen for the check
                            // below.
                            startActivityForResult(intent, 0);
                        }
                    }
                } else {
                    Toast.makeText(VideosActivity.this, R.string.give_permission, Toast.LENGTH_SHORT).show();
                }
            }
            // Result 0 is RESULT_CANCELED; returning with it triggers the permission check and
            // listing regardless of what was chosen in settings.
            if (requestCode == 0 && resultCode == 0) {
                fn_checkpermission();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videofolder);

        try {
            init();
            // On Android 11 and later listing waits for all-files access to be settled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(this, PermissionDetailsActivity.class);
                    intent.putExtra("name", "ALL_FILE");
                    // Its result arrives in onActivityResult with request code 2.
                    startActivityForResult(intent, 2);
                } else {
                    fn_checkpermission();
                }
            } else {
                fn_checkpermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One granted entry in grantResults is enough to load the videos.
        if (requestCode == REQUEST_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_videos();
                    break;
                }
            }
        }
    }
}
