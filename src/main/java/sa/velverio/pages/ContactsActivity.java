package sa.velverio.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

/**
 * The contact details of the "Contacts" page in GENARIC_OBJECT, one button per detail, each running
 * the matching LegacyApp action.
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
        int userId = response.getData().getUserID() == 0 ? Keys.HAMLA_ID : response.getData().getUserID();
        PagesService.create(PagesService.class).getContacts(userId, response.getData().getPage_ID(), LegacyApp.getToken(this), new Callback<PagesService.Contacts[]>() {
            @Override
            public void success(PagesService.Contacts[] contacts, Response r) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                if (contacts == null || contacts.length == 0)
                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                else
                    show(contacts[0]);
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            }
        });
    }

    private void show(PagesService.Contacts c) {
        String title = String.valueOf(getTitle());
        add(R.string.screens_call, c.phone, () -> LegacyApp.showAlertDialogCall(this, c.phone, c.phone));
        add(R.string.screens_email, c.email, () -> LegacyApp.sendEmail(this, c.email));
        add(R.string.screens_whatsapp, c.whatsAppNo, () -> LegacyApp.openWhatsappContact(c.whatsAppNo, this, title));
        if (c.latitude != null && c.longitude != null)
            add(R.string.screens_map, c.latitude + "," + c.longitude, () -> LegacyApp.openMap(this, title, c.latitude, c.longitude));
        add(R.string.screens_facebook, c.facebook, () -> LegacyApp.openFaceBook2(c.facebook));
        add(R.string.screens_twitter, c.twitter, () -> LegacyApp.getOpenTwitterIntent(c.twitter));
        add(R.string.screens_instagram, c.instagram, () -> LegacyApp.openInstagram(c.instagram));
        add(R.string.screens_youtube, c.youtube, () -> LegacyApp.openYoutubeChannel(c.youtube));
        if (layoutActions.getChildCount() == 0)
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
    }

    /** A button "label: value" when the value is not empty. */
    private void add(int label, String value, Runnable action) {
        if (value == null || value.trim().length() == 0)
            return;
        Button button = new Button(this);
        button.setText(getString(label) + ": " + value);
        button.setOnClickListener(v -> action.run());
        layoutActions.addView(button);
    }
}
