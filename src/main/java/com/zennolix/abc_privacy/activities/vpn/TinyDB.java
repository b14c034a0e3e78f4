package com.zennolix.abc_privacy.activities.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolix.abc_privacy.activities.vpn.Model.api_response;

import java.util.ArrayList;

/**
 * Keeps lists of servers in the default preferences, each list as one JSON text.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public void putListObject(String key, ArrayList<api_response> objArray) {
        preferences.edit().putString(key, new Gson().toJson(objArray)).apply();
    }

    /**
     * The list stored under the key, or an empty list when there is none.
     */
    public ArrayList<api_response> getListPlayer(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<api_response>>() {
        }.getType());
    }
}
