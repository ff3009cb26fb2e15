// Stand-in for the cocos2d-x engine's Cocos2dxActivity, which the game's engine ships and which is not
// rebuilt here. It keeps the running game activity for getContext() and, as there is no GL thread
// without the engine, runs the game thread's work in order on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike cocos2d-x, no native library is loaded and no GL view is built here.
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
    }

    public void runOnGLThread(final Runnable runnable) {
        this.glHandler.post(runnable);
    }
}
