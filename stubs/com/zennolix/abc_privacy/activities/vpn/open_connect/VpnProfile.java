// Stand-in for the OpenConnect VPN engine (the ics-openconnect service and its native libopenconnect),
// which is a device-level host that cannot run here. It opens no tunnel and sends no traffic.
package com.zennolix.abc_privacy.activities.vpn.open_connect;

import java.util.UUID;

/**
 * A connection profile: the server to connect to, known by its UUID.
 */
public class VpnProfile {
    public final String serverAddress;
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public UUID getUUID() {
        return mUuid;
    }
}
