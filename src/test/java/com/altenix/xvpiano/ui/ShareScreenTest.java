/*
 * Robolectric tests of ShareActivity, the screen the game opens to share a song's result. The
 * static helpers are also used by ShareTest. playSong resets the native shadow, sets the song,
 * score and score level that the shadow reports, forces shareMode to 0 and signs the app before
 * building AppActivity. open then calls NativeUtil.launchShareActivity and builds the screen from
 * the intent the game started. Delayed work on the main looper runs only when the tests advance
 * the clock with idleFor, so dialogs, tips and toasts are checked after explicit waits.
 */
package com.altenix.xvpiano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.altenix.xvpiano.ui.view.FloatDialog;
import com.altenix.xvpiano.ui.view.ScoreRankView;
import com.ixvotec.util.GameStats;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.PreferenceUtil;
import com.ixvotec.util.share.ShareSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import nativegame.ShadowNativeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    /**
     * The game started, its song played, with the app signed so that sharing is not blocked.
     */
    public static AppActivity playSong(int scoreLevel) {
        ShadowNativeUtil.reset();
        ShadowNativeUtil.songName = "Canon in D";
        ShadowNativeUtil.score = "9876";
        ShadowNativeUtil.scoreLevel = scoreLevel;
        // Forced to 0 so that the link-with-preview bucket is used whatever the cloud bucket would
        // give.
        ShareSettings.shareMode = 0;
        // Signing happens before the activity is built, so any check made while the game starts
        // already sees this certificate.
        sign("abcd");
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The app's signing certificate; the parity of its CRC32 blocks sharing when even ("0a").
     */
    public static void sign(String hex) {
        // Changes the package manager's own record of this app, replacing every signature with one
        // built from the hex string.
        shadowOf(GameApp.appContext.getPackageManager()).getInternalMutablePackageInfo(GameApp.appContext.getPackageName())
                .signatures = new Signature[] {new Signature(hex)};
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // A PackageInfo holding only the package name is enough for the app to count that package
        // as installed.
        shadowOf(GameApp.appContext.getPackageManager()).installPackage(info);
    }

    /**
     * Opens the share screen as the game does.
     */
    public static ShareActivity open(AppActivity game) {
        NativeUtil.launchShareActivity();
        // Reading the started intent removes it from the queue, so each open needs its own
        // launchShareActivity call.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    static void idleFor(long ms) {
        // Moves the main looper clock forward by ms and runs every task that falls due in that
        // time; idleFor(0) runs only tasks that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void notFirstVisit() {
        // playSong resets the shadow again, so this also covers tests that build the game
        // themselves.
        ShadowNativeUtil.reset();
    }

    @Test
    public void opensWithSongScoreAndBadge() {
        ShareActivity screen = open(playSong(2));
        assertEquals("Canon in D", ((TextView) screen.findViewById(R.id.txt_song_name)).getText().toString());
        assertEquals("9876", ((TextView) screen.findViewById(R.id.txt_game_score)).getText().toString());
        ScoreRankView rank = screen.findViewById(R.id.score_rank_view);
        // Score level 2 shows two icons, the first a star.
        assertEquals(2, rank.getChildCount());
        assertEquals(R.drawable.icon_star, shadowOf(((ImageView) rank.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // A new game and a new screen are built here; score level 6 shows three icons, the first a
        // crown.
        rank = open(playSong(6)).findViewById(R.id.score_rank_view);
        assertEquals(3, rank.getChildCount());
        assertEquals(R.drawable.icon_crown, shadowOf(((ImageView) rank.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineGivesAToastInstead() {
        AppActivity game = playSong(1);
        // With no active network, the launch request must produce a toast and no started activity.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NativeUtil.launchShareActivity();
        // The toast is posted to the main looper, so it exists only after this idle.
        idleFor(0);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(game.getString(R.string.share_fb_have_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockedModeHidesTheBarsUntilTheFloatDialogGoes() {
        AppActivity game = playSong(1);
        // The certificate is replaced after the game starts but before the screen opens, so the
        // screen starts in blocked mode with its bars hidden.
        sign("0a");
        ShareActivity screen = open(game);
        assertEquals(View.INVISIBLE, screen.bottomShareBar.getVisibility());
        assertEquals(View.INVISIBLE, screen.openGalleryButton.getVisibility());
        // The float dialog appears within two seconds of the screen opening.
        idleFor(2000);
        FloatDialog dialog = (FloatDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The package is installed only after the dialog is showing; the dialog's button still
        // sends the share to that package.
        install("com.facebook.katana");
        dialog.findViewById(R.id.img_share_bottom_facebook).performClick();
        assertEquals("com.facebook.katana", shadowOf(screen).getNextStartedActivityForResult().intent.getPackage());
        dialog.dismiss();
        // Dismissing alone does not restore the bars; they become visible only after the posted
        // work runs.
        idleFor(0);
        assertEquals(View.VISIBLE, screen.bottomShareBar.getVisibility());
        assertEquals(View.VISIBLE, screen.openCameraButton.getVisibility());
    }

    @Test
    public void firstVisitShowsTheTipOnce() {
        AppActivity game = playSong(1);
        // No frames: the tip's pulse and the CD's turn go on without end.
        ShadowChoreographer.setPaused(true);
        NativeUtil.launchShareActivity();
        ActivityController<ShareActivity> first = Robolectric.buildActivity(ShareActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The first-visit tip shows within 1.5 seconds.
        idleFor(1500);
        PopupWindow tip = first.get().tipPopup;
        assertTrue(tip.isShowing());
        assertEquals(game.getString(R.string.tip_one),
                ((TextView) tip.getContentView().findViewById(R.id.txt_popup_window_content)).getText().toString());
        // The first screen is fully destroyed before a second one opens. The second screen reports
        // no pending tip, so the tip appears only once.
        first.pause().stop().destroy();
        assertFalse(open(game).tipPending);
    }

    @Test
    public void cdTurnsOnceAndStopsWithTheScreen() {
        AppActivity game = playSong(1);
        // key_is_first_shared is stored as false before the screen opens, so the count below is
        // taken with that state.
        PreferenceUtil.putBoolean("key_is_first_shared", false);
        // No frames: the CD's turn and the buttons' pop-ins stay registered.
        ShadowChoreographer.setPaused(true);
        NativeUtil.launchShareActivity();
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The baseline counts every animator registered once the screen is set up.
        int running = AnimationHandler.getAnimationCount();
        screen.pause().resume();
        // Pausing and resuming must not register a second CD animation.
        assertEquals(running, AnimationHandler.getAnimationCount());
        screen.pause().stop().destroy();
        // Destroying the screen removes exactly one animator, the CD's turn, while the paused
        // pop-ins stay registered.
        assertEquals(running - 1, AnimationHandler.getAnimationCount());
    }

    @Test
    public void pickedOrTakenPictureBecomesTheCoverAndStays() throws Exception {
        AppActivity game = playSong(1);
        ShareActivity screen = open(game);
        screen.openGalleryButton.performClick();
        // The gallery button starts an ACTION_PICK on external images and expects a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File picture = new File(screen.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A real 64x64 PNG is written, so decoding the picked file produces an actual bitmap.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picked file is returned as a file URI, as a gallery app would return it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(new File(GameStats.getCDbgPath()).isFile());
        // The picture is saved to GameStats.getCDbgPath, and the game is told "true" with that
        // path as the last call.
        assertEquals("notifySelectImageResult true " + GameStats.getCDbgPath(), ShadowNativeUtil.calls.get(ShadowNativeUtil.calls.size() - 1));
        // A newly opened screen shows the saved cover as a BitmapDrawable, so the cover persists
        // across screens.
        assertTrue(((ImageView) open(game).findViewById(R.id.img_CD)).getDrawable() instanceof BitmapDrawable);

        screen.openCameraButton.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled camera result notifies the game with "false" and a null path.
        assertEquals("notifySelectImageResult false null", ShadowNativeUtil.calls.get(ShadowNativeUtil.calls.size() - 1));
    }

    @Test
    public void closeButtonReportsItsTab() {
        ShareActivity screen = open(playSong(1));
        // Calls recorded while the screen opened are cleared, so index 0 is the first call caused
        // by the click.
        ShadowNativeUtil.calls.clear();
        screen.findViewById(R.id.img_btn_close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("reportData clk_quit_chg_cd_cover_pg", ShadowNativeUtil.calls.get(0));
        // After the quit event, tab 300 is reported and then its variant 303, with the same two
        // further values each time.
        assertEquals("reportTabshowOfShare 300 3003 2", ShadowNativeUtil.calls.get(1));
        assertEquals("reportTabshowOfShare 303 3003 2", ShadowNativeUtil.calls.get(2));
    }
}
