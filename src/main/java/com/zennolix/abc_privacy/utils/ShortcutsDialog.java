/*
 * Presents a menu of shortcut rows. onViewCreated binds seven rows and sends all their clicks to
 * one onClick, which chooses an action by view id. Most rows start another activity, using extras
 * to tell BrowserActivity or CallHistoryActivity what to show, and the lock row also finishes the
 * host activity. The change-password row opens PasscodeDialog in setting mode with this dialog as
 * its callback. PasscodeDialog saves the mobile number first, then onPasscodeSuccess stores the
 * confirmed passcode.
 */
package com.zennolix.abc_privacy.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.BrowserActivity;
import com.zennolix.abc_privacy.activities.CallHistoryActivity;
import com.zennolix.abc_privacy.activities.PasswordActivity;
import com.zennolix.abc_privacy.activities.SelectAppIconActivity;

public class ShortcutsDialog extends DialogFragment implements View.OnClickListener, OnSuccessPasscode {
    LinearLayout call_history;
    LinearLayout change_icon;
    LinearLayout change_password;
    LinearLayout share;
    LinearLayout lock;
    LinearLayout help;
    LinearLayout show_my_location;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558592, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        change_icon = view.findViewById(R.id.cl_change_icon);
        change_password = view.findViewById(R.id.cl_change_password);
        share = view.findViewById(R.id.ll_share);
        lock = view.findViewById(R.id.ll_lock_app);
        help = view.findViewById(R.id.ll_help);
        show_my_location = view.findViewById(R.id.ll_show_my_location);
        call_history = view.findViewById(R.id.cl_call_history);
        call_history.setOnClickListener(this);
        show_my_location.setOnClickListener(this);
        change_icon.setOnClickListener(this);
        change_password.setOnClickListener(this);
        share.setOnClickListener(this);
        lock.setOnClickListener(this);
        help.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Ids are compared one after another; a click whose id matches no branch does nothing.
        if (v.getId() == R.id.cl_change_icon) {
            Intent intent = new Intent(getActivity(), SelectAppIconActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.cl_change_password) {
            PasscodeDialog dialog = new PasscodeDialog();
            // This dialog is the callback, and setSettingPassword(true) is called before show so
            // the prompt is built with the confirmation and mobile fields.
            dialog.setOnPasscodeSuccess(ShortcutsDialog.this);
            dialog.setSettingPassword(true);
            dialog.show(getActivity().getSupportFragmentManager(), "tag");
        } else if (v.getId() == R.id.ll_share) {
            // Any exception while building or starting the share chooser is ignored, leaving the
            // dialog open with no message.
            try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String app_url = "https://play.google.com/store/apps/details?id=com.zennolix.abc_privacy";
                final String appName = getString(2131951665);
                String shareBody = "\nLet me recommend you this application\n\n" + app_url + "\n\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        appName);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                startActivity(Intent.createChooser(sharingIntent,
                        "choose one"));
            } catch (Exception ignored) {
            }
        } else if (v.getId() == R.id.ll_lock_app) {
            Intent intent = new Intent(getActivity(), PasswordActivity.class);
            startActivity(intent);
            // Finishing the host activity after starting PasswordActivity takes it off the back
            // stack, so pressing back does not return to it.
            getActivity().finish();
        } else if (v.getId() == R.id.ll_show_my_location) {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            // All four flags are set explicitly here, with only isPinLocation true.
            intent.putExtra("isHelp", false);
            intent.putExtra("isPrivacyPolicy", false);
            intent.putExtra("isHideAppTutorial", false);
            intent.putExtra("isPinLocation", true);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_help) {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            Toast.makeText(getActivity(), 2131951827, Toast.LENGTH_SHORT).show();
            // Only isHelp is set on this intent, while the location row sets all four flags.
            intent.putExtra("isHelp", true);
            startActivity(intent);
        } else if (v.getId() == R.id.cl_call_history) {
            Intent intent = new Intent(getActivity(), CallHistoryActivity.class);
            intent.putExtra("call_history", true);
            startActivity(intent);
        }
    }

    /**
     * From the dialog opened here, this runs only after PasscodeDialog's empty, length and
     * confirmation checks pass, so the saved passcode has at least four characters.
     */
    @Override
    public void onPasscodeSuccess(String passcode) {
        // Set Password
        SharedData.getInstance().setAdminPassword(passcode);
    }

}
