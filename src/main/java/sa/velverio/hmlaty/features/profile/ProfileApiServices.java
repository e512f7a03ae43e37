package sa.velverio.hmlaty.features.profile;

import io.reactivex.Single;

import retrofit2.http.GET;

/**
 * HttpCallInterceptor keeps the first object of the GetUserData array as data.
 */
public interface ProfileApiServices {

    @GET("GetUserData")
    Single<GetUserDataDto> getUserData();
}
