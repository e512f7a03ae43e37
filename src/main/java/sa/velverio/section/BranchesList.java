/*
 * Lists the branches of the section passed in the intent as a MenuResponse, loaded from the server
 * with the last known coordinates and normally ordered by distance. onCreate runs initLayout and
 * then getLocation, which calls callAPI, and onResume calls callAPI again once location exists.
 * The nearestBranchs field is the working list shared by the adapter builders, the search, the
 * search close button and nearestForMe, and location is the reference point for both distance
 * sorts. Searching filters on submit, the close button restores the current list, the nearest item
 * narrows it to one branch, and tapping a row opens BranchActivity.
 */
package sa.velverio.section;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.BranchesAdapter;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.api.response.NearestBranchsResponse;
import sa.velverio.cach.Keys;
import sa.velverio.items.NearestBracnch;
import sa.velverio.pages.BranchActivity;

public class BranchesList extends BaseLegacyActivity implements AdapterView.OnItemClickListener {


    private TextView tvNoData;
    private ProgressBar progressBar;
    private ListView list;
    private BranchesAdapter adapter;
    private double lng;
    private double lat;
    private MenuResponse response;
    private Toolbar topToolBar;
    private TextView toolbar_title;
    private Location location;
    private ArrayList<NearestBranchsResponse> nearestBranchs;
    private ArrayList<NearestBracnch> sortedBranchs;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brach_list_layout);
        topToolBar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);


        setSupportActionBar(topToolBar);

        try {
            // Any failure reading the extra is swallowed and leaves response null, so the title
            // falls back to the app name.
            response = (MenuResponse) getIntent().getSerializableExtra("GENARIC_OBJECT");

        } catch (Exception e) {


        }


        if (response != null && response.getTitle() != null) {
            toolbar_title.setText(response.getTitle());
        } else {
            toolbar_title.setText(getResources().getString(R.string.app_name));

        }

        initLayout();

        getLocation();
    }


    private void initLayout() {
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressBar.setVisibility(View.VISIBLE);

        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvNoData.setTextColor(Color.parseColor(Keys.colorApp));
        list = (ListView) findViewById(R.id.lv_generic);
        list.setOnItemClickListener(this);

    }

    private void getLocation() {

        // The location's coordinates are copied from lat and lng in callAPI.
        location = new Location("");
        // With no known location, lat and lng stay at their default 0.0, and both the request and
        // the distances use that point.
        if (LegacyApp.myLocation != null) {
            lat = LegacyApp.myLocation.getLatitude();
            lng = LegacyApp.myLocation.getLongitude();
        }
        callAPI();


    }


    private void callAPI() {


        location.setLongitude(lng);
        location.setLatitude(lat);


        // Coordinates are sent as strings made by concatenation, so 24.71 becomes "24.71". The
        // section id comes from the intent's MenuResponse.
        LegacyApp.getRestClient().getNearestBranchsService().getNearestBranchsBody(Keys.HAMLA_ID, response.getData().getSectionID(), "" + lat, "" + lng, new Callback<NearestBranchsResponse[]>() {
            @Override
            public void success(NearestBranchsResponse[] nearestBranchsResponses, Response response) {


                progressBar.setVisibility(View.INVISIBLE);
                nearestBranchs = new ArrayList<NearestBranchsResponse>();
                // A null or empty reply goes to the no-data view and leaves nearestBranchs empty.
                if (nearestBranchsResponses != null && nearestBranchsResponses.length > 0) {

                        for (int i = 0; i < nearestBranchsResponses.length; i++) {
                            nearestBranchs.add(nearestBranchsResponses[i]);

                        }



                        // For this HAMLA_ID the server's order is shown unsorted.
                        if (Keys.HAMLA_ID == 20186) {
                            adapter = new BranchesAdapter(BranchesList.this, nearestBranchs);


                        } else {
                            sortedBranchs = new ArrayList<NearestBracnch>();

                            for (int i = 0; i < nearestBranchs.size(); i++) {
                                // Each reply is wrapped so that getLatlng supplies a Location for
                                // distanceTo.
                                sortedBranchs.add(new NearestBracnch(nearestBranchs.get(i)));

                            }

                            // Ascending distance in meters. The sort is stable, so equal distances
                            // keep server order.
                            Collections.sort(sortedBranchs, new Comparator<NearestBracnch>() {
                                @Override
                                public int compare(NearestBracnch branch1, NearestBracnch branch2) {
                                    // distanceTo gives meters as a float. Example: branches 1200
                                    // m, 300 m and 800 m away come out as 300, 800, 1200.
                                    return Float.compare(branch1.getLatlng().distanceTo(location), branch2.getLatlng().distanceTo(location));
                                }

                            });


                            // The same list object is refilled in sorted order, so search and
                            // nearestForMe later work on the sorted entries.
                            nearestBranchs.clear();


                            for (int i = 0; i < sortedBranchs.size(); i++) {
                                nearestBranchs.add(new NearestBranchsResponse(sortedBranchs.get(i)));

                            }


                            // This one HAMLA_ID and section pair builds the adapter with the extra
                            // true flag; all others use the plain adapter.
                            if (Keys.HAMLA_ID == 20245 && BranchesList.this.response.getData().getSectionID() == 10729) {
                                adapter = new BranchesAdapter(BranchesList.this, nearestBranchs, true);

                            } else {
                                adapter = new BranchesAdapter(BranchesList.this, nearestBranchs);

                            }


                        }


                        // The list is made visible only here, after the adapter is in place.
                        list.setAdapter(adapter);
                        list.setVisibility(View.VISIBLE);


                    } else {
                        displayNoContent();

                    }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request shows the same no-data view as an empty reply, and
                // displayNoContent also hides the spinner.
                displayNoContent();


            }
        });

    }

    private void displayNoContent() {
        progressBar.setVisibility(View.INVISIBLE);
        tvNoData.setVisibility(View.VISIBLE);
        tvNoData.setText(getString(R.string.no_data));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            // searchView stays null if the menu has no search item, and then no search handling is
            // wired up.
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

           ((ImageView) searchView.findViewById(R.id.search_close_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    searchView.setQuery("", false);
                    adapter = new BranchesAdapter(BranchesList.this, nearestBranchs);
                    list.setAdapter(adapter);
                    list.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    // Collapsing both the view and the menu item returns the toolbar to its
                    // unexpanded state.
                    searchView.onActionViewCollapsed();
                    searchItem.collapseActionView();

                }
            });


            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {


                    // Filtering runs only on submit; typing alone changes nothing.
                    Search(query);

                    return true;
                }


                @Override
                public boolean onQueryTextChange(String newText) {


                    // Returning true marks the change as handled, so the list keeps what the last
                    // submit showed.
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);

        }


        return super.onCreateOptionsMenu(menu);
    }

    private void Search(String query) {

        // Matches go into a new list, so nearestBranchs is untouched and each search starts from
        // the whole current list.
        ArrayList<NearestBranchsResponse> filteredArray = new ArrayList<>();

        for (int i = 0; i < nearestBranchs.size(); i++) {

            // A case-sensitive substring match: "Branch" matches "North Branch" but not "branch
            // 2". An empty query matches every title.
            if (nearestBranchs.get(i).getTitle().contains(query)) {

                filteredArray.add(nearestBranchs.get(i));

            }

        }


        if (filteredArray.size() > 0) {
            adapter = new BranchesAdapter(BranchesList.this, filteredArray);
            list.setAdapter(adapter);
            tvNoData.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {

            // Here no match hides the list and shows this fixed text instead of R.string.no_data.
            tvNoData.setText("لا يوجد محتوى");
            tvNoData.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the nearest item leads to nearestForMe; the search item goes on to the default
        // handling.
        if (item.getItemId() != R.id.action_search && item.getItemId() == R.id.action_nearest) {

            nearestForMe();


        }
        // The query listener is attached again on every item selection.
        searchView.setOnQueryTextListener(queryTextListener);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


        // Returning true keeps the menu displayed.
        return true;

    }

    /**
     * Replaces nearestBranchs with only the closest branch, so the close button and search also
     * work on that single entry until the next callAPI. With no branch yet it does nothing.
     */
    private void nearestForMe() {
        if (nearestBranchs == null || nearestBranchs.isEmpty())
            return;

        sortedBranchs = new ArrayList<NearestBracnch>();

        for (int i = 0; i < nearestBranchs.size(); i++) {
            sortedBranchs.add(new NearestBracnch(nearestBranchs.get(i)));

        }

        Collections.sort(sortedBranchs, new Comparator<NearestBracnch>() {
            @Override
            public int compare(NearestBracnch branch1, NearestBracnch branch2) {
                // Same distance ordering as in callAPI, against the same location.
                return Float.compare(branch1.getLatlng().distanceTo(location), branch2.getLatlng().distanceTo(location));
            }

        });

        nearestBranchs.clear();
        // The closest branch is first after sorting. With distances 1200 m, 300 m and 800 m, only
        // the 300 m branch stays.
        nearestBranchs.add(new NearestBranchsResponse(sortedBranchs.get(0)));

        adapter = new BranchesAdapter(BranchesList.this, nearestBranchs);
        list.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // location is created in getLocation during onCreate, so every resume requests the list
        // again. That rebuilds nearestBranchs and drops any search or nearest filter.
        if (location != null)
            callAPI();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, BranchActivity.class);
        // The item comes from the adapter, so a row in a filtered list opens the branch actually
        // shown at that position.
        intent.putExtra("GENARIC_OBJECT", (NearestBranchsResponse) parent.getItemAtPosition(position));

        startActivity(intent);
    }
}
