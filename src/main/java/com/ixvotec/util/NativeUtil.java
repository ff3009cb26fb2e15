/*
 * Static helpers turn device, locale, app-version, network and cloud-config data into plain
 * strings and numbers, and route share, invite, feedback, sign-in and restart requests to the
 * Android side, alongside native methods implemented outside Java. Callbacks for pay results,
 * prices, the back key and the game-services result are posted with GameStats.runOnGameThread
 * before they reach their native counterpart, so native code is entered on the game thread. Share
 * entry points write ShareSettings static fields before they hand off to ShareHelper,
 * TempFileManager or ShareActivity. The phone config is picked from the bundled asset or the cloud
 * copy by comparing a version field. Many methods need GameApp.appContext or
 * AppActivity.getContext() to be set before they are called.
 */
package com.ixvotec.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvotec.cloud.CloudConfigProvider;
import com.ixvotec.share.ShareHelper;
import com.ixvotec.util.device.PhoneInfoUtil;
import com.ixvotec.util.share.AnalyticsTracker;
import com.ixvotec.util.share.ShareSettings;
import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.altenix.xvpiano.ui.AppActivity;
import com.altenix.xvpiano.ui.ShareActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeUtil {

    /**
     * PhoneInfoUtil.getUuid is called twice, once for the log line and once for the returned
     * value.
     */
    public static String getUUID() {
        Log.d("ymym", " uuid " + PhoneInfoUtil.getUuid(GameApp.appContext));
        return PhoneInfoUtil.getUuid(GameApp.appContext);
    }

    public static String getMcc() {
        Context context = GameApp.appContext;
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The MCC is the first three characters of the SIM operator string, so "310260" gives
        // "310". A missing context or an operator string shorter than 3 characters gives null.
        String networkOperator = telephonyManager.getSimOperator();
        if (networkOperator != null) {
            if (networkOperator.length() >= 3) {
                return networkOperator.substring(0, 3);
            }
        }
        return null;
    }

    public static String getMnc() {
        Context context = GameApp.appContext;
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The MNC is all that follows the 3-digit MCC: "45" for "12345", "260" for "310260".
        // Strings shorter than 5 give null.
        String networkOperator = telephonyManager.getSimOperator();
        if (networkOperator != null) {
            if (networkOperator.length() >= 5) {
                return networkOperator.substring(3);
            }
        }
        return null;
    }

    public static String getLanguageCode() {
        // Reads the process default Locale, so "en" for English, rather than anything from the SIM
        // or the network.
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    // 手机品牌
    public static String getBrand() {
        return PhoneInfoUtil.getDeviceInfo(GameApp.appContext).brand;
    }

    // android ID
    public static String getAndroidId() {
        return LocaleSetup.getAndroidId(GameApp.appContext);
    }

    // 手机型号
    public static String getModel() {
        return PhoneInfoUtil.getDeviceInfo(GameApp.appContext).model;
    }

    public static String getVersionCode() {
        // Lazy cache: the first call stores the value in sAppVersionCode. TextUtils.isEmpty treats
        // both null and "" as missing, so an empty result is fetched again on the next call.
        if (TextUtils.isEmpty(sAppVersionCode)) {
            sAppVersionCode = PhoneInfoUtil.getVersionCode(GameApp.appContext);
        }
        return sAppVersionCode;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(sAppVersionName)) {
            sAppVersionName = PhoneInfoUtil.getVersionName(GameApp.appContext);
        }
        return sAppVersionName;
    }

    public static String getNetWork() {
        // The network type from DeviceInfo is returned as its decimal text.
        return String.valueOf(DeviceInfo.getNetworkType(GameApp.appContext));
    }

    public static String getOSVersion() {
        // The API level as decimal text, so API 30 gives "30".
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    public static String getpkName() {
        return String.valueOf(GameApp.appContext.getPackageName());
    }

    public static String getChannel() {
        // A channel id stored under key_channel_id wins, and the channel_id string resource is
        // used only when nothing is stored.
        String channelId = PreferenceUtil.getString("key_channel_id", GameApp.appContext.getResources().getString(R.string.channel_id));
        return channelId;

    }

    public static void selectImage() {
    }

    public static String getCDbgPath() {
        return GameStats.getCDbgPath();
    }

    public static boolean ShareMusicTrack(String trackName, int percentage) {
        ShareSettings.musicTrackName = trackName;
        ShareSettings.isMusicTrackShare = true;
        return true;
    }

    public static void resultPageClickShare(int shareType, int shareTab) {
        // Starts from reset share state, then records the scene and tab that the image building
        // below reads.
        ShareSettings.reset();

        ShareSettings.resultShareFlag = false;

        ShareSettings.shareScene = shareType;
        ShareSettings.shareTab = shareTab;

        if (1 == ShareSettings.shareTab) {
            // Tab 1 builds a result image. shareType 1 maps to type 0, which uses the song level
            // and the native song name; any other shareType maps to type 1, which uses the
            // screenshot level and the screenshot label. For example shareType 2 gives type 1 and
            // GameStats.getScreenshotLevel(). Tab 0 builds the default image, and any other tab
            // builds no image.
            int type = shareType == 1 ? 0 : 1;

            int level = type == 0 ? GameStats.getSongLevel() : GameStats.getScreenshotLevel();
            TempFileManager.createShareImage(type, type == 0 ? getSongName() : GameApp.appContext.getString(R.string.sharepic_screenshot), getScore(), level);

        } else if (0 == ShareSettings.shareTab) {
            TempFileManager.createDefaultShareImage();

        }

        AnalyticsTracker.getInstance().reportEvent("clk_share_btn_result_pg");
    }

    public static void resultPageClickShare() {
        // Same reset and report as the overload above, but it sets no scene or tab and builds no
        // image.
        ShareSettings.reset();

        ShareSettings.resultShareFlag = false;

        AnalyticsTracker.getInstance().reportEvent("clk_share_btn_result_pg");
    }

    public static void socialShare(String shareTitle, String shareContent, String shareUrl, int shareType) {
        // The rank percent is read from native code and stored in ShareSettings before
        // ShareHelper.share runs, and the tab is fixed at 1.
        ShareSettings.shareTab = 1;
        ShareSettings.hallPercent = getRankPercent();
        ShareHelper.getInstance().share(shareTitle, shareContent, shareUrl, shareType);
    }

    public static void energyShare(int type) {
        ShareHelper.getInstance().shareInvite(type);
    }

    public static void inviteFriendsAtSetting() {
        ShareHelper.getInstance().inviteWithFallback(3);
    }

    public static void inviteFriendsAtMainPage() {
        ShareHelper.getInstance().inviteByDefault(1);
    }

    public static boolean isFacebookInstalled() {
        // Installation is checked by the app's package name through ShareHelper.
        return ShareHelper.getInstance().isPackageInstalled("com.facebook.katana");
    }

    public static boolean isMessengerInstalled() {
        return ShareHelper.getInstance().isPackageInstalled("com.facebook.orca");
    }

    public static boolean isTwitterInstalled() {
        return ShareHelper.getInstance().isPackageInstalled("com.twitter.android");
    }

    public static boolean isNetworkAvailable() {
        return DeviceInfo.isNetworkAvailable(GameApp.appContext);
    }

    public static void doRateUs() {
        LocaleSetup.rateUs(GameApp.appContext);
    }

    /**
     * These methods are bound to native code at runtime; calling one before the library that
     * defines it is loaded throws UnsatisfiedLinkError.
     */
    public static native String getScore();

    public static native String getSongName();

    public static native String getHallLevel();

    public static native int getScoreLevel();

    public static native int getInstallTime();

    public static native float getRankPercent();

    public static native String getAlbumPersonalText();

    public static native void notifySelectImageResult(boolean complete, String filePath);

    public static native void reportTabshowOfShare(int tab, int type, int from);

    public static native void reportTask();

    public static native void reportData(String eventId, String key_values, boolean toOnline);

    public static native void shareCallback(int argTab, int argType);

    public static native void sendEmailCallback(int resultCode);

    public static void launchShareActivity() {
        // Song name and score are copied from native code into ShareSettings before the network
        // check, so they are set even when the activity does not open.
        ShareSettings.shareTab = 0;
        ShareSettings.songName = NativeUtil.getSongName();
        Context context = AppActivity.getContext();
        DebugLogger.log("click share button", context);
        ShareSettings.score = NativeUtil.getScore();
        // Without a network the share screen is not opened, and a toast explains why.
        if (DeviceInfo.isNetworkAvailable(context)) {
            ShareActivity.launch(context);
        } else {
            toastTip(context.getString(R.string.share_fb_have_no_network));
        }
    }

    public static void toastTip(final String tipText) {
        // The cast throws ClassCastException if AppActivity.getContext() is not an Activity.
        // Toasts are shown through runOnUiThread, so this method can be called from any thread,
        // such as the game thread in submitScore.
        final Activity activity = (Activity) AppActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, tipText, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void sendEmail(String toEmail, String title, String content) {
        // 2001 is the request code handed to GameStats.sendEmail; any code that matches the
        // activity result must use the same number.
        final int REQUEST_SEND_EMAIL = 2001;
        GameStats.sendEmail(toEmail, title, content, REQUEST_SEND_EMAIL);
    }

    public static void showFeedback(boolean withUserInfo) {
        if (withUserInfo) {
            GameStats.showFeedbackWithUserInfo();
        } else {
            GameStats.showFeedback();
        }
    }

    public static AssetManager getAssetManager() {
        return GameApp.appContext.getAssets();
    }

    public static String getFilesDir() {
        return GameApp.appContext.getFilesDir().getAbsolutePath();
    }

    public static void onPayCallback(final int payCode) {
        // payCode is captured as final so the runnable can call the native payCallback later on
        // the game thread.
        GameStats.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                payCallback(payCode);
            }
        });
    }

    public static void onGetPriceCallback(final String priceStr) {
        GameStats.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                getPriceCallback(priceStr);
            }
        });
    }

    public static void onBackKeyClicked() {
        GameStats.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                backKeyClicked();
            }
        });
    }

    public static String doAction(int actionCode, String params) {
        // Returns an empty string for every actionCode.
        switch (actionCode) {
            case 10:
                GameStats.runOnGameThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 10);
                break;
            default:
                break;
        }
        return "";
    }

    public static void setLanguage(String language, String country) {
        // The language is applied first and then both parts are saved under key_language_selected
        // and key_country_selected.
        LocaleSetup.setLanguage(GameApp.appContext, language, country);
        PreferenceUtil.putString("key_language_selected", language);
        PreferenceUtil.putString("key_country_selected", country);
    }

    public static void onCLanguage() {
        CloudConfigProvider.getInstance().updateLanguage(null);
    }

    /**
     * Puts each device in a fixed share A/B bucket. CRC32 of the Android ID, mod 100, gives 0..99;
     * values at or above the cloud percentage (default 10) get type 1. With 10, remainders 0..9 (10
     * of 100) stay type 0 and 10..99 get type 1. An empty ID always gets type 0.
     */
    public static int getShareABTestType() {
        int abTestType = 0;
        // The bucket depends only on the Android ID, so a device stays in the same bucket across
        // launches until that ID or the cloud percentage changes.
        String uniqueId = LocaleSetup.getAndroidId(GameApp.appContext);
        if (!TextUtils.isEmpty(uniqueId)) {
            int percent = CloudConfigProvider.getInstance().getIntValue(2, "section_probability", "h5_share_probability", 10);
            CRC32 crc32 = new CRC32();
            // getBytes() uses the platform default charset.
            crc32.update(uniqueId.getBytes());
            long crc = crc32.getValue();
            // CRC32.getValue() lies in 0..2^32-1 and is never negative, so the remainder is always
            // 0..99. For example a crc of 123456789 gives 89, which is at or above 10, so the
            // result is type 1.
            int num = (int) (crc % 100);
            if (num >= percent) {
                abTestType = 1;
            }
        }
        return abTestType;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getCodeName() {
        return Build.VERSION.CODENAME;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getID() {
        return Build.ID;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getSdkVer() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isHaveVirtualButton() {
        Context context = GameApp.appContext;

        // getHeight() returns the height the app reports for the default display. getRealMetrics,
        // called below, fills in the full physical height, and any gap between the two is read as
        // on-screen buttons.
        int heights = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();


        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realHeights = -1;

        // getRealMetrics is looked up by reflection; on failure the real height stays unknown
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeights = dm.heightPixels;
        } catch (Exception ignored) {
        }

        // An unknown real height gives false. Otherwise two different heights, such as 2340 real
        // against 2214 reported, give true.
        if (realHeights == -1) return false;
        if (realHeights != heights)
            return true;
        else
            return false;

    }

    public static int getVirtualButton() {
        Context context = GameApp.appContext;

        // Measures the same two heights as isHaveVirtualButton but returns their gap.
        int heights = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realHeights = -1;

        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeights = dm.heightPixels;
        } catch (Exception ignored) {
        }
        // Returns -1 both when the real height is unknown and when the heights are equal, so 0 is
        // never returned. For example 2340 real and 2214 reported give 126.
        if (realHeights == -1) return -1;
        if (realHeights != heights)
            return realHeights - heights;  //高度差
        else
            return -1;
    }

    public static String readFile(String filePath) {
        File file = new File(filePath);
        FileInputStream fileInputStream = null;
        try {
            // A missing or empty file has length 0 and yields "" without opening a stream.
            long length = file.length();
            if (length <= 0) {
                return "";
            }
            // The whole file goes into one buffer sized from file.length(). A single read call
            // must return exactly that many bytes; a shorter read yields "".
            byte[] fileBuf = new byte[(int) length];
            fileInputStream = new FileInputStream(filePath);
            if (length == fileInputStream.read(fileBuf)) {
                return new String(fileBuf, "UTF-8");
            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path, and a failure to close is ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String readPhoneCfgFromAsset() {
        String jsonStr = "";
        InputStream inputStream = null;
        try {
            // The path is relative to the APK assets root.
            inputStream = GameApp.appContext.getAssets().open(PHONE_CFG_ASSET_PATH);
            byte[] b = new byte[1024];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int read = 0;
            // Copies the asset in 1024-byte chunks until read returns -1, then decodes the bytes
            // as UTF-8.
            while ((read = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, read);
            }
            jsonStr = outputStream.toString("UTF-8");

        } catch (IOException e) {
            // jsonStr is set only after the whole asset has been read, so a failure at any point
            // returns "".
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonStr;
    }

    public static int getPhoneCfgVer(String phoneCfg) {
        // Yields 0 when the text is not a JSON object, such as the "" returned after a failed
        // asset read, when phone_cfg_version is absent, or when getInt cannot read that value as a
        // number.
        try {
            JSONObject jsonObject = new JSONObject(phoneCfg);
            if (jsonObject != null && jsonObject.has("phone_cfg_version")) {
                return jsonObject.getInt("phone_cfg_version");
            } else {
                return 0;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return 0;
    }

    public static String getPhoneCfg() {
        String phoneCfg = readPhoneCfgFromAsset();
        int assetVer = getPhoneCfgVer(phoneCfg);
        String cloudPhoneCfg = getCloudPhoneConfigVersion();
        int cloudVer = getPhoneCfgVer(cloudPhoneCfg);
        // The cloud copy is used only when its version is strictly greater. Asset version 3 with
        // cloud version 5 returns the cloud text; equal versions, including both 0, return the
        // asset text, which may be "".
        if (cloudVer <= assetVer) {
            return phoneCfg;
        } else {
            return cloudPhoneCfg;
        }
    }

    public static void restartApp() {

        Intent intent = new Intent(GameApp.appContext, AppActivity.class);
        // FLAG_ONE_SHOT makes the PendingIntent usable once, for the single relaunch of
        // AppActivity.
        PendingIntent restartIntent = PendingIntent.getActivity(GameApp.appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) GameApp.appContext.getSystemService(Context.ALARM_SERVICE);
        // The alarm is set on the wall clock one second ahead, and it must be registered before
        // the kill below because nothing in this process runs after it.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getCloudPhoneConfigVersion() {
        // Returns the full text of section_common for config type 2, which getPhoneCfg parses as a
        // whole phone config and reads the version field from.
        return getData(2, "section_common");
    }

    public static int getUserEnableMix() {
        // Both mix preferences live in the SOUND_MIXSHARE_PREF_NAME file opened with
        // MODE_MULTI_PROCESS, and each reads as 0 when it was never written.
        SharedPreferences sharedPreferences = GameApp.appContext.getSharedPreferences(SOUND_MIXSHARE_PREF_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt(KEY_USER_ENABLE_MIX, 0);
    }

    /**
     * Stores the flag and always returns 0.
     */
    public static int setUserEnableMix(int var) {
        SharedPreferences sharedPreferences = GameApp.appContext.getSharedPreferences(SOUND_MIXSHARE_PREF_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(KEY_USER_ENABLE_MIX, var);
        edit.apply();
        edit.commit();
        return 0;
    }

    public static int getDecodeSimpleTime() {
        SharedPreferences sharedPreferences = GameApp.appContext.getSharedPreferences(SOUND_MIXSHARE_PREF_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt(KEY_DECODE_SIMPLE_TIME, 0);
    }

    /**
     * Queues the write with apply() only, so it finishes asynchronously, and always returns 0.
     */
    public static int setDecodeSimpleTime(int var) {
        SharedPreferences sharedPreferences = GameApp.appContext.getSharedPreferences(SOUND_MIXSHARE_PREF_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(KEY_DECODE_SIMPLE_TIME, var);
        edit.apply();
        return 0;
    }

    public static String getData(int type, String sectionName) {
        // The getters from here on pass their arguments unchanged to the CloudConfigProvider
        // singleton and return its answer, with the default value supplied by the caller.
        return CloudConfigProvider.getInstance().getData(type, sectionName);
    }

    public static String getStringValue(int type, String sectionName, String keyName, String defaultValue) {
        return CloudConfigProvider.getInstance().getStringValue(type, sectionName, keyName, defaultValue);
    }

    public static int getIntValue(int type, String sectionName, String keyName, int defaultValue) {
        return CloudConfigProvider.getInstance().getIntValue(type, sectionName, keyName, defaultValue);
    }

    public static long getLongValue(int type, String sectionName, String keyName, long defaultValue) {
        return CloudConfigProvider.getInstance().getLongValue(type, sectionName, keyName, defaultValue);
    }

    public static boolean getBooleanValue(int type, String sectionName, String keyName, boolean defaultValue) {
        return CloudConfigProvider.getInstance().getBooleanValue(type, sectionName, keyName, defaultValue);
    }

    public static double getDoubleValue(int type, String sectionName, String keyName, double defaultValue) {
        return CloudConfigProvider.getInstance().getDoubleValue(type, sectionName, keyName, defaultValue);
    }


    private static final int REQUEST_LEADERBOARD = 10002;

    public static boolean isSignedIn() {
        return AppActivity.getInstance().isSignedIn();
    }

    public static void signIn() {
        AppActivity.getInstance().signIn();
    }

    public static void gameServicesSignIn(boolean silent) {
        // The check and the sign-in run later on the game thread, and sign-in starts only when
        // isSignedIn() is false at that moment.
        GameStats.runOnGameThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSignedIn()) {
                    AppActivity.getInstance().signIn();
                }
            }
        }, 10);
    }

    static public void submitScore(final String idString, final float value) {

        GameStats.runOnGameThreadDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("ymym", "ymym submitScore %s", idString);
                if (isSignedIn()) {

                    int scoreInt = (int) (value * 1000);
                } else {
                    // toastTip moves to the UI thread itself, so calling it from the game thread
                    // is allowed.
                    toastTip("unInsign ");
                }
            }
        }, 10);
    }

    static public void showLeaderboard(final String idString) {

        GameStats.runOnGameThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AppActivity.getInstance();
            }
        }, 10);

    }

    static public void onReportGameSerivesResult(final boolean bOnLine) {
        // gameInit() is checked on the calling thread; while the native side reports false, the
        // result is dropped and not queued.
        if (!gameInit()) return;
        GameStats.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                nativeReportGameSerivesResult(bOnLine);
            }
        });

    }

    static native void nativeReportGameSerivesResult(boolean bOnLine);

    public static native boolean gameInit();

    public static native void notifyNetWorkChange(int netWorkState);

    public static native void backKeyClicked();

    public static native void payCallback(int resultCode);

    public static native void getPriceCallback(String resultInfo);


    public static boolean hasGoogleGame() {
        // Returns the static AppActivity.hasGameServices flag as it is at call time.
        return AppActivity.hasGameServices;
    }

    public static boolean initGameCenter() {
        // Always returns true.
        return true;
    }


    private final static String WAVEMIX_TAG = "wavemix-info";
    /**
     * The SharedPreferences file shared by the mix-enable and decode-time getters and setters.
     */
    private final static String SOUND_MIXSHARE_PREF_NAME = "com.ixvotec.tiles2.soundmix";
    private final static String KEY_USER_ENABLE_MIX = "user_enable_mix";
    private final static String KEY_DECODE_SIMPLE_TIME = "decode_simple_time";
    private static final String PHONE_CFG_FILE_PATH = "phonecfg.json";
    /**
     * The asset path read by readPhoneCfgFromAsset.
     */
    private static final String PHONE_CFG_ASSET_PATH = "res/phonecfg.json";

    /**
     * Caches filled on first use by getVersionCode and getVersionName.
     */
    private static String sAppVersionCode;
    private static String sAppVersionName;

}
