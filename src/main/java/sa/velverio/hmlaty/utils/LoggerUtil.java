/*
 * Thin wrappers over android.util.Log that give every debug, error and info message one shared
 * tag.
 */
package sa.velverio.hmlaty.utils;

import android.util.Log;

public class LoggerUtil {

    private static final String TAG = "Hmlaty";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
