/*
 * Shows the current user's notifications fetched from the server, and refetches them whenever a
 * NewNotificationsEvent arrives while the activity is started. A tapped item either opens
 * WebNotificationDetail with the item itself or, when it carries a nonzero notification id, first
 * fetches that notification's content and opens it through LegacyApp.OpenSideMenuFragment. Which
 * path runs depends on HAMLA_ID and on the item's data. callAPI replaces notificationList and the
 * adapter together, and the click handler indexes that array.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.WebNotificationAdapter;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;
import sa.velverio.pages.WebNotificationDetail;
import sa.velverio.utilti.events.NewNotificationsEvent;

public class ListWebNotification extends BaseLegacyActivity implements AdapterView.OnItemClickListener {

    private ProgressBar progressBar;
    private TextView tvNoData;
    private ListView list;
    private WebNotificationAdapter adapter;
    private MenuResponse[] notificationList;
    private int userID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_notification_layout);
        Toolbar topToolBar = (Toolbar) findViewById(R.id.toolbar_login);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(topToolBar);


        // Read once here; each refresh triggered by an event reuses this id.
        userID = LegacyApp.SelectedhamlatyObject.getUserId();


        toolbar_title.setText(StringUtils.getString(R.string.notifications));

        initLayout();
        callAPI();

    }


    private void initLayout() {

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvNoData.setTextColor(Color.parseColor(Keys.colorApp));
        list = (ListView) findViewById(R.id.lv_notification);
        list.setOnItemClickListener(this);

    }

    private void callAPI() {

        progressBar.setVisibility(View.VISIBLE);


        LegacyApp.getRestClient().getNotificationListService()
                .getNotificationListBody(userID, new Callback<MenuResponse[]>() {
                    @Override
                    public void success(MenuResponse[] responses, Response response) {
                        progressBar.setVisibility(View.INVISIBLE);
                        notificationList = responses;

                        // An empty array goes to the no-data view, as a failure does.
                        if (notificationList.length > 0) {

                            list.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                            // Each refresh builds a new adapter over the newly received array,
                            // keeping the rows and notificationList in step.
                            adapter = new WebNotificationAdapter(ListWebNotification.this, notificationList);
                            list.setAdapter(adapter);

                        } else {
                            displayNoContent();

                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        displayNoContent();

                    }
                });

    }


    private void displayNoContent() {
        progressBar.setVisibility(View.INVISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.no_data));
    }


    private void getNotificationInfo(int id, int position) {

        // The id is sent as a string. The first returned item is opened in whatever activity is on
        // top when the reply arrives, which need not be this one. An empty reply gives the user no
        // feedback; a failure shows its message.
        LegacyApp.getRestClient().getNotificationData().GetNotificationDataBody(id + "", new Callback<MenuResponse[]>() {
            @Override
            public void success(MenuResponse[] menuResponses, Response response) {
                if (menuResponses != null && menuResponses.length > 0) {

                    LegacyApp.OpenSideMenuFragment((FragmentActivity) ActivityUtils.getTopActivity(), menuResponses[0], false);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                error.getBody();
                Toast.makeText(ListWebNotification.this, error.getMessage(), Toast.LENGTH_LONG).show();


            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For this HAMLA_ID every tap opens the detail screen with the item, without a server
        // lookup.
        if (Keys.HAMLA_ID == 20245) {
            Intent intent = new Intent(this, WebNotificationDetail.class);
            // The position indexes notificationList directly, which relies on the adapter showing
            // the array in its own order.
            intent.putExtra("GENARIC_OBJECT", notificationList[position]);
            startActivity(intent);
        } else {
            // Only items with data and a nonzero notification id go through the server lookup; all
            // others open the detail screen.
            if (notificationList[position].getData() != null && notificationList[position].getData().getNotification_ID() != 0) {

                getNotificationInfo(notificationList[position].getData().getNotification_ID(), position);


            } else {

                Intent intent = new Intent(this, WebNotificationDetail.class);
                intent.putExtra("GENARIC_OBJECT", notificationList[position]);
                startActivity(intent);

            }

        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so refresh events reach this screen
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, where callAPI updates the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewNotificationsEvent newNotificationsEvent) {
        callAPI();
    }

}
