/*
 * Loads the image URL from the string extra into one image view with Picasso. The object extra
 * only supplies the title and may be absent.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;

/**
 * Shows the image whose URL comes in GENARIC_STRING; the title comes from GENARIC_OBJECT when given.
 */
public class ImageViewActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        setSupportActionBar(findViewById(R.id.toolbar));
        MenuResponse response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        // Without an entry the title is blank rather than the activity's default label.
        setTitle(response != null ? response.getTitle() : "");
        String url = getIntent().getStringExtra("GENARIC_STRING");
        ImageView image = findViewById(R.id.iv_image);
        // A missing or empty URL leaves the loading drawable as a fixed image.
        if (url != null && url.length() > 0)
            Picasso.with(this).load(url).placeholder(R.drawable.image_loading).into(image);
        else
            image.setImageResource(R.drawable.image_loading);
    }
}
