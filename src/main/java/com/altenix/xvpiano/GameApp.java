/*
 * Keeps the application context in a static field for helpers that have none of their own. Only in
 * the main process, it then reapplies a saved language and asks the cloud config for that
 * language's document.
 */
package com.altenix.xvpiano;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ixvotec.cloud.CloudConfigProvider;
import com.ixvotec.runtime.ProcessChecker;
import com.ixvotec.util.LocaleSetup;
import com.ixvotec.util.PreferenceUtil;

public class GameApp extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        ProcessChecker.detectServiceProcess(this);
        if (ProcessChecker.isMainProcess()) {
            // Restores the language that NativeUtil.setLanguage saved on an earlier launch.
            String language = PreferenceUtil.getString("key_language_selected", null);
            if (!TextUtils.isEmpty(language)) {
                LocaleSetup.setLanguage(this, language, PreferenceUtil.getString("key_country_selected", ""));
            }
            // Runs after setLanguage has called Locale.setDefault, so updateLanguage reads the
            // restored language.
            CloudConfigProvider.getInstance().updateLanguage(this);
        }
    }
}
