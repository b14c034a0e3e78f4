/*
 * Plain holder with getters and setters; being Serializable lets an instance be put into an Intent
 * extra or a Bundle.
 */
package com.zennolix.abc_privacy.models;

import java.io.Serializable;

/**
 * One phone contact: its contacts-provider id, display name and phone number.
 */
public class Model_Contact implements Serializable {

    private long id;
    private String name;
    private String contact;
    /**
     * Not part of the contact data itself. It starts false and changes only through setSelected.
     */
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
