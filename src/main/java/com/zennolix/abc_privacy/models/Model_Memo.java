package com.zennolix.abc_privacy.models;

import java.io.Serializable;

/**
 * One memo. The date is the text shown on the editor screen, not a timestamp.
 */
public class Model_Memo implements Serializable {

    private String title;
    private String body;
    private String date;

    public Model_Memo() {
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
