/*
 * Shows one text message handed in through the launching intent's "smsObj" extra, with the sender
 * shown by contact name when the phone's contacts have a match, and lets the user reply from the
 * same screen. The send button's label is the only mode state: while it reads the reply string, a
 * tap unlocks the fields, refills the number and clears the body; once it reads the send string, a
 * tap passes both fields to SmsManager. Contact lookup goes through the PhoneLookup content
 * provider, and sending is a plain SmsManager call.
 */
package com.zennolix.abc_privacy.activities;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.abc_privacy.BaseActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.models.Model_SMS;

public class SMSDetailActivity extends BaseActivity {
    TextView tvName;
    EditText tvNumber;
    TextView tvMsg_body;
    Button send_btn;
    Model_SMS smsObj;

    /**
     * Sent and delivery PendingIntents are null, so nothing reports whether the carrier accepted
     * the message; the caller only learns whether this call threw.
     */
    private void sendSMS(String phoneNumber, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(phoneNumber, null, message, null, null);
    }

    /**
     * Returns the display name of the first contact whose number matches phoneNumber, or null when
     * the query gives no cursor or no rows.
     */
    public String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        // Uri.encode percent-encodes characters such as '+' or spaces so the whole number stays
        // one path segment of the filter URI.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        // Only the first matching row is read; when several contacts share the number, the name
        // comes from whichever one the provider lists first.
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
        }

        // The cursor is closed on both the found and the not-found paths before the result is
        // returned.
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

    public void onBackClick(View view) {
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_detail);
        tvName = findViewById(R.id.tvname);
        tvNumber = findViewById(R.id.tvnumber);
        tvMsg_body = findViewById(R.id.msg_body);
        send_btn = findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty number field stops both modes, since this check runs before the
                // reply/send decision.
                if (tvNumber.getText().toString().equals("")) {
                    Toast.makeText(SMSDetailActivity.this, getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a delay of 0 the runnable still runs on a later pass of the main looper,
                // after this click callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The button label is the mode flag: the reply label means the message
                            // is still read-only, so this tap only switches to compose mode and
                            // sends nothing.
                            if (send_btn.getText().toString().equals(getString(R.string.reply))) {
                                tvNumber.setEnabled(true);
                                tvMsg_body.setEnabled(true);
                                tvNumber.setText(smsObj.getTitle());
                                tvMsg_body.setText("");
                                send_btn.setText(getString(R.string.send));
                                return;
                            }
                            // Whatever the user typed is sent, so the number field may differ from
                            // the original sender after it is unlocked.
                            SMSDetailActivity.this.sendSMS(tvNumber.getText().toString(), tvMsg_body.getText().toString());
                            Toast.makeText(SMSDetailActivity.this, R.string.sms_sent_toast, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SMSDetailActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 0L);
            }
        });
        // If the extras are missing, the fields keep their layout state; any exception while
        // reading the message is caught and only logged.
        try {
            if (getIntent().getExtras() != null) {
                this.smsObj = (Model_SMS) getIntent().getExtras().getSerializable("smsObj");
                // The message title is used as the phone number for the lookup; when no contact
                // matches, the raw number is shown as the name.
                String contactName = getContactName(this, this.smsObj.getTitle());
                if (contactName == null) {
                    this.tvName.setText(this.smsObj.getTitle());
                } else {
                    this.tvName.setText(contactName);
                }
                this.tvNumber.setText(this.smsObj.getTitle());
                this.tvMsg_body.setText(this.smsObj.getBody());
                if (this.smsObj != null) {
                    // The fields stay locked while a received message is shown; the first tap on
                    // the relabelled button unlocks them.
                    this.tvNumber.setEnabled(false);
                    this.tvMsg_body.setEnabled(false);
                    this.send_btn.setText(getString(R.string.reply));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
