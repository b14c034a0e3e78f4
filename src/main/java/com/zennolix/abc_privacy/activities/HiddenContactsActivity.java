/*
 * onResume checks the contacts permissions, and once both are granted fn_contact copies
 * SharedData's hidden list into al_contacts, which the adapter shows, and into al_contactsCopy,
 * from which filter rebuilds al_contacts on each query. A long press turns on selection mode and
 * shows the action bar, and taps then toggle contacts in selected_contacts. The unhide action runs
 * unHideContact, which calls insertContact for each match, saves the shortened list and reloads
 * through fn_contact. init must run before fn_contact, because fn_contact sets the adapter on the
 * RecyclerView that init looks up; onCreate calls init before the first onResume.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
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
import com.zennolix.abc_privacy.adapter.AdapterHiddenContacts;
import com.zennolix.abc_privacy.models.Model_Contact;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;

/**
 * Lists the contacts that SharedData holds as hidden, with search and multi-select. The chosen
 * contacts are written back to the contacts provider and removed from the hidden list.
 */
public class HiddenContactsActivity extends BaseActivity {
    /**
     * onRequestPermissionsResult reacts to this request code only.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    SearchView search_et;

    RecyclerView recyclerView;
    /**
     * The adapter's list. fn_contact replaces it with a fresh clone and builds a new adapter on
     * it, while filter empties and refills it in place.
     */
    ArrayList<Model_Contact> al_contacts = new ArrayList<>();
    AdapterHiddenContacts obj_adapter;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private RelativeLayout actions_RL;
    private TextView cancel_action_tv, unhide_action_tv;
    private boolean isSelectionModeOn = false;
    /**
     * Unfiltered rows for filter. It is a separate list, so clearing al_contacts during a search
     * loses no row here.
     */
    private ArrayList<Model_Contact> al_contactsCopy = new ArrayList<>();
    /**
     * Holds the same objects as al_contacts, so unHideContact reads name and number from the rows
     * the user marked.
     */
    private ArrayList<Model_Contact> selected_contacts = new ArrayList<>();
    /**
     * The contacts permissions are requested at most once per activity instance, so a refusal
     * does not bring the request back on every resume.
     */
    private boolean isPermissionAlreadyTaken = false;

