/*
 * Reports whether a network is connected and what kind, from the connectivity service's active
 * network.
 */
package com.ixvotec.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceInfo {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts the same as no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but isn't connected yet reports NETWORK_NONE, agreeing with
        // isNetworkAvailable.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any other transport, such as Ethernet or Bluetooth, falls into NETWORK_OTHER.
            default:
                return NETWORK_OTHER;
        }
    }
}
