/*
 * Supplies the main screen's network calls, each as a Single built from a freshly created
 * ApiClient service. Every call subscribes on the IO scheduler and observes on the Android main
 * thread, so the presenter's subscribers can update views directly.
 */
package sa.velverio.hmlaty.features.main.presenters;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import sa.velverio.hmlaty.core.BasePresenterModel;
import sa.velverio.hmlaty.core.communications.apis.AuthApiServices;
import sa.velverio.hmlaty.core.communications.apis.GeneralApiServices;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.models.apiresponse.GetChatRoomsDto;

public class MainPresenterModel extends BasePresenterModel implements Serializable {

    Single<GetChatRoomsDto> getChatRooms() {
        return ApiClient.createService(GeneralApiServices.class)
                .getRoomsByToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The user id passed in is sent to the server as the OneSignal player id.
     */
    Single<BaseApiDto> updateOneSignalId(String userId) {
        return ApiClient.createService(GeneralApiServices.class)
                .updateOneSignalPlayerID(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logout goes through the auth service, while the other two calls use the general service.
     */
    Single<BaseApiDto> logout() {
        return ApiClient.createService(AuthApiServices.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
