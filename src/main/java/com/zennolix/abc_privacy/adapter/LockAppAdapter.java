/*
 * RecyclerView adapter that lists apps with a lock badge and switches their locked state. A tap
 * chooses its dialog from the app's current flag. Locking adds the app to the front of the lock
 * list in SharedData, sets the flag, redraws and tells the parent callback false. Unlocking first
 * needs a PasscodeDialog success. It then removes every saved entry with the same package, saves,
 * clears the flag and redraws, and tells the parent true only when no locked app remains. The
 * context must be the LockApps activity, because the passcode dialog is shown through its fragment
 * manager.
 */
package com.zennolix.abc_privacy.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.zennolix.abc_privacy.activities.LockApps;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.OnAppClickForLock;
import com.zennolix.abc_privacy.utils.OnSuccessPasscode;
import com.zennolix.abc_privacy.utils.PasscodeDialog;
import com.zennolix.abc_privacy.utils.SharedData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class LockAppAdapter extends RecyclerView.Adapter<LockAppAdapter.AppHolder> {
    Context context;
    List<AppInfo> appInfos;
    OnAppClickForLock parentOnAppClick;

    public LockAppAdapter(List<AppInfo> appInfos, OnAppClickForLock parentOnAppClick) {
        this.appInfos = appInfos;
        this.parentOnAppClick = parentOnAppClick;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent view and later cast to LockApps, so the list must live inside that
        // activity.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        // Each holder gets the parent callback directly, with no relay through the adapter.
        return new AppHolder(v, parentOnAppClick);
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


    public class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnAppClickForLock onClickListener;
        TextView tvAppName;
        ImageView imgApp, ivLock;
        LinearLayout llApp;
        /**
         * Index from the most recent bind, used to find the tapped AppInfo.
         */
        int position;

        public AppHolder(@NonNull View itemView, OnAppClickForLock onAppClick) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            imgApp = itemView.findViewById(R.id.imgApp);
            ivLock = itemView.findViewById(R.id.imgLock);
            llApp = itemView.findViewById(R.id.llApp);
            this.onClickListener = onAppClick;
        }

        @Override
        public void onClick(View v) {

            // The flag read at tap time decides whether the user is asked to unlock or to lock.
            final boolean isLocked = appInfos.get(position).isLocked();

            try {
                if (isLocked) {
                    // Only the Yes choice has a listener, and it opens the passcode dialog. No
                    // passcode, no change.
                    Library.messageBox(context, context.getString(R.string.app_lock_text), "Yes", "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PasscodeDialog dialog = new PasscodeDialog();
                            dialog.setOnPasscodeSuccess(new OnSuccessPasscode() {
                                @Override
                                public void onPasscodeSuccess(String passcode) {

                                    try {
                                        // The clone is shallow: removals change only the copy,
                                        // while the AppInfo objects stay shared. The stored list
                                        // changes only through saveLockAppsArray.
                                        ArrayList<AppInfo> savedList = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();

                                        if (savedList.size() > 0) {
                                            // Walking backwards lets remove(i) run without
                                            // shifting entries still to be visited. Example:
                                            // [A,B,A] while unlocking A removes index 2, keeps B,
                                            // then removes index 0, which leaves [B].
                                            for (int i = savedList.size() - 1; i >= 0; i--) {
                                                String savedPackage = savedList.get(i).getAppPackage();
                                                // Entries are matched by package name, so every
                                                // saved copy of the app goes, whatever its object
                                                // identity.
                                                if (savedPackage.equals(getAdapter().appInfos.get(position).getAppPackage())) {
                                                    try {
                                                        savedList.remove(i);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        SharedData.getInstance().saveLockAppsArray(savedList);

                                        // The in-memory flag is updated as well, so the next bind
                                        // hides the badge.
                                        getAdapter().appInfos.get(position).setLocked(false);

                                        notifyDataSetChanged();

                                        // Example: when only one app was locked, unlocking it
                                        // leaves an empty list and the parent is told true.
                                        if (savedList.size() == 0) {
                                            onClickListener.onAppClickForLock(position, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The cast fails unless the context is a LockApps activity.
                            dialog.show(((LockApps) context).getSupportFragmentManager(), "fds");
                        }
                    }, null);
                } else {
                    Library.messageBox(context, context.getString(R.string.app_lock_msg), "Yes", "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // The new list starts with this app, followed by everything saved
                                // before, so the newest lock comes first.
                                ArrayList<AppInfo> lockList = new ArrayList<AppInfo>();
                                lockList.add(getAdapter().appInfos.get(position));
                                lockList.addAll(SharedData.getInstance().getLockAppsArray());
                                SharedData.getInstance().saveLockAppsArray(lockList);
                                getAdapter().appInfos.get(position).setLocked(true);
                                notifyDataSetChanged();
                                // The parent is told false after every lock, with the tapped
                                // position.
                                onClickListener.onAppClickForLock(position, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public void setup(AppInfo appInfo, Context context, int position) {

            this.position = position;
            tvAppName.setText(appInfo.getAppName());
            // The holder itself is the listener. It reads position at click time, so rebinding
            // needs no new listener.
            llApp.setOnClickListener(this);

            try {
                imgApp.setImageDrawable(context.getPackageManager().getApplicationIcon(appInfo.getAppPackage()));
                // Badge visibility follows isLocked. If the icon lookup throws first, the badge
                // keeps its earlier state.
                if (appInfo.isLocked()) {
                    ivLock.setVisibility(View.VISIBLE);
                } else {
                    ivLock.setVisibility(View.GONE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * Inside the anonymous dialog listeners, this refers to the listener, so they reach the
         * adapter's list through this method.
         */
        final LockAppAdapter getAdapter() {
            return LockAppAdapter.this;
        }

    }
}
