/*
 * Thin wrappers over android.util.Log that take the caller's tag.
 */
package com.ixvotec.util;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        // The format is applied on every call, whether or not debug lines are shown.
        Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        // String.valueOf turns a null message into "null" rather than passing null on.
        Log.e(tag, String.valueOf(msg));
    }
}
