// Stand-in for the LocalizationActivity library (not served): keeps the application's resources in the stored language.
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

public class LocalizationApplicationDelegate {
    public LocalizationApplicationDelegate(Application application) {
    }

    public Context attachBaseContext(Context base) {
        return LocaleConfig.wrap(base);
    }

    /** A system configuration change resets the locale, so the stored one is applied again. */
    public void onConfigurationChanged(Context context) {
        LocaleConfig.update(context, context.getResources());
    }

    public Context getApplicationContext(Context applicationContext) {
        LocaleConfig.update(applicationContext, applicationContext.getResources());
        return applicationContext;
    }
}
