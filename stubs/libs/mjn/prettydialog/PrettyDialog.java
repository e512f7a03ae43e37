// Stand-in for the PrettyDialog library (not served): a dialog with a tinted icon, a title and coloured buttons.
package libs.mjn.prettydialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PrettyDialog extends AppCompatDialog {
    private final ImageView icon;
    private final TextView title;
    private final LinearLayout buttons;
    private final List<Button> buttonViews = new ArrayList<>();
    private Typeface typeface;

    public PrettyDialog(Context context) {
        super(context);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, padding, 0, padding);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);

        content.addView(icon);
        content.addView(title);
        content.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public PrettyDialog setTypeface(Typeface typeface) {
        this.typeface = typeface;
        title.setTypeface(typeface);
        for (Button button : buttonViews) {
            button.setTypeface(typeface);
        }
        return this;
    }

    public PrettyDialog setIcon(int iconRes, int tintColorRes, PrettyDialogCallback callback) {
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), tintColorRes)));
        icon.setOnClickListener(v -> callback.onClick());
        return this;
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PrettyDialog setTitleColor(int colorRes) {
        title.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes, PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        // Here the button is a plain rectangle filled with the colour, while the library draws
        // rounded buttons.
        button.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        if (typeface != null) {
            button.setTypeface(typeface);
        }
        button.setOnClickListener(v -> callback.onClick());
        buttonViews.add(button);
        buttons.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
