// Stand-in for the cocos2d-x engine's Cocos2dxHelper, not rebuilt here: it keeps the activity that
// init() hands it and logs the background-music calls, which the engine would play.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static Activity sActivity = null;

    public static void init(final Activity activity) {
        // Unlike cocos2d-x's init, this sets up no music player, sound engine or asset manager.
        sActivity = activity;
    }

    public static void playBackgroundMusic(final String path, final boolean isLoop) {
        Log.d(TAG, "play " + path + (isLoop ? " (loop)" : ""));
    }

    public static void pauseBackgroundMusic() {
        Log.d(TAG, "pause");
    }

    public static void resumeBackgroundMusic() {
        Log.d(TAG, "resume");
    }
}
