/*
 * Hosts the app-lock home screen. On each resume it rebuilds the list of launcher apps from the
 * package manager, replaces the saved AppInfo records with that list, reloads them, flags the ones
 * found in SharedData's lock list, and shows them in a three-column grid that the search bar
 * filters in place. Locking goes through onLockBtnClick: it first requires an admin passcode, then
 * overlay and usage-access permissions and this app being the default launcher, and only then does
 * enableProtection start ProtectionService. Unlocking asks for the passcode and stops the service.
 * Protection state lives in the static ProtectionApp.isProtectionEnabled, is copied into
 * SharedData each time it changes, and setProtectionView redraws the status text, button label and
 * menu icon from it.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.LockAppAdapter;
import com.zennolix.abc_privacy.application.ProtectionApp;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.OnAppClickForLock;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class LockApps extends BaseActivity implements OnSuccessPasscode, OnAppClickForLock {

   /**
    * Request code for the overlay settings page opened by checkWindowPermission; onActivityResult
    * takes no action when this code comes back.
    */
   private static final int OVERLAY_PERMISSION_REQ_CODE = 121;
   /**
    * Request code used by enableProtection; when the overlay settings page returns with this code,
    * onActivityResult starts protection if overlay drawing is now allowed.
    */
   private static final int OVERLAY_PERMISSION_REQ_CODE_WITH_ENABLE = 122;
   Button btnLock;
   Button btnSetHome;
   RecyclerView rvApps;
   TextView tvStatus, tvProtection, tvNotFound;
   FloatingActionButton fabLock;
   DevicePolicyManager dpm;
   ComponentName adminComponent;
   /**
    * Set to true by showOptionDialog when leaving for the settings screen and set back to false on
    * every onResume, including the first one.
    */
   boolean isGoingFromSettingButton = true;
   /**
    * Limits the runtime permission request to a single retry after the user denies it;
    * onRequestPermissionsResult sets it before asking again.
    */
   private boolean isPermissionAskedAgain = false;
   /**
    * Launcher apps gathered by loadAppsFirstTime; saveApps writes these rows to the database, and
    * loadApps reads them back.
    */
   List<AppInfo> appInfoList = new ArrayList<>();
   /**
    * appInfos is the list the adapter holds and filter rewrites in place; appInfosCopy keeps every
    * loaded row so that clearing the query can restore them all.
    */
   List<AppInfo> appInfos, appInfosCopy;
   private LockAppAdapter appAdapter;
   private Button btnUpdate;
   private SearchView search_et;
   private ImageView menu_icon, hidden_apps_icon, ivLogo;

   /**
    * Static, so other classes can read whether this screen's window has focus;
    * onWindowFocusChanged keeps it current.
    */
   public static boolean isHasFocus = false;
   public static boolean isAdmin = false;

   /**
    * method for check if user has already given the permission over the other drawing apps
    * set the permission if the permission was not given
    */
   private void checkWindowPermission() {
      if (!Settings.canDrawOverlays(this)) {
         Toast.makeText(this, "Please give my app this permission!", Toast.LENGTH_SHORT).show();
         // The package: URI opens this app's own overlay permission page rather than the general
         // list of apps.
         startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQ_CODE);
      }
   }

   /**
    * Turns protection off without asking for the passcode. It stores the flag in SharedData before
    * stopping ProtectionService, and it is reached when a locked app in the grid is tapped.
    */
   private void disableProtection() {
      ProtectionApp.isProtectionEnabled = false;
      SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);

      stopService(new Intent(LockApps.this, ProtectionService.class));
   }

   /**
    * Starts protection only once overlay drawing is allowed. Otherwise it opens the overlay
    * settings with OVERLAY_PERMISSION_REQ_CODE_WITH_ENABLE, so that onActivityResult can start the
    * service when the user comes back with the permission granted.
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
    * Method to ask user to enable {@link android.Manifest.permission#SYSTEM_ALERT_WINDOW} if it is not granted yet.
    */
   private void getOverlayPermission() {
      if (!Settings.canDrawOverlays(this)) {
         Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
         // Request code 1 makes onActivityResult show a wait toast and run onResume again, which
         // reloads the apps and rechecks every permission.
         startActivityForResult(intent, 1);
      }
   }

   /**
    * create a permission string array based on the sdk level
    * if the current os >= Tiramisu, ask for permission for image/video media
    * if the current os < Tiramisu, ask for permission to access external storage
    * the permission for calling phone is requested as well if it is missing
    */
   private void getPermissions() {
      int currentapiVersion = Build.VERSION.SDK_INT;
      String permissions[];
      ArrayList<String> arrPerm = new ArrayList<>();
      // Each storage pair is added only when neither permission of the pair is granted. For
      // example, on API 33 with READ_MEDIA_IMAGES granted and READ_MEDIA_VIDEO not granted,
      // neither of the two is requested.
      if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU) {
         if (ContextCompat.checkSelfPermission(this,
                 Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                 ContextCompat.checkSelfPermission(this,
                         Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
            arrPerm.add(Manifest.permission.READ_MEDIA_IMAGES);
            arrPerm.add(Manifest.permission.READ_MEDIA_VIDEO);
         }

      } else {
         if (ContextCompat.checkSelfPermission(this,
                 Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                 Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            arrPerm.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            arrPerm.add(Manifest.permission.READ_EXTERNAL_STORAGE);
         }
      }

      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
              != PackageManager.PERMISSION_GRANTED) {
         arrPerm.add(Manifest.permission.CALL_PHONE);
      }

      // toArray with a presized array fills that same array and returns it.
      permissions = new String[arrPerm.size()];

      permissions = arrPerm.toArray(permissions);

      // Request code 0 is the one matched in onRequestPermissionsResult; when nothing is missing,
      // no dialog appears and startAutoUpdateService runs at once.
      if (!arrPerm.isEmpty()) {
         ActivityCompat.requestPermissions(this, permissions, 0);
      } else {
         startAutoUpdateService();
      }
   }

   /**
    * init the search bar
    * set the search click listener, close listener and query text listener to listen to user interaction from the search bar
    */
   private void initAndSetSearchBar() {
      search_et = findViewById(R.id.search_et);
      search_et.setQueryHint("Search");
      // The logo is hidden while the search field is expanded and shown again on close; onClose
      // returns false so the SearchView still collapses itself.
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

      // Both a submit and each text change run filter, so the grid narrows as the user types.
      search_et.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

         @Override
         public boolean onQueryTextSubmit(String query) {
            filter(query);
            return true;
         }

         @Override
         public boolean onQueryTextChange(String s) {
            filter(s);
            return true;
         }
      });
   }

   private void initView() {
      rvApps = findViewById(R.id.rvApps);
      tvNotFound = findViewById(R.id.tvNotFound);
      tvProtection = findViewById(R.id.tvProtection);
      fabLock = findViewById(R.id.fabLock);
      tvStatus = findViewById(R.id.tvStatus);
      btnLock = findViewById(R.id.btnLock);
      btnUpdate = findViewById(R.id.btnUpdate);

      // The blink animation is attached to the protection label once, each time the activity is
      // created.
      Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
      tvProtection.setAnimation(myAnim);

      // Shows this app's own version name; if the lookup fails, the version label is simply left
      // as it was.
      try {
         PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);

         TextView tvVersion = findViewById(R.id.tvVersion);
         tvVersion.setText("v" + pInfo.versionName);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
   }

   /**
    * load the saved apps, mark the ones in the lock list as locked and show them in the grid
    */
   private void loadApps() {
      try {

         // Reads every saved AppInfo row. The nested loop below marks a row locked when its
         // package string equals that of any entry in the lock list, so n saved rows and m locked
         // apps take n×m comparisons.
         appInfos = SugarRecord.listAll(AppInfo.class);
         // Works on a clone of SharedData's lock list, so the loops iterate over a separate list
         // object.
         ArrayList<AppInfo> arrLockApp = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();
         for (int i = 0; i < arrLockApp.size(); i++) {
            for (int j = 0; j < appInfos.size(); j++) {
               if (appInfos.get(j).getAppPackage().equals(arrLockApp.get(i).getAppPackage())) {
                  try {
                     appInfos.get(j).setLocked(true);
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
               }
            }
         }
         // A copy of the list that keeps the rows and their locked flags; filter() refills appInfos
         // from it.
         appInfosCopy = new ArrayList<>(appInfos);

         // With no saved apps, the grid is hidden and the not-found text is shown, and no adapter
         // is built. Otherwise a new adapter is created over appInfos on each load, so the list
         // that filter later changes is the same list this adapter displays.
         if (appInfos.size() == 0) {
            tvNotFound.setVisibility(View.VISIBLE);
            rvApps.setVisibility(View.GONE);
         } else {
            tvNotFound.setVisibility(View.GONE);
            rvApps.setVisibility(View.VISIBLE);
            rvApps.setLayoutManager(new GridLayoutManager(this, 3));
            appAdapter = new LockAppAdapter(appInfos, this);
            rvApps.setAdapter(appAdapter);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * load the list of launcher applications with package manager
    * the second app whose package contains "contacts" is stored as "com.android.phone",
    * and only the first app named "HideApplication" is kept
    */
   private void loadAppsFirstTime() {
      try {
         appInfoList.clear();
         Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
         mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
         PackageManager pm = getPackageManager();
         // Querying ACTION_MAIN with CATEGORY_LAUNCHER yields one entry per launcher activity, so
         // a package with two launcher activities appears twice here.
         List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);

         // The saved rows are used only to preset the checked flag on apps whose package is
         // already stored.
         List<AppInfo> appInfos = SugarRecord.listAll(AppInfo.class);

         int contactsCount = 0;
         int hideAppCount = 0;
         for (ResolveInfo rInfo : list) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(rInfo.loadLabel(getPackageManager()).toString());

            if (rInfo.activityInfo.packageName.contains("contacts")) {
               // contactsCount is read before it is incremented. The first matching entry keeps
               // its own package, the second is stored as com.android.phone, and any later ones
               // keep their own packages again.
               appInfo.setAppPackage((contactsCount == 1) ? "com.android.phone" : rInfo.activityInfo.packageName);
               contactsCount++;
            } else {
               appInfo.setAppPackage(rInfo.activityInfo.packageName);
            }

            for (AppInfo info : appInfos) {
               if (info.getAppPackage().equals(appInfo.getAppPackage())) {
                  appInfo.setChecked(true);
                  break;
               }
            }

            // Every occurrence of the name is counted, but an entry is added only while the count
            // is still zero, so exactly one entry with that name is kept.
            if (appInfo.getAppName().equals("HideApplication")) {
               if (hideAppCount == 0) {
                  appInfoList.add(appInfo);
               }
               hideAppCount++;
            } else {
               appInfoList.add(appInfo);
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Replaces the whole AppInfo table with the current appInfoList. It deletes every row, marks
    * each listed app checked, then saves each checked one, so after this runs every entry of
    * appInfoList is in the database.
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
    * Redraws the status text, the lock button label and the menu icon from the static flag, hiding
    * the icon while protection is on. menu_icon must already be bound, which onCreate does before
    * any resume.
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

   /**
    * Opens SettingActivity in a fresh task that clears this one. The fromHome extra is added only
    * when an admin password exists and the overlay, usage-access and default-launcher checks all
    * pass.
    */
   private void showOptionDialog() {

      Intent intent;
      if (!SharedData.getInstance().getAdminPassword().isEmpty() && Utils.isDrawPermissionGranted(this) && Utils.isUsageStatsPermissionGranted(this) && Utils.isMyLauncherDefault(this)) {
         intent = new Intent(this, SettingActivity.class).putExtra("fromHome", true);

      } else {
         intent = new Intent(this, SettingActivity.class);

      }
      startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      isGoingFromSettingButton = true;
   }

   private void startAutoUpdateService() {
   }

   /**
    * start the protection service once usage access is granted
    */
   private void startProtectionService() {

      if (!Utils.isUsageStatsPermissionGranted(this)) {
         Toast.makeText(this, "Usage Access Permission required", Toast.LENGTH_SHORT).show();
         startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
         Toast.makeText(this, "Please Allow Privacy!", Toast.LENGTH_SHORT).show();
      } else {
         // The flag is set and stored before the service starts, and the view is redrawn last so
         // that it reads LOCKED.
         ProtectionApp.isProtectionEnabled = true;
         SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);
         startService(new Intent(LockApps.this, ProtectionService.class));
         setProtectionView();
      }
   }

   /**
    * Rebuilds appInfos in place from appInfosCopy. An empty query restores every row; otherwise
    * only rows whose lowercased name contains the lowercased query are kept, so the query "Ca"
    * keeps "Camera" and "Calculator". When loadApps built no adapter, the exception thrown by the
    * notify call is caught and printed.
    */
   public void filter(String charText) {
      try {
         appInfos.clear();
         if (charText.isEmpty()) {
            appInfos.addAll(appInfosCopy);
         } else {
            charText = charText.toLowerCase();
            for (AppInfo bean : appInfosCopy) {
               if (bean.getAppName().toLowerCase().contains(charText)) {
                  appInfos.add(bean);
               }
            }
         }
         appAdapter.notifyDataSetChanged();

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only the enable request code goes on to startProtectionService, and only when overlay
      // drawing is now allowed.
      if (requestCode == OVERLAY_PERMISSION_REQ_CODE_WITH_ENABLE) {
         if (!Settings.canDrawOverlays(this)) {
            // SYSTEM_ALERT_WINDOW permission not granted...
            Toast.makeText(this, "User cannot access AppLock feature without this permission!", Toast.LENGTH_SHORT).show();
         } else {
            startProtectionService();
         }
      } else if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {

      } else if (requestCode == 1) {
         Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
         // Calling onResume directly repeats the reload of the app list and the permission
         // prompts.
         onResume();
      }
   }

   /**
    * Tapping a locked app turns protection off directly, with no passcode. Tapping an unlocked one
    * runs the lock flow with a null view, which onLockBtnClick treats as a tap from the list
    * rather than the button.
    */
   @Override
   public void onAppClickForLock(int position, boolean isAppLocked) {
      if (isAppLocked) {
         disableProtection();
      } else {
         onLockBtnClick(null);
      }
   }

   public void onBackClick(View v) {
      finish();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * on create function of the activity
    * set the layout
    * init the views
    * init the permission
    * init and set the search bar
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_lock_apps);

      menu_icon = findViewById(R.id.menu_icon);
      initView();
      getPermissions();

      ivLogo = findViewById(R.id.ivLogo);

      initAndSetSearchBar();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {

      getMenuInflater().inflate(R.menu.menu_home, menu);
      return true;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

   }

   /**
    * The checks run in this order. With no admin password yet, a dialog only sets one. With
    * overlay and usage access granted, the app must be the default launcher, or the launcher
    * chooser opens; then a button tap while protected asks for the passcode to unlock, and any
    * other case enables protection. Without those permissions, it opens the missing settings
    * pages, overlay first.
    */
   public void onLockBtnClick(View v) {
      if (SharedData.getInstance().getAdminPassword().isEmpty()) {
         final PasscodeDialog passcodeDialog = new PasscodeDialog();
         // This listener only stores the new password; protection is not turned on until the next
         // lock attempt.
         passcodeDialog.setOnPasscodeSuccess(new OnSuccessPasscode() {
            @Override
            public void onPasscodeSuccess(String code) {
               SharedData.getInstance().setAdminPassword(code);
            }
         });
         passcodeDialog.setSettingPassword(true);
         passcodeDialog.show(getSupportFragmentManager(), "tag");
      } else if (Utils.isDrawPermissionGranted(LockApps.this) && Utils.isUsageStatsPermissionGranted(LockApps.this)) {

         if (!Utils.isMyLauncherDefault(this)) {
            Toast.makeText(this, "App is not set as default home screen", Toast.LENGTH_SHORT).show();
            Utils.resetPreferredLauncherAndOpenChooser(this);
            return;
         } else if (v != null && ProtectionApp.isProtectionEnabled) {
            // The lock button turns protection off after the passcode (onPasscodeSuccess); locking an
            // app from the list (v == null) keeps it on.
            PasscodeDialog passcodeDialog = new PasscodeDialog();
            passcodeDialog.setOnPasscodeSuccess(this);
            passcodeDialog.show(getSupportFragmentManager(), "fds");
         } else {
            enableProtection();
            // Runs right after enableProtection, even when that has only opened a settings page,
            // so in that case the label still reads UNLOCKED.
            setProtectionView();
         }
      } else {
         // Request code 1 brings the user back through onActivityResult, which runs onResume
         // again.
         if (!(Utils.isDrawPermissionGranted(LockApps.this)) && !Settings.canDrawOverlays(LockApps.this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
         }
         if (!Utils.isUsageStatsPermissionGranted(LockApps.this)) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Toast.makeText(this, "Please Allow Privacy!", Toast.LENGTH_SHORT).show();
         }
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The settings item is blocked while protection is on, the same rule that onSettingClick
      // applies.
      switch (item.getItemId()) {
         case R.id.action_setting:
            if (ProtectionApp.isProtectionEnabled) {
               Toast.makeText(this, R.string.toast_unable_to_change_settings, Toast.LENGTH_LONG).show();
            } else {
               showOptionDialog();
            }
            return true;
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Reached from the passcode dialog that the lock button opens while protection is on. It clears
    * and stores the flag, stops ProtectionService and redraws the view as UNLOCKED.
    */
   @Override
   public void onPasscodeSuccess(String passcode) {

      ProtectionApp.isProtectionEnabled = false;
      SharedData.getInstance().setSecurityEnabled(ProtectionApp.isProtectionEnabled);

      // unlock all app
      stopService(new Intent(LockApps.this, ProtectionService.class));
      setProtectionView();
   }

   /**
    * Each time the screen pauses, it marks this app's first task as excluded from recents, so that
    * task does not show in the recent apps list.
    */
   @Override
   public void onPause() {
      super.onPause();
      ActivityManager am;
      am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      if (am != null) {
         List<ActivityManager.AppTask> tasks = am.getAppTasks();
         if (tasks != null) {
            if (tasks.size() > 0) {
               tasks.get(0).setExcludeFromRecents(true);
            }
         }
      }
   }

   /**
    * Callback received when a permissions request has been completed.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode,
                                          String[] permissions, int[] grantResults) {

      // Code 0 is the request made in getPermissions. Only grantResults[0] is read, and an empty
      // result array counts as a denial.
      if (requestCode == 0) {

         // Checking whether user granted the permission or not.
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            //Calling the method to start auto update service.
            startAutoUpdateService();

         } else if (!isPermissionAskedAgain) {

            // Asking for the permissions once more when user denied them; a second denial is left.
            isPermissionAskedAgain = true;
            getPermissions();
         }

      }
   }

   /**
    * Load apps, set the protection view and ask for the missing permissions
    */
   @Override
   public void onResume() {
      super.onResume();

      // Stores this app's package in ProtectionService's static currentlyRunningAppPkg field on
      // every resume.
      ProtectionService.currentlyRunningAppPkg = this.getPackageName();

      // These three steps must run in this order: collect the launcher apps, overwrite the
      // database with them, then read them back, mark them and show them.
      loadAppsFirstTime();
      saveApps();
      loadApps();

      setProtectionView();


      if (isGoingFromSettingButton) {

         isGoingFromSettingButton = false;
      }
      // When every prerequisite is met, nothing is prompted. Otherwise overlay permission is asked
      // first, and the usage-access page opens only once overlay drawing is granted, so the two
      // settings pages never open together.
      if (!SharedData.getInstance().getAdminPassword().isEmpty() && Utils.isDrawPermissionGranted(this) && Utils.isUsageStatsPermissionGranted(this) && Utils.isMyLauncherDefault(this)) {

      } else {
         if (!(Utils.isDrawPermissionGranted(LockApps.this)) && !Settings.canDrawOverlays(LockApps.this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
         }
         if ((Utils.isDrawPermissionGranted(LockApps.this)) && !Utils.isUsageStatsPermissionGranted(LockApps.this)) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Toast.makeText(this, "Please Allow Privacy!", Toast.LENGTH_SHORT).show();
         }
      }
   }

   /**
    * Lets the user pick the default home app again through the launcher chooser in Utils.
    */
   public void onSetHomeClick(View v) {
      Utils.resetPreferredLauncherAndOpenChooser(LockApps.this);
   }

   public void onSettingClick(View v) {
      if (ProtectionApp.isProtectionEnabled) {
         Toast.makeText(this, R.string.toast_unable_to_change_settings, Toast.LENGTH_LONG).show();
      } else {
         showOptionDialog();
      }
   }

   /**
    * remembers whether this window currently has focus
    */
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      isHasFocus = hasFocus;
   }

}
