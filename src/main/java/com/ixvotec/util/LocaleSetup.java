/*
 * Static device and app helpers: the Android ID, the signing certificate, a store page for rating,
 * the app's locale, and dp-to-pixel conversion.
 */
package com.ixvotec.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;

import java.util.Locale;

public class LocaleSetup {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's first signing certificate as a hex string; null when it can't be read.
     */
    public static String getSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // An empty signature array throws here and so returns null, like any other failure.
            return signatures[0].toCharsString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the app's page in the store app, or the store's web page where no store app answers.
     */
    public static void rateUs(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // resolveActivity returns null when nothing handles the market scheme, so the web page is
        // used instead.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
        }
        // NEW_TASK lets a non-activity context, such as the application, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setLanguage(Context context, String language, String country) {
        // A null country becomes "", giving a language-only locale.
        Locale locale = new Locale(language, country == null ? "" : country);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        // Updates only this context's resources; strings already read keep the old language.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so 10 dp at density 2.75 rounds 27.5 to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
