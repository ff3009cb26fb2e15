/*
 * Writes a debug log line under a fixed tag, with the context's string form appended.
 */
package com.ixvotec.util;

import android.content.Context;
import android.util.Log;

public class DebugLogger {

    public static void log(String msg, Context context) {
        Log.d("DebugLogger", msg + " (" + context + ")");
    }
}
