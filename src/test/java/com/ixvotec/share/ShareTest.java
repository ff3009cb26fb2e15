/*
 * Robolectric tests of the share flow, both from the share screen and from the game's own
 * NativeUtil entry points. They reuse the ShareScreenTest helpers. target() consumes the next
 * intent started for a result and names the app it was aimed at, while click() only peeks at that
 * intent, so a following target() still sees it. The tests cover each button's target, toasts for
 * a missing app or no network, how a share result reaches analytics, tab reports and the game, the
 * app order for screenshot shares, writing the share image, invite fallbacks, tab-report variants,
 * and the choice of cover URL.
 */
package com.ixvotec.share;

import static com.altenix.xvpiano.ui.ShareScreenTest.install;
import static com.altenix.xvpiano.ui.ShareScreenTest.open;
import static com.altenix.xvpiano.ui.ShareScreenTest.playSong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.altenix.xvpiano.ui.AppActivity;
import com.altenix.xvpiano.ui.ShareActivity;
import com.altenix.xvpiano.ui.ShareScreenTest;
import com.ixvotec.runtime.StorageDirs;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.PreferenceUtil;
import com.ixvotec.util.share.ShareSettings;

import java.io.File;
import java.util.Arrays;

import nativegame.ShadowNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    static final String FACEBOOK = "com.facebook.katana", MESSENGER = "com.facebook.orca", TWITTER = "com.twitter.android";

    /**
     * The app the share went to, or "chooser" for the system's.
     */
    static String target(Activity activity) {
        // getNextStartedActivityForResult removes the intent, so each started share is checked
        // only once.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        // A chooser is recognised by its action; any other share is named by its explicit package.
        return Intent.ACTION_CHOOSER.equals(started.intent.getAction()) ? "chooser" : started.intent.getPackage();
    }

    static Intent click(ShareActivity screen, int button) {
        screen.findViewById(button).performClick();
        // Peeking leaves the intent queued for target() or receiveResult.
        return shadowOf(screen).peekNextStartedActivityForResult().intent;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareScreenSendsToEachTarget() {
        AppActivity game = playSong(2);
        install(FACEBOOK);
        install(MESSENGER);
        install(TWITTER);
        ShareActivity screen = open(game);
        String text = click(screen, R.id.img_share_facebook).getStringExtra(Intent.EXTRA_TEXT);
        // The FACEBOOK button's text starts with the song sentence and ends with the share URL's
        // parameters platform=2 and style=2.
        assertTrue(text, text.startsWith("I just played Canon in D in XV Piano") && text.endsWith("&platform=2&style=2"));
        assertEquals(FACEBOOK, target(screen));
        screen.findViewById(R.id.img_share_messenger).performClick();
        assertEquals(MESSENGER, target(screen));
        // The TWITTER button's text carries the hashtag.
        assertTrue(click(screen, R.id.img_share_twitter).getStringExtra(Intent.EXTRA_TEXT).contains("#XVPiano"));
        assertEquals(TWITTER, target(screen));
        screen.findViewById(R.id.img_share_system).performClick();
        assertEquals("chooser", target(screen));
    }

    @Test
    public void missingAppOrNoNetworkGivesAToast() {
        AppActivity game = playSong(2);
        ShareActivity screen = open(game);
        screen.findViewById(R.id.img_share_twitter).performClick();
        // TWITTER is not installed, so nothing is started, and the app_not_found toast appears
        // once the looper runs.
        idle();
        assertNull(target(screen));
        assertEquals(game.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
        install(FACEBOOK);
        // With FACEBOOK installed but no network, the network toast is shown, and the game is told
        // platform 2 failed with "shareCallback 2 0".
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.img_share_facebook).performClick();
        idle();
        assertNull(target(screen));
        assertEquals(game.getString(R.string.share_fb_have_no_network), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowNativeUtil.calls.contains("shareCallback 2 0"));
    }

    /**
     * Shares from a new share screen to that button's app and answers with that result.
     */
    static ShareActivity shareAndAnswer(AppActivity game, int button, int resultCode) {
        ShareActivity screen = open(game);
        Intent share = click(screen, button);
        // Calls are cleared after the click, so the list holds only what the result handling
        // reports.
        ShadowNativeUtil.calls.clear();
        shadowOf(screen).receiveResult(share, resultCode, null);
        idle();
        return screen;
    }

    @Test
    public void shareResultReachesAnalyticsTabReportAndGame() {
        AppActivity game = playSong(2);
        install(FACEBOOK);
        install(MESSENGER);
        install(TWITTER);
        assertTrue(shareAndAnswer(game, R.id.img_share_facebook, Activity.RESULT_OK).isFinishing());
        // A FACEBOOK success reports two analytics events, then tab 300 and its variant 303, then
        // the game callback with 1.
        assertEquals(Arrays.asList("reportData at_fb_timeline_success", "reportData at_fb_timeline_success_2",
                "reportTabshowOfShare 300 0 3", "reportTabshowOfShare 303 0 3", "shareCallback 2 1"), ShadowNativeUtil.calls);
        assertTrue(shareAndAnswer(game, R.id.img_share_messenger, Activity.RESULT_CANCELED).isFinishing());
        // A MESSENGER cancel uses platform 3 and callback value 2, with the same tab reports.
        assertEquals(Arrays.asList("reportData at_fb_messenger_cancel", "reportData at_fb_messenger_cancel_2",
                "reportTabshowOfShare 300 0 4", "reportTabshowOfShare 303 0 4", "shareCallback 3 2"), ShadowNativeUtil.calls);
        assertTrue(shareAndAnswer(game, R.id.img_share_twitter, Activity.RESULT_OK).isFinishing());
        // A TWITTER success reaches only the game callback, with no analytics or tab reports.
        assertEquals(Arrays.asList("shareCallback 4 1"), ShadowNativeUtil.calls);
        // Facebook is installed, but no activity of it takes the share.
        ShareActivity screen = open(game);
        // With activity checks on, starting an intent that no activity resolves fails, so this
        // FACEBOOK share fails to launch.
        shadowOf(screen.getApplication()).checkActivities(true);
        ShadowNativeUtil.calls.clear();
        screen.findViewById(R.id.img_share_facebook).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // The failed launch reports the two failure events and "shareCallback 2 0", and closes the
        // screen.
        assertTrue(ShadowNativeUtil.calls.containsAll(Arrays.asList("reportData at_fb_timeline_faild", "reportData at_fb_timeline_faild_2", "shareCallback 2 0")));
    }

    @Test
    public void screenshotShareTakesTheFirstAppOfFacebookMessengerTwitter() {
        AppActivity game = playSong(2);
        ShareSettings.shareMode = 1;
        // shareMode 1 selects the screenshot share, and this call writes the share image first.
        NativeUtil.resultPageClickShare(1, 1);
        String image = new File(StorageDirs.getStoragePath(game), "share_temp/share.png").getPath();
        String[] installed = {TWITTER, MESSENGER, FACEBOOK};
        // Step 0 has nothing installed and uses the chooser. Each later step installs one more
        // app, and the newest one wins, so FACEBOOK beats MESSENGER and MESSENGER beats TWITTER.
        String[] expected = {"chooser", TWITTER, MESSENGER, FACEBOOK};
        for (int i = 0; i < expected.length; i++) {
            if (i > 0) {
                install(installed[i - 1]);
            }
            NativeUtil.socialShare("9876", "Canon in D", image, 2);
            Intent share = shadowOf(game).peekNextStartedActivityForResult().intent;
            assertEquals(expected[i], target(game));
            if (i == 0) {
                // The chooser wraps the real share intent in EXTRA_INTENT.
                share = share.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // The "2 stars" text comes from the score level 2 that playSong passes.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I got 2 stars on Canon in D"));
            assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("share_temp/share.png"));
        }
    }

    @Test
    public void resultPageShareWritesTheShareImage() {
        playSong(2);
        File image = new File(StorageDirs.getStoragePath(GameApp.appContext), "share_temp/share.png");
        // The arguments (1, 1) set shareScene to 1, a song result share.
        NativeUtil.resultPageClickShare(1, 1);
        assertTrue(image.length() > 0);
        assertEquals(1, ShareSettings.shareScene);
        // The image is deleted so that the next length check proves the second call wrote it
        // again.
        image.delete();
        NativeUtil.resultPageClickShare(2, 0);
        assertTrue(image.length() > 0);
        NativeUtil.resultPageClickShare();
        // The call without arguments leaves shareScene at 0, and each of the three calls reports
        // the same click event once.
        assertEquals(0, ShareSettings.shareScene);
        assertEquals(Arrays.asList("reportData clk_share_btn_result_pg", "reportData clk_share_btn_result_pg",
                "reportData clk_share_btn_result_pg"), ShadowNativeUtil.calls);
    }

    @Test
    public void invitesGoToFacebookElseMessengerElseTheChooser() {
        AppActivity game = playSong(2);
        NativeUtil.inviteFriendsAtSetting();
        // With no app installed, the settings invite goes to the chooser, and its inner intent's
        // text starts with invite_msg.
        Intent invite = shadowOf(game).peekNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith(game.getString(R.string.invite_msg)));
        assertEquals("chooser", target(game));
        NativeUtil.inviteFriendsAtMainPage();
        assertEquals("chooser", target(game));
        install(MESSENGER);
        NativeUtil.inviteFriendsAtMainPage();
        // With only MESSENGER installed, main-page invites go to it; once FACEBOOK is installed,
        // invites from settings, the main page and energyShare all go to FACEBOOK.
        assertEquals(MESSENGER, target(game));
        install(FACEBOOK);
        NativeUtil.inviteFriendsAtMainPage();
        assertEquals(FACEBOOK, target(game));
        NativeUtil.inviteFriendsAtSetting();
        assertEquals(FACEBOOK, target(game));
        NativeUtil.energyShare(1);
        assertEquals(FACEBOOK, target(game));
    }

    @Test
    public void shareTabReportsAndTheirVariants() {
        playSong(2);
        ShareSettings.shareMode = 0;
        // In shareMode 0 with the "abcd" certificate, tab 300 is followed by its variant 303.
        ShareHelper.getInstance().reportShareTab(300, 1, 2);
        ShareScreenTest.sign("0a");
        // With the "0a" certificate, tab 300 is followed by 304 and tab 400 by 401.
        ShareHelper.getInstance().reportShareTab(300, 1, 2);
        ShareHelper.getInstance().reportShareTab(400, 1, 2);
        ShareSettings.shareMode = 1;
        // In shareMode 1, tab 300 is followed by 350, while tab 400 is reported alone.
        ShareHelper.getInstance().reportShareTab(300, 1, 2);
        ShareHelper.getInstance().reportShareTab(400, 1, 2);
        assertEquals(Arrays.asList("reportTabshowOfShare 300 1 2", "reportTabshowOfShare 303 1 2",
                "reportTabshowOfShare 300 1 2", "reportTabshowOfShare 304 1 2",
                "reportTabshowOfShare 400 1 2", "reportTabshowOfShare 401 1 2",
                "reportTabshowOfShare 300 1 2", "reportTabshowOfShare 350 1 2",
                "reportTabshowOfShare 400 1 2"), ShadowNativeUtil.calls);
    }

    static String cover(int style) {
        ShareContent content = new ShareContent();
        // Configures the share content with 2 and the given style, and returns the cover URL it
        // chose.
        content.configure(2, style);
        return content.getImageUrl();
    }

    @Test
    public void shareContentChoosesItsCover() {
        playSong(2);
        String id = NativeUtil.getUUID();
        ShareSettings.shareMode = 1;
        // In shareMode 1, style 2 uses the screenshot path named by the device id.
        assertEquals("http://images.example/share/screenshot/" + id + ".jpg", cover(2));
        PreferenceUtil.putString("key_screenshot_url", "http://img.example/shot.jpg");
        // Style 5 uses the saved key_screenshot_url.
        assertEquals("http://img.example/shot.jpg", cover(5));
        ShareSettings.shareMode = 0;
        // In shareMode 0, style 2 falls back to the default cover.
        assertEquals("http://images.example/beta/tmp/003-1.jpg", cover(2));
        PreferenceUtil.putString("key_share_preview_image_url", "http://img.example/preview.jpg");
        // Style 5 uses the saved key_share_preview_image_url.
        assertEquals("http://img.example/preview.jpg", cover(5));
        ShareSettings.useShareBanner = true;
        // useShareBanner takes precedence and gives the banner path named by the device id.
        assertEquals("http://images.example/share/banner/" + id + ".jpg", cover(2));
        ShareSettings.useShareBanner = false;
        assertEquals("http://images.example/beta/tmp/001-1.png", cover(4));
        // The tab reports follow getTabForStyle: styles 2, 5 and 2 give 300, 400 and 300, each
        // followed by its variant, and the style 4 call adds none.
        assertEquals(Arrays.asList("reportData at_use_default_cover", "reportTabshowOfShare 300 0 5",
                "reportTabshowOfShare 303 0 5", "reportTabshowOfShare 400 0 6", "reportTabshowOfShare 401 0 6",
                "reportTabshowOfShare 300 0 6", "reportTabshowOfShare 303 0 6"), ShadowNativeUtil.calls);
    }
}
