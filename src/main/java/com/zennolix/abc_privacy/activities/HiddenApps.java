/*
 * Shows the hidden apps kept by SharedData in a three-column grid and launches one when it is
 * tapped. onCreate finds the RecyclerView before loadApps, which needs it, and loadApps replaces
 * appInfoList, the list that the click handlers index by position and saveApps walks. Item clicks
 * flip each entry's checked flag, and saving through the menu or the save button rewrites the
 * stored AppInfo records and closes the screen.
 */
package com.zennolix.abc_privacy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.AdapterHiddenApps;
import com.zennolix.abc_privacy.adapter.AppSettingAdapter;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.OnAppClick;
import com.zennolix.abc_privacy.utils.SharedData;
import com.orm.SugarRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HiddenApps extends BaseActivity implements AppSettingAdapter.ItemClickListener, OnAppClick {

    private AdapterHiddenApps adapterHiddenApps;
    private AppSettingAdapter adapter;
    List<AppInfo> appInfos;
    RecyclerView lvApps;
    File[] hidden_Apps_files;
    List<AppInfo> appInfoList = new ArrayList<>();

    private void loadApps() {

        // The result is cast to ArrayList for the adapter, so the shared list must be an ArrayList
        // or a ClassCastException follows.
        appInfoList = SharedData.getInstance().getHiddenApplicationsModelArray();

        adapterHiddenApps = new AdapterHiddenApps((ArrayList<AppInfo>) appInfoList, this);
        lvApps.setLayoutManager(new GridLayoutManager(this, 3));
        lvApps.setAdapter(adapterHiddenApps);

    }

    private void saveApps() {

        // Every stored AppInfo row is deleted first, so only entries checked at this moment
        // survive; an unchecked entry is dropped even if it was stored before.
        SugarRecord.deleteAll(AppInfo.class);

        for (AppInfo appInfo : appInfoList) {
            if (appInfo.isChecked()) appInfo.save();
        }
        finish();

    }

    @Override
    public void onAppClick(int position) {

        String packageName = appInfoList.get(position).getAppPackage();
        // The package is recorded in ProtectionService before anything is launched, and it stays
        // recorded even when the method returns without starting an activity.
        ProtectionService.currentlyRunningAppPkg = packageName;

        Intent launchIntent = null;
        // An app named Phone in any case, or one with no launch intent, takes the else branch: the
        // package com.android.phone opens the dialer, while any other package with no launch
        // intent returns with nothing started.
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null && !appInfoList.get(position).getAppName().equalsIgnoreCase("Phone")) {
            launchIntent = getPackageManager().getLaunchIntentForPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        } else {
            if (packageName.equals("com.android.phone") || packageName.equals("com.samsung.android.contacts")) {
                launchIntent = new Intent(Intent.ACTION_DIAL);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            } else {
                return;
            }
        }

        startActivity(launchIntent);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiden_apps);
        lvApps = findViewById(R.id.lvApps);
        loadApps();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Only the flag flips here; nothing is stored until saveApps runs.
        appInfoList.get(position).setChecked(!appInfoList.get(position).isChecked());
        adapterHiddenApps.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_save) {
            saveApps();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onSaveClick(View view) {
        saveApps();
    }
}
