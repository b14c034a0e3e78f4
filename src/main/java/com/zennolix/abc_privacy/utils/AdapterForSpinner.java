/*
 * Spinner adapter that shows each string in the title TextView of one layout, for both the closed
 * spinner and its drop-down rows.
 */
package com.zennolix.abc_privacy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolix.abc_privacy.R;

public class AdapterForSpinner extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private int layout;

    public AdapterForSpinner(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = resource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * Inflates a new view on every call, ignoring convertView; the layout must contain a TextView
     * with id title, or findViewById returns null and setText throws.
     */
    public View getCustomView(int position, ViewGroup parent) {
        String str = getItem(position);
        View view = this.inflater.inflate(this.layout, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(str);
        return view;
    }
}
