/*
 * Routes a Volley string response by the mode given at construction: mode 0 hands it to
 * Fetch_Service's ad unit id handling, and any other mode to its server list parsing.
 */
package com.zennolix.abc_privacy.activities.vpn.Api_Fetch_Service;

import com.android.volley.Response;

public final class FetchCallback implements Response.Listener<String> {
    // 0: ad unit ids response, otherwise: server list response
    public final int mode;
    public final Fetch_Service service;

    public FetchCallback(Fetch_Service service, int mode) {
        this.mode=mode;
        this.service = service;
    }

    public final void onResponse(String response) {
        switch (mode) {
            case 0:
                Fetch_Service.handleAdmobIds(this.service, response);
                return;
            default:
                // Any nonzero mode lands here, so hit_api's mode 1 and any other value parse a
                // server list.
                Fetch_Service.dispatchParse(this.service, response);
        }
    }
}
