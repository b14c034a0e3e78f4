/*
 * Drives the app-lock and launcher screens under Robolectric, one test per job, built from public
 * static helpers that other test classes can also call. Each test starts from reset(), which
 * clears the SharedData singleton and the static fields of ProtectionApp and ProtectionService, so
 * state written by one test does not reach the next. Helpers install fake apps in the shadow
 * package manager, grant overlay and usage access, fill and submit the passcode dialog, and read
 * back started activities, services, toasts and dialogs. Work queued by a click runs only when
 * idle() drains the paused main looper, so most steps end with idle() before anything is asserted.
 */
package com.zennolix.abc_privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.zennolix.abc_privacy.activities.Create_Dynamic_Icon;
import com.zennolix.abc_privacy.activities.EnableAppsActivity;
import com.zennolix.abc_privacy.activities.FakeLauncherActivity;
import com.zennolix.abc_privacy.activities.ForgetPasswordScreen;
import com.zennolix.abc_privacy.activities.HiddenApps;
import com.zennolix.abc_privacy.activities.LockApps;
import com.zennolix.abc_privacy.activities.MenuActivity;
import com.zennolix.abc_privacy.activities.PasswordActivity;
import com.zennolix.abc_privacy.activities.PermissionDetailsActivity;
import com.zennolix.abc_privacy.activities.SettingActivity;
import com.zennolix.abc_privacy.application.ProtectionApp;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.LocaleHelper;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** App lock and launcher: entry gate, passcode, recovery, launcher grid, setup, lock list, per-app lock, background lock. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Every helper reads packages, strings and system services through the application Robolectric
     * builds for the current test.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** SharedData is a process-wide singleton over the first test's application: rebuild it for each test. */
    @Before
    public void resetState() throws Exception {
        // Delegates to the static reset() so that other test classes can clear the same state.
        reset();
    }

    /**
     * Clears the private static field instance by reflection so that the next
     * SharedData.getInstance() call builds the singleton over this test's application. The three
     * static fields are set back so that a protection flag or a remembered restricted app from an
     * earlier test cannot change what the service or the screens do.
     */
    public static void reset() throws Exception {
        Field instance = SharedData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ProtectionApp.isProtectionEnabled = false;
        ProtectionService.lastAppWhichIsRestricted = "";
        ProtectionService.currentApp = "";
    }

    /**
     * Runs every task queued on the paused main looper up to the current clock. Posted work such
     * as showing a dialog or committing a fragment happens only here.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first because the dialog is added by a fragment transaction that commits on the
     * looper; without that, findFragmentByTag returns null and the assertion fails. The tests use
     * the tag tag for the dialog that sets a password and fds for the one that checks it.
     */
    public static PasscodeDialog passcode(FragmentActivity activity, String tag) {
        idle();
        PasscodeDialog dialog = (PasscodeDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("passcode dialog " + tag, dialog);
        return dialog;
    }

    /** Types into the passcode dialog and taps Done. */
    public static void enter(PasscodeDialog dialog, String passcode, String confirm, String mobile) {
        // requireView throws when the dialog has no view, so call this only on a dialog returned
        // by passcode(). Pass empty strings for the fields a mode does not use; in the tests a
        // verify dialog gets only the first argument.
        View root = dialog.requireView();
        ((EditText) root.findViewById(R.id.passcode)).setText(passcode);
        ((EditText) root.findViewById(R.id.passcode_confirm)).setText(confirm);
        ((EditText) root.findViewById(R.id.mob_number)).setText(mobile);
        // The click runs the dialog's checks and storage. Idle then flushes any toast, dismissal
        // or activity start that the click queued.
        root.findViewById(R.id.tv_done).performClick();
        idle();
    }

    /**
     * Only the latest toast is compared, so each check must come right after the step that shows
     * its toast; earlier toasts are ignored.
     */
    public static void assertToast(int resId) {
        assertEquals(app().getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Idles so that starts posted by a click are recorded, then pops the oldest recorded start. It
     * returns null when none is left, and starts left from earlier steps come out first, so clear
     * them before a step whose start is checked.
     */
    public static Intent nextStarted() {
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Acts only on the latest AlertDialog. which is one of DialogInterface.BUTTON_POSITIVE,
     * BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public static void clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /** An installed app with a launcher activity. */
    public static void installApp(String pkg, String label) throws Exception {
        // Registers the package with a fixed label and a colour icon, then adds an activity named
        // pkg plus .Main with a MAIN and LAUNCHER filter so that queries for launchable apps find
        // it. For example, installApp("com.example.alpha", "Alpha") adds the activity
        // com.example.alpha.Main.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new android.graphics.drawable.ColorDrawable(0xff336699));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * The middle argument is left empty. The result is an in-memory record until save() writes it
     * to the Sugar table, as Job 10 does.
     */
    public static AppInfo appInfo(String name, String pkg) {
        return new AppInfo(name, "", pkg);
    }

    /**
     * Grants both checks that Utils makes apart from the default home: drawing over other apps and
     * usage access.
     */
    public static void grantProtectionHosts() {
        ShadowSettings.setCanDrawOverlays(true);
        usageAccess(android.app.AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Sets the app-op mode for this uid and package, which Utils.isUsageStatsPermissionGranted
     * reads first. MODE_ALLOWED reads as granted, MODE_IGNORED as refused, and MODE_DEFAULT falls
     * back to the PACKAGE_USAGE_STATS permission check.
     */
    static void usageAccess(int mode) {
        shadowOf(app().getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app().getPackageName(), mode);
    }

    /**
     * A RecyclerView binds view holders only during layout, so without this
     * findViewHolderForAdapterPosition returns null. Call it again after the data changes, because
     * a filtered or shortened list is bound only on the next layout.
     */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The adapter position of the row whose tvAppName shows the name. */
    public static int row(RecyclerView rv, String name) {
        // Lays out first, then compares the name with each bound row. It returns -1 when no row
        // matches, and callers pass the result straight to findViewHolderForAdapterPosition. It
        // relies on every row fitting in 1920 pixels, since a position off screen has no holder.
        laidOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (name.contentEquals(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvAppName)).getText())) return i;
        }
        return -1;
    }

    // Job 1: entry gate with no password: set one (refusals first), then proceed asks for it and opens the menu.
    @Test
    public void entryGateSetsPasswordThenProceedOpensMenu() {
        Intent launch = AppStart.launchIntent("");
        // reset() left no password stored, so creating the screen must show the set dialog under
        // tag at once.
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, launch).setup().get();
        PasscodeDialog set = passcode(activity, "tag");
        // The set dialog cannot be dismissed, so the gate cannot be passed without first storing a
        // password.
        assertFalse(set.isCancelable());
        // The refusals are checked in turn: an empty code, then a code of two digits, then a
        // confirmation that differs. Only after them is a valid entry with a mobile number stored.
        enter(set, "", "", "");
        assertToast(R.string.password_cannot_be_empty);
        enter(set, "12", "12", "");
        assertToast(R.string.password_too_short);
        enter(set, "1234", "1243", "");
        assertToast(R.string.password_does_not_match);
        enter(set, "1234", "1234", "5550100");
        assertEquals("1234", SharedData.getInstance().getAdminPassword());
        // The mobile stored here is the number that recovery sends the password to in Job 3.
        assertEquals("5550100", SharedData.getInstance().getAdminMobile());

        // Proceed is refused while the privacy box is unticked. Once the box is ticked, proceed
        // opens the verify dialog under fds.
        activity.findViewById(R.id.proceed_btn).performClick();
        assertToast(R.string.accept_privacy_policy_message);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
        activity.findViewById(R.id.proceed_btn).performClick();
        enter(passcode(activity, "fds"), "1234", "", "");
        // The stored code starts MenuActivity and finishes the gate, so the gate is not left
        // behind the menu.
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // Job 1: the language picker stores the choice through LocaleHelper; a BaseActivity then starts in it.
    @Test
    public void languagePickerStoresLocaleThatBaseActivityAttaches() {
        // Here a password is stored but the privacy policy is not accepted, unlike in Job 2.
        SharedData.getInstance().setAdminPassword("1234");
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        View field = activity.findViewById(R.id.edtSpinnerView);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and up pair reaches the field's touch listener. SpinnerView opens its list on the
        // up and sets isListOpened; without that flag its onItemSelected returns early and the
        // selection below would store nothing.
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        ((Spinner) activity.findViewById(R.id.spnrSpinnerView)).setSelection(2);
        idle();
        assertEquals("fr", LocaleHelper.getLanguage(app()));

        // Only create() runs, which shows the locale is already in place when the activity
        // attaches its base context, before any layout or resume.
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).create().get();
        assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // Job 2: with a password stored the cover asks at once; a wrong code is refused, "forgot" opens recovery.
    @Test
    public void passcodeVerifyRefusesWrongCodeAndForgotOpensRecovery() {
        SharedData.getInstance().setAdminPassword("1234");
        // With the policy accepted as well, the verify dialog opens on launch without pressing
        // proceed.
        SharedData.getInstance().setAcceptPrivacyPolicy(true);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        PasscodeDialog verify = passcode(activity, "fds");
        enter(verify, "9999", "", "");
        assertToast(R.string.invalid_password);
        // Forgot starts recovery but leaves the dialog open, so the same dialog then takes the
        // right code.
        verify.requireView().findViewById(R.id.tv_forgot).performClick();
        assertEquals(ForgetPasswordScreen.class.getName(), nextStarted().getComponent().getClassName());
        enter(verify, "1234", "", "");
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // Job 3: the right secret code sends the password to the admin's number; a wrong one is refused.
    @Test
    public void recoverySendsPasswordOnlyForRightSecretCode() {
        SharedData.getInstance().setAdminPassword("1234");
        // The secret code is checked against this stored mobile: 000 is refused and 5550100
        // passes.
        SharedData.getInstance().setAdminMobile("5550100");
        ForgetPasswordScreen activity = Robolectric.buildActivity(ForgetPasswordScreen.class).setup().get();
        // With the first field empty, the click is refused before any code is checked.
        activity.findViewById(R.id.btn_forgot).performClick();
        assertToast(R.string.error_username_empty);
        ((EditText) activity.findViewById(R.id.edt_username)).setText("me@example.org");
        ((EditText) activity.findViewById(R.id.edt_secretCode)).setText("000");
        activity.findViewById(R.id.btn_forgot).performClick();
        // Idle flushes any work the click queued before the toast is read.
        idle();
        assertToast(R.string.wrong_password);

        ((EditText) activity.findViewById(R.id.edt_secretCode)).setText("5550100");
        activity.findViewById(R.id.btn_forgot).performClick();
        idle();
        // The password goes by SMS to the admin's number, not to the typed address.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The SMS goes to the stored number, not to the typed username.
        assertEquals("5550100", sms.getDestinationAddress());
        // Only the ending is checked, a space and then the password, so the wording before it may
        // change.
        assertTrue(sms.getText().endsWith(" 1234"));
        assertToast(R.string.sms_sent_toast);
    }

    // Job 4: first run seeds APP_INFO, the grid lists others (AppAdapter draws no lock mark), search filters, icons open screens.
    @Test
    public void launcherGridSeedsListsSearchesAndOpensScreens() throws Exception {
        // Two launchable apps are installed. Beta is also stored as locked, to show that this grid
        // still draws no lock mark for it.
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        SharedData.getInstance().saveLockAppsArray(new ArrayList<>(Collections.singletonList(appInfo("Beta", "com.example.beta"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A lower bound rather than an exact count: the seed must contain at least the two
        // installed apps.
        assertTrue(SugarRecord.count(AppInfo.class) >= 2);

        RecyclerView grid = laidOut(activity.findViewById(R.id.rv_apps));
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvAppName)).getText().toString());
        }
        // The grid lists other apps, so exactly Alpha and Beta are bound and this app is left out.
        assertEquals(2, names.size());
        assertTrue(names.contains("Alpha") && names.contains("Beta"));
        // Beta is locked in storage, yet its lock mark is GONE, because AppAdapter does not draw
        // one.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(names.indexOf("Beta")).itemView.findViewById(R.id.imgLock).getVisibility());

        ((SearchView) activity.findViewById(R.id.search_et)).setQuery("alp", false);
        // With submit false the query filters as it is typed; alp matches only Alpha, which leaves
        // one row.
        assertEquals(1, grid.getAdapter().getItemCount());

        // Layout runs again after the filter so that position 0 is bound to the filtered list.
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = nextStarted();
        assertEquals(Create_Dynamic_Icon.class.getName(), edit.getComponent().getClassName());
        // The tapped app reaches the edit screen as the serializable extra object, the same key
        // that Job 7 builds Create_Dynamic_Icon with.
        assertEquals("com.example.alpha", ((AppInfo) edit.getSerializableExtra("object")).getAppPackage());
        activity.findViewById(R.id.hidden_apps_icon).performClick();
        assertEquals(HiddenApps.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.menu_icon).performClick();
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // Job 4: Lock starts protection when password, overlay and default home are in place; Unlock asks and turns it off.
    @Test
    public void launcherLockStartsProtectionAndUnlockStopsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts made during setup are cleared so that nextStarted below sees only the starts the
        // clicks cause.
        shadowOf(app()).clearNextStartedActivities();
        // With no password stored, the first Lock asks to set one through the tag dialog.
        activity.findViewById(R.id.btn_lock).performClick();
        enter(passcode(activity, "tag"), "1234", "1234", "");
        assertEquals("1234", SharedData.getInstance().getAdminPassword());

        // The password is now set, but overlay and usage access are missing, so Lock sends the
        // user to SettingActivity instead.
        activity.findViewById(R.id.btn_lock).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        grantProtectionHosts();
        // With both grants in place, Lock starts ProtectionService, stores securityEnabled and
        // shows LOCKED.
        activity.findViewById(R.id.btn_lock).performClick();
        assertEquals(ProtectionService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(SharedData.getInstance().getSecurityEnabled());
        assertEquals("LOCKED", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());

        // While locked, the same button asks for the passcode under fds. Only the right code stops
        // the service, clears the flag and shows UNLOCKED.
        activity.findViewById(R.id.btn_lock).performClick();
        enter(passcode(activity, "fds"), "1234", "", "");
        assertFalse(SharedData.getInstance().getSecurityEnabled());
        assertEquals(ProtectionService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals("UNLOCKED", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }

    // Job 5: the setup checklist rows do what their handler says (the admin row no longer crashes).
    @Test
    public void settingRowsOpenTheirScreens() {
        SharedData.getInstance().setAdminPassword("1234");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // On Android 13 and later the media permissions are asked for.
        assertEquals(Arrays.asList(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Starts made during setup are cleared so that each row below pops only its own start.
        shadowOf(app()).clearNextStartedActivities();

        activity.findViewById(R.id.rlAdmin).performClick();
        // The admin row opens the system device-admin settings component by class name.
        assertEquals("com.android.settings.DeviceAdminSettings", nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.rlOverlay).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        // Usage access is set to refused so that the row shows its explaining dialog; the positive
        // button then opens the usage-access settings.
        usageAccess(android.app.AppOpsManager.MODE_IGNORED);
        activity.findViewById(R.id.rlAppUsage).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
        // Another launcher is home: the row opens the home chooser.
        app().getPackageManager().setComponentEnabledSetting(new ComponentName(app(), MainActivity.class),
                android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // With this app's home activity disabled, Utils.isMyLauncherDefault cannot resolve HOME to
        // this package. The row then opens the home settings screen, which is the first screen
        // Utils.resetPreferredLauncherAndOpenChooser tries.
        activity.findViewById(R.id.rlSetHome).performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted().getAction());
        activity.findViewById(R.id.rlHelp).performClick();
        Intent help = nextStarted();
        // Help is told apart only by the extra isHelp set to true; the target screen is not
        // checked.
        assertTrue(help.getBooleanExtra("isHelp", false));
        activity.findViewById(R.id.rlPassword).performClick();
        // The password row reuses the set dialog under tag, and the new code replaces 1234.
        enter(passcode(activity, "tag"), "5678", "5678", "");
        assertEquals("5678", SharedData.getInstance().getAdminPassword());
        activity.findViewById(R.id.rlExit).performClick();
        // Exit only shows its confirmation here; no button is pressed, so Utils.disableLauncher
        // does not run.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        activity.findViewById(R.id.rlEnableApps).performClick();
        assertEquals(LockApps.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.btnContinue).performClick();
        // Continue returns to the launcher grid.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // Job 6: the lock list locks an app on Yes, unlocks it after the passcode, and the lock button toggles protection.
    @Test
    public void lockListLocksAndUnlocksAppsAndTogglesProtection() throws Exception {
        installApp("com.example.alpha", "Alpha");
        SharedData.getInstance().setAdminPassword("1234");
        LockApps activity = Robolectric.buildActivity(LockApps.class).setup().get();
        // A denial asks once more, a second denial asks no more.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // An array of the same length as the request, filled with denials, answers every
        // permission as refused.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(0, asked.requestedPermissions, denied);
        // Arguments are evaluated left to right, so the left is the old request and the right is
        // the new one that the inner assignment stores. The first denial thus makes a new request.
        // After the second denial the latest request is still the same object, so the screen stops
        // asking after two.
        assertNotSame(asked, asked = shadowOf(activity).getLastRequestedPermission());
        activity.onRequestPermissionsResult(0, asked.requestedPermissions, denied);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        RecyclerView grid = laidOut(activity.findViewById(R.id.rvApps));
        int alpha = -1;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if ("Alpha".contentEquals(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvAppName)).getText())) alpha = i;
        }
        // Tapping an unlocked app asks whether to lock it; Yes stores it as the first locked app.
        grid.findViewHolderForAdapterPosition(alpha).itemView.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.example.alpha", SharedData.getInstance().getLockAppsArray().get(0).getAppPackage());
        // A search keeps the lock mark.
        ((SearchView) activity.findViewById(R.id.search_et)).setQuery("alp", false);
        // After filtering, the bound row still shows the lock mark, so the search keeps each app's
        // locked state.
        assertEquals(View.VISIBLE, laidOut(grid).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgLock).getVisibility());
        ((SearchView) activity.findViewById(R.id.search_et)).setQuery("", false);

        // Tapping the now-locked row shows the unlock message. Yes then asks for the passcode
        // under fds, and the right code removes the app from the list.
        laidOut(grid).findViewHolderForAdapterPosition(alpha).itemView.performClick();
        assertEquals(app().getString(R.string.app_lock_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        enter(passcode(activity, "fds"), "1234", "", "");
        assertTrue(SharedData.getInstance().getLockAppsArray().isEmpty());

        grantProtectionHosts();
        // With another launcher as home, the lock asks for the home choice.
        ComponentName home = new ComponentName(app(), MainActivity.class);
        // Disabling this app's home activity means HOME no longer resolves to it, so Lock shows
        // the toast and leaves protection off. Enabling it again lets the next Lock succeed.
        app().getPackageManager().setComponentEnabledSetting(home, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        activity.findViewById(R.id.btnLock).performClick();
        assertEquals("App is not set as default home screen", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedData.getInstance().getSecurityEnabled());
        app().getPackageManager().setComponentEnabledSetting(home, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        activity.findViewById(R.id.btnLock).performClick();
        assertTrue(SharedData.getInstance().getSecurityEnabled());
        // Services started so far are cleared so that the start checked below comes only from
        // locking Alpha while protection is on.
        shadowOf(app()).clearStartedServices();
        laidOut(grid).findViewHolderForAdapterPosition(alpha).itemView.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ProtectionService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(SharedData.getInstance().getSecurityEnabled());
        activity.findViewById(R.id.btnLock).performClick();
        // Turning protection off again needs the passcode under fds.
        enter(passcode(activity, "fds"), "1234", "", "");
        assertFalse(SharedData.getInstance().getSecurityEnabled());
    }

    // Job 7: Done with the box ticked locks the app and pins a shortcut for a new label; unticked unlocks; this app is refused.
    @Test
    public void perAppLockAddsRemovesAndPinsShortcut() throws Exception {
        installApp("com.example.alpha", "Alpha");
        Intent intent = new Intent(app(), Create_Dynamic_Icon.class).putExtra("object", appInfo("Alpha", "com.example.alpha"));
        Create_Dynamic_Icon activity = Robolectric.buildActivity(Create_Dynamic_Icon.class, intent).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edit)).setText("Notes");
        // Done, with the box ticked and a new label, stores the lock and asks the system to pin a
        // shortcut labelled Notes.
        activity.findViewById(R.id.done_btn).performClick();
        idle();
        assertEquals("com.example.alpha", SharedData.getInstance().getLockAppsArray().get(0).getAppPackage());
        android.content.pm.ShortcutManager shortcuts = app().getSystemService(android.content.pm.ShortcutManager.class);
        // The loop polls at most 50 times, 100 ms apart, so it gives the pin about five seconds to
        // appear before the assertion.
        for (int i = 0; i < 50 && shortcuts.getPinnedShortcuts().isEmpty(); i++) Thread.sleep(100); // pinned on the screen's own thread
        assertEquals("Notes", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());

        // Locking it again stores it once; a lock made after the permissions were
        // granted starts protection.
        lockWithDone(intent);
        // A second Done for the same package still leaves one entry, so locking does not add
        // duplicates.
        assertEquals(1, SharedData.getInstance().getLockAppsArray().size());
        grantProtectionHosts();
        installApp("com.example.beta", "Beta");
        // Cleared so that the start checked below comes from locking Beta after both grants.
        shadowOf(app()).clearStartedServices();
        lockWithDone(new Intent(app(), Create_Dynamic_Icon.class).putExtra("object", appInfo("Beta", "com.example.beta")));
        assertEquals(2, SharedData.getInstance().getLockAppsArray().size());
        assertEquals(ProtectionService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // An app stored twice in a row is unlocked whole.
        SharedData.getInstance().saveLockAppsArray(new ArrayList<>(Arrays.asList(appInfo("Alpha", "com.example.alpha"), appInfo("Alpha", "com.example.alpha"))));

        // Unticking the box and pressing Done removes every stored entry for the package, both
        // duplicates included.
        Create_Dynamic_Icon again = Robolectric.buildActivity(Create_Dynamic_Icon.class, intent).setup().get();
        ((CheckBox) again.findViewById(R.id.checkbox)).setChecked(false);
        again.findViewById(R.id.done_btn).performClick();
        idle();
        assertTrue(SharedData.getInstance().getLockAppsArray().isEmpty());

        // This app's own package is refused with a dialog, and nothing is stored.
        Intent self = new Intent(app(), Create_Dynamic_Icon.class).putExtra("object", appInfo("ABC", app().getPackageName()));
        Create_Dynamic_Icon own = Robolectric.buildActivity(Create_Dynamic_Icon.class, self).setup().get();
        ((CheckBox) own.findViewById(R.id.checkbox)).setChecked(true);
        own.findViewById(R.id.done_btn).performClick();
        idle();
        assertEquals(app().getString(R.string.append_text_0083), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(SharedData.getInstance().getLockAppsArray().isEmpty());
    }

    /**
     * Opens the per-app screen for the intent's app, ticks the box and presses Done without
     * changing the label.
     */
    private static void lockWithDone(Intent intent) {
        Create_Dynamic_Icon screen = Robolectric.buildActivity(Create_Dynamic_Icon.class, intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.done_btn).performClick();
        idle();
    }

    // Job 8: the service's timer sees a locked app in front and brings up the lock screen; its passcode lets the app run.
    @Test
    public void protectionServiceShowsLockScreenWhosePasscodeLetsAppRun() throws Exception {
        SharedData.getInstance().setAdminPassword("1234");
        // The locked package is com.example.alpha.pro, while the usage stats put com.example.alpha
        // in front. No lock screen may start, so packages must match whole and not by a shared
        // prefix.
        SharedData.getInstance().saveLockAppsArray(new ArrayList<>(Collections.singletonList(appInfo("Alpha Pro", "com.example.alpha.pro"))));
        ShadowUsageStatsManager usage = shadowOf(app().getSystemService(UsageStatsManager.class));
        // A single daily record makes com.example.alpha the app used most recently: first seen a
        // minute ago and last used now.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.alpha").setFirstTimeStamp(System.currentTimeMillis() - 60000)
                .setLastTimeStamp(System.currentTimeMillis()).setLastTimeUsed(System.currentTimeMillis()).build());
        // An unlocked app whose package is part of a locked one's is not locked.
        ProtectionService free = Robolectric.buildService(ProtectionService.class).create().startCommand(0, 1).get();
        // The service's timer runs on real time, so the test waits two seconds before it checks
        // that nothing was started.
        Thread.sleep(2000);
        free.onDestroy();
        assertNull(shadowOf(app()).getNextStartedActivity());
        SharedData.getInstance().saveLockAppsArray(new ArrayList<>(Collections.singletonList(appInfo("Alpha", "com.example.alpha"))));
        // With the exact package locked, the loop waits at most 40 times 100 ms, about four
        // seconds, for the lock screen to start.
        ProtectionService service = Robolectric.buildService(ProtectionService.class).create().startCommand(0, 1).get();
        Intent lock = null;
        for (int i = 0; i < 40 && lock == null; i++) {
            Thread.sleep(100);
            lock = shadowOf(app()).getNextStartedActivity();
        }
        // Destroyed before the assertions, so its timer stops even when an assertion then fails.
        service.onDestroy();
        assertEquals(FakeLauncherActivity.class.getName(), lock.getComponent().getClassName());
        // The service keeps the package it blocked in a static field, which reset() clears before
        // each test.
        assertEquals("com.example.alpha", ProtectionService.lastAppWhichIsRestricted);

        // The lock screen is built from the very intent the service started.
        FakeLauncherActivity screen = Robolectric.buildActivity(FakeLauncherActivity.class, lock).setup().get();
        PasscodeDialog dialog = passcode(screen, "fds");
        // The lock screen's dialog cannot be dismissed, so the locked app stays covered until the
        // right code is typed.
        assertFalse(dialog.isCancelable());
        enter(dialog, "1234", "", "");
        // Moves the looper two seconds ahead so that delayed work queued after the right code
        // runs. The stored entry then allows the app to run, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(SharedData.getInstance().getLockAppsArray().get(0).isHasPermissionToRun());
        assertTrue(screen.isFinishing());
    }

    // Job 9: the hidden-apps drawer lists the stored apps; a tap launches one, a long press and Yes unhides it (row gone too).
    @Test
    public void hiddenAppsDrawerLaunchesAndUnhides() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        SharedData.getInstance().saveHiddenApplicationsModelArray(new ArrayList<>(Arrays.asList(
                appInfo("Alpha", "com.example.alpha"), appInfo("Beta", "com.example.beta"))));
        HiddenApps activity = Robolectric.buildActivity(HiddenApps.class).setup().get();
        RecyclerView grid = laidOut(activity.findViewById(R.id.lvApps));
        // Both stored hidden apps are listed.
        assertEquals(2, grid.getAdapter().getItemCount());
        // A tap launches the app, seen as a start whose component is in Beta's package.
        grid.findViewHolderForAdapterPosition(row(grid, "Beta")).itemView.performClick();
        assertEquals("com.example.beta", nextStarted().getComponent().getPackageName());

        // A long press followed by Yes removes Alpha from storage and from the adapter, so Beta
        // moves to position 0.
        grid.findViewHolderForAdapterPosition(row(grid, "Alpha")).itemView.performLongClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, SharedData.getInstance().getHiddenApplicationsModelArray().size());
        assertEquals("com.example.beta", SharedData.getInstance().getHiddenApplicationsModelArray().get(0).getAppPackage());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(0, row(grid, "Beta"));
    }

    // Job 10: the enable-apps screen marks the apps stored in the DB and saves the checked ones.
    @Test
    public void enableAppsShowsCheckStateAndSavesCheckedApps() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        // Saving Alpha to the Sugar table marks it as enabled before the screen reads the table.
        appInfo("Alpha", "com.example.alpha").save();
        EnableAppsActivity activity = Robolectric.buildActivity(EnableAppsActivity.class).setup().get();
        // The screen shows a dialog as soon as it opens.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        RecyclerView list = laidOut(activity.findViewById(R.id.lvApps));
        View alpha = list.findViewHolderForAdapterPosition(row(list, "Alpha")).itemView;
        View beta = list.findViewHolderForAdapterPosition(row(list, "Beta")).itemView;
        // Apps in the table show the select colour in the viewSelect background, and the other
        // apps show white.
        assertEquals(app().getColor(R.color.select_app_color), ((ColorDrawable) alpha.findViewById(R.id.viewSelect).getBackground()).getColor());
        assertEquals(app().getColor(R.color.white), ((ColorDrawable) beta.findViewById(R.id.viewSelect).getBackground()).getColor());

        // Tapping Beta checks it, and the done menu item saves every checked app. The set
        // comparison ignores order and duplicates.
        beta.performClick();
        shadowOf(activity).clickMenuItem(R.id.done);
        HashSet<String> saved = new HashSet<>();
        for (AppInfo info : SugarRecord.listAll(AppInfo.class)) saved.add(info.getAppPackage());
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.beta")), saved);
        assertTrue(activity.isFinishing());
    }

    // Job 11: the explainer's text follows the extra "name"; proceed returns 2 for CALL_LOG, 3 for the call ones, 1 else; cancel 0.
    @Test
    public void permissionExplainerShowsTextAndReturnsCodeByName() {
        String[] names = {"SMS", "CALL", "CALL_FROM_ADAPTER", "OUTGOING_CALL", "CALL_LOG", "ALL_FILE"};
        // Paired with names by index: for example, CALL_LOG must return 2, OUTGOING_CALL 3, and
        // SMS or ALL_FILE 1.
        int[] codes = {1, 1, 3, 3, 2, 1};
        for (int i = 0; i < names.length; i++) {
            PermissionDetailsActivity screen = explainer(names[i]);
            screen.findViewById(R.id.proceed).performClick();
            // The name is the assertion message, so a failure shows which extra returned the wrong
            // code.
            assertEquals(names[i], codes[i], shadowOf(screen).getResultCode());
            assertTrue(screen.isFinishing());
        }
        // A fresh screen checks that the CALL_LOG description is shown and that cancel returns 0
        // and finishes.
        PermissionDetailsActivity screen = explainer("CALL_LOG");
        assertEquals(app().getString(R.string.call_log_permission_description), ((TextView) screen.findViewById(R.id.description)).getText().toString());
        screen.findViewById(R.id.cancel_btn).performClick();
        assertEquals(0, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * Each call builds a new screen with the extra name set.
     */
    static PermissionDetailsActivity explainer(String name) {
        Intent intent = new Intent(app(), PermissionDetailsActivity.class).putExtra("name", name);
        return Robolectric.buildActivity(PermissionDetailsActivity.class, intent).setup().get();
    }

    // Job 12: at process start the application attaches the stored language, sets up Sugar and starts
    // ProtectionService when securityEnabled is stored.
    @Test
    public void processStartSetsUpAndStartsProtectionWhenEnabled() throws Exception {
        // The flag and the language are stored first, then Sugar is stopped so that onCreate has
        // to set it up again.
        SharedData.getInstance().setSecurityEnabled(true);
        LocaleHelper.setLocale(app(), "de");
        SugarContext.terminate();

        // The application is built by hand and taken through attachBaseContext and then onCreate,
        // the order Android uses at process start.
        ProtectionApp process = new ProtectionApp();
        process.attachBaseContext(((Application) app()).getBaseContext());
        process.onCreate();
        idle();
        assertEquals("de", process.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The count query works only if onCreate set Sugar up again after terminate.
        assertEquals(0, SugarRecord.count(AppInfo.class));
        // The static flag and the service start show that the stored securityEnabled turned
        // protection on.
        assertTrue(ProtectionApp.isProtectionEnabled);
        assertEquals(ProtectionService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
