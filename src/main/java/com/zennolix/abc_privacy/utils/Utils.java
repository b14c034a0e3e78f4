package com.zennolix.abc_privacy.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.widget.Toast;

import com.zennolix.abc_privacy.R;

/**
 * Static checks and actions for the launcher and app-lock setup: overlay, usage access and the
 * default home app.
 */
public class Utils {

    /**
     * True when the app may draw over other apps (SYSTEM_ALERT_WINDOW).
     */
    public static boolean isDrawPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * True when the HOME intent resolves to this app, i.e. it is the default launcher.
     */
    public static boolean isMyLauncherDefault(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && resolveInfo.activityInfo != null
                && context.getPackageName().equals(resolveInfo.activityInfo.packageName);
    }

    /**
     * Lets the user pick the default home app. The system home settings list every launcher; where
     * that screen is missing, the HOME intent shows the launcher chooser while no default is set.
     */
    public static void resetPreferredLauncherAndOpenChooser(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * True when usage access (PACKAGE_USAGE_STATS) is allowed for this app.
     */
    public static boolean isUsageStatsPermissionGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * "Exit App": drops this app's "always" choice for HOME and lets the user pick another
     * launcher.
     */
    public static void disableLauncher(Context context) {
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
        resetPreferredLauncherAndOpenChooser(context);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static void showToast(Context context, String message, boolean isLong) {
        Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
