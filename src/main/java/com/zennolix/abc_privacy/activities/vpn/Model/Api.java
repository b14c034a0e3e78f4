/*
 * A list of server records; getResponse returns a separate field, not this list's own elements.
 */
package com.zennolix.abc_privacy.activities.vpn.Model;

import java.util.ArrayList;

public class Api extends ArrayList<api_response> {

    private ArrayList<api_response> response;

    public ArrayList<api_response> getResponse() {
        return response;
    }
}
