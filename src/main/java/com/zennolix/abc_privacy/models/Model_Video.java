/*
 * Holds one video's path, thumbnail string, name and a selection flag as plain data; setters store
 * values unchecked, so a fresh instance has null strings and is unselected.
 */
package com.zennolix.abc_privacy.models;

import java.io.Serializable;

public class Model_Video implements Serializable {

    private String str_path;
    /**
     * Kept apart from str_path, so the thumbnail string may differ from the video file's path.
     */
    private String str_thumb;
    private String str_name;
    private boolean boolean_selected;

    public String getStr_name() {
        return str_name;
    }
    public String getStr_path() {
        return str_path;
    }
    public String getStr_thumb() {
        return str_thumb;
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
    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }
}
