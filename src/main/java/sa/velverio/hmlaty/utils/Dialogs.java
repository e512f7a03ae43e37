/*
 * Builds the app's shared dialogs and keeps no state between calls. The loading spinner and the
 * language picker attach to whichever activity is on top, found through ActivityUtils. The
 * location prompt uses the activity it is given. The language picker ends by changing the app
 * locale through LanguageSetting. The location prompt leads either to the system location settings
 * or to LocationPickerActivity.
 */
package sa.velverio.hmlaty.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.blankj.utilcode.util.ActivityUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Locale;

import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.adapters.LanguagesAdapter;
import sa.velverio.hmlaty.models.LanguageItemModel;
import sa.velverio.utilti.LocationPickerActivity;

public class Dialogs {

    /**
     * A spinner over the top activity; the caller shows and dismisses it.
     */
    public static KProgressHUD getLoadingDialog() {
        return KProgressHUD.create(ActivityUtils.getTopActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
    }

    /**
     * Lists the languages on offer (LanguagesAdapter); picking another one than the current
     * switches the app to it and recreates the top screen, the others follow when resumed.
     */
    public static void showLanguageDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        // The list is built in code and set as the dialog's whole content, so no layout file is
        // involved.
        RecyclerView languagesRv = new RecyclerView(activity);
        languagesRv.setLayoutManager(new LinearLayoutManager(activity));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(languagesRv)
                .create();
        // The click handler uses dialog, so the adapter can only be attached after create(); each
        // clicked item is cast to LanguageItemModel.
        languagesRv.setAdapter(new LanguagesAdapter(activity, item -> {
            dialog.dismiss();
            // Only the language part is compared, so picking the current language just closes the
            // dialog without recreating anything.
            Locale picked = new Locale(((LanguageItemModel) item).getCode());
            if (!picked.getLanguage().equals(LanguageSetting.getLanguage(activity).getLanguage())) {
                LanguageSetting.setLanguage(activity, picked);
                // Recreating applies the new locale to the top screen at once.
                activity.recreate();
            }
        }));
        dialog.show();
    }

    /**
     * When no location provider is on, offers the location settings or picking a location by
     * hand.
     */
    public static void showEnableLocationDialogIfRequired(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated like an enabled provider, so no dialog appears;
        // either GPS or network being on is enough to skip it.
        if (manager == null || manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_enable_dialog)
                .setMessage(R.string.location_multi_enable_dialog_content)
                .setPositiveButton(R.string.open_setting, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.pick_manually, (dialog, which) -> activity.startActivity(
                        new Intent(activity, LocationPickerActivity.class)))
                .show();
    }
}
