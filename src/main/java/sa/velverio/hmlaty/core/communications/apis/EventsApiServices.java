/*
 * Sends a note for one programme event, identified as actId, and gets back only the common success
 * status and message.
 */
package sa.velverio.hmlaty.core.communications.apis;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;

public interface EventsApiServices {

	@GET("addEventNote")
	Single<BaseApiDto> addEventNote(@Query("actId") long eventId, @Query("note") String note);
}
