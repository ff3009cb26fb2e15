/*
 * Robolectric tests of how the game activity starts and how system callbacks reach the game.
 * launch() clears the native shadow's recorded calls and builds AppActivity from a launcher
 * intent. The tests check three things: that the saved language is restored when the Application's
 * onCreate runs again, that the back key and an email result both reach the game, and that a
 * result delivered to the game activity reaches a listener registered with ShareHelper.
 */
package com.altenix.xvpiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.altenix.xvpiano.ui.AppActivity;
import com.ixvotec.share.ActivityResultListener;
import com.ixvotec.share.ShareHelper;
import com.ixvotec.util.NativeUtil;

import java.util.Locale;

import nativegame.ShadowNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static AppActivity launch() {
        // Resetting first means ShadowNativeUtil.calls holds only what this test causes.
        ShadowNativeUtil.reset();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), AppActivity.class.getName());
        return Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
    }

    @Test
    public void appStartsAndRestoresTheSavedLanguage() {
        AppActivity activity = launch();
        assertTrue(GameApp.appContext instanceof GameApp);
        assertEquals(activity, AppActivity.getInstance());

        NativeUtil.setLanguage("fr", "FR");
        // The default locale is set to US after saving "fr", so that getting "fr" back after
        // onCreate proves the saved preference was restored and the default was not used.
        Locale.setDefault(Locale.US);
        ((GameApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("fr", NativeUtil.getLanguageCode());
        assertEquals("FR", NativeUtil.getCountryCode());
    }

    @Test
    public void backKeyAndEmailResultReachTheGame() {
        AppActivity activity = launch();
        // The back key is pressed before the email is sent, yet the expected list below records it
        // last.
        activity.onBackPressed();
        NativeUtil.sendEmail("a@b.example", "title", "body");
        Intent email = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The email intent is handed back as cancelled; RESULT_CANCELED is 0, which appears as
        // "sendEmailCallback 0".
        shadowOf(activity).receiveResult(email, Activity.RESULT_CANCELED, null);
        // Neither call is recorded until the main looper runs its posted tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[sendEmailCallback 0, backKeyClicked]", ShadowNativeUtil.calls.toString());
    }

    @Test
    public void shareResultAtTheGameActivityReachesTheShareAction() {
        AppActivity activity = launch();
        final int[] seen = new int[2];
        ShareHelper.getInstance().registerActivityResult(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                seen[0] = requestCode;
                seen[1] = resultCode;
            }
        });
        // 4003 is an arbitrary request code, and the listener must receive it unchanged together
        // with RESULT_OK.
        activity.startActivityForResult(new Intent(Intent.ACTION_SEND), 4003);
        // The intent the activity just started is returned as the result, which reaches the
        // activity's onActivityResult.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(4003, seen[0]);
        assertEquals(Activity.RESULT_OK, seen[1]);
    }
}
