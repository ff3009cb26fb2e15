/*
 * Sets the view to its starting scale and full transparency at once, then animates it to full size
 * and opacity after its delay.
 */
package com.ixvotec.util;

import android.view.View;

/**
 * A share button's pop-in: it grows from the given scale to full size and fades in, started index
 * times step milliseconds late so that a row of buttons comes in one after another.
 */
public class ShareButtonAnimation {
    private final View view;
    private final int duration;
    private final int index;
    private final int step;
    private final float scale;

    public ShareButtonAnimation(View view, int duration, int index, int step, float scale) {
        this.view = view;
        this.duration = duration;
        this.index = index;
        this.step = step;
        this.scale = scale;
    }

    public void start() {
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(0f);
        // The delay is index times step: with step 80, the third button (index 2) starts after 160
        // ms.
        view.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setStartDelay((long) index * step).setDuration(duration).start();
    }
}
