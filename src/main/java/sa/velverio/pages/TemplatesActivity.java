/*
 * Lists a template's entries and opens the tapped one in DetailContentViewDigitalLibrary. The
 * template id comes from the GENARIC_INT extra, or, when that is 0, from the static response set
 * by the caller. The custom form service returns a JSON array whose first item carries the entries
 * as text. parse turns that text into DataArbicResponse objects, and any failure or empty result
 * shows the no-data text.
 */
package sa.velverio.pages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * The entries of a template, loaded like the digital library. The template comes in GENARIC_INT
 * (titled by GENARIC_STRING), or else from the static response (its Content_ID).
 */
public class TemplatesActivity extends BaseLegacyActivity {

    /** Set by the caller before starting this screen. */
    public static MenuResponse response;

    /**
     * Set in the success callback before the adapter, so any tapped position indexes a filled
     * array.
     */
    private DataArbicResponse[] entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Keys.colorApp must be a color string that Color.parseColor accepts, or this line throws.
        findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(Keys.colorApp));
        int templateId = getIntent().getIntExtra("GENARIC_INT", 0);
        String title = getIntent().getStringExtra("GENARIC_STRING");
        // An extra id of 0 means none was passed. The static response then supplies both the id
        // and the title, replacing the GENARIC_STRING title.
        if (templateId == 0 && response != null) {
            templateId = response.getData().getContent_ID();
            title = response.getTitle();
        }
        setTitle(title);
        ListView list = findViewById(R.id.lv_items);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DetailContentViewDigitalLibrary.class);
            intent.putExtra("GENARIC_OBJECT", entries[position]);
            startActivity(intent);
        });
        LegacyApp.getRestClient().getCustomInsertSarafFormService().getCustomInsertSarafFormBody(Keys.HAMLA_ID, templateId, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response r) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                entries = parse(jsonElement);
                if (entries.length == 0) {
                    noData();
                    return;
                }
                list.setAdapter(new GenericPageDigitalLibararyAdapter(TemplatesActivity.this, entries));
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.pb_loading).setVisibility(View.GONE);
                noData();
            }
        });
    }

    /** The first item's Data holds the entries as comma-separated JSON objects. */
    private static DataArbicResponse[] parse(JsonElement json) {
        Gson gson = new Gson();
        try {
            MenuResponse[] items = gson.fromJson(json, MenuResponse[].class);
            // An empty reply makes items[0] throw, and a missing Data text throws on startsWith;
            // both land in the catch below.
            String val = items[0].getData().getData();
            // The text may begin with a comma: ",{...},{...}" becomes "{...},{...}" and then
            // "[{...},{...}]".
            if (val.startsWith(","))
                val = val.substring(1);
            DataArbicResponse[] entries = gson.fromJson("[" + val + "]", DataArbicResponse[].class);
            // A null result becomes an empty array, so the caller only has to check the length.
            return entries != null ? entries : new DataArbicResponse[0];
        } catch (RuntimeException e) {
            return new DataArbicResponse[0];
        }
    }

    private void noData() {
        TextView tvNoData = findViewById(R.id.tv_no_data);
        // The no-data text takes the same app color as the toolbar.
        tvNoData.setTextColor(Color.parseColor(Keys.colorApp));
        tvNoData.setVisibility(View.VISIBLE);
    }
}
