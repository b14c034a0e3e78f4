/*
 * Holds one file's name, path and type as plain Strings plus a selection flag; nothing is
 * validated, and a new instance has null strings and an unselected flag until the setters run.
 */
package com.zennolix.abc_privacy.models;

import java.io.Serializable;

public class Model_Files implements Serializable {

    private boolean boolean_selected;
    private String str_name;
    private String str_path;
    /**
     * Free-form text; no set of allowed values is enforced here.
     */
    private String str_type;

    public String getStr_name() {
        return str_name;
    }
    public String getStr_path() {
        return str_path;
    }
    public String getStr_type() {
        return str_type;
    }
    public boolean isBoolean_selected() {
        return boolean_selected;
    }
    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }
    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }
    public void setStr_type(String str_type) {
        this.str_type = str_type;
    }
}
