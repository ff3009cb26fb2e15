/*
 * Keeps the process-wide static state of the share flow. Device settings such as shareMode are
 * read once, when the class loads, while the per-share fields are cleared by reset() between
 * shares. buildShareUrl appends the platform and style as query parameters to the ShareIdProvider
 * URL. getImageUrlArgument returns the same persisted id that appears in that URL.
 */
package com.ixvotec.util.share;

import com.altenix.xvpiano.GameApp;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.device.PhoneInfoUtil;

/**
 * The state of the share in progress, and the share settings of this device.
 */
public class ShareSettings {
    /**
     * The device's share A/B bucket: 0 shares a link with a preview image, 1 a screenshot.
     */
    public static int shareMode = NativeUtil.getShareABTestType();
    public static boolean useShareBanner = false;
    public static int closeMode = 0;
    public static String backgroundName = null;

    public static String songName;
    public static String score;
    /**
     * 1 shares a song's result, 2 the hall's.
     */
    public static int shareScene;
    public static float hallPercent;
    public static boolean uploadFinished;
    public static String musicTrackName;
    public static boolean isMusicTrackShare;
    public static boolean resultShareFlag;
    public static int shareTab;

    /**
     * Clears the state of one share.
     */
    public static void reset() {
        songName = null;
        score = null;
        shareScene = 0;
        hallPercent = 0f;
        uploadFinished = false;
        musicTrackName = null;
        isMusicTrackShare = false;
        resultShareFlag = false;
        shareTab = 0;
    }

    public static String buildShareUrl(int platform, int style) {
        // A new provider is built for every call. With platform 2 and style 2, the result ends
        // with "&platform=2&style=2".
        return new ShareIdProvider().getShareUrl() + "&platform=" + platform + "&style=" + style;
    }

    public static String getImageUrlArgument() {
        return PhoneInfoUtil.getUuid(GameApp.appContext);
    }
}
