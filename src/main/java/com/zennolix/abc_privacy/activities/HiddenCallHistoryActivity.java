/*
 * Lists the call-history entries kept hidden in SharedData, lets the user search them by name and
 * select some with a long press, and writes the selected ones back into the system call log.
 * onResume runs the permission check each time, and the list loads through fn_calls only once the
 * permissions are held or a request returns a grant. al_calls is the list the adapter shows,
 * al_callsCopy holds the full set for filter, and selected_calls collects the entries chosen while
 * isSelectionModeOn is true. unHideCalls inserts each chosen entry into the call log, saves the
 * shortened hidden list and reloads.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.adapter.Adapter_HiddenCallHistory;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;

public class HiddenCallHistoryActivity extends BaseActivity {
    private static final int REQUEST_PERMISSIONS = 100;

    SearchView search_et;

    RecyclerView recyclerView;
    ArrayList<Model_CallHistory> al_calls = new ArrayList<>();
    Adapter_HiddenCallHistory obj_adapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private RelativeLayout actions_RL;
    private TextView cancel_action_tv, unhide_action_tv;
    /**
     * Set by a long press; while it is true, taps toggle selection.
     */
    private boolean isSelectionModeOn = false;
    private ArrayList<Model_CallHistory> al_callsCopy = new ArrayList<>();
    private ArrayList<Model_CallHistory> selected_calls = new ArrayList<>();
    private boolean isPermissionAlreadyTaken = false;

    /**
     * Loads the list right away when all five permissions its branch checks are held; otherwise,
     * if not yet asked, it requests them, and the list then loads only from
     * onRequestPermissionsResult.
     */
    private void fn_checkpermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The permissions are requested at most once per activity instance, also after an
                // earlier refusal, so a refusal does not bring the request back on every resume.
                if (isPermissionAlreadyTaken) {
                    return;
                }
                isPermissionAlreadyTaken = true;
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE}, REQUEST_PERMISSIONS);
                return;
            }
        } else if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (isPermissionAlreadyTaken) {
                return;
            }
            isPermissionAlreadyTaken = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE}, REQUEST_PERMISSIONS);
            return;
        }
        Log.e("Else", "Else");
        fn_calls();
    }

    private void init() {
        actions_RL = findViewById(R.id.actions_RL);
        unhide_action_tv = findViewById(R.id.unhide_action_tv);
        unhide_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unHideCalls();
            }
        });
        cancel_action_tv = findViewById(R.id.cancel_action_tv);
        cancel_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode by clearing the flag on every entry of al_calls, the
                // visible and possibly filtered list, and then emptying selected_calls.
                isSelectionModeOn = false;
                actions_RL.setVisibility(View.INVISIBLE);
                for (Model_CallHistory call : al_calls) {
                    call.setSelected(false);
                }
                obj_adapter.notifyDataSetChanged();
                selected_calls.clear();
            }
        });
        recyclerView = findViewById(R.id.rv_main);
        // A grid of one column gives a single vertical list.
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    private void initAndSetSearchBar() {
        search_et = findViewById(R.id.search_view);
        search_et.setQueryHint("Search");
        search_et.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        search_et.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false leaves the default close behaviour to SearchView.
                return false;
            }
        });
        // Typing and submitting run the same filter, so the list follows each keystroke.
        search_et.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }
        });
    }

    /**
     * Matches a case-insensitive substring of the name: the query "Jo" becomes "jo" and keeps both
     * "John" and "Major". An empty query restores the full list. Any exception is printed, and the
     * list stays as far as it was rebuilt.
     */
    public void filter(final String text) {

        try {
            // The visible list is cleared and rebuilt from al_callsCopy, which keeps the full
            // set.
            al_calls.clear();

            if (text.isEmpty()) {
                al_calls.addAll(al_callsCopy);
            } else {
                String searchText = text.toLowerCase();
                for (final Model_CallHistory item : al_callsCopy) {

                    if (item.getName().toLowerCase().contains(searchText)) {
                        al_calls.add(item);
                    }
                }
            }
            obj_adapter.notifyDataSetChanged();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void fn_calls() {
        // The old list, still held by the previous adapter, is emptied before al_calls points at a
        // new list; because the field then refers to a new object, a new adapter must be built
        // below.
        al_calls.clear();
        // ArrayList.clone copies the list, not its entries, so clearing the selected flags below
        // also changes the objects in the list SharedData returned.
        al_calls = (ArrayList<Model_CallHistory>) SharedData.getInstance().getHiddenCallHistoryModelArray().clone();
        for (Model_CallHistory call : al_calls) {
            call.setSelected(false);
        }
        // This is a separate list, so filter can clear al_calls without losing entries.
        al_callsCopy = (ArrayList<Model_CallHistory>) al_calls.clone();

        // The adapter holds al_calls itself, so filter's in-place changes show after
        // notifyDataSetChanged.
        obj_adapter = new Adapter_HiddenCallHistory(this, this, al_calls);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
        // Empties the selection to match the cleared flags.
        selected_calls.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with result code 3 asks for CALL_PHONE again, under request code 1,
        // which onRequestPermissionsResult does not answer with a reload.
        if (requestCode == 2 && resultCode == 3) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    public void onBackClick(View view) {
        isSelectionModeOn = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isSelectionModeOn = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beta);
        ((TextView) findViewById(R.id.activity_title)).setText(2131951829);
        init();
        initAndSetSearchBar();
        selected_calls.clear();
    }

    public void onItemClick(int position) {
        // Outside selection mode a tap does nothing here.
        if (isSelectionModeOn) {
            if (al_calls.get(position).isSelected()) {
                al_calls.get(position).setSelected(false);
            } else {
                al_calls.get(position).setSelected(true);
            }
            obj_adapter.notifyDataSetChanged();
            // selected_calls follows the new flag: a set flag adds the entry, a cleared one
            // removes the first element equal to it.
            if (al_calls.get(position).isSelected())
                selected_calls.add(al_calls.get(position));
            else
                selected_calls.remove(al_calls.get(position));
        }
    }

    public void onLongClick(int position) {
        // Turns on selection mode and shows the actions bar; a long press on an entry that is
        // already selected adds it to selected_calls a second time.
        isSelectionModeOn = true;
        actions_RL.setVisibility(View.VISIBLE);
        al_calls.get(position).setSelected(true);
        obj_adapter.notifyDataSetChanged();
        selected_calls.add(al_calls.get(position));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes only reach the superclass call.
        if (requestCode == REQUEST_PERMISSIONS) {

            for (int i = 0; i < grantResults.length; i++) {
                // fn_calls runs once for each granted entry. A single grant is enough to load
                // the list, and several grants reload it several times.
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_calls();
                }
            }
        }
    }

    public void onResume() {
        // Runs the permission check, and with it the possible reload, each time the screen comes
        // back to the foreground.
        super.onResume();
        fn_checkpermission();
    }

    public void unHideCalls() {
        try {
            // Works on a copy, so the stored list changes only through the save below.
            ArrayList<Model_CallHistory> hiddenList = (ArrayList<Model_CallHistory>) SharedData.getInstance().getHiddenCallHistoryModelArray().clone();
            // With no hidden entries nothing is inserted, and an empty list is saved with the
            // success message.
            if (hiddenList.size() > 0) {
                for (int i = 0; i < selected_calls.size(); i++) {
                    for (int j = 0; j < hiddenList.size(); j++) {
                        // A hidden entry matches only when its name, number and call time equal
                        // those of the selected entry; only the first match is unhidden.
                        if (hiddenList.get(j).getName().equals(selected_calls.get(i).getName()) && hiddenList.get(j).getContact().equals(selected_calls.get(i).getContact())
                                && hiddenList.get(j).getCall_date_time().equals(selected_calls.get(i).getCall_date_time())) {

                            ContentValues values = new ContentValues();
                            values.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
                            // MISSED maps to MISSED_TYPE and INCOMING to INCOMING_TYPE, in any
                            // case. Every other value maps to OUTGOING_TYPE.
                            values.put(CallLog.Calls.TYPE, selected_calls.get(i).getCall_type().equalsIgnoreCase("MISSED") ? CallLog.Calls.MISSED_TYPE :
                                    !selected_calls.get(i).getCall_type().equalsIgnoreCase("INCOMING") ? CallLog.Calls.OUTGOING_TYPE : CallLog.Calls.INCOMING_TYPE);
                            // The later DATE put replaces this value, so the row gets the entry's
                            // stored call time, not the current time.
                            values.put(CallLog.Calls.DATE, System.currentTimeMillis());
                            // A duration that is not a whole number throws NumberFormatException;
                            // the catch then shows the failure message and skips the save, while
                            // rows already inserted for earlier selections stay in the call log.
                            int seconds = Integer.parseInt(selected_calls.get(i).getCall_duration());
                            values.put(CallLog.Calls.DURATION, seconds);
                            values.put(CallLog.Calls.NUMBER, selected_calls.get(i).getContact());
                            values.put(CallLog.Calls.DATE, selected_calls.get(i).getCall_date_time());
                            getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
                            // Removing at j and then breaking keeps the index loop valid and ends
                            // the search for this selected entry.
                            hiddenList.remove(j);
                            break;
                        }
                    }
                }
            }

            SharedData.getInstance().saveHiddenCallHistoryModelArray(hiddenList);
            Toast.makeText(this, R.string.unhide_success, Toast.LENGTH_SHORT).show();
            // Reloading resets every selection flag and empties selected_calls.
            fn_calls();

        } catch (Exception e) {
            Toast.makeText(this, R.string.unhide_failed, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // The actions bar is hidden on success and on failure alike; isSelectionModeOn is left as
        // it was, so taps keep toggling selection until cancel is used.
        actions_RL.setVisibility(View.INVISIBLE);
    }
}
