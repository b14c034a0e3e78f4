package com.zennolix.abc_privacy.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zennolix.abc_privacy.R;
import com.zennolix.abc_privacy.interfaces.APIResponseLoader;

/**
 * Requests to the app's server, whose address is the string resource api_base_url. Each reply
 * text is handed to the loader's dataOnSuccess on the main thread; failures are only logged.
 */
public class APIManager {

    private static final String TAG = "APIManager";

    private Context context;
    private APIResponseLoader loader;
    private RequestQueue requestQueue;

    public APIManager(Context context, APIResponseLoader loader) {
        this.context = context;
        this.loader = loader;
    }

    /**
     * GET <base>version?version_code=<this app's version code>. The reply is the version JSON
     * ({"update_app": .., "force_update": ..}).
     */
    public void getLatestVersion() {
        long versionCode = 0;
        try {
            versionCode = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package info not found", e);
        }
        String url = context.getString(R.string.api_base_url) + "version?version_code=" + versionCode;
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> loader.dataOnSuccess(response),
                error -> Log.e(TAG, "Version request failed: " + url, error));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
