/*
 * Displays the activity_policy layout; tapping its back_to view behaves like the system back
 * button and closes the screen.
 */
package com.zennolix.abc_privacy.activities.vpn;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.abc_privacy.R;

public class policy extends AppCompatActivity {
    ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        back= findViewById(R.id.back_to);
        back.setOnClickListener(v -> {
            onBackPressed();
        });
    }
}
