/*
 * Home-screen activity of an app locker: it lists launchable apps stored through SugarRecord in a
 * three-column grid and turns a locking mode on or off. On first run it fills the database from
 * the launcher query (loadAppsFirstTime then saveApps), and each onResume reloads it with
 * loadApps, marks packages found in SharedData's lock list as locked and drops this app's own
 * package. Protection state lives in the static ProtectionApp.isProtectionEnabled, is mirrored to
 * SharedData and drives ProtectionService and setProtectionView. Turning protection off goes
 * through a PasscodeDialog whose success callback is this activity's onPasscodeSuccess.
 */
package com.zennolix.abc_privacy;

import android.Manifest;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.activities.HiddenApps;
import com.zennolix.abc_privacy.activities.MenuActivity;
import com.zennolix.abc_privacy.activities.SettingActivity;
import com.zennolix.abc_privacy.adapter.AppAdapter;
import com.zennolix.abc_privacy.application.ProtectionApp;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.OnAppClick;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity implements OnSuccessPasscode, OnAppClick {

    /**
     * Request code for a plain overlay-permission request; onActivityResult ignores its result.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 121;
    /**
     * Request code used when the overlay permission is asked for while enabling protection;
     * onActivityResult shows a toast for it if the permission is still missing.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE_WITH_ENABLE = 122;
    public static boolean isAdmin = false;
    /**
     * Mirrors the window focus state from onWindowFocusChanged in a static field so it can be read
     * without a reference to this activity.
     */
    public static boolean isHasFocus = false;
    /**
     * Set true when the settings screen is opened and reset to false on the next onResume.
     */
    boolean isGoingFromSettingButton = true;
    RecyclerView rvApps;
    FloatingActionButton fabLock;
    TextView tvNotFound, tvProtection, tvStatus;
    Button btnLock, btnSetHome;
    /**
     * appInfos is the list the grid shows, and filter rewrites it in place; appInfosCopy is a
     * second, unfiltered load from the database that filter rebuilds it from.
     */
    List<AppInfo> appInfos, appInfosCopy;
    /**
     * Filled only by loadAppsFirstTime and written out by saveApps.
     */
    List<AppInfo> appInfoList = new ArrayList<>();
    DevicePolicyManager dpm;
    ComponentName adminComponent;
    private ImageView hidden_apps_icon;
    private ImageView menu_icon;
    private AppAdapter appAdapter;
    private SearchView search_et;
    private ImageView ivLogo;
    private Button btnUpdate;

    private void checkDeviceAdmin() {
    }

    private void checkWindowPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Please give my app this permission!", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQ_CODE);
        }
    }

    /**
     * Starts protection only when the overlay permission is already granted; otherwise it sends
     * the user to the permission screen, and protection has to be enabled again afterwards,
     * because the 122 result path never starts the service.
     */
    private void enableProtection() {
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Please give my app this permission!", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQ_CODE_WITH_ENABLE);
        } else {
            startProtectionService();
        }
    }

    /**
     * Uses request code 1, whose result makes onActivityResult call onResume so the list is
     * reloaded.
     */
    private void getOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(myIntent, 1);
        }
    }

    /**
     * Both media permissions (API 33 and up) or both storage permissions (older APIs) are
     * requested together, and only when neither of the pair is granted; if one of them is granted,
     * nothing is requested and the empty-list branch runs.
     */
    private void getPermissions() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        ArrayList<String> lstPermissions = new ArrayList<>();
        String[] permissions = {};
        if (currentApiVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this,  Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED)
            {
                lstPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                lstPermissions.add( Manifest.permission.READ_MEDIA_VIDEO);
            }

        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                lstPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                lstPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // toArray with the zero-length array allocates a new array of the list's size, so
        // permissions ends up holding 0 or 2 entries.
        permissions = lstPermissions.toArray(permissions);


        if (lstPermissions.isEmpty()) {
            startAutoUpdateService();
        } else {
            // Request code 0 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, permissions, 0);

        }
    }

    private void initAndSetSearchBar() {
        search_et = findViewById(R.id.search_et);
        search_et.setQueryHint("Search");
        // Hides the logo while the search field is expanded and shows it again when the field
        // closes; returning false from onClose leaves the SearchView's own collapse in place.
        search_et.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivLogo.setVisibility(View.INVISIBLE);
            }
        });
        search_et.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ivLogo.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Both submitting and every keystroke re-run filter, so the grid narrows as the user
        // types.
        search_et.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
    }

    /**
     * tvStatus, btnLock and menu_icon must already be found before setProtectionView runs at the
     * end of this method, which is why onCreate looks up menu_icon before calling it.
     */
    private void initView() {
        rvApps = findViewById(R.id.rv_apps);
        tvNotFound = findViewById(R.id.tv_not_found);
        tvProtection = findViewById(R.id.tv_protection);
        fabLock = findViewById(R.id.fab_lock);
        tvStatus = findViewById(R.id.tv_status);
        btnLock = findViewById(R.id.btn_lock);
        btnUpdate = findViewById(R.id.btn_update);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.blink);
        tvProtection.setAnimation(myAnim);

        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            TextView tvVersion = findViewById(R.id.tv_version);
            // The label is "v" followed by the package's versionName, for example "v1.2" for
            // versionName "1.2"; a lookup failure only prints the stack trace and leaves the label
            // unset.
            tvVersion.setText("v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setProtectionView();
    }

    /**
     * From API 26 on, opens the unknown-sources settings page for this package when it cannot yet
     * request package installs.
     */
    private void isInstallUnknownAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (!getPackageManager().canRequestPackageInstalls()) {
                startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName())));
            }
        }
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // An app counts as a system app when the FLAG_SYSTEM bit is set in its application flags.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Rebuilds the grid from the database: every stored app whose package matches an entry in the
     * shared lock list is flagged locked, and this app's own package is removed from appInfos.
     */
    private void loadApps() {

        try {
            appInfos = SugarRecord.listAll(AppInfo.class);
            // Iterates over a clone of the shared lock list rather than the list itself.
            ArrayList<AppInfo> lockApps = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();

            // Nested scan compares every lock entry with every stored app by package name, so a
            // package that appears twice in the database is flagged in both rows.
            for (int j = 0; j < lockApps.size(); j++) {
                for (int k = 0; k < appInfos.size(); k++) {
                    if (appInfos.get(k).getAppPackage().equals(lockApps.get(j).getAppPackage())) {
                        try {
                            appInfos.get(k).setLocked(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // An explicit Iterator is used because removing through a for-each loop would throw
            // ConcurrentModificationException.
            for (Iterator<AppInfo> iterator = appInfos.iterator(); iterator.hasNext(); ) {
                AppInfo value = iterator.next();
                if (value.getAppPackage().equals("com.zennolix.abc_privacy")) {
                    // Remove the current element from the iterator and the list.
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            // The copy is read fresh from the database, so it carries neither the locked flags set
            // above nor the removal of this app's package.
            appInfosCopy = SugarRecord.listAll(AppInfo.class);

            // With an empty list the "not found" text replaces the grid and no adapter is created,
            // so a later filter call fails inside its try block and only prints the stack trace.
            if (appInfos.size() == 0) {
                tvNotFound.setVisibility(View.VISIBLE);
                rvApps.setVisibility(View.GONE);
            } else {
                tvNotFound.setVisibility(View.GONE);
                rvApps.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on every reload, so each onResume
                // replaces the previous adapter.
                rvApps.setLayoutManager(new GridLayoutManager(this, 3));
                appAdapter = new AppAdapter(appInfos, this);
                rvApps.setAdapter(appAdapter);
                appAdapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds appInfoList from every activity that answers MAIN/LAUNCHER, taking its label and
     * package.
     */
    private void loadAppsFirstTime() {
        try {
            final Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager packageManager = getPackageManager();

            final List<ResolveInfo> launchables = packageManager.queryIntentActivities(main, 0);
            int count = 0;
            int dialercount = 0;
            for (ResolveInfo resolveInfo : launchables) {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(resolveInfo.activityInfo.applicationInfo.loadLabel(getPackageManager()).toString());
                // Among launcher entries whose package contains "contacts", the first keeps its
                // own package, the second is stored as com.android.phone and the third and later
                // keep their own; for example two contacts-package entries become one contacts app
                // and one phone app.
                if (resolveInfo.activityInfo.packageName.contains("contacts")) {
                    if (dialercount == 1) {
                        appInfo.setAppPackage("com.android.phone");
                    } else {
                        appInfo.setAppPackage(resolveInfo.activityInfo.packageName);
                    }
                    dialercount++;
                } else {
                    appInfo.setAppPackage(resolveInfo.activityInfo.packageName);
                }

                // Only the first entry whose label equals this app's own label is kept, so several
                // launcher activities of this app add a single row.
                if (appInfo.getAppName().equals(getApplicationInfo().loadLabel(getPackageManager()).toString())) {
                    if (count == 0) {
                        appInfoList.add(appInfo);
                    }
                    count++;
                } else {
                    appInfoList.add(appInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole AppInfo table: all rows are deleted, every entry is marked checked and
     * then saved, except for this app's own package.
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
                if (!appInfo.getAppPackage().equals("com.zennolix.abc_privacy"))
                    appInfo.save();
            }
        }
    }


    /**
     * The menu icon is only reachable while protection is off.
     */
    private void setProtectionView() {
        if (!ProtectionApp.isProtectionEnabled) {
            tvStatus.setText("UNLOCKED");
            btnLock.setText("Lock");
            menu_icon.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText("LOCKED");
            btnLock.setText("Unlock");
            menu_icon.setVisibility(View.GONE);
        }
    }

    private void showOptionDialog() {
        Intent intent;
        // The "fromHome" extra is added only when an admin password exists, draw permission is
        // granted and this app is the default launcher.
        if (!SharedData.getInstance().getAdminPassword().isEmpty() && Utils.isDrawPermissionGranted(this) && Utils.isMyLauncherDefault(this)) {
            intent = new Intent(this, SettingActivity.class).putExtra("fromHome", true);
        } else {
            intent = new Intent(this, SettingActivity.class);
        }
        // NEW_TASK with CLEAR_TASK clears the current task, so this activity does not stay below
        // the settings screen.
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        isGoingFromSettingButton = true;
    }

    private void startAutoUpdateService() {

    }

    /**
     * Sets the shared flag first and persists it, so the service and later screens read protection
     * as on, then refreshes the labels.
     */
    private void startProtectionService() {
        ProtectionApp.isProtectionEnabled = true;
        SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);
        Intent iService = new Intent(this, ProtectionService.class);
        startService(iService);
        setProtectionView();
    }

    /**
     * Rebuilds appInfos in place from appInfosCopy and notifies the adapter that was created from
     * appInfos; matching is a lowercase substring test, so "ma" matches both "Maps" and "Gmail",
     * and empty text restores the full list.
     */
    public void filter(String text) {
        try {
            appInfos.clear();

            if (text.isEmpty()) {
                appInfos.addAll(appInfosCopy);
            } else {
                text = text.toLowerCase();
                for (AppInfo item : appInfosCopy) {

                    if (item.getAppName().toLowerCase().contains(text)) {
                        appInfos.add(item);
                    }
                }
            }

            appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called before opening the hidden-apps screen; it does nothing when no view has focus.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OVERLAY_PERMISSION_REQ_CODE_WITH_ENABLE:
                if (!Settings.canDrawOverlays(MainActivity.this)) {
                    Toast.makeText(this, "User cannot access system settings without this permission!", Toast.LENGTH_SHORT).show();
                }
                break;
            case OVERLAY_PERMISSION_REQ_CODE:
                break;
            case 1:
                // Result of the request with code 1 from getOverlayPermission: calling onResume
                // directly reloads the apps and the protection labels.
                onResume();
                break;
        }
    }

    /**
     * position indexes the currently filtered appInfos, which is the same list the adapter was
     * created from.
     */
    @Override
    public void onAppClick(int position) {
        String appPackage = appInfos.get(position).getAppPackage();
        // The chosen package is recorded in ProtectionService's static field before the app is
        // launched.
        ProtectionService.currentlyRunningAppPkg = appPackage;
        Intent iOpenApp = null;
        // Apps labelled "Phone" skip their launch intent and fall through to the dialer check; for
        // example com.android.phone opens ACTION_DIAL, while a package with neither a launch
        // intent nor a dialer match starts nothing.
        if (getPackageManager().getLaunchIntentForPackage(appPackage) != null && !appInfos.get(position).getAppName().equalsIgnoreCase("Phone")) {
            iOpenApp = getPackageManager().getLaunchIntentForPackage(appPackage);
            iOpenApp.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else if (appPackage.equals("com.android.phone") || appPackage.equals("com.samsung.android.contacts")) {
            iOpenApp = new Intent(Intent.ACTION_DIAL);
            iOpenApp.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            return;
        }
        startActivity(iOpenApp);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        menu_icon=findViewById(R.id.menu_icon);
        initView();
        dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        // MyAdmin names the device-admin receiver component for the DevicePolicyManager.
        adminComponent = new ComponentName(this, MyAdmin.class);
        getPermissions();
        ivLogo = findViewById(R.id.ivLogo);

       // Opening the menu finishes this activity, so it is created again when the user comes back.
       menu_icon.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
              Intent intent=new Intent(MainActivity.this,MenuActivity.class);
              startActivity(intent);
              finish();
           }
       });

        initAndSetSearchBar();

        hidden_apps_icon = findViewById(R.id.hidden_apps_icon);

        hidden_apps_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                Intent intent = new Intent(MainActivity.this, HiddenApps.class);
                startActivity(intent);
            }
        });


        // First-run path: while the overlay permission is missing, it requests it and fills the
        // database from the launcher query, so the list is saved again on every launch until the
        // permission is granted.
        if (!(Settings.canDrawOverlays(this)) && !Utils.isDrawPermissionGranted(MainActivity.this)) {
            getOverlayPermission();
            loadAppsFirstTime();
            saveApps();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flow: without an admin password a dialog first sets one and nothing else happens. With draw
     * permission, the app must be the default launcher before locking; if protection is already
     * on, a correct passcode unlocks through onPasscodeSuccess, otherwise protection is enabled.
     * Without draw permission the settings screen opens.
     */
    public void onLockClick(View view) {
        if (SharedData.getInstance().getAdminPassword().isEmpty()) {
            PasscodeDialog passcodeDialog = new PasscodeDialog();
            passcodeDialog.setOnPasscodeSuccess(new OnSuccessPasscode() {
                @Override
                public void onPasscodeSuccess(String passcode) {
                    SharedData.getInstance().setAdminPassword(passcode);
                }
            });
            passcodeDialog.setSettingPassword(true);
            passcodeDialog.show(getSupportFragmentManager(), "tag");
            return;
        }
        if (Utils.isDrawPermissionGranted(this)) {
            if (!Utils.isMyLauncherDefault(this)) {
                Toast.makeText(this, "App is not set default home screen", Toast.LENGTH_SHORT).show();
                Utils.resetPreferredLauncherAndOpenChooser(this);
            } else {
                if (ProtectionApp.isProtectionEnabled) {
                    PasscodeDialog passcodeDialog = new PasscodeDialog();
                    passcodeDialog.setOnPasscodeSuccess(this);
                    passcodeDialog.show(getSupportFragmentManager(), "fds");
                } else {
                    // enableProtection may only open the permission screen, so setProtectionView
                    // here shows whatever state the flag ended in.
                    enableProtection();
                    setProtectionView();
                }

            }
        } else {
            Intent settingIntent = new Intent(this, SettingActivity.class);
            startActivity(settingIntent);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Settings are blocked while protection is on, just as in onSettingClick.
            if (ProtectionApp.isProtectionEnabled) {
                Toast.makeText(this, R.string.msg_disable_lock_to_access_this_feature, Toast.LENGTH_LONG).show();
            } else {
                showOptionDialog();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPasscodeSuccess(String passcode) {
        // A correct passcode turns protection off, as in LockApps.
        ProtectionApp.isProtectionEnabled = false;
        // The off state is persisted through SharedData, the service is stopped and the labels
        // switch to UNLOCKED.
        SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);
        stopService(new Intent(MainActivity.this, ProtectionService.class));
        setProtectionView();
    }

    /**
     * Every pause marks the first of this app's tasks as excluded from the recents screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && tasks.size() > 0) {
                tasks.get(0).setExcludeFromRecents(true);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Only the first grant result is checked, and on API levels below 33 a denial calls
            // getPermissions again, which asks again whenever both permissions in the pair are
            // still missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startAutoUpdateService();
            } else {
                int currentApiVersion = Build.VERSION.SDK_INT;
                if (currentApiVersion < Build.VERSION_CODES.TIRAMISU) {
                    getPermissions();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While this screen is visible the static running-app field holds this app's own package;
        // onAppClick overwrites it when another app is opened.
        ProtectionService.currentlyRunningAppPkg = getPackageName();
        // Reloading on every resume picks up lock-list changes made on other screens.
        loadApps();
        setProtectionView();
        if (isGoingFromSettingButton) {
            isGoingFromSettingButton = false;
        }
    }

    public void onSetHomeClick(View view) {
        Utils.resetPreferredLauncherAndOpenChooser(MainActivity.this);
    }

    public void onSettingClick(View view) {
        if (ProtectionApp.isProtectionEnabled) {
            Toast.makeText(this, R.string.msg_disable_lock_to_access_this_feature, Toast.LENGTH_LONG).show();
        } else {
            showOptionDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isHasFocus = hasFocus;
    }

}
