/*
 * Drives the call-log, contacts and SMS screens end to end under Robolectric, with rows seeded
 * through the inherited insert helper into the content providers that VaultTestBase registers
 * before each test. Each test walks a screen's permission path (a dialog, the
 * PermissionDetailsActivity explainer started for a result, then the system request), lists rows
 * from the providers, selects rows with a long click and toggles more with plain clicks, and then
 * hides or unhides them. Hidden items are checked in the SharedData singleton, which the base
 * class resets per test. Removed rows are checked by counting provider rows again. Tests that
 * start from a hidden list seed SharedData before the screen opens, because the screen reads it
 * while loading.
 */
package com.zennolix.abc_privacy;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.activities.CallHistoryActivity;
import com.zennolix.abc_privacy.activities.ContactsActivity;
import com.zennolix.abc_privacy.activities.HiddenCallHistoryActivity;
import com.zennolix.abc_privacy.activities.HiddenContactsActivity;
import com.zennolix.abc_privacy.activities.HiddenSMSActivity;
import com.zennolix.abc_privacy.activities.PermissionDetailsActivity;
import com.zennolix.abc_privacy.activities.SMSActivity;
import com.zennolix.abc_privacy.activities.SMSDetailActivity;
import com.zennolix.abc_privacy.models.Model_CallHistory;
import com.zennolix.abc_privacy.models.Model_SMS;
import com.zennolix.abc_privacy.utils.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Call log, contacts and SMS are listed from the stand-in providers, hidden and unhidden. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVaultTest extends VaultTestBase {
    /**
     * Call-log and SMS provider URIs, used both to seed rows and to count what remains after a
     * hide or unhide.
     */
    private static final String CALLS = "content://call_log/calls";
    private static final String SMS = "content://sms";

    /**
     * Creates one contact in the shape the contacts provider expects. A raw contact row comes
     * first, and its id is taken from the last path segment of the returned URI. A name data row
     * and a phone data row are then both keyed by that id, with data2 as the phone's type column.
     */
    private void contact(String name, String number) {
        long id = Long.parseLong(insert("content://com.android.contacts/raw_contacts", "account_type", "local").getLastPathSegment());
        insert("content://com.android.contacts/data", "raw_contact_id", id, "mimetype", "vnd.android.cursor.item/name", "data1", name);
        insert("content://com.android.contacts/data", "raw_contact_id", id, "mimetype", "vnd.android.cursor.item/phone_v2", "data1", number, "data2", 2);
    }

    /**
     * Counts every row the provider returns for an unfiltered query, and try-with-resources closes
     * the cursor. A null cursor would throw here rather than count as zero.
     */
    private int count(String uri) {
        try (Cursor c = app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void callLogAfterExplanationListsSearchesAndHides() {
        contact("Alice", "111");
        // 111 resolves to Alice through the contact above, while 222 has two calls and no contact,
        // so its row shows the bare number.
        insert(CALLS, "number", "111", "type", 1, "date", 1000, "duration", 3725);
        insert(CALLS, "number", "222", "type", 5, "date", 2000, "duration", 0);
        insert(CALLS, "number", "222", "type", 2, "date", 500, "duration", 7);
        CallHistoryActivity calls = start(CallHistoryActivity.class);
        // OK on the opening dialog starts the explainer for a result rather than asking for the
        // permissions straight away.
        press(BUTTON_POSITIVE);
        Intent explainer = shadowOf(calls).getNextStartedActivityForResult().intent;
        assertEquals("CALL_LOG", explainer.getStringExtra("name"));
        // Result code 2 from the explainer makes the screen send its permission request. The test
        // grants that request and answers it with a zero-filled array, which reads as
        // PERMISSION_GRANTED for each entry.
        shadowOf(calls).receiveResult(explainer, 2, null);
        ShadowActivity.PermissionsRequest request = shadowOf(calls).getLastRequestedPermission();
        grant(request.requestedPermissions);
        calls.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Runs whatever the grant queued on the main looper, so the list is loaded before the
        // adapter is read.
        ShadowLooper.idleMainLooper();

        RecyclerView rv = calls.findViewById(R.id.recyclerview);
        // Rows come newest first: 222 at date 2000, Alice at 1000, then 222 at 500.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("222", ((TextView) row(rv, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Alice", ((TextView) row(rv, 1).findViewById(R.id.tvName)).getText().toString());
        // The duration of 3725 seconds shows as minutes:seconds; 3725 / 60 is 62 remainder 5,
        // hence 62:05.
        assertEquals("62:05", ((TextView) row(rv, 1).findViewById(R.id.tv_call_duration)).getText().toString());
        ((SearchView) calls.findViewById(R.id.search_et)).setQuery("ali", false);
        // The query "ali" matches Alice despite the case difference and narrows the list to her
        // one row. Clearing the query restores all three rows for the selection below.
        assertEquals(1, rv.getAdapter().getItemCount());
        ((SearchView) calls.findViewById(R.id.search_et)).setQuery("", false);

        // The long click starts a selection on the newest 222 call. The two clicks on Alice select
        // and then deselect her, so she is not hidden.
        row(rv, 0).findViewById(R.id.parentRL).performLongClick();
        row(rv, 1).findViewById(R.id.parentRL).performClick();
        row(rv, 1).findViewById(R.id.parentRL).performClick();
        calls.findViewById(R.id.hide_action_tv).performClick();
        ArrayList<Model_CallHistory> hidden = SharedData.getInstance().getHiddenCallHistoryModelArray();
        // Both calls of the number leave the log, so both are kept.
        assertEquals(2, hidden.size());
        assertEquals("INCOMING", hidden.get(0).getCall_type());
        // Only Alice's call is left, both in the provider and on screen.
        assertEquals(1, count(CALLS));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void callLogAskedAgainAfterARefusalAndLoadedOnOkWithEveryHiddenCallLeftOut() {
        String[] four = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG};
        // With the rationale flag set for all four permissions, the screen still sends a request
        // after the explainer, naming all four.
        for (String p : four) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        CallHistoryActivity calls = start(CallHistoryActivity.class);
        press(BUTTON_POSITIVE);
        Intent explainer = shadowOf(calls).getNextStartedActivityForResult().intent;
        shadowOf(calls).receiveResult(explainer, 2, null);
        assertEquals(4, shadowOf(calls).getLastRequestedPermission().requestedPermissions.length);

        // Held before the screen opens: the list loads once OK is pressed, without both calls of a hidden number.
        grant(four);
        // The saved hidden call only has to match on number. The two 444 rows in the provider
        // differ from it in date and duration, yet both are left out, which leaves only the 555
        // call.
        ArrayList<Model_CallHistory> list = new ArrayList<>();
        list.add(call("444", "444", "INCOMING", "1"));
        SharedData.getInstance().saveHiddenCallHistoryModelArray(list);
        insert(CALLS, "number", "444", "type", 1, "date", 1000, "duration", 1);
        insert(CALLS, "number", "444", "type", 1, "date", 2000, "duration", 1);
        insert(CALLS, "number", "555", "type", 1, "date", 3000, "duration", 1);
        // A fresh screen finds the permissions already held, so pressing OK loads the list with no
        // explainer step.
        calls = start(CallHistoryActivity.class);
        press(BUTTON_POSITIVE);
        RecyclerView rv = calls.findViewById(R.id.recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** Starts the screen after an earlier refusal of the permissions; it still asks, and the grant loads it. */
    private <T extends Activity> T grantAfterARefusal(Class<T> cls, String... permissions) {
        for (String p : permissions) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        T screen = start(cls);
        // Here the request goes out as soon as the screen starts, with no dialog or explainer
        // before it. It is then answered as in the call-log test.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        grant(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return screen;
    }

    /**
     * Builds a hidden call as SharedData stores it. The duration is fixed at "12", and no check
     * here reads it.
     */
    private static Model_CallHistory call(String name, String number, String type, String date) {
        Model_CallHistory call = new Model_CallHistory();
        call.setName(name);
        call.setContact(number);
        call.setCall_type(type);
        call.setCall_date_time(date);
        call.setCall_duration("12");
        return call;
    }

    @Test
    public void hiddenCallsUnhideBackIntoTheLogAndCallThroughTheExplainer() {
        ArrayList<Model_CallHistory> list = new ArrayList<>();
        // The adapter keeps the saved order, so row 0 is the 6000 call and row 1 the 5000 one.
        list.add(call("Bob", "333", "OUTGOING", "6000"));
        list.add(call("Bob", "333", "MISSED", "5000"));
        SharedData.getInstance().saveHiddenCallHistoryModelArray(list);
        // Media, contacts and CALL_PHONE permissions are granted after a refusal, so the list
        // loads and the call icon can dial.
        HiddenCallHistoryActivity hidden = grantAfterARefusal(HiddenCallHistoryActivity.class, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE);
        RecyclerView rv = hidden.findViewById(R.id.rv_main);
        assertEquals(2, rv.getAdapter().getItemCount());

        row(rv, 0).findViewById(R.id.make_a_call_iv).performClick();
        // The call icon first shows a confirmation dialog; OK then fires ACTION_CALL on the row's
        // number.
        press(BUTTON_POSITIVE);
        Intent dial = shadowOf(hidden).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:333", dial.getDataString());
        // With CALL_PHONE withdrawn, the same icon opens the explainer instead. Result code 3 from
        // the explainer leads to a request whose first permission is CALL_PHONE.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        row(rv, 0).findViewById(R.id.make_a_call_iv).performClick();
        Intent explainer = shadowOf(hidden).getNextStartedActivityForResult().intent;
        assertEquals(PermissionDetailsActivity.class.getName(), explainer.getComponent().getClassName());
        assertEquals("CALL_FROM_ADAPTER", explainer.getStringExtra("name"));
        shadowOf(hidden).receiveResult(explainer, 3, null);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(hidden).getLastRequestedPermission().requestedPermissions[0]);

        // The second call of the contact, a missed one, is unhidden; the first, selected and deselected, stays.
        row(rv, 1).findViewById(R.id.parentRL).performLongClick();
        row(rv, 0).findViewById(R.id.parentRL).performClick();
        row(rv, 0).findViewById(R.id.parentRL).performClick();
        hidden.findViewById(R.id.unhide_action_tv).performClick();
        // The unhidden call is written back with its number, date 5000 and type 3, which is the
        // CallLog code for a missed call and matches the model's MISSED type.
        try (Cursor c = app.getContentResolver().query(Uri.parse(CALLS), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("333", c.getString(c.getColumnIndexOrThrow("number")));
            assertEquals(3, c.getInt(c.getColumnIndexOrThrow("type")));
            assertEquals(5000, c.getLong(c.getColumnIndexOrThrow("date")));
        }
        ArrayList<Model_CallHistory> left = SharedData.getInstance().getHiddenCallHistoryModelArray();
        assertEquals(1, left.size());
        assertEquals("6000", left.get(0).getCall_date_time());
    }

    @Test
    public void contactsHideIntoTheVaultAndUnhideBack() {
        contact("Carol", "444");
        contact("Dave", "555");
        // The contacts permissions are held before the screen opens, so it lists both contacts at
        // once without a dialog.
        grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactsActivity contacts = start(ContactsActivity.class);
        RecyclerView rv = contacts.findViewById(R.id.recyclerview);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.parentRL).performLongClick();
        contacts.findViewById(R.id.hide_action_tv).performClick();
        assertEquals("Carol", SharedData.getInstance().getHiddenContactsModelArray().get(0).getName());
        // Carol's phone row is gone from the provider, and Dave's remains.
        assertEquals(1, count("content://com.android.contacts/data/phones"));

        contacts.findViewById(R.id.hidden_contacts_icon).performClick();
        // startNext checks that the icon started the hidden-contacts screen and builds that screen
        // from the same intent.
        HiddenContactsActivity hidden = startNext(contacts, HiddenContactsActivity.class);
        RecyclerView hrv = hidden.findViewById(R.id.rv_main);
        assertEquals(1, hrv.getAdapter().getItemCount());
        // Storage held but not CALL_PHONE: the call icon opens the explainer rather than a call.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(hrv, 0).findViewById(R.id.make_a_call_iv).performClick();
        assertEquals("CALL_FROM_ADAPTER", shadowOf(hidden).getNextStartedActivityForResult().intent.getStringExtra("name"));
        // Unhiding the one hidden contact empties the saved list and writes the contact back, so a
        // freshly started contacts screen lists two again.
        row(hrv, 0).findViewById(R.id.parentRL).performLongClick();
        hidden.findViewById(R.id.unhide_action_tv).performClick();
        assertTrue(SharedData.getInstance().getHiddenContactsModelArray().isEmpty());
        assertEquals(2, start(ContactsActivity.class).<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void smsListedOpenedRepliedHiddenAndRoleReturned() {
        contact("Erin", "666");
        insert(SMS, "address", "666", "body", "hello", "date", 1, "type", 1);
        insert(SMS, "address", "777", "body", "code 42", "date", 2, "type", 1);
        grant(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS);
        SMSActivity sms = start(SMSActivity.class);
        RecyclerView rv = sms.findViewById(R.id.recyclerView);
        // Messages come newest first, so the 777 message is row 0 and the 666 message is row 1,
        // shown by its contact name Erin.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Erin", ((TextView) row(rv, 1).findViewById(R.id.tvName)).getText().toString());

        row(rv, 1).findViewById(R.id.parent_RL).performClick();
        // Opening Erin's thread starts the detail screen, whose title also uses the contact name.
        SMSDetailActivity detail = startNext(sms, SMSDetailActivity.class);
        assertEquals("Erin", ((TextView) detail.findViewById(R.id.tvname)).getText().toString());
        Button send = detail.findViewById(R.id.send_btn);
        // The first press sends with an empty body field. Only the second press, made after text
        // is entered, is checked through SmsManager's last sent message.
        send.performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) detail.findViewById(R.id.msg_body)).setText("hi back");
        send.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("666", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hi back", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // Hiding the 777 message removes it from the provider and keeps its body in SharedData.
        row(rv, 0).findViewById(R.id.parent_RL).performLongClick();
        sms.findViewById(R.id.hide_action_tv).performClick();
        assertEquals("code 42", SharedData.getInstance().getHiddenSMSModelArray().get(0).getBody());
        assertEquals(1, count(SMS));
        sms.findViewById(R.id.hidden_sms_icon).performClick();
        // These permissions are granted after the icon click but before the hidden screen is
        // built, so they are held while it starts.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE);
        HiddenSMSActivity hidden = startNext(sms, HiddenSMSActivity.class);
        RecyclerView hrv = hidden.findViewById(R.id.recyclerView);
        assertEquals(1, hrv.getAdapter().getItemCount());
        // Opening a hidden message carries its body into the detail screen's input field.
        row(hrv, 0).findViewById(R.id.parentRL).performClick();
        assertEquals("code 42", ((EditText) startNext(hidden, SMSDetailActivity.class).findViewById(R.id.msg_body)).getText().toString());

        // The return button sends the user to the default-apps settings and closes the list.
        sms.findViewById(R.id.return_default_sms_btn).performClick();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(sms).getNextStartedActivity().getAction());
        assertTrue(sms.isFinishing());
    }

    @Test
    public void hiddenSmsAskedAgainAfterARefusalAndOneDeselectedStaysHiddenOnUnhide() {
        ArrayList<Model_SMS> list = new ArrayList<>();
        // Two hidden messages from 777, with ids 1 and 2; the final check uses the id to tell
        // which one stayed.
        for (long id = 1; id <= 2; id++) {
            Model_SMS sms = new Model_SMS();
            sms.setId(id);
            sms.setTitle("777");
            sms.setBody("code " + id);
            list.add(sms);
        }
        SharedData.getInstance().saveHiddenSMSModelArray(list);
        HiddenSMSActivity hidden = grantAfterARefusal(HiddenSMSActivity.class, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE);
        RecyclerView rv = hidden.findViewById(R.id.recyclerView);
        // The long click selects row 0. The two clicks on row 1 select and then deselect it, so
        // only id 1 is in the selection.
        row(rv, 0).findViewById(R.id.parentRL).performLongClick();
        row(rv, 1).findViewById(R.id.parentRL).performClick();
        row(rv, 1).findViewById(R.id.parentRL).performClick();
        // A double tap on a selected message unhides the selection.
        row(rv, 0).findViewById(R.id.parentRL).performClick();
        row(rv, 0).findViewById(R.id.parentRL).performClick();
        ArrayList<Model_SMS> left = SharedData.getInstance().getHiddenSMSModelArray();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getId());
    }
}
