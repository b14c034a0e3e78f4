package com.zennolix.abc_privacy.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.A_2;
import androidx.fragment.app.o;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.ContactsActivity;

import u0.a_2;
import u0.b_2;

/**
 * Disclosure dialog shown before ContactsActivity opens. It can only be closed through its two
 * buttons.
 */
public class AdiquateDisclosureDialogForContactList extends o implements android.view.View.OnClickListener {

    Button cancel_btn;
    Button proceed_btn;
    CheckBox checkbox;


    public static AdiquateDisclosureDialogForContactList newInstance() {
        AdiquateDisclosureDialogForContactList disclousrecontact = new AdiquateDisclosureDialogForContactList();
        // Back presses and taps outside do not dismiss it.
        disclousrecontact.setCancelable(false);
        return disclousrecontact;
    }

    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }


    @Override
    public b_2 getDefaultViewModelCreationExtras() {
        return a_2.b;
    }

    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        A_2 requireActivity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.alert_disclosure_dialog_for_contactlist, null);
        builder.setView(inflate);
        getContext();
        new GridLayoutManager(1).a1(1);
        checkbox = inflate.findViewById(R.id.checkbox);
        proceed_btn = inflate.findViewById(R.id.okay_btn);
        proceed_btn.setOnClickListener(this);
        cancel_btn = inflate.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);

        return builder.create();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Proceed needs the checkbox ticked. Unticked, it records the policy as not accepted
            // and the dialog stays open.
            case R.id.okay_btn:

                if (!checkbox.isChecked()) {
                    SharedData.getInstance().setAcceptPrivacyPolicy(false);
                    Toast.makeText(getActivity(), getString(R.string.please_accept_text), Toast.LENGTH_SHORT).show();
                    break;

                } else {
                    // Only acceptance clears the first-time flag, so cancelling leaves it
                    // unchanged.
                    SharedData.getInstance().setIsContactsPopUpFirstTime(false);
                    SharedData.getInstance().setAcceptPrivacyPolicy(true);
                    startActivity(new Intent(getActivity(), ContactsActivity.class));
                }
                // accepted: falls through to dismiss
            case R.id.cancel_btn:
                dismiss();
                break;


        }

    }

}
