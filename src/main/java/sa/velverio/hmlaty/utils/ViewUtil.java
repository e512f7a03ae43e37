package sa.velverio.hmlaty.utils;

import android.widget.EditText;

public class ViewUtil {

    /**
     * The field's text without surrounding spaces.
     */
    public static String getTxt(EditText editText) {
        return editText.getText().toString().trim();
    }
}
