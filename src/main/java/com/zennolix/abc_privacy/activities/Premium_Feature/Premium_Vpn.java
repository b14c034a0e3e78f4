package com.zennolix.abc_privacy.activities.Premium_Feature;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zennolix.abc_privacy.R;

/**
 * Full-screen premium offer opened from the menu's premium dialog. No purchase is wired here: the
 * offer only shows, and its close control dismisses it.
 */
public class Premium_Vpn extends Dialog {

    public Premium_Vpn(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_vpn);
        findViewById(R.id.premium_close_btn).setOnClickListener(v -> dismiss());
    }
}
