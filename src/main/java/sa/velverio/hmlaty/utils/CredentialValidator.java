package sa.velverio.hmlaty.utils;

import android.text.TextUtils;
import android.widget.EditText;

import sa.velverio.hmlaty.R;

/**
 * Form checks; a field that fails gets an error shown on it.
 */
public class CredentialValidator {

    public static boolean isEmpty(EditText editText) {
        boolean empty = TextUtils.isEmpty(ViewUtil.getTxt(editText));
        if (empty) {
            editText.setError(editText.getContext().getString(R.string.core_required_field));
        }
        return empty;
    }

    /**
     * 9 to 15 digits, optionally after a leading "+".
     */
    public static boolean isValidMobile(EditText editText) {
        boolean valid = ViewUtil.getTxt(editText).matches("\\+?\\d{9,15}");
        if (!valid) {
            editText.setError(editText.getContext().getString(R.string.core_invalid_mobile));
        }
        return valid;
    }
}
