/*
 * Acts as the entry gate of the app: it records acceptance of the privacy policy through a
 * checkbox, lets the user pick a display language, and guards the way to MenuActivity behind the
 * admin passcode kept in SharedData. On first run, when no admin password is stored, a
 * PasscodeDialog that cannot be dismissed opens in setting mode, and its result comes back through
 * onPasscodeSuccess, which saves it. When a password exists, onCreate ends by clicking the cover,
 * which opens a check dialog at once. Both the proceed button and the cover open MenuActivity only
 * after the dialog reports success while the checkbox is ticked.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.LocaleHelper;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;
import com.zennolix.abc_privacy.utils.SpinnerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PasswordActivity extends AppCompatActivity implements View.OnLongClickListener, OnSuccessPasscode {
    CircleImageView logoView;
    ImageView coverView;
    Button proceed_btn;
    CheckBox checkbox;
    TextView agreement_txt;
    ScrollView scrollView;
    boolean isEmailAskingPopupShowing = false;
    private String[] languageArray;
    SpinnerView languageSelectionSpinner;


    /**
     * Opens the system prompt to exempt this package from battery optimisation, and does nothing
     * when the package is already exempt.
     */
    @SuppressLint("BatteryLife")
    private void askRunBackgroundPermission() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);
        }
    }

    /**
     * Returns the device id from TelephonyManager, or an empty string when READ_PHONE_STATE is not
     * granted or the lookup throws.
     */
    @SuppressLint("HardwareIds")
    private String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * When GET_ACCOUNTS is not yet granted, requests it together with READ_CONTACTS under request
     * code 1; nothing is requested if GET_ACCOUNTS is already granted.
     */
    private void getPermissions() {
        int accounts = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);

        if (accounts != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS}, 1);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS}, 1);

            }
        }
    }

    /**
     * Restarts the app: it builds a fresh task for the package's launch activity, starts it, then
     * ends the process with exit code 0, so nothing from the old process stays in memory.
     */
    public static void triggerRebirth(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName componentName = intent.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        scrollView = findViewById(R.id.scrollView);
        languageSelectionSpinner = findViewById(R.id.langSpinner);
        logoView = findViewById(R.id.applock_logo);
        coverView = findViewById(R.id.invisible_cover);
        checkbox = findViewById(R.id.checkBox);

        // Every toggle is written straight to SharedData, so acceptance persists even if the user
        // leaves without pressing proceed.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> SharedData.getInstance().setAcceptPrivacyPolicy(isChecked));

        proceed_btn = findViewById(R.id.proceed_btn);

        // Proceed needs the box ticked and an admin password already set, and even then it asks
        // for the passcode instead of opening the menu directly. With the box unticked it stores
        // false and shows a toast.
        proceed_btn.setOnClickListener(v -> {
            if (checkbox.isChecked()) {
                SharedData.getInstance().setAcceptPrivacyPolicy(true);
                if (!SharedData.getInstance().getAdminPassword().isEmpty()) {
                    PasscodeDialog passcodeDialog = new PasscodeDialog();
                    passcodeDialog.setOnPasscodeSuccess(new OnSuccessPasscode() {
                        @Override
                        public void onPasscodeSuccess(String passcode) {
                            // The box is read again inside the callback because it can be unticked
                            // while the dialog is open.
                            if (checkbox.isChecked()) {
                                Intent intent1 = new Intent(PasswordActivity.this, MenuActivity.class);
                                startActivity(intent1);
                                finish();

                            } else {
                                Toast.makeText(PasswordActivity.this, getString(R.string.accept_privacy_policy_message), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    passcodeDialog.show(getSupportFragmentManager(), "fds");
                } else {
                    Toast.makeText(PasswordActivity.this, getString(R.string.set_password_first), Toast.LENGTH_SHORT).show();
                }
            } else {
                SharedData.getInstance().setAcceptPrivacyPolicy(false);
                Toast.makeText(PasswordActivity.this, getString(R.string.accept_privacy_policy_message), Toast.LENGTH_SHORT).show();
            }
        });

        // This runs after the listener is attached, so if restoring the saved state changes the
        // box, the listener fires and writes the same value back.
        checkbox.setChecked(SharedData.getInstance().getAcceptPrivacyPolicy());


        agreement_txt = findViewById(R.id.agreement_txt);

        String s = getString(R.string.agreement_text);

        SpannableString styledString = new SpannableString(s);

        // c1 and c2 behave the same: each shows a privacy policy toast, opens BrowserActivity with
        // isHelp false and isPrivacyPolicy true, and draws its text underlined.
        ClickableSpan c1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                Toast.makeText(PasswordActivity.this, getResources().getString(R.string.privacy_policy), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(PasswordActivity.this, BrowserActivity.class);
                intent.putExtra("isHelp", false);
                intent.putExtra("isPrivacyPolicy", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan c2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                Toast.makeText(PasswordActivity.this, getResources().getString(R.string.privacy_policy), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PasswordActivity.this, BrowserActivity.class);
                intent.putExtra("isHelp", false);
                intent.putExtra("isPrivacyPolicy", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The offsets are fixed character positions in agreement_text. c1 covers characters 30 to
        // 46 and c2 runs from 52 to the end, so the string must be at least 52 characters long in
        // every locale or setSpan throws, and any change to the wording shifts which words act as
        // links.
        styledString.setSpan(c1, 30, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledString.setSpan(c2, 52, styledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreement_txt.setText(styledString);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links are drawn but
        // do nothing. The transparent highlight hides the tap background.
        agreement_txt.setMovementMethod(LinkMovementMethod.getInstance());
        agreement_txt.setHighlightColor(getResources().getColor(R.color.transparent));

        // Index 0, "Select", is a placeholder: the selection handler has no branch for it and
        // returns without changing the locale.
        languageArray = new String[]{"Select", "English", "Française", "Deutsch", "Español", "中国人", "عربي", "हिन्दी", "português", "日本", "Türk"};


        // Loads the wooden background into the cover view and caches both the source and the
        // transformed image on disk.
        Glide.with(this)
                .load(R.drawable.wooden_bg)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(coverView);


        logoView.setOnLongClickListener(this);
        // Tapping the cover asks for the admin passcode before opening the menu
        coverView.setOnClickListener(view -> {
            if (!SharedData.getInstance().getAdminPassword().isEmpty()) {
                PasscodeDialog passcodeDialog = new PasscodeDialog();
                passcodeDialog.setOnPasscodeSuccess(passcode -> {
                    if (checkbox.isChecked()) {
                        startActivity(new Intent(this, MenuActivity.class));
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.accept_privacy_policy_message), Toast.LENGTH_SHORT).show();
                    }
                });
                passcodeDialog.show(getSupportFragmentManager(), "fds");
            } else {
                Toast.makeText(this, R.string.set_password_first, Toast.LENGTH_SHORT).show();
            }
        });


        List<String> list = new ArrayList<>();
        list.add(getString(R.string.terms_and_conditions));
        list.add(getString(R.string.privacy_policy));

        Toast.makeText(this, R.string.fdsgdfgdfgfd, Toast.LENGTH_SHORT).show();

        // Handler() binds to the looper of the UI thread that runs onCreate, so this second toast
        // appears 5000 ms later on that thread.
        new Handler().postDelayed(() -> Toast.makeText(this, R.string.delayed_toast_message, Toast.LENGTH_SHORT).show(), 5000);

        languageSelectionSpinner.setHint("Change Language");
        // Shows the name of the current language as the spinner value; a code not listed in this
        // chain leaves no value set.
        if (LocaleHelper.getLanguage(this).equals("en")) {
            languageSelectionSpinner.setValue("English");

        } else if (LocaleHelper.getLanguage(this).equals("fr")) {
            languageSelectionSpinner.setValue("Française");

        } else if (LocaleHelper.getLanguage(this).equals("de")) {
            languageSelectionSpinner.setValue("Deutsch");

        } else if (LocaleHelper.getLanguage(this).equals("es")) {
            languageSelectionSpinner.setValue("Español");

        } else if (LocaleHelper.getLanguage(this).equals("zh")) {
            languageSelectionSpinner.setValue("中国人");

        } else if (LocaleHelper.getLanguage(this).equals("ar")) {
            languageSelectionSpinner.setValue("عربي");

        } else if (LocaleHelper.getLanguage(this).equals("hi")) {
            languageSelectionSpinner.setValue("हिन्दी");

        } else if (LocaleHelper.getLanguage(this).equals("pt")) {
            languageSelectionSpinner.setValue("português");

        } else if (LocaleHelper.getLanguage(this).equals("ja")) {
            languageSelectionSpinner.setValue("日本");

        } else if (LocaleHelper.getLanguage(this).equals("tr")) {
            languageSelectionSpinner.setValue("Türk");

        }


        languageSelectionSpinner.setTextArray(languageArray);
        // Maps the selected language name to its locale code; other entries are ignored
        languageSelectionSpinner.setOnValueSelected((value, position) -> {
            String languageCode;
            if (value.equalsIgnoreCase("Française")) {
                languageCode = "fr";
            } else if (value.equalsIgnoreCase("English")) {
                languageCode = "en";
            } else if (value.equalsIgnoreCase("Deutsch")) {
                languageCode = "de";
            } else if (value.equalsIgnoreCase("Español")) {
                languageCode = "es";
            } else if (value.equalsIgnoreCase("中国人")) {
                languageCode = "zh";
            } else if (value.equalsIgnoreCase("عربي")) {
                languageCode = "ar";
            } else if (value.equalsIgnoreCase("हिन्दी")) {
                languageCode = "hi";
            } else if (value.equalsIgnoreCase("português")) {
                languageCode = "pt";
            } else if (value.equalsIgnoreCase("日本")) {
                languageCode = "ja";
            } else if (value.equalsIgnoreCase("Türk")) {
                languageCode = "tr";
            } else {
                return;
            }
            LocaleHelper.setLocale(this, languageCode);
        });

        // Passes the language that LocaleHelper reports as current back to setLocale, so the
        // stored choice is applied on each creation.
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(PasswordActivity.this));


        // These run on every onCreate, so the first-time login date is overwritten with the
        // current time each time this screen is created, not only on first run.
        SharedData.getInstance().setIsOpeningFirstTime(false);
        SharedData.getInstance().setFirstTimeLoginDateTime(Library.getCurrentDateTime());

        // No stored admin password means first run: the logo is hidden and a password-setting
        // dialog that cannot be dismissed is shown, with this activity as its callback.
        if (SharedData.getInstance().getAdminPassword().isEmpty()) {
            logoView.setVisibility(View.INVISIBLE);
            PasscodeDialog passcodeDialog = new PasscodeDialog();
            passcodeDialog.setOnPasscodeSuccess(this);
            passcodeDialog.setSettingPassword(true);
            passcodeDialog.setCancelable(false);
            passcodeDialog.show(getSupportFragmentManager(), "tag");
        } else {
            logoView.setVisibility(View.VISIBLE);
            // A password exists, so the cover's click handler runs at once and the check dialog
            // opens without a tap.
            coverView.performClick();
        }
    }


    /**
     * Returning false reports the long press as not consumed.
     */
    @Override
    public boolean onLongClick(View view) {


        return false;
    }

    /**
     * Only request code 0 is handled. When that request is denied, or its result is empty
     * (grantResults.length 0), a toast is shown and PROCESS_OUTGOING_CALLS is requested again
     * under code 0 if it is still missing. Results for code 1 from getPermissions pass through
     * with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {

            Toast.makeText(this, "Outgoing Calls Permission Required!", Toast.LENGTH_LONG).show();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS}, 0);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Called by the first-run dialog with the new passcode, which becomes the admin password. The
     * logo then appears and the first-run flags are written again.
     */
    @Override
    public void onPasscodeSuccess(String passcode) {

        SharedData.getInstance().setAdminPassword(passcode);
        logoView.setVisibility(View.VISIBLE);

        // post defers the scroll until after the pending layout pass, so fullScroll sees the final
        // content height and reaches the bottom.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        Toast.makeText(this, getString(R.string.password_set_successfully), Toast.LENGTH_LONG).show();
        SharedData.getInstance().setIsOpeningFirstTime(false);
        SharedData.getInstance().setFirstTimeLoginDateTime(Library.getCurrentDateTime());
    }
}
