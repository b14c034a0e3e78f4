package com.zennolix.abc_privacy.utils;

import android.view.MotionEvent;
import android.view.View;

// Forwards touch events to one of SpinnerView's static handlers, chosen by kind.
public final class SpinnerTouchListener implements View.OnTouchListener {


    /**
     * Only 0 picks the primary handler. Every other value, negatives included, goes to the
     * secondary one.
     */
    public final int kind;

    public SpinnerTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(kind) {
            // The handler's result is returned as is, so it decides whether the touch counts as
            // consumed.
            case 0:  return SpinnerView.onPrimaryTouch(view, event);
            default: return SpinnerView.onSecondaryTouch(view, event);
        }
    }
}
