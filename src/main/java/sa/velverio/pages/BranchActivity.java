/*
 * Shows one branch passed in the intent. onCreate fills the title, phones and HTML details, and
 * either loads the image with Picasso or hides the image view. The call button is hidden when
 * there are no phones. The map button opens the branch's coordinates through LegacyApp.openMap.
 */
package sa.velverio.pages;

import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.NearestBranchsResponse;
import sa.velverio.items.NearestBracnch;

/**
 * One branch (GENARIC_OBJECT): title, phones, details and image, with call and map buttons.
 */
public class BranchActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The extra is required: branch is used unchecked on the following lines.
        NearestBranchsResponse branch = (NearestBranchsResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(branch.getTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(branch.getTitle());
        ((TextView) findViewById(R.id.tv_phones)).setText(branch.getPhones());
        // Details are HTML; without content the field keeps whatever the layout gives it.
        if (branch.getContent() != null)
            ((TextView) findViewById(R.id.tv_details)).setText(Html.fromHtml(branch.getContent()));
        ImageView image = findViewById(R.id.iv_image);
        // A missing or empty URL hides the image view instead of leaving the placeholder showing.
        if (branch.getFileUrl() != null && branch.getFileUrl().length() > 0)
            Picasso.with(this).load(branch.getFileUrl()).placeholder(R.drawable.image_loading).into(image);
        else
            image.setVisibility(View.GONE);

        View call = findViewById(R.id.btn_call);
        if (branch.getPhones() == null || branch.getPhones().trim().isEmpty())
            call.setVisibility(View.GONE);
        // The listener is set even when the button is hidden; the phones string is passed as both
        // arguments.
        call.setOnClickListener(v -> LegacyApp.showAlertDialogCall(this, branch.getPhones(), branch.getPhones()));
        findViewById(R.id.btn_map).setOnClickListener(v -> {
            // Coordinates are taken through NearestBracnch's Location and passed as text built
            // from doubles, e.g. 24.7 becomes "24.7".
            Location location = new NearestBracnch(branch).getLatlng();
            LegacyApp.openMap(this, branch.getTitle(), "" + location.getLatitude(), "" + location.getLongitude());
        });
    }
}
