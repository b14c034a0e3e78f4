package com.fenlarel.listeners;

import com.fenlarel.Country_Names;

/**
 * Told which country the user picked.
 */
public interface Country_Picker_Listener_Interface {
    void onSelectCountry(Country_Names country);
}
