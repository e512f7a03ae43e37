// Stand-in for the LocalizationActivity library (not served): keeps the chosen language in SharedPreferences.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageSetting {
    private static final String PREFERENCES = "localization_language";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_DEFAULT = "default_language";

    /** The stored language, else the default set by setDefaultLanguage, else the device's. */
    public static Locale getLanguage(Context context) {
        SharedPreferences prefs = prefs(context);
        String tag = prefs.getString(KEY_LANGUAGE, prefs.getString(KEY_DEFAULT, null));
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public static void setLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
    }

    static void setDefaultLanguage(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_DEFAULT, locale.toLanguageTag()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
