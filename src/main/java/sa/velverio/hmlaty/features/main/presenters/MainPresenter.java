/*
 * Drives the main screen's data: in the UI job hook it starts loading chat rooms and registering
 * the push id, and it runs logout on request. Each request comes from MainPresenterModel as a
 * Single and is subscribed with a base subscriber whose callbacks update MainView. The resulting
 * disposable is passed to addDisposable so the base presenter holds it.
 */
package sa.velverio.hmlaty.features.main.presenters;

import android.util.Log;

import com.onesignal.OneSignal;

import sa.velverio.hmlaty.core.AppException;
import sa.velverio.hmlaty.core.BasePresenter;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.main.view.MainView;
import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.models.apiresponse.GetChatRoomsDto;

public class MainPresenter extends BasePresenter<MainView, MainPresenterModel> {

    @Override
    public void attachView(MainView mvpView, MainPresenterModel presentationModel) {
        super.attachView(mvpView, presentationModel);

    }

    @Override
    protected void onTimeUiJob() {
        super.onTimeUiJob();
        getChatRooms();
        registerSignalId();
    }

    private void getChatRooms() {
        addDisposable(getPresentationModel().getChatRooms()
                .subscribeWith(new BaseSubscriber<GetChatRoomsDto>() {
                    @Override
                    public void onRequestSuccess(GetChatRoomsDto getChatRoomsDto) {
                        // Passes the room list to the view, which shows the chat icon only when
                        // the list is non-empty.
                        getMvpView().bindChatData(getChatRoomsDto.getData());
                    }

                    @Override
                    public void onErrorHandle(AppException exception) {

                    }
                }));
    }

    private void registerSignalId() {
        OneSignal.idsAvailable((userId, registrationId) -> {
            // Registration happens only inside OneSignal's ids callback, and only for a non-null
            // user id.
            if (userId != null) {
                addDisposable(getPresentationModel().updateOneSignalId(userId)
                        .subscribeWith(new FormSubscriber<BaseApiDto>() {
                            @Override
                            public void onRequestSuccess(BaseApiDto baseApiDto) {
                                // The id is stored locally only after the server accepts it, so a
                                // failed update leaves the stored device id unchanged.
                                SessionManager.setDeviceId(userId);
                            }

                            @Override
                            public void onErrorHandle(AppException exception) {
                                Log.d("TAG", "onErrorHandle: ");
                            }
                        }));

            }

        });
    }

    public void logout() {
        // The loading dialog shown here is closed by showContent on success, or by showFormError
        // on failure, which also calls showContent.
        getMvpView().showLoading();
        addDisposable(getPresentationModel().logout()
                .subscribeWith(new FormSubscriber<BaseApiDto>() {
                    @Override
                    public void onRequestSuccess(BaseApiDto dto) {
                        getMvpView().showContent();
                        SessionManager.clearCurrentSession();
                    }

                    @Override
                    public void onErrorHandle(AppException exception) {
                        getMvpView().showFormError(exception.getMessage());
                    }
                }));

    }
}
