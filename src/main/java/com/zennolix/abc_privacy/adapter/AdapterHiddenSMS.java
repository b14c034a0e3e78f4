/*
 * Lists hidden messages, each row showing the sender and the message body. The sender is replaced
 * by a contact's display name when the contacts provider knows the number. Selection is drawn from
 * isSelected, and taps and long presses go to HiddenSMSActivity by index, so the activity owns
 * selection. The contacts lookup is a provider query made on every bind, on the thread that binds
 * rows.
 */
package com.zennolix.abc_privacy.adapter;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.HiddenSMSActivity;
import com.zennolix.abc_privacy.models.Model_SMS;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterHiddenSMS extends RecyclerView.Adapter<AdapterHiddenSMS.ViewHolder> {
    /**
     * Holds the Activity from the constructor.
     */
    public Activity activity;
    HiddenSMSActivity hiddenSMSActivity;
    public List<Model_SMS> model_sms;



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Model_SMS item = model_sms.get(position);
        holder.tvName.setText(item.getTitle());
        // tvNumber holds the message body here, not a number.
        holder.tvNumber.setText(item.getBody());
        // show the contact's name when the sender is in the contacts
        String name = getContactName(hiddenSMSActivity , item.getTitle());
        // A null result covers both no matching contact and a failed query; either way the raw
        // title is shown.
        if (name==null){
            holder.tvName.setText(item.getTitle());
        }else {
            holder.tvName.setText(name);
        }

        // Both branches set both views, because recycled holders keep whatever the previous row
        // left.
        if (item.isSelected()) {
            holder.ivUser.setVisibility(View.GONE);
            holder.rlSelectMsg.setVisibility(View.VISIBLE);
        } else {
            holder.ivUser.setVisibility(View.VISIBLE);
            holder.rlSelectMsg.setVisibility(View.GONE);
        }
        holder.ivUser.invalidate();
        holder.ivUser.setImageDrawable(activity.getResources().getDrawable(2131231242));

        int bgColor = position % 2 == 0 ? ContextCompat.getColor(hiddenSMSActivity , 2131100382) : ContextCompat.getColor(hiddenSMSActivity , 2131100383);
        int selectedColor = ContextCompat.getColor(hiddenSMSActivity , 2131099783);
        // A selected row uses selectedColor. Other rows alternate by position parity, so rows 0
        // and 2 share one colour and row 1 gets the other.
        holder.containerMain.setBackgroundColor(item.isSelected() ? selectedColor : bgColor);


        holder.tvName.setTextColor(ContextCompat.getColor(hiddenSMSActivity, 2131100381));
        holder.tvNumber.setTextColor(ContextCompat.getColor(hiddenSMSActivity , 2131100381));

        // The index is captured at bind time and forwarded unchanged to the activity.
        holder.parentRL.setOnClickListener(new OnClickListener(position));
        holder.parentRL.setOnLongClickListener(new OnLongClickLintener(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflates the row layout into the parent
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558443, parent, false);
        return new ViewHolder(view);
    }

    public class OnClickListener implements View.OnClickListener {
        int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            hiddenSMSActivity.onItemClick(position);
        }
    }

    public class OnLongClickLintener implements View.OnLongClickListener {
        int position;

        public OnLongClickLintener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            hiddenSMSActivity.onLongClick(position);
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

    public AdapterHiddenSMS(HiddenSMSActivity hiddenSMSActivity, Context context, List<Model_SMS> tempSmsList) {
        this.hiddenSMSActivity = hiddenSMSActivity;
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        this.model_sms = tempSmsList;
    }
    /**
     * Looks up a display name for a number through ContactsContract.PhoneLookup, and returns null
     * when the cursor is null or empty. Uri.encode escapes characters such as '+' and '#' so the
     * number stays a single path segment. The query needs READ_CONTACTS; without it the provider
     * throws SecurityException, which is not caught here.
     */
    public String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        // Only the first match is used when several contacts share the number.
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        // The cursor is closed before returning, whether or not a row was found.
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }



    @Override
    public int getItemCount() {
        return model_sms.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvNumber;
        LinearLayout containerMain;
        RelativeLayout parentRL;
        CircleImageView ivUser;
        RelativeLayout rlSelectMsg;
        int position;
        public LinearLayout viewForeground;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvNumber = view.findViewById(R.id.tvNumber);
            containerMain = view.findViewById(R.id.containerMain);
            ivUser = view.findViewById(R.id.ivUser);
            rlSelectMsg = view.findViewById(R.id.rlSelectMsg);
            parentRL = view.findViewById(R.id.parentRL);
        }
    }
}
