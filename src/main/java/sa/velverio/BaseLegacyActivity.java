package sa.velverio;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pl.tajchert.nammu.Nammu;

/**
 * Base of the legacy screens: the chosen app language and the Calligraphy font apply to them, and
 * Nammu's permission callbacks (LegacyApp asks from the top activity) get their results.
 */
public class BaseLegacyActivity extends AppCompatActivity {

    private final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(localizationDelegate.attachBaseContext(newBase)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
