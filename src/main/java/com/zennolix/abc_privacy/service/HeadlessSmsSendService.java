package com.zennolix.abc_privacy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

/**
 * Answers RESPOND_VIA_MESSAGE (the quick text reply to an incoming call), which the default SMS
 * app has to provide: the text is sent to the number in the intent's data.
 */
public class HeadlessSmsSendService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && TelephonyManager.ACTION_RESPOND_VIA_MESSAGE.equals(intent.getAction())
                    && intent.getData() != null) {
                String number = intent.getData().getSchemeSpecificPart();
                String message = intent.getStringExtra(Intent.EXTRA_TEXT);
                SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
