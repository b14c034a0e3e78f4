// Stand-in for the OpenConnect VPN engine (the ics-openconnect service and its native libopenconnect),
// which is a device-level host that cannot run here. It opens no tunnel and sends no traffic.
package com.zennolix.abc_privacy.activities.vpn.open_connect;

import java.util.HashMap;

/**
 * The engine's in-memory cache; init empties it.
 */
public class FragCache {
    private static final HashMap<String, Object> cache = new HashMap<>();

    public static void init() {
        cache.clear();
    }
}
