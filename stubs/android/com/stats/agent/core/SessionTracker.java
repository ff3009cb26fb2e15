// Stand-in for the analytics SDK's session tracker, a service not rebuilt here: it only logs the
// activity sessions that the SDK would send.
package com.stats.agent.core;

import android.content.Context;
import android.util.Log;

public class SessionTracker {
    private static final String TAG = "SessionTracker";

    public static void onActivityResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onActivityPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
