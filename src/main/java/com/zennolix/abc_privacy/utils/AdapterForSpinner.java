package com.zennolix.abc_privacy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennolix.abc_privacy.R;

/**
 * Spinner adapter that inflates the given layout for every item. That layout must contain a
 * TextView with id title.
 */
public class AdapterForSpinner extends ArrayAdapter<String> {
    private LayoutInflater inflater;
    private int layout;

    public AdapterForSpinner(Context context1, int i, String[] strArr) {
        super(context1, i, strArr);
        this.inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = i;
    }

    /**
     * The recycled view is not reused. A new view is inflated on every call.
     */
    public android.view.View getView(int i, android.view.View view, android.view.ViewGroup viewGroup) {
        return getCustomView(i, viewGroup);
    }

    public android.view.View getDropDownView(int i, android.view.View view, android.view.ViewGroup viewGroup) {
        return getCustomView(i, viewGroup);
    }

    public android.view.View getCustomView(int i, android.view.ViewGroup viewGroup) {
        String str = getItem(i);
        android.view.View inflate = this.inflater.inflate(this.layout, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.title)).setText(str);
        return inflate;
    }
}
