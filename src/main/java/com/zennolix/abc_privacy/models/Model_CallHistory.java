/*
 * Plain value holder for one call-log entry, with every detail kept as an unparsed String plus a
 * selection flag; with only the default constructor, every field starts null or false.
 */
package com.zennolix.abc_privacy.models;

import java.io.Serializable;

public class Model_CallHistory implements Serializable {

    /**
     * Package-private, so classes in this package can read or write these directly without the
     * getters.
     */
    String name,contact,call_type,call_duration,call_date_time;
    boolean isSelected;


    public String getCall_date_time() {
        return call_date_time;
    }

    public String getCall_duration() {
        return call_duration;
    }

    public String getCall_type() {
        return call_type;
    }

    public String getContact() {
        return contact;
    }

    public String getName() {
        return name;
    }

    public void setCall_date_time(String call_date_time) {
        this.call_date_time = call_date_time;
    }

    public void setCall_duration(String call_duration) {
        this.call_duration = call_duration;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