    private void fn_checkpermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            fn_contact();
        } else if (!isPermissionAlreadyTaken) {
            isPermissionAlreadyTaken = true;
            // After the user answers, onRequestPermissionsResult calls this method again. If a
            // permission is still refused, the flag stops a second request and the list stays
            // empty.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, REQUEST_PERMISSIONS);
        }
    }

    private void init() {
        actions_RL = findViewById(R.id.actions_RL);
        unhide_action_tv = findViewById(R.id.unhide_action_tv);
        unhide_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unHideContact();
            }
        });
        cancel_action_tv = findViewById(R.id.cancel_action_tv);
        cancel_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows currently in al_contacts have their flag cleared, so during a search a
                // selected contact that is filtered out keeps its flag while selected_contacts is
                // emptied.
                isSelectionModeOn = false;
                actions_RL.setVisibility(View.INVISIBLE);
                for (Model_Contact contact : al_contacts) {
                    contact.setSelected(false);
                }
                obj_adapter.notifyDataSetChanged();
                selected_contacts.clear();
            }
        });
        recyclerView = findViewById(R.id.rv_main);
        // A one-column grid lays the rows out as a plain vertical list.
        recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    private void initAndSetSearchBar() {
        search_et = findViewById(R.id.search_view);
        search_et.setQueryHint(getString(R.string.search));
        search_et.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView run its default close handling.
                return false;
            }
        });
        search_et.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke as well as on submit.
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
     * An empty query restores al_contactsCopy. Otherwise names are lower-cased and kept when they
     * contain the lower-cased query, so "an" keeps Anna and Dan. Before any list is loaded
     * obj_adapter is null, and the exception is caught and printed.
     */
    public void filter(final String text) {
        try {
            al_contacts.clear();
            if (text.isEmpty()) {
                al_contacts.addAll(al_contactsCopy);
            } else {
                String searchText = text.toLowerCase();
                for (final Model_Contact item : al_contactsCopy) {
                    if (item.getName().toLowerCase().contains(searchText)) {
                        al_contacts.add(item);
                    }
                }
            }
            obj_adapter.notifyDataSetChanged();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void fn_contact() {
        al_contacts.clear();
        // ArrayList.clone copies the list but not the contacts, so resetting the flags below
        // changes the objects that getHiddenContactsModelArray returned.
        al_contacts = (ArrayList<Model_Contact>) SharedData.getInstance().getHiddenContactsModelArray().clone();
        for (Model_Contact contact : al_contacts) {
            contact.setSelected(false);
        }
        // A second clone gives filter an unfiltered list that is independent of al_contacts.
        al_contactsCopy = (ArrayList<Model_Contact>) al_contacts.clone();

        // A new adapter is needed because al_contacts now refers to a new list object.
        obj_adapter = new AdapterHiddenContacts(this, this, al_contacts);
        recyclerView.setAdapter(obj_adapter);
        obj_adapter.notifyDataSetChanged();
        // Only the selection is emptied; isSelectionModeOn and the action bar keep their state,
        // and unHideContact resets those itself.
        selected_contacts.clear();
    }

    /**
     * Writes one contact back to the contacts provider: a raw contact, then its name and phone
     * number as data rows.
     */
    private void insertContact(Model_Contact contact) {
        ContentValues values = new ContentValues();
        // With no account type and no account name, the raw contact is created without an account.
        values.putNull(RawContacts.ACCOUNT_TYPE);
        values.putNull(RawContacts.ACCOUNT_NAME);
        Uri rawContactUri = getContentResolver().insert(RawContacts.CONTENT_URI, values);
        // The new raw contact's id is taken from the returned URI, and both data rows below point
        // at it through RAW_CONTACT_ID.
        long rawContactId = ContentUris.parseId(rawContactUri);

        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, contact.getName());
        getContentResolver().insert(Data.CONTENT_URI, values);

        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, contact.getContact());
        // Every restored number is stored as a mobile number, whatever type it had before hiding.
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        getContentResolver().insert(Data.CONTENT_URI, values);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result 3 asks for CALL_PHONE under request code 1, which
        // onRequestPermissionsResult ignores.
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
        setContentView(R.layout.contacts_hidden_activity);
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.hidden_contacts);
        init();
        initAndSetSearchBar();
        selected_contacts.clear();
    }

    public void onItemClick(int position) {
        // Taps do nothing until a long press turns selection mode on.
        if (isSelectionModeOn) {
            // position indexes al_contacts, the possibly filtered list the adapter shows, so it
            // matches the tapped row.
            Model_Contact contact = al_contacts.get(position);
            contact.setSelected(!contact.isSelected());
            obj_adapter.notifyDataSetChanged();
            if (contact.isSelected())
                selected_contacts.add(contact);
            else
                selected_contacts.remove(contact);
        }
    }

    public void onLongClick(int position) {
        isSelectionModeOn = true;
        actions_RL.setVisibility(View.VISIBLE);
        // The flag is set even when it is already true. The contains check below keeps a repeated
        // long press from adding the contact twice.
        al_contacts.get(position).setSelected(true);
        obj_adapter.notifyDataSetChanged();
        if (!selected_contacts.contains(al_contacts.get(position)))
            selected_contacts.add(al_contacts.get(position));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            fn_checkpermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with both permissions granted reloads from SharedData, which also empties
        // selected_contacts.
        fn_checkpermission();
    }

    /**
     * Inserts each selected contact into the contacts provider and removes its entry (same name
     * and number) from the hidden list, then reloads the list.
     */
    public void unHideContact() {
        try {
            // Works on a clone, so the stored list changes only when saveHiddenContactsModelArray
            // runs after the loop.
            ArrayList<Model_Contact> hiddenList = (ArrayList<Model_Contact>) SharedData.getInstance().getHiddenContactsModelArray().clone();
            for (Model_Contact selected : selected_contacts) {
                // Only the first entry matching both name and number is restored and removed. With
                // [A/1, A/1, B/2] hidden and A/1 selected, one A/1 is inserted and [A/1, B/2] is
                // saved. A selected contact with no match is not inserted.
                for (int j = 0; j < hiddenList.size(); j++) {
                    if (hiddenList.get(j).getName().equals(selected.getName()) && hiddenList.get(j).getContact().equals(selected.getContact())) {
                        insertContact(selected);
                        hiddenList.remove(j);
                        break;
                    }
                }
            }
            SharedData.getInstance().saveHiddenContactsModelArray(hiddenList);
            Toast.makeText(this, R.string.contact_unhidden, Toast.LENGTH_SHORT).show();
            // Rebuilds the list and adapter from the saved list and empties the selection.
            fn_contact();

        } catch (Exception e) {
            // If an insert throws, the save above is never reached, so contacts already inserted
            // in this call stay both in the provider and in the hidden list.
            Toast.makeText(this, R.string.problem_unhide, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        // Selection mode ends and the action bar hides whether or not the restore succeeded; after
        // a failure selected_contacts still holds its entries.
        isSelectionModeOn = false;
        actions_RL.setVisibility(View.INVISIBLE);
    }
}
