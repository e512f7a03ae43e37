package sa.velverio.hmlaty.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pl.tajchert.nammu.Nammu;

/**
 * A screen activity with its presenter, in the saved language and with the Calligraphy font as
 * CoreActivity has them. The subclass sets its own layout after super.onCreate; the presenter is
 * attached in onCreate and its onTimeUiJob runs once the subclass's onCreate is done.
 */
public abstract class BaseActivity<PM extends BasePresenterModel, V extends BaseView,
		P extends BasePresenter<V, PM>> extends AppCompatActivity implements BaseView {

	LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

	private P presenter;

	protected abstract P createPresenter();

	protected abstract PM createPresentationModel();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Nammu.init(getApplicationContext());
		localizationDelegate.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
		presenter.attachView((V) this, createPresentationModel());
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		presenter.onTimeUiJob();
	}

	@Override
	protected void onResume() {
		super.onResume();
		localizationDelegate.onResume(this);
	}

	@Override
	protected void onDestroy() {
		presenter.detachView();
		super.onDestroy();
	}

	public P getPresenter() {
		return presenter;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		Context context = localizationDelegate.attachBaseContext(newBase);
		super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
	}

	@Override
	public Context getApplicationContext() {
		return localizationDelegate.getApplicationContext(super.getApplicationContext());
	}

	@Override
	public Resources getResources() {
		return localizationDelegate.getResources(super.getResources());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Nammu runs the callback waiting for this result.
		Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
