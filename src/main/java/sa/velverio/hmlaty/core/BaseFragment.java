/*
 * Keeps one loading dialog per fragment, created on the first showLoading and reused; every
 * message method and onDestroyView dismiss it, so a presenter only has to pair showLoading with
 * one result call. The presenter object outlives a destroyed view and serves the next one, but
 * each new view gets a new presentation model. Subclasses that override onViewCreated must call
 * super first, so the presenter's one-time job runs before their own setup.
 */
package sa.velverio.hmlaty.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;

import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.utils.Dialogs;
import sa.velverio.utilti.Toaster;

/**
 * A screen fragment with its presenter: the layout is inflated and bound with ButterKnife, the
 * presenter is attached with the fragment as its view while the view exists, and its
 * onTimeUiJob runs once the view is created. The BaseView methods have working defaults.
 */
public abstract class BaseFragment<PM extends BasePresenterModel, V extends BaseView,
		P extends BasePresenter<V, PM>> extends Fragment implements BaseView {

	private P presenter;
	private Unbinder unbinder;
	private KProgressHUD loadingDialog;

	protected abstract P createPresenter();

	protected abstract PM createPresentationModel();

	@LayoutRes
	protected abstract int getContentLayoutResId();

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getContentLayoutResId(), container, false);
		unbinder = ButterKnife.bind(this, view);
		// Only the first view creates the presenter; a view created again after onDestroyView
		// reattaches the same one.
		if (presenter == null) {
			presenter = createPresenter();
		}
		presenter.attachView((V) this, createPresentationModel());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has attached the view, so the job may already call back into it.
		presenter.onTimeUiJob();
	}

	@Override
	public void onDestroyView() {
		// Dismisses a loading dialog that is still showing, before the presenter detaches and
		// clears its pending requests.
		showContent();
		presenter.detachView();
		unbinder.unbind();
		super.onDestroyView();
	}

	public P getPresenter() {
		return presenter;
	}

	@Override
	public Activity getActivityContext() {
		return getActivity();
	}

	@Override
	public void showLoading() {
		// Made once and then shown again on later calls.
		if (loadingDialog == null) {
			loadingDialog = Dialogs.getLoadingDialog();
		}
		loadingDialog.show();
	}

	@Override
	public void showContent() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The message when there is one, else the screen's text for the failure.
	 */
	@Override
	public void showErrorMessage(@StringRes int failedResId, String message) {
		showContent();
		// A null or empty message falls back to the screen's text: for message "" the toast shows
		// getString(failedResId).
		Toaster.showErrorMsg(TextUtils.isEmpty(message) ? getString(failedResId) : message);
	}

	@Override
	public void showErrorMessageWithRetry(@StringRes int failedResId, String message, Runnable retry) {
		showContent();
		// The positive button runs the given Runnable; cancel only closes the dialog.
		new AlertDialog.Builder(getActivity())
				.setMessage(TextUtils.isEmpty(message) ? getString(failedResId) : message)
				.setPositiveButton(R.string.retry_btn, (dialog, which) -> retry.run())
				.setNegativeButton(R.string.cancel_btn, null)
				.show();
	}

	@Override
	public void showFormError(String message) {
		showContent();
		Toaster.showErrorMsg(message);
	}

	@Override
	public void showFormSuccess(@StringRes int message) {
		// Resolves the string and goes through the String version, which closes the loading
		// dialog.
		showFormSuccess(getString(message));
	}

	@Override
	public void showFormSuccess(String message) {
		showContent();
		Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
