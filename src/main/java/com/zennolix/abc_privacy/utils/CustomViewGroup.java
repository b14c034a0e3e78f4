/*
 * A RelativeLayout that claims every touch so none reaches its children; ProtectionService uses it
 * as the status-bar blocker. Touching it sends a broadcast asking system dialogs to close.
 */
package com.zennolix.abc_privacy.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomViewGroup extends RelativeLayout {

    public CustomViewGroup(Context context) {
        super(context);
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true routes every gesture to this view's onTouchEvent instead of its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepted touch!
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The broadcast is sent only from Android O on.
        if (getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().sendBroadcast(closeDialog);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("Tomas", "Focus changed");
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Always passes true, whatever the argument, so a child can never turn interception off.
        super.requestDisallowInterceptTouchEvent(true);
    }
}
