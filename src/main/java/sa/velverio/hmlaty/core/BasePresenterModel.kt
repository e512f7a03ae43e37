/*
 * Builds Rx Single requests against the app's REST service interfaces, so presenters can fetch a
 * company's menu and contacts, confirm a verification code, add a note to an event and upload a
 * picked image. Each method gets a service from ApiClient, runs the request on the io scheduler
 * and delivers the result on the Android main thread. The class keeps no state of its own, so
 * these calls need no particular order.
 */
package sa.velverio.hmlaty.core

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import pl.aprilapps.easyphotopicker.MediaFile

import sa.velverio.hmlaty.core.communications.apis.AuthApiServices
import sa.velverio.hmlaty.core.communications.apis.EventsApiServices
import sa.velverio.hmlaty.core.communications.apis.GeneralApiServices
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient
import sa.velverio.hmlaty.models.apiresponse.BaseApiDto
import sa.velverio.hmlaty.models.apiresponse.GetCompanyContactsDto
import sa.velverio.hmlaty.models.apiresponse.GetMainMenuItemsDto
import sa.velverio.hmlaty.models.apiresponse.UploadImageDto
import sa.velverio.hmlaty.models.apiresponse.VerificationDto

open class BasePresenterModel : Serializable {

    fun getMenuObservable(companyId: Long): Single<GetMainMenuItemsDto> {
        return ApiClient.createService(GeneralApiServices::class.java)
                .getCompanyMenu(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getVerificationObservable(companyId: Long, mobile: String?, idNumber: String?,
                                  code: String?): Single<VerificationDto> {
        return ApiClient.createService(AuthApiServices::class.java)
                .checkCodeConfirmation(companyId, mobile, idNumber, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCompanyContacts(companyId: Long): Single<GetCompanyContactsDto> {
        return ApiClient.createService(GeneralApiServices::class.java)
                .getCompanyContacts(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAddNoteObservable(eventId: Long, note: String?): Single<BaseApiDto> {
        return ApiClient.createService(EventsApiServices::class.java)
                .addEventNote(eventId, note)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadImage(imageFile: MediaFile): Single<UploadImageDto> {

        val file = imageFile.file
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        val picSend = MultipartBody.Part.createFormData("file", file.name + ".png", requestFile)


        // The multipart body is built as soon as uploadImage is called, but defer waits until
        // subscription to create the service and the upload request.
        return Single.defer {
            ApiClient.createService(GeneralApiServices::class.java)
                    .uploadImage(picSend)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
