/*
 * Lists memos as rows of title, body and date from a list supplied by MemoListingScreen. Each bind
 * attaches a click listener carrying the row's position, and a tap calls listingScreen.onItemClick
 * with that index. The screen owns the list reference, and the adapter only reads it by index.
 */
package com.zennolix.abc_privacy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.MemoListingScreen;
import com.zennolix.abc_privacy.models.Model_Memo;

import java.util.List;

public class Adapter_Memos extends RecyclerView.Adapter<Adapter_Memos.ViewHolder>{
    /**
     * Rows are read from this list by index at bind time. It is public, so the screen can swap or
     * edit the contents.
     */
    public List<Model_Memo> model_memos;
    MemoListingScreen listingScreen;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_memo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Model_Memo model = model_memos.get(position);
        holder.tvTitle.setText(model.getTitle());
        holder.tvBody.setText(model.getBody());
        holder.tvDate.setText(model.getDate());
        // A fresh listener per bind holds this position, so the screen gets the index the row had
        // when last bound.
        holder.parentRL.setOnClickListener(new OnClickListener(position));
    }

    @Override
    public int getItemCount() {
        return model_memos.size();
    }

    /**
     * Keeps the screen both as the click target and as the owner of the memo list.
     */
    public Adapter_Memos(MemoListingScreen context, List<Model_Memo> memoModel) {
        this.listingScreen = context;
        this.model_memos = memoModel;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate, tvBody;
        RelativeLayout parentRL;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvBody = itemView.findViewById(R.id.tvBody);
            tvDate = itemView.findViewById(R.id.tvDate);
            parentRL = itemView.findViewById(R.id.parent_RL);
        }
    }

    public class OnLongClickLintener implements View.OnLongClickListener{
        int position;
        public OnLongClickLintener(int position) {
            this.position = position;
        }

        /**
         * Returns true, consuming the long press with no other effect.
         */
        @Override
        public boolean onLongClick(View view) {

            return true;
        }
    }

    /**
     * An inner class with the same simple name as View.OnClickListener, which it implements. It
     * only forwards the stored position to listingScreen.onItemClick.
     */
    public class OnClickListener implements View.OnClickListener{

        int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listingScreen.onItemClick(position);
        }
    }
}
