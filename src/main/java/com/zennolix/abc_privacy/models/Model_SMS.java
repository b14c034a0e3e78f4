package com.zennolix.abc_privacy.models;

import java.io.Serializable;

/**
 * One message from the SMS provider. The title is the sender's or recipient's address (phone
 * number) and the id is the provider's _id.
 */
public class Model_SMS implements Serializable {

    long id;
    String title, body;
    boolean isSelected;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
