package sa.velverio.hmlaty.features.hajorOmra;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * HttpCallInterceptor keeps both replies as arrays under data.
 */
public interface HajOmraApiServices {

    /**
     * The programme's Hijri days, "dd/mm/yyyy" strings.
     */
    @GET("getProgramHDate")
    Single<GetProgramDaysDto> getProgramDays(@Query("userId") long companyId);

    @GET("getProgramByDay")
    Single<GetProgramEventsDto> getProgramByDay(@Query("userId") long companyId,
                                                @Query("date") String date);
}
