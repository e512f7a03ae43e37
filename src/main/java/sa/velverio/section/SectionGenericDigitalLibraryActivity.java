/*
 * Shows a list of digital library items for one menu section and opens a detail screen for the
 * tapped item. onCreate reads a MenuResponse from the launching intent, sets the toolbar title and
 * binds the views. It then maps the section ID to a template ID and requests that template. The
 * success callback unpacks the first returned MenuResponse into a DataArbicResponse array, which
 * feeds the list adapter and also serves item taps by position. A failed request or any parsing
 * error ends in the no-data text.
 */
package sa.velverio.section;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.GenericPageDigitalLibararyAdapter;
import sa.velverio.api.response.DataArbicResponse;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;
import sa.velverio.pages.DetailContentViewDigitalLibrary;

public class SectionGenericDigitalLibraryActivity extends BaseLegacyActivity implements AdapterView.OnItemClickListener {

    private Toolbar topToolBar;
    /**
     * Starts as the menu entry from the intent and is replaced by the first entry of the template
     * response once that arrives.
     */
    private MenuResponse response;
    private ListView list;
    private GenericPageDigitalLibararyAdapter adapter;
    private TextView tvNoData;
    private ProgressBar progressBar;
    /**
     * The adapter and onItemClick share this array, so a tapped position indexes the same item the
     * adapter shows.
     */
    private DataArbicResponse[] dataArbicResponse;
    /**
     * Set by openDigitalLibraryContent just before callGetTemplateAPI reads it, so the request
     * carries the value chosen for the current section.
     */
    private int digitalTemplateID;
    private TextView toolbar_title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_list_layout);
        topToolBar = findViewById(R.id.toolbar_login);
        topToolBar.setBackgroundColor(Color.parseColor(Keys.colorApp));
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(topToolBar);

        // A missing extra leaves response null, and getTemplate then throws. The empty catch
        // swallows that, and the null check below falls back to the app name as title.
        try {
            response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
            // Audio templates raise a process-wide flag on LegacyApp, which this class only sets
            // and never resets.
            if (response.getTemplate().equals("Sound") || response.getTemplate().equals("Audio")) {
                LegacyApp.isSoundList = true;
            }
        } catch (Exception e) {
        }

        if (response != null && response.getTitle() != null)
            toolbar_title.setText(response.getTitle());
        else
            toolbar_title.setText(getResources().getString(R.string.app_name));

        initLayout();
        openDigitalLibraryContent();


    }

    private void initLayout() {
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        if (Keys.HAMLA_ID == 10038)
            tvNoData.setTextColor(Color.BLACK);
        else
            tvNoData.setTextColor(Color.parseColor(Keys.colorApp));
        list = (ListView) findViewById(R.id.lv_generic);
        list.setOnItemClickListener(this);
    }

    private void setData() {
        list.setVisibility(View.VISIBLE);
        adapter = new GenericPageDigitalLibararyAdapter(this, dataArbicResponse);
        list.setAdapter(adapter);
    }

    private void displayNoContent() {

        progressBar.setVisibility(View.INVISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.no_data));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, DetailContentViewDigitalLibrary.class);
        // Passes the tapped item itself to the detail screen, under the same extra key this screen
        // reads its own input from.
        intent.putExtra("GENARIC_OBJECT", dataArbicResponse[i]);
        startActivity(intent);
    }

    /**
     * Each of five section IDs selects its own LegacyApp template constant. Any other section ID
     * sends no request and leaves the list unfilled.
     */
    private void openDigitalLibraryContent() {
        if (response.getData().getSectionID() == 41916) {
            digitalTemplateID = LegacyApp.RED;
            callGetTemplateAPI();
        } else if (response.getData().getSectionID() == 41917) {
            digitalTemplateID = LegacyApp.GREEN;
            callGetTemplateAPI();
        } else if (response.getData().getSectionID() == 41919) {
            digitalTemplateID = LegacyApp.BLUE;
            callGetTemplateAPI();
        } else if (response.getData().getSectionID() == 41921) {
            digitalTemplateID = LegacyApp.SILVER;
            callGetTemplateAPI();
        } else if (response.getData().getSectionID() == 41923) {
            digitalTemplateID = LegacyApp.GOLD;
            callGetTemplateAPI();
        }
    }
    private void callGetTemplateAPI() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends the app-wide HAMLA_ID with the chosen template ID and gets raw JSON back, so Gson
        // does the mapping in the callback.
        LegacyApp.getRestClient().getCustomInsertSarafFormService().getCustomInsertSarafFormBody(Keys.HAMLA_ID, digitalTemplateID, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                progressBar.setVisibility(View.GONE);
                // The JsonElement is turned back into text so Gson can map it onto the app's
                // response classes.
                String data = jsonElement.toString();
                Gson gson = new Gson();

                try {
                    MenuResponse[] menuResponse = gson.fromJson(data, MenuResponse[].class);
                    // Only the first element is used, and it replaces the response read from the
                    // intent. An empty array throws here and lands in the catch below, which shows
                    // the no-data text.
                    SectionGenericDigitalLibraryActivity.this.response = menuResponse[0];
                    // The qualified this is needed because the callback's own Response parameter
                    // shadows the field name.
                    String val =(SectionGenericDigitalLibraryActivity.this.response.getData().getData());
                    // The data holds comma-separated JSON objects; wrap them into an array
                    if (val.charAt(0) == ','){
                        // For example ",{a},{b}" becomes "{a},{b}", and the line below turns it
                        // into "[{a},{b}]", a two-element array. A null or empty value throws
                        // before this point and reaches the catch.
                        val =val.substring(1);
                    }
                    dataArbicResponse = gson.fromJson("["+val+"]", DataArbicResponse[].class);
                    setData();
                } catch (Exception ex) {
                    // Any exception from parsing, from indexing an empty array or from a null
                    // field lands here and shows the no-data text.
                    displayNoContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                displayNoContent();
            }
        });
    }
}
