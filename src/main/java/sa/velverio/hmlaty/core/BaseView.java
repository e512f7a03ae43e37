/*
 * Presenters call showLoading before a request and then one result method; in BaseFragment,
 * showContent and every error and form method close that loading dialog.
 */
package sa.velverio.hmlaty.core;

import android.app.Activity;

import androidx.annotation.StringRes;

/**
 * What a presenter may ask of its screen.
 */
public interface BaseView {

	void showLoading();

	void showContent();

	void showErrorMessage(@StringRes int failedResId, String message);

	void showErrorMessageWithRetry(@StringRes int failedResId, String message, Runnable retry);

	void showFormError(String message);

	void showFormSuccess(@StringRes int message);

	void showFormSuccess(String message);

	Activity getActivityContext();
}
