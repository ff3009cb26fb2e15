/*
 * A horizontal row that shows one badge drawable repeated a given number of times.
 */
package com.altenix.xvpiano.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of badges: stars or crowns.
 */
public class ScoreRankView extends LinearLayout {

    public ScoreRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows count icons of the given drawable.
     */
    public void setRank(int iconRes, int count) {
        // Clears the old badges first so repeated calls replace the row; a count of zero or less
        // leaves it empty.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconRes);
            addView(icon);
        }
    }
}
