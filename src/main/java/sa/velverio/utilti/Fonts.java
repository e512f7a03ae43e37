/*
 * Loads the fonts/cairo_bold.ttf asset on the first request and returns that same Typeface on
 * every later call.
 */
package sa.velverio.utilti;

import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;

/**
 * The app's fonts, read from assets once.
 */
public class Fonts {

    private static Typeface defaultTypeFace;

    public static Typeface getDefaultTypeFace() {
        if (defaultTypeFace == null)
            defaultTypeFace = Typeface.createFromAsset(Utils.getApp().getAssets(), "fonts/cairo_bold.ttf");
        return defaultTypeFace;
    }
}
