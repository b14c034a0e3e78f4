// Stand-in for the OpenConnect VPN engine (the ics-openconnect service and its native libopenconnect),
// which is a device-level host that cannot run here. It opens no tunnel and sends no traffic.
package com.zennolix.abc_privacy.activities.vpn.open_connect;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennolix.abc_privacy.activities.vpn.open_connect.core.ProfileManager;

/**
 * Started with the UUID of a profile of ProfileManager, it reports CONNECTING, then CONNECTED
 * after CONNECT_DELAY_MS; stopVPN reports DISCONNECTED. Each change is sent as the local broadcast
 * ACTION_VPN_STATUS, which VPNConnector turns into onUpdate.
 */
public class OpenVpnService extends VpnService {
    public static final int STATE_CONNECTING = 4;
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;

    public static final String EXTRA_UUID = "com.zennolix.abc_privacy_vpn.open_connect.UUID";
    public static final String START_SERVICE = "com.zennolix.abc_privacy_vpn.open_connect.START_SERVICE";
    public static final String ACTION_VPN_STATUS = "com.zennolix.abc_privacy_vpn.open_connect.VPN_STATUS";
    public static final long CONNECT_DELAY_MS = 500;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mConnectionState = STATE_DISCONNECTED;

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return mBinder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uuid = intent == null ? null : intent.getStringExtra(EXTRA_UUID);
        VpnProfile profile = uuid == null ? null : ProfileManager.mProfiles.get(uuid);
        if (profile == null) {
            return START_NOT_STICKY;
        }
        mHandler.removeCallbacksAndMessages(null);
        setState(STATE_CONNECTING);
        mHandler.postDelayed(() -> setState(STATE_CONNECTED), CONNECT_DELAY_MS);
        return START_NOT_STICKY;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /** The engine shows its login or certificate prompt here; the stand-in never needs one. */
    public void startActiveDialog(Context context) {
    }

    public void stopVPN() {
        mHandler.removeCallbacksAndMessages(null);
        setState(STATE_DISCONNECTED);
        stopSelf();
    }

    @Override
    public void onRevoke() {
        stopVPN();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setState(int state) {
        mConnectionState = state;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_VPN_STATUS));
    }
}
