/*
 * Binds a list of Model_Contact entries to RecyclerView rows that show a name and number, and
 * draws each row as selected or not from isSelected by swapping the avatar for a selection marker
 * and recolouring the background. Taps and long presses on a row are handed back to
 * HiddenContactsActivity by index. The activity owns the selection state, and the adapter only
 * reads it when binding. The call icon either opens PermissionDetailsActivity when CALL_PHONE is
 * not granted, or asks for confirmation and then dials the entry's number.
 */
package com.zennolix.abc_privacy.adapter;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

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
import com.zennolix.abc_privacy.activities.HiddenContactsActivity;
import com.zennolix.abc_privacy.activities.PermissionDetailsActivity;
import com.zennolix.abc_privacy.models.Model_Contact;
import com.zennolix.abc_privacy.utils.Library;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterHiddenContacts extends RecyclerView.Adapter<AdapterHiddenContacts.ViewHolder> {
    /**
     * The Activity from the constructor. It is only used here to load resources.
     */
    public Activity activity;
    /**
     * Receives row clicks and long presses, hosts the call dialog and the permission screen, and
     * is the context used for every colour lookup.
     */
    HiddenContactsActivity hiddenContactsActivity;
    /**
     * This is the caller's own list, not a copy. getItemCount and onBindViewHolder read it
     * directly, so changes the activity makes appear once rows are rebound.
     */
    public List<Model_Contact> model_Contact;



    /**
     * Every visible property is set on each bind, in both branches, because holders are recycled.
     * A holder last bound to a selected row would otherwise keep its marker and highlight colour.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Model_Contact item = model_Contact.get(position);
        holder.tvName.setText(item.getName());
        holder.tvNumber.setText(item.getContact());
        holder.tvName.setTypeface(Library.robotoBold);
        // Exactly one of the avatar and the selection marker is visible for any row.
        if (item.isSelected()) {
            holder.ivUser.setVisibility(View.GONE);
            holder.rlSelectMsg.setVisibility(View.VISIBLE);
        } else {
            holder.ivUser.setVisibility(View.VISIBLE);
            holder.rlSelectMsg.setVisibility(View.GONE);
        }
        holder.ivUser.invalidate();
        holder.ivUser.setImageDrawable(activity.getResources().getDrawable(2131231242));

        // alternating row colours, highlighted when selected
        int bgColor = position % 2 == 0 ? ContextCompat.getColor(hiddenContactsActivity , 2131100382) : ContextCompat.getColor(hiddenContactsActivity , 2131100383);
        int selectedColor = ContextCompat.getColor(hiddenContactsActivity , 2131099783);
        // Selection overrides the stripe. An unselected row at position 3 gets the odd-row colour,
        // while a selected row gets selectedColor whatever its parity.
        holder.containerMain.setBackgroundColor(item.isSelected() ? selectedColor : bgColor);


        holder.tvName.setTextColor(ContextCompat.getColor(hiddenContactsActivity , 2131100381));
        holder.tvNumber.setTextColor(ContextCompat.getColor(hiddenContactsActivity , 2131100381));


        // A new listener is set on every bind and captures this row's item, so the number offered
        // for a call is the one currently shown.
        holder.make_a_call_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any result other than PERMISSION_GRANTED opens PermissionDetailsActivity
                // instead of offering a call. Its result returns to HiddenContactsActivity under
                // request code 2.
                if (PermissionChecker.checkSelfPermission(hiddenContactsActivity, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(hiddenContactsActivity, PermissionDetailsActivity.class);
                    intent.putExtra("name", "CALL_FROM_ADAPTER");
                    hiddenContactsActivity.startActivityForResult(intent, 2);
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(hiddenContactsActivity);
                    builder.setTitle(activity.getResources().getString(2131951665));
                    builder.setMessage("Do you want to make a call?");
                    builder.setIcon(2131755009);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call directly without the dialer's own
                            // prompt, so the dialog is the only confirmation. This code is reached
                            // only in the granted branch.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + item.getContact()));
                            hiddenContactsActivity.startActivity(intent);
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

    // The index is fixed when the row is bound, so the activity receives the position as of the
    // most recent bind.
    holder.parentRL.setOnClickListener(new OnClickListener(position));
    holder.parentRL.setOnLongClickListener(new OnLongClickLintener(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflates the row layout into the parent
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558440, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The class is non-static so it can reach the adapter's activity field, and it forwards only
     * the captured index.
     */
    public class OnClickListener implements View.OnClickListener {
        int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            hiddenContactsActivity.onItemClick(position);
        }
    }

    public class OnLongClickLintener implements View.OnLongClickListener {
        int position;

        public OnLongClickLintener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so the row's click listener does not also
            // fire for the same gesture.
            hiddenContactsActivity.onLongClick(position);
            return true;
        }
    }

    public AdapterHiddenContacts(HiddenContactsActivity hiddenContactsActivity, Context context, List<Model_Contact> model_Contact) {
        this.hiddenContactsActivity = hiddenContactsActivity;
        // The context must be an Activity; any other Context throws ClassCastException here.
        activity = (Activity) context;
        this.model_Contact = model_Contact;
    }


    @Override
    public int getItemCount() {
        return model_Contact.size();
    }

    /**
     * Child views are looked up once per inflated row, so binding can set them without searching
     * the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNumber;
        LinearLayout containerMain;
        RelativeLayout parentRL;
        CircleImageView ivUser;
        ImageView make_a_call_iv;
        RelativeLayout rlSelectMsg;
        int position;
        public LinearLayout viewForeground;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvNumber = view.findViewById(R.id.tvNumber);
            containerMain = view.findViewById(R.id.containerMain);
            ivUser = view.findViewById(R.id.ivUser);
            make_a_call_iv = view.findViewById(R.id.make_a_call_iv);
            rlSelectMsg = view.findViewById(R.id.rlSelectMsg);
            parentRL = view.findViewById(R.id.parentRL);
        }
    }
}
