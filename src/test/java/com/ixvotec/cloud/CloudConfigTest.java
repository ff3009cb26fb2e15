/*
 * Robolectric tests of the cloud configuration read through NativeUtil. They run against a local
 * HTTP stub that is started once per class and serves files from stubs/cloud-config. Before each
 * test the config URL preference is pointed at the stub's port. useLanguage switches the language
 * as the game does, then polls until section_common's language value matches, so later reads see
 * that language's config. The tests cover typed lookups with defaults, the phone config that takes
 * the cloud copy only when it is newer, and the share A/B bucket derived from the Android id and
 * the cloud percentage.
 */
package com.ixvotec.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.altenix.xvpiano.GameApp;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.PreferenceUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import cloudstub.CloudConfigServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which pointAtServer reads back from the
        // server's address.
        server = CloudConfigServer.start(0, new File("stubs/cloud-config"));
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void pointAtServer() {
        // Rewritten before every test, because the port is known only after the server starts.
        PreferenceUtil.putString("key_cloud_config_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
    }

    /**
     * Sets the language as the game does and waits for the config of that language.
     */
    static void useLanguage(String language) throws InterruptedException {
        NativeUtil.setLanguage(language, "");
        NativeUtil.onCLanguage();
        // Polls every 20 ms for up to 10 seconds, then fails with a message naming the language.
        long end = System.currentTimeMillis() + 10000;
        while (!NativeUtil.getStringValue(2, "section_common", "language", "").equals(language)) {
            assertTrue("no config for " + language, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void cloudValuesOfTheLanguageAndTheirDefaults() throws Exception {
        useLanguage("en");
        assertEquals(1, NativeUtil.getIntValue(2, "section_common", "test_group", 0));
        assertEquals(2L, NativeUtil.getLongValue(2, "section_common", "phone_cfg_version", 0L));
        assertEquals(10.0, NativeUtil.getDoubleValue(2, "section_probability", "h5_share_probability", 0), 0);
        assertEquals("dflt", NativeUtil.getStringValue(2, "section_common", "missing", "dflt"));
        assertEquals(true, NativeUtil.getBooleanValue(2, "section_missing", "flag", true));
        // The same section and key read with 3 as the first argument returns the default 7,
        // although reading with 2 gives 1.
        assertEquals(7, NativeUtil.getIntValue(3, "section_common", "test_group", 7));
        // A missing section returns an empty string.
        assertEquals("", NativeUtil.getData(2, "section_missing"));
        useLanguage("fr");
        // After switching to "fr", test_group reads 0 rather than the default 5, so the French
        // config holds 0.
        assertEquals(0, NativeUtil.getIntValue(2, "section_common", "test_group", 5));
    }

    @Test
    public void phoneConfigTakesTheCloudCopyOnlyWhenNewer() throws Exception {
        useLanguage("en");
        assertEquals(2, NativeUtil.getPhoneCfgVer(NativeUtil.getPhoneCfg()));
        useLanguage("fr");
        // The "fr" cloud copy is not newer, so the config read from the asset is kept and its
        // version stays 1.
        assertEquals(NativeUtil.readPhoneCfgFromAsset(), NativeUtil.getPhoneCfg());
        assertEquals(1, NativeUtil.getPhoneCfgVer(NativeUtil.getPhoneCfg()));
    }

    static void androidId(String id) {
        Settings.Secure.putString(GameApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void shareBucketFollowsTheCloudPercentage() throws Exception {
        useLanguage("en");
        // CRC32 mod 100 of "device-314" is 10, of "device-8" 5; the cloud percentage here is 10.
        androidId("device-314");
        assertEquals(1, NativeUtil.getShareABTestType());
        androidId("device-8");
        assertEquals(0, NativeUtil.getShareABTestType());
        // An empty Android id falls into bucket 0.
        androidId("");
        assertEquals(0, NativeUtil.getShareABTestType());
        androidId("device-314");
        useLanguage("fr");
        // The same id that gave bucket 1 under "en" gives 0 under "fr", so the bucket depends on
        // the percentage of the current language's config.
        assertEquals(0, NativeUtil.getShareABTestType());
    }
}
