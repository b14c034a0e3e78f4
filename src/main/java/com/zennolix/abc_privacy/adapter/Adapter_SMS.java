/*
 * Lists SMS conversations and shows the sender as a contact name when the address matches a
 * contact. Each bind looks up the contact, sets the row text and colours, and shows either the
 * avatar or a selection marker based on the model's isSelected flag. A click calls
 * SMSActivity.onItemClick with the row's position, and a long press calls SMSActivity.onLongClick.
 * The rows reflect selection changes only when they are rebound. smsActivity supplies the content
 * resolver and colours, while activity supplies the avatar drawable.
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
import com.zennolix.abc_privacy.activities.SMSActivity;
import com.zennolix.abc_privacy.models.Model_SMS;
import com.zennolix.abc_privacy.utils.Library;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Adapter_SMS extends RecyclerView.Adapter<Adapter_SMS.ViewHolder>{
    public List<Model_SMS> model_sms;
    public Activity activity;
    SMSActivity smsActivity;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Model_SMS model = model_sms.get(position);
        // A contacts query runs on every bind. When it finds no match, the raw title (the address)
        // is shown instead.
        String contactName = getContactName(smsActivity, model.getTitle());

        if (contactName == null) {
            holder.tvName.setText(model.getTitle());
        } else {
            holder.tvName.setText(contactName);
        }

        holder.tvNumber.setText(model.getBody());
        // Library.robotoBold is set on every bind, so it must already be loaded when rows are
        // drawn.
        holder.tvName.setTypeface(Library.robotoBold);

        if (model_sms.get(position).isSelected()) {
            // A selected row hides the avatar and shows the selection marker, and an unselected
            // row does the opposite. Both branches set both views, so a recycled row never shows
            // both.
            holder.ivUser.setVisibility(View.GONE);
            holder.rlSelectMsg.setVisibility(View.VISIBLE);
        } else {
            holder.ivUser.setVisibility(View.VISIBLE);
            holder.rlSelectMsg.setVisibility(View.GONE);
        }

        holder.ivUser.invalidate();
        // The avatar is reset to the default drawable on each bind. No per-contact photo is
        // loaded.
        holder.ivUser.setImageDrawable(activity.getResources().getDrawable(R.drawable.username));

        // alternate row colors; selected rows get their own color
        int bgColor = position % 2 == 0 ? ContextCompat.getColor(smsActivity, R.color.colorAppSelectItemAccent)
                : ContextCompat.getColor(smsActivity, R.color.colorAppSelectItemCancel);
        // Worked example: position 0 gets colorAppSelectItemAccent, position 3 gets
        // colorAppSelectItemCancel, and a selected row at any position gets bg_item_app.
        int selectedBgColor = ContextCompat.getColor(smsActivity, R.color.bg_item_app);
        holder.containerMain.setBackgroundColor(model_sms.get(position).isSelected() ? selectedBgColor : bgColor);

        holder.tvName.setTextColor(ContextCompat.getColor(smsActivity, R.color.item_app_black));
        holder.tvNumber.setTextColor(ContextCompat.getColor(smsActivity, R.color.item_app_black));

        // New listeners per bind carry the current position to SMSActivity for both tap and long
        // press.
        holder.parentRL.setOnClickListener(new OnClickListener(position));
        holder.parentRL.setOnLongClickListener(new OnLongClickLintener(position));

    }

    @Override
    public int getItemCount() {
        return model_sms.size();
    }

    /**
     * context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here.
     */
    public Adapter_SMS(SMSActivity smsActivity, Context context, List<Model_SMS> model_sms) {
        this.smsActivity = smsActivity;
        activity = (Activity) context;
        this.model_sms = model_sms;
    }

    /**
     * Looks the number up through the PhoneLookup filter URI with the number URI-encoded, and
     * returns the first match's display name. Returns null when the resolver gives no cursor or
     * the cursor has no rows.
     */
    public String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if (cursor.moveToFirst()) {
            // The column index is found because the query's projection asked for DISPLAY_NAME.
            contactName = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        // Closes the cursor before returning, on both the match and no-match paths.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }


    /**
     * Caches the row's views: name, number, background container, avatar, selection marker and the
     * clickable parent.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvNumber;
        LinearLayout containerMain;
        CircleImageView ivUser;
        public LinearLayout viewForeground;
        int position;
        RelativeLayout parentRL, rlSelectMsg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            containerMain = itemView.findViewById(R.id.containerMain);
            ivUser = itemView.findViewById(R.id.ivUser);
            rlSelectMsg = itemView.findViewById(R.id.rl_select_msg);
            parentRL = itemView.findViewById(R.id.parent_RL);
        }
    }

    /**
     * Forwards a long press with the stored position to SMSActivity.onLongClick and returns true,
     * so the tap listener does not also fire.
     */
    public class OnLongClickLintener implements View.OnLongClickListener{
        int position;
        public OnLongClickLintener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            smsActivity.onLongClick(position);
            return true;
        }
    }

    /**
     * Forwards a tap with the position captured at bind time to SMSActivity.onItemClick.
     */
    public class OnClickListener implements View.OnClickListener{

        int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            smsActivity.onItemClick(position);
        }
    }

}
