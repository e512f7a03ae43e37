// Stand-in for the LocalizationActivity library (not served): applies the stored language to contexts and resources.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

final class LocaleConfig {

    /** A context whose configuration carries the stored language (the same context if it already does). */
    static Context wrap(Context base) {
        Locale locale = LanguageSetting.getLanguage(base);
        Locale.setDefault(locale);
        Configuration config = base.getResources().getConfiguration();
        if (locale.equals(config.getLocales().get(0))) {
            return base;
        }
        Configuration localized = new Configuration(config);
        localized.setLocale(locale);
        return base.createConfigurationContext(localized);
    }

    /** Brings these resources to the stored language in place, so the context keeps its type. */
    @SuppressWarnings("deprecation")
    static Resources update(Context context, Resources resources) {
        Locale locale = LanguageSetting.getLanguage(context);
        Configuration config = resources.getConfiguration();
        if (!locale.equals(config.getLocales().get(0))) {
            Locale.setDefault(locale);
            Configuration localized = new Configuration(config);
            localized.setLocale(locale);
            resources.updateConfiguration(localized, resources.getDisplayMetrics());
        }
        return resources;
    }
}
