package com.zennolix.abc_privacy.activities.vpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Started service that records when it was created, so the elapsed connection time can be read
 * from static fields.
 */
public class Connection_Timer extends Service {
    public static Date end_time;
    public static Date start_time;
    public static String timer_value;
    /**
     * Pads a one-digit value with a leading zero and returns two digits as they are; three or more
     * digits give "00".
     */
    public static String formatTime(long paramLong)
    {
        String str = "00";
        if(String.valueOf(paramLong).length() != 0)
        {
            if(String.valueOf(paramLong).length() == 1)
                return "0" + paramLong;
            if(String.valueOf(paramLong).length() == 2)
                str = String.valueOf(paramLong);
        }
        return str;
    }

    public static String getTimer_value()
    {
        new SimpleDateFormat("MM/dd/yyyy").setTimeZone(TimeZone.getTimeZone("UTC"));
        end_time = Calendar.getInstance().getTime();
        if(start_time != null && end_time != null)
        {
            long l1 = end_time.getTime();
            long l2 = start_time.getTime();
            long l3 = l1 - l2;
            long l4 = TimeUnit.MILLISECONDS.toSeconds(l3);
            long l5 = TimeUnit.MILLISECONDS.toMinutes(l3);
            long l6 = TimeUnit.MILLISECONDS.toHours(l3);
            // Hours are not wrapped. For example, 3725000 ms gives "01h:02m:05s".
            if(l4 >= 60L)
                l4 %= 60L;
            if(l5 >= 60L)
                l5 %= 60L;
            timer_value =  formatTime(l6) + "h:" + formatTime(l5) + "m:" + formatTime(l4) + "s";
        }
        return timer_value;
    }

    public IBinder onBind(Intent paramIntent)
    {
        return null;
    }

    public void onCreate()
    {
        super.onCreate();
        new SimpleDateFormat("MM/dd/yyyy").setTimeZone(TimeZone.getTimeZone("UTC"));
        // Static, so creating the service again restarts the count for every reader.
        start_time = Calendar.getInstance().getTime();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }
}
