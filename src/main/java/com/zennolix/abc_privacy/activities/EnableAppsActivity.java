/*
 * Lists every launcher-visible app as a checkable row and stores the checked ones as AppInfo rows
 * through Sugar ORM. loadApps builds appInfoList from the package manager and pre-checks packages
 * already stored. The adapter, the select-all box and item clicks all edit that one list in place,
 * and saveApps rewrites the table from it before closing. The back action leaves without saving.
 */
package com.zennolix.abc_privacy.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.AppSettingAdapter;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.utils.Utils;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class EnableAppsActivity extends BaseActivity implements AppSettingAdapter.ItemClickListener {

    private AppSettingAdapter adapter;
    RecyclerView lvApps;
    /**
     * Shared by the adapter, the select-all listener and saveApps; each row's checked flag is the
     * only selection state.
     */
    List<AppInfo> appInfoList = new ArrayList<>();
    CheckBox select_all_checkbox;

    private void loadApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> ril = getPackageManager().queryIntentActivities(intent, 0);
        // Stays null if the Sugar query throws; the inner try in the loop then catches the failure
        // on each row, and that app is left unchecked.
        List<AppInfo> saveSelectedAppInfos = null;
        try {
            saveSelectedAppInfos = SugarRecord.listAll(AppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One row per launcher activity, so a package with two launcher entries appears twice, and
        // both rows are checked if that package was saved.
        for (ResolveInfo ri : ril) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(ri.loadLabel(getPackageManager()).toString());
            appInfo.setAppPackage(ri.activityInfo.packageName);
            try {
                for (AppInfo info : saveSelectedAppInfos) {
                    if (info.getAppPackage().equals(appInfo.getAppPackage())) {
                        appInfo.setChecked(true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            appInfoList.add(appInfo);
        }
        adapter = new AppSettingAdapter(this, R.layout.item_app, appInfoList, this);
        // Two columns on a tablet, one otherwise.
        lvApps.setLayoutManager(new GridLayoutManager(this, Utils.isTablet(this) ? 2 : 1, LinearLayoutManager.VERTICAL, false));
        lvApps.setAdapter(adapter);
    }

    private void saveApps() {
        // Clearing the table first makes the stored set match exactly the rows checked now, so
        // apps that were unchecked drop out.
        SugarRecord.deleteAll(AppInfo.class);
        for (AppInfo appInfo : appInfoList) {
            if (appInfo.isChecked()) {
                appInfo.save();
            }
        }
        finish();
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_apps);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK has an empty listener; pressing the button is enough to dismiss the dialog.
        AlertDialog dialog = builder.setTitle("Information")
                .setMessage("The Apps in Grey color bar will be your Hidden Apps & the Apps in orange color bar will be your Shown Apps")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
        select_all_checkbox = findViewById(R.id.select_all_checkbox);
        lvApps = findViewById(R.id.lvApps);
        // Both views must be bound before loadApps, which attaches the adapter to lvApps.
        loadApps();

        select_all_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box checks every row and unticking clears every row, including picks
                // made one by one; notifyDataSetChanged then redraws them all.
                if (isChecked) {
                    if (appInfoList != null) {
                        for (int i = 0; i < appInfoList.size(); i++) {
                            appInfoList.get(i).setChecked(true);
                        }
                    }
                } else {
                    if (appInfoList != null) {
                        for (int i = 0; i < appInfoList.size(); i++) {
                            appInfoList.get(i).setChecked(false);
                        }
                    }
                }

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.enable_apps, menu);
        return true;
    }

    @Override
    public void onItemClick(int pos) {
        // Flips the row at pos, so a checked row becomes unchecked and the reverse.
        appInfoList.get(pos).setChecked(!appInfoList.get(pos).isChecked());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's done item and onSaveClick both save and then close the screen.
        if (item.getItemId() == R.id.done) {
            saveApps();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onSaveClick(View view) {
        saveApps();
    }
}
