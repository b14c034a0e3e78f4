/*
 * One server record as Server_Screen reads it back from TinyDB's stored list: a numeric id, host
 * name, IP address, type and city. Server_Screen groups these records by host name, ignoring case,
 * and copies every value except the id into the grouped models.
 */
package com.zennolix.abc_privacy.activities.vpn.Model;

public class api_response {

    private int server_id;
    private String host_name;
    private String ip_Address;
    private String type;

    private String city;

    public int getServer_id() {
        return server_id;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getIp_Address() {
        return ip_Address;
    }

    /**
     * The accessors for type are named get_type and set_type, unlike the other fields, so callers
     * must use these names.
     */
    public String get_type() {
        return type;
    }

    public String getCity() {
        return city;
    }


    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setIp_Address(String ip_Address) {
        this.ip_Address = ip_Address;
    }

    public void set_type(String  type) {
        this.type = type;
    }

    public void setCity(String  city) {
        this.city = city;
    }




}
