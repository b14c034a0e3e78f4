/*
 * Shows a list of selectable icons, each with an image and a name taken from Model_Icons, and lets
 * a tap switch which launcher component is enabled. A tap reads the position stored in SharedData,
 * disables the component for that index, then enables the component for the tapped index and
 * stores that index. Only indexes 0 to 8 map to a component name. Any other index makes the
 * matching disable or enable step return without touching PackageManager. The old position must be
 * read before enableCurrentIcon overwrites it in SharedData, or the old component would never be
 * disabled.
 */
package com.zennolix.abc_privacy.adapter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.Model_Icons;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;

public class AdapterForChangeAppIcon extends RecyclerView.Adapter<AdapterForChangeAppIcon.ViewHolder> {
    /**
     * Used to get the PackageManager and to build each ComponentName against this package.
     */
    Context context;
    ArrayList<Model_Icons> al_icons_array;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        TextView tvAppName;

        public ViewHolder(View view) {
            super(view);
            this.iv_image = view.findViewById(R.id.image);
            this.tvAppName = view.findViewById(R.id.tvAppName);
        }
    }

    public AdapterForChangeAppIcon(Context context, ArrayList<Model_Icons> al_icons_array) {
        this.al_icons_array = al_icons_array;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        try {
            viewHolder.iv_image.setImageDrawable(al_icons_array.get(position).getImage());
            viewHolder.tvAppName.setText(al_icons_array.get(position).getName());

            // The listener captures the position from this bind and uses it directly as the icon
            // index for the component table.
            viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: if 2 is stored and icon 5 is tapped, SplashActivitySecond is
                    // disabled, SplashActivityFourth is enabled and 5 is stored. If the tapped
                    // icon is already the active one, say 3, SplashActivityThird is disabled and
                    // then enabled again, so it ends up enabled.
                    int whichIconIsActive = whichLauncherIconActive();

                    disableCurrentIcon(whichIconIsActive);

                    enableCurrentIcon(position);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Each icon position maps to a launcher activity alias.
    private void disableCurrentIcon(int index) {
        PackageManager packageManager = context.getPackageManager();

        ComponentName componentName = null;

        if (index == 0) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityAlias");

        } else if (index == 1) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityFirst");

        } else if (index == 2) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivitySecond");

        } else if (index == 3) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityThird");

        } else if (index == 4) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityAliasPrivacy");

        } else if (index == 5) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityFourth");

        } else if (index == 6) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityFifth");

        } else if (index == 7) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivitySixth");
        } else if (index == 8) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivitySeventh");
        } else
            return;

        // DONT_KILL_APP changes the component state without stopping the app's process.
        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void enableCurrentIcon(int index) {
        // The index is stored before the range check below, so an index outside 0 to 8 is still
        // recorded even though no component gets enabled.
        SharedData.getInstance().setLastPositionOfAppIcon(index);

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = null;

        if (index == 0) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityAlias");
        } else if (index == 1) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityFirst");

        } else if (index == 2) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivitySecond");
        } else if (index == 3) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityThird");

        } else if (index == 4) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityAliasPrivacy");
        } else if (index == 5) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityFourth");

        } else if (index == 6) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivityFifth");
        } else if (index == 7) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivitySixth");
        } else if (index == 8) {
            componentName = new ComponentName(context, "com.zennolix.abc_privacy.activities.SplashActivitySeventh");
        } else
            return;


        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The stored position is the only record of which component is active. The package state
     * itself is never queried.
     */
    private int whichLauncherIconActive() {
        return SharedData.getInstance().getLastPositionOfAppIcon();


    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        ArrayList<Model_Icons> arrayList = this.al_icons_array;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }
}
