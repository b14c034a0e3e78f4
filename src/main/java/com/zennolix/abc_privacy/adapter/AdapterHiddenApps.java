/*
 * Lists hidden apps by name and by the icon PackageManager returns for each package. A tap on a
 * row passes its position from the holder to this adapter, which acts as the holder's OnAppClick,
 * and on to the OnAppClick given to the constructor. A long press opens a confirmation dialog. On
 * Yes, it removes the entry at that row from a copy of the hidden list held in SharedData and from
 * appInfos, saves the copy and refreshes every row. The context comes from onCreateViewHolder, so
 * it is null until the first holder is created.
 */
package com.zennolix.abc_privacy.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.utils.OnAppClick;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;
import java.util.List;

public class AdapterHiddenApps extends RecyclerView.Adapter<AdapterHiddenApps.AppHolder> implements OnAppClick {
    Context context;
    List<AppInfo> appInfos;
    OnAppClick parentOnAppClick;

    public AdapterHiddenApps(List<AppInfo> appInfos, OnAppClick onAppClick) {
        this.appInfos = appInfos;
        parentOnAppClick = onAppClick;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The adapter passes itself as the holder's click target, which routes row taps through
        // onAppClick below to parentOnAppClick.
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        holder.setup(appInfos.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        // Row count follows appInfos, which the unhide dialog shrinks in place.
        return this.appInfos.size();
    }

    @Override
    public void onAppClick(int position) {
        parentOnAppClick.onAppClick(position);
    }


    public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Reset by setup on every bind, so a reused holder reports the row it currently shows.
         */
        int position;
        TextView tvAppName;
        ImageView imgApp;
        LinearLayout llApp;
        OnAppClick onClickListener;

        public AppHolder(@NonNull View itemView, OnAppClick onClickListener) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            imgApp = itemView.findViewById(R.id.image);
            llApp = itemView.findViewById(R.id.llApp);
            // The tap listener is set once per holder because it reads position at click time. The
            // long-press listener is set per bind because it captures the current appInfo and
            // position.
            llApp.setOnClickListener(this);
            this.onClickListener = onClickListener;
        }

        public void onClick(View view) {
            this.onClickListener.onAppClick(this.position);
        }


        public void setup(AppInfo appInfo, final Context context, final int position) {
            this.position = position;
            tvAppName.setText(appInfo.getAppName());
            try {
                // getApplicationIcon throws NameNotFoundException when the package is not
                // installed. The catch then leaves the row without an icon and without the unhide
                // long press.
                imgApp.setImageDrawable(context.getPackageManager().getApplicationIcon(appInfo.getAppPackage()));

                llApp.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Not cancelable, so the dialog closes only through its Yes or No button.
                        builder.setCancelable(false);
                        builder.setTitle(context.getResources().getString(R.string.app_name));
                        builder.setMessage("Do you want to UnHide this Application?");
                        builder.setIcon(R.mipmap.ic_hide_app);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // ArrayList.clone makes a shallow copy, so the removal edits a
                                    // new list. The stored list changes only through the save call
                                    // below.
                                    ArrayList<AppInfo> arrayList = (ArrayList<AppInfo>) SharedData.getInstance().getHiddenApplicationsModelArray().clone();

                                    // An empty list skips the removal but is still saved. Removing
                                    // by row position assumes the stored list has the same order
                                    // as appInfos, whose row is removed too.
                                    if (arrayList.size() > 0) {
                                        arrayList.remove(position);
                                        appInfos.remove(position);
                                    }

                                    SharedData.getInstance().saveHiddenApplicationsModelArray(arrayList);
                                    Toast.makeText(context, "Application Unhidden!", Toast.LENGTH_SHORT).show();
                                    // Rebinding all rows gives the remaining holders fresh
                                    // positions. For example, after row 1 of 3 is unhidden, the
                                    // former row 2 binds as row 1.
                                    notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // No does nothing beyond the dialog's own dismissal on a button press.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();


                        // Returning true consumes the long press, so the row's tap listener does
                        // not fire for the same gesture.
                        return true;
                    }
                });
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Clears any long-press listener left from an earlier bind of this reused holder,
                // so it cannot act on a different row's data.
                llApp.setOnLongClickListener(null);
            }
        }
    }
}
