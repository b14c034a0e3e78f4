/*
 * Lists document files (pdf, txt, xlsx, doc, pptx, docx) from the shared MediaStore in a
 * two-column grid, leaving out any whose path is in the shared hidden-files list. onCreate first
 * sends Android 11+ devices without all-files access through PermissionDetailsActivity and then
 * the system settings screen, handled in onActivityResult. Those paths lead to fn_checkpermission,
 * which either requests runtime permissions or calls fn_files. fn_files runs process_files once
 * the check for the device's version passes, and process_files rebuilds al_files and sets a fresh
 * Adapter_Files on recyclerView.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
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
import com.zennolix.abc_privacy.adapter.Adapter_Files;
import com.zennolix.abc_privacy.models.Model_Files;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;
import java.util.Collections;

public class FilesActivity extends BaseActivity {
    private ImageView hidden_files_icon;

    /**
     * Rebuilt by each process_files call and handed to the adapter.
     */
    ArrayList<Model_Files> al_files = new ArrayList<>();
    Adapter_Files obj_adapter;
    RecyclerView recyclerView;
    GridLayoutManager recyclerViewLayoutManager;
    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    private void fn_checkpermission() {
        try {
            // On Android 13+ the media permissions replace the storage ones; a request goes out
            // only when both are denied, so holding either one leads straight to fn_files.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(FilesActivity.this,
                        Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(FilesActivity.this,
                                Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FilesActivity.this,
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                            REQUEST_PERMISSIONS);
                    return;
                } else {
                    Log.e("Else", "Else");
                }
            } else {
                // Below Android 13 the same rule uses the two external-storage permissions.
                if (ContextCompat.checkSelfPermission(FilesActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(FilesActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FilesActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                    return;
                } else {
                    Log.e("Else", "Else");
                }
            }
            // Reached only when no request was sent; after a request, listing waits for
            // onRequestPermissionsResult.
            fn_files();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            hidden_files_icon = findViewById(R.id.hiddenFilesIcon);
            hidden_files_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FilesActivity.this, HiddenFiles.class);
                    startActivity(intent);
                }
            });
            recyclerView = findViewById(R.id.rv);
            // The grid is set up here, but an adapter is attached only later, by process_files.
            recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void process_files() {
        // Clearing first makes repeat calls rebuild the list rather than append duplicates.
        al_files.clear();
        try {
            Context context = getApplicationContext();

            Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);

            // Matches on how the stored file path ends, so only the extension decides which files
            // are listed.
            String selection =
                    MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf' OR " +
                            MediaStore.Files.FileColumns.DATA + " LIKE '%.txt' OR " +
                            MediaStore.Files.FileColumns.DATA + " LIKE '%.xlsx' OR " +
                            MediaStore.Files.FileColumns.DATA + " LIKE '%.doc' OR " +
                            MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx' OR " +
                            MediaStore.Files.FileColumns.DATA + " LIKE '%.docx'";

            // The query returns the highest ID first; the Collections.reverse below turns the list
            // into ascending ID order, so IDs 9, 5, 2 end up as 2, 5, 9.
            String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";

            try (Cursor cursor = context.getContentResolver().query(
                    collection,
                    null,
                    selection,
                    null,
                    sortOrder
            )) {
                // A null or empty cursor returns here, leaving recyclerView with whatever adapter
                // it already had, or none.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                        int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                        int dateAddedColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
                        int displayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
                        int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

                        Uri pathUri = Uri.withAppendedPath(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), cursor.getString(idColumnIndex));
                        String mimeType = cursor.getString(mimeTypeColumnIndex);
                        long dateAdded = cursor.getLong(dateAddedColumnIndex);
                        String displayName = cursor.getString(displayNameColumnIndex);
                        String title = cursor.getString(titleColumnIndex);
                        String path = cursor.getString(dataColumnIndex);
                        Log.d("pdfFilesFound: ", displayName + " " + title);

                        Model_Files model = new Model_Files();
                        model.setBoolean_selected(false);
                        model.setStr_path(path);
                        // Falls back to the title when the display name is null or empty.
                        if (displayName != null && !displayName.equals("")) {
                            model.setStr_name(displayName);
                        } else {
                            model.setStr_name(title);
                        }
                        model.setStr_type(mimeType);
                        al_files.add(model);
                    }
                } else {
                    // No matching files: the list is not handed to an adapter
                    return;
                }
            }
        } catch (Exception e) {
            // A failure during the query is logged, and the rows read so far still go through the
            // hidden-file filter and on to the adapter.
            e.printStackTrace();
        }

        // Each hidden entry is compared by path against the listed files, and matching rows are
        // removed from al_files.
        ArrayList<Model_Files> hiddenFiles = (ArrayList<Model_Files>) SharedData.getInstance().getHiddenFilesModelArray().clone();
        for (int i = 0; i < hiddenFiles.size(); i++) {
            for (int j = 0; j < al_files.size(); j++) {
                if (al_files.get(j).getStr_path().equals(hiddenFiles.get(i).getStr_path())) {
                    try {
                        al_files.remove(j);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Collections.reverse(al_files);
        // A new adapter is built on every call rather than updating the previous one.
        obj_adapter = new Adapter_Files(this, al_files, this);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
    }


    /**
     * On Android 13+ this skips the storage-permission check and always lists; below that, both
     * storage permissions must be granted.
     */
    public void fn_files() {
        try {
            if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                process_files();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 2 is the PermissionDetailsActivity launch from onCreate; a result code
            // of 1 from it leads on to the all-files settings screen, and any other result shows
            // the give_permission toast.
            if (requestCode == 2) {
                if (resultCode == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            // Request code 0 marks the return from settings, which the check below
                            // handles.
                            startActivityForResult(intent, 0);
                        }
                    }
                } else {
                    Toast.makeText(FilesActivity.this, R.string.give_permission, Toast.LENGTH_SHORT).show();
                }
            }
            // A result code of 0 equals Activity.RESULT_CANCELED; only that result moves on to the
            // runtime permission check.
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
        setContentView(R.layout.activity_files);

        try {
            init();
            // On Android 11+ without all-files access, the PermissionDetailsActivity path starts
            // with name ALL_FILE; otherwise the runtime check runs right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(this, PermissionDetailsActivity.class);
                    intent.putExtra("name", "ALL_FILE");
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
        if (requestCode == REQUEST_PERMISSIONS) {
            try {
                // fn_files runs once per granted entry, so two grants list the files twice;
                // process_files clears the list each time, so rows are not duplicated.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        fn_files();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Queries pdf paths only and writes each match's display name and title to the log; nothing is
     * stored or shown.
     */
    public void search_Dir() {
        try {
            Context context = getApplicationContext();

            Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);

            String selection =
                    MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'";

            String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";

            try (Cursor cursor = context.getContentResolver().query(
                    collection,
                    null,
                    selection,
                    null,
                    sortOrder
            )) {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
                        int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                        int dateAddedColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
                        int displayNameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
                        int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);

                        Uri pathUri = Uri.withAppendedPath(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), cursor.getString(idColumnIndex));
                        String mimeType = cursor.getString(mimeTypeColumnIndex);
                        long dateAdded = cursor.getLong(dateAddedColumnIndex);
                        String displayName = cursor.getString(displayNameColumnIndex);
                        String title = cursor.getString(titleColumnIndex);
                        Log.d("pdfFilesFound: ", displayName + " " + title);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
