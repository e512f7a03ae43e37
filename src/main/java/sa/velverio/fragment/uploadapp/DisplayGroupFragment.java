/*
 * Takes an Ebook entry as a Serializable argument, loads the signed-in user's groups and lists
 * their names. A tapped group opens a yes/no dialog; yes calls transferFile with the group id and
 * the book's page id and URL, and the reply's code picks the toast. The service created in
 * onCreateView is kept in a field so transfer can reuse it. All four callbacks check isAdded, so a
 * reply that arrives after the fragment has left touches no view.
 */
package sa.velverio.fragment.uploadapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import sa.velverio.api.response.CodeResponse;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.pages.PagesService;
import sa.velverio.pages.RowsAdapter;

/**
 * Transfer mode of an Ebook: the groups, and a tap (once confirmed) transfers the book to it.
 */
public class DisplayGroupFragment extends Fragment {

    private static final String GENARIC_OBJECT = "GENARIC_OBJECT";

    private View view;
    private MenuResponse book;
    private UploadService service;

    /**
     * The entry goes into the arguments bundle rather than a field so that it survives the
     * fragment being recreated.
     */
    public static DisplayGroupFragment newInstance(MenuResponse book) {
        DisplayGroupFragment fragment = new DisplayGroupFragment();
        Bundle args = new Bundle();
        args.putSerializable(GENARIC_OBJECT, book);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_display_group, container, false);
        book = (MenuResponse) getArguments().getSerializable(GENARIC_OBJECT);
        // Expects the arguments to hold a non-null entry, which newInstance provides.
        getActivity().setTitle(book.getTitle());
        RecyclerView list = view.findViewById(R.id.rv_items);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        service = PagesService.create(UploadService.class);
        service.getGroups(LegacyApp.getToken(getContext()), new Callback<UploadService.Group[]>() {
            @Override
            public void success(UploadService.Group[] groups, Response r) {
                if (!isAdded())
                    return;
                view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                // Names are collected in the same order as groups, so a row position indexes
                // straight into the groups array in the click handler.
                List<String> names = new ArrayList<>();
                for (UploadService.Group group : groups)
                    names.add(group.name);
                // An empty reply shows the no-data text and still sets an empty adapter.
                view.findViewById(R.id.tv_no_data).setVisibility(groups.length == 0 ? View.VISIBLE : View.GONE);
                list.setAdapter(new RowsAdapter(names, null, position -> confirm(groups[position])));
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded())
                    return;
                view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                // A failed request looks the same to the user as an empty group list.
                view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    private void confirm(UploadService.Group group) {
        new AlertDialog.Builder(getContext())
                .setTitle(book.getTitle())
                .setMessage(getString(R.string.screens_transfer_to, group.name))
                .setPositiveButton(R.string.yes, (dialog, which) -> transfer(group))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void transfer(UploadService.Group group) {
        // Throws if the entry has no Data. The page id and book URL come from the entry passed in,
        // and group.id comes from the tapped row.
        service.transferFile(LegacyApp.getToken(getContext()), group.id, book.getData().getPage_ID(), book.getData().getBookUrl(), new Callback<CodeResponse>() {
            @Override
            public void success(CodeResponse codeResponse, Response r) {
                if (isAdded())
                    Toast.makeText(getContext(), codeResponse.getCode() == 1 ? R.string.screens_sent : R.string.screens_not_sent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded())
                    Toast.makeText(getContext(), R.string.screens_not_sent, Toast.LENGTH_LONG).show();
            }
        });
    }
}
