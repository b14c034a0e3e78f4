/*
 * Groups the server entries that share one host name. It keeps the host name, city and IP copied
 * from the first record seen for that host, plus citiesList with one entry per record under that
 * host. It holds data only and has no adapter logic.
 */
package com.zennolix.abc_privacy.activities.vpn.Model;

import java.util.ArrayList;

public class Parent_Server_Adapter {

    private String host_Name;
    private String selectedCity;
    private String serverIp;

    /**
     * This field is public and starts empty; getCitiesList replaces it with a fresh list rather
     * than adding to this one.
     */
    public ArrayList<Cities_Server_List_Pojo> citiesList = new ArrayList<>();


    public String getHost_Name() {
        return host_Name;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setHost_Name(String  host_Name) {
        this.host_Name = host_Name;
    }

    public void setSelectedCity(String  selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setServerIp(String  serverIp) {
        this.serverIp = serverIp;
    }


}
