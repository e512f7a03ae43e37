/*
 * Builds the contacts page at run time. onCreate takes the page title from the MenuResponse extra.
 * show then adds a button for each non-empty detail of the shared contact record, in a fixed
 * order: call, email, WhatsApp, map, Facebook, Twitter, Instagram, YouTube. If the actions layout
 * ends up with no children, a no-data text appears.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.ContactUsResponse;
import sa.velverio.api.response.MenuResponse;

/**
 * The company's contact details (LegacyApp.contactUsResponse) under the "Contacts" page's title, one
 * button per detail, each running the matching LegacyApp action.
 */
public class ContactsActivity extends BaseLegacyActivity {

    private LinearLayout layoutActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setSupportActionBar(findViewById(R.id.toolbar));
        MenuResponse response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(response.getTitle());
        layoutActions = findViewById(R.id.layout_actions);
        // LegacyApp.contactUsResponse must already be set; show reads its fields without a null
        // check.
        show(LegacyApp.contactUsResponse);
    }

    private void show(ContactUsResponse c) {
        // The title is read once here and captured by the map action.
        String title = String.valueOf(getTitle());
        add(R.string.screens_call, c.phone, () -> LegacyApp.showAlertDialogCall(this, c.phone, c.phone));
        add(R.string.screens_email, c.email, () -> LegacyApp.sendEmail(this, c.email));
        // LegacyApp.SelectedhamlatyObject is read only when the button is pressed, not when it is
        // built.
        add(R.string.screens_whatsapp, c.getWhatsAppNo(), () -> LegacyApp.openWhatsappContact(c.getWhatsAppNo(), this,
                LegacyApp.SelectedhamlatyObject.getName()));
        // The map row needs both coordinates; its value shows as "latitude,longitude", e.g.
        // "24.7,46.6".
        if (c.latitude != null && c.longitude != null)
            add(R.string.screens_map, c.latitude + "," + c.longitude, () -> LegacyApp.openMap(this, title, c.latitude, c.longitude));
        add(R.string.screens_facebook, c.facebook, () -> LegacyApp.openFaceBook2(c.facebook));
        add(R.string.screens_twitter, c.twitter, () -> LegacyApp.openTwitter(c.twitter));
        add(R.string.screens_instagram, c.instagram, () -> LegacyApp.openInstagram(c.instagram));
        add(R.string.screens_youtube, c.youtube, () -> LegacyApp.openYoutubeChannel(c.youtube));
        if (layoutActions.getChildCount() == 0)
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
    }

    /** A button "label: value" when the value is not empty. */
    private void add(int label, String value, Runnable action) {
        // Values of only spaces count as empty, e.g. " " adds no button.
        if (value == null || value.trim().length() == 0)
            return;
        Button button = new Button(this);
        button.setText(getString(label) + ": " + value);
        button.setOnClickListener(v -> action.run());
        layoutActions.addView(button);
    }
}
