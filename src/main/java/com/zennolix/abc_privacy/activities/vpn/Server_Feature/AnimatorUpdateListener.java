/*
 * Forwards each animation frame of a ValueAnimator to a static update method of
 * Server_Adapter_ViewHolder, passing along the stored view. The mode picks the method: 0 runs the
 * expand update and any other value runs the collapse update.
 */
package com.zennolix.abc_privacy.activities.vpn.Server_Feature;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    // selects which view holder update runs: 0 or any other value
    public final int mode;

    /**
     * The view that every frame's update is applied to; it is fixed at construction.
     */
    public final View view;

    public AnimatorUpdateListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                Server_Adapter_ViewHolder.onExpandAnimationUpdate( this.view, valueAnimator);
                return;
            default:
                Server_Adapter_ViewHolder.onCollapseAnimationUpdate( this.view, valueAnimator);
                return;
        }
    }
}
