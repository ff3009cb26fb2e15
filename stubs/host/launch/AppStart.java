// The app's start on this host, where Robolectric stands for Android: GameApp comes from the
// manifest, AppActivity is launched as the launcher does, the game's native library is the
// nativegame stand-in and the config server the cloudstub one. Run by the README's start command.
package launch;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.ui.AppActivity;
import com.ixvotec.runtime.ProcessChecker;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.PreferenceUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import cloudstub.CloudConfigServer;
import nativegame.ShadowNativeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowNativeUtil.reset();
        ShadowNativeUtil.songName = "Canon in D";
        ShadowNativeUtil.score = "9876";
        ShadowNativeUtil.scoreLevel = 2;
        ShadowNativeUtil.gameInitialised = true;
        Intent launcher = GameApp.appContext.getPackageManager().getLaunchIntentForPackage(GameApp.appContext.getPackageName());
        AppActivity game = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
        System.out.println("app: " + GameApp.appContext.getClass().getName()
                + (ProcessChecker.isMainProcess() ? ", main process" : ", service process"));
        System.out.println("launched: " + launcher.getComponent().getShortClassName()
                + (game == AppActivity.getInstance() && !game.isFinishing() ? ", resumed" : ", not up"));
        System.out.println("game: " + NativeUtil.getSongName() + ", score " + NativeUtil.getScore()
                + ", initialised " + NativeUtil.gameInit());
        System.out.println("device: " + NativeUtil.getBrand() + " " + NativeUtil.getModel() + ", Android " + NativeUtil.getOSVersion()
                + ", language " + NativeUtil.getLanguageCode() + ", version " + NativeUtil.getVersionName());

        HttpServer server = CloudConfigServer.start(0, new File("stubs/cloud-config"));
        PreferenceUtil.putString("key_cloud_config_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        NativeUtil.onCLanguage();
        long end = System.currentTimeMillis() + 10000;
        while (NativeUtil.getData(2, "section_common").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server.stop(0);
        System.out.println("cloud config: " + NativeUtil.getData(2, "section_common")
                + ", phone config version " + NativeUtil.getPhoneCfgVer(NativeUtil.getPhoneCfg()));
        game.signIn();
        // Unlike Android, where the main looper runs by itself, Robolectric runs tasks posted to
        // it only when it is idled, so work that signIn posts to the main thread runs here, before
        // calls is printed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("sent to the game: " + ShadowNativeUtil.calls);
        assertTrue(game == AppActivity.getInstance());
    }
}
