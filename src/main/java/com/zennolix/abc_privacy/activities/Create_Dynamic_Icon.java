/*
 * Lets the user edit the label and icon of an app passed in the "object" extra, and lock or unlock
 * that app. The icon can come from the camera or the gallery: onActivityResult puts the picture in
 * the image view and sets changedPhotoFlag. Pressing Done updates the lock list in SharedData and
 * starts or stops ProtectionService. It also pins a home screen shortcut when the label or picture
 * changed. The pin request runs on a new thread and reports back through a broadcast, which
 * ShortcutAddedReceiver turns into closing the screen; that receiver is registered only between
 * onStart and onStop. The click handler, the result handler and the shortcut thread all share the
 * fields appInfo, uri and changedPhotoFlag.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.application.ProtectionApp;
import com.zennolix.abc_privacy.interfaces.APIResponseLoader;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.network.APIManager;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.Constants;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Create_Dynamic_Icon extends BaseActivity implements View.OnClickListener, APIResponseLoader {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so a camera
     * capture and a gallery pick are handled by separate branches.
     */
    public static final int TAKE_PHOTO = 113;
    public static final int CHOOSE_PHOTO = 112;
    private CheckBox lock_checkbox;
    private TextView apps, library, photo, camera_txt, gallery_txt;
    private EditText name_edit;
    private ImageView image_view, camera, gallery;
    private TextView doneBtn;
    private ShortcutAddedReceiver shortcutAddedReceiver;
    private ProgressBar progressBar, done_progress_bar;
    /**
     * Set to the camera output file's content uri before a capture, and replaced by the picked
     * image's uri after a gallery result.
     */
    private Uri uri = null;
    private APIManager apiManager;
    /**
     * Read from the intent extra in onCreate; while it is null, lockAppFromLocalStorage and
     * saveLockStatusOfTheApp do nothing, and locking returns early.
     */
    private AppInfo appInfo = null;
    /**
     * Becomes 1 once a camera or gallery picture is shown. While it is nonzero, Done pins a
     * shortcut, and the confirmation dialog leaves closing the screen to ShortcutAddedReceiver.
     */
    private int changedPhotoFlag = 0;
    /**
     * Selects the branch of dataOnSuccess that handles a server reply: 1 reads a lock status, 2
     * confirms a save, and any other value ignores the reply.
     */
    private int flag = 0;
    /**
     * Request codes for runtime permission prompts; R_STORAGE is also passed with the camera
     * request.
     */
    private static final int R_STORAGE = 1;
    private static final int W_STORAGE = 2;


    public void takePhotoFromCamera() {
        Calendar mCal = Calendar.getInstance();
        // The app's own external folder, which it can write on every version without a permission.
        String temp = getExternalFilesDir(null).getAbsolutePath() + "/Android_temp_pics";
        File folder = new File(temp);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file is named by the current time in milliseconds, so two captures taken at least a
        // millisecond apart never share a file.
        File output = new File(temp + "/" + mCal.getTimeInMillis() + ".jpg");
        // A file of that name is deleted and recreated when it already exists, so the camera
        // always writes into an empty file.
        if (!output.exists()) {
            try {
                output.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            output.delete();
            try {
                output.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The authority must match a FileProvider declared with that authority, or getUriForFile
        // throws IllegalArgumentException; the content uri lets the camera app write the file
        // without access to this app's storage.
        uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size picture to the EXTRA_OUTPUT uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void disableProtection() {
        // Both the in-process static flag and the stored setting are cleared, so startProtection's
        // check and later reads agree that protection is off.
        ProtectionApp.isProtectionEnabled = false;
        SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);
        stopService(new Intent(Create_Dynamic_Icon.this, ProtectionService.class));
    }

    @SuppressLint("HardwareIds")
    private String getImei() {
        // Returns an empty string instead of an ID when READ_PHONE_STATE is not granted or when
        // any call here throws.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    private void lockApp() {
        try {
            Toast.makeText(this, getString(R.string.toast__0026), Toast.LENGTH_SHORT).show();

            // The new list has the app being locked at index 0, followed by the stored entries
            // with a different package. For example, stored [A, B] and locking B gives [B, A].
            ArrayList<AppInfo> lockArray = new ArrayList<>();
            lockArray.add(0, appInfo);
            ArrayList<AppInfo> tempArray = SharedData.getInstance().getLockAppsArray();
            // An entry already stored for this app is not kept twice.
            for (AppInfo stored : tempArray) {
                if (!stored.getAppPackage().equals(appInfo.getAppPackage())) lockArray.add(stored);
            }

            SharedData.getInstance().saveLockAppsArray(lockArray);

            // The protection service is started on any lock made while protection is off, so a
            // lock made after the missing permissions were granted starts it too.
            if (!SharedData.getInstance().getSecurityEnabled()) {
                startProtection();
            }

            // A shortcut is pinned only when the edited label differs from the app's name or a new
            // picture was chosen; otherwise only the lock is saved.
            if (!name_edit.getText().toString().equals(appInfo.getAppName()) || changedPhotoFlag != 0) {
                addShortcutToHomeScreen(this);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(getString(R.string.textView_0059));
            builder.setIcon(R.mipmap.logo);
            // OK closes the screen only when no shortcut was requested; otherwise the screen stays
            // open until ShortcutAddedReceiver hears that the launcher added the pin.
            builder.setPositiveButton(getString(R.string.textView_0037), (dialogInterface, i) -> {
                if (name_edit.getText().toString().equals(appInfo.getAppName()) && changedPhotoFlag == 0) {
                    onBackPressed();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the lock state kept in appInfo to the checkbox. It runs from onCreate, and from
     * dataOnSuccess when the server reply is empty or unrecognised.
     */
    private void lockAppFromLocalStorage() {
        if (appInfo != null) {
            boolean isLocked = appInfo.isLocked();
            lock_checkbox.setChecked(isLocked);
            lock_checkbox.setText(R.string.location_permission);
        }
    }

    /**
     * Reuses an existing receiver object. onStart calls this and onStop unregisters it, so the
     * shortcut broadcast is heard only while the screen is started.
     */
    private void registerShortcutAddedReceiver() {
        if (shortcutAddedReceiver == null) {
            shortcutAddedReceiver = new ShortcutAddedReceiver();
        }
        // The pin callback is a broadcast with this action and no target component, so it reaches
        // receivers registered at runtime with a matching filter, such as this one.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CREATE_SHORTCUT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
            registerReceiver(shortcutAddedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        else registerReceiver(shortcutAddedReceiver, intentFilter);
    }

    /**
     * Asks for the camera, then for media or storage access, depending on the version:
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO from Android 13 on, or READ and
     * WRITE_EXTERNAL_STORAGE before it. The second pair is skipped when either of its two
     * permissions is already granted. The prompts are asynchronous, so the caller goes on before
     * the user answers.
     */
    private void requestPermissions() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, R_STORAGE);
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, R_STORAGE);
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, W_STORAGE);
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, R_STORAGE);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, W_STORAGE);
        }
    }

    private void saveLockStatusOfTheApp(String lockStatus) {
        if (appInfo != null) {
            Library library = new Library(Create_Dynamic_Icon.this, new Constants());
            library.haveNetworkConnection();
            Toast.makeText(this, "No internet connection found! Your App's lock status is not saved on server.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Protection starts only when the overlay, usage access and default launcher checks all pass
     * and it is not already on. Otherwise, the settings screen opens for each of the first two
     * permissions still missing, so the user can grant them and press Done again.
     */
    private void startProtection() {
        if (Utils.isDrawPermissionGranted(this) && Utils.isUsageStatsPermissionGranted(this) && Utils.isMyLauncherDefault(this)) {
            if (!SharedData.getInstance().getSecurityEnabled()) {
                ProtectionApp.isProtectionEnabled = true;
                SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);
                startService(new Intent(this, ProtectionService.class));
            }
        } else {
            // The overlay settings open only when both the Utils check and
            // Settings.canDrawOverlays report the permission missing.
            if (!Utils.isDrawPermissionGranted(this) && !Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1);
            }
            if (!Utils.isUsageStatsPermissionGranted(this)) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
                Toast.makeText(this, getString(R.string.toast__0006), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void unLockApp() {
        try {
            ArrayList<AppInfo> lockArray = new ArrayList<>();
            // A shallow clone is edited, so the list held by SharedData stays as it was until
            // saveLockAppsArray stores the result.
            ArrayList<AppInfo> arrayList = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();
            boolean isAppRemoved = false;
            if (arrayList.size() > 0) {
                // Counting down, so a removal shifts no entry that is still to be checked.
                for (int j = arrayList.size() - 1; j >= 0; j--) {
                    if ((arrayList.get(j)).getAppPackage().equals(appInfo.getAppPackage())) {
                        try {
                            arrayList.remove(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isAppRemoved = true;
                    }
                }
            }

            SharedData.getInstance().saveLockAppsArray(arrayList);

            // Once the last locked app is removed, the service is stopped and the protection flag
            // cleared, because nothing is left to guard.
            if (arrayList.size() == 0) {
                disableProtection();
            }

            if (!name_edit.getText().toString().equals(appInfo.getAppName()) || changedPhotoFlag != 0) {
                addShortcutToHomeScreen(this);
            }
            // The dialog appears only when an entry for this package was found. For example,
            // unlocking an app that was never locked saves the unchanged list and shows nothing.
            if (isAppRemoved) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getString(R.string.append_text_0098));
                builder.setIcon(R.mipmap.logo);
                builder.setPositiveButton(getString(R.string.textView_0037), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (name_edit.getText().toString().equals(appInfo.getAppName()) && changedPhotoFlag == 0) {
                            onBackPressed();
                        }
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterShortcutAddedReceiver() {
        if (shortcutAddedReceiver != null) {
            unregisterReceiver(shortcutAddedReceiver);
            shortcutAddedReceiver = null;
        }
    }

    // Pins a home screen shortcut with the edited label and icon; the broadcast tells when it was added.
    public void addShortcutToHomeScreen(final Context context) {
        try {
            // The pin request runs on a new thread. Its error path returns to the main thread with
            // runOnUiThread, because toasts and view changes must run there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                            // The ID is the first six characters of a random double's text:
                            // 0.7391824 gives "0.7391", so each request normally gets a new
                            // shortcut ID.
                            String id = String.valueOf(Math.random()).substring(0, 6);
                            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id);
                            // Uses the locked app's launch intent with its action replaced by
                            // ACTION_CREATE_SHORTCUT. A package with no launch activity yields
                            // null here, and the catch below shows the exception as a toast.
                            Intent shortcutIntent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getAppPackage()).setAction(Intent.ACTION_CREATE_SHORTCUT).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            builder.setIntent(shortcutIntent);
                            builder.setShortLabel(name_edit.getText().toString());
                            // The icon is whatever the image view currently shows, either the
                            // app's own icon or a chosen picture, turned into a bitmap by
                            // drawableToBitmap.
                            builder.setIcon(IconCompat.createWithBitmap(drawableToBitmap(image_view.getDrawable())));
                            ShortcutInfoCompat shortcutInfo = builder.build();
                            Intent shortcutAddedIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
                            int flags = PendingIntent.FLAG_IMMUTABLE;
                            // The system sends this immutable broadcast, with request code 99,
                            // once the launcher adds the shortcut; ShortcutAddedReceiver handles
                            // it.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 99, shortcutAddedIntent, flags);
                            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pendingIntent.getIntentSender());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As below: the error is shown and Done comes back.
                        runOnUiThread(() -> {
                            Toast.makeText(Create_Dynamic_Icon.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                            doneBtn.setVisibility(View.VISIBLE);
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only if creating or starting the thread throws. It shows the error, brings
            // back Done and hides both progress bars.
            e.printStackTrace();
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            doneBtn.setVisibility(View.VISIBLE);
            done_progress_bar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RestrictedApi")
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PHOTO, null);
    }

    @Override
    public void dataOnSuccess(Object data) {
        String res = data.toString();
        // Branches on flag. For 1, a reply of "lock" or "un_lock" sets the checkbox, and any other
        // text, including an empty one, falls back to the state stored locally. For 2, a non-empty
        // reply shows a success toast.
        if (flag == 1) {
            if (res != null && !res.equals("")) {
                if (res.equals("lock")) {
                    lock_checkbox.setChecked(true);
                    lock_checkbox.setText(R.string.location_permission);
                } else if (res.equals("un_lock")) {
                    lock_checkbox.setChecked(false);
                    lock_checkbox.setText(R.string.location_permission);
                } else {
                    lockAppFromLocalStorage();
                }
            } else {
                lockAppFromLocalStorage();
            }
        } else if (flag == 2) {
            if (res != null && !res.equals("")) {
                Toast.makeText(this, "App's lock status saved successfully at server", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap returns that bitmap itself, with no copy.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are drawn on
        // a 1 by 1 bitmap, because createBitmap rejects a width or height of zero or less.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full canvas, so the drawable is scaled to fill the new bitmap
        // before it is drawn.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO) {
            // A cancelled pick returns no data, so the current icon and changedPhotoFlag stay as
            // they were.
            if (data == null)
                return;
            try {
                changedPhotoFlag = 1;
                uri = data.getData();
                Context context = getApplicationContext();
                // Decodes the picked image at full size through the content resolver; a decode
                // failure is only logged and leaves the old icon shown.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                image_view.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == TAKE_PHOTO) {
            // The picture is read from the uri saved in takePhotoFromCamera, because the camera
            // writes to EXTRA_OUTPUT instead of returning it in data.
            if (resultCode == RESULT_CANCELED)
                return;
            try {
                if (uri != null) {
                    changedPhotoFlag = 1;
                    Context context = getApplicationContext();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                    image_view.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.toast__0027), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back arrow handler named in the layout; it leaves the screen the same way as the system back
     * key.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only Done and the tab and picker controls registered in onCreate reach these branches.
        if (view != image_view && view != name_edit) {
            if (view == doneBtn) {
                // Done is hidden while the request is handled. In the code shown, it comes back
                // only through the error paths of addShortcutToHomeScreen.
                doneBtn.setVisibility(View.GONE);
                String lockStatus;
                // An unchecked box unlocks the app. A checked box locks it, except for this app's
                // own package, where a message is shown and OK closes the screen instead.
                if (!lock_checkbox.isChecked()) {
                    unLockApp();
                    lockStatus = "un_lock";
                } else {
                    if (appInfo == null)
                        return;
                    if (appInfo.getAppPackage().equals("com.zennolix.abc_privacy")) {
                        Library.messageBox(this, getString(R.string.append_text_0083), getString(R.string.textView_0037), (dialogInterface, i) -> onBackPressed());
                        return;
                    }
                    lockApp();
                    lockStatus = "lock";
                }
                // Passes the status that matches the branch just taken: "un_lock" after unLockApp,
                // "lock" after lockApp.
                saveLockStatusOfTheApp(lockStatus);
            } else if (view == photo) {
                // The photo tab turns blue with the active border and shows the camera and gallery
                // controls; the other two tabs turn grey.
                photo.setTextColor(getColor(R.color.md_blue_700));
                photo.setBackground(getDrawable(R.drawable.bottom_border1));
                library.setTextColor(getColor(R.color.md_grey_500));
                library.setBackground(getDrawable(R.drawable.bottom_border2));
                apps.setTextColor(getColor(R.color.md_grey_500));
                apps.setBackground(getDrawable(R.drawable.bottom_border2));

                camera.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.VISIBLE);
                camera_txt.setVisibility(View.VISIBLE);
                gallery_txt.setVisibility(View.VISIBLE);
            } else if (view == library || view == apps) {
                // The library and apps tabs mark themselves active in the same way, then both hide
                // the picture controls and show the same toast.
                if (view == library) {
                    library.setTextColor(getColor(R.color.md_blue_700));
                    library.setBackground(getDrawable(R.drawable.bottom_border1));
                    photo.setTextColor(getColor(R.color.md_grey_500));
                    photo.setBackground(getDrawable(R.drawable.bottom_border2));
                    apps.setTextColor(getColor(R.color.md_grey_500));
                    apps.setBackground(getDrawable(R.drawable.bottom_border2));
                } else {
                    apps.setTextColor(getColor(R.color.md_blue_700));
                    apps.setBackground(getDrawable(R.drawable.bottom_border1));
                    photo.setTextColor(getColor(R.color.md_grey_500));
                    photo.setBackground(getDrawable(R.drawable.bottom_border2));
                    library.setTextColor(getColor(R.color.md_grey_500));
                    library.setBackground(getDrawable(R.drawable.bottom_border2));
                }

                camera.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                camera_txt.setVisibility(View.GONE);
                gallery_txt.setVisibility(View.GONE);

                Toast.makeText(this, getString(R.string.toast__0001), Toast.LENGTH_SHORT).show();
            } else {
                if (view == camera) {
                    // The permission prompts are requested and the camera or picker is launched at
                    // once, without waiting for the prompt's answer.
                    requestPermissions();
                    takePhotoFromCamera();
                } else if (view == gallery) {
                    requestPermissions();
                    choosePhotoFromGallary();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_dynamic_icon);

        lock_checkbox = findViewById(R.id.checkbox);
        // Any toggle, on or off, opens the overlay and usage access settings for whichever
        // permission is still missing; the lock itself is applied only when Done is pressed.
        lock_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!Utils.isDrawPermissionGranted(Create_Dynamic_Icon.this) && !Settings.canDrawOverlays(Create_Dynamic_Icon.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1);
                }
                if (!Utils.isUsageStatsPermissionGranted(Create_Dynamic_Icon.this)) {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                    Toast.makeText(Create_Dynamic_Icon.this, getString(R.string.toast__0006), Toast.LENGTH_SHORT).show();
                }
            }
        });
        progressBar = findViewById(R.id.progressbar);
        done_progress_bar = findViewById(R.id.doneProgressbar);
        name_edit = findViewById(R.id.edit);
        image_view = findViewById(R.id.photo_image);
        doneBtn = findViewById(R.id.done_btn);
        camera = findViewById(R.id.camera);
        gallery = findViewById(R.id.gallery);
        camera_txt = findViewById(R.id.camera_txt);
        gallery_txt = findViewById(R.id.gallery_txt);

        photo = findViewById(R.id.photo);
        photo.setOnClickListener(this);
        library = findViewById(R.id.library);
        library.setOnClickListener(this);
        apps = findViewById(R.id.apps);
        apps.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);

        try {
            // If getApplicationIcon throws NameNotFoundException, the name is already filled in
            // and the image view keeps its layout default.
            appInfo = (AppInfo) getIntent().getSerializableExtra("object");
            name_edit.setText(appInfo.getAppName());
            Drawable drawable = getPackageManager().getApplicationIcon(appInfo.getAppPackage());
            image_view.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        apiManager = new APIManager(this, this);

        // The checkbox is first set from the locally stored appInfo; a server reply through
        // dataOnSuccess can later overwrite it.
        if (appInfo != null) {
            Library library = new Library(Create_Dynamic_Icon.this, new Constants());
            library.haveNetworkConnection();
            lockAppFromLocalStorage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and released in onStop, so each start has a matching unregister and no
        // receiver outlives a visible session.
        registerShortcutAddedReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterShortcutAddedReceiver();
    }

    /**
     * Handles the broadcast sent when the pinned shortcut was added: it confirms with a toast,
     * leaves the screen and hides the progress bar.
     */
    public class ShortcutAddedReceiver extends BroadcastReceiver {
        private ShortcutAddedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(Create_Dynamic_Icon.this, getString(R.string.toast__0028), Toast.LENGTH_SHORT).show();
            onBackPressed();
            progressBar.setVisibility(View.GONE);
        }
    }
}
