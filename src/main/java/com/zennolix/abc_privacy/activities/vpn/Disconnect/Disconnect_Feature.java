/*
 * Builds a read-only status screen from two sources: the launching intent and the "DATA"
 * preferences. The state line comes from a boolean extra, the country line from the server read
 * back from preferences, and the two traffic lines from string extras. A tap on the toolbar icon
 * closes the screen.
 */
package com.zennolix.abc_privacy.activities.vpn.Disconnect;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;

/**
 * Report of the session: whether the VPN is connected, the country of the server in use, and the
 * download and upload figures that Home_fragment_Class showed, passed as the "connected",
 * "download" and "upload" extras.
 */
public class Disconnect_Feature extends AppCompatActivity {
    TextView disconnected_county, disconnected_download, disconnected_upload;
    ImageView toolbar_disconnected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disconnect_layout);
        Constant.set_status_bar(this);

        disconnected_county = findViewById(R.id.disconnected_county);
        disconnected_download = findViewById(R.id.disconnected_download);
        disconnected_upload = findViewById(R.id.disconnected_upload);
        toolbar_disconnected = findViewById(R.id.toolbar_disconnected);
        ((TextView) findViewById(R.id.disconnected_state)).setText(getIntent().getBooleanExtra("connected", false) ? R.string.connected : R.string.vpn_disconnected);

        // Reads the JSON stored under "best_server". When nothing has been stored yet this is
        // null, and the country line keeps whatever text the layout gives it.
        api_response server = Constant.getBestServer_after_calculation(getSharedPreferences("DATA", MODE_PRIVATE));
        if (server != null) {
            disconnected_county.setText(server.getHost_name());
        }
        // A missing extra gives null here, which the TextView shows as empty text.
        disconnected_download.setText(getIntent().getStringExtra("download"));
        disconnected_upload.setText(getIntent().getStringExtra("upload"));

        toolbar_disconnected.setOnClickListener(v -> finish());
    }
}
