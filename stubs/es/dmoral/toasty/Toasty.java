// Stand-in for the Toasty library (not served): messages are shown as plain Toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

public class Toasty {

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /** Plain Toasts keep the system's text style, so the settings are accepted and not used. */
    public static class Config {
        public static Config getInstance() {
            return new Config();
        }

        public Config setTextSize(int sizeInSp) {
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            return this;
        }

        public void apply() {
        }
    }
}
