/*
 * Shows a disclosure dialog that can't be cancelled before the contact list opens. If the box is
 * unchecked, the proceed button records privacy as not accepted, shows a toast and keeps the
 * dialog open. If it is checked, the button records acceptance, marks the contacts pop-up as seen,
 * opens ContactsActivity and dismisses. Cancel only dismisses.
 */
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.ContactsActivity;

public class AdiquateDisclosureDialogForContactList extends DialogFragment implements android.view.View.OnClickListener {

    Button cancel_btn;
    Button proceed_btn;
    CheckBox checkbox;


    /**
     * setCancelable(false) blocks the back key and outside taps, so the dialog closes only through
     * its two buttons.
     */
    public static AdiquateDisclosureDialogForContactList newInstance() {
        AdiquateDisclosureDialogForContactList dialog = new AdiquateDisclosureDialogForContactList();
        dialog.setCancelable(false);
        return dialog;
    }

    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories for this fragment an empty set of extras.
        return CreationExtras.Empty.INSTANCE;
    }

    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // requireActivity throws if the fragment is not attached; the view is inflated with a null
        // parent because AlertDialog supplies the container.
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.alert_disclosure_dialog_for_contactlist, null);
        builder.setView(view);
        checkbox = view.findViewById(R.id.checkbox);
        proceed_btn = view.findViewById(R.id.okay_btn);
        proceed_btn.setOnClickListener(this);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);

        return builder.create();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.okay_btn:

                // This break leaves the switch before dismiss, which is what keeps the dialog
                // open.
                if (!checkbox.isChecked()) {
                    SharedData.getInstance().setAcceptPrivacyPolicy(false);
                    Toast.makeText(getActivity(), getString(R.string.please_accept_text), Toast.LENGTH_SHORT).show();
                    break;

                } else {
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
