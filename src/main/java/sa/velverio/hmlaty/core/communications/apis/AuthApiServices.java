package sa.velverio.hmlaty.core.communications.apis;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.models.apiresponse.LoginDto;
import sa.velverio.hmlaty.models.apiresponse.VerificationDto;

/**
 * Paths are matched by substring in HttpCallInterceptor.getAdditionalData: the UserLogin and
 * CheckCodeConfirmation replies keep their whole JSON object as data.
 */
public interface AuthApiServices {

	/**
	 * Fields that are null (the login modes the company does not use) are left out of the query.
	 */
	@GET("UserLogin")
	Single<LoginDto> login(@Query("userId") long companyId, @Query("code") String code,
			@Query("mobile") String mobile, @Query("idNo") String idNo);

	@GET("CheckCodeConfirmation")
	Single<VerificationDto> checkCodeConfirmation(@Query("userId") long companyId,
			@Query("mobile") String mobile, @Query("idNo") String idNumber,
			@Query("code") String code);

	@GET("Logout")
	Single<BaseApiDto> logout();
}
