// Stand-in for the OpenConnect VPN engine (the ics-openconnect service and its native libopenconnect),
// which is a device-level host that cannot run here. It opens no tunnel and sends no traffic.
package com.zennolix.abc_privacy.activities.vpn.open_connect.core;

import android.content.Context;

import com.zennolix.abc_privacy.activities.vpn.open_connect.VpnProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * Profiles by UUID text, kept in memory only.
 */
public class ProfileManager {
    public static Map<String, VpnProfile> mProfiles = new HashMap<>();

    public static void init(Context context) {
        mProfiles.clear();
    }

    /** Makes and keeps a profile for the server. */
    public static VpnProfile create(String host) {
        VpnProfile profile = new VpnProfile(host);
        mProfiles.put(profile.getUUID().toString(), profile);
        return profile;
    }
}
