/*
 * Hosts the game engine's activity and keeps the latest instance in a static field, reachable
 * through getInstance. Activity results go first to the share helper, and the result of the email
 * request is also passed to the game. The back key is handed to the game instead of closing the
 * activity.
 */
package com.altenix.xvpiano.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixvotec.share.ShareHelper;
import com.ixvotec.util.NativeUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.gameservices.GameServicesSignIn;

/**
 * The launcher: the cocos2d-x activity that hosts the game.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final int REQUEST_SEND_EMAIL = 2001;
    private static AppActivity instance = null;
    public static boolean hasGameServices = false;
    private boolean signedIn = false;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and never cleared, so getInstance returns null before the first onCreate.
        instance = this;
    }

    /**
     * Whether the game services are signed in.
     */
    public boolean isSignedIn() {
        return this.signedIn;
    }

    /**
     * Starts the game-services sign-in; its result is reported to the game.
     */
    public void signIn() {
        this.signedIn = GameServicesSignIn.signIn(this);
        NativeUtil.onReportGameSerivesResult(this.signedIn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND_EMAIL) {
            NativeUtil.sendEmailCallback(resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself.
        NativeUtil.onBackKeyClicked();
    }
}
