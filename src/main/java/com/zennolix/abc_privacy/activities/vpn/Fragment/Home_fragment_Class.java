/*
 * Runs the VPN home screen: a tap on the play button asks the system for VPN permission, builds a
 * profile for the best server stored in the "DATA" preferences, starts OpenVpnService and binds a
 * VPNConnector whose updates redraw the button, status text, flag and timers. Calls that need the
 * host activity go through getAvailableActivity, which runs them at once when attached or stores
 * one pending callback that onAttach later replays. While connected, a 500 ms handler loop shows
 * traffic per interval, and a chronometer shows connection time. When the view is rebuilt over a
 * running tunnel, that time is counted from Connection_Timer's start time. Interstitial ads come
 * before the report screen, and native ads fill the home container and the disconnect dialog. A
 * local "connect_openconnect" broadcast restarts the connection, stopping a running one first.
 */
package com.zennolix.abc_privacy.activities.vpn.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.MenuActivity;
import com.zennolix.abc_privacy.activities.vpn.Connection_Timer;
import com.zennolix.abc_privacy.activities.vpn.Disconnect.Disconnect_Feature;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.activities.vpn.Server_Feature.Server_Screen;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;
import com.zennolix.abc_privacy.activities.vpn.open_connect.OpenVpnService;
import com.zennolix.abc_privacy.activities.vpn.open_connect.VPNConnector;
import com.zennolix.abc_privacy.activities.vpn.open_connect.core.ProfileManager;
import com.fenlarel.Country_Flag_Picker;
import com.fenlarel.Country_Names;
import com.fenlarel.listeners.Country_Picker_Listener_Interface;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class Home_fragment_Class extends Fragment implements Country_Picker_Listener_Interface {

    public static String username = "YOUR_VPN_USERNAME";
    public static String password = "YOUR_VPN_PASSWORD";
    SharedPreferences home_fragment_shared_pref;
    /**
     * Replaced on each onStart by connectVpnService and after a granted permission by
     * handleActivityResult; confirmDisconnect and the broadcast receiver stop the tunnel through
     * its service, so one of those must have created it before either runs.
     */
    VPNConnector mConn;
    ImageView connect_signal;
    /**
     * Last level drawn by applyUiState. Starting at disconnected means a first update that reports
     * disconnected changes nothing on screen, and an update repeating the stored level is ignored.
     */
    private int mConnectionState = OpenVpnService.STATE_DISCONNECTED;
    /**
     * Latest service delivered by either connector; null until the first delivery, and every read
     * of it in this class checks for null before asking its state.
     */
    OpenVpnService OpenService;
    private TextView textView_download, textView_upload;
    /**
     * Cumulative device counters from the previous traffic sample. Starting at 0 makes the first
     * sample show everything counted since boot rather than one interval.
     */
    private long mStartRX = 0, mStartTX = 0;
    private TextView changeServer;
    private LottieAnimationView home;
    private ImageView PlayButton;
    private TextView Status;
    Chronometer chronometer;
    RatingDialog ratingDialog;
    private LinearLayout Server_select;
    /**
     * Static, so the last formatted duration outlives the fragment and getTimer_value returns it
     * unchanged when no start time exists.
     */
    public static String timer_value;
    /**
     * end_time is rewritten on every getTimer_value call; the duration itself is measured from
     * Connection_Timer.start_time, not from start_time here.
     */
    public static Date start_time, end_time;
    NativeAd nativeAd_home;
    private NativeAd disconnect_native;
    ImageView img_flg;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. The
     * traffic loop is the only work posted to it, so clearing all its callbacks ends that loop.
     */
    private Handler mHandler = new Handler();
    /**
     * Null until a load succeeds and set back to null by a failed load; show_intersetial_ad uses
     * this to choose between showing an ad and going straight to the report or a new load.
     */
    InterstitialAd mInterstitial_main;
    Button btnshare, btnrate, Dis_disconnect, Dis_Cancle;
    View view;
    /**
     * Built in init_data for each new view. It cannot be cancelled, so only its two buttons close
     * it, and its placeholder also receives the disconnect native ad.
     */
    private Dialog DisconnectDialog;
    SharedPreferences sharedPreferences;
    /**
     * Host name of the best server, refreshed in onResume and then looked up as a country name to
     * pick the flag.
     */
    String select_country;

    public Home_fragment_Class() {
    }

    /**
     * The arguments bundle is empty, so nothing is read back from it later.
     */
    public static Home_fragment_Class newInstance() {
        Home_fragment_Class fragment = new Home_fragment_Class();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept in a field because onNativeAdLoaded later looks up the ad container
        // inside it.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        init_data(view);
        return view;
    }

    /** Opens the report with the traffic figures shown and the engine's state at this moment. */
    private void openReport() {
        startActivity(new Intent(requireActivity(), Disconnect_Feature.class).putExtra("download", textView_download.getText().toString()).putExtra("upload", textView_upload.getText().toString()).putExtra("connected", OpenService != null && OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED));
    }

    /**
     * A data string containing "yes" makes the report follow the ad: the report opens at once when
     * no ad is loaded, or else after the shown ad is dismissed. Any other value only shows a ready
     * ad, or starts a load when none exists. Each dismissal starts the next load, so a later call
     * has a new ad to show.
     */
    private void show_intersetial_ad(final String data) {
        {
            if (data.contains("yes")) {
                if (mInterstitial_main == null) {
                    openReport();

                } else {
                    // The shown ad stays in mInterstitial_main until the reload started on
                    // dismissal succeeds and replaces it, or fails and clears it.
                    mInterstitial_main.show(requireActivity());
                    mInterstitial_main.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openReport();
                            load_intersetial_admob();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
                }
            } else {
                if (mInterstitial_main == null) {
                    load_intersetial_admob();
                } else {
                    mInterstitial_main.show(requireActivity());

                    mInterstitial_main.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("onAdShowedFull3", "onAdShowedFull3");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("onAdShowedFull2", "onAdShowedFull2");
                            load_intersetial_admob();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("onAdShowedFull", "onAdShowedFull");
                        }
                    });
                }
            }
        }
    }

    /**
     * The connector made here only records the service; redrawing the screen on updates comes from
     * the connector created in handleActivityResult.
     */
    private void load_open_connect() {
        getAvailableActivity(this::connectVpnService);
    }

    //method for load native ad
    private void load_native_ad() {
        getAvailableActivity(this::requestNativeAd);
    }

    private void show_download_upload() {
        // A loop already running is removed before posting. Each run reposts itself, so updates
        // continue until its callbacks are removed, which onDestroyView also does.
        mHandler.removeCallbacksAndMessages(null);
        // Show realtime download upload traffic, refreshed every 500 ms
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("Show_download","download_upload");
                // Each run shows only the bytes moved since the previous run, so the figures are
                // per 500 ms interval, not running totals.
                download_upload();
                mHandler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Pads by string length: 7 gives "07", 42 gives "42", and any value of three or more
     * characters, such as 100, gives "00".
     */
    public static String formatTime(long time) {
        if (String.valueOf(time).length() == 0) {
            return "00";
        } else if (String.valueOf(time).length() == 1) {
            return "0" + time;
        } else if (String.valueOf(time).length() == 2) {
            return String.valueOf(time);
        } else {
            return "00";
        }
    }

    /**
     * Measures from Connection_Timer.start_time to now, and end_time is overwritten on every call.
     * Hours are not wrapped, so from 100 hours on they show as "00". Example: 3,725,000 ms gives 1 h,
     * 62 min and 3725 s, and the modulo steps turn this into "01h:02m:05s". If start_time is null,
     * the previous timer_value is returned unchanged, and it may be null.
     */
    public static String getTimer_value() {
        end_time = Calendar.getInstance().getTime();
        if (Connection_Timer.start_time != null && end_time != null) {
            long duration = end_time.getTime() - Connection_Timer.start_time.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
            long hours = TimeUnit.MILLISECONDS.toHours(duration);
            if (seconds >= 60) {
                seconds = seconds % 60;
            }
            if (minutes >= 60) {
                minutes = minutes % 60;
            }
            timer_value = formatTime(hours) + "h:" + formatTime(minutes) + "m:" + formatTime(seconds) + "s";
        }
        return timer_value;
    }

    /**
     * Needs the inflated view; the dialog and the interstitial are prepared before the listeners
     * are attached, so the disconnect and report paths find them ready when the activity is
     * attached.
     */
    private void init_data(View v) {
        chronometer = v.findViewById(R.id.chronometer);
        changeServer = v.findViewById(R.id.changeServer);
        textView_download = v.findViewById(R.id.download);
        textView_upload = v.findViewById(R.id.upload);
        Server_select = v.findViewById(R.id.server_select);
        btnshare = v.findViewById(R.id.btnshare);
        btnrate = v.findViewById(R.id.btnrate);
        PlayButton = v.findViewById(R.id.play_button);
        img_flg = v.findViewById(R.id.img_flg);
        home = v.findViewById(R.id.home);
        Status = v.findViewById(R.id.text_status);
        load_disconnect_dialog();
        load_intersetial_admob();
        //check if vpn is going on or not
        if (check_if_vpn_connected()) {
            set_values();
        }
        btnshare.setOnClickListener(this::menuClicked);
        btnrate.setOnClickListener(this::rateUsClicked);
        //flag click opens the server list
        img_flg.setOnClickListener(this::flagClicked);
        //server select on click
        Server_select.setOnClickListener(this::serverClicked);
        //on click turn on or turn off vpn
        PlayButton.setOnClickListener(this::onPlayButtonClick);
    }

    /**
     * onUpdate only stores the service so the play button, receiver and report can ask its state;
     * it does not redraw anything.
     */
    private void connectVpnService(FragmentActivity activity) {
        mConn = new VPNConnector(activity, false) {
            @Override
            public void onUpdate(OpenVpnService service) {
                OpenService = service;
            }
        };
    }

    /**
     * The state is read before the activity is looked up, so a callback queued until attach
     * applies the state seen at update time.
     */
    private void UpdateUI(OpenVpnService service) {
        int connectionState = service.getConnectionState();
        getAvailableActivity(activity -> applyUiState(service, connectionState, activity));
    }

    /**
     * Redraws only when level differs from mConnectionState and records the level afterwards, even
     * for levels with no branch, so each change is drawn once per transition.
     */
    private void applyUiState(OpenVpnService service, int level, FragmentActivity activityObj) {
        // Called on every update, before the change check, whatever the level.
        service.startActiveDialog(activityObj);

        if (mConnectionState != level) {
            if (level == OpenVpnService.STATE_DISCONNECTED) {
                // not connected
                PlayButton.setImageResource(R.drawable.play);
                Status.setText(R.string.connect);
                stop_timer();
                home.setVisibility(View.GONE);
                PlayButton.setEnabled(true);
                PlayButton.setVisibility(View.VISIBLE);
                PlayButton.setImageAlpha(255);
                img_flg.setEnabled(true);
                img_flg.setImageAlpha(255);
            } else if (level == OpenVpnService.STATE_CONNECTED) {
                // connected
                if (Constant.IS_START) {
                    Log.d("STATE_CONNECTED", "STATE_CONNECTED");
                    // The connected setup runs only while Constant.IS_START is true, which
                    // startVPN sets. Clearing it here stops a later connected report from
                    // repeating the timer, traffic loop, timer service start and ads; without the
                    // flag the level is recorded but nothing is drawn.
                    Constant.IS_START = false;
                    Status.setText(R.string.connected);
                    show_download_upload();
                    //method to show timer
                    start_timer();
                    home.setVisibility(View.GONE);
                    PlayButton.setEnabled(true);
                    PlayButton.setVisibility(View.VISIBLE);
                    img_flg.setEnabled(true);
                    img_flg.setImageAlpha(255);
                    PlayButton.setImageResource(R.drawable.stop);
                    activityObj.startService(new Intent(activityObj, Connection_Timer.class));
                    //load disconnect native
                    show_disconnect_native();
                    load_intersetial_admob();
                    // With "yes", the report screen opens after the ad, or at once when none is
                    // loaded. The load started just above finishes later in its callback, so the
                    // ad shown here is one loaded earlier, if any.
                    show_intersetial_ad("yes");
                }
            } else if (level == 1 || level == 4) {
                // still connecting
                PlayButton.setEnabled(false);
                // Levels 1 and 4 lock the play button and flag, dim the flag to alpha 100 and show
                // the Lottie view with the waiting text until a later level changes the screen.
                PlayButton.setVisibility(View.VISIBLE);
                home.setVisibility(View.VISIBLE);
                Status.setText(R.string.vpn_waiting_for_user);
                PlayButton.setImageResource(R.drawable.play);
                img_flg.setEnabled(false);
                img_flg.setImageAlpha(100);
            }
            mConnectionState = level;
        }
    }

    /**
     * Reached after prepareVpn's permission step. On RESULT_OK the best server must be non-null;
     * any other result only forwards the code to the activity and leaves the service untouched.
     */
    private void handleActivityResult(int resultCode, FragmentActivity activity) {
        activity.setResult(resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // The profile list is emptied first so the profile built from the best server's IP is
            // the only one held, and its UUID is what the service receives.
            ProfileManager.mProfiles.clear();
            Log.d("best_server_ip", "" + Constant.getBestServer_after_calculation(sharedPreferences).getIp_Address());
            String uuid = ProfileManager.create(Objects.requireNonNull(Constant.getBestServer_after_calculation(sharedPreferences)).getIp_Address()).getUUID().toString();
            Intent in = new Intent(activity, OpenVpnService.class);
            in.putExtra("com.zennolix.abc_privacy_vpn.open_connect.UUID", uuid);
            activity.startService(in);
            // Unlike the connector from onStart, this one forwards each update to UpdateUI, which
            // is what drives the connecting, connected and disconnected screens.
            mConn = new VPNConnector(activity, false) {
                @Override
                public void onUpdate(OpenVpnService service) {
                    OpenService = service;
                    UpdateUI(service);
                }
            };
        }
    }

    /**
     * Preferences are read here because every best-server lookup needs them. A callback queued by
     * getAvailableActivity while detached runs now with the new context cast to FragmentActivity,
     * then is cleared so it runs once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.sharedPreferences = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        if (Home_fragment_Class.this.aeListener != null) {
            Home_fragment_Class.this.aeListener.onActivityEnabled((FragmentActivity) context);
            Home_fragment_Class.this.aeListener = null;
        }
        // Registered on each attach; connection_protocol then reacts to local
        // "connect_openconnect" broadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(connection_protocol, new IntentFilter("connect_openconnect"));
    }

    /*
     * load interstitial ad
     * */
    private void load_intersetial_admob() {
        getAvailableActivity(this::requestInterstitialAd);
    }

    /*
     * load disconnect_dialog
     * */
    private void load_disconnect_dialog() {
        getAvailableActivity(this::buildDisconnectDialog);
    }

    /*
     * build disconnect dialog on activity load
     * */
    private void buildDisconnectDialog(FragmentActivity activity) {
        if (activity != null) {
            DisconnectDialog = new Dialog(activity);
            DisconnectDialog.setContentView(R.layout.popup_layout_disconnection);
            Dis_disconnect = DisconnectDialog.findViewById(R.id.dis_disconnect);
            Dis_Cancle = DisconnectDialog.findViewById(R.id.dis_cancel);
            Dis_disconnect.setOnClickListener(this::confirmDisconnect);
            Dis_Cancle.setOnClickListener(this::cancelDisconnect);
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            DisconnectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside taps do not close the dialog, so Dis_disconnect and
            // Dis_Cancle are the only ways out.
            DisconnectDialog.setCancelable(false);
        }
    }

    /**
     * Acts only while a best server exists. Constant.IS_RUN gates one start, and it is cleared
     * after every broadcast that finds a best server, so a repeated broadcast does nothing until
     * IS_RUN is set true again.
     */
    public BroadcastReceiver connection_protocol = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.getBestServer_after_calculation(sharedPreferences) != null) {
                if (Constant.IS_RUN && Constant.getBestServer_after_calculation(sharedPreferences) != null) {
                    if (OpenService != null) {
                        if (OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                            // A running tunnel is stopped first and the new start waits 1000 ms.
                            // The delayed lambda goes through getAvailableActivity, so it waits
                            // for the next attach if the fragment has been detached.
                            mConn.service.stopVPN();
                            // reconnect once the running connection has been stopped
                            new Handler().postDelayed(() -> getAvailableActivity(activity -> {
                                if (activity != null) {
                                    startVPN();
                                }
                            }), 1000);
                        } else {
                            startVPN();
                        }
                    } else {
                        startVPN();
                    }
                }
                // Cleared even when IS_RUN was already false or no start happened.
                Constant.IS_RUN = false;
            }
        }

    };

    /**
     * Does nothing when the dialog was never built or is already showing, so repeated taps do not
     * stack it.
     */
    public void show_disconnect_Dialog() {
        if (DisconnectDialog != null) {
            if (!DisconnectDialog.isShowing()) {
                DisconnectDialog.show();
            }
        }
    }

    /**
     * VpnService.prepare returns an intent while the user has not yet granted VPN permission and
     * null once it is granted. Both outcomes end in onActivityResult, and an exception from
     * prepare ends the attempt without starting anything.
     */
    private void prepareVpn(FragmentActivity activity) {
        if (activity != null) {
            Log.d("startVPN", "startVPN");
            Intent intent;
            try {
                intent = VpnService.prepare(activity);
            } catch (Exception ignored) {
                return;
            }
            if (intent != null) {
                try {
                    // Request code 0 is not checked when the result comes back; only the result
                    // code matters.
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    Log.d("Exception_reason", "" + e.toString());
                }
            } else {
                // Permission is already held, so the result path is called directly with RESULT_OK
                // and a null intent.
                onActivityResult(0, Activity.RESULT_OK, null);
            }
        }
    }

    /**
     * IS_START is set before permission is asked, so applyUiState treats the next connected state
     * as coming from this start.
     */
    final void startVPN() {
        Constant.IS_START = true;
        getAvailableActivity(this::prepareVpn);
    }

    private void start_timer() {
        getAvailableActivity(this::startChronometer);
    }

    /**
     * The base is reset to now, so the on-screen time counts from this start rather than from
     * Connection_Timer. Stopping before starting restarts ticking with the new base and the custom
     * tick listener.
     */
    private void startChronometer(FragmentActivity activity) {
        Intent intent = new Intent(activity, Connection_Timer.class);
        activity.startService(intent);
        chronometer.setOnChronometerTickListener(Home_fragment_Class::showElapsedTime);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.stop();
        chronometer.start();
    }

    /*
     * show the time since the chronometer base as 00h:00m:00s
     * */
    private static void showElapsedTime(Chronometer chronometer) {
        // Splits the elapsed milliseconds by integer division: 45,296,000 ms gives 12 h, a rest of
        // 2,096,000 ms, 34 min and 56 s, shown as "12h:34m:56s". Values below 10 get a leading
        // zero, and 100 or more hours print all their digits.
        long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
        int hours = (int) (elapsed / 3600000L);
        long rest = elapsed - 3600000 * hours;
        int minutes = (int) rest / 60000;
        int seconds = (int) (rest - 60000 * minutes) / 1000;
        chronometer.setText((hours < 10 ? "0" + hours : "" + hours) + "h:" + (minutes < 10 ? "0" + minutes : "" + minutes) + "m:"
                + (seconds < 10 ? "0" + seconds : "" + seconds) + "s");
    }

    private void stop_timer() {
        getAvailableActivity(this::stopChronometer);
    }

    /**
     * Stops the timer service, then freezes the display. When a start time exists the text becomes
     * the Connection_Timer-based duration; otherwise the last chronometer text stays.
     */
    private void stopChronometer(FragmentActivity activity) {
        Intent intent = new Intent(activity, Connection_Timer.class);
        activity.stopService(intent);
        // getTimer_value runs twice here; the second call refreshes end_time, and its result is
        // the one shown.
        if (getTimer_value() != null) {
            if (end_time != null && Connection_Timer.start_time != null) {
                chronometer.setText(getTimer_value());
            }
        }
        chronometer.stop();
    }

    /**
     * Used when the screen opens over a running tunnel: each tick replaces the chronometer's own
     * text with the duration since Connection_Timer.start_time, so the shown time does not restart
     * from the chronometer base.
     */
    public void show_timer_value() {
        chronometer.setOnChronometerTickListener(Home_fragment_Class::setTimerText);
        chronometer.start();
    }

    /*
     * show the stored connection time on every chronometer tick
     * */
    private static void setTimerText(Chronometer chronometer) {
        chronometer.setText(getTimer_value());
    }

    /*
     * load disconnect native
     * */
    private void show_disconnect_native() {
        getAvailableActivity(this::loadDisconnectNativeAd);
    }

    /**
     * Video starts unmuted here, unlike the home native ad. A loaded ad goes to
     * setDisconnectNative, and a failed load leaves the dialog's placeholder as it was.
     */
    private void loadDisconnectNativeAd(FragmentActivity activity) {
        if (activity != null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, Constant.ADMOB_NATIVE_AD);
            builder.forNativeAd(this::setDisconnectNative);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Needs the view from onCreateView. The ad is inflated without a parent and replaces whatever
     * the container held, so only the newest home ad is shown.
     */
    private void onNativeAdLoaded(FragmentActivity activity, NativeAd nativeAd) {
        Log.d("onAd_native", "" + nativeAd);
        nativeAd_home = nativeAd;
        RelativeLayout frameLayout = view.findViewById(R.id.ad_container);
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_home, null);
        populateUnifiedNativeAdView_home(nativeAd_home, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Home native ads start muted. The loader is built from requireActivity() while the result is
     * inflated with the passed activity, and failures are only logged, leaving the container as it
     * was.
     */
    private void requestNativeAd(FragmentActivity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(requireActivity(), Constant.ADMOB_NATIVE_AD);
        builder.forNativeAd(nativeAd -> onNativeAdLoaded(activity, nativeAd));

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    Log.d("onAdFailedToLoad_error", "" + error.getMessage());
                }

        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Treats the best server's host name as a country name. No match shows the default flag; a
     * match with a non-null host sets the server label to that host and the flag to a bitmap
     * sampled at 50 by 50. Any exception, including a missing best server, also falls back to the
     * default flag.
     */
    private void updateCountryFlag(FragmentActivity activity) {
        try {
            Country_Flag_Picker picker = new Country_Flag_Picker.Builder()
                    .with(activity)
                    .listener(Home_fragment_Class.this)
                    .build();

            Country_Names country = picker.getCountryByName(select_country);
            if (country == null) {
                img_flg.setImageResource(R.drawable.unnamed);
            } else {
                api_response server = Constant.getBestServer_after_calculation(sharedPreferences);
                String host = Objects.requireNonNull(server).getHost_name();
                if (host != null) {
                    changeServer.setText(host);
                    Bitmap flagBitmap = Constant.decodeSampledBitmapFromResource(getResources(), country.getFlag(), 50, 50);
                    img_flg.setImageBitmap(flagBitmap);
                }
            }
        } catch (Exception e) {
            img_flg.setImageResource(R.drawable.unnamed);
            Log.e("VPN_DEBUG", "Error setting country flag: " + e.getMessage());
        }
    }

    /**
     * Runs the listener at once when attached. Otherwise it is stored in aeListener, which holds
     * one callback, so a second call while detached replaces the first; onAttach runs the stored
     * one and clears it.
     */
    public void getAvailableActivity(IActivityEnabledListener listener) {
        if (getActivity() != null) {
            listener.onActivityEnabled(getActivity());
        } else {
            this.aeListener = listener;
        }
    }

    /**
     * Pending callback from getAvailableActivity; null when nothing waits for attach.
     */
    protected IActivityEnabledListener aeListener;

    /**
     * Callback shape used to defer any work that needs the host activity.
     */
    public interface IActivityEnabledListener {
        void onActivityEnabled(FragmentActivity activity);
    }


    /**
     * Registers each asset view by id, fills it, and hands the ad to the view last. Headline and
     * media are required and throw when missing. A missing body, call to action, price, store or
     * advertiser makes that view invisible but keeps its space, while a missing icon is set to
     * GONE.
     */
    private void populateUnifiedNativeAdView_home(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.home_ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.home_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.home_ad_text));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.home_ad_price));
        adView.setStoreView(adView.findViewById(R.id.home_ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        View headlineView = adView.getHeadlineView();
        Objects.requireNonNull(headlineView);
        ((TextView) headlineView).setText(nativeAd.getHeadline());
        MediaView mediaView = adView.getMediaView();
        Objects.requireNonNull(mediaView);
        MediaContent videoContent = nativeAd.getMediaContent();
        Objects.requireNonNull(videoContent);
        mediaView.setMediaContent(videoContent);
        // Optional assets are hidden when the ad has none.
        if (nativeAd.getBody() == null) {
            View bodyView = adView.getBodyView();
            Objects.requireNonNull(bodyView);
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            View bodyView = adView.getBodyView();
            Objects.requireNonNull(bodyView);
            bodyView.setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        NativeAd.Image adIcon = nativeAd.getIcon();
        if (adIcon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adIcon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        if (nativeAd.getMediaContent().hasVideoContent())
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                }
            });
    }

    /**
     * Same binding as the home version but for the disconnect layout. It adds a star rating and
     * does not set media content or video callbacks, and the headline is filled without a null
     * check.
     */
    private void populateUnifiedNativeAdView(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_text));
        adView.setCallToActionView(adView.findViewById(R.id.ad_cta));
        adView.setIconView(adView.findViewById(R.id.ad_logo));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.rating));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_notification_view));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad has none.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Needs DisconnectDialog already built. The inflated ad replaces the placeholder's previous
     * contents, keeping one ad in the dialog, and is inflated with the fragment's inflater.
     */
    private void setDisconnectNative(NativeAd unifiedNativeAd) {
        disconnect_native = unifiedNativeAd;
        FrameLayout frameLayout = DisconnectDialog.findViewById(R.id.fl_adplaceholder);
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_disconnect, null);
        populateUnifiedNativeAdView(disconnect_native, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /*
     * calculate download and upload size
     * */
    private void download_upload() {
        // Each counter is printed in the largest unit reached by repeated integer division by
        // 1024, which truncates: a delta of 3,500,000 bytes gives 3417 KB, then 3 MB, shown as "3
        // MBs". TrafficStats counts every interface on the device, not only the tunnel.
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long rxBytes = TrafficStats.getTotalRxBytes() - mStartRX;
        textView_download.setText(rxBytes + " bytes");
        if (rxBytes >= 1024) {
            long dwn = rxBytes / 1024;
            textView_download.setText(dwn + " KBs");
            if (dwn >= 1024) {
                long dwnMb = dwn / 1024;
                textView_download.setText(dwnMb + " MBs");
                if (dwnMb >= 1024) {
                    textView_download.setText((dwnMb / 1024) + " GBs");
                }
            }
        }
        // Moving the baseline to the current total makes the next run show only new traffic.
        mStartRX = totalRxBytes;

        long totalTxBytes = TrafficStats.getTotalTxBytes();
        long txBytes = TrafficStats.getTotalTxBytes() - mStartTX;
        Log.d("UploadDownload",""+rxBytes+txBytes);
        textView_upload.setText(txBytes + " bytes");
        if (txBytes >= 1024) {
            long upl = txBytes / 1024;
            textView_upload.setText(upl + " KBs");
            if (upl >= 1024) {
                long uplMb = upl / 1024;
                textView_upload.setText(uplMb + " MBs");
                if (uplMb >= 1024) {
                    textView_upload.setText((uplMb / 1024) + " GBs");
                }
            }
        }
        mStartTX = totalTxBytes;
    }

    /**
     * Refreshes the flag and server label each time the screen returns; a missing best server or
     * an empty host name leaves both as they were.
     */
    @Override
    public void onResume() {
        if (Constant.getBestServer_after_calculation(sharedPreferences) != null) {
            select_country = Objects.requireNonNull(Constant.getBestServer_after_calculation(sharedPreferences)).getHost_name();
            if (select_country != null && !select_country.isEmpty()) {
                getAvailableActivity(this::updateCountryFlag);
            }
        }

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Ends the traffic loop so it stops writing to the text views of a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * A fresh connector is made on each start so OpenService is current before the user can tap
     * play.
     */
    @Override
    public void onStart() {
        getAvailableActivity(this::connectOnStart);

        super.onStart();
    }

    private void connectOnStart(FragmentActivity activity) {
        load_open_connect();
    }

    /**
     * Shows the connected look without consulting the service. Elapsed time comes from
     * Connection_Timer's start time through show_timer_value, and the traffic loop starts a new
     * interval.
     */
    private void set_values() {
        Status.setText(R.string.connected);
        show_timer_value();
        PlayButton.setVisibility(View.VISIBLE);
        home.setVisibility(View.GONE);
        PlayButton.setEnabled(true);
        img_flg.setEnabled(true);
        show_download_upload();
        img_flg.setImageAlpha(255);
        PlayButton.setEnabled(true);
        PlayButton.setImageResource(R.drawable.stop);
    }

    /**
     * A null activity does nothing. Both the flag and the server row lead here.
     */
    private static void startServerScreen(FragmentActivity activity) {
        if (activity != null) {
            Intent in = new Intent(activity, Server_Screen.class);
            activity.startActivity(in);
        }
    }

    private static void startMenu(FragmentActivity activity) {
        if (activity != null) {
            Intent in = new Intent(activity, MenuActivity.class);
            activity.startActivity(in);
        }
    }

    /**
     * Required by the picker's listener interface; the picker is only used to look up flags, so
     * selections are not acted on.
     */
    @Override
    public void onSelectCountry(Country_Names country) {

    }


    /**
     * A null ad id skips loading and leaves mInterstitial_main unchanged. Otherwise the result
     * arrives later in the callbacks, so callers cannot expect an ad right after this returns.
     */
    private void requestInterstitialAd(FragmentActivity activity) {
        {
            if (activity != null) {
                String adIdintersti = Constant.ADMOB_INTERSETIAL_AD;
                if (adIdintersti != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(requireActivity(), adIdintersti, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i("onAdFailedToLoad", loadAdError.getMessage());
                            mInterstitial_main = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitial_main = interstitialAd;
                            Log.i("onAdLoaded", "onAdLoaded");
                        }
                    });
                }
            }
        }
    }

    private void rateUsClicked(View v) {
        rateUs();
    }

    private void cancelDisconnect(View v) {
        // this will close the popup
        DisconnectDialog.dismiss();
    }

    /*
     * rate us method when rate us was clicked
     * */
    private void rateUs() {
        getAvailableActivity(this::showRatingDialog);
    }

    /**
     * A new dialog is built on every tap, with threshold 4 and session 1 passed to the library.
     * The submitted feedback text goes to handleRateUsText, which ignores it.
     */
    private void showRatingDialog(FragmentActivity activity) {
        if (activity != null) {
            RatingDialog.Builder builder = new RatingDialog.Builder(activity);
            builder.icon(activity.getDrawable(R.drawable.bg_popup));
            builder.threshold(4);
            builder.titleTextColor(R.color.white);
            builder.onRatingBarFormSumbit(Home_fragment_Class::handleRateUsText);
            ratingDialog = builder.session(1).build();
            ratingDialog.show();
        }
    }

    private static void handleRateUsText(String rateUsText) {
    }

    private void flagClicked(View v) {
        getAvailableActivity(Home_fragment_Class::startServerScreen);
    }

    private void serverClicked(View v) {
        getAvailableActivity(Home_fragment_Class::openServerList);
    }

    private static void openServerList(FragmentActivity activity) {
        startServerScreen(activity);
    }

    private void onPlayButtonClick(View v) {
        getAvailableActivity(this::toggleVpnConnection);
    }

    /**
     * OpenService is set once the connector created in onStart delivers; before that no connection
     * runs. Level 5 asks for confirmation. Any other level starts a connection, and the best server
     * must then be non-null for the log line.
     */
    private void toggleVpnConnection(FragmentActivity activity) {
        // A null activity ignores the tap.
        if (activity != null) {
            if (OpenService != null && OpenService.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                show_disconnect_Dialog();
            } else {
                Log.d("get_type_value", Objects.requireNonNull(Constant.getBestServer_after_calculation(sharedPreferences)).get_type() + "  " +
                        Objects.requireNonNull(Constant.getBestServer_after_calculation(sharedPreferences)).getHost_name() + "    " +
                        Objects.requireNonNull(Constant.getBestServer_after_calculation(sharedPreferences)).getIp_Address());
                startVPN();
            }
        }
    }

    private void menuClicked(View v) {
        getAvailableActivity(Home_fragment_Class::openMenuActivity);
    }

    private static void openMenuActivity(FragmentActivity activity) {
        startMenu(activity);
    }

    /**
     * Stops the tunnel through the connector's service, then reloads the dialog's native ad for
     * its next showing and shows the interstitial with "yes", so the report screen follows. The
     * play button, status text and chronometer are also reset here directly.
     */
    private void confirmDisconnect(View v) {
        mConn.service.stopVPN();
        DisconnectDialog.dismiss();
        show_disconnect_native();
        show_intersetial_ad("yes");
        PlayButton.setImageResource(R.drawable.play);
        Status.setText(R.string.connect);
        stop_timer();
    }

    /*
     * check if vpn connection is running or not
     * */
    public static boolean check_if_vpn_connected() {
        // Scans the interfaces and returns true at the first interface that is up and whose name
        // contains "tun", "ppp" or "pptp". iface keeps the last up name, so a down interface only
        // rechecks a name already checked. A SocketException or no match gives false.
        Enumeration<NetworkInterface> en;
        String iface = "";
        try {
            en = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface intf : Collections.list(en)) {
                if (intf.isUp()) {
                    iface = intf.getName();
                }
                Log.d("DEBUG", "IFACE NAME: " + iface);
                if (iface.contains("tun") || iface.contains("ppp")
                        || iface.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Reached both from the system permission screen and directly from prepareVpn. requestCode is
     * ignored, and exceptions raised while handling the result here are printed, not thrown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            getAvailableActivity(activity -> handleActivityResult(resultCode, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
