/*
 * Home menu screen of a privacy vault: it wires a grid of tiles to feature screens, sends some
 * taps through a premium or free-trial gate, and asks the server for the latest app version when
 * it is created. Server replies arrive in dataOnSuccess, which picks its parsing branch from the
 * int field flag; each request must set flag first. Before gating, callers set isVPNModuleClicked,
 * which decides whether the premium dialog shows the server-supplied text in myIPDynamicText. The
 * hide-icon tile turns a launcher alias component on or off and keeps a SharedData flag in step
 * with it. onActivityResult drives the default-SMS hand-off and the outgoing-call permission
 * request that follow PermissionDetailsActivity.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.MainActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.Premium_Feature.Premium_Vpn;
import com.zennolix.abc_privacy.activities.vpn.Splash.Splash_Class;
import com.zennolix.abc_privacy.interfaces.APIResponseLoader;
import com.zennolix.abc_privacy.network.APIManager;
import com.zennolix.abc_privacy.utils.AdiquateDisclosureDialogForContactList;
import com.zennolix.abc_privacy.utils.Constants;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.ShortcutsDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Acts as the single click listener for every tile, as the passcode receiver, and as the response
 * loader for its own APIManager, so all three kinds of callback land on this instance.
 */
public  class MenuActivity extends BaseActivity implements View.OnClickListener, OnSuccessPasscode, APIResponseLoader {

    /**
     * Tile views; onClick tells them apart by reference identity, so each must be the exact object
     * returned by findViewById in onCreate.
     */
    ImageView apps;
    ImageView settings;
    ImageView browser;
    ImageView sms;
    /**
     * call_history gets no listener of its own; taps on that tile are handled through its parent
     * card, call_history_parent_ll.
     */
    ImageView pictures, videos, call_history;
    CardView call_history_parent_ll;
    ImageView contacts;
    ImageView memo;
    ImageView help;
    CircleImageView lock_btn;
    CircleImageView forgot_password;
    CircleImageView change_app_icon;
    CircleImageView hide_icon_civ;

    /**
     * Built with this activity as both context and loader, so every response it delivers comes
     * back through dataOnSuccess.
     */
    private APIManager apiManager;

    private Library library;

    /**
     * Read only in the flag 2 branch of dataOnSuccess and matched against "vpn", "hideApp" and
     * "contacts"; the empty default matches no branch, so nothing opens.
     */
    private String whichModuleToOpen = "";
    /**
     * Tag for the request in flight: 1 stores IP text, 2 checks the subscription, 3 checks for an
     * app update; any other value makes dataOnSuccess ignore the reply.
     */
    private int flag = 0;
    /**
     * HTML shown in the premium dialog on the VPN path; it stays empty until a flag 1 reply
     * carries non-empty text.
     */
    private String myIPDynamicText = "";

    private String currentEmail;

    /**
     * Set by each caller before gating; show_premium_dialog reads it to decide whether the dynamic
     * text is visible.
     */
    private boolean isVPNModuleClicked = false;
    /**
     * Returned as-is by isFreeTrialActivated; while it holds true the premium gate lets any user
     * through.
     */
    private boolean isAllowedForFreeUsage = true;

    SharedPreferences home_fragment_shared_pref;
    /**
     * Snapshot of the stored premium status, read once in onCreate; a later change in preferences
     * is seen only when the activity is created again.
     */
    boolean is_premium_home;

