/*
 * Fetches the items of one section through the generic page-list service, using the user and
 * section ids from the section's data. It lists them with CustomItemAdapterList. Items without
 * data are dropped before display, and a tap hands the item to LegacyApp.OpenItemCustomParent.
 */
package sa.velverio.section;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.CustomItemAdapterList;
import sa.velverio.api.response.MenuResponse;

/**
 * The items of the section in GENARIC_OBJECT (titled by GENARIC_STRING) with their details and
 * images; a tap routes the item.
 */
public class CustomeListActivity extends BaseLegacyActivity {

    /**
     * Holds only the items kept from the reply. Click positions index into it, so it has to match
     * the adapter's rows one for one.
     */
    private final ArrayList<MenuResponse> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("GENARIC_STRING"));
        MenuResponse section = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        ListView list = findViewById(R.id.lv_items);
        list.setOnItemClickListener((adapterView, view, position, id) -> {
            MenuResponse item = items.get(position);
            // An item with no type is opened as a page. The type is written onto the item itself,
            // so it stays set for later taps.
            if (item.getType() == null)
                item.setType("page");
            LegacyApp.OpenItemCustomParent(this, item);
        });
        LegacyApp.getRestClient().getGenericPageListService().getGenericPageListSerivceBody(section.getData().getUserID(),
                section.getData().getSectionID(), LegacyApp.getToken(this), new Callback<MenuResponse[]>() {
                    @Override
                    public void success(MenuResponse[] responses, Response r) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        // The adapter reads every item's data
                        for (MenuResponse item : responses)
                            if (item.getData() != null)
                                items.add(item);
                        // The adapter is still set when the list is empty, with the no-data text
                        // shown beside it.
                        if (items.isEmpty())
                            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        list.setAdapter(new CustomItemAdapterList(CustomeListActivity.this, items));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    }
                });
    }
}
