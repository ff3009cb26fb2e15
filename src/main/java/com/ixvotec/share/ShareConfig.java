/*
 * Ties each share target to the Android package name that its share intents are restricted to
 * through getPackageName.
 */
package com.ixvotec.share;

/**
 * The apps a share can go to.
 */
public enum ShareConfig {
    Facebook("com.facebook.katana"),
    Messenger("com.facebook.orca"),
    Twitter("com.twitter.android");

    private final String packageName;

    ShareConfig(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
