/*
 * Supplies the login request as an RxJava Single built on the Retrofit AuthApiServices client.
 */
package sa.velverio.hmlaty.features.login.presenters;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import sa.velverio.hmlaty.core.BasePresenterModel;
import sa.velverio.hmlaty.core.communications.apis.AuthApiServices;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.models.apiresponse.LoginDto;

public class LoginPresenterModel extends BasePresenterModel implements Serializable {

    Single<LoginDto> getLoginObservable(long companyId, String code,
                                        String mobile, String idNo) {
        // The call runs on the io scheduler and its result is delivered on the Android main
        // thread, so LoginPresenter's callbacks may touch views directly.
        return ApiClient.createService(AuthApiServices.class)
                .login(companyId, code, mobile, idNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
