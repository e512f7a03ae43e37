/*
 * Lists the pages of one menu section and opens the tapped page through the app's side-menu
 * navigation. onCreate takes the MenuResponse from the launching intent, titles the toolbar and
 * shows the progress bar. It requests the section's page list when the device is online, or when
 * the offline alert dialog returns true. The callback either fills the list through
 * GenericPageAdapter or shows the no-data text. A tap copies the whole list into LegacyApp's
 * shared sound list, records the tapped index and then opens the page.
 */
package sa.velverio.section;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.GenericPageAdapter;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

public class SectionGenericPageActivity extends BaseLegacyActivity implements AdapterView.OnItemClickListener {

    private MenuResponse response;
    /**
     * Only the success callback fills this array, while onItemClick and setSoundList index it, so
     * taps rely on the list having been loaded.
     */
    private MenuResponse[] genericPageList;
    private ListView list;
    private GenericPageAdapter adapter;
    private TextView tvNoData;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_list_layout);
        Toolbar topToolBar = (Toolbar)findViewById(R.id.toolbar_login);
        final TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(topToolBar);

        try {
            response = (MenuResponse)getIntent().getSerializableExtra("GENARIC_OBJECT");
            // Audio templates set a process-wide LegacyApp flag; a missing extra throws here, and
            // the empty catch swallows it.
            if (response.getTemplate().equals("Sound") || response.getTemplate().equals("Audio")){
                LegacyApp.isSoundList = true;
            }
        }catch (Exception e){}

        if (response != null && response.getTitle() != null)
            toolbarTitle.setText(response.getTitle());
        else
            toolbarTitle.setText(getResources().getString(R.string.app_name));

        initLayout();
        // The bar is shown before the request and hidden by its result.
        progressBar.setVisibility(View.VISIBLE);
        // When offline and showAlertDialog returns false, no request is made and the progress bar
        // set just above stays visible.
        if (LegacyApp.isOnline(this))
            callAPI();

        else if (LegacyApp.showAlertDialog(this))
            callAPI();


    }

    private void initLayout() {
        progressBar = (ProgressBar)findViewById(R.id.pb_loading);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        if (Keys.HAMLA_ID == 10038)
            tvNoData.setTextColor(Color.BLACK);
        else
            tvNoData.setTextColor(Color.parseColor(Keys.colorApp));
        list = (ListView) findViewById(R.id.lv_generic);
        list.setOnItemClickListener(this);
    }

    private void callAPI(){
        // Sends the section's user ID, section ID and the stored token. Inside the callback the
        // name response means the Retrofit Response parameter, not this field.
        LegacyApp.getRestClient().getGenericPageListService().getGenericPageListSerivceBody(response.getData().getUserID(),response.getData().getSectionID(),LegacyApp.getToken(this),new Callback<MenuResponse[]>() {
            @Override
            public void success(MenuResponse[] genericPageResponses, Response response) {
                // A result that arrives while paused is shown too; only a destroyed screen drops it.
                if (!isDestroyed() && progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    genericPageList = genericPageResponses;
                    // An empty array counts as no content, the same as a failed request.
                    if (genericPageList.length > 0) {
                        list.setVisibility(View.VISIBLE);
                        adapter = new GenericPageAdapter(SectionGenericPageActivity.this, genericPageList);
                        list.setAdapter(adapter);
                    }
                    else
                        displayNoContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDestroyed()) {
                    displayNoContent();
                }
            }
        });
    }

    private void displayNoContent() {

        progressBar.setVisibility(View.INVISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.no_data));

    }

    private void setSoundList(){
        // Rebuilds LegacyApp.soundList from scratch on every tap, in list order, so the soundIndex
        // set next points at the tapped entry within it.
        LegacyApp.soundList = new ArrayList<>();
        for (int i=0 ; i<genericPageList.length; i++)
            LegacyApp.soundList.add(genericPageList[i]);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        setSoundList();
        LegacyApp.soundIndex = i;
        // The type is overwritten on the shared array element itself, so it stays "page" for any
        // later tap on the same item.
        genericPageList[i].setType("page");
        LegacyApp.OpenSideMenuFragment(SectionGenericPageActivity.this,genericPageList[i],false);
    }



}
