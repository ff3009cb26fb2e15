/*
 * Chains the photo-button pulses of ShareActivity: when one button's pulse ends, the other button
 * starts a new pulse, but only while the activity's tipPending flag is true. The start, repeat and
 * cancel callbacks do nothing.
 */
package com.altenix.xvpiano.ui;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.View;

import com.altenix.xvpiano.R;

@TargetApi(11)
class ShareAnimationListener implements Animator.AnimatorListener {
    /**
     * Kept so the pulse can read tipPending and reach both photo buttons each time it ends.
     */
    final ShareActivity shareActivity;

    private View view;

    public ShareAnimationListener(ShareActivity activity, View v) {
        this.shareActivity = activity;
        this.view = v;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        // The switch uses the view id to choose which button pulses next. Any other view ends the
        // chain at once.
        if (this.view != null) {
            switch (this.view.getId()) {
                case R.id.img_open_gallery:
                    // Gallery ended, so pulse the camera next. This ping-pong repeats until a
                    // photo button is clicked or the screen is destroyed.
                    if (this.shareActivity.tipPending) {
                        this.shareActivity.pulseView(this.shareActivity.openCameraButton);
                        return;
                    }
                    return;
                case R.id.img_open_camera:
                    if (this.shareActivity.tipPending) {
                        this.shareActivity.pulseView(this.shareActivity.openGalleryButton);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animation) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
    }
}
