/*
 * Static bridge between the Java side and the game. It reads score and level values from the
 * native side, the test group from the cloud config and the CD cover path, and it runs work on the
 * engine's GL thread. The email and feedback helpers start a mailto intent from the engine's
 * current context, cast to an Activity.
 */
package com.ixvotec.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.ixvotec.cloud.CloudConfigProvider;
import com.ixvotec.util.device.PhoneInfoUtil;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's state as the Java side reads it, and the game's thread and activity.
 */
public class GameStats {
    private static final String CD_BG_FILE_NAME = "share_CD_bg.jpg";

    /**
     * The score level of the last game: up to 3 it counts stars, above that crowns.
     */
    public static int getStarCount() {
        return NativeUtil.getScoreLevel();
    }

    public static int getLastScore() {
        return NativeUtil.getScoreLevel();
    }

    public static int getSongLevel() {
        return NativeUtil.getScoreLevel();
    }

    public static int getScreenshotLevel() {
        // The hall level comes back as text and is parsed here; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(NativeUtil.getHallLevel());
    }

    public static int getTestGroup() {
        // Type 2, section section_common, key test_group; 0 until a fetched config sets it.
        return CloudConfigProvider.getInstance().getIntValue(2, "section_common", "test_group", 0);
    }

    public static String getCDbgPath() {
        return new File(GameApp.appContext.getFilesDir(), CD_BG_FILE_NAME).getAbsolutePath();
    }

    public static void post(Runnable runnable) {
        runOnGameThread(runnable);
    }

    /**
     * Cocos2dxActivity.getContext() must be the running Cocos2dxActivity, or the cast fails.
     */
    public static void runOnGameThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }

    public static void runOnGameThreadDelayed(final Runnable runnable, long delayMillis) {
        // The delay is counted on the main looper, and only then is the task queued onto the GL
        // thread, so it runs at least delayMillis later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnGameThread(runnable);
            }
        }, delayMillis);
    }

    public static void sendEmail(String to, String title, String content, int requestCode) {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        // The caller's requestCode decides who hears the result; AppActivity passes the game the
        // result of its code 2001.
        activity.startActivityForResult(mailIntent(to, title, content), requestCode);
    }

    public static void showFeedback() {
        startFeedback("");
    }

    public static void showFeedbackWithUserInfo() {
        PhoneInfoUtil.Device device = PhoneInfoUtil.getDeviceInfo(GameApp.appContext);
        // Two blank lines leave room for the user's text above the device brand and model, Android
        // version, app name and version name.
        startFeedback("\n\n" + device.brand + " " + device.model + ", Android " + Build.VERSION.RELEASE
                + ", " + GameApp.appContext.getString(R.string.app_name) + " "
                + PhoneInfoUtil.getVersionName(GameApp.appContext));
    }

    private static void startFeedback(String body) {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.startActivity(mailIntent(activity.getString(R.string.feedback_email),
                activity.getString(R.string.feedback_subject), body));
    }

    private static Intent mailIntent(String to, String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return intent;
    }
}
