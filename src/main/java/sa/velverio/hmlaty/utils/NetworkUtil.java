/*
 * Reads connectivity through the application context from Utils.getApp(), so no activity is
 * needed.
 */
package sa.velverio.hmlaty.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

public class NetworkUtil {

    /**
     * Whether the device has a connected network now.
     */
    public static boolean isConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline: the result is
        // false rather than an exception.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
