/*
 * Shows an error message as a long toast on the utilcode application context, either as text or
 * from a string resource id resolved first.
 */
package sa.velverio.utilti;

import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Error messages as toasts.
 */
public class Toaster {

    public static void showErrorMsg(int messageResId) {
        showErrorMsg(StringUtils.getString(messageResId));
    }

    public static void showErrorMsg(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG).show();
    }
}
