/*
 * A fragment form of the content page. newInstance packs the entry into the arguments.
 * onCreateView then inflates the news layout and fills it with DisplayContentActivity.bind.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;

/**
 * A "News" page: title, details and image of the entry it was made with.
 */
public class NewsFragments extends Fragment {

    private static final String GENARIC_OBJECT = "GENARIC_OBJECT";

    public static NewsFragments newInstance(MenuResponse response) {
        NewsFragments fragment = new NewsFragments();
        Bundle args = new Bundle();
        args.putSerializable(GENARIC_OBJECT, response);
        // The framework keeps arguments when it recreates the fragment, so the entry survives
        // that, which a plain field would not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        MenuResponse response = (MenuResponse) getArguments().getSerializable(GENARIC_OBJECT);
        // The fragment sets its host activity's title, so whichever fragment creates its view last
        // decides the title.
        getActivity().setTitle(response.getTitle());
        DisplayContentActivity.bind(view, response);
        return view;
    }
}
