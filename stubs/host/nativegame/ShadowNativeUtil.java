// Stand-in for the game's native library (the cocos2d-x game itself, not rebuilt here): under
// Robolectric it answers every native method of NativeUtil. It holds the game state that a run sets
// and records, in order, each call that the Java side makes into the game, so that a run can read it.
package nativegame;

import com.ixvotec.util.NativeUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeUtil.class)
public class ShadowNativeUtil {
    public static String score;
    public static String songName;
    public static String hallLevel;
    public static int scoreLevel;
    public static int installTime;
    public static float rankPercent;
    public static String albumPersonalText;
    public static boolean gameInitialised;
    /**
     * What the Java side sent the game: the method's name and its arguments, space separated.
     */
    public static final List<String> calls = new ArrayList<String>();

    static {
        reset();
    }

    /**
     * Back to a game that has not started: each run calls it first.
     */
    public static void reset() {
        score = "0";
        songName = "";
        hallLevel = "0";
        scoreLevel = 0;
        installTime = 0;
        rankPercent = 0f;
        albumPersonalText = "";
        gameInitialised = false;
        calls.clear();
    }

    private static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name);
        for (Object arg : args) {
            call.append(' ').append(arg);
        }
        calls.add(call.toString());
    }

    @Implementation
    public static String getScore() {
        return score;
    }

    @Implementation
    public static String getSongName() {
        return songName;
    }

    @Implementation
    public static String getHallLevel() {
        return hallLevel;
    }

    @Implementation
    public static int getScoreLevel() {
        return scoreLevel;
    }

    @Implementation
    public static int getInstallTime() {
        return installTime;
    }

    @Implementation
    public static float getRankPercent() {
        return rankPercent;
    }

    @Implementation
    public static String getAlbumPersonalText() {
        return albumPersonalText;
    }

    @Implementation
    public static boolean gameInit() {
        return gameInitialised;
    }

    @Implementation
    public static void notifySelectImageResult(boolean complete, String filePath) {
        record("notifySelectImageResult", complete, filePath);
    }

    @Implementation
    public static void reportTabshowOfShare(int tab, int type, int from) {
        record("reportTabshowOfShare", tab, type, from);
    }

    @Implementation
    public static void reportTask() {
        record("reportTask");
    }

    @Implementation
    public static void reportData(String eventId, String keyValues, boolean toOnline) {
        record("reportData", eventId);
    }

    @Implementation
    public static void shareCallback(int argTab, int argType) {
        record("shareCallback", argTab, argType);
    }

    @Implementation
    public static void sendEmailCallback(int resultCode) {
        record("sendEmailCallback", resultCode);
    }

    @Implementation
    public static void nativeReportGameSerivesResult(boolean bOnLine) {
        record("nativeReportGameSerivesResult", bOnLine);
    }

    @Implementation
    public static void notifyNetWorkChange(int netWorkState) {
        record("notifyNetWorkChange", netWorkState);
    }

    @Implementation
    public static void backKeyClicked() {
        record("backKeyClicked");
    }

    @Implementation
    public static void payCallback(int resultCode) {
        record("payCallback", resultCode);
    }

    @Implementation
    public static void getPriceCallback(String resultInfo) {
        record("getPriceCallback", resultInfo);
    }
}
