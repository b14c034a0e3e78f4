/*
 * Splash screen that chooses how to reach the home screen. onCreate registers a local receiver for
 * the "fetched_all_data" broadcast. On Android 13+ without notification permission, it asks for
 * that permission first and continues in init only after the result comes back, whether granted or
 * not. If a VPN is already connected, init opens home after 1.5 seconds; otherwise it starts
 * Fetch_Service and waits for that broadcast. On the first VPN launch, opening home first shows a
 * one-time intro dialog.
 */
package com.zennolix.abc_privacy.activities.vpn.Splash;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.vpn.Api_Fetch_Service.Fetch_Service;
import com.zennolix.abc_privacy.activities.vpn.Home.Home_Activity;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;
import com.zennolix.abc_privacy.utils.Constants;
import com.zennolix.abc_privacy.utils.Library;
import com.zennolix.abc_privacy.utils.SharedData;

public class Splash_Class extends AppCompatActivity {
    SharedPreferences splash_Activity_SP;
    private static final int NOTIFICATION_PERMISSION_CODE = 2345;

    /**
     * Called by the delayed runnable in move_to_next_Screen; it just forwards to move_to_home on
     * the given instance.
     */
    public static void redirectToHome( Splash_Class splash_class) {
    splash_class.move_to_home();
    }
    /**
     * When no VPN was connected at startup, this broadcast is what moves the user on to home.
     */
    public BroadcastReceiver data_fetch = new BroadcastReceiver() {

        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {

            move_to_home();

        }


    };

    @Override
    public void onDestroy() {
        if (data_fetch != null){
            // Pairs with the registration in onCreate, so the receiver cannot outlive the activity
            // and start Home from a destroyed splash.
            LocalBroadcastManager.getInstance(Splash_Class.this).unregisterReceiver(data_fetch);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_class);

        // Registered before init can start the service, so a fast completion broadcast is not
        // missed.
        LocalBroadcastManager.getInstance(Splash_Class.this).registerReceiver(data_fetch, new IntentFilter("fetched_all_data"));

        Constant.set_status_bar(this);
        Constant.IS_RUN = false;

        // When the permission dialog is shown, init is deferred to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()) {
            requestNotificationPermission();
        } else {
            init();
        }


    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before startForegroundService, so the service can post its
            // notification under Fetch_Service.CHANNEL_ID.
            NotificationChannel serviceChannel = new NotificationChannel(Fetch_Service.CHANNEL_ID, getString(R.string.servers), NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    private boolean hasNotificationPermission() {
        // Below Android 13 this runtime permission does not exist, so the check counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    NOTIFICATION_PERMISSION_CODE
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Ignores grantResults, so a denial still proceeds, only without notifications.
        if (requestCode == NOTIFICATION_PERMISSION_CODE) {
            init();
        }
    }

    private void init(){
        splash_Activity_SP = getSharedPreferences("DATA",MODE_PRIVATE);

        run_next();
    }

    private void move_to_home(){

        // The flag is cleared before the dialog appears, so the intro is not shown again even if
        // the user declines.
        if (SharedData.getInstance().getIsOpeningFirstTimeVPN()){
            SharedData.getInstance().setIsOpeningFirstTimeVPN(false);
            new Library(this, new Constants());
            Library.messageBox(this, getString(R.string.intro_first_message), getString(R.string.btn_ok), getString(R.string.decline),
                    (dialog, id) -> {
                        Intent intent = new Intent(this, Home_Activity.class);
                        startActivity(intent);
                    },
                    (dialog, id) -> {
                        // Declining closes the splash without opening home.
                        finish();
                    });
        }else{
            Intent intent = new Intent(this,Home_Activity.class);
            startActivity(intent);
        }
    }

    private void run_next(){

        // With a VPN already up, fetching is skipped and home opens after a fixed delay.
        if (Constant.check_if_vpn_connected())

        {
            move_to_next_Screen();
        }else {

            start_service();

        }


    }

    private void start_service() {
        try {
            Intent serviceIntent = new Intent(Splash_Class.this, Fetch_Service.class);
            // Android 8+ needs a foreground start plus a channel. Older versions use a plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                ContextCompat.startForegroundService(Splash_Class.this, serviceIntent);
            }
            else
            {
                Splash_Class.this.startService(serviceIntent);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    private void move_to_next_Screen(){

        // The no-argument Handler posts to the calling thread's looper, which is the main thread
        // here. 1500 means 1.5 seconds.
        new Handler().postDelayed(() -> redirectToHome(this), 1500);

    }


}
