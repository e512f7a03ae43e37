/*
 * Fragment that lists a news section's entries and opens the tapped one through the app's
 * side-menu navigation. newInstance stores the MenuResponse in the arguments bundle, and onCreate
 * reads it back. onCreateView titles the host activity, binds the views and requests the list when
 * the device is online or when the offline alert returns true. The callback fills the list through
 * GenericPageAdapter, or shows the no-data text on an empty result or a failure. Results that
 * arrive after the fragment is no longer added are dropped.
 */
package sa.velverio.section;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.GenericPageAdapter;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

public class SectionNewsListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Argument key for the section entry; newInstance and onCreate must use the same key.
     */
    private static final String GENARIC_OBJECT = "GENARIC_OBJECT";
    private MenuResponse response;
    private MenuResponse[] genericPageList;
    private ListView list;
    private GenericPageAdapter adapter;
    private TextView tvNoData;
    private ProgressBar progressBar;


    /**
     * The entry travels in the arguments bundle, which the framework restores if it recreates the
     * fragment, unlike a value passed to a constructor or set on a field.
     */
    public static SectionNewsListFragment newInstance(MenuResponse response) {
        SectionNewsListFragment fragment = new SectionNewsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(GENARIC_OBJECT,response);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response =(MenuResponse) getArguments().getSerializable(GENARIC_OBJECT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.generic_list_layout, container, false);

        // The title goes to the host activity rather than to a toolbar in this layout.
        if (response.getTitle() != null)
            getActivity().setTitle(response.getTitle());
        else
            getActivity().setTitle(getContext().getResources().getString(R.string.app_name));

        initLayout(view);
        progressBar.setVisibility(View.VISIBLE);
        // getContext is used because a fragment is not itself a Context. With no network and a
        // false dialog result, no request is sent and the progress bar stays visible.
        if (LegacyApp.isOnline(getContext()))
            callAPI();

        else if (LegacyApp.showAlertDialog(getContext()))
            callAPI();

        return view;
    }

    private void initLayout(View view) {
        progressBar = (ProgressBar)view.findViewById(R.id.pb_loading);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        // The no-data text colour always comes from Keys.colorApp here, with no per-ID override.
        tvNoData.setTextColor(Color.parseColor(Keys.colorApp));
        list = (ListView) view.findViewById(R.id.lv_generic);
        list.setOnItemClickListener(this);
    }

    private void callAPI(){
        // Fetches through the news-section service with the section's user ID, section ID and
        // token. The callback's Response parameter shadows the response field.
        LegacyApp.getRestClient().getNewsSectionService().getNewsSectionBody(response.getData().getUserID(),response.getData().getSectionID(), LegacyApp.getToken(getContext()),new Callback<MenuResponse[]>() {
            @Override
            public void success(MenuResponse[] genericPageResponses, Response response) {
                // A result that arrives between onPause and onResume is shown too; only a detached
                // fragment drops it.
                if (isAdded() && progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    genericPageList = genericPageResponses;
                    // Zero entries are shown as the no-data text rather than as an empty list.
                    if (genericPageList.length > 0) {
                        list.setVisibility(View.VISIBLE);
                        adapter = new GenericPageAdapter(getActivity(), genericPageList);
                        list.setAdapter(adapter);
                    }
                    else
                        displayNoContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded())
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Marks the tapped entry as a page on the shared array before opening it, so the mark
        // stays on that element for later taps.
        genericPageList[i].setType("page");
        LegacyApp.OpenSideMenuFragment(getActivity(),genericPageList[i],false);

    }



}
