/*
 * Robolectric tests that build a fully set-up MenuActivity, click its tiles and dialogs, and check
 * which intent starts next, which dialog or fragment appears, and which SharedData or
 * PackageManager state changes. Small helpers build the menu, read the next started activity's
 * class name, and find a shown fragment by type after letting the main looper run. The version
 * tests serve a JSON file from a local HttpServer on the port of api_base_url, then open the menu
 * and wait for its update dialog. State in AppLockTest and SharedData is reset before each test,
 * so no test depends on another's order.
 */
package com.zennolix.abc_privacy.activities;

import static com.zennolix.abc_privacy.AppLockTest.app;
import static com.zennolix.abc_privacy.AppLockTest.assertToast;
import static com.zennolix.abc_privacy.AppLockTest.enter;
import static com.zennolix.abc_privacy.AppLockTest.idle;
import static com.zennolix.abc_privacy.AppLockTest.laidOut;
import static com.zennolix.abc_privacy.AppLockTest.nextStarted;
import static com.zennolix.abc_privacy.AppLockTest.passcode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zennolix.abc_privacy.AppLockTest;
import com.zennolix.abc_privacy.MainActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.Premium_Feature.Premium_Vpn;
import com.zennolix.abc_privacy.stubserver.ApiServer;
import com.zennolix.abc_privacy.utils.AdiquateDisclosureDialogForContactList;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.ShortcutsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Menu hub: tiles, premium gate and dialog, version check, shortcuts sheet, icon disguise, contacts disclosure, antivirus. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void resetState() throws Exception {
        // Runs before every test because several tests change values that later ones read: admin
        // password, contacts pop-up flags and the stored icon position.
        AppLockTest.reset();
    }


    static MenuActivity menu() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and clickable.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    static String started() {
        // Throws NullPointerException if the next intent has no explicit component, as with the
        // chooser and view intents. Those tests read such intents through nextStarted directly.
        return nextStarted().getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MenuActivity activity, Class<T> type) {
        // DialogFragment.show commits its transaction asynchronously, so the looper must run
        // before the fragment is listed.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The isInstance check guards the unchecked cast. The first match in the manager's
            // list wins, and the method falls through to null when none matches.
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    // Each tile opens what onClick says, apps and contacts through the premium gate as written.
    @Test
    public void menuTilesOpenTheirScreens() {
        MenuActivity activity = menu();
        activity.findViewById(R.id.pictures).performClick();
        assertEquals(PicturesActivity.class.getName(), started());
        activity.findViewById(R.id.videos).performClick();
        assertEquals(VideosActivity.class.getName(), started());
        activity.findViewById(R.id.apps).performClick();
        // The apps tile must reach MainActivity with no premium purchase recorded, so the premium
        // gate lets it through.
        assertEquals(MainActivity.class.getName(), started());
        activity.findViewById(R.id.settings).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.browser).performClick();
        Intent browser = nextStarted();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The default is true, so this passes only if isHelp was put explicitly as false.
        assertFalse(browser.getBooleanExtra("isHelp", true));
        activity.findViewById(R.id.sms).performClick();
        // Here the default is false, so the sms tile must set isHelp to true.
        assertTrue(nextStarted().getBooleanExtra("isHelp", false));
        activity.findViewById(R.id.contacts).performClick();
        assertNotNull(shown(activity, AdiquateDisclosureDialogForContactList.class));
        // The first contacts tap showed the disclosure. With the first-time flag cleared, the same
        // tile goes straight to ContactsActivity.
        SharedData.getInstance().setIsContactsPopUpFirstTime(false);
        activity.findViewById(R.id.contacts).performClick();
        assertEquals(ContactsActivity.class.getName(), started());
        activity.findViewById(R.id.card_callhistory_ll).performClick();
        // This card opens an alert titled Antivirus rather than starting an activity.
        assertEquals("Antivirus", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        activity.findViewById(R.id.memo).performClick();
        assertEquals(MemoListingScreen.class.getName(), started());
        activity.findViewById(R.id.help).performClick();
        assertEquals(FilesActivity.class.getName(), started());
        activity.findViewById(R.id.forgot_password).performClick();
        assertNotNull(shown(activity, ShortcutsDialog.class));
        activity.findViewById(R.id.change_app_icon).performClick();
        assertEquals(SelectAppIconActivity.class.getName(), started());
        activity.findViewById(R.id.lock_btn).performClick();
        assertEquals(PasswordActivity.class.getName(), started());
        // The lock button also finishes the menu, so returning needs the passcode again.
        assertTrue(activity.isFinishing());
    }

    // The premium dialog's upgrade shows the Premium_Vpn offer, which closes and writes nothing.
    @Test
    public void premiumDialogUpgradeShowsOfferThatGrantsNothing() {
        MenuActivity activity = menu();
        activity.show_premium_dialog();
        Dialog premium = ShadowDialog.getLatestDialog();
        // The dynamic_text view is hidden when the dialog is opened directly.
        assertEquals(View.GONE, premium.findViewById(R.id.dynamic_text).getVisibility());
        premium.findViewById(R.id.upgrade).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof Premium_Vpn);
        // Upgrade dismisses the premium dialog before the Premium_Vpn offer becomes the latest
        // dialog.
        assertFalse(premium.isShowing());
        offer.findViewById(R.id.premium_close_btn).performClick();
        assertFalse(offer.isShowing());
        // Closing the offer leaves the "DATA" preferences without a premium_status key.
        assertFalse(activity.getSharedPreferences("DATA", 0).contains("premium_status"));
    }

    /** Opens the menu while the stand-in server reports the given versions; returns the update dialog, if any. */
    static AlertDialog versionDialog(int latest, int min) throws Exception {
        // For latest 5 and min 3 the file holds
        // {"latest_version_code":5,"min_supported_version_code":3}.
        File data = File.createTempFile("api-data", ".json");
        Files.write(data.toPath(), ("{\"latest_version_code\":" + latest + ",\"min_supported_version_code\":" + min + "}").getBytes());
        // The server listens on the port taken from api_base_url, so the app's version request
        // reaches this file.
        HttpServer server = ApiServer.start(Uri.parse(app().getString(R.string.api_base_url)).getPort(), data.toPath());
        try {
            menu();
            // The dialog appears asynchronously. The loop polls up to 50 times at 100 ms, about
            // five seconds, running the looper each time, and returns null if nothing appears.
            for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(100);
                idle();
            }
            return ShadowAlertDialog.getLatestAlertDialog();
        } finally {
            // The finally block stops the server and deletes the file even if building the menu
            // throws, so the port is free for the next test.
            server.stop(0);
            data.delete();
        }
    }

    // A newer version on the server brings the update dialog; a forced one has no "No" and can't be cancelled.
    @Test
    public void versionCheckShowsForcedUpdateWithoutNo() throws Exception {
        // The two version tests differ only in min_supported_version_code, 3 here and 1 below,
        // which decides forced versus optional.
        AlertDialog forced = versionDialog(5, 3);
        assertNotNull(forced);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(app().getString(R.string.yes_label), forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes starts an ACTION_VIEW intent, not one of the app's activities.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void versionCheckOptionalUpdateKeepsNo() throws Exception {
        AlertDialog optional = versionDialog(5, 1);
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    // Every row of the shortcuts sheet does what the code says.
    @Test
    public void shortcutsSheetRowsDoWhatTheySay() {
        MenuActivity activity = menu();
        activity.findViewById(R.id.forgot_password).performClick();
        // requireView throws IllegalStateException if the sheet has not created its view.
        View sheet = shown(activity, ShortcutsDialog.class).requireView();
        sheet.findViewById(R.id.cl_change_icon).performClick();
        assertEquals(SelectAppIconActivity.class.getName(), started());
        sheet.findViewById(R.id.cl_change_password).performClick();
        // The passcode helpers drive the change-password flow. Entering 4321 twice must make it
        // the admin password.
        enter(passcode(activity, "tag"), "4321", "4321", "");
        assertEquals("4321", SharedData.getInstance().getAdminPassword());
        sheet.findViewById(R.id.ll_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text must contain details?id= plus this package name directly followed by a
        // newline.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app().getPackageName() + "\n"));
        sheet.findViewById(R.id.ll_help).performClick();
        assertTrue(nextStarted().getBooleanExtra("isHelp", false));
        sheet.findViewById(R.id.ll_show_my_location).performClick();
        assertTrue(nextStarted().getBooleanExtra("isPinLocation", false));
        sheet.findViewById(R.id.cl_call_history).performClick();
        Intent calls = nextStarted();
        assertEquals(CallHistoryActivity.class.getName(), calls.getComponent().getClassName());
        // The call-history row sets call_history to true, which the default of false would
        // otherwise hide.
        assertTrue(calls.getBooleanExtra("call_history", false));
        sheet.findViewById(R.id.ll_lock_app).performClick();
        assertEquals(PasswordActivity.class.getName(), started());
        // Like the menu's lock button, this row finishes the menu after starting PasswordActivity.
        assertTrue(activity.isFinishing());
    }

    // Nine icons; a tap enables the chosen launcher alias and disables the stored one.
    @Test
    public void iconDisguiseSwitchesLauncherAlias() throws Exception {
        PackageManager pm = app().getPackageManager();
        // Nine aliases, matching the nine adapter items asserted below.
        String[] aliases = {"SplashActivityAlias", "SplashActivityFirst", "SplashActivitySecond", "SplashActivityThird",
                "SplashActivityAliasPrivacy", "SplashActivityFourth", "SplashActivityFifth", "SplashActivitySixth", "SplashActivitySeventh"};
        for (String alias : aliases) {
            // MATCH_DISABLED_COMPONENTS lets the lookup find aliases that are currently disabled.
            // Every alias must point at PasswordActivity.
            ActivityInfo info = pm.getActivityInfo(new ComponentName(app(), "com.zennolix.abc_privacy.activities." + alias), PackageManager.MATCH_DISABLED_COMPONENTS);
            assertEquals(PasswordActivity.class.getName(), info.targetActivity);
        }
        SelectAppIconActivity activity = Robolectric.buildActivity(SelectAppIconActivity.class).setup().get();
        // An alert dialog is already showing when the icon screen opens.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The RecyclerView must be laid out before findViewHolderForAdapterPosition returns a
        // holder.
        RecyclerView icons = laidOut(activity.findViewById(R.id.iconRcv));
        assertEquals(9, icons.getAdapter().getItemCount());
        // Position 2 is the third alias in the list above, SplashActivitySecond.
        icons.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        ComponentName first = new ComponentName(app(), "com.zennolix.abc_privacy.activities.SplashActivityAlias");
        ComponentName chosen = new ComponentName(app(), "com.zennolix.abc_privacy.activities.SplashActivitySecond");
        // After reset the stored alias is SplashActivityAlias, so choosing another icon disables
        // it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(first));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(chosen));
        assertEquals(2, SharedData.getInstance().getLastPositionOfAppIcon());
    }

    // Okay needs the tick; with it the flags are stored and contacts open; cancel closes.
    @Test
    public void contactsDisclosureNeedsTickThenOpensContacts() {
        MenuActivity activity = menu();
        activity.findViewById(R.id.contacts).performClick();
        AdiquateDisclosureDialogForContactList disclosure = shown(activity, AdiquateDisclosureDialogForContactList.class);
        Dialog dialog = disclosure.getDialog();
        // Okay without the tick only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.okay_btn).performClick();
        assertToast(R.string.please_accept_text);
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.okay_btn).performClick();
        assertEquals(ContactsActivity.class.getName(), started());
        assertFalse(SharedData.getInstance().getIsContactsPopUpFirstTime());
        assertTrue(SharedData.getInstance().getAcceptPrivacyPolicy());

        // A fresh instance under the tag "again" tests cancel, because the first one was closed by
        // Okay.
        AdiquateDisclosureDialogForContactList.newInstance().show(activity.getSupportFragmentManager(), "again");
        idle();
        Dialog again = ((AdiquateDisclosureDialogForContactList) activity.getSupportFragmentManager().findFragmentByTag("again")).getDialog();
        again.findViewById(R.id.cancel_btn).performClick();
        idle();
        // Cancel removes the fragment, so the tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("again"));
    }

    // The antivirus screen opens with its three buttons.
    @Test
    public void antivirusScreenShowsThreeButtons() {
        AntivirusMainActivity activity = Robolectric.buildActivity(AntivirusMainActivity.class).setup().get();
        for (int id : new int[]{R.id.mobile_malware_detection, R.id.wifi_security_detection, R.id.junk_clean}) {
            // isShown needs the view and all its ancestors to be visible and attached, so each
            // button must really be on screen.
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
