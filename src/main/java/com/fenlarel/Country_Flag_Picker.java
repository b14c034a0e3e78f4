package com.fenlarel;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenlarel.listeners.Country_Picker_Listener_Interface;

import java.util.ArrayList;
import java.util.Locale;

public class Country_Flag_Picker implements LifecycleObserver {
    /**
     * This final array has length zero, so it can never hold a dialog.
     */
    private final Dialog[] dialogs = new Dialog[0];
    private int pendingCount = 0;
    private boolean dismissable = true;
    // Every ISO country that has a flag_<code> drawable, named in English.
    private final ArrayList<Country_Names> countries = new ArrayList<>();

    /**
     * The only constructor is private, so instances are created only inside this class.
     */
    private Country_Flag_Picker() {
    }

    // Called when the observed lifecycle stops; currently does nothing.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void dismissDialogs() {
    }

    /**
     * The country with this English name, ignoring case, or null when there is none.
     */
    public Country_Names getCountryByName(String name) {
        for (Country_Names country : countries) {
            if (country.getName().equalsIgnoreCase(name)) {
                return country;
            }
        }
        return null;
    }

    public static class Builder {
        private Context context;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        /** The picker shows no list of its own, so it never calls the listener back. */
        public Builder listener(Country_Picker_Listener_Interface listener) {
            return this;
        }

        public Country_Flag_Picker build() {
            Country_Flag_Picker picker = new Country_Flag_Picker();
            for (String code : Locale.getISOCountries()) {
                String lower = code.toLowerCase(Locale.ROOT);
                int flag = context.getResources().getIdentifier("flag_" + lower, "drawable", context.getPackageName());
                if (flag != 0) {
                    picker.countries.add(new Country_Names(new Locale("", code).getDisplayCountry(Locale.ENGLISH), flag));
                }
            }
            return picker;
        }
    }
}
