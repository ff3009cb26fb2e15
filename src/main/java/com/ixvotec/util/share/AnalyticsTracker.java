/*
 * Holds a single shared instance that forwards event names to the game through
 * NativeUtil.reportData, and maps a share style to the tab number used in share reports.
 */
package com.ixvotec.util.share;

import com.ixvotec.util.NativeUtil;

/**
 * Hands analytics events to the game, which reports them.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void reportEvent(String name) {
        // The name is passed with an empty second argument and a true flag, and nothing comes back
        // to the caller.
        NativeUtil.reportData(name, "", true);
    }

    /**
     * Style 2, a song's share, reports tab 300 and style 5, the hall's, tab 400; any other style is
     * its own tab.
     */
    public static int getTabForStyle(int style) {
        switch (style) {
            case 2:
                return 300;
            case 5:
                return 400;
            default:
                // For example, style 3 reports tab 3.
                return style;
        }
    }
}
