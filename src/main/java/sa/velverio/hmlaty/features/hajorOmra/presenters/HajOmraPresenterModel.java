/*
 * Wraps the two programme requests as Singles that run on the io scheduler and deliver on the main
 * thread, so HajOmraPresenter's callbacks can update views directly. Each call builds a new
 * service through ApiClient.createService, which reads the base URL again.
 */
package sa.velverio.hmlaty.features.hajorOmra.presenters;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

import sa.velverio.hmlaty.core.BasePresenterModel;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.features.hajorOmra.GetProgramDaysDto;
import sa.velverio.hmlaty.features.hajorOmra.GetProgramEventsDto;
import sa.velverio.hmlaty.features.hajorOmra.HajOmraApiServices;

/**
 * The programme's calls; adding a note is the inherited getAddNoteObservable.
 */
public class HajOmraPresenterModel extends BasePresenterModel implements Serializable {

    /**
     * companyId is sent as the userId query parameter.
     */
    Single<GetProgramDaysDto> getProgramDays(long companyId) {
        return ApiClient.createService(HajOmraApiServices.class)
                .getProgramDays(companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The fragment passes the date string exactly as getProgramDays returned it.
     */
    Single<GetProgramEventsDto> getProgramEvents(long companyId, String date) {
        return ApiClient.createService(HajOmraApiServices.class)
                .getProgramByDay(companyId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
