/*
 * Fills a permission-explanation dialog from the "name" extra and reports the user's choice back
 * to the caller as an activity result. Cancel returns RESULT_CANCELED, while proceed returns a
 * code chosen from that same name, so one result code tells the caller which case was confirmed.
 */
package com.zennolix.abc_privacy.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennolix.abc_privacy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PermissionDetailsActivity extends Activity {


    CircleImageView imageView;
    TextView title;
    TextView description;
    TextView cancelBtn;
    TextView proceedBtn;
    String titleTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);

        // All the setup sits inside one try block: a missing "name" extra throws, the exception is
        // caught and printed, and the buttons are left without listeners.
        try {


            imageView = findViewById(R.id.imageView);
            title = findViewById(R.id.title);
            description = findViewById(R.id.description);
            cancelBtn = findViewById(R.id.cancel_btn);
            proceedBtn = findViewById(R.id.proceed);

            titleTxt = getIntent().getExtras().getString("name");

            // Unknown names keep the layout's default icon and texts. CALL and CALL_FROM_ADAPTER
            // show the same content but return different codes.
            if (titleTxt.equals("SMS")) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_black_24dp));
                title.setText(getString(R.string.sms_permission_title));
                description.setText(getString(R.string.sms_permission_description));
            } else if (titleTxt.equals("CALL") || titleTxt.equals("CALL_FROM_ADAPTER")) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_black_24dp));
                title.setText(getString(R.string.incoming_calls));
                description.setText(getString(R.string.call_permission_description));
            } else if (titleTxt.equals("OUTGOING_CALL")) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_black_24dp));
                title.setText(getString(R.string.incoming_calls));
                description.setText(getString(R.string.outgoing_call_permission_description));
            } else if (titleTxt.equals("CALL_LOG")) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_history_black_24dp));
                title.setText(getString(R.string.incoming_calls));
                description.setText(getString(R.string.call_log_permission_description));
            } else if (titleTxt.equals("ALL_FILE")) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_folder));
                title.setText(getString(R.string.fgdgfdg));
                description.setText(getString(R.string.fDSgds));
            }

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setResult(RESULT_CANCELED);
                    finish();
                }
            });

            proceedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // CALL_LOG gives result 2, CALL_FROM_ADAPTER and OUTGOING_CALL give 3, and
                    // SMS, CALL, ALL_FILE or any other name give 1. For example, "CALL" returns 1
                    // while "CALL_FROM_ADAPTER" returns 3.
                    if (titleTxt.equals("CALL_LOG")) {
                        setResult(2);
                    } else {
                        if (titleTxt.equals("CALL_FROM_ADAPTER") || titleTxt.equals("OUTGOING_CALL")) {

                            setResult(3);
                        } else {

                            setResult(1);
                        }
                    }

                    finish();
                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
