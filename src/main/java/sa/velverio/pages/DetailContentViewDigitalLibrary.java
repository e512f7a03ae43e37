/*
 * Shows one digital-library book from the intent. Tapping open records the read, then opens the
 * book's URL through LegacyApp. Recording happens only when there is both a URL and a user id, so
 * a book without a URL neither opens nor counts as read.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.DataArbicResponse;
import sa.velverio.cach.DataRetrieveLayer;

/**
 * A digital-library book (GENARIC_OBJECT). Opening it shows the book and records it as read by the
 * user (ID number) for LegacyApp.setSelf.
 */
public class DetailContentViewDigitalLibrary extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_content_view_digital_library);
        setSupportActionBar(findViewById(R.id.toolbar));
        DataArbicResponse book = (DataArbicResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(book.getBookTitel());
        ((TextView) findViewById(R.id.tv_title)).setText(book.getBookTitel());
        View open = findViewById(R.id.btn_open);
        // An empty or missing URL stops here with a toast, before anything is recorded.
        open.setOnClickListener(v -> {
            if (book.getBookUrl() == null || book.getBookUrl().isEmpty()) {
                Toast.makeText(this, R.string.no_data, Toast.LENGTH_LONG).show();
                return;
            }
            // The read is recorded before the book opens, so it is saved even though the web view
            // then takes over the screen.
            recordRead(book);
            LegacyApp.openWeb(this, book.getBookUrl());
        });
    }

    private void recordRead(DataArbicResponse book) {
        // The signed-in user's id wins; the stored "IDNumber" preference is the fallback when no
        // user object is loaded.
        String idNumber = LegacyApp.selfUser != null ? LegacyApp.selfUser.getId()
                : LegacyApp.getFromSharedPreferencesString("IDNumber", this);
        // Without an id there is no one to credit the read to, so neither addReadBook nor setSelf
        // runs.
        if (idNumber == null || idNumber.isEmpty())
            return;
        new DataRetrieveLayer(this).addReadBook(idNumber, book);
        LegacyApp.setSelf(this);
    }
}
