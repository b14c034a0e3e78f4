package com.zennolix.abc_privacy.activities.vpn.Util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.activities.vpn.Fragment.Home_fragment_Class;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.application.ProtectionApp;

/**
 * Shared values of the VPN part: the API addresses, the ad unit ids (filled by Fetch_Service), the
 * connect flags and the stored best server.
 */
public class Constant {

    // Both addresses come from the one setting R.string.api_base_url.
    public static String SERVER_URL = ProtectionApp.App_Context.getString(R.string.api_base_url) + "servers";
    public static String Ads_URL = ProtectionApp.App_Context.getString(R.string.api_base_url) + "ads";

    // Filled from the ads API by Fetch_Service; null until then.
    public static String ADMOB_NATIVE_AD;
    public static String ADMOB_INTERSETIAL_AD;
    public static String ADMOB_REWARD_AD;

    // IS_RUN: a server was picked and Home should reconnect; IS_START: a connect was asked for.
    public static boolean IS_RUN = false;
    public static boolean IS_START = false;

    public static void set_status_bar(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static boolean check_if_vpn_connected() {
        return Home_fragment_Class.check_if_vpn_connected();
    }

    /**
     * Stores the server as JSON under the key.
     */
    public static void storeValueToPreference(SharedPreferences preferences, String key, api_response model) {
        preferences.edit().putString(key, new Gson().toJson(model)).apply();
    }

    /**
     * The server stored under "best_server", or null when none is stored.
     */
    public static api_response getBestServer_after_calculation(SharedPreferences preferences) {
        String json = preferences.getString("best_server", null);
        return json == null ? null : new Gson().fromJson(json, api_response.class);
    }

    /**
     * Decodes the resource scaled down by a power of two so that it is still at least
     * reqWidth by reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int inSampleSize = 1;
        while ((options.outHeight / (inSampleSize * 2)) >= reqHeight && (options.outWidth / (inSampleSize * 2)) >= reqWidth) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
