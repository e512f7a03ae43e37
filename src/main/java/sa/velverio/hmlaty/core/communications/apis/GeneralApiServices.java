/*
 * Declares the Retrofit endpoints for company search, company user details and contacts, menus,
 * chat rooms, push device registration and image upload. Each returns an RxJava Single that emits
 * one parsed response.
 */
package sa.velverio.hmlaty.core.communications.apis;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.models.apiresponse.GetChatRoomsDto;
import sa.velverio.hmlaty.models.apiresponse.GetCompaniesDto;
import sa.velverio.hmlaty.models.apiresponse.GetCompanyContactsDto;
import sa.velverio.hmlaty.models.apiresponse.GetHamlatyDto;
import sa.velverio.hmlaty.models.apiresponse.GetMainMenuItemsDto;
import sa.velverio.hmlaty.models.apiresponse.UploadImageDto;

public interface GeneralApiServices {

  @GET("FindHamlaty")
  Single<GetCompaniesDto> searchCompanies(@Query("NameAr") String nameAr);

  @GET("GetHamltyUserByID")
  Single<GetHamlatyDto> GetHamltyUserByID(@Query("userId") String userId);

  @GET("GetContactUsData")
  Single<GetCompanyContactsDto> getCompanyContacts(@Query("userId") long userId);

  /**
   * The path GetMenuLang contains "GetMenu", so the interceptor's data extraction treats this body
   * as an array.
   */
  @GET("GetMenuLang")
  Single<GetMainMenuItemsDto> getCompanyMenu(@Query("userId") long userId);

  @GET("getRoomsByToken")
  Single<GetChatRoomsDto> getRoomsByToken();

  @GET("updateOneSignalPlayerID")
  Single<BaseApiDto> updateOneSignalPlayerID(@Query("deviceId") String deviceId);

  /**
   * Sends the file as a single multipart part. The interceptor turns the server's message field
   * into an ImageName value.
   */
  @Multipart
  @POST("UploadImage")
  Single<UploadImageDto> uploadImage(@Part MultipartBody.Part filePart);
}
