/*
 * Lists the 30 most recent entries of the device call log, lets the user search them by name,
 * select some with a long press and move them to a hidden list kept by SharedData, removing them
 * from the system call log. onCreate shows an explanation dialog; accepting it builds the views,
 * after which fn_checkpermission either loads the list through fn_callHistory or opens
 * PermissionDetailsActivity, whose result leads to a permission request. al_callHistory backs the
 * adapter while al_callHistoryCopy holds the full loaded list that filter searches, and
 * selected_calls collects the entries hideContact acts on. onResume repeats the permission check
 * once the views exist, so the list is reloaded on each return to this screen.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.zennolix.abc_privacy.adapter.Adapter_CallHistory;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;
import java.util.HashSet;

public class CallHistoryActivity extends BaseActivity {
    /**
     * Replaced on every load by fn_callHistory; it wraps al_callHistory itself, so changes to that
     * list show up after notifyDataSetChanged.
     */
    Adapter_CallHistory obj_adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    SearchView search_et;
    /**
     * al_callHistory backs the adapter and is rebuilt by filter(), while al_callHistoryCopy keeps the
     * full unfiltered list. Any change that adds or removes entries must update both lists.
     */
    ArrayList<Model_CallHistory> al_callHistory = new ArrayList<>();
    /**
     * Request code for the four-permission request; onRequestPermissionsResult reacts only to this
     * code.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Set by a long press; while it is true, plain taps toggle selection. Cancel and both back
     * paths clear it.
     */
    private boolean isSelectionModeOn = false;

    private RelativeLayout actions_RL;
    private TextView cancel_action_tv, hide_action_tv;
    private ArrayList<Model_CallHistory> al_callHistoryCopy = new ArrayList<>();
    private ProgressBar progress_bar;
    private ImageView hidden_call_history_icon;
    /**
     * Entries chosen for hiding: long press and taps add to it, taps remove from it, and cancel,
     * hide and each reload empty it.
     */
    private ArrayList<Model_CallHistory> selected_calls = new ArrayList<>();
    /**
     * isPermissionAlreadyTakenForCallLog limits the explanation screen to one launch per activity
     * instance.
     */
    private boolean isPermissionAlreadyTaken = false, isPermissionAlreadyTakenForCallLog = false;



    /**
     * Looks up the views and wires the buttons. All steps share one try block, so an exception
     * stops the remaining lookups and leaves those fields null.
     */
    private void init() {
        try {
            progress_bar = findViewById(R.id.progress_bar);
            hidden_call_history_icon = findViewById(R.id.hidden_call_history_icon);
            actions_RL = findViewById(R.id.actions_RL);
            hide_action_tv = findViewById(R.id.hide_action_tv);
            hide_action_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideContact();
                }
            });
            cancel_action_tv = findViewById(R.id.cancel_action_tv);
            cancel_action_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Leaves selection mode, hides the action bar, and clears the selected flag of
                    // every entry in the visible list.
                    isSelectionModeOn = false;
                    actions_RL.setVisibility(View.INVISIBLE);
                    selected_calls.clear();
                    for (Model_CallHistory obj : al_callHistory) {
                        obj.setSelected(false);
                    }
                    obj_adapter.notifyDataSetChanged();
                }
            });



            hidden_call_history_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the screen of hidden entries; onResume reloads this list on the way
                    // back.
                    Intent i = new Intent(CallHistoryActivity.this, HiddenCallHistoryActivity.class);
                    startActivity(i);

                }
            });

            recyclerView = findViewById(R.id.recyclerview);
            // A grid with a single column lays the entries out as one vertical list.
            recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);


            recyclerView.setLayoutManager(recyclerViewLayoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each text change and each submit runs filter with the current query. The search-open
     * listener does nothing, and returning false from onClose keeps the SearchView's default
     * closing.
     */
    private void initAndSetSearchBar() {
        try {
            search_et = findViewById(R.id.search_et);
            search_et.setQueryHint("Search");
            search_et.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            search_et.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    return false;
                }
            });
            search_et.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filter(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(newText);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every system call-log row whose NUMBER equals number exactly and toasts the deleted
     * row count followed by the entries_deleted text. If the delete throws, the error is printed
     * and no toast appears.
     */
    public void deleteCallLogByNumber(String number) {
        try {
            String where = CallLog.Calls.NUMBER + "=?";
            int deletedRows = getContentResolver().delete(CallLog.Calls.CONTENT_URI, where, new String[]{number});
            Toast.makeText(CallHistoryActivity.this, deletedRows + " " + getString(R.string.entries_deleted), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the visible list from al_callHistoryCopy. An empty query restores every entry;
     * otherwise it keeps entries whose name contains the query ignoring case, so "an" matches both
     * "Anna" and "Dan". Entries without a contact carry their number as name, so typing digits
     * finds them too.
     */
    public void filter(String text) {
        try {
            al_callHistory.clear();
            if (text.isEmpty()) {
                al_callHistory.addAll(al_callHistoryCopy);

            } else {
                text = text.toLowerCase();

                for (Model_CallHistory item : al_callHistoryCopy) {
                    if (item.getName().toLowerCase().contains(text)) {
                        al_callHistory.add(item);
                    }
                }

            }
            obj_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fn_callHistory() {
        // Posted to the main thread with zero delay, so the load runs after the current callback
        // has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    al_callHistory.clear();
                    // Sorted newest first, so the count limit below keeps the most recent calls.
                    Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");

                    int count = 0;
                    final int MAX_CALLS = 30;
                    // At most 30 rows are read. For example, with 45 rows in the log only the 30
                    // newest are taken, and hidden entries are removed afterwards, so fewer than
                    // 30 may show.
                    while (c.moveToNext() && count < MAX_CALLS) {
                        count++;

                        String phNumber = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
                        String callType = c.getString(c.getColumnIndex(CallLog.Calls.TYPE));
                        String callDate = c.getString(c.getColumnIndex(CallLog.Calls.DATE));
                        String callDuration = c.getString(c.getColumnIndex(CallLog.Calls.DURATION));
                        String dir = null;
                        // TYPE is read as text and parsed so that it can be matched against the
                        // CallLog type constants.
                        int dircode = Integer.parseInt(callType);
                        // Other call types (voicemail, rejected, blocked, answered elsewhere) are
                        // incoming calls.
                        switch (dircode) {
                            case CallLog.Calls.OUTGOING_TYPE:
                                dir = "OUTGOING";
                                break;

                            case CallLog.Calls.INCOMING_TYPE:
                                dir = "INCOMING";
                                break;

                            case CallLog.Calls.MISSED_TYPE:
                                dir = "MISSED";
                                break;

                            default:
                                dir = "INCOMING";
                                break;
                        }

                        Model_CallHistory obj = new Model_CallHistory();


                        // One contacts lookup runs per call row; when no contact matches, the
                        // number doubles as the display name.
                        String contactName = getContactName(CallHistoryActivity.this, phNumber);
                        if (contactName == null){
                            obj.setName(phNumber);
                        }else {
                            obj.setName(contactName);
                        }
                        obj.setContact(phNumber);


                        obj.setCall_type(dir);
                        obj.setCall_date_time(callDate);
                        obj.setCall_duration(callDuration);
                        obj.setSelected(false);
                        al_callHistory.add(obj);
                    }
                    c.close();

                    // Works on a copy of the saved hidden list. A listed call is dropped when both
                    // its name and its number equal a hidden entry's; for example, a hidden entry
                    // {"Anna", "555"} removes every loaded call from 555 while that contact is
                    // still named Anna.
                    ArrayList<Model_CallHistory> hidden_calls = (ArrayList<Model_CallHistory>) SharedData.getInstance().getHiddenCallHistoryModelArray().clone();
                    for (int i = 0; i < hidden_calls.size(); i++) {
                        for (int j = 0; j < al_callHistory.size(); j++) {
                            if (al_callHistory.get(j).getName().equals(hidden_calls.get(i).getName()) && al_callHistory.get(j).getContact().equals(hidden_calls.get(i).getContact())) {
                                try {
                                    // j steps back so the entry shifted into this index is checked too.
                                    al_callHistory.remove(j--);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // The copy is refreshed from the list after hidden entries are removed, so
                    // searches only ever see visible calls.
                    al_callHistoryCopy.clear();
                    al_callHistoryCopy.addAll(al_callHistory);
                    // A fresh adapter is built over the reloaded list. Earlier selections point to
                    // objects that are no longer listed, so they are cleared.
                    obj_adapter = new Adapter_CallHistory(CallHistoryActivity.this, CallHistoryActivity.this, al_callHistory);
                    recyclerView.setAdapter(obj_adapter);
                    obj_adapter.notifyDataSetChanged();
                    selected_calls.clear();
                    progress_bar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Resolves a number to a contact display name through PhoneLookup and returns the first match.
     * It returns null when there is no cursor, no matching row, or an exception.
     */
    public String getContactName(Context context, String phoneNumber) {
        String result = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));

            Cursor c = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null, null, null);

            if (c == null) {
                return result;
            }

            if (c.moveToFirst()) {
                result = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }

            if (!c.isClosed()) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void hideContact() {
        try {
            // Every call of a selected number leaves the device log below, so each one is kept.
            HashSet<String> numbers = new HashSet<>();
            for (Model_CallHistory selected : selected_calls) numbers.add(selected.getContact());
            for (Model_CallHistory call : al_callHistoryCopy) {
                if (numbers.contains(call.getContact()) && !selected_calls.contains(call)) selected_calls.add(call);
            }
            ArrayList<Model_CallHistory> hidden_calls_both = new ArrayList<>();
            // Newly hidden entries are placed in front of the ones saved earlier, and the combined
            // list is saved back.
            hidden_calls_both.addAll(selected_calls);
            hidden_calls_both.addAll(SharedData.getInstance().getHiddenCallHistoryModelArray());
            SharedData.getInstance().saveHiddenCallHistoryModelArray(hidden_calls_both);

            // Deleting by number removes every log row of that number, which is why the selection
            // was widened above. For example, selecting one of three calls from 555 hides all
            // three and deletes all three rows.
            for (String number : numbers) {
                deleteCallLogByNumber(number);
            }
            // Both lists lose the same entries, so filter cannot bring a hidden call back.
            al_callHistory.removeAll(selected_calls);
            al_callHistoryCopy.removeAll(selected_calls);
            Toast.makeText(CallHistoryActivity.this, R.string.hidden_success, Toast.LENGTH_SHORT).show();
            obj_adapter.notifyDataSetChanged();
            actions_RL.setVisibility(View.INVISIBLE);
            selected_calls.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the return from PermissionDetailsActivity, which is started with request code 2.
     * Result 2 requests any of the four missing permissions, or loads the list if all are granted.
     * Result 3 asks for CALL_PHONE under request code 1, which onRequestPermissionsResult does not
     * act on. Any other result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 2) {
                if (ContextCompat.checkSelfPermission(CallHistoryActivity.this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(CallHistoryActivity.this, "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(CallHistoryActivity.this, "android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(CallHistoryActivity.this, "android.permission.WRITE_CALL_LOG") != PackageManager.PERMISSION_GRANTED)

                {
                    // The explanation has just been shown, so the four permissions are requested
                    // whatever shouldShowRequestPermissionRationale says.
                    ActivityCompat.requestPermissions(CallHistoryActivity.this, new String[]{
                                    "android.permission.READ_CONTACTS",
                                    "android.permission.WRITE_CONTACTS",
                                    "android.permission.READ_CALL_LOG",
                                    "android.permission.WRITE_CALL_LOG"},
                            REQUEST_PERMISSIONS);
                } else {
                    Log.e("Else", "Else");
                    fn_callHistory();
                }

            } else if (resultCode == 3) {
                ActivityCompat.requestPermissions(CallHistoryActivity.this, new String[]{"android.permission.CALL_PHONE"}, 1);
            }
        }
    }

    private void fn_checkpermission() {
        try {
            // When all four permissions are granted the list loads; otherwise the explanation
            // screen opens, at most once per instance, also after an earlier refusal.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CallHistoryActivity.this, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CallHistoryActivity.this, "android.permission.WRITE_CALL_LOG") == PackageManager.PERMISSION_GRANTED) {
                Log.e("Else", "Else");
                fn_callHistory();
            } else {
                // The flag is set before the launch, so the onResume that follows the explanation
                // screen does not open it again.
                if (!isPermissionAlreadyTakenForCallLog) {
                    isPermissionAlreadyTakenForCallLog = true;
                    Intent i = new Intent(CallHistoryActivity.this, PermissionDetailsActivity.class);
                    i.putExtra("name", "CALL_LOG");
                    // Request code 2 routes the outcome to onActivityResult.
                    startActivityForResult(i, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back button from the layout: it leaves selection mode and closes the screen.
     */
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
        // The flags are reset so that each new instance can show the explanation screen again. The
        // dialog's first listener builds the views and search bar, then loads the list; the second
        // closes the screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        isPermissionAlreadyTaken = false;
        isPermissionAlreadyTakenForCallLog = false;
        // Until OK is tapped no view is looked up, so recyclerView stays null and onResume skips
        // the permission check.
        Library.messageBox(CallHistoryActivity.this, getString(R.string.call_history_explanation), getString(R.string.ok), getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                init();
                initAndSetSearchBar();
                selected_calls.clear();
                fn_checkpermission();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

    }

    /**
     * Acts only in selection mode. Each tap flips the entry's flag and adds the entry to
     * selected_calls or removes it from there.
     */
    public void onItemClick(int position) {
        if (isSelectionModeOn) {
            al_callHistory.get(position).setSelected(
                    !al_callHistory.get(position).isSelected());
            obj_adapter.notifyDataSetChanged();
            // The list entry is changed before selected_calls is updated, so the new flag decides
            // whether the entry is added or removed.
            if (al_callHistory.get(position).isSelected())
                selected_calls.add(al_callHistory.get(position));
            else
                selected_calls.remove(al_callHistory.get(position));
        }

    }

    /**
     * A long press starts selection mode, shows the hide and cancel bar, and marks the pressed
     * entry selected.
     */
    public void onLongClick(int position) {
        isSelectionModeOn = true;
        actions_RL.setVisibility(View.VISIBLE);
        al_callHistory.get(position).setSelected(true);
        obj_adapter.notifyDataSetChanged();
        selected_calls.add(al_callHistory.get(position));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // A load is posted for each granted permission. Each load clears and rebuilds the
            // list, so repeated loads end with the same list.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    fn_callHistory();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permissions are rechecked on every resume once the opening dialog has built the views, so
        // returning from settings or from the hidden-entries screen reloads the list.
        if (recyclerView != null)
            fn_checkpermission();
    }
}
