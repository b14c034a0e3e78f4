package com.zennolix.abc_privacy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives WAP_PUSH_DELIVER (MMS). The app does not handle MMS; Android only offers the default
 * SMS role to an app that declares this receiver.
 */
public class MmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
