// Stand-in for the LocalizationActivity library (not served): switches an activity's language and recreates it.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalizationActivityDelegate {
    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    private Locale createdLanguage;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate(Bundle savedInstanceState) {
        createdLanguage = LanguageSetting.getLanguage(activity);
    }

    /** Recreates the activity when the stored language changed since onCreate (e.g. in another screen). */
    public void onResume(Context context) {
        if (!LanguageSetting.getLanguage(context).equals(createdLanguage)) {
            activity.recreate();
        }
    }

    public Context attachBaseContext(Context base) {
        return LocaleConfig.wrap(base);
    }

    public Context getApplicationContext(Context applicationContext) {
        LocaleConfig.update(applicationContext, applicationContext.getResources());
        return applicationContext;
    }

    public Resources getResources(Resources resources) {
        return LocaleConfig.update(activity, resources);
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, new Locale(language));
    }

    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(LanguageSetting.getLanguage(context))) {
            return;
        }
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        LanguageSetting.setLanguage(context, locale);
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
        activity.recreate();
    }

    public void setDefaultLanguage(String language) {
        setDefaultLanguage(new Locale(language));
    }

    public void setDefaultLanguage(Locale locale) {
        LanguageSetting.setDefaultLanguage(activity, locale);
    }
}
