package sa.velverio.hmlaty.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {

    /**
     * A short sideways shake, e.g. for a form that failed its checks.
     */
    public static void animateWithYoYo(View view) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(500)
                .start();
    }
}
