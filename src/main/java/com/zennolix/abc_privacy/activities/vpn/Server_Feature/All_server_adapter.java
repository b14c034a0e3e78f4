/*
 * Binds each country group to a row and rebuilds that row's city views on every bind, inside the
 * row's LinearLayout. It keeps each row's open or closed state in an array indexed by adapter
 * position, so a recycled holder shows the state its new group was left in. A city tap writes that
 * city as JSON to the "DATA" preferences, sets Constant.IS_RUN, sends a local broadcast and
 * finishes the activity.
 */
package com.zennolix.abc_privacy.activities.vpn.Server_Feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlarel.Country_Flag_Picker;
import com.fenlarel.Country_Names;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.vpn.Model.Cities_Server_List_Pojo;
import com.zennolix.abc_privacy.activities.vpn.Model.Parent_Server_Adapter;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;

import java.util.ArrayList;

/**
 * One row per country with its flag; a tap opens or closes the list of its cities. Picking a city
 * makes it the best server, asks Home to reconnect through "connect_openconnect" and closes the
 * server screen.
 */
public class All_server_adapter extends RecyclerView.Adapter<Server_Adapter_ViewHolder> {
    private final Activity activity;
    private final ArrayList<Parent_Server_Adapter> list;
    private final Country_Flag_Picker countryFlagPicker;
    /**
     * Sized once from the list at construction, so index i holds whether group i is open only
     * while the list keeps that size.
     */
    private final boolean[] expanded;

    public All_server_adapter(Activity activity, ArrayList<Parent_Server_Adapter> list, Country_Flag_Picker countryFlagPicker) {
        this.activity = activity;
        this.list = list;
        this.countryFlagPicker = countryFlagPicker;
        this.expanded = new boolean[list.size()];
    }

    @NonNull
    @Override
    public Server_Adapter_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.expandable_list_group, parent, false);
        return new Server_Adapter_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Server_Adapter_ViewHolder holder, int position) {
        Parent_Server_Adapter group = list.get(position);
        holder.server_text.setText(group.getHost_Name());
        set_flag(holder.country_flag, group.getHost_Name());

        // A recycled holder still carries the previous group's city views, so they are removed
        // before this group's are added.
        holder.expandableListView.removeAllViews();
        for (Cities_Server_List_Pojo city : group.citiesList) {
            View child = LayoutInflater.from(activity).inflate(R.layout.child_city_item_, holder.expandableListView, false);
            set_flag(child.findViewById(R.id.child_countryImage), city.getHost_Name());
            ((TextView) child.findViewById(R.id.child_countryName)).setText(city.getCity());
            child.findViewById(R.id.child_item).setOnClickListener(v -> select_server(city));
            holder.expandableListView.addView(child);
        }
        // Applies the stored state without animation, because a rebound row has to appear at once
        // as it was left.
        holder.set_expanded(expanded[position]);

        holder.server_item.setOnClickListener(v -> {
            // Read at click time rather than taken from the bind, since the row's position may
            // have shifted since then. NO_POSITION means the row has no adapter position, so the
            // tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            expanded[pos] = !expanded[pos];
            if (expanded[pos]) {
                holder.expand();
            } else {
                holder.collapse();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void set_flag(ImageView imageView, String host_name) {
        Country_Names country = countryFlagPicker.getCountryByName(host_name);
        // A name the flag picker cannot match falls back to the generic unnamed picture.
        imageView.setImageResource(country == null ? R.drawable.unnamed : country.getFlag());
    }

    private void select_server(Cities_Server_List_Pojo city) {
        // Only host name, IP address, city and type are copied from the city; no other field of
        // the new server is set here.
        api_response server = new api_response();
        server.setHost_name(city.getHost_Name());
        server.setIp_Address(city.getServer_ip());
        server.setCity(city.getCity());
        server.set_type(city.getType());
        Constant.storeValueToPreference(activity.getSharedPreferences("DATA", Context.MODE_PRIVATE), "best_server", server);

        // The stored server and this flag are both in place before the broadcast goes out, so
        // whatever handles connect_openconnect can read them.
        Constant.IS_RUN = true;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("connect_openconnect"));
        activity.finish();
    }
}
