/*
 * Lists the children of the parent entry in the extra. It fetches them from the generic page list
 * service using the parent's user and section ids. It keeps only entries that have a type,
 * template and data, and shows them with ParentMenuAdapter. A tap passes the child at that
 * position to LegacyApp.OpenItemCustomParent.
 */
package sa.velverio.pages;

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
import sa.velverio.adapter.ParentMenuAdapter;
import sa.velverio.api.response.MenuResponse;

/**
 * The child items of the parent menu entry in GENARIC_OBJECT; a tap routes the child.
 */
public class GenericMenuListActivity extends BaseLegacyActivity {

    /**
     * Shared by the adapter and the click listener, so a tapped position maps to the same entry
     * that is shown.
     */
    private final ArrayList<MenuResponse> children = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_menu_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        MenuResponse parent = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");
        setTitle(parent.getTitle());
        ListView list = findViewById(R.id.lv_items);
        // The listener is set before the data arrives. It can only fire once the adapter has rows,
        // and by then children is filled.
        list.setOnItemClickListener((adapterView, view, position, id) ->
                LegacyApp.OpenItemCustomParent(this, children.get(position)));
        LegacyApp.getRestClient().getGenericPageListService().getGenericPageListSerivceBody(parent.getData().getUserID(),
                parent.getData().getSectionID(), LegacyApp.getToken(this), new Callback<MenuResponse[]>() {
                    @Override
                    public void success(MenuResponse[] items, Response r) {
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        // Entries the router would ignore are left out
                        for (MenuResponse item : items)
                            if (item.getType() != null && item.getTemplate() != null && item.getData() != null)
                                children.add(item);
                        // An empty reply and a reply where every item was dropped both show the
                        // no-data text; the empty adapter is still set.
                        if (children.isEmpty())
                            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        list.setAdapter(new ParentMenuAdapter(GenericMenuListActivity.this, children, parent.getType()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed request shows the same no-data text as an empty list.
                        findViewById(R.id.pb_loading).setVisibility(View.GONE);
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                    }
                });
    }
}
