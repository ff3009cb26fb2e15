/*
 * Runs the post-game share screen. It shows the song name, the score, a rank badge and a spinning
 * CD cover that the player can replace from the gallery or camera, plus buttons that pass a
 * numbered share type to ShareHelper. A main-thread Handler runs the timed steps: message 1 shows
 * the first tip, 2 the second tip, 3 and 4 close a tip after 5 s, and 5 swaps the loading toast
 * for a FloatDialog when sharing is blocked. The flags isFirstShared, tipShown, tipPending and
 * shareBlocked pick which of these steps run. ShareAnimationListener reads tipPending to keep the
 * photo buttons pulsing.
 */
package com.altenix.xvpiano.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotec.share.ShareCallback;
import com.ixvotec.share.ShareContent;
import com.ixvotec.share.ShareHelper;
import com.ixvotec.util.CoverImagePicker;
import com.ixvotec.util.DebugLogger;
import com.ixvotec.util.GameSession;
import com.ixvotec.util.GameStats;
import com.ixvotec.util.ImageLoadListener;
import com.ixvotec.util.IoUtils;
import com.ixvotec.util.LocaleSetup;
import com.ixvotec.util.LogUtil;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.PreferenceUtil;
import com.ixvotec.util.ShareButtonAnimation;
import com.ixvotec.util.share.AnalyticsTracker;
import com.ixvotec.util.share.ShareSettings;
import com.stats.agent.core.SessionTracker;
import com.altenix.xvpiano.R;
import com.altenix.xvpiano.ui.view.CircularImageView;
import com.altenix.xvpiano.ui.view.DismissListener;
import com.altenix.xvpiano.ui.view.FloatDialog;
import com.altenix.xvpiano.ui.view.ScoreRankView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ShareActivity extends Activity implements View.OnClickListener, ShareCallback, ImageLoadListener {
    private static final String TAG = "ShareActivity";
    LinearLayout bottomShareBar;
    private CircularImageView cdImage;
    private TextView gameScoreView;
    ImageView facebookButton;
    ImageView messengerButton;
    ImageView twitterButton;
    private ImageView closeButton;
    ImageView openGalleryButton;
    ImageView openCameraButton;
    private ScoreRankView scoreRankView;
    private TextView songNameView;
    private String songName;
    ImageView systemShareButton;
    View rootView;
    private static final String share_cd_bg_file_name = "share_CD_bg.jpg";
    private Typeface typeface = null;
    /**
     * True only when the saved preference says no share has happened yet and ShareHelper reports
     * bucket zero. A CD click clears it, and onDestroy writes the preference as false while it is
     * still true.
     */
    private boolean isFirstShared = false;
    private CoverImagePicker coverPicker = null;
    PopupWindow tipPopup = null;
    private ObjectAnimator spinAnimator = null;
    /**
     * Read by ShareAnimationListener after each pulse to decide whether to pulse the other photo
     * button. Set when tip 1 is scheduled; cleared by a gallery or camera click and by onDestroy.
     */
    boolean tipPending = false;
    /**
     * Set once tip 1 appears. After that, startIntroAnimation spins the CD instead of rescheduling
     * the tip, and onImageLoaded may post tip 2.
     */
    boolean tipShown = false;
    /**
     * While true, the share bar and photo buttons are hidden and the photo, CD and close clicks
     * return at once; closing the float dialog clears it.
     */
    boolean shareBlocked = false;
    FloatDialog floatDialog = null;
    Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // Message 5 is handled before the version check, so it runs on every API level. The
            // dialog and its dismiss listener are built once and reused by later resumes.
            if (msg.what == 5) {
                ((Toast) msg.obj).cancel();
                if (ShareActivity.this.floatDialog == null) {
                    ShareActivity.this.floatDialog = new FloatDialog(ShareActivity.this, ShareActivity.this);
                    ShareActivity.this.floatDialog.setDismissListener(new DismissListener() {
                        @Override // com.altenix.xvpiano.ui.view.DismissListener
                        public void onDismiss() {
                            LogUtil.info(ShareActivity.TAG, "Float dialog dismiss");
                            // Undoes the blocked state from initViews: it restores the hidden
                            // controls and immersive mode, then starts the normal intro.
                            ShareActivity.this.shareBlocked = false;
                            ShareActivity.this.setImmersiveMode(ShareActivity.this.rootView);
                            ShareActivity.this.bottomShareBar.setVisibility(View.VISIBLE);
                            ShareActivity.this.openCameraButton.setVisibility(View.VISIBLE);
                            ShareActivity.this.openGalleryButton.setVisibility(View.VISIBLE);
                            ShareActivity.this.startIntroAnimation();
                        }
                    });
                }
                ShareActivity.this.floatDialog.show();
            }
            // Tips 1 to 4 use property animators and are skipped below API 11.
            if (Build.VERSION.SDK_INT >= 11) {
                if (msg.what == 1) {
                    View contentView = LayoutInflater.from(ShareActivity.this).inflate(R.layout.pop_up_from_right, null);
                    String tipText = ShareActivity.this.getString(R.string.tip_one);
                    ShareActivity.this.showTipPopup(contentView, tipText);
                    ShareActivity.this.pulseView(ShareActivity.this.openGalleryButton);
                    int[] location = new int[2];
                    ShareActivity.this.openCameraButton.getLocationOnScreen(location);
                    // Puts the tip left of the camera button and above it. With the camera at
                    // (600, 1500), buttons 120 px wide and tall, and 15 dp = 45 px, 10 dp = 30 px:
                    // x = 600 - 120 - 45 = 435 and y = 1500 - 30 - 120 = 1350.
                    int x = (location[0] - ShareActivity.this.openGalleryButton.getWidth()) - LocaleSetup.dpToPx(15);
                    int y = (location[1] - LocaleSetup.dpToPx(10)) - ShareActivity.this.openCameraButton.getHeight();
                    // x and y are absolute screen offsets from the top-left corner.
                    ShareActivity.this.tipPopup.showAtLocation(ShareActivity.this.openGalleryButton, Gravity.TOP | Gravity.LEFT, x, y);
                    // Schedules message 3 to close this tip after 5 s.
                    ShareActivity.this.handler.sendEmptyMessageDelayed(3, 5000L);
                    ShareActivity.this.tipShown = true;
                } else if (msg.what == 2) {
                    View contentView = LayoutInflater.from(ShareActivity.this).inflate(R.layout.pop_up_from_right, null);
                    String tipText = ShareActivity.this.getString(R.string.tip_two);
                    ShareActivity.this.showTipPopup(contentView, tipText);
                    int x = LocaleSetup.dpToPx(20);
                    int y = LocaleSetup.dpToPx(100);
                    // y lifts the tip 100dp off the bottom edge.
                    ShareActivity.this.tipPopup.showAtLocation(ShareActivity.this.facebookButton, Gravity.BOTTOM | Gravity.LEFT, x, y);
                    // Schedules message 4 to close the second tip after 5 s.
                    ShareActivity.this.handler.sendEmptyMessageDelayed(4, 5000L);
                    ImageView[] shareButtons = {ShareActivity.this.facebookButton, ShareActivity.this.messengerButton, ShareActivity.this.twitterButton, ShareActivity.this.systemShareButton};
                    ShareActivity.this.animateShareButtons(shareButtons);
                } else if (msg.what == 3) {
                    // Messages 3 and 4 both close whatever tip is showing. The isShowing check
                    // covers a tip already closed by onPause or replaced by showTipPopup.
                    if (ShareActivity.this.tipPopup != null && ShareActivity.this.tipPopup.isShowing()) {
                        ShareActivity.this.tipPopup.dismiss();
                        ShareActivity.this.tipPopup = null;
                    }
                } else if (msg.what == 4 && ShareActivity.this.tipPopup != null && ShareActivity.this.tipPopup.isShowing()) {
                    ShareActivity.this.tipPopup.dismiss();
                    ShareActivity.this.tipPopup = null;
                }
            }
        }
    };

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept for setting immersive mode and the background later.
        this.rootView = LayoutInflater.from(this).inflate(R.layout.activity_share, null);
        setContentView(this.rootView);
        this.songName = ShareSettings.songName;
        // Both conditions must hold for the first-share tips to run.
        this.isFirstShared = PreferenceUtil.getBoolean("key_is_first_shared", true) && ShareHelper.getInstance().isBucketZero();
        this.shareBlocked = isShareBlocked();
        initViews();
        ShareHelper.getInstance().setShareCallback(this);
        Cocos2dxHelper.init(this);
        GameSession.getInstance().enter(ShareSettings.backgroundName);
        GameSession.getInstance().start();
        AnalyticsTracker.getInstance().reportEvent("active_share_activity");
        // Uses the top four fifths of a home-screen asset as the background. If decoding fails,
        // the bitmap is null.
        this.rootView.setBackgroundDrawable(new BitmapDrawable(getResources(), loadBackgroundBitmap()));
    }

    private boolean isShareBlocked() {
        return ShareHelper.getInstance().isSignatureEven();
    }

    public static void launch(Context context) {
        LogUtil.info(TAG, "invokeActivity");
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }


    private void initViews() {
        // Views must be bound here, in onCreate, before onResume and the Handler touch them.
        this.gameScoreView = findViewById(R.id.txt_game_score);
        this.songNameView = findViewById(R.id.txt_song_name);
        this.songNameView.setText(this.songName);
        applyFont(this.songNameView);
        applyFont(this.gameScoreView);
        this.gameScoreView.setText(ShareSettings.score);
        this.bottomShareBar = findViewById(R.id.layout_bottom_share_bar);
        this.facebookButton = findViewById(R.id.img_share_facebook);
        this.messengerButton = findViewById(R.id.img_share_messenger);
        this.systemShareButton = findViewById(R.id.img_share_system);
        this.twitterButton = findViewById(R.id.img_share_twitter);
        this.openCameraButton = findViewById(R.id.img_open_camera);
        this.openGalleryButton = findViewById(R.id.img_open_gallery);
        this.cdImage = findViewById(R.id.img_CD);
        this.closeButton = findViewById(R.id.img_btn_close);
        this.scoreRankView = findViewById(R.id.score_rank_view);
        // Maps the last score to a badge. Values below 4 get a star with level value % 4 (2 gives
        // star 2). Values of 4 and up get a crown with level value - 3 (6 gives crown 3).
        int rankLevel = getRankLevel();
        boolean useStar = rankLevel < 4;
        if (useStar) {
            rankLevel %= 4;
        } else {
            rankLevel -= 3;
        }
        int badgeIcon = useStar ? R.drawable.icon_star : R.drawable.icon_crown;
        this.scoreRankView.setRank(badgeIcon, rankLevel);
        this.systemShareButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.messengerButton.setOnClickListener(this);
        this.twitterButton.setOnClickListener(this);
        this.cdImage.setOnClickListener(this);
        this.openGalleryButton.setOnClickListener(this);
        this.openCameraButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // Blocked screens start with the sharing controls hidden; the float dialog's dismiss
        // listener shows them again.
        if (this.shareBlocked) {
            this.bottomShareBar.setVisibility(View.INVISIBLE);
            this.openCameraButton.setVisibility(View.INVISIBLE);
            this.openGalleryButton.setVisibility(View.INVISIBLE);
        }
    }

    private void applyFont(TextView textView) {
        // The font asset is loaded once and cached. If loading fails, the field stays null, the
        // text keeps its default font, and the next call tries again.
        if (this.typeface == null) {
            try {
                this.typeface = Typeface.createFromAsset(getAssets(), "fonts/Futura condensed.ttf");
            } catch (RuntimeException e) {
                LogUtil.error(TAG, e.getMessage());
                this.typeface = null;
            }
        }
        if (this.typeface != null) {
            textView.setTypeface(this.typeface);
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        setImmersiveMode(this.rootView);
        showCdImage();
        loadCdBackground();

        SessionTracker.onActivityResume(this);

        LogUtil.info(TAG, "onResume");
        DebugLogger.log("ShareActivity onResume ", this);
        if (!this.shareBlocked) {
            startIntroAnimation();
        } else {
            showLoadingToast();
        }
        GameSession.getInstance().resume();
    }

    final void startIntroAnimation() {
        // On a first share, tip 1 is delayed by 1.5 s and the spin is skipped. onImageLoaded
        // starts the spin after the player picks a cover.
        if (this.isFirstShared && !this.tipShown) {
            this.tipPending = true;
            this.handler.sendEmptyMessageDelayed(1, 1500L);
            return;
        }
        if (Build.VERSION.SDK_INT > 10) {
            spinView(this.cdImage);
            // Once tip 1 has been shown, the share-button animation is left to message 2 instead.
            if (!this.tipShown) {
                ImageView[] shareButtons = {this.facebookButton, this.messengerButton, this.twitterButton, this.systemShareButton};
                animateShareButtons(shareButtons);
            }
        }
    }

    private void showLoadingToast() {
        // Message 5 cancels the toast after 2 s and opens the float dialog.
        Toast t = Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_LONG);
        t.show();
        Message msg = Message.obtain();
        msg.what = 5;
        msg.obj = t;
        this.handler.sendMessageDelayed(msg, 2000L);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        SessionTracker.onActivityPause(this);

        DebugLogger.log("ShareActivity onPause", this);
        // Drops pending tips, auto-closes and the toast-to-dialog step so none fires on a paused
        // screen. The popup is closed, but its field keeps the reference.
        this.handler.removeCallbacksAndMessages(null);
        if (this.tipPopup != null && this.tipPopup.isShowing()) {
            this.tipPopup.dismiss();
        }
        GameSession.getInstance().pause();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        LogUtil.info(TAG, "onStop");
    }

    private void loadCdBackground() {
        // Loads a saved cover from app-private storage; if no file exists, the CD keeps its layout
        // image.
        File file = getFileStreamPath(share_cd_bg_file_name);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            this.cdImage.setImageDrawable(drawable);
        }
    }

    private void showCdImage() {
        this.cdImage.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Stays -1 for the photo, CD and close cases, so the share call at the end runs only for
        // the share buttons.
        int shareType = -1;
        switch (v.getId()) {
            case R.id.img_open_gallery:
                if (!this.shareBlocked) {
                    this.tipPending = false;
                    initCoverPicker();
                    this.coverPicker.openGallery();
                    break;
                } else {
                    return;
                }
            case R.id.img_open_camera:
                if (!this.shareBlocked) {
                    this.tipPending = false;
                    initCoverPicker();
                    this.coverPicker.openCamera();
                    break;
                } else {
                    return;
                }
            // The bottom-bar ids and the main ids map to the same share types: 4, 3, 2 and 5.
            case R.id.img_share_bottom_twitter:
            case R.id.img_share_twitter:
                shareType = 4;
                break;
            case R.id.img_share_bottom_messenger:
            case R.id.img_share_messenger:
                shareType = 3;
                break;
            case R.id.img_share_bottom_facebook:
            case R.id.img_share_facebook:
                shareType = 2;
                break;
            case R.id.img_share_bottom_system:
            case R.id.img_share_system:
                shareType = 5;
                break;
            case R.id.img_CD:
                if (!this.shareBlocked) {
                    initCoverPicker();
                    this.coverPicker.openGallery();
                    // Clearing the flag stops onImageLoaded from posting tip 2 and stops onDestroy
                    // from writing the preference.
                    this.isFirstShared = false;
                    break;
                } else {
                    return;
                }
            case R.id.img_btn_close:
                if (!this.shareBlocked) {
                    AnalyticsTracker.getInstance().reportEvent("clk_quit_chg_cd_cover_pg");
                    // closeMode 2 gives code 5. Mode 1 or any other value leaves code 2, which
                    // getTabForStyle turns into the reported tab.
                    int eventCode = 2;
                    switch (ShareSettings.closeMode) {
                        case 1:
                            eventCode = 2;
                            break;
                        case 2:
                            eventCode = 5;
                            break;
                    }
                    ShareHelper.getInstance().reportShareTab(AnalyticsTracker.getTabForStyle(eventCode), 3003, 2);
                    finish();
                    break;
                } else {
                    return;
                }
        }
        if (shareType > 0) {
            // Registers this activity again in case another caller replaced the callback since
            // onCreate, so onShareReady receives the content.
            ShareHelper.getInstance().setShareCallback(this);
            // The score shared comes from NativeUtil, not the ShareSettings.score text shown on
            // screen.
            String scoreStr = NativeUtil.getScore();
            ShareHelper.getInstance().share(scoreStr, this.songName, null, shareType);
        }
    }

    private void initCoverPicker() {
        // One picker is created lazily and reused. Its listener is this activity, so picked images
        // arrive in onImageLoaded.
        if (this.coverPicker == null) {
            this.coverPicker = new CoverImagePicker(this);
            this.coverPicker.setListener(this);
        }
    }

    @Override // com.ixvotec.share.ShareCallback
    public void onShareReady(ShareContent shareContent) {
        // Hands the prepared content back to ShareHelper, with this activity as the context that
        // sends it.
        ShareHelper.getInstance().dispatchShare(this, shareContent);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        // coverPicker exists only after a gallery, camera or CD click, so results before then go
        // to ShareHelper alone.
        if (this.coverPicker != null) {
            this.coverPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // Unregisters so ShareHelper holds no callback to a destroyed activity.
        ShareHelper.getInstance().setShareCallback(null);
        ShareHelper.getInstance().clearActivityResults();
        if (this.isFirstShared) {
            // Stops the first-share tips from showing on later visits.
            PreferenceUtil.putBoolean("key_is_first_shared", false);
        }
        this.shareBlocked = false;
        this.coverPicker = null;
        // Ends the tip's pulse after its current run, as a photo button click does.
        this.tipPending = false;
        if (this.spinAnimator != null) {
            // The spin repeats forever, so it is stopped here.
            this.spinAnimator.cancel();
        }
    }

    @Override // com.ixvotec.util.ImageLoadListener
    public void onImageLoaded(boolean success, String path) {
        // The cover is replaced only on success with a non-empty path.
        if (success && !TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, null);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            this.cdImage.setImageDrawable(drawable);
        }
        // Runs whether or not loading succeeded. In a first share after tip 1, tip 2 follows after
        // 0.5 s and the CD starts spinning.
        if (this.isFirstShared && this.tipShown) {
            this.handler.sendEmptyMessageDelayed(2, 500L);
            if (Build.VERSION.SDK_INT > 10) {
                spinView(this.cdImage);
            }
        }
    }

    private int getRankLevel() {
        return GameStats.getLastScore();
    }

    void showTipPopup(View contentView, String text) {
        // Any earlier tip is closed and replaced. The new popup is not shown here; callers place
        // it with showAtLocation.
        if (this.tipPopup != null) {
            if (this.tipPopup.isShowing()) {
                this.tipPopup.dismiss();
            }
            this.tipPopup = null;
        }
        this.tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.tipPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        TextView tipText = contentView.findViewById(R.id.txt_popup_window_content);
        tipText.setText(text);
        applyFont(tipText);
    }

    @TargetApi(11)
    void pulseView(View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            AnimatorSet scaleSet = new AnimatorSet();
            // Alpha goes 1 to 0.6 to 1 and scale 1 to 1.1 to 1. The set's 1.5 s duration applies
            // to each animator, and one repeat makes a pulse last 3 s.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.6f, 1.0f);
            alphaAnimator.setRepeatCount(1);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f);
            scaleAnimatorX.setRepeatCount(1);
            scaleAnimatorX.setRepeatMode(ValueAnimator.RESTART);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f);
            scaleAnimatorY.setRepeatCount(1);
            scaleAnimatorY.setRepeatMode(ValueAnimator.RESTART);
            scaleSet.setDuration(1500L);
            scaleSet.playTogether(alphaAnimator, scaleAnimatorX, scaleAnimatorY);
            // When the pulse ends, the listener starts the other photo button's pulse while
            // tipPending stays true.
            scaleSet.addListener(new ShareAnimationListener(this, view));
            scaleSet.start();
        }
    }


    @TargetApi(11)
    private void spinView(View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            // Cancels the previous spin so two rotation animators never drive the CD at once.
            if (this.spinAnimator != null) {
                this.spinAnimator.cancel();
            }
            this.spinAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 360.0f);
            this.spinAnimator.setDuration(15000L);
            this.spinAnimator.setRepeatMode(ValueAnimator.RESTART);
            // The CD turns once every 15 s, at constant speed, until the next spin replaces it or
            // the screen is destroyed.
            this.spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.spinAnimator.setInterpolator(new LinearInterpolator());
            this.spinAnimator.start();
        }
    }

    void animateShareButtons(ImageView[] shareButtons) {
        if (Build.VERSION.SDK_INT >= 11) {
            // The divisor is length - (length - 3) = 3 for any length, so step is 1500 / 9 = 166
            // ms. With the usual four buttons, extraButtons is 1.
            int extraButtons = shareButtons.length - 3;
            int step = 1500 / ((shareButtons.length - extraButtons) * 3);
            ShareButtonAnimation[] animators = new ShareButtonAnimation[shareButtons.length];
            for (int index = 0; index < shareButtons.length; index++) {
                // Each button gets the same 1500 ms duration and 0.5 value, its own index and the
                // shared step.
                animators[index] = new ShareButtonAnimation(shareButtons[index], 1500, index, step, 0.5f);
            }
            for (ShareButtonAnimation anim : animators) {
                anim.start();
            }
        }
    }

    private Bitmap loadBackgroundBitmap() {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            try {
                AssetManager assets = getAssets();
                inputStream = assets.open("res/UI/UIHome/UIHomeBg.png");
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);
                // Decodes only the top four fifths of the image: a 1920-row image gives rows 0 to
                // 1535.
                int h = (decoder.getHeight() * 4) / 5;
                Rect rect = new Rect(0, 0, decoder.getWidth(), h);
                BitmapFactory.Options options = new BitmapFactory.Options();
                bitmap = decoder.decodeRegion(rect, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        } finally {
            // The stream is closed on success and failure alike; after an IOException the method
            // returns null.
            IoUtils.close(inputStream);
        }
    }

    final void setImmersiveMode(View rootView) {
        // Hides the status and navigation bars in sticky immersive mode. It is reapplied in
        // onResume and when the float dialog closes.
        if (Build.VERSION.SDK_INT > 10) {
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            rootView.setSystemUiVisibility(flags);
        }
    }
}
