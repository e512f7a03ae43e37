/*
 * Shows a menu entry's title, HTML details and image. The static bind method does the filling, so
 * NewsFragments can reuse it on its own inflated layout. The activity itself only reads the extra,
 * sets the title and hands its whole content view to bind.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;
import sa.velverio.api.response.DataArbicResponse;
import sa.velverio.api.response.MenuResponse;

/**
 * Shows one menu entry (extra GENARIC_OBJECT): its title, its details as HTML and its image.
 */
public class DisplayContentActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_content);
        MenuResponse response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(response.getTitle());
        // android.R.id.content is the root holding the inflated layout, so bind finds the same
        // view ids here as in a fragment's view.
        bind(findViewById(android.R.id.content), response);
    }

    /** Fills tv_title, tv_details and iv_image of a content layout; also used by NewsFragments. */
    static void bind(View root, MenuResponse response) {
        ((TextView) root.findViewById(R.id.tv_title)).setText(response.getTitle());
        TextView details = root.findViewById(R.id.tv_details);
        ImageView image = root.findViewById(R.id.iv_image);
        DataArbicResponse data = response.getData();
        String url = null;
        if (data != null) {
            if (data.getDetails() != null) {
                // Details are rendered from HTML, and the movement method makes links inside them
                // tappable. With no details, the view keeps its layout text.
                details.setText(Html.fromHtml(data.getDetails()));
                details.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // The image field wins when it is non-empty; otherwise the fallback URL is used. For
            // example, image "" and imageUrl "x.jpg" gives "x.jpg".
            url = data.getImage() != null && data.getImage().length() > 0 ? data.getImage() : data.getImageUrl();
        }
        // With no usable URL, including when data is null, the image view is hidden instead of
        // leaving an empty box.
        if (url != null && url.length() > 0)
            Picasso.with(root.getContext()).load(url).placeholder(R.drawable.image_loading).into(image);
        else
            image.setVisibility(View.GONE);
    }
}
