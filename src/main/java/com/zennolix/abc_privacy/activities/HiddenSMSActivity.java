/*
 * Shows the hidden-SMS list kept in SharedData as a searchable one-column list and lets the user
 * remove selected messages from that hidden list. Every onResume runs the permission check; once
 * all five permissions are held, fn_sms reloads al_sms and its search backup al_smsCopy from
 * SharedData and builds a new adapter. A plain tap opens the message in SMSDetailActivity, a long
 * press turns on selection mode, and in selection mode taps toggle items, with a double tap that
 * leaves an item selected running unHideSMS. The selection state is isSelectionModeOn, the
 * per-item flags and selected_sms: cancel resets all three, while fn_sms clears only the flags and
 * selected_sms.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.AdapterHiddenSMS;
import com.zennolix.abc_privacy.models.Model_SMS;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;

public class HiddenSMSActivity extends BaseActivity {
    AdapterHiddenSMS obj_adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    /**
     * List the adapter shows; filter refills it in place so the adapter keeps seeing it, while
     * fn_sms swaps in a new list and therefore also builds a new adapter.
     */
    ArrayList<Model_SMS> al_sms = new ArrayList<>();

    private boolean isSelectionModeOn = false;
    private RelativeLayout actions_RL;
    private TextView unhide_action_tv, cancel_action_tv;

    /**
     * Unfiltered copy that filter reads from; it holds the same Model_SMS objects as al_sms.
     */
    private ArrayList<Model_SMS> al_smsCopy = new ArrayList<>();

    private SearchView search_et;
    /**
     * Messages toggled on in selection mode; unHideSMS matches them against the hidden list by
     * title and id.
     */
    private ArrayList<Model_SMS> selected_sms = new ArrayList<>();

    private static final int REQUEST_PERMISSIONS = 100;
    private boolean isPermissionAlreadyTaken = false;
    /**
     * Position and uptime of the previous tap in selection mode, used to detect a double tap; -1
     * means there is no pending first tap.
     */
    private int lastTapPosition = -1;
    private long lastTapTime = 0;

    /**
     * All five permissions must be granted before anything is listed; if any is missing, the whole
     * set is requested. Since onResume calls this, it runs again when the permission dialog
     * closes, and with everything granted fn_sms reloads the list on each return to the screen.
     */
    private void fn_checkpermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Log.e("Else", "Else");
            fn_sms();
        } else {
            // Requested at most once per activity instance, also after an earlier refusal.
            if (!isPermissionAlreadyTaken) {
                isPermissionAlreadyTaken = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE}, REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * Only wires the views; no data is loaded here, because onResume triggers the permission check
     * and fn_sms.
     */
    private void init() {

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.hidden_sms));

        actions_RL = findViewById(R.id.actions_RL);

        unhide_action_tv = findViewById(R.id.unhide_action_tv);
        // The unhide button only shows a hint; the unhide itself is triggered by the double tap in
        // onItemClick.
        unhide_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(HiddenSMSActivity.this, getString(R.string.double_tap_on_selected_sms_to_unhide), Toast.LENGTH_SHORT).show();
            }
        });

        cancel_action_tv = findViewById(R.id.cancel_action_tv);
        cancel_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode and clears every item flag and selected_sms, so the next
                // plain tap opens a message again.
                isSelectionModeOn = false;
                actions_RL.setVisibility(View.INVISIBLE);
                for (int i = 0; i < al_sms.size(); i++) {
                    al_sms.get(i).setSelected(false);
                }
                obj_adapter.notifyDataSetChanged();

                selected_sms.clear();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);

        // A span count of 1 lays the grid out as a single-column list.
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    @SuppressLint("RestrictedApi")
    private void initAndSetSearchBar() {

        search_et = findViewById(R.id.search_et);
        search_et.setQueryHint(getString(R.string.search_contacts));
        search_et.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        search_et.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // Both submit and every keystroke re-filter the list, and returning true marks the event
        // as handled.
        search_et.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                filter(text);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                filter(text);
                return true;
            }
        });
    }

    /**
     * Refills al_sms from al_smsCopy with the items whose title contains text, ignoring case;
     * empty text restores every item. Example: "ann" keeps titles "Anna" and "Joanne". toLowerCase
     * uses the default locale, and any exception, such as a null title, is only printed, leaving
     * the list as far as it got.
     */
    public void filter(String text) {
        try {
            al_sms.clear();
            if (text.isEmpty()) {
                al_sms.addAll(al_smsCopy);
            } else {
                text = text.toLowerCase();
                for (Model_SMS item : al_smsCopy) {
                    if (item.getTitle().toLowerCase().contains(text)) {
                        al_sms.add(item);
                    }
                }
            }
            obj_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fn_sms() {
        al_sms.clear();
        // The clone is shallow, so these Model_SMS objects are the ones SharedData holds, and the
        // selection resets below change them too.
        al_sms = (ArrayList<Model_SMS>) SharedData.getInstance().getHiddenSMSModelArray().clone();
        al_smsCopy = (ArrayList<Model_SMS>) al_sms.clone();

        // Resets every flag so a reload starts with nothing selected.
        for (Model_SMS sms : al_sms) {
            sms.setSelected(false);
        }

        obj_adapter = new AdapterHiddenSMS(this, this, al_sms);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();

        // isSelectionModeOn is not touched here, so selection mode can stay on after a reload.
        selected_sms.clear();
    }

    public void onBackClick(View v) {
        isSelectionModeOn = false;
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the flag is cleared afterwards.
        super.onBackPressed();
        isSelectionModeOn = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_sms);
        init();
        initAndSetSearchBar();

        selected_sms.clear();
    }

    /**
     * In selection mode a tap toggles the item and keeps selected_sms in step; otherwise it opens
     * the message. Example: an item already selected is tapped at 1000 ms, which deselects it and
     * records the tap; a second tap at 1150 ms, inside the double-tap timeout, selects it again,
     * so unHideSMS runs. A fast double tap on an unselected item selects and then deselects it, so
     * nothing is unhidden.
     */
    public void onItemClick(int position) {

        if (isSelectionModeOn) {
            al_sms.get(position).setSelected(!al_sms.get(position).isSelected());
            obj_adapter.notifyDataSetChanged();
            if (al_sms.get(position).isSelected())
                selected_sms.add(al_sms.get(position));
            else
                selected_sms.remove(al_sms.get(position));
            // A double tap that leaves the message selected unhides the selection, as the unhide
            // button tells.
            long now = SystemClock.uptimeMillis();
            if (position == lastTapPosition && now - lastTapTime < ViewConfiguration.getDoubleTapTimeout() && al_sms.get(position).isSelected()) {
                // Clears the pending tap so a third quick tap does not count as another double
                // tap.
                lastTapPosition = -1;
                unHideSMS();
                return;
            }
            lastTapPosition = position;
            lastTapTime = now;
        } else {
            Intent intent = new Intent(HiddenSMSActivity.this, SMSDetailActivity.class);
            // putExtra only compiles here if Model_SMS is Serializable or Parcelable; the detail
            // screen reads it back under the "smsObj" key.
            intent.putExtra("smsObj", al_sms.get(position));
            startActivity(intent);
        }
    }

    /**
     * Turns on selection mode and selects the item; a long press on an item that is already
     * selected adds it to selected_sms a second time.
     */
    public void onLongClick(int position) {
        isSelectionModeOn = true;
        al_sms.get(position).setSelected(true);
        obj_adapter.notifyDataSetChanged();
        selected_sms.add(al_sms.get(position));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // fn_sms runs once for each granted entry, up to five reloads for one request.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_sms();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fn_checkpermission();
    }

    /**
     * Removes from a copy of SharedData's hidden list each entry whose title and id both match a
     * selected message, saves that copy, shows a toast and reloads through fn_sms. An empty hidden
     * list is saved unchanged. An exception skips the save and reload and is only printed; the
     * action bar is hidden in either case.
     */
    public void unHideSMS() {
        try {
            ArrayList<Model_SMS> hiddenList = (ArrayList<Model_SMS>) SharedData.getInstance().getHiddenSMSModelArray().clone();

            if (hiddenList.size() > 0) {
                for (int i = 0; i < selected_sms.size(); i++) {
                    for (int j = 0; j < hiddenList.size(); j++) {
                        if (hiddenList.get(j).getTitle().equals(selected_sms.get(i).getTitle()) && hiddenList.get(j).getId() == selected_sms.get(i).getId()) {
                            hiddenList.remove(j);
                        }
                    }
                }
            }
            SharedData.getInstance().saveHiddenSMSModelArray(hiddenList);

            Toast.makeText(HiddenSMSActivity.this, R.string.contact_moved_successfully, Toast.LENGTH_SHORT).show();
            fn_sms();

        } catch (Exception e) {
            e.printStackTrace();
        }

        actions_RL.setVisibility(View.INVISIBLE);
    }
}
