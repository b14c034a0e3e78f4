package com.fenlarel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import dialog.PickerDialog;

public class Country_Flag_Picker implements LifecycleObserver {
    /**
     * This final array has length zero, so it can never hold a dialog.
     */
    private final PickerDialog[] dialogs = new PickerDialog[0];
    private int pendingCount = 0;
    private boolean dismissable = true;

    /**
     * The only constructor is private, so instances are created only inside this class.
     */
    private Country_Flag_Picker() {
    }

    // Called when the observed lifecycle stops; currently does nothing.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void dismissDialogs() {
    }
}
