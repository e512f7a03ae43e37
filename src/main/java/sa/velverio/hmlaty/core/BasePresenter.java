package sa.velverio.hmlaty.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;

/**
 * Holds a screen's view and presentation model between attachView and detachView. Requests
 * added with addDisposable are cancelled on detach, so their callbacks never see a gone view.
 */
public abstract class BasePresenter<V extends BaseView, PM extends BasePresenterModel> {

	private V mvpView;
	private PM presentationModel;
	private final CompositeDisposable disposables = new CompositeDisposable();

	public void attachView(V mvpView, PM presentationModel) {
		this.mvpView = mvpView;
		this.presentationModel = presentationModel;
	}

	public void detachView() {
		disposables.clear();
		mvpView = null;
	}

	public V getMvpView() {
		return mvpView;
	}

	public PM getPresentationModel() {
		return presentationModel;
	}

	protected void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	/**
	 * Run once by the base screen when its view is up.
	 */
	protected void onTimeUiJob() {
	}

	/**
	 * Delivers a reply the server accepted to onRequestSuccess; a refusal (with the server's
	 * message) and every failure reach onErrorHandle as an AppException.
	 */
	public abstract class BaseSubscriber<T extends BaseApiDto> extends DisposableSingleObserver<T> {

		public abstract void onRequestSuccess(T dto);

		public abstract void onErrorHandle(AppException exception);

		@Override
		public void onSuccess(T dto) {
			if (dto.isSuccess()) {
				onRequestSuccess(dto);
			} else {
				onErrorHandle(new AppException(dto.getErrorMsg()));
			}
		}

		/**
		 * Other network failures read as -2000, anything else (e.g. a body Gson cannot map) as
		 * -2500.
		 */
		@Override
		public void onError(Throwable e) {
			if (e instanceof AppException) {
				onErrorHandle((AppException) e);
			} else {
				onErrorHandle(new AppException(e instanceof IOException ? -2000 : -2500));
			}
		}
	}

	/**
	 * For requests sent from a form after showLoading: the screen's showFormSuccess /
	 * showFormError close the loading, and a success that shows neither calls showContent.
	 */
	public abstract class FormSubscriber<T extends BaseApiDto> extends BaseSubscriber<T> {
	}
}
