/*
 * Supplies device and app facts: a random per-install id, the build's brand and model, and the
 * app's own version code and name. The id is created on the first request and persisted through
 * PreferenceUtil, so later calls return the same value. The version getters share one
 * package-manager lookup, and both return an empty string when that lookup throws.
 */
package com.ixvotec.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ixvotec.util.PreferenceUtil;

import java.util.UUID;

public class PhoneInfoUtil {
    private static final String KEY_UUID = "key_uuid";

    public static class Device {
        public final String brand;
        public final String model;

        Device(String brand, String model) {
            this.brand = brand;
            this.model = model;
        }
    }

    /**
     * Made once, then kept in the preferences.
     */
    public static synchronized String getUuid(Context context) {
        // The method is synchronized so that two concurrent first calls cannot each generate an id
        // and then store different values. A stored id is returned unchanged, and the context
        // argument plays no part.
        String uuid = PreferenceUtil.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static Device getDeviceInfo(Context context) {
        return new Device(Build.BRAND, Build.MODEL);
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is an int and is turned into text here, so a code of 1 returns "1". A failed
        // lookup returns "" rather than null.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any exception, including the package-not-found case, becomes null, which both
            // version getters turn into "".
            return null;
        }
    }
}
