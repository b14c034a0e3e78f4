/*
 * Tests the VPN screens under Robolectric: the splash fetch from a local HTTP server, Home's
 * connect and disconnect cycle with the OpenVpnService engine bound in-process, the server picker,
 * and the rating and policy screens. Shared state lives in statics (SharedData, the Constant
 * flags, the ProfileManager profiles) and in the "DATA" preferences. setUp resets the statics
 * before each test, and each test writes its best server to preferences before building Home.
 * Time-driven work such as the connect delay and the traffic loop is advanced by idling the main
 * looper for set durations. Started services and activities are read back from Robolectric's
 * queues, newest first.
 */
package com.zennolix.abc_privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.sun.net.httpserver.HttpServer;
import com.zennolix.abc_privacy.activities.vpn.Api_Fetch_Service.Fetch_Service;
import com.zennolix.abc_privacy.activities.vpn.Disconnect.Disconnect_Feature;
import com.zennolix.abc_privacy.activities.vpn.Home.Home_Activity;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.activities.vpn.Server_Feature.Server_Screen;
import com.zennolix.abc_privacy.activities.vpn.Splash.Splash_Class;
import com.zennolix.abc_privacy.activities.vpn.TinyDB;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;
import com.zennolix.abc_privacy.activities.vpn.open_connect.OpenVpnService;
import com.zennolix.abc_privacy.activities.vpn.open_connect.core.ProfileManager;
import com.zennolix.abc_privacy.activities.vpn.policy;
import com.zennolix.abc_privacy.stubserver.ApiServer;
import com.zennolix.abc_privacy.utils.SharedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/** The VPN part, started at Splash_Class (or the screen the previous one opens), with the engine and ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VpnTest {
    private Application app;
    /**
     * The engine whose binder startHome hands to Home's binds; tests drive this instance directly
     * and read its state.
     */
    private OpenVpnService engine;
    /**
     * Kept so a test can take Home through pause, stop and destroy.
     */
    private ActivityController<Home_Activity> homeController;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static state of the app outlives one test in Robolectric's sandbox.
        ReflectionHelpers.setStaticField(SharedData.class, "instance", null);
        // Home registers its receiver on every attach and never unregisters it; a new process starts clean.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Clears the picker's run flag, the start flag, the stored interstitial id and the
        // profiles, so each test starts disconnected with no profile.
        Constant.IS_RUN = false;
        Constant.IS_START = false;
        Constant.ADMOB_INTERSETIAL_AD = null;
        ProfileManager.mProfiles.clear();
    }

    @After
    public void tearDown() {
        // The shadow's traffic counters are static, so values set by the play test are put back.
        ShadowTrafficStats.restoreDefaults();
    }

    @Test
    public void splashFetchesServersAndAdIds_thenIntroOnceOpensHome() throws Exception {
        // The server listens on the port of the app's own API base URL, so the app's fetch reaches
        // it unchanged.
        HttpServer server = startApiServer(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        try {
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            Splash_Class splash = Robolectric.buildActivity(Splash_Class.class).setup().get();
            // The splash starts Fetch_Service rather than fetching by itself. The test builds that
            // service from the same intent and runs one start command.
            Intent fetch = shadowOf(app).getNextStartedService();
            assertEquals(Fetch_Service.class.getName(), fetch.getComponent().getClassName());
            Fetch_Service service = Robolectric.buildService(Fetch_Service.class, fetch).create().startCommand(0, 1).get();
            assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());

            // The fetch finishes off the main thread, so the loop polls up to 200 times at 50 ms,
            // about 10 seconds in all, draining the main looper each time until the intro dialog
            // appears.
            for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("no intro after the fetch", intro);
            assertEquals(app.getString(R.string.intro_first_message), shadowOf(intro).getMessage().toString());
            // By now six servers are stored, a best server can be computed from preferences, the
            // notification is gone and the service has stopped itself.
            assertEquals(6, new TinyDB(app).getListPlayer("my_array_list").size());
            api_response best = Constant.getBestServer_after_calculation(app.getSharedPreferences("DATA", Context.MODE_PRIVATE));
            assertEquals("1", best.get_type());
            assertEquals("ca-app-pub-3940256099942544/1033173712", Constant.ADMOB_INTERSETIAL_AD);
            assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
            assertTrue(shadowOf(service).isStoppedBySelf());

            // Accepting the intro opens Home and records that the first VPN launch is over.
            intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Home_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertFalse(SharedData.getInstance().getIsOpeningFirstTimeVPN());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void homeShowsBestServersCountryAndFlag() {
        Home_Activity home = startHome("Germany", "Frankfurt", "de-fra.vpn.example");
        assertEquals("Germany", text(home, R.id.changeServer));
        // The flag comes from a drawable resource. The LEGACY graphics mode set on the class keeps
        // the bitmap shadow that records which resource id created it.
        BitmapDrawable flag = (BitmapDrawable) ((ImageView) home.findViewById(R.id.img_flg)).getDrawable();
        assertEquals(R.drawable.flag_de, shadowOf(flag.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void playConnectsAndReportsConnected_thenPlayAgainAsksDisconnectsAndReportsCountryAndTraffic() {
        // 3 * 1024 * 1024 received bytes show as "3 MBs", and 2048 sent bytes as "2 KBs".
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(2048);
        Home_Activity home = startHome("Germany", "Frankfurt", "de-fra.vpn.example");
        connect(home);
        assertEquals(OpenVpnService.STATE_CONNECTED, engine.getConnectionState());
        assertEquals(app.getString(R.string.connected), text(home, R.id.text_status));
        assertEquals("3 MBs", text(home, R.id.download));
        assertEquals("2 KBs", text(home, R.id.upload));
        assertTrue(chronometerRunning(home));
        // Home also opened the report screen on connect, and that screen shows the connected
        // state.
        assertEquals(app.getString(R.string.connected), text(report(home), R.id.disconnected_state));

        // Pressing play while connected asks first rather than disconnecting.
        home.findViewById(R.id.play_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dis_disconnect).performClick();
        idle(Duration.ZERO);
        assertFalse(ask.isShowing());
        assertEquals(OpenVpnService.STATE_DISCONNECTED, engine.getConnectionState());
        assertEquals(app.getString(R.string.connect), text(home, R.id.text_status));
        assertFalse(chronometerRunning(home));

        // report takes Home's newest start of the report screen, here the one opened by the
        // disconnect.
        Disconnect_Feature screen = report(home);
        assertEquals(app.getString(R.string.vpn_disconnected), text(screen, R.id.disconnected_state));
        assertEquals("Germany", text(screen, R.id.disconnected_county));
        assertEquals("3 MBs", text(screen, R.id.disconnected_download));
        assertEquals("2 KBs", text(screen, R.id.disconnected_upload));
        screen.findViewById(R.id.toolbar_disconnected).performClick();
        assertTrue(screen.isFinishing());

        // A reconnect runs one traffic loop, and leaving Home ends it.
        connect(home);
        // The logs are reset before each window so the count covers only that window: one
        // "Show_download" line in 500 ms while Home lives, and none in 1000 ms after it is
        // destroyed.
        ShadowLog.reset();
        idle(Duration.ofMillis(500));
        assertEquals(1, ShadowLog.getLogsForTag("Show_download").size());
        homeController.pause().stop().destroy();
        ShadowLog.reset();
        idle(Duration.ofMillis(1000));
        assertEquals(0, ShadowLog.getLogsForTag("Show_download").size());
    }

    @Test
    public void playBeforeTheEngineBindsStillAsksForTheVpn() {
        // Unlike startHome, no binder is registered for OpenVpnService here, so play is pressed
        // with no bound engine; consent is still asked and the engine is still started.
        Constant.storeValueToPreference(prefs(), "best_server", server("Germany", "Frankfurt", "de-fra.vpn.example"));
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.play_button).performClick();
        allowVpn(home);
        assertNotNull(lastEngineStart());
    }

    @Test
    public void serverPickerGroupsByCountry_andPickingACityReconnectsHomeThere() {
        // Three servers in two countries, so the picker shows one row per country, with Germany's
        // two cities in saved order: Frankfurt, then Berlin.
        ArrayList<api_response> servers = new ArrayList<>();
        servers.add(server("Germany", "Frankfurt", "de-fra.vpn.example"));
        servers.add(server("Netherlands", "Amsterdam", "nl-ams.vpn.example"));
        servers.add(server("Germany", "Berlin", "de-ber.vpn.example"));
        new TinyDB(app).putListObject("my_array_list", servers);
        Home_Activity home = startHome("Germany", "Frankfurt", "de-fra.vpn.example");

        home.findViewById(R.id.img_flg).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The flag opens the picker; building it from Home's intent and then idling lets its list
        // fill.
        Server_Screen picker = Robolectric.buildActivity(Server_Screen.class, open).setup().get();
        idle(Duration.ZERO);
        RecyclerView list = picker.findViewById(R.id.choose_server_Recyclerview);
        assertEquals(2, list.getChildCount());
        View germany = list.getChildAt(0);
        assertEquals("Germany", ((TextView) germany.findViewById(R.id.server_text)).getText().toString());
        assertNotNull(((ImageView) germany.findViewById(R.id.country_flag)).getDrawable());
        // Tapping a country expands its city list in place.
        germany.findViewById(R.id.server_item).performClick();
        ViewGroup cities = germany.findViewById(R.id.expandableListView);
        assertEquals(View.VISIBLE, cities.getVisibility());
        assertEquals(2, cities.getChildCount());
        View berlin = cities.getChildAt(1);
        assertEquals("Berlin", ((TextView) berlin.findViewById(R.id.child_countryName)).getText().toString());

        // Picking a city sets IS_RUN, stores that city as the best server and closes the picker.
        // Home then asks for VPN consent again.
        berlin.findViewById(R.id.child_item).performClick();
        assertTrue(Constant.IS_RUN);
        assertTrue(picker.isFinishing());
        assertEquals("Berlin", Constant.getBestServer_after_calculation(prefs()).getCity());
        allowVpn(home);
        // Home got "connect_openconnect" and started the engine on the picked server.
        assertFalse(Constant.IS_RUN);
        Intent start = lastEngineStart();
        // The start intent names a profile by UUID, and that profile's server address shows the
        // engine was started on Berlin.
        assertEquals("de-ber.vpn.example", ProfileManager.mProfiles.get(start.getStringExtra(OpenVpnService.EXTRA_UUID)).serverAddress);
    }

    @Test
    public void rateButtonShowsRatingDialog() {
        Home_Activity home = startHome("Germany", "Frankfurt", "de-fra.vpn.example");
        home.findViewById(R.id.btnrate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void policyOpensAndBackClosesIt() {
        policy screen = Robolectric.buildActivity(policy.class).setup().get();
        assertTrue(screen.findViewById(R.id.back_to).isShown());
        screen.findViewById(R.id.back_to).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Home with the given best server; the engine stand-in answers Home's binds. */
    private Home_Activity startHome(String country, String city, String ip) {
        // The best server is written first because Home reads it while starting and shows its
        // country.
        Constant.storeValueToPreference(prefs(), "best_server", server(country, city, ip));
        engine = Robolectric.buildService(OpenVpnService.class).create().get();
        // Every bindService call for OpenVpnService now receives this engine's binder, so Home
        // talks to the same instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class),
                engine.onBind(new Intent(OpenVpnService.START_SERVICE)));
        homeController = Robolectric.buildActivity(Home_Activity.class).setup();
        idle(Duration.ZERO);
        return homeController.get();
    }

    /** Play, the user allows the VPN, the engine takes Home's start intent, and the connect delay and one traffic tick pass. */
    private void connect(Home_Activity home) {
        home.findViewById(R.id.play_button).performClick();
        allowVpn(home);
        // The engine is handed Home's start intent directly.
        engine.onStartCommand(lastEngineStart(), 0, 1);
        idle(Duration.ZERO);
        // Right after the start the status reads waiting-for-user. The longer idle that follows
        // covers CONNECT_DELAY_MS plus 600 ms.
        assertEquals(app.getString(R.string.vpn_waiting_for_user), text(home, R.id.text_status));
        idle(Duration.ofMillis(OpenVpnService.CONNECT_DELAY_MS + 600));
    }

    /** Other test runs on this machine may hold the port for a while. */
    private static HttpServer startApiServer(int port) throws Exception {
        // Makes up to 61 attempts 500 ms apart, about 30 seconds in all, before the BindException
        // is rethrown.
        for (int i = 0; ; i++) {
            try {
                return ApiServer.start(port);
            } catch (java.net.BindException e) {
                if (i == 60) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Answers VpnService.prepare's consent screen with OK. */
    private static void allowVpn(Home_Activity home) {
        // Idles first so that Home's pending request is recorded. It then skips entries with
        // request code -1 until the consent request is found; those are plain startActivity calls,
        // which Activity routes through startActivityForResult with -1.
        idle(Duration.ZERO);
        ShadowActivity.IntentForResult consent;
        do {
            consent = shadowOf(home).getNextStartedActivityForResult();
        } while (consent != null && consent.requestCode == -1);
        assertNotNull("no VPN consent asked", consent);
        // RESULT_OK is what the system consent dialog returns when the user accepts.
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);
        idle(Duration.ZERO);
    }

    /** Home's last start of the engine (Robolectric also lists the binds, which carry no UUID). */
    private Intent lastEngineStart() {
        Intent found = null;
        // Drains the whole queue so that later calls see only newer starts. The first entry
        // carrying EXTRA_UUID is the newest engine start.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (found == null && i.hasExtra(OpenVpnService.EXTRA_UUID)) found = i;
        }
        assertNotNull("engine not started", found);
        return found;
    }

    /** The report that Home opened last. */
    private static Disconnect_Feature report(Activity home) {
        return Robolectric.buildActivity(Disconnect_Feature.class, lastStarted(home, Disconnect_Feature.class)).setup().get();
    }

    /** The newest start of the activity (Robolectric hands them out newest first). */
    private static Intent lastStarted(Activity from, Class<?> activity) {
        Intent found = null;
        // Drains the queue and keeps the first match, which is the newest one. Implicit intents
        // have no component and are skipped.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (found == null && i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertNotNull(activity.getSimpleName() + " not started", found);
        return found;
    }

    private static void idle(Duration duration) {
        // idleFor advances the clock and runs the tasks due within that time; idle then runs
        // anything those tasks posted for the current time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean chronometerRunning(Activity home) {
        // Reads the Chronometer's private mStarted flag through reflection.
        return ReflectionHelpers.getField(home.findViewById(R.id.chronometer), "mStarted");
    }

    private SharedPreferences prefs() {
        // The same "DATA" file that the splash test reads the best server from through Constant.
        return app.getSharedPreferences("DATA", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static api_response server(String country, String city, String ip) {
        // The host name field carries the country, which Home and the picker display; the type is
        // always "1".
        api_response server = new api_response();
        server.setHost_name(country);
        server.setCity(city);
        server.setIp_Address(ip);
        server.set_type("1");
        return server;
    }
}
