/*
 * Loads and shows the company menu without a presenter: loadMenu requests the menu itself and
 * keeps one Disposable, which onDestroyView disposes. A progress bar shows while loading. A server
 * refusal, a failed request or an empty menu all end in the message text, and tapping that text
 * loads again. Only a successful, non-empty reply sets the list adapter.
 */
package sa.velverio.hmlaty.features.home.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import sa.velverio.LegacyApp;
import sa.velverio.adapter.ParentMenuAdapter;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.hmlaty.BuildConfig;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.BasePresenterModel;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.hajorOmra.screen.HajOmraActivity;

/**
 * The company menu; a tap routes through LegacyApp.OpenSideMenuFragment. Flavours with
 * FOUND_OMERA "true" also get an entry to the Hajj / Omra programme.
 */
public class HomeFragment extends Fragment {

    private ListView menuLv;
    private TextView messageTv;
    private View loadingPb;
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuLv = view.findViewById(R.id.lv_home_menu);
        messageTv = view.findViewById(R.id.tv_home_message);
        loadingPb = view.findViewById(R.id.pb_home);

        // The flag is a string build field, so only the exact text "true" shows the button.
        if ("true".equals(BuildConfig.FOUND_OMERA)) {
            View omraBtn = view.findViewById(R.id.btn_haj_omra);
            omraBtn.setVisibility(View.VISIBLE);
            omraBtn.setOnClickListener(v ->
                    startActivity(new Intent(getActivity(), HajOmraActivity.class)));
        }
        // Each row's item is cast to MenuResponse, the type of the list bindMenu hands to the
        // adapter.
        menuLv.setOnItemClickListener((parent, item, position, id) ->
                LegacyApp.OpenSideMenuFragment(getActivity(),
                        (MenuResponse) parent.getItemAtPosition(position), true));
        // After a failure the message is tapped to try again.
        messageTv.setOnClickListener(v -> loadMenu());
        loadMenu();
    }

    private void loadMenu() {
        loadingPb.setVisibility(View.VISIBLE);
        // Hides an earlier error message, so only the progress bar shows during a retry.
        messageTv.setVisibility(View.GONE);
        disposable = new BasePresenterModel()
                .getMenuObservable(SessionManager.getCompany().getId())
                .subscribe(dto -> {
                    if (dto.isSuccess()) {
                        bindMenu(dto.getData());
                    } else {
                        showMessage(dto.getErrorMsg());
                    }
                }, error -> showMessage(error.getMessage()));
    }

    private void bindMenu(ArrayList<MenuResponse> items) {
        loadingPb.setVisibility(View.GONE);
        // A null or empty menu is shown as the no-data message, which can be tapped to retry.
        if (items == null || items.isEmpty()) {
            showMessage(getString(R.string.no_data));
            return;
        }
        menuLv.setAdapter(new ParentMenuAdapter(getActivity(), items, "menu"));
    }

    private void showMessage(String message) {
        loadingPb.setVisibility(View.GONE);
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setText(message);
    }

    @Override
    public void onDestroyView() {
        // Disposing the last request keeps a late reply from updating views that no longer exist.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
