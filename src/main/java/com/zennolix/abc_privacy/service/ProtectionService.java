/*
 * Runs as a foreground service that, once a second, finds the most recently used app and sends the
 * user to FakeLauncherActivity when that app is in the locked list kept by SharedData. onCreate
 * posts the ongoing notification, starts the Timer and seeds the static package fields, and each
 * tick calls checkAboveLolipop on the Timer's own thread. The static fields carry state between
 * ticks and can be read from other classes, with lastAppWhichIsRestricted deciding whether a
 * locked app is a new arrival or one already blocked. onTaskRemoved and restartService bring the
 * service back through an alarm one second later, and onDestroy stops the Timer and removes any
 * status-bar overlay.
 */
package com.zennolix.abc_privacy.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zennolix.abc_privacy.MainActivity;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.FakeLauncherActivity;
import com.zennolix.abc_privacy.models.AppInfo;
import com.zennolix.abc_privacy.utils.CustomViewGroup;
import com.zennolix.abc_privacy.utils.SharedData;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class ProtectionService extends Service {

    /**
     * Package last matched against the saved AppInfo records, or this app's own package right
     * after onCreate; checkBelowLolipop compares process names against it.
     */
    public static String currentlyRunningAppPkg = "";
    /**
     * Package with the latest last-used time from the usage-stats query; it keeps its old value
     * when a query returns nothing.
     */
    public static String currentApp = "";
    /**
     * Locked package most recently sent to FakeLauncherActivity; when empty, the next locked app
     * seen is treated as a new arrival.
     */
    public static String lastAppWhichIsRestricted = "";
    Timer timer;
    /**
     * Replaced by a fresh copy of the SharedData list on every tick, so changes to it never last
     * across ticks.
     */
    private ArrayList<AppInfo> lockAppsList = new ArrayList<>();
    private boolean testFlag = false;
    /**
     * The overlay added by disableStatusBar, or null when none is held; enableStatusBar uses it to
     * remove the view.
     */
    private CustomViewGroup blockingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent, which this method ignores.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Stays empty below Android O, where the builder ignores the channel; from O on, the
        // channel must exist before the notification is posted.
        String CHANNEL_ID = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = createNotificationChannel(notificationManager);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        Intent notificationIntent = new Intent(this, ProtectionService.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();

        // From Android O, background services are stopped soon after the app leaves the screen, so
        // running in the foreground is what keeps the per-second check alive.
        startForeground(101, notification);

        startObservingRunningApps();
        // This is set after the Timer is scheduled, but the first tick is 1000 ms away, so that
        // tick already sees this value.
        currentlyRunningAppPkg = getPackageName();
        Log.d("Protection", "Enabled");
        testFlag = false;
    }

    @Override
    public void onDestroy() {
        // A window added through WindowManager stays on screen after the service ends unless it is
        // removed here.
        enableStatusBar();
        // Cancelling stops future ticks, but a tick already running still finishes.
        if (timer != null)
            timer.cancel();
        Log.d("Protection", "Disabled");
        super.onDestroy();
    }

    /**
     * The usage query covers the last 10,000,000 ms. Stats are keyed by last-used time in a
     * TreeMap so lastKey gives the newest entry, and two entries with the same time keep only the
     * later one. The chosen package then takes one of four paths: the "android" package is
     * ignored, an unlocked app only updates bookkeeping, a locked app already blocked is blocked
     * again only without permission, and a newly seen locked app is reset and blocked.
     */
    private void checkAboveLolipop() {
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        long startTime = time - 10000000;
        List queryUsageStats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, time);

        // A null or empty result leaves currentApp unchanged from the previous tick.
        if (queryUsageStats != null && queryUsageStats.size() > 0) {
            TreeMap treeMap = new TreeMap();
            for (UsageStats stats : (List<UsageStats>) queryUsageStats) {
                treeMap.put(stats.getLastTimeUsed(), stats);
            }
            if (!treeMap.isEmpty()) {
                currentApp = ((UsageStats) treeMap.get(treeMap.lastKey())).getPackageName();
            }
        }

        // clone copies the list but not the AppInfo objects it holds.
        lockAppsList = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();
        // Each package is closed by commas, so the check below matches whole package names only.
        String allAppsPackage = ",";
        for (int i = 0; i < lockAppsList.size(); i++) {
            allAppsPackage += lockAppsList.get(i).getAppPackage() + ",";

        }
        // Any package name containing "launcher" clears the blocked marker, so reopening a locked
        // app afterwards counts as a new arrival and is blocked again.
        if (currentApp.contains("launcher")) {
            lastAppWhichIsRestricted = "";
        }

        // Returns before any lock check, leaving currentlyRunningAppPkg and the blocked marker as
        // they are, apart from the launcher clearing just above.
        if (currentApp.equals("android")) {
            return;
        }
        // Example: with locked packages a.b and c.d the string is ",a.b,c.d,", so current app c.d
        // matches but c does not.
        if (!allAppsPackage.contains("," + currentApp + ",")) {
            try {
                // Only packages saved as AppInfo records update currentlyRunningAppPkg; an
                // unlocked app outside those records changes nothing. Moving to a saved unlocked
                // app other than this one clears the blocked marker, while moving to this app's
                // own package keeps it. Database errors are printed and the tick ends.
                for (AppInfo savedApp : SugarRecord.listAll(AppInfo.class)) {
                    if (savedApp.getAppPackage().equals(currentApp)) {
                        currentlyRunningAppPkg = savedApp.getAppPackage();
                        if (!currentApp.equals("com.zennolix.abc_privacy")) {
                            lastAppWhichIsRestricted = "";
                        }
                        return;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The same locked app is still in front: it is blocked again only while its stored
            // entry has no permission to run, so once hasPermissionToRun is true the app stays
            // usable until the marker changes.
            if (currentApp.equals(lastAppWhichIsRestricted)) {

                ArrayList<AppInfo> lockApps1 = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();

                for (int i = 0; i < lockApps1.size(); i++) {
                    if (lockApps1.get(i).getAppPackage().equals(lastAppWhichIsRestricted)) {
                        if (!lockApps1.get(i).isHasPermissionToRun()) {
                            // NEW_TASK is required to start an activity from a service context;
                            // CLEAR_TOP brings an existing FakeLauncherActivity to the top by
                            // clearing the activities above it.
                            startActivity(new Intent(getApplicationContext(), FakeLauncherActivity.class).
                                    putExtra("currentApp", currentApp).
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            break;
                        } else {
                            Log.d("xxx:-->", "Already protecting");
                            break;
                        }
                    }
                }

            } else {


                // A locked app seen for the first time since the marker was cleared: its
                // permission flag is reset and saved before blocking, so an earlier grant does not
                // carry over to this visit.
                ArrayList<AppInfo> lockApps = (ArrayList<AppInfo>) SharedData.getInstance().getLockAppsArray().clone();

                for (int i = 0; i < lockApps.size(); i++) {
                    if (lockApps.get(i).getAppPackage().equals(currentApp)) {
                        lockApps.get(i).setHasPermissionToRun(false);
                        break;
                    }
                }

                SharedData.getInstance().saveLockAppsArray(lockApps);

                startActivity(new Intent(getApplicationContext(), FakeLauncherActivity.class).
                        putExtra("currentApp", currentApp).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Recording the package sends the next ticks down the already-blocked branch
                // instead of resetting permission again.
                lastAppWhichIsRestricted = currentApp;
            }
        }
    }

    /**
     * Adds a full-width strip at the top of the screen that takes touches meant for the status
     * bar. Its height is 25 times the font scaling density, so at scaledDensity 2.0 it is 50 px.
     * addView needs the draw-over-other-apps permission and throws without it.
     */
    public void disableStatusBar() {
        WindowManager manager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // Apps targeting O or later may not use TYPE_PHONE for overlays and must use
        // TYPE_APPLICATION_OVERLAY.
        localLayoutParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_PHONE;
        localLayoutParams.gravity = Gravity.TOP;
        // Not focusable, so key input still goes to the app beneath.
        localLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        // lets touches outside the view reach the windows behind it
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        // Draws over status bar
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = (int) (25 * getResources().getDisplayMetrics().scaledDensity);
        localLayoutParams.format = PixelFormat.TRANSPARENT;

        blockingView = new CustomViewGroup(this);
        blockingView.requestDisallowInterceptTouchEvent(true);
        manager.addView(blockingView, localLayoutParams);
    }

    /**
     * Does nothing when no overlay is held; a removeView error, such as for a view no longer
     * attached, is ignored, and clearing the field makes a second call do nothing.
     */
    private void enableStatusBar() {
        if (blockingView != null) {
            WindowManager manager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            try {
                manager.removeView(blockingView);
            } catch (Exception e) {
                // Do Nothing
            }
            blockingView = null;
        }
    }

    /**
     * Called when the user removes the app's task from recents; it schedules a one-shot start of
     * this service one second later. ELAPSED_REALTIME does not wake the device, so the start may
     * wait until the device is awake.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        // Same intent, request code 1 and flags as in restartService, so both methods build
        // matching PendingIntents.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "my_service_channelid";
        NotificationChannel channel = new NotificationChannel(channelId,
                channelId,
                NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    /**
     * Looks for a process named currentlyRunningAppPkg and, if it is running but not in the
     * foreground, opens MainActivity in a new task, stopping after that first launch.
     */
    private void checkBelowLolipop() {

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();

        for (int i = 0; i <= runningApps.size() - 1; i++) {
            if (runningApps.get(i).processName.equals(currentlyRunningAppPkg)) {
                if (runningApps.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Intent rebootIntent = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rebootIntent);
                    break;
                }
            }
        }
        Log.d("cv", "Total processes found: " + runningApps.size());

    }
    /**
     * Cancels any earlier Timer so repeated calls never leave two running. The first run comes
     * after 1000 ms and then every 1000 ms at a fixed rate, so a late run is followed by catch-up
     * runs.
     */
    private void startObservingRunningApps() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Catching here matters because an exception escaping a TimerTask ends the
                    // Timer thread and every later tick.
                    try {
                        checkAboveLolipop();
                    } catch (Exception e) {
                        Log.e("ProtectionService", "Error in check", e);
                    }
                }
            }, 1000, 1000);
        } catch (Exception e) {
            Log.e("ProtectionService", "Error starting timer", e);
            // If the Timer cannot be scheduled, the alarm service is asked to start the service
            // again in one second.
            restartService();
        }
    }

    /**
     * Unlike onTaskRemoved, this uses setExactAndAllowWhileIdle, which fires even in Doze idle
     * mode and exists only from Android M.
     */
    private void restartService() {
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());

        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmService.setExactAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000,
                restartServicePendingIntent);
    }

}
