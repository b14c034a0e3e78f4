/*
 * Shows a passcode prompt in one of two modes, chosen through setSettingPassword before the dialog
 * is shown. Setting mode asks for a passcode, its confirmation and a mobile number. Checking mode
 * asks only for the passcode and compares it with the one stored in SharedData. onViewCreated lays
 * out the fields for the mode and routes the done and forgot views to onClick, which validates the
 * input, passes the passcode to the OnSuccessPasscode callback, then dismisses.
 */
package com.zennolix.abc_privacy.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zennolix.abc_privacy.MyAdmin;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.ForgetPasswordScreen;

import java.util.concurrent.atomic.AtomicInteger;

public class PasscodeDialog extends DialogFragment implements View.OnClickListener {
    EditText etPasscode;
    EditText etPasscodeConfirm;
    EditText etMobNumber;
    TextView tvTitle, tvForgot;
    TextView tvDone;
    OnSuccessPasscode onSuccessPasscode;
    /**
     * Read by both onViewCreated and onClick, so it must be set before the dialog is shown for the
     * layout and the validation to match.
     */
    boolean isSettingPassword;
    private AtomicInteger tryCount = new AtomicInteger(0);

    DevicePolicyManager dpm;
    ComponentName adminComponent;
    boolean deviceLocked = false;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener, so the forgot link is checked first and any
        // other click counts as submitting.
        if (tvForgot == v) {
            startActivity(new Intent(getActivity(), ForgetPasswordScreen.class));
            return;
        }
        if (isSettingPassword) {
            // Checks run in order and stop at the first failure: empty, then shorter than four
            // characters ("123" fails, "1234" passes), then a mismatch with the confirmation
            // field.
            if (etPasscode.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), 2131952006, Toast.LENGTH_LONG).show();
                return;
            }
            if (etPasscode.getText().toString().length() < 4) {
                Toast.makeText(getContext(), 2131952011, Toast.LENGTH_LONG).show();
                return;
            }
            if (!etPasscodeConfirm.getText().toString().equals(etPasscode.getText().toString())) {
                Toast.makeText(getContext(), 2131952007, Toast.LENGTH_LONG).show();
                return;
            }
            // Without a callback nothing is saved, not even the mobile number, but the dialog
            // still dismisses below.
            if (onSuccessPasscode != null) {
                SharedData.getInstance().setAdminMobile(etMobNumber.getText().toString());
                onSuccessPasscode.onPasscodeSuccess(etPasscode.getText().toString());
            }
            dismiss();
        } else {
            // A mismatch keeps the dialog open and shows one of two messages, chosen by whether
            // any passcode has been stored yet.
            if (SharedData.getInstance().getAdminPassword().equals(etPasscode.getText().toString())) {
                if (onSuccessPasscode != null)
                    onSuccessPasscode.onPasscodeSuccess(etPasscode.getText().toString());
                dismiss();
            } else {
                if (SharedData.getInstance().getAdminPassword().equals(""))
                    Toast.makeText(getContext(), 2131952009, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getContext(), 2131951853, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when it later builds its dialog, so setStyle belongs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        dpm = (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(getContext(), MyAdmin.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558478, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDone = view.findViewById(R.id.tv_done);
        etPasscode = view.findViewById(R.id.passcode);
        etPasscodeConfirm = view.findViewById(R.id.passcode_confirm);
        etMobNumber = view.findViewById(R.id.mob_number);
        tvTitle = view.findViewById(R.id.tv_title);
        tvForgot = view.findViewById(R.id.tv_forgot);
        tvDone.setOnClickListener(this);
        tvForgot.setOnClickListener(this);
        if (isSettingPassword) {
            tvTitle.setText(2131952008);
            etMobNumber.setVisibility(View.VISIBLE);
        } else {
            etPasscodeConfirm.setVisibility(View.GONE);
            etMobNumber.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the link's space in the layout while no passcode is
        // stored.
        tvForgot.setVisibility(SharedData.getInstance().getAdminPassword().isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    public void setOnPasscodeSuccess(OnSuccessPasscode onSuccessPasscode) {
        this.onSuccessPasscode = onSuccessPasscode;
    }

    public void setSettingPassword(boolean settingPassword) {
        isSettingPassword = settingPassword;
    }
}
