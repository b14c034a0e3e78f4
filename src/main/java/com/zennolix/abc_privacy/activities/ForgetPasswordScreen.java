/*
 * Recovers the admin password by text message. The user types a username and a code; if the code
 * equals the stored admin mobile number, the stored password is sent by SMS to that same number.
 * The forgot button shows the resend controls and makes the first request, and resend repeats the
 * same check with whatever is typed at that moment.
 */
package com.zennolix.abc_privacy.activities;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.utils.SharedData;

public class ForgetPasswordScreen extends AppCompatActivity {

    private EditText edtUserName, edtSecretCode;
    private TextView resend_sms;
    private TextView title_resend;
    private static final int REQUEST_PERMISSIONS = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        edtUserName = findViewById(R.id.edt_username);
        edtSecretCode = findViewById(R.id.edt_secretCode);
        title_resend = findViewById(R.id.title_resend);
        resend_sms = findViewById(R.id.resend_sms);
        resend_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that a username was typed; the request itself reads the secret code
                // field alone.
                if (edtUserName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(ForgetPasswordScreen.this, R.string.error_username_empty, Toast.LENGTH_SHORT).show();
                } else {
                    forgotPasswordRequest();
                }
            }
        });
        RelativeLayout btnForgot = findViewById(R.id.btn_forgot);
        btnForgot.setOnClickListener(view -> handleForgotClick(view));

        // shouldShowRequestPermissionRationale is false before the first request and after a
        // permanent denial, so only in those cases is the SEND_SMS and READ_SMS request made here.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS},
                    REQUEST_PERMISSIONS);
        }
    }

    public void onBackClick(View view){
        finish();
    }

    private void handleForgotClick(View v) {
        if (edtUserName.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.error_username_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The resend link and its title appear only after a forgot click with a non-blank
            // username.
            resend_sms.setVisibility(View.VISIBLE);
            title_resend.setVisibility(View.VISIBLE);
            forgotPasswordRequest();
        }
    }

    private void forgotPasswordRequest() {
        try{
            // Posted with zero delay on this thread's looper, so the check runs after the current
            // click handling returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String adminMobile = SharedData.getInstance().getAdminMobile();
                        String secretCode = edtSecretCode.getText().toString().trim();
                        // Both sides are compared after trimming; a null or blank stored number
                        // never matches, so nothing is sent.
                        if (adminMobile != null && !adminMobile.trim().isEmpty()
                                && secretCode.equals(adminMobile.trim())) {
                            String messageToSend = getString(R.string.password_seccessfully_msg) + " " + SharedData.getInstance().getAdminPassword();

                            // The password goes only to the admin's own number, never to an address typed here.
                            sendSMS(adminMobile.trim(),  messageToSend);
                            Toast.makeText(ForgetPasswordScreen.this, R.string.sms_sent_toast, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetPasswordScreen.this, R.string.wrong_password, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A send failure, such as a SecurityException when SMS permission is
                        // missing, lands here and shows the failed_to_get_password toast.
                        e.printStackTrace();
                        Toast.makeText(ForgetPasswordScreen.this, R.string.failed_to_get_password, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void sendSMS(String phoneNumber, String message) {
        // No sent or delivery intents are passed, so the code gets no report of sending or
        // delivery; the toast follows this call directly.
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, message, null, null);
    }
}
