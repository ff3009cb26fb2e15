/*
 * Fetches a per-language JSON config on one background thread and answers typed lookups from the
 * copy kept on disk. updateLanguage captures the context, address and language on the caller's
 * thread and queues fetch. fetch checks that the body parses, writes it to a side file and renames
 * that over the kept one. Lookups go through config(), which reparses the kept file only when its
 * modification time changes, then through section(), which picks one type's named section. Each
 * getter reads one key with a default.
 */
package com.ixvotec.cloud;

import android.content.Context;

import com.altenix.xvpiano.GameApp;
import com.altenix.xvpiano.R;
import com.ixvotec.util.IoUtils;
import com.ixvotec.util.LogUtil;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The cloud config: one document per language from the game's config server, holding configs by
 * type, each made of named sections of keys. The last copy fetched is kept in the files dir, and the
 * values are read from it, so a start without network still answers.
 */
public class CloudConfigProvider {
    private static final String TAG = "CloudConfigProvider";
    private static final String KEEP_FILE_NAME = "cloud_config.json";
    private static final CloudConfigProvider instance = new CloudConfigProvider();
    // One fetch at a time, in the order asked, so the language asked last is the one kept.
    private final ExecutorService fetcher = Executors.newSingleThreadExecutor();
    /**
     * Cache of the last parse: the file and its modification time when read, and the result. Only
     * config() touches them, under its lock.
     */
    private File parsedFile = null;
    private long parsedStamp = 0;
    private JSONObject parsed = null;

    public static CloudConfigProvider getInstance() {
        return instance;
    }

    /**
     * Fetches, in the background and after any fetch asked before, the config of the current
     * language. A null context means the app's.
     */
    public void updateLanguage(Context context) {
        final Context appContext = context == null ? GameApp.appContext : context.getApplicationContext();
        // The server's address: a value stored in the preferences overrides the string resource.
        final String address = PreferenceUtil.getString("key_cloud_config_url", appContext.getString(R.string.cloud_config_url));
        // Read on the caller's thread, so a later language change doesn't alter which document
        // this queued fetch asks for.
        final String language = Locale.getDefault().getLanguage();
        fetcher.execute(new Runnable() {
            @Override
            public void run() {
                fetch(appContext, address, language);
            }
        });
    }

    private void fetch(Context context, String address, String language) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(address + "?lang=" + URLEncoder.encode(language, "UTF-8")).openConnection();
            // Ten seconds each to connect and to read. A stalled server then ends this task with
            // an exception instead of holding the one fetch thread and every fetch queued behind
            // it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int read;
            while ((read = in.read(buf)) != -1) {
                body.write(buf, 0, read);
            }
            String text = body.toString("UTF-8");
            new JSONObject(text); // only a valid document replaces the kept copy
            // Written beside the kept copy, then moved over it, so a reader never sees half of it.
            File fetched = new File(context.getFilesDir(), KEEP_FILE_NAME + ".new");
            out = new FileOutputStream(fetched);
            out.write(text.getBytes("UTF-8"));
            out.close();
            fetched.renameTo(new File(context.getFilesDir(), KEEP_FILE_NAME));
            LogUtil.info(TAG, "fetched the config of " + language);
        } catch (Exception e) {
            // Any failure is only logged, and the copy from an earlier fetch stays in use. This
            // covers no network, an HTTP error, a body that isn't JSON and a failed write.
            LogUtil.error(TAG, "fetch failed: " + e);
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The kept copy, parsed again only when a fetch has replaced the file.
     */
    private synchronized JSONObject config() {
        File kept = new File(GameApp.appContext.getFilesDir(), KEEP_FILE_NAME);
        // The first call always parses, since parsedFile starts null. After that only a changed
        // modification time reparses. A missing file has lastModified 0, so until a fetch lands it
        // is not read again.
        if (!kept.equals(parsedFile) || kept.lastModified() != parsedStamp) {
            parsedFile = kept;
            parsedStamp = kept.lastModified();
            try {
                parsed = new JSONObject(NativeUtil.readFile(kept.getAbsolutePath()));
            } catch (Exception e) {
                // An unreadable or invalid file gives an empty object, kept until the stamp
                // changes, so every getter returns its default.
                parsed = new JSONObject();
            }
        }
        return parsed;
    }

    /**
     * The type number is looked up as a string key, so 2 becomes "2", and then the section inside
     * it is looked up. A missing level at either step gives an empty object, never null.
     */
    private JSONObject section(int type, String sectionName) {
        JSONObject typed = config().optJSONObject(String.valueOf(type));
        JSONObject section = typed == null ? null : typed.optJSONObject(sectionName);
        return section == null ? new JSONObject() : section;
    }

    /**
     * The text of that section; empty where the config or the section is missing or empty.
     */
    public String getData(int type, String sectionName) {
        JSONObject section = section(type, sectionName);
        return section.length() == 0 ? "" : section.toString();
    }

    /**
     * Each getter reads one key of the section and returns the default when the key is absent or
     * can't be converted. Values are converted where possible, so the string "5" satisfies
     * getIntValue.
     */
    public String getStringValue(int type, String sectionName, String keyName, String defaultValue) {
        return section(type, sectionName).optString(keyName, defaultValue);
    }

    public int getIntValue(int type, String sectionName, String keyName, int defaultValue) {
        return section(type, sectionName).optInt(keyName, defaultValue);
    }

    public long getLongValue(int type, String sectionName, String keyName, long defaultValue) {
        return section(type, sectionName).optLong(keyName, defaultValue);
    }

    public boolean getBooleanValue(int type, String sectionName, String keyName, boolean defaultValue) {
        return section(type, sectionName).optBoolean(keyName, defaultValue);
    }

    public double getDoubleValue(int type, String sectionName, String keyName, double defaultValue) {
        return section(type, sectionName).optDouble(keyName, defaultValue);
    }
}
