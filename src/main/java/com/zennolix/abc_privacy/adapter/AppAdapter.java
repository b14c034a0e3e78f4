/*
 * RecyclerView adapter that lists installed apps by name and icon. A tapped row normally opens
 * Create_Dynamic_Icon with that app's AppInfo. When the icon lookup fails, the tap instead runs
 * the holder's own onClick. That call goes through the adapter's onAppClick to the parent callback
 * with the bound position. The context is captured when holders are created and reused by every
 * bind.
 */
package com.zennolix.abc_privacy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.Create_Dynamic_Icon;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.utils.OnAppClick;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> implements OnAppClick {
    Context context;
    List<AppInfo> appInfos;
    OnAppClick parentOnAppClick;

    public AppAdapter(List<AppInfo> appInfos, OnAppClick parentOnAppClick) {
        this.appInfos = appInfos;
        this.parentOnAppClick = parentOnAppClick;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Binding depends on this field. RecyclerView always creates a holder before it binds one,
        // so the field is set by the first bind.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        // The adapter passes itself as the holder's callback, so holder clicks reach
        // parentOnAppClick through onAppClick.
        return new AppHolder(v, this);
    }

    /**
     * Copies all of src into dst with one channel transfer. A missing src returns before dst is
     * opened.
     */
    private void copyFile(File src, File dst) throws IOException {
        if (!src.exists())
            return;

        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        if (outChannel != null && inChannel != null)
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        if (inChannel != null)
            inChannel.close();
        if (outChannel != null)
            outChannel.close();
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        holder.setup(appInfos.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    @Override
    public void onAppClick(int position) {
        // Passes the holder's reported position straight to the parent without changing it.
        parentOnAppClick.onAppClick(position);
    }

    public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAppName;
        ImageView imgApp;
        LinearLayout llApp;
        OnAppClick onClickListener;
        /**
         * Index from the most recent bind, reported when the row is tapped.
         */
        int position;


        public AppHolder(@NonNull View itemView, OnAppClick onAppClick) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            imgApp = itemView.findViewById(R.id.imgApp);
            llApp = itemView.findViewById(R.id.llApp);
            // Default listener. setup replaces it after a successful icon lookup and restores it
            // when the lookup fails.
            llApp.setOnClickListener(this);
            onClickListener = onAppClick;

        }

        @Override
        public void onClick(View v) {
            // Runs only before the first setup or after setup failed to find the package, because
            // otherwise setup has installed its own listener.
            onClickListener.onAppClick(position);
        }

        public void setup(AppInfo appInfo, Context context, int position) {
            this.position = position;
            tvAppName.setText(appInfo.getAppName());
            try {
                // getApplicationIcon throws NameNotFoundException for a package that is not
                // installed, which sends control to the catch below.
                imgApp.setImageDrawable(context.getPackageManager().getApplicationIcon(appInfo.getAppPackage()));
                // A new listener is created on every bind. It captures this bind's appInfo and
                // context, so a recycled row opens the app it now shows.
                llApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(context, Create_Dynamic_Icon.class);
                            // putExtra accepts only Serializable or Parcelable objects, so AppInfo
                            // must be one of them.
                            intent.putExtra("object", appInfo);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A recycled row keeps neither the icon nor the editor of the app bound before.
                imgApp.setImageDrawable(null);
                llApp.setOnClickListener(this);
            }
        }
    }
}
