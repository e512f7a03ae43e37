/*
 * Lists the uploaded items of the kind in the TYPE argument, optionally narrowed by GROUP_ID, and
 * passes a tapped entry to LegacyApp.OpenSideMenuFragment for routing. onCreateView sets up the
 * list and the service and then calls load, which a subclass may call again to refresh. view and
 * service are protected so subclasses such as UploadAccountFragment share them. Both newInstance
 * methods set the arguments through withArgs.
 */
package sa.velverio.fragment.uploadapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.pages.PagesService;
import sa.velverio.pages.RowsAdapter;

/**
 * The uploaded items of one kind (of a group when groupId is given); a tap routes the item.
 */
public class DisplayUploadedListFragment extends Fragment {

    private static final String GROUP_ID = "GROUP_ID";
    private static final String TYPE = "TYPE";

    protected View view;
    protected UploadService service;

    public static DisplayUploadedListFragment newInstance(String groupId, String type) {
        return withArgs(new DisplayUploadedListFragment(), groupId, type);
    }

    /**
     * Generic so that a subclass gets back its own type. A null groupId is stored as is and later
     * passed to getUploadedFiles.
     */
    static <F extends Fragment> F withArgs(F fragment, String groupId, String type) {
        Bundle args = new Bundle();
        args.putString(GROUP_ID, groupId);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getType() {
        // Reads the arguments on each call, so it works only after withArgs has set them.
        return getArguments().getString(TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_display_uploaded_list, container, false);
        ((RecyclerView) view.findViewById(R.id.rv_items)).setLayoutManager(new LinearLayoutManager(getContext()));
        service = PagesService.create(UploadService.class);
        // load must run after view and service are assigned, because it uses both.
        load();
        return view;
    }

    protected void load() {
        // Shown again at the start of each load, so a refresh started by a subclass also shows
        // progress.
        view.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        service.getUploadedFiles(LegacyApp.getToken(getContext()), getType(), getArguments().getString(GROUP_ID), new Callback<MenuResponse[]>() {
            @Override
            public void success(MenuResponse[] items, Response r) {
                if (!isAdded())
                    return;
                view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                List<String> titles = new ArrayList<>();
                for (MenuResponse item : items)
                    titles.add(item.getTitle() == null ? "" : item.getTitle());
                // An empty reply shows the no-data text. The click handler set below captures this
                // reply's items array, so row n opens items[n] from the load that built the list.
                view.findViewById(R.id.tv_no_data).setVisibility(items.length == 0 ? View.VISIBLE : View.GONE);
                ((RecyclerView) view.findViewById(R.id.rv_items)).setAdapter(new RowsAdapter(titles, null,
                        position -> LegacyApp.OpenSideMenuFragment(getActivity(), items[position], false)));
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded())
                    return;
                // Hides the progress and shows the no-data text; an adapter from an earlier load,
                // if any, stays in place.
                view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            }
        });
    }
}
