/*
 * Lists call-log entries, each row showing name, number, date text, a direction icon and the call
 * duration as minutes and seconds. Selection is drawn from isSelected, and row taps and long
 * presses are forwarded by index to CallHistoryActivity, which owns the selection. The call icon
 * does not dial; it opens BrowserActivity with a "call_phone" extra set to true.
 */
package com.zennolix.abc_privacy.adapter;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.BrowserActivity;
import com.zennolix.abc_privacy.activities.CallHistoryActivity;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.utils.Library;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Adapter_CallHistory extends RecyclerView.Adapter<Adapter_CallHistory.ViewHolder> {
    /**
     * Holds the Activity from the constructor.
     */
    public Activity activity;
    /**
     * Receives row clicks and long presses, starts BrowserActivity from the call icon, and is the
     * context for colour and drawable lookups.
     */
    CallHistoryActivity callHistoryActivity;
    public List<Model_CallHistory> model_callHistories;



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Model_CallHistory item = model_callHistories.get(position);
        holder.tvName.setText(item.getName());
        holder.tvNumber.setText(item.getContact());
        holder.tvName.setTypeface(Library.robotoBold);
        // Exactly one of the avatar and the selection marker is visible per row. Both branches set
        // both views because holders are recycled.
        if (item.isSelected()) {
            holder.ivUser.setVisibility(View.GONE);
            holder.rlSelectMsg.setVisibility(View.VISIBLE);
        } else {
            holder.ivUser.setVisibility(View.VISIBLE);
            holder.rlSelectMsg.setVisibility(View.GONE);
        }
        holder.ivUser.invalidate();
        holder.ivUser.setImageDrawable(activity.getResources().getDrawable(2131231242));

        int bgColor = position % 2 == 0 ? ContextCompat.getColor(callHistoryActivity , 2131100382) : ContextCompat.getColor(callHistoryActivity , 2131100383);
        int selectedColor = ContextCompat.getColor(callHistoryActivity , 2131099783);
        // Selection overrides the alternating stripe. Position 4 takes the even-row colour when
        // unselected, but takes selectedColor when selected.
        holder.containerMain.setBackgroundColor(item.isSelected() ? selectedColor : bgColor);


        holder.tvName.setTextColor(ContextCompat.getColor(callHistoryActivity , 2131100381));
        holder.tvNumber.setTextColor(ContextCompat.getColor(callHistoryActivity , 2131100381));

        // A null call type skips the icon update entirely.
        if (item.getCall_type() != null) {
            // Matching ignores case, and INCOMING and MISSED share one icon. Any other non-null
            // value, such as OUTGOING, gets the second icon.
            if (item.getCall_type().equalsIgnoreCase("INCOMING") || item.getCall_type().equalsIgnoreCase("MISSED")) {
                holder.call_type.setImageDrawable(callHistoryActivity.getResources().getDrawable(2131231205));
            } else {
                holder.call_type.setImageDrawable(callHistoryActivity.getResources().getDrawable(2131231232));
            }
        }
        // The date is shown as stored text, with no parsing or formatting here.
        holder.tvDateTime.setText(item.getCall_date_time());

        // duration is stored in seconds, shown as mm:ss
        int total_duration;
        // The literal "00:00" counts as zero. Any other value must be a plain whole number of
        // seconds, or Integer.parseInt throws NumberFormatException; a null duration throws
        // NullPointerException at equals.
        if (item.getCall_duration().equals("00:00")) {
            total_duration = 0;
        } else {
            total_duration = Integer.parseInt(item.getCall_duration());
        }
        // Hours count as minutes: 3725 s gives 3725 / 60 = 62 minutes and 3725 % 60 = 5 seconds,
        // shown as "62:05"; 59 s shows "00:59".
        int minutes = total_duration / 60;
        // Both values fit %02d, and a value of 100 minutes or more prints with three digits.
        long seconds = total_duration % 60;
        String timeString = String.format("%02d:%02d", minutes, seconds);
        holder.tv_call_duration.setText(timeString);

        holder.make_a_call_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's number is not passed; only the boolean extra "call_phone" goes with
                // the intent.
                Intent intent = new Intent(callHistoryActivity, BrowserActivity.class);
                intent.putExtra("call_phone" , true);
                callHistoryActivity.startActivity(intent);
            }
        });
    // Positions are captured at bind time and forwarded to the activity unchanged.
    holder.parentRL.setOnClickListener(new OnClickListener(position));
    holder.parentRL.setOnLongClickListener(new OnLongClickLintener(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflates the row layout into the parent
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558439, parent, false);
        return new ViewHolder(view);
    }

    public class OnClickListener implements View.OnClickListener {
        int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            callHistoryActivity.onItemClick(position);
        }
    }

    public class OnLongClickLintener implements View.OnLongClickListener {
        int position;

        public OnLongClickLintener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press so the click listener does not also run.
            callHistoryActivity.onLongClick(position);
            return true;
        }
    }

    public Adapter_CallHistory(CallHistoryActivity callHistoryActivity, Context context, List<Model_CallHistory> model_callHistories) {
        this.callHistoryActivity = callHistoryActivity;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.model_callHistories = model_callHistories;
    }



    @Override
    public int getItemCount() {
        return model_callHistories.size();
    }

    /**
     * Each child view is looked up once per inflated row, so binding never searches the tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvNumber , tvDateTime , tv_call_duration;
        LinearLayout containerMain;
        RelativeLayout parentRL;
        CircleImageView ivUser;
        RelativeLayout rlSelectMsg;
        ImageView make_a_call_iv , call_type;
        int position;
        public LinearLayout viewForeground;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvDateTime = view.findViewById(R.id.tvDateTime);
            tv_call_duration = view.findViewById(R.id.tv_call_duration);
            containerMain = view.findViewById(R.id.containerMain);
            ivUser = view.findViewById(R.id.ivUser);
            make_a_call_iv = view.findViewById(R.id.make_a_call_iv);
            call_type = view.findViewById(R.id.call_type);
            rlSelectMsg = view.findViewById(R.id.rlSelectMsg);
            parentRL = view.findViewById(R.id.parentRL);
        }
    }
}
