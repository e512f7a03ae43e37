/*
 * Chooses the first screen at launch. A signed-in session skips the layout entirely and opens the
 * main screen. Otherwise the screen fetches the company whose id is fixed in the build config, and
 * on success passes it to LoginActivity under the "object" extra and finishes. Any failure, from
 * the server or the network, hides the spinner and shows a retry button that repeats the same
 * fetch. The latest request's Disposable is kept so onDestroy can cancel it.
 */
package sa.velverio.hmlaty.features.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.BuildConfig;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.NavigationManager;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.core.communications.apis.GeneralApiServices;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.features.login.screens.LoginActivity;
import sa.velverio.utilti.Toaster;

/**
 * The launcher. A signed-in user goes straight to the main screen; otherwise the flavour's
 * company is loaded and handed to the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    private View loadingPb;
    private View retryBtn;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return matters: on this path the views are never looked up, so loadCompany must not
        // run.
        if (SessionManager.isLoggedIn()) {
            NavigationManager.INSTANCE.startMainScreen(true);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        loadingPb = findViewById(R.id.pb_splash);
        retryBtn = findViewById(R.id.btn_splash_retry);
        // Retry calls loadCompany again, which replaces disposable with the new request.
        retryBtn.setOnClickListener(v -> loadCompany());
        loadCompany();
    }

    private void loadCompany() {
        // Spinner on and retry hidden on every call, so a retry looks like the first load.
        loadingPb.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.GONE);
        disposable = ApiClient.createService(GeneralApiServices.class)
                .GetHamltyUserByID(BuildConfig.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    if (dto.isSuccess()) {
                        openLogin(dto.getData());
                    } else {
                        showError(dto.getErrorMsg());
                    }
                }, error -> showError(error.getMessage()));
    }

    private void openLogin(HamlatyObject company) {
        Intent intent = new Intent(this, LoginActivity.class);
        // finish removes the splash, so Back from the login screen does not return here.
        intent.putExtra("object", company);
        startActivity(intent);
        finish();
    }

    private void showError(String message) {
        loadingPb.setVisibility(View.GONE);
        retryBtn.setVisibility(View.VISIBLE);
        Toaster.showErrorMsg(message);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the signed-in path, where loadCompany never ran and disposable was
        // never set.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
