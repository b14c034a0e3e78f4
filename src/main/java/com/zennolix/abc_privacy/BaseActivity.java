package com.zennolix.abc_privacy;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.abc_privacy.utils.LocaleHelper;

/**
 * Common parent of the app's screens. Every screen is created with the language stored by
 * LocaleHelper.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
