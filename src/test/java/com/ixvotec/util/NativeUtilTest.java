/*
 * Robolectric tests of NativeUtil's entry points for device facts, settings, intents, files and
 * calls handed to the game thread. Each test runs against a newly built AppActivity after the
 * native shadow is cleared. Robolectric shadows supply the telephony operator, display sizes,
 * installed packages, alarms and process state, so every result can be checked directly. Calls to
 * the game are recorded by ShadowNativeUtil only after the main looper runs, and the tests idle it
 * before reading them.
 */
package com.ixvotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.ui.AppActivity;
import com.ixvotec.runtime.ProcessChecker;
import com.ixvotec.runtime.StorageDirs;
import com.ixvotec.util.share.ShareSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import nativegame.ShadowNativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilTest {
    AppActivity game;

    @Before
    public void startGame() {
        ShadowNativeUtil.reset();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void simOperator(String operator) {
        shadowOf((TelephonyManager) GameApp.appContext.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    @Test
    public void deviceAndAppFacts() throws Exception {
        String uuid = NativeUtil.getUUID();
        // A UUID in string form is 36 characters long, and the second call returns the same stored
        // value.
        assertEquals(36, uuid.length());
        assertEquals(uuid, NativeUtil.getUUID());
        Settings.Secure.putString(GameApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", NativeUtil.getAndroidId());
        assertEquals(Build.BRAND, NativeUtil.getBrand());
        assertEquals(Build.MODEL, NativeUtil.getModel());
        assertEquals("1", NativeUtil.getVersionCode());
        assertEquals("1.0", NativeUtil.getVersionName());
        assertEquals("35", NativeUtil.getOSVersion());
        assertEquals("com.altenix.xvpiano", NativeUtil.getpkName());
        assertEquals(Locale.getDefault().getLanguage(), NativeUtil.getLanguageCode());
        assertEquals("default", NativeUtil.getChannel());
        PreferenceUtil.putString("key_channel_id", "store2");
        // getChannel returns "default" until key_channel_id is stored, and then returns the stored
        // value.
        assertEquals("store2", NativeUtil.getChannel());
        assertTrue(NativeUtil.isNetworkAvailable());
        assertNotEquals("0", NativeUtil.getNetWork());
        assertFalse(NativeUtil.isTwitterInstalled());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(GameApp.appContext.getPackageManager()).installPackage(twitter);
        // TWITTER counts as installed once the package manager lists its package.
        assertTrue(NativeUtil.isTwitterInstalled());
        assertFalse(NativeUtil.isFacebookInstalled());
    }

    @Test
    public void mccAndMncFromShortAndLongOperators() {
        // The first three digits become the MCC and the rest the MNC, so "310260" gives "310" and
        // "260".
        simOperator("310260");
        assertEquals("310", NativeUtil.getMcc());
        assertEquals("260", NativeUtil.getMnc());
        // "3102" still yields an MCC, but its MNC is null.
        simOperator("3102");
        assertEquals("310", NativeUtil.getMcc());
        assertNull(NativeUtil.getMnc());
        // "31" is too short for either value, so both are null.
        simOperator("31");
        assertNull(NativeUtil.getMcc());
        assertNull(NativeUtil.getMnc());
    }

    @Test
    public void navigationBarIsTheHeightTheDisplayLeavesOut() {
        assertFalse(NativeUtil.isHaveVirtualButton());
        // The default display shows no difference between its heights, which gives false and -1.
        assertEquals(-1, NativeUtil.getVirtualButton());
        ShadowDisplay display = shadowOf(((WindowManager) GameApp.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        display.setHeight(1794);
        display.setRealHeight(1920);
        assertTrue(NativeUtil.isHaveVirtualButton());
        // The navigation bar height is the real height minus the usable height: 1920 - 1794 = 126.
        assertEquals(126, NativeUtil.getVirtualButton());
    }

    @Test
    public void readFileGivesAWholeFileOrNothing() throws Exception {
        File file = new File(NativeUtil.getFilesDir(), "cfg.txt");
        // A missing file and an empty file both read as "", and content is returned exactly as
        // written.
        assertEquals("", NativeUtil.readFile(file.getPath()));
        file.createNewFile();
        assertEquals("", NativeUtil.readFile(file.getPath()));
        FileOutputStream out = new FileOutputStream(file);
        out.write("{\"a\":1}".getBytes("UTF-8"));
        out.close();
        assertEquals("{\"a\":1}", NativeUtil.readFile(file.getPath()));
    }

    @Test
    public void savedSettings() {
        NativeUtil.setLanguage("de", "AT");
        // setLanguage changes the app's configured locale and stores the language under
        // key_language_selected.
        assertEquals(new Locale("de", "AT"), GameApp.appContext.getResources().getConfiguration().getLocales().get(0));
        assertEquals("de", PreferenceUtil.getString("key_language_selected", null));
        // The mix setting starts at 0, and both values read back as they were set.
        assertEquals(0, NativeUtil.getUserEnableMix());
        NativeUtil.setUserEnableMix(1);
        assertEquals(1, NativeUtil.getUserEnableMix());
        NativeUtil.setDecodeSimpleTime(250);
        assertEquals(250, NativeUtil.getDecodeSimpleTime());
    }

    @Test
    public void rateUsOpensTheStoreAppElseItsWebPage() {
        // With nothing resolving the market URI, the web store page opens.
        NativeUtil.doRateUs();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.altenix.xvpiano"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.altenix.xvpiano"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.store";
        store.activityInfo.name = "Details";
        shadowOf(GameApp.appContext.getPackageManager()).addResolveInfoForIntent(market, store);
        NativeUtil.doRateUs();
        // Once an activity resolves the market intent, that intent is started instead.
        assertEquals(market.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void emailAndFeedback() {
        NativeUtil.sendEmail("friend@mail.example", "Hi", "Play with me");
        ShadowActivity.IntentForResult email = shadowOf(game).getNextStartedActivityForResult();
        // The email is started for a result with request code 2001, and the body goes into
        // EXTRA_TEXT.
        assertEquals(2001, email.requestCode);
        assertEquals("mailto:friend@mail.example", email.intent.getDataString());
        assertEquals("Play with me", email.intent.getStringExtra(Intent.EXTRA_TEXT));
        NativeUtil.showFeedback(false);
        assertEquals("mailto:support@xvpiano.example", shadowOf(game).getNextStartedActivity().getDataString());
        NativeUtil.showFeedback(true);
        // Passing true adds device details to the text, including the model and "Android".
        assertTrue(shadowOf(game).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL + ", Android"));
    }

    @Test
    public void toastTip() {
        NativeUtil.toastTip("Well played");
        // The toast is posted, so it shows only after the looper runs.
        idle();
        assertEquals("Well played", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsReachTheGameOnItsThread() {
        NativeUtil.onPayCallback(3);
        NativeUtil.onGetPriceCallback("$0.99");
        NativeUtil.onBackKeyClicked();
        assertEquals("", NativeUtil.doAction(10, ""));
        NativeUtil.onReportGameSerivesResult(true);
        // Nothing is recorded until the main looper runs; the calls are queued, not made at once.
        assertTrue(ShadowNativeUtil.calls.isEmpty());
        idle();
        // The calls arrive in order, and the result report sent before gameInitialised was set is
        // not among them.
        assertEquals("[payCallback 3, getPriceCallback $0.99, backKeyClicked]", ShadowNativeUtil.calls.toString());
        ShadowNativeUtil.gameInitialised = true;
        NativeUtil.onReportGameSerivesResult(true);
        idle();
        // Once the game is initialised, the report is delivered as the fourth recorded call.
        assertEquals("nativeReportGameSerivesResult true", ShadowNativeUtil.calls.get(3));
    }

    @Test
    public void gameServicesAnswerNotSignedIn() {
        ShadowNativeUtil.gameInitialised = true;
        assertFalse(NativeUtil.isSignedIn());
        NativeUtil.signIn();
        NativeUtil.gameServicesSignIn(true);
        NativeUtil.submitScore("board", 1.5f);
        NativeUtil.showLeaderboard("board");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // Four calls yield exactly two "false" results, which arrive after 20 ms.
        assertEquals("[nativeReportGameSerivesResult false, nativeReportGameSerivesResult false]", ShadowNativeUtil.calls.toString());
        assertFalse(NativeUtil.hasGoogleGame());
        assertTrue(NativeUtil.initGameCenter());
    }

    @Test
    public void restartSchedulesTheLauncherThenEndsTheProcess() {
        NativeUtil.restartApp();
        AlarmManager alarms = (AlarmManager) GameApp.appContext.getSystemService(Context.ALARM_SERVICE);
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch alarm targets AppActivity, and the process is then killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void processAndStorage() {
        assertTrue(ProcessChecker.isMainProcess());
        try {
            // In the main process, checkServiceProcess throws a RuntimeException.
            ProcessChecker.checkServiceProcess();
            fail();
        } catch (RuntimeException expected) {
        }
        assertTrue(new File(StorageDirs.getStoragePath(GameApp.appContext)).isDirectory());
    }

    @Test
    public void filesForTheGame() throws Exception {
        NativeUtil.getAssetManager().open("res/phonecfg.json").close();
        assertEquals(GameApp.appContext.getFilesDir().getAbsolutePath(), NativeUtil.getFilesDir());
        // The CD background file is share_CD_bg.jpg in the files directory.
        assertEquals(new File(NativeUtil.getFilesDir(), "share_CD_bg.jpg").getPath(), NativeUtil.getCDbgPath());
        assertTrue(NativeUtil.ShareMusicTrack("Canon", 80));
        assertEquals("Canon", ShareSettings.musicTrackName);
        // ShareMusicTrack returns true and stores the track name and the music-track flag in
        // ShareSettings.
        assertTrue(ShareSettings.isMusicTrackShare);
    }
}
