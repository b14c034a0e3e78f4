/*
 * Setup screen for the launcher, which gathers the admin password, the default-home choice,
 * overlay and usage-access permissions, device-admin activation and storage or media permissions.
 * On the first opening, it also records every launchable app in the Sugar ORM AppInfo table.
 * onCreate picks which rows are visible from the password and permission state, and onResume
 * re-reads that state each time the user comes back from system settings. It turns rows into green
 * checks and enables Continue only when a password is set and this app is the default home.
 * SharedData is the shared store for the password and the first-time flag.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.MainActivity;
import com.zennolix.abc_privacy.MyAdmin;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.Utils;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements OnSuccessPasscode, View.OnClickListener {
    ImageView ivAdmin;
    ImageView ivHome;
    ImageView ivPassword;
    ImageView ivBack;

    Button btnContinue;
    Button btnUpdate;
    ComponentName adminComponent;
    DevicePolicyManager dpm;
    TextView tvLauncher;
    /**
     * Filled by loadApps and written out by saveApps; the two must run in that order.
     */
    List<AppInfo> appInfoList = new ArrayList<>();
    RelativeLayout rlExit;
    RelativeLayout rlEnableApps, rlHelp;
    RelativeLayout rlSetHome;
    ImageView ivPermission1;
    ImageView ivPermission2;
    boolean isLatestBuildRequired = false;


    /**
     * Branches that end in return keep the screen open; Continue, the back icon and the
     * enable-apps row fall through to the finish() at the end.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlAdmin) {
            openAdminSettings();
            return;

        } else if (v.getId() == R.id.rlSetHome) {
            // The home launcher can only be set after an admin password exists.
            if (SharedData.getInstance().getAdminPassword().isEmpty()) {
                Toast.makeText(this, "Please password first", Toast.LENGTH_LONG).show();
                return;
            }
            if (Utils.isMyLauncherDefault(this)) {
                Toast.makeText(this, "App is already set as home", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // When another launcher is the default, this helper is used to reset the preferred
                // launcher and open the chooser.
                Utils.resetPreferredLauncherAndOpenChooser(this);
                return;
            }
        } else if (v.getId() == R.id.btnContinue) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.rlPassword) {
            PasscodeDialog passcodeDialog = new PasscodeDialog();
            passcodeDialog.setOnPasscodeSuccess(this);
            passcodeDialog.setSettingPassword(true);
            passcodeDialog.show(getSupportFragmentManager(), "tag");
            return;
        } else if (v.getId() == R.id.rlExit) {
            showDisableConfirmation();
            return;
        } else if (v.getId() == R.id.ivBack) {
            // Leaving through the back icon clears the first-time flag, so later openings skip the
            // app snapshot in onCreate.
            SharedData.getInstance().setIsOpeningFirstTime(false);

        } else if (v.getId() == R.id.rlEnableApps) {
            SharedData.getInstance().setIsOpeningFirstTime(false);

            Intent intent = new Intent(SettingActivity.this, LockApps.class);
            startActivity(intent);

        } else if (v == btnUpdate) {
            return;
        } else if (v.getId() == R.id.rlOverlay) {
            // The overlay and usage rows only start a request while the permission is still
            // missing; otherwise the tap does nothing.
            if (!Settings.canDrawOverlays(this)) {
                getOverlayPermission();
            }
            return;
        } else if (v.getId() == R.id.rlAppUsage) {
            if (!Utils.isUsageStatsPermissionGranted(this)) {
                getUsageStatPermission();
            }
            return;
        } else if (v == rlHelp) {
            Toast.makeText(this, R.string.info_string_2, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("isHelp", true);
            startActivity(intent);
            return;
        } else {
            return;
        }

        // Reached only by the fall-through branches, so the activity they started or the previous
        // screen takes over.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, MyAdmin.class);
        ivAdmin = findViewById(R.id.ivAdmin);
        ivHome = findViewById(R.id.ivHome);
        ivPassword = findViewById(R.id.ivPassword);
        btnContinue = findViewById(R.id.btnContinue);
        tvLauncher = findViewById(R.id.tvLauncher);
        rlExit = findViewById(R.id.rlExit);
        ivBack = findViewById(R.id.ivBack);
        ivPermission1 = findViewById(R.id.ivPermission1);
        ivPermission2 = findViewById(R.id.ivPermission2);
        rlSetHome = findViewById(R.id.rlSetHome);
        rlEnableApps = findViewById(R.id.rlEnableApps);
        rlHelp = findViewById(R.id.rlHelp);
        rlHelp.setOnClickListener(this);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlEnableApps.setOnClickListener(this);

        // When opened from home, the back icon always shows; the enable-apps row replaces the
        // overlay and usage rows only when the password and both permissions are present.
        if (getIntent().hasExtra("fromHome")) {
            ivBack.setVisibility(View.VISIBLE);

            if (isPasswordSet()
                    && Utils.isDrawPermissionGranted(this) &&
                    Utils.isUsageStatsPermissionGranted(this)
            ) {
                rlEnableApps.setVisibility(View.VISIBLE);
                findViewById(R.id.rlOverlay).setVisibility(View.GONE);
                findViewById(R.id.rlAppUsage).setVisibility(View.GONE);
            }
        } else {
            // On a normal opening, the back icon and enable-apps row appear only when setup is
            // complete; otherwise enable-apps is hidden until onResume finds the password and
            // overlay permission in place.
            if (isPasswordSet() &&
                    Utils.isDrawPermissionGranted(this) &&
                            Utils.isUsageStatsPermissionGranted(this)) {
                ivBack.setVisibility(View.VISIBLE);
                rlEnableApps.setVisibility(View.VISIBLE);
                findViewById(R.id.rlOverlay).setVisibility(View.GONE);
                findViewById(R.id.rlAppUsage).setVisibility(View.GONE);
            } else {
                rlEnableApps.setVisibility(View.GONE);
            }
        }

        getPermissions();

        // The snapshot is taken only while the first-time flag is set; loadApps must fill
        // appInfoList before saveApps wipes and rewrites the table.
        if (SharedData.getInstance().getIsOpeningFirstTime()) {
            loadApps();
            saveApps();
        }
    }

    private void getUsageStatPermission() {
        if (!Utils.isUsageStatsPermissionGranted(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Permission")
                    .setMessage("In order to use this app, Usage Access Permission required. You will be navigated to settings")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    private void getOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Asks only for the storage permissions not yet granted. On API 33 and above these are
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; below that they are the external-storage read and
     * write permissions. When everything is already granted, no request is made.
     */
    private void getPermissions() {
        List<String> permissions = new ArrayList<>();

        String[] permissionArray;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED) {

                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        permissionArray = new String[permissions.size()];
        permissionArray = permissions.toArray(permissionArray);
        if (!permissions.isEmpty()) {
            // Request code 0 ties this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionArray, 0);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Only grantResults[0] decides the toast, so the outcome of the first permission in
            // the request is the one reported.
            if (!(grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds one AppInfo per activity that answers MAIN/LAUNCHER. Each entry takes its label and
     * package and is marked checked if the saved table already holds its package. Failures while
     * reading the table are caught and logged, leaving whatever was added so far.
     */
    private void loadApps() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pManager = getPackageManager();
        List<ResolveInfo> pApps = pManager.queryIntentActivities(mainIntent, 0);

        try {
            List<AppInfo> appInfoListSaved = SugarRecord.listAll(AppInfo.class);

            int privacyCount = 0;
            int dialerCount = 0;
            for (ResolveInfo r : pApps) {
                AppInfo newAppInfo = new AppInfo();
                newAppInfo.setAppName(r.loadLabel(getPackageManager()).toString());
                // Among launcher entries whose package contains "contacts", the second one (count
                // 1) is stored as com.android.phone and the others keep their own package; for
                // example, two contacts entries give the contacts package first, then
                // com.android.phone.
                if (r.activityInfo.packageName.contains("contacts")) {
                    if (dialerCount == 1) {
                        newAppInfo.setAppPackage("com.android.phone");
                    } else {
                        newAppInfo.setAppPackage(r.activityInfo.packageName);
                    }
                    dialerCount++;
                } else {
                    newAppInfo.setAppPackage(r.activityInfo.packageName);
                }

                for (AppInfo app : appInfoListSaved) {
                    if (app.getAppPackage().equals(newAppInfo.getAppPackage())) {
                        newAppInfo.setChecked(true);
                        break;
                    }
                }
                // Only the first app labelled exactly "Privacy" is kept; later ones with that
                // label are counted and skipped.
                if (newAppInfo.getAppName().equals("Privacy")) {
                    if (privacyCount == 0) {
                        appInfoList.add(newAppInfo);
                    }
                    privacyCount++;
                } else {
                    appInfoList.add(newAppInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDisableConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("Exit App")
                .setMessage(R.string.exit_app)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        Utils.disableLauncher(SettingActivity.this);
                    }
                })
                 .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {

                         dialog.dismiss();
                     }
                 })
                .show();
    }

    private void openAdminSettings() {
        // When admin is not yet active, the system's device-admin list is opened by its explicit
        // settings component; otherwise only a toast is shown.
        if (!dpm.isAdminActive(adminComponent)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminSettings"));
            startActivity(intent);
        } else {
            Toast.makeText(this, "App is already Admin", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the whole AppInfo table with the current appInfoList, marking every entry checked
     * first, so every launchable app from loadApps is saved whatever checked state loadApps gave
     * it. An empty list leaves the table empty.
     */
    private void saveApps() {

        SugarRecord.deleteAll(AppInfo.class);

        if (appInfoList != null) {
            for (int i = 0; i < appInfoList.size(); i++) {
                appInfoList.get(i).setChecked(true);
            }
        }

        for (AppInfo appInfo : appInfoList) {
            if (appInfo.isChecked()) {
                appInfo.save();
            }
        }

    }

    /**
     * Updates the home icon to a green check or red cross and returns whether this app is the
     * default launcher.
     */
    private boolean checkLauncher() {
        if (Utils.isMyLauncherDefault(this)) {
            ivHome.setImageResource(R.drawable.ic_checked);
            ivHome.setImageTintList(ContextCompat.getColorStateList(this, R.color.greenColor));
            return true;
        } else {
            ivHome.setImageResource(R.drawable.ic_cancel);
            ivHome.setImageTintList(ContextCompat.getColorStateList(this, R.color.cancelColor));
            return false;
        }
    }

    /**
     * Besides returning whether a password exists, this sets the password icon to a green check
     * when it does; it never switches the icon back to unchecked.
     */
    private boolean isPasswordSet() {
        if (!SharedData.getInstance().getAdminPassword().isEmpty()) {
            ivPassword.setImageResource(R.drawable.ic_checked);
            ivPassword.setImageTintList(ContextCompat.getColorStateList(this, R.color.greenColor));
        }
        return !SharedData.getInstance().getAdminPassword().isEmpty();
    }

    /**
     * Called by PasscodeDialog once a passcode is accepted; storing it here is what makes
     * isPasswordSet true for the Continue, set-home and enable-apps checks.
     */
    @Override
    public void onPasscodeSuccess(String password) {
        SharedData.getInstance().setAdminPassword(password);
        ivPassword.setImageResource(R.drawable.ic_checked);
        ivPassword.setImageTintList(ContextCompat.getColorStateList(this, R.color.greenColor));
    }


    @Override
    public void onResume() {
        // Runs again after every trip to system settings, so granted permissions and a changed
        // default launcher show up without recreating the screen.
        super.onResume();
        if (Utils.isMyLauncherDefault(this)) {
            rlExit.setVisibility(View.VISIBLE);
            rlSetHome.setVisibility(View.GONE);
            if (SharedData.getInstance().getIsOpeningFirstTime()) {
                Toast.makeText(this, R.string.info_string_5, Toast.LENGTH_LONG).show();
            }
        } else {
            rlExit.setVisibility(View.GONE);
            rlSetHome.setVisibility(View.VISIBLE);

        }
        // The single & evaluates both sides, so checkLauncher always refreshes the home icon even
        // when no password is set.
        if (isPasswordSet() & checkLauncher()) {
            btnContinue.setEnabled(true);
        } else {
            btnContinue.setEnabled(false);
        }
        if (Utils.isDrawPermissionGranted(this)) {
            ivPermission1.setImageResource(R.drawable.ic_checked);
            ivPermission1.setImageTintList(ContextCompat.getColorStateList(this, R.color.greenColor));
        }
        if (Utils.isUsageStatsPermissionGranted(this)) {
            ivPermission2.setImageResource(R.drawable.ic_checked);
            ivPermission2.setImageTintList(ContextCompat.getColorStateList(this, R.color.greenColor));
        }

        // This shows enable-apps with the password and overlay permission alone, without the
        // usage-access check that onCreate applies.
        if (isPasswordSet()
                && Utils.isDrawPermissionGranted(this)) {
            rlEnableApps.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the first-time flag on every back exit, like the back icon and enable-apps paths.
        SharedData.getInstance().setIsOpeningFirstTime(false);
        finish();
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view it does nothing, and
     * errors from the input manager are only logged.
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
