// Stand-in for the OpenConnect VPN engine (the ics-openconnect service and its native libopenconnect),
// which is a device-level host that cannot run here. It opens no tunnel and sends no traffic.
package com.zennolix.abc_privacy.activities.vpn.open_connect;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Binds OpenVpnService and calls onUpdate once bound and on every state change it reports.
 */
public abstract class VPNConnector {
    public OpenVpnService service;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof OpenVpnService.LocalBinder) {
                service = ((OpenVpnService.LocalBinder) binder).getService();
                onUpdate(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (service != null) {
                onUpdate(service);
            }
        }
    };

    /** isActivity is passed as the engine's callers pass it; the stand-in does not use it. */
    public VPNConnector(Context context, boolean isActivity) {
        LocalBroadcastManager.getInstance(context).registerReceiver(mStatusReceiver, new IntentFilter(OpenVpnService.ACTION_VPN_STATUS));
        Intent intent = new Intent(context, OpenVpnService.class).setAction(OpenVpnService.START_SERVICE);
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public abstract void onUpdate(OpenVpnService service);
}
