/*
 * RecyclerView adapter that lists apps with a selection highlight. The caller chooses the row
 * layout. Each row shows the app name and icon, plus a background taken from the AppInfo's checked
 * flag. A tapped row reports the position it was last bound at to the caller's ItemClickListener.
 * The adapter never changes the checked flag, so the highlight changes only when a row is bound
 * again.
 */
package com.zennolix.abc_privacy.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.AppInfo;

import java.util.List;

public class AppSettingAdapter extends RecyclerView.Adapter<AppSettingAdapter.ViewHolder> {
    Context context;
    /**
     * The layout must contain views with the ids viewSelect, tvAppName and imgApp, since setup
     * uses all three.
     */
    int itemLayout;
    List<AppInfo> appInfoList;
    ItemClickListener itemClickListener;


    public interface ItemClickListener {
        void onItemClick(int position);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvApp;
        public ImageView ivApp;
        public View viewSelect;
        ItemClickListener itemClickListener;
        /**
         * Index from the most recent bind, passed to the listener on click.
         */
        int position;

        public void setup(AppInfo appInfo, Context context, int position) {
            tvApp.setText(appInfo.getAppName());
            this.position = position;
            try {
                // If the package is missing, the icon view keeps whatever drawable it showed
                // before.
                ivApp.setImageDrawable(context.getPackageManager().getApplicationIcon(appInfo.getAppPackage()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Checked apps get select_app_color and unchecked apps get white.
            viewSelect.setBackgroundColor(ContextCompat.getColor(context, appInfo.isChecked() ? R.color.select_app_color : R.color.white));

        }


        public ViewHolder(View v, ItemClickListener itemClickListener) {
            super(v);
            viewSelect = v.findViewById(R.id.viewSelect);
            tvApp = v.findViewById(R.id.tvAppName);
            ivApp = v.findViewById(R.id.imgApp);
            this.itemClickListener = itemClickListener;
            // The whole row is clickable, not just the icon or the label.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(position);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // Every holder shares the one listener given to the constructor.
        return new ViewHolder(v, itemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setup(appInfoList.get(position), context, position);
    }


    @Override
    public int getItemCount() {
        return appInfoList.size();
    }

    public AppSettingAdapter(Context ctx, int layoutResId, List<AppInfo> appInfoList, ItemClickListener itemClickListener) {

        this.context = ctx;
        this.itemLayout = layoutResId;
        this.appInfoList = appInfoList;
        this.itemClickListener = itemClickListener;
    }
}
