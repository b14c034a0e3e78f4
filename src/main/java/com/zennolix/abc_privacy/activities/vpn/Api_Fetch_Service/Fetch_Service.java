/*
 * A foreground service fetches a server list, stores it, picks a best server, then fetches ad unit
 * ids, saves them and broadcasts "fetched_all_data". Control runs onStartCommand → startWork →
 * hit_api. The server response goes through FetchCallback mode 1 into parse_data, which on success
 * calls get_ads_from_api_now, and that response goes through mode 0 into get_Admob_ids. Each
 * failure or finish ends in stopFetch, which removes the notification and stops the service.
 * init_array_list has to run before any response arrives, because it creates api_array and the
 * "DATA" preferences that parse_data and get_Admob_ids use.
 */
package com.zennolix.abc_privacy.activities.vpn.Api_Fetch_Service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennolix.abc_privacy.R;

import com.zennolix.abc_privacy.activities.vpn.Model.api_data_model_updated;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;
import com.zennolix.abc_privacy.activities.vpn.TinyDB;
import com.zennolix.abc_privacy.activities.vpn.Util.Constant;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fetch_Service extends JobIntentService {
    // Notification channel of the foreground notification; Splash_Class creates it.
    public static final String CHANNEL_ID = "vpn_server_fetch";
    /**
     * Servers parsed from the latest response, cleared at the start of each parse_data call; it is
     * null until init_array_list runs.
     */
    ArrayList<api_response> api_array;
    /**
     * Private "DATA" preferences, null until startWork runs; while it is null, parse_data and
     * get_Admob_ids store nothing.
     */
    SharedPreferences fetch_service_sp;
    api_response api_model , api_model_exclude_type;
    api_data_model_updated api_data_model_updated , Api_response_model;
    /**
     * Index into the filtered candidate list, chosen anew in each parse_data call.
     */
    int random_selection = 0;
    public Fetch_Service()
    {

    }

    // Entry points used by FetchCallback
    public static void dispatchParse(Fetch_Service service, String response) {
        service.parse_data(response);
    }

    public static void handleAdmobIds(Fetch_Service service, String response) {
        service.get_Admob_ids(response);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onHandleWork(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is posted before any request, so the whole fetch runs in the foreground
        // until stopFetch removes it.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.vpn_icon).setContentTitle(getString(R.string.servers)).build());
        startWork();
        return super.onStartCommand(intent, flags, startId);
    }

    private void get_ads_from_api_now()
    {
        // Each request gets its own queue, which the finished listener below stops after that
        // single request.
        RequestQueue queue = Volley.newRequestQueue(this);
        // A failed ad unit id request keeps the stored ids and ends the fetch.
        StringRequest adsRequest = new StringRequest(Request.Method.GET, Constant.Ads_URL, new FetchCallback(this, 0), error -> stopFetch());
        // Timeout 5000 ms, up to 3 retries, backoff multiplier 3. Volley grows the timeout by
        // itself times the multiplier, so the attempts wait 5 s, 20 s, 80 s and then 320 s before
        // the error listener runs.
        adsRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 3));
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(adsRequest);
    }
    private void hit_api()
    {
        RequestQueue queue = Volley.newRequestQueue(this);
        // Mode 1 sends a successful body to parse_data; a final failure logs the error and ends
        // the fetch.
        StringRequest serversRequest = new StringRequest(Request.Method.GET, Constant.SERVER_URL, new FetchCallback(this, 1), error -> {
            logHitError(error);
            stopFetch();
        });
        serversRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 3));
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(serversRequest);
    }

    private static void logHitError(VolleyError error) {
        // The "" + prefix makes a null message log as "null".
        Log.d("Error_msg", "" + error.getMessage());
    }

    private void get_Admob_ids(String response)
    {
        Log.d("Response_Val","" + response);
        try {
            // getString throws if any of the three keys is missing. Because all three are read
            // before any assignment, either none or all of the Constant fields change.
            JSONObject obj = new JSONObject(response);
            String nativeAd = obj.getString("admob_native");
            String interstitial = obj.getString("admob_inter");
            String reward = obj.getString("rewarded_admob");

            // The Constant fields are updated even when fetch_service_sp is null; only saving and
            // the broadcast depend on it.
            Constant.ADMOB_NATIVE_AD = nativeAd;
            Constant.ADMOB_INTERSETIAL_AD = interstitial;
            Constant.ADMOB_REWARD_AD = reward;

            if(fetch_service_sp != null)
            {
                SharedPreferences.Editor save_admob_data = fetch_service_sp.edit();

                // Old values are removed only when both "admob_native" and "reward_ad" exist, and
                // the puts below overwrite all three keys in any case. The JSON key
                // "rewarded_admob" is stored as "reward_ad".
                if(fetch_service_sp.contains("admob_native") && fetch_service_sp.contains("reward_ad"))
                {
                    save_admob_data.remove("admob_native").remove("admob_inter").remove("reward_ad").apply();
                }

                Log.d("admob_data", "" + Constant.ADMOB_INTERSETIAL_AD);
                save_admob_data.putString("admob_inter", Constant.ADMOB_INTERSETIAL_AD)
                        .putString("admob_native", Constant.ADMOB_NATIVE_AD)
                        .putString("reward_ad", Constant.ADMOB_REWARD_AD)
                        .apply();
                // Sent only when the ids were parsed and preferences exist; a JSON error skips it.
                Intent localIntent = new Intent("fetched_all_data");
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success and after a parse failure alike, so the ad unit id step always ends
        // the service.
        stopFetch();
    }

    /** The fetch has ended: the "Servers" notification goes with the service. */
    private void stopFetch() {
        // true removes the notification along with the foreground state.
        stopForeground(true);
        stopSelf();
    }

    private void getdatafromapi()
    {
        hit_api();
    }
    private void parse_data(String response)
    {
        // Without clearing, servers from a previous response would mix into this one.
        api_array.clear();
        try {
            JSONObject api_obj = new JSONObject(response);
            // A missing "servers" key throws here and falls through to stopFetch.
            JSONArray servers = api_obj.getJSONArray("servers");
            if (servers.length() > 0) {
                for (int i = 0; i < servers.length(); i++) {
                        JSONObject server = servers.getJSONObject(i);
                        // A per-server try skips only the malformed entry. For example, with 3
                        // servers where the second lacks "city", 2 are kept; the partly filled
                        // model is dropped because add comes last.
                        try {
                            api_model = new api_response();
                            api_model.setServer_id(server.getInt("server_id"));
                            api_model.setHost_name(server.getString("hostname"));
                            api_model.setIp_Address(server.getString("ip"));
                            api_model.setCity(server.getString("city"));
                            api_model.set_type(server.getString("type"));
                            api_array.add(api_model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
                if (fetch_service_sp != null && api_array != null && !api_array.isEmpty()) {
                    TinyDB  tinyDB = new TinyDB(this);
                    // The full list, including type "2" servers, is stored under "my_array_list".
                    tinyDB.putListObject("my_array_list", api_array);
                    Log.d("putListObject", "" + api_array.size());

                    // Filtering works on a copy, so the stored list and api_array keep every
                    // server.
                    ArrayList<api_response> api_array_modified = new ArrayList<>(api_array);

                    // Servers of type "2" are not candidates for the best server
                    api_array_modified.removeIf(server -> server.get_type().equals("2"));


                    if(!api_array_modified.isEmpty())
                    {
                        Random r = new Random();
                        // With 4 candidates, nextInt(4) picks an index from 0 to 3.
                        random_selection = r.nextInt(api_array_modified.size());

                        // Only host name, IP, city and type are copied, so the stored
                        // "best_server" carries no server id.
                        api_model_exclude_type = new api_response();
                        api_model_exclude_type.setHost_name(api_array_modified.get(random_selection).getHost_name());
                        api_model_exclude_type.setIp_Address(api_array_modified.get(random_selection).getIp_Address());
                        api_model_exclude_type.setCity(api_array_modified.get(random_selection).getCity());
                        api_model_exclude_type.set_type(api_array_modified.get(random_selection).get_type());
                        Constant.storeValueToPreference(fetch_service_sp, "best_server", api_model_exclude_type);
                        // Ad unit ids are fetched only after a best server has been stored; the
                        // fetch ends with them.
                        get_ads_from_api_now();
                        // Returning skips stopFetch; the service stays up until the ad unit id
                        // request finishes.
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the list is empty, nothing parsed, preferences are null, every server is
        // type "2", or the JSON is invalid.
        stopFetch();
    }

    private void init_array_list()
    {
        fetch_service_sp = getSharedPreferences("DATA", MODE_PRIVATE);
        api_array = new ArrayList<>();
    }

    private void startWork() {
        init_array_list();
        getdatafromapi();
    }

    /**
     * Returns true if the text parses as either an object or an array. For example, "[1,2]" fails
     * as an object but passes as an array, while "abc" returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}
