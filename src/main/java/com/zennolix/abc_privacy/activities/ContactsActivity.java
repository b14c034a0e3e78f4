package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import com.zennolix.abc_privacy.adapter.Adapter_Contacts;
import com.zennolix.abc_privacy.models.Model_Contact;
import com.zennolix.abc_privacy.utils.SharedData;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lists the phone's contacts, one row per contact with its first number, and lets the user hide
 * selected ones. Hidden contacts are saved to SharedData's hidden list and deleted from the
 * contacts provider.
 */
public class ContactsActivity extends BaseActivity {
    Adapter_Contacts obj_adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    SearchView search_et;
    /**
     * al_contacts backs the adapter and is rebuilt by filter(), while al_contactsCopy keeps the
     * full unfiltered list.
     */
    ArrayList<Model_Contact> al_contacts = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS = 100;
    private boolean isSelectionModeOn = false;

    private RelativeLayout actions_RL;
    private TextView cancel_action_tv, hide_action_tv;
    private ArrayList<Model_Contact> al_contactsCopy = new ArrayList<>();
    private ProgressBar progress_bar;
    private ImageView hidden_contacts_icon;
    private ArrayList<Model_Contact> selected_contacts = new ArrayList<>();
    /**
     * The contacts permissions are requested at most once per activity instance, so a refusal
     * does not bring the request back on every resume.
     */
    private boolean isPermissionAlreadyTaken = false;

    private void init() {
        try {
            progress_bar = findViewById(R.id.progress_bar);
            hidden_contacts_icon = findViewById(R.id.hidden_contacts_icon);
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
                    isSelectionModeOn = false;
                    actions_RL.setVisibility(View.INVISIBLE);
                    selected_contacts.clear();
                    for (Model_Contact obj : al_contacts) {
                        obj.setSelected(false);
                    }
                    obj_adapter.notifyDataSetChanged();
                }
            });

            hidden_contacts_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ContactsActivity.this, HiddenContactsActivity.class);
                    startActivity(i);
                }
            });

            recyclerView = findViewById(R.id.recyclerview);
            recyclerViewLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAndSetSearchBar() {
        try {
            search_et = findViewById(R.id.search_et);
            search_et.setQueryHint(getString(R.string.search));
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
     * Deletes the contact with this id from the contacts provider, through its raw contacts.
     */
    public void deleteContact(long contactId) {
        try {
            getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty query restores the full list. Otherwise only contacts whose name contains the
     * query, ignoring case, are kept.
     */
    public void filter(String text) {
        try {
            al_contacts.clear();
            if (text.isEmpty()) {
                al_contacts.addAll(al_contactsCopy);
            } else {
                text = text.toLowerCase();
                for (Model_Contact item : al_contactsCopy) {
                    if (item.getName().toLowerCase().contains(text)) {
                        al_contacts.add(item);
                    }
                }
            }
            obj_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the phone numbers of the contacts provider, sorted by name. Entries
     * already in the hidden list (same name and number) are left out.
     */
    public void fn_contacts() {
        al_contacts.clear();
        try {
            HashSet<Long> contactIds = new HashSet<>();
            Cursor c = getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME + " ASC");
            while (c != null && c.moveToNext()) {
                long contactId = c.getLong(c.getColumnIndexOrThrow(Phone.CONTACT_ID));
                // A contact with several numbers is listed once, with the first number read.
                if (!contactIds.add(contactId)) {
                    continue;
                }
                String name = c.getString(c.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
                String number = c.getString(c.getColumnIndexOrThrow(Phone.NUMBER));
                Model_Contact obj = new Model_Contact();
                obj.setId(contactId);
                obj.setName(name == null ? number : name);
                obj.setContact(number);
                obj.setSelected(false);
                al_contacts.add(obj);
            }
            if (c != null) {
                c.close();
            }

            ArrayList<Model_Contact> hidden_contacts = (ArrayList<Model_Contact>) SharedData.getInstance().getHiddenContactsModelArray().clone();
            for (Model_Contact hidden : hidden_contacts) {
                for (int j = al_contacts.size() - 1; j >= 0; j--) {
                    if (al_contacts.get(j).getName().equals(hidden.getName()) && al_contacts.get(j).getContact().equals(hidden.getContact())) {
                        al_contacts.remove(j);
                    }
                }
            }

            al_contactsCopy.clear();
            al_contactsCopy.addAll(al_contacts);
            obj_adapter = new Adapter_Contacts(ContactsActivity.this, ContactsActivity.this, al_contacts);
            recyclerView.setAdapter(obj_adapter);
            obj_adapter.notifyDataSetChanged();
            selected_contacts.clear();
            progress_bar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the selection in front of the contacts already hidden and saves the combined list, then
     * deletes each selected contact from the contacts provider and drops it from both lists.
     */
    public void hideContact() {
        try {
            ArrayList<Model_Contact> hidden_contacts_both = new ArrayList<>();
            hidden_contacts_both.addAll(selected_contacts);
            hidden_contacts_both.addAll(SharedData.getInstance().getHiddenContactsModelArray());
            SharedData.getInstance().saveHiddenContactsModelArray(hidden_contacts_both);

            for (Model_Contact contact : selected_contacts) {
                deleteContact(contact.getId());
            }
            al_contacts.removeAll(selected_contacts);
            al_contactsCopy.removeAll(selected_contacts);
            Toast.makeText(ContactsActivity.this, R.string.contacts_hidden, Toast.LENGTH_SHORT).show();
            obj_adapter.notifyDataSetChanged();
            actions_RL.setVisibility(View.INVISIBLE);
            isSelectionModeOn = false;
            selected_contacts.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 comes from PermissionDetailsActivity, started by the row's call icon;
        // result 3 means proceed, so CALL_PHONE is asked for.
        if (requestCode == 2 && resultCode == 3) {
            ActivityCompat.requestPermissions(ContactsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    private void fn_checkpermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                fn_contacts();
            } else if (!isPermissionAlreadyTaken) {
                isPermissionAlreadyTaken = true;
                ActivityCompat.requestPermissions(ContactsActivity.this, new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS}, REQUEST_PERMISSIONS);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        setContentView(R.layout.contacts_activity);
        init();
        initAndSetSearchBar();
        selected_contacts.clear();
    }

    /**
     * Acts only in selection mode. Each tap flips the contact's flag and adds it to
     * selected_contacts or removes it from there.
     */
    public void onItemClick(int position) {
        if (isSelectionModeOn) {
            Model_Contact contact = al_contacts.get(position);
            contact.setSelected(!contact.isSelected());
            obj_adapter.notifyDataSetChanged();
            if (contact.isSelected())
                selected_contacts.add(contact);
            else
                selected_contacts.remove(contact);
        }
    }

    /**
     * A long-press turns on selection mode, shows the action bar and selects the contact.
     */
    public void onLongClick(int position) {
        isSelectionModeOn = true;
        actions_RL.setVisibility(View.VISIBLE);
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
        // Rechecked on every resume, so returning from the hidden-contacts screen reloads the list.
        fn_checkpermission();
    }
}
