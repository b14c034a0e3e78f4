/*
 * Binds three buttons from the antivirus layout and registers the activity itself as the single
 * click listener for all of them. onClick tells the malware-detection button apart from the other
 * two by comparing view ids.
 */
package com.zennolix.abc_privacy.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.abc_privacy.R;

public class AntivirusMainActivity extends AppCompatActivity implements View.OnClickListener {


    Button mobile_malware_detection,wifi_security_detection,junk_clean;






    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_anti_virus);



        mobile_malware_detection=findViewById(R.id.mobile_malware_detection);
        wifi_security_detection=findViewById(R.id.wifi_security_detection);
        junk_clean=findViewById(R.id.junk_clean);

        // Because one listener serves all three buttons, a new button has to be added here and its
        // id handled in onClick.
        mobile_malware_detection.setOnClickListener(this);
        wifi_security_detection.setOnClickListener(this);
        junk_clean.setOnClickListener(this);

    }



    @Override
    public void onResume() {
        super.onResume();



    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mobile_malware_detection) {


        }else if(view.getId()==R.id.wifi_security_detection || view.getId()==R.id.junk_clean){
        }
    }


}
