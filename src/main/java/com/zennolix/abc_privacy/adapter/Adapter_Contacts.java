/*
 * Binds a list of Model_Contact entries to RecyclerView rows that show a name, a number, a
 * selection state and a call button. Row taps and long presses are not handled here: each is
 * passed by position to ContactsActivity.onItemClick and onLongClick, which own the selection, and
 * this adapter only draws each contact's isSelected flag when a row is rebound. Because the base
 * class is the raw RecyclerView.Adapter, the generic onBindViewHolder casts the holder and
 * forwards it to the typed overload. The call button sends the user to PermissionDetailsActivity
 * when CALL_PHONE is missing, and otherwise asks for confirmation before dialing.
 */
package com.zennolix.abc_privacy.adapter;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.ContactsActivity;
import com.zennolix.abc_privacy.activities.PermissionDetailsActivity;
import com.zennolix.abc_privacy.models.Model_Contact;
import com.zennolix.abc_privacy.utils.Library;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Adapter_Contacts extends RecyclerView.Adapter {

    /**
     * Static, so every instance uses the activity from the most recently built adapter for
     * resource lookups. The constructor casts the given Context, which throws ClassCastException
     * if it is not an Activity.
     */
    public static Activity activity;
    /**
     * Held by reference, not copied, so the caller must call a notify method after changing this
     * list. A null list makes getItemCount throw NullPointerException.
     */
    public List<Model_Contact> model_Contact;
    ContactsActivity contactsActivity;


    public Adapter_Contacts(ContactsActivity actContactsActivity, Context activityContext, List<Model_Contact> model_Contact) {

        this.contactsActivity = actContactsActivity;
        activity = (Activity) activityContext;
        this.model_Contact = model_Contact;
    }

    @Override
    public int getItemCount() {
        return model_Contact.size();
    }

    /**
     * Typed overload that does the real binding. It is reached through the generic override below.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Model_Contact contact = model_Contact.get(position);
        holder.tvName.setText(contact.getName());
        holder.tvNumber.setText(contact.getContact());

        holder.tvName.setTypeface(Library.robotoBold);

        // Both branches set both views, so a recycled holder never keeps the avatar or overlay
        // visibility of the row it showed before.
        if (contact.isSelected()) {

            holder.ivUser.setVisibility(View.GONE);
            holder.rlSelectMsg.setVisibility(View.VISIBLE);
        } else {

            holder.ivUser.setVisibility(View.VISIBLE);
            holder.rlSelectMsg.setVisibility(View.GONE);
        }

        holder.ivUser.invalidate();

        holder.ivUser.setImageDrawable(activity.getResources().getDrawable(2131231242));


        // Alternate row colours for even and odd positions
        int bgColor = 0;
        // Even positions (0, 2, 4) get the first colour and odd positions (1, 3) get the second.
        // The check below replaces either colour with the selected colour.
        if (position % 2 == 0)
            bgColor = ContextCompat.getColor(contactsActivity, 2131100382);
        else
            bgColor = ContextCompat.getColor(contactsActivity, 2131100383);

        int selectedColor = ContextCompat.getColor(contactsActivity, 2131099783);
        int cColor = 0;
        if (contact.isSelected()) {

            cColor = selectedColor;
        } else {

            cColor = bgColor;
        }

        holder.containerMain.setBackgroundColor(cColor);
        holder.tvName.setTextColor(ContextCompat.getColor(contactsActivity, 2131100381));
        holder.tvNumber.setTextColor(ContextCompat.getColor(contactsActivity, 2131100381));

        holder.make_a_call_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When permission is missing, PermissionDetailsActivity is started with request
                // code 2 and the extra "name" set to CALL_FROM_ADAPTER. Its result goes to
                // ContactsActivity, not to this adapter, and the call is not retried here.
                if (PermissionChecker.checkSelfPermission(contactsActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(contactsActivity, PermissionDetailsActivity.class);
                    intent.putExtra("name", "CALL_FROM_ADAPTER");
                    contactsActivity.startActivityForResult(intent, 2);
                } else {


                    AlertDialog.Builder builder = new AlertDialog.Builder(contactsActivity);
                    builder.setTitle(activity.getResources().getString(2131951665));
                    builder.setMessage("Do you want to make a call?");
                    builder.setIcon(2131755009);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL dials at once, without the dialer screen, which is why
                            // CALL_PHONE is checked first. For example, the number 5551234 becomes
                            // the URI "tel:5551234".
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + contact.getContact()));
                            contactsActivity.startActivity(intent);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        // The position is captured when the row is bound. After items are inserted or removed, the
        // rows must be rebound so that a tap reports the right index.
        holder.parentRL.setOnClickListener(new OnClickListener(position));
        holder.parentRL.setOnLongClickListener(new OnLongClickLintener(position));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the inflated row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558440, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not have to search
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvNumber;
        LinearLayout containerMain;
        CircleImageView ivUser;
        ImageView make_a_call_iv;
        public LinearLayout viewForeground;
        RelativeLayout rlSelectMsg;
        RelativeLayout parentRL;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            containerMain = itemView.findViewById(R.id.containerMain);
            ivUser = itemView.findViewById(R.id.ivUser);
            make_a_call_iv = itemView.findViewById(R.id.make_a_call_iv);
            rlSelectMsg = itemView.findViewById(R.id.rlSelectMsg);
            parentRL = itemView.findViewById(R.id.parentRL);
        }
    }

    /**
     * Forwards a short tap to the activity, using the index captured at bind time.
     */
    public class OnClickListener implements View.OnClickListener {

        int position;

        public OnClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {

            contactsActivity.onItemClick(position);
        }
    }

    public class OnLongClickLintener implements View.OnLongClickListener {

        int position;

        public OnLongClickLintener(int pos) {
            position = pos;
        }

        @Override
        public boolean onLongClick(View view) {

            contactsActivity.onLongClick(position);
            // Returning true consumes the long press, so the short-click listener does not also
            // fire when the finger lifts.
            return true;
        }
    }
}
