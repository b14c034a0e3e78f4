/*
 * Binds hidden call-log entries (Model_CallHistory) to rows that show a name, a number, a
 * date-time text, a direction icon and a formatted duration. The rows have the same selection and
 * call-button behaviour as the contacts list. Row taps and long presses are passed by position to
 * HiddenCallHistoryActivity, which owns the selection; this adapter only draws each entry's
 * isSelected flag when a row is rebound. Because the base class is the raw RecyclerView.Adapter,
 * the generic onBindViewHolder casts the holder and forwards it to the typed overload.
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
import com.zennolix.abc_privacy.activities.HiddenCallHistoryActivity;
import com.zennolix.abc_privacy.activities.PermissionDetailsActivity;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.utils.Library;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Adapter_HiddenCallHistory extends RecyclerView.Adapter  {

    /**
     * An instance field, unlike in the contacts adapter. It is cast from the constructor's Context
     * and used for resource lookups.
     */
    public Activity activity;
    /**
     * Held by reference, so the caller must call a notify method after changing it. A null list
     * makes getItemCount throw.
     */
    public List<Model_CallHistory> model_callHistories;
    HiddenCallHistoryActivity hiddenCallHistoryActivity;


    public Adapter_HiddenCallHistory(HiddenCallHistoryActivity actHiddenCallHistoryActivity, Context activityContext, List<Model_CallHistory> model_callHistory) {

        this.hiddenCallHistoryActivity = actHiddenCallHistoryActivity;
        activity = (Activity) activityContext;
        this.model_callHistories = model_callHistory;
    }

    @Override
    public int getItemCount() {
        return model_callHistories.size();
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Model_CallHistory model_callHistory = model_callHistories.get(position);
        holder.tvName.setText(model_callHistory.getName());
        holder.tvNumber.setText(model_callHistory.getContact());

        holder.tvName.setTypeface(Library.robotoBold);

        // Both branches set both views, so a recycled holder never keeps the avatar or overlay
        // state of another entry.
        if (model_callHistory.isSelected()) {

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
        // Row colours alternate by parity: position 0 gets the first colour and position 1 gets
        // the second. Selection overrides both below.
        if (position % 2 == 0)
            bgColor = ContextCompat.getColor(hiddenCallHistoryActivity, 2131100382);
        else
            bgColor = ContextCompat.getColor(hiddenCallHistoryActivity, 2131100383);

        int selectedColor = ContextCompat.getColor(hiddenCallHistoryActivity, 2131099783);
        int cColor = 0;
        if (model_callHistory.isSelected()) {

            cColor = selectedColor;
        } else {

            cColor = bgColor;
        }

        holder.containerMain.setBackgroundColor(cColor);
        holder.tvName.setTextColor(ContextCompat.getColor(hiddenCallHistoryActivity, 2131100381));
        holder.tvNumber.setTextColor(ContextCompat.getColor(hiddenCallHistoryActivity, 2131100381));

        // INCOMING and MISSED are compared case-insensitively and share one icon. Any other value
        // gets the second icon, and a null call type throws NullPointerException.
        if (model_callHistory.getCall_type().equalsIgnoreCase("INCOMING") || model_callHistory.getCall_type().equalsIgnoreCase("MISSED")) {
            holder.call_type.setImageDrawable(hiddenCallHistoryActivity.getResources().getDrawable(2131231205));

        } else {
            holder.call_type.setImageDrawable(hiddenCallHistoryActivity.getResources().getDrawable(2131231232));

        }
        holder.tvDateTime.setText(model_callHistory.getCall_date_time());
        // The duration is stored as a string of whole seconds. Empty or non-numeric text throws
        // NumberFormatException and stops the bind. For example, "125" gives 2 minutes and 5
        // seconds, shown as "02:05"; 6000 seconds widens to "100:00".
        int seconds = Integer.parseInt(model_callHistory.getCall_duration());
        int minutes = seconds / 60;
        seconds = seconds % 60;

        String time = String.format("%02d:%02d", minutes, seconds);
        holder.tv_call_duration.setText(time);

        holder.make_a_call_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When CALL_PHONE is missing, PermissionDetailsActivity is started with request
                // code 2, and its result goes to HiddenCallHistoryActivity. Otherwise a
                // confirmation dialog is shown, and Yes dials "tel:" plus the number directly with
                // ACTION_CALL.
                if (PermissionChecker.checkSelfPermission(hiddenCallHistoryActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(hiddenCallHistoryActivity, PermissionDetailsActivity.class);
                    intent.putExtra("name", "CALL_FROM_ADAPTER");
                    hiddenCallHistoryActivity.startActivityForResult(intent, 2);
                } else {


                    AlertDialog.Builder builder = new AlertDialog.Builder(hiddenCallHistoryActivity);
                    builder.setTitle(activity.getResources().getString(2131951665));
                    builder.setMessage("Do you want to make a call?");
                    builder.setIcon(2131755009);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + model_callHistory.getContact()));
                            hiddenCallHistoryActivity.startActivity(intent);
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

        // The position is captured at bind time. After structural changes, the rows must be
        // rebound so the activity gets the right index.
        holder.parentRL.setOnClickListener(new OnClickListener(position));
        holder.parentRL.setOnLongClickListener(new OnLongClickLintener(position));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the inflated row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558439, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Looks up each child view once per inflated row, including the date, duration and direction
     * views used only by this list.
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
        TextView tvDateTime, tv_call_duration;
        ImageView call_type;
        int position;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tv_call_duration = itemView.findViewById(R.id.tv_call_duration);
            call_type = itemView.findViewById(R.id.call_type);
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

            hiddenCallHistoryActivity.onItemClick(position);
        }
    }

    public class OnLongClickLintener implements View.OnLongClickListener {

        int position;

        public OnLongClickLintener(int pos) {
            position = pos;
        }

        @Override
        public boolean onLongClick(View view) {

            hiddenCallHistoryActivity.onLongClick(position);
            // Returning true consumes the long press, so the short-click listener does not also
            // fire.
            return true;
        }
    }

}
