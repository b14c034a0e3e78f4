package com.zennolix.abc_privacy.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.zennolix.abc_privacy.interfaces.SMSReceiveInterface;

/**
 * Receives SMS_DELIVER while this app is the default SMS app. The default SMS app has to store
 * incoming messages itself, so each message is written to the provider's inbox, and the open
 * SMSActivity, if any, is told to reload.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * The SMS screen in the foreground, or null when none is shown.
     */
    public static SMSReceiveInterface smsReceiveInterface;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            // A long message arrives in several parts, which are joined into one body.
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                body.append(message.getMessageBody());
            }
            ContentValues values = new ContentValues();
            values.put(Telephony.Sms.ADDRESS, messages[0].getOriginatingAddress());
            values.put(Telephony.Sms.BODY, body.toString());
            values.put(Telephony.Sms.DATE, System.currentTimeMillis());
            values.put(Telephony.Sms.DATE_SENT, messages[0].getTimestampMillis());
            values.put(Telephony.Sms.READ, 0);
            values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
            context.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);

            if (smsReceiveInterface != null) {
                smsReceiveInterface.onSmsReceive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
