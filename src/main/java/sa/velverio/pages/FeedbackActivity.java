/*
 * Collects feedback for the page entry in the extra and posts it with AddFeedback. send checks the
 * message, then the e-mail, locks the button and posts. On code 1 the callback closes the screen.
 * Otherwise, through failed, it unlocks the button and tells the user, so they can try again. The
 * page and user ids come from the entry kept in the response field.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.CodeResponse;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

/**
 * A feedback form for the page in GENARIC_OBJECT: name, e-mail and message, sent to the server.
 */
public class FeedbackActivity extends BaseLegacyActivity {

    private EditText edName, edEmail, edMessage;
    /**
     * Kept from onCreate because send reads the page and user ids from it.
     */
    private MenuResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setSupportActionBar(findViewById(R.id.toolbar));
        response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(response.getTitle());
        edName = findViewById(R.id.ed_name);
        edEmail = findViewById(R.id.ed_email);
        edMessage = findViewById(R.id.ed_message);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        String message = edMessage.getText().toString().trim();
        // The message is the only required text; the name is sent as typed, even when empty.
        if (message.isEmpty()) {
            edMessage.setError(getString(R.string.screens_required));
            return;
        }
        String email = edEmail.getText().toString().trim();
        if (!LegacyApp.isValidEmail(email)) {
            edEmail.setError(getString(R.string.lists_bad_email));
            return;
        }
        // Disabled so repeated taps cannot post the same feedback again while the request is in
        // flight.
        findViewById(R.id.btn_send).setEnabled(false);
        // A user id of 0 in the entry means none was given, so Keys.HAMLA_ID is sent instead.
        int userId = response.getData().getUserID() == 0 ? Keys.HAMLA_ID : response.getData().getUserID();
        PagesService.create(PagesService.class).addFeedback(LegacyApp.getToken(this), userId, response.getData().getPage_ID(),
                edName.getText().toString().trim(), email, message, new Callback<CodeResponse>() {
                    @Override
                    public void success(CodeResponse codeResponse, Response r) {
                        // Only code 1 counts as sent; any other code is handled the same way as a
                        // network failure.
                        if (codeResponse.getCode() == 1) {
                            Toast.makeText(FeedbackActivity.this, R.string.screens_sent, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            failed();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        failed();
                    }
                });
    }

    /**
     * Re-enables the button that send disabled, so every unsuccessful path leaves the form usable
     * again.
     */
    private void failed() {
        findViewById(R.id.btn_send).setEnabled(true);
        Toast.makeText(this, R.string.screens_not_sent, Toast.LENGTH_LONG).show();
    }
}
