package com.zennolix.abc_privacy.activities.vpn.Home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.vpn.Fragment.Home_fragment_Class;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;

/**
 * The VPN home screen: hosts Home_fragment_Class.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_screen);
        Constant.set_status_bar(this);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, Home_fragment_Class.newInstance())
                    .commit();
        }
    }
}
