/*
 * Holds one picture's name and path with a selection flag; the default constructor leaves both
 * strings null and the flag false, and Serializable lets instances go through Java object streams.
 */
package com.zennolix.abc_privacy.models;

import java.io.Serializable;

public class Model_Picture implements Serializable
{

    private String pic_name;
    private String str_path;
    private boolean boolean_selected;

    public String getPic_name() {
        return pic_name;
    }
    public String getStr_path() {
        return str_path;
    }
    public boolean isBoolean_selected() {
        return boolean_selected;
    }
    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }
    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }
}