    /**
     * Holds the most recent premium dialog so its button lambdas can dismiss it; each
     * show_premium_dialog call replaces it with a new Dialog.
     */
    Dialog dialog_home_Activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_new_ui);

        // The Library instance is kept for openSpecificModule, which calls its network check
        // before gating.
        library = new Library(this, new Constants());

        // The same "DATA" file also receives the VPN consent flag written in showVpnPrivacyDialog.
        home_fragment_shared_pref = getSharedPreferences("DATA",Context.MODE_PRIVATE);

        // When the key is absent the status is false, so a fresh install starts as non-premium.
        if(home_fragment_shared_pref != null){
            if(home_fragment_shared_pref.contains("premium_status")){
                is_premium_home=home_fragment_shared_pref.getBoolean("premium_status",false);
            }
            else{
                is_premium_home = false;
            }
        }

        call_history_parent_ll = findViewById(R.id.card_callhistory_ll);

        // Each lookup is null-checked, so a layout without that id leaves the tile inert instead
        // of crashing; setClipToOutline clips the image to the view's outline shape.
        pictures = findViewById(R.id.pictures);
        if (pictures != null) {
            pictures.setClipToOutline(true);
            pictures.setOnClickListener(this);
        }

        videos = findViewById(R.id.videos);
        if (videos != null) {
            videos.setClipToOutline(true);
            videos.setOnClickListener(this);
        }

        apps = findViewById(R.id.apps);
        if (apps != null) {
            apps.setClipToOutline(true);
            apps.setOnClickListener(this);
        }

        settings = findViewById(R.id.settings);
        if (settings != null) {
            settings.setClipToOutline(true);
            settings.setOnClickListener(this);
        }

        browser = findViewById(R.id.browser);
        if (browser != null) {
            browser.setClipToOutline(true);
            browser.setOnClickListener(this);
        }

        sms = findViewById(R.id.sms);
        if (sms != null) {
            sms.setClipToOutline(true);
            sms.setOnClickListener(this);
        }

        contacts = findViewById(R.id.contacts);
        if (contacts != null) {
            contacts.setClipToOutline(true);
            contacts.setOnClickListener(this);
        }

        // Only clipped here; the click listener for this tile is attached to
        // call_history_parent_ll below.
        call_history = findViewById(R.id.call_history);
        if (call_history != null) {
            call_history.setClipToOutline(true);
        }

        memo = findViewById(R.id.memo);
        if (memo != null) {
            memo.setClipToOutline(true);
            memo.setOnClickListener(this);
        }

        help = findViewById(R.id.help);
        if (help != null) {
            help.setClipToOutline(true);
            help.setOnClickListener(this);
        }

        lock_btn = findViewById(R.id.lock_btn);
        if (lock_btn != null) {
            lock_btn.setOnClickListener(this);
        }

        forgot_password = findViewById(R.id.forgot_password);
        if (forgot_password != null) {
            forgot_password.setOnClickListener(this);
        }

        if(call_history_parent_ll != null) {
            call_history_parent_ll.setOnClickListener(this);
        }

        // Wired with its own lambda, so taps on this button never reach onClick.
        change_app_icon = findViewById(R.id.change_app_icon);
        if(change_app_icon != null) {
            change_app_icon.setOnClickListener(v -> {
                Intent intent = new Intent(MenuActivity.this, SelectAppIconActivity.class);
                startActivity(intent);
            });
        }

        hide_icon_civ = findViewById(R.id.hide_icon_civ);
        if(hide_icon_civ != null) {
            hide_icon_civ.setOnClickListener(v -> {
                // Three paths by API level: Q (29) and R (30) each show a tutorial prompt, every
                // other level goes through the outgoing-call permission flow.
                int sdkVersion = Build.VERSION.SDK_INT;
                String message;
                String buttonText;
                DialogInterface.OnClickListener listener;
                if (sdkVersion != Build.VERSION_CODES.R && sdkVersion != Build.VERSION_CODES.Q) {
                    // Launched with request code 2, so its result is handled by case 2 of
                    // onActivityResult, where result code 3 requests PROCESS_OUTGOING_CALLS.
                    Intent permissionIntent = new Intent(this, PermissionDetailsActivity.class);
                    permissionIntent.putExtra("name", "OUTGOING_CALL");
                    startActivityForResult(permissionIntent, 2);
                    // The prompt text depends on the current hidden state, so the same button
                    // offers to hide or to unhide.
                    message = getString(SharedData.getInstance().isIconHidden() ? 2131952154 : 2131951836);
                    buttonText = getString(R.string.yes_label);
                    // toggles the launcher alias once the outgoing call permission is granted
                    listener = (dialog, which) -> {
                        // If the permission is still missing when the user taps yes, the listener
                        // does nothing and the icon state is left unchanged.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, getString(R.string.applying_changes), Toast.LENGTH_SHORT).show();
                            PackageManager packageManager = getPackageManager();
                            // The enabled state of this alias component is what actually shows or
                            // hides the entry; isLauncherIconVisible reads the same component, and
                            // SharedData is flipped alongside it so both agree.
                            ComponentName componentName = new ComponentName(this, "com.zennolix.abc_privacy.activities.SplashActivityAlias");
                            if (SharedData.getInstance().isIconHidden()) {
                                SharedData.getInstance().setIconHidden(false);
                                // DONT_KILL_APP lets the component change apply without the system
                                // stopping this process.
                                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                            } else {
                                SharedData.getInstance().setIconHidden(true);
                                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                            }
                            // The confirmation toast appears 3000 ms later and reads the flag
                            // after it was flipped, so it reports the new state.
                            new Handler().postDelayed(() ->
                                    Toast.makeText(this, SharedData.getInstance().isIconHidden() ? getString(R.string.icon_hidden) : getString(R.string.icon_unhidden), Toast.LENGTH_SHORT).show(), 3000);
                        }
                    };
                } else if (sdkVersion == Build.VERSION_CODES.Q) {
                    message = getString(2131951658);
                    buttonText = getString(2131952176);
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MenuActivity.this, BrowserActivity.class);
                            intent.putExtra("isHelp", false);
                            intent.putExtra("isPrivacyPolicy", false);
                            intent.putExtra("isHideAppTutorial", true);
                            MenuActivity.this.startActivity(intent);
                        }
                    };
                } else {
                    message = getString(2131951657);
                    buttonText = getString(2131952176);
                    listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MenuActivity.this, BrowserActivity.class);
                            intent.putExtra("isHelp", false);
                            intent.putExtra("isPrivacyPolicy", false);
                            intent.putExtra("isHideAppTutorial", true);
                            MenuActivity.this.startActivity(intent);
                        }
                    };
                }
                // Whichever branch ran, this shows one message with a single button bound to the
                // chosen listener.
                Library.messageBox(this, message, buttonText, listener);
            });
            // INVISIBLE keeps the tile's layout space but stops it from receiving taps, so the
            // listener above is not reachable while it stays this way.
            hide_icon_civ.setVisibility(View.INVISIBLE);
        }

        apiManager = new APIManager(this, this);
        // flag must be 3 before the call so the reply is parsed as version data in dataOnSuccess.
        flag = 3;
        apiManager.getLatestVersion();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Only an explicit DISABLED state counts as hidden; COMPONENT_ENABLED_STATE_DEFAULT or ENABLED
     * both return true.
     */
    private boolean isLauncherIconVisible() {
        ComponentName componentName = new ComponentName(this, "com.zennolix.abc_privacy.activities.SplashActivityAlias");
        PackageManager pm = getPackageManager();
        int state = pm.getComponentEnabledSetting(componentName);
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("HardwareIds")
    private String getImei() {
        try {
            TelephonyManager mTelephonyManager;
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return mTelephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Starts a named activity inside another package through an explicit component and passes a
     * "data" bundle flagged isComingFromPrivacyApp; if the launch throws, for example because that
     * package is missing, it shows a toast and opens the store page instead, and a second failure
     * is only logged.
     */
    private void openAntivirusExternalApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.zennolix.antivirus", "com.zennolix.antivirus.MainActivityMobileScan"));
            Bundle bundle = new Bundle();
            bundle.putBoolean("isComingFromPrivacyApp", true);
            intent.putExtra("data", bundle);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, 2131951796, Toast.LENGTH_SHORT).show();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.zennolix.antivirus")));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * The network check runs first, but gating goes ahead regardless of its outcome.
     */
    public void openSpecificModule(String moduleName)
    {
        library.haveNetworkConnection();
        isPremiumAndORFreeTrialActivated(moduleName);
    }

    /**
     * A user who is premium or allowed free usage is routed by module name; every other user gets
     * the premium dialog. Names other than hideApp and contacts, "vpn" included, pass the gate
     * without starting anything in this method.
     */
    public void isPremiumAndORFreeTrialActivated(String moduleName) {

        if (is_premium_home == true || isFreeTrialActivated()) {
            if (!(moduleName.equals("vpn"))) {
                Intent intent;

                if (moduleName.equals("hideApp")) {
                    Toast.makeText(MenuActivity.this, getString(R.string.click_to_hide_apps), Toast.LENGTH_SHORT).show();
                    intent = new Intent(MenuActivity.this, MainActivity.class);
                    startActivity(intent);
                } else if (moduleName.equals("contacts")) {
                    Toast.makeText(MenuActivity.this, getString(R.string.contact_list_security), Toast.LENGTH_SHORT).show();
                    // On the first contacts visit a disclosure dialog is shown instead of
                    // ContactsActivity; otherwise the list opens directly.
                    boolean isSloganExists = SharedData.getInstance().getIsContactsPopUpFirstTime();
                    if(isSloganExists){
                        AdiquateDisclosureDialogForContactList contactsDialog = AdiquateDisclosureDialogForContactList.newInstance();
                        contactsDialog.show(getSupportFragmentManager(), "");
                    }else {
                        intent = new Intent(MenuActivity.this, ContactsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } else {
            // The premium dialog's content depends on isVPNModuleClicked, which the caller set
            // before entering here.
            show_premium_dialog();
            return;
        }


    }

    /**
     * Shared entry point for tile taps and for VPN consent, so every gated module goes through the
     * same checks.
     */
    public void handleModuleViaSubscriptionChecks(String moduleName) {

        openSpecificModule(moduleName);
    }

    @Override
    public void dataOnSuccess(Object results) {
        try {
            if (flag == 1) {
                // A null result would throw here; the outer catch absorbs it and the version check
                // chained below is not sent.
                String strResponse = results.toString();
                if (strResponse != null && !strResponse.equals("")) {
                    myIPDynamicText = strResponse;
                }

                // Chains the version check after the IP text arrives, resetting flag first so that
                // reply takes the flag 3 branch.
                flag = 3;
                apiManager.getLatestVersion();
            } else if (flag == 2) {
                String strResponse = results.toString();
                // Expects "status" and "expiry_date" keys; if either is missing, JSONException
                // goes to the outer catch, so no module opens and no dialog appears.
                JSONObject jsonObject = new JSONObject(strResponse);
                String msg = jsonObject.getString("status");
                String expiry = jsonObject.getString("expiry_date");
                // The expiry string and the computed expired state are both saved, even when
                // access is then refused.
                SharedData.getInstance().setUserExpiry(expiry);
                boolean expired = checkIsExpired(expiry);
                SharedData.getInstance().setUserExpiryStatus(expired);
                // Opens the module only when the date has not passed and the server says
                // "allowed"; for example status "allowed" with a past expiry still shows the
                // premium dialog.
                if (!expired && msg.equals("allowed")) {
                    Intent intent;

                    // Unlike the local gate, this path does launch the VPN screen for "vpn".
                    if (whichModuleToOpen.equals("vpn")) {
                        intent = new Intent(MenuActivity.this, Splash_Class.class);
                        startActivity(intent);
                    } else if (whichModuleToOpen.equals("hideApp")) {
                        Toast.makeText(MenuActivity.this, getString(R.string.click_to_hide_apps), Toast.LENGTH_SHORT).show();
                        intent = new Intent(MenuActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else if (whichModuleToOpen.equals("contacts")) {
                        Toast.makeText(MenuActivity.this, getString(R.string.contact_list_security), Toast.LENGTH_SHORT).show();
                        boolean isSloganExists = SharedData.getInstance().getIsContactsPopUpFirstTime();
                        if(isSloganExists){
                            AdiquateDisclosureDialogForContactList contactsDialog = AdiquateDisclosureDialogForContactList.newInstance();
                            contactsDialog.show(getSupportFragmentManager(), "");
                        }else {
                            intent = new Intent(MenuActivity.this, ContactsActivity.class);
                            startActivity(intent);
                        }
                    }

                } else {
                    show_premium_dialog();
                }

            } else if (flag == 3) {
                String strResponse = results.toString();
                if (strResponse != null && !strResponse.equals("")) {
                    // Both booleans are required; a reply without one of them throws and the
                    // update dialog is skipped.
                    JSONObject jsonObject = new JSONObject(strResponse);
                    boolean update_app = jsonObject.getBoolean("update_app");
                    boolean force_update = jsonObject.getBoolean("force_update");

                    if (update_app) {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                        // A forced update cannot be cancelled and, with no No button added, leaves
                        // only Yes, which dismisses the dialog and opens the store page.
                        if (force_update){
                            alertDialogBuilder.setCancelable(false);
                        }else{
                            alertDialogBuilder.setCancelable(true);
                        }

                        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                        alertDialogBuilder.setMessage(getString(R.string.new_version_message));
                        alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                        alertDialogBuilder
                                .setPositiveButton(getString(R.string.yes_label),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // open the store page of the app
                                                try {
                                                    String url = "https://play.google.com/store/apps/details?id=com.zennolix.abc_privacy";
                                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                                    i.setData(Uri.parse(url));
                                                    startActivity(i);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                        // The No button exists only for optional updates and simply dismisses.
                        if (!force_update) {
                            alertDialogBuilder.setNegativeButton(getString(R.string.no_label),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                        }

                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                    }
                }

            }
        } catch (Exception e) {
            // Any failure in a branch is printed and swallowed, leaving the screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * Compares a "yyyy-MM-dd hh:mm:ss" string, parsed in the default locale and time zone, against
     * now; "2020-01-01 10:00:00" gives true, "2999-12-31 11:59:59" gives false, and text that
     * fails to parse gives false, so it counts as not expired.
     */
    public boolean checkIsExpired(String value) {

        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date facebookdt = null;
        Date today = new Date();

        try {
            facebookdt = sdf.parse(value);
            if (today.after(facebookdt)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Both branches send the same request with code 1, so the rationale check does not change what
     * the user is asked.
     */
    public void checkPermissionsForEmail() {
        String[] INITIAL_PERMS = {Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(this, INITIAL_PERMS, 1);
        } else {
            ActivityCompat.requestPermissions(this, INITIAL_PERMS, 1);
        }
    }

    /**
     * Returns the field unchanged; no other condition takes part.
     */
    private boolean isFreeTrialActivated() {
        return isAllowedForFreeUsage;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Results with code 0 come from the role request or the change-default intent launched
            // in case 2; RESULT_OK means the user accepted, so the SMS screen opens.
            case 0:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(MenuActivity.this, getString(R.string.sms_has_been_set_as_default), Toast.LENGTH_SHORT).show();

                    Intent smsIntent = new Intent(MenuActivity.this, SMSActivity.class);
                    startActivity(smsIntent);
                }
                break;

            // Results with code 2 come from PermissionDetailsActivity: result code 1 starts the
            // default-SMS flow, result code 3 asks for the outgoing-call permission.
            case 2:

                if (resultCode == 1) {
                    // From Q on, default SMS is a role owned through RoleManager; older levels use
                    // the Telephony change-default intent below.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        RoleManager roleManager = getSystemService(RoleManager.class);
                        if (!roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                            // The request is not available.
                            return;
                        }
                        // If the role is already held the SMS screen opens at once; otherwise the
                        // role request's answer comes back as code 0.
                        if (roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                            Toast.makeText(MenuActivity.this, getString(R.string.sms_has_been_set_as_default), Toast.LENGTH_SHORT).show();

                            Intent smsIntent = new Intent(MenuActivity.this, SMSActivity.class);
                            startActivity(smsIntent);
                        } else {
                            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);
                            startActivityForResult(intent, 0);
                        }
                    } else {
                        // Enables the SMS activity component before asking to become the default
                        // app.
                        ComponentName componentName = new ComponentName(this, SMSActivity.class);
                        getPackageManager().setComponentEnabledSetting(
                                componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);

                        if (!"com.zennolix.abc_privacy".equals(Telephony.Sms.getDefaultSmsPackage(MenuActivity.this))) {

                            // The current default SMS package is stored before the switch request,
                            // which also returns as code 0.
                            SharedData.getInstance().setDefaultAppPackageName(Telephony.Sms.getDefaultSmsPackage(this));
                            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, "com.zennolix.abc_privacy");
                            startActivityForResult(intent, 0);

                        } else {
                            Toast.makeText(MenuActivity.this, getString(R.string.sms_has_been_set_as_default), Toast.LENGTH_SHORT).show();
                            Intent smsIntent = new Intent(MenuActivity.this, SMSActivity.class);
                            startActivity(smsIntent);
                        }
                    }
                }
                if (resultCode == 3) {
                    // Only permissions not yet granted are collected, so nothing is requested when
                    // PROCESS_OUTGOING_CALLS is already held.
                    ArrayList<String> permissionsNeeded = new ArrayList<String>();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED)
                        permissionsNeeded.add(Manifest.permission.PROCESS_OUTGOING_CALLS);

                    String[] permissionsToCheck = new String[permissionsNeeded.size()];
                    permissionsToCheck = permissionsNeeded.toArray(permissionsToCheck);
                    if (!permissionsNeeded.isEmpty()) {
                        ActivityCompat.requestPermissions(this, permissionsToCheck, 0);
                    }
                }
                // Ends case 2 the same way a break would, since nothing follows the switch.
                return;
            default:
                break;
        }
    }

    /**
     * Consent gate for the VPN module: the Continue button stays disabled until the checkbox is
     * ticked, and consent is recorded before gating runs.
     */
    private void showVpnPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);
        TextView tvPrivacyPolicy = dialogView.findViewById(R.id.tvPrivacyPolicy);
        CheckBox cbAgree = dialogView.findViewById(R.id.cbAgree);
        Button btnVisitWebsite = dialogView.findViewById(R.id.btnVisitWebsite);

        String policyText = "<h3>Protection de Vos Données Privées</h3><br>" +
                "<b>1. Protection des Applications (App Lock)</b><br>" +
                "Notre fonction de verrouillage sécurisé :<br>" +
                "• Protège vos applications sensibles par mot de passe<br>" +
                "• Stocke les paramètres uniquement sur votre appareil<br>" +
                "• Utilise un système de protection en temps réel<br>" +
                "• Ne collecte aucune donnée sur votre utilisation<br><br>" +
                
                "<b>2. Protection des Fichiers</b><br>" +
                "Pour vos photos et vidéos privées :<br>" +
                "• Stockage crypté sur votre appareil uniquement<br>" +
                "• Accès protégé par mot de passe<br>" +
                "• Aucun envoi vers des serveurs externes<br>" +
                "• Contrôle total sur vos médias<br><br>" +
                
                "<b>3. Protection des Contacts</b><br>" +
                "Pour sécuriser vos contacts confidentiels :<br>" +
                "• Masquage des informations suivantes :<br>" +
                "• Nous collectons ces informations suiavant de même que les contacts des reseaux sociaux mais tout reste sur votre telephone pour le masquage, rien n est envoyé sur un serveur distant :<br>" +
                "  - Noms et prénoms<br>" +
                "  - Numéros de téléphone<br>" +
                "  - Informations de contact<br>" +
                "• Stockage sécurisé sur votre appareil uniquement<br>" +
                "• Aucun envoi vers des serveurs externes<br><br>" +
                
                "<b>Contact et Support</b><br>" +
                "Pour toute question sur la protection de vos données :<br>" +
                "Email : contact@privacy.example<br>" +
                "Adresse : 1 RUE EXEMPLE<br>" +
                "00000 VILLE EXEMPLE<br><br>";

        // FROM_HTML_MODE_COMPACT renders the inline tags in the policy text as styled lines.
        tvPrivacyPolicy.setText(Html.fromHtml(policyText, Html.FROM_HTML_MODE_COMPACT));

        btnVisitWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacypolicy/"));
                startActivity(browserIntent);
            }
        });

        builder.setView(dialogView);
        // A null listener here, followed by a replacement after show(), keeps the dialog open on
        // click; getButton returns null before show(), so this order is required.
        builder.setPositiveButton("Continuer", null);
        builder.setNegativeButton("Annuler", new OnCancelVpnListener());

        AlertDialog dialog = builder.create();
        // Back and outside taps cannot close it; only Annuler or a ticked Continue do.
        dialog.setCancelable(false);
        dialog.show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);

        // Unticking the box disables Continue again, so consent has to stay ticked at the moment
        // of tapping.
        cbAgree.setOnClickListener(v -> positiveButton.setEnabled(cbAgree.isChecked()));

        positiveButton.setOnClickListener(v -> {
            if (cbAgree.isChecked()) {
                SharedPreferences prefs = getSharedPreferences("DATA", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // apply writes asynchronously, so the flag may not yet be on disk when gating
                // starts.
                editor.putBoolean("vpn_consent", true);
                editor.apply();

                // Set before gating so a refused user sees the dynamic text in the premium dialog.
                isVPNModuleClicked = true;
                handleModuleViaSubscriptionChecks("vpn");
                dialog.dismiss();
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity; it only dismisses.
     */
    static class OnCancelVpnListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Branches that set intent fall through to the shared startActivity at the end; branches that
     * manage their own navigation return early.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        if (v == pictures) {
            Toast.makeText(MenuActivity.this, getString(R.string.pictures_folder), Toast.LENGTH_SHORT).show();
            intent = new Intent(MenuActivity.this, PicturesActivity.class);
        } else if (v == videos) {
            Toast.makeText(MenuActivity.this, getString(R.string.videos_folder), Toast.LENGTH_SHORT).show();
            intent = new Intent(MenuActivity.this, VideosActivity.class);
        } else if (v == apps) {
            // Cleared so the premium dialog, if shown, hides the VPN-specific text.
            isVPNModuleClicked = false;
            handleModuleViaSubscriptionChecks("hideApp");
            return;
        } else if (v == settings) {
            try {
                // Share sheet with the app's store link; a failed launch is ignored silently.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.zennolix.abc_privacy" + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
            }
            return;
        } else if (v == browser) {
            Toast.makeText(MenuActivity.this, getString(R.string.web_browser_pro), Toast.LENGTH_SHORT).show();
            intent = new Intent(MenuActivity.this, BrowserActivity.class);
            intent.putExtra("isHelp", false);
        } else if (v == sms) {
            Toast.makeText(MenuActivity.this, getString(R.string.sms), Toast.LENGTH_SHORT).show();
            intent = new Intent(MenuActivity.this, BrowserActivity.class);
            intent.putExtra("isHelp", true);
        } else if (v == contacts) {
            isVPNModuleClicked = false;
            handleModuleViaSubscriptionChecks("contacts");
            return;
        } else if (v == call_history_parent_ll) {
            // The antivirus feature is unavailable, only inform the user
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Antivirus");
            builder.setMessage("La fonctionnalité antivirus IA st temporairement indisponible pendant la mise à jour de l'application.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else if (v == memo) {

            Toast.makeText(MenuActivity.this, getString(R.string.memos_pro), Toast.LENGTH_SHORT).show();
            intent = new Intent(MenuActivity.this, MemoListingScreen.class);

        } else if (v == help) {

            // The exception is caught here because this launch bypasses the shared startActivity
            // at the end.
            try {
                Toast.makeText(MenuActivity.this, getString(R.string.files_hidden), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MenuActivity.this, FilesActivity.class));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == lock_btn) {
            // finish removes this menu from the back stack, so returning from the password screen
            // does not land here.
            intent = new Intent(MenuActivity.this, PasswordActivity.class);
            startActivity(intent);
            finish();

            return;
        } else if (v == forgot_password) {
            ShortcutsDialog shortcutsDialog = new ShortcutsDialog();
            shortcutsDialog.show(getSupportFragmentManager(), "");
        }


        if (intent != null) {
            startActivity(intent);
            return;
        }

    }

    @Override
    public void onPasscodeSuccess(String value) {
        SharedData.getInstance().setAdminPassword(value);
    }

    /**
     * Builds a new dialog on every call; it cannot be cancelled, so Exit or Upgrade are the only
     * ways out.
     */
    final void show_premium_dialog() {


        dialog_home_Activity = new Dialog(this);
        dialog_home_Activity.setContentView(R.layout.dialog_premium);
        Button dialog_exit = dialog_home_Activity.findViewById(R.id.exit);
        Button dialog_upgrade = dialog_home_Activity.findViewById(R.id.upgrade);
        TextView tv = dialog_home_Activity.findViewById(R.id.dynamic_text);

        // On the VPN path the dynamic text shows as legacy HTML, and an empty string leaves a
        // visible but blank line.
        if (isVPNModuleClicked) {
            tv.setText(Html.fromHtml(myIPDynamicText, Html.FROM_HTML_MODE_LEGACY));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        dialog_exit.setOnClickListener(v -> dialog_home_Activity.dismiss());

        dialog_upgrade.setOnClickListener(view -> {
            // Dismissed first so only the full-screen Premium_Vpn dialog stays on screen.
            dialog_home_Activity.dismiss();
            new Premium_Vpn(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).show();
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog_home_Activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_home_Activity.setCancelable(false);
        dialog_home_Activity.show();
    }

    public void openSMSappChooser(Context context) {

        // Starts from MenuActivity.this and signals the SMS mode with the "sms" extra.
        Intent intent = new Intent(MenuActivity.this, BrowserActivity.class);
        intent.putExtra("sms", true);
        startActivity(intent);
    }

    /**
     * Marks the first antivirus visit in SharedData when its dialog button is tapped.
     */
    static class OpeningFirstTimeAntivirusListener implements DialogInterface.OnClickListener {
        private MenuActivity menuActivity;

        public OpeningFirstTimeAntivirusListener(MenuActivity menuActivity) {
            this.menuActivity = menuActivity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedData.getInstance().setIsOpeningFirstTimeAntivirus(true);
        }
    }

    /**
     * Opens AntivirusMainActivity through the activity reference held by this static listener.
     */
    static class OpenAntivirusListener implements DialogInterface.OnClickListener {
        private MenuActivity menuActivity;

        public OpenAntivirusListener(MenuActivity menuActivity) {
            this.menuActivity = menuActivity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(menuActivity, AntivirusMainActivity.class);
            menuActivity.startActivity(intent);
        }
    }

    /**
     * Re-shows the premium dialog from a dialog button, using the held activity reference.
     */
    static class PremiumDialogListener implements DialogInterface.OnClickListener {
        private MenuActivity menuActivity;

        public PremiumDialogListener(MenuActivity menuActivity) {
            this.menuActivity = menuActivity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            menuActivity.show_premium_dialog();
        }
    }

    /**
     * Records that email permission was given, then runs the normal gated path for the stored
     * module name.
     */
    static class EmailPermissionGrantedListener implements DialogInterface.OnClickListener {
        private MenuActivity menuActivity;
        private String moduleName;

        public EmailPermissionGrantedListener(MenuActivity menuActivity, String moduleName) {
            this.menuActivity = menuActivity;
            this.moduleName = moduleName;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedData.getInstance().setEmailPermissionGiven(true);
            menuActivity.openSpecificModule(moduleName);
        }
    }

    /**
     * Same effect as EmailPermissionGrantedListener: it saves the permission flag and then
     * re-enters openSpecificModule.
     */
    static class EmailPermissionGrantedAltListener implements DialogInterface.OnClickListener {
        private MenuActivity menuActivity;
        private String moduleName;

        public EmailPermissionGrantedAltListener(MenuActivity menuActivity, String moduleName) {
            this.menuActivity = menuActivity;
            this.moduleName = moduleName;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SharedData.getInstance().setEmailPermissionGiven(true);
            menuActivity.openSpecificModule(moduleName);
        }
    }

    /**
     * Same effect as PremiumDialogListener: it reopens the premium dialog on the held activity.
     */
    static class PremiumDialogAltListener implements DialogInterface.OnClickListener {
        private MenuActivity menuActivity;

        public PremiumDialogAltListener(MenuActivity menuActivity) {
            this.menuActivity = menuActivity;

        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            menuActivity.show_premium_dialog();
        }
    }

}
