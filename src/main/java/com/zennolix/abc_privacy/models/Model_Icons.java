/*
 * Plain holder pairing a label with a Drawable. Unlike the other models it is not Serializable,
 * and its Drawable field could not be serialized anyway.
 */
package com.zennolix.abc_privacy.models;

import android.graphics.drawable.Drawable;

/**
 * One selectable launcher icon: its label and its picture.
 */
public class Model_Icons {

    private String name;
    private Drawable image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}
