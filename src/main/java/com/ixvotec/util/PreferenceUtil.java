/*
 * Reads and writes the default shared preferences through GameApp.appContext, so it works only
 * after GameApp.onCreate has set that field.
 */
package com.ixvotec.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.altenix.xvpiano.GameApp;

/**
 * The app's default shared preferences.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(GameApp.appContext);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while the next get sees the new value at once.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
