/*
 * A plain holder for one server entry under a host: its host name, type, IP and city, each set and
 * read with no checks. Server_Screen.getCitiesList creates one of these for each record that
 * shares a host name and copies all four values from that record.
 */
package com.zennolix.abc_privacy.activities.vpn.Model;

public class Cities_Server_List_Pojo {

    private String host_Name;
    private String type;

    public String getHost_Name() {
        return host_Name;
    }

    public String getType(){ return  type;}

    public String getServer_ip() {
        return server_ip;
    }

    public String getCity() {
        return city;
    }

    private String server_ip;
    private String city;

    public void setCity(String  city) {
        this.city = city;
    }

    public void setType(String type){ this.type = type;}

    public void setServer_ip(String  server_ip) {
        this.server_ip = server_ip;
    }

    public void setHost_Name(String  host_Name) {
        this.host_Name = host_Name;
    }



}
