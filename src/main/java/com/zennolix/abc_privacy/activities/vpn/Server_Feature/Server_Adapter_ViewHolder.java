package com.zennolix.abc_privacy.activities.vpn.Server_Feature;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.abc_privacy.R;

/**
 * One country row of the server list: flag, name, arrow, and the list of its cities that expands
 * and collapses under it.
 */
public class Server_Adapter_ViewHolder extends RecyclerView.ViewHolder {
    View server_item;
    ImageView country_flag, imageView_down;
    TextView server_text;
    LinearLayout expandableListView;

    public Server_Adapter_ViewHolder(@NonNull View itemView) {
        super(itemView);
        server_item = itemView.findViewById(R.id.server_item);
        country_flag = itemView.findViewById(R.id.country_flag);
        imageView_down = itemView.findViewById(R.id.imageView_down);
        server_text = itemView.findViewById(R.id.server_text);
        expandableListView = itemView.findViewById(R.id.expandableListView);
    }

    /**
     * Shows the city list at once, opened or closed, without animation.
     */
    void set_expanded(boolean expanded) {
        expandableListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        expandableListView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        imageView_down.setRotation(expanded ? 180 : 0);
    }

    /**
     * Grows the city list from 0 to its measured height.
     */
    void expand() {
        expandableListView.measure(View.MeasureSpec.makeMeasureSpec(itemView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        expandableListView.getLayoutParams().height = 0;
        expandableListView.setVisibility(View.VISIBLE);
        imageView_down.setRotation(180);
        ValueAnimator animator = ValueAnimator.ofInt(0, expandableListView.getMeasuredHeight());
        animator.addUpdateListener(new AnimatorUpdateListener(expandableListView, 0));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Shrinks the city list from its height to 0, then hides it.
     */
    void collapse() {
        imageView_down.setRotation(0);
        ValueAnimator animator = ValueAnimator.ofInt(expandableListView.getHeight(), 0);
        animator.addUpdateListener(new AnimatorUpdateListener(expandableListView, 1));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Sets the height of each frame; on the last frame the list wraps its content again.
     */
    static void onExpandAnimationUpdate(View view, ValueAnimator valueAnimator) {
        view.getLayoutParams().height = valueAnimator.getAnimatedFraction() >= 1f
                ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) valueAnimator.getAnimatedValue();
        view.requestLayout();
    }

    /**
     * Sets the height of each frame; on the last frame the list is hidden.
     */
    static void onCollapseAnimationUpdate(View view, ValueAnimator valueAnimator) {
        if (valueAnimator.getAnimatedFraction() >= 1f) {
            view.setVisibility(View.GONE);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            view.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
        }
        view.requestLayout();
    }
}
