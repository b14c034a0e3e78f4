/*
 * Application entry point that sets up process-wide state at startup. It wraps the base context
 * through LocaleHelper, stores itself in the static App_Context, then initializes Sugar ORM, the
 * VPN profile manager and fragment cache, the Mobile Ads SDK and two native libraries. If the
 * saved security setting is on, it also starts ProtectionService. Each step has its own try/catch,
 * so a failure is logged and the later steps still run. onTerminate releases Sugar, pending
 * handler messages and App_Context.
 */
package com.zennolix.abc_privacy.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zennolix.abc_privacy.activities.vpn.open_connect.FragCache;
import com.zennolix.abc_privacy.activities.vpn.open_connect.core.ProfileManager;
import com.zennolix.abc_privacy.service.ProtectionService;
import com.zennolix.abc_privacy.utils.LocaleHelper;
import com.zennolix.abc_privacy.utils.SharedData;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.orm.SugarApp;
import com.orm.SugarContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProtectionApp extends SugarApp {

    private static final String TAG = "ProtectionApp";
    public static boolean isProtectionEnabled;

    public static Context App_Context;
    private Handler mainHandler;

    @Override
    public void attachBaseContext(Context base) {
        try {
            // If LocaleHelper.onAttach throws, the catch below attaches the unwrapped base
            // instead, so the application still ends up with a base context.
            super.attachBaseContext(LocaleHelper.onAttach(base));
        } catch (Exception e) {
            Log.e(TAG, "Error in attachBaseContext", e);
            super.attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The returned context is not used here; only the call's effects on this application
            // matter.
            LocaleHelper.onAttach(this);
        } catch (Exception e) {
            Log.e(TAG, "Error in onConfigurationChanged", e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Any exception escaping initializeApp is logged rather than crashing the process, and
            // whichever steps finished before it stay in effect.
            initializeApp();
        } catch (Exception e) {
            Log.e(TAG, "Error initializing app", e);
        }
    }

    private void initializeApp() {
        // Assigned first because ProfileManager.init below receives it and initializeAds passes it
        // to MobileAds.initialize.
        App_Context = this;
        // Bound to the main looper so that onAdsInitialized can post its work to the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        try {
            SugarContext.init(this);
        } catch (Exception e) {
            Log.e(TAG, "Error initializing SugarContext", e);
        }

        try {
            ProfileManager.init(App_Context);
            FragCache.init();
        } catch (Exception e) {
            Log.e(TAG, "Error initializing VPN components", e);
        }

        initializeAds();
        loadNativeLibraries();
        startProtectionServiceIfEnabled();
    }

    private void initializeAds() {
        try {
            // Set test devices
            List<String> testDeviceIds = Collections.singletonList("YOUR_TEST_DEVICE_ID");
            ArrayList<String> testDeviceIdsList = new ArrayList<>();
            testDeviceIdsList.clear();
            if (testDeviceIds != null) {
                testDeviceIdsList.addAll(testDeviceIds);
            }
            // The configuration is set before MobileAds.initialize is called below.
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIdsList).build();
            MobileAds.setRequestConfiguration(configuration);

            // Initialize the Mobile Ads SDK
            MobileAds.initialize(App_Context, this::onAdsInitialized);
        } catch (Exception e) {
            Log.e(TAG, "Error initializing ads", e);
        }
    }

    /**
     * Runs when the SDK reports that initialization has finished. The status argument is ignored,
     * and muting is posted to the main thread through mainHandler.
     */
    private void onAdsInitialized(InitializationStatus initializationStatus) {
        // Run on the main thread
        mainHandler.post(() -> {
            setVolumeQuietly();
        });
    }

    private static void setVolumeQuietly() {
        try {
            // Mutes ad audio for the whole app; a failure here is only logged.
            MobileAds.setAppMuted(true);
        } catch (Exception e) {
            Log.e(TAG, "Error setting app volume", e);
        }
    }

    private void loadNativeLibraries() {
        try {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. If
            // openconnect fails to load, stoken is never attempted.
            System.loadLibrary("openconnect");
            System.loadLibrary("stoken");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Error loading native libraries", e);
        }
    }

    private void startProtectionServiceIfEnabled() {
        // When the stored setting is off, nothing starts and isProtectionEnabled keeps its default
        // of false.
        if (SharedData.getInstance().getSecurityEnabled()) {
            try {
                isProtectionEnabled = true;
                Intent serviceIntent = new Intent(this, ProtectionService.class);
                // From API 26 onward, starting a service from the background requires
                // startForegroundService, and the service must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(this, serviceIntent);
                } else {
                    startService(serviceIntent);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error starting protection service", e);
                // Reset so the flag reflects that the service was not started.
                isProtectionEnabled = false;
            }
        }
    }

    @Override
    public void onTerminate() {
        try {
            // Android calls onTerminate only in emulated process environments, never on production
            // devices.
            SugarContext.terminate();
            if (mainHandler != null) {
                // A null token removes every pending callback and message, including a mute post
                // that has not yet run.
                mainHandler.removeCallbacksAndMessages(null);
            }
            App_Context = null;
        } catch (Exception e) {
            Log.e(TAG, "Error in onTerminate", e);
        }
        super.onTerminate();
    }
}
