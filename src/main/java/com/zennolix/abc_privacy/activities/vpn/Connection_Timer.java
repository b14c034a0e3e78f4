/*
 * Measures connection duration through static fields. onCreate stamps start_time when the service
 * is created, and getTimer_value formats the time elapsed since then as "HHh:MMm:SSs". Because the
 * state is static, callers can read the timer without binding, and every call refreshes end_time
 * and timer_value.
 */
package com.zennolix.abc_privacy.activities.vpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Connection_Timer extends Service {
    public static Date end_time;
    public static Date start_time;
    public static String timer_value;
    /**
     * Values with one digit get a leading zero (5 → "05"), two digits are returned as they are,
     * and three or more digits yield "00".
     */
    public static String formatTime(long time)
    {
        String str = "00";
        if(String.valueOf(time).length() != 0)
        {
            if(String.valueOf(time).length() == 1)
                return "0" + time;
            if(String.valueOf(time).length() == 2)
                str = String.valueOf(time);
        }
        return str;
    }

    public static String getTimer_value()
    {
        end_time = Calendar.getInstance().getTime();
        // With no start_time, the previous timer_value is returned, which is null if it was never
        // set.
        if(start_time != null && end_time != null)
        {
            long duration = end_time.getTime() - start_time.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
            long hours = TimeUnit.MILLISECONDS.toHours(duration);
            // For example, a duration of 3,725,000 ms gives 3725 s → 5, 62 min → 2 and 1 h, which
            // formats as "01h:02m:05s".
            if(seconds >= 60L)
                seconds %= 60L;
            if(minutes >= 60L)
                minutes %= 60L;
            timer_value =  formatTime(hours) + "h:" + formatTime(minutes) + "m:" + formatTime(seconds) + "s";
        }
        return timer_value;
    }

    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void onCreate()
    {
        super.onCreate();
        start_time = Calendar.getInstance().getTime();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
}
