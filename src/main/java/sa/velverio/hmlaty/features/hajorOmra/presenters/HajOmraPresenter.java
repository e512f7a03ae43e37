/*
 * Every call shows the loading dialog and registers its request with addDisposable, so replies
 * that arrive after the screen detaches are dropped. Both loads send the signed-in company's id
 * and, on failure, offer a retry dialog that repeats the same call. The note is sent through a
 * FormSubscriber, whose result methods close the loading dialog.
 */
package sa.velverio.hmlaty.features.hajorOmra.presenters;

import java.util.ArrayList;

import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.AppException;
import sa.velverio.hmlaty.core.BasePresenter;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.hajorOmra.GetProgramDaysDto;
import sa.velverio.hmlaty.features.hajorOmra.GetProgramEventsDto;
import sa.velverio.hmlaty.features.hajorOmra.view.HajOmraView;
import sa.velverio.hmlaty.models.HijraCalndarDayItem;
import sa.velverio.hmlaty.models.apiresponse.BaseApiDto;
import sa.velverio.hmlaty.models.apiresponse.EventDto;

/**
 * Loads the company's programme days, the chosen day's events, and sends event notes.
 */
public class HajOmraPresenter extends BasePresenter<HajOmraView, HajOmraPresenterModel> {

    public void loadDays() {
        getMvpView().showLoading();
        addDisposable(getPresentationModel().getProgramDays(SessionManager.getCompany().getId())
                .subscribeWith(new BaseSubscriber<GetProgramDaysDto>() {
                    @Override
                    public void onRequestSuccess(GetProgramDaysDto dto) {
                        getMvpView().showContent();
                        // Each "dd/mm/yyyy" date becomes a day item; its day is the first part.
                        ArrayList<HijraCalndarDayItem> days = new ArrayList<>();
                        if (dto.getData() != null) {
                            for (String date : dto.getData()) {
                                // For "12/09/1445" the item gets day 12, not selected, the full
                                // date string, and the index days.size() taken before adding, so
                                // indices run 0, 1, 2 in list order. A date whose first part is
                                // not a whole number makes parseInt throw.
                                days.add(new HijraCalndarDayItem(
                                        Integer.parseInt(date.split("/")[0].trim()), false,
                                        date, days.size()));
                            }
                        }
                        getMvpView().bindDays(days);
                    }

                    @Override
                    public void onErrorHandle(AppException exception) {
                        // R.string.no_data is shown only when the exception has no message; retry
                        // starts the whole load again.
                        getMvpView().showErrorMessageWithRetry(R.string.no_data,
                                exception.getMessage(), () -> loadDays());
                    }
                }));
    }

    public void loadEvents(final String date) {
        getMvpView().showLoading();
        addDisposable(getPresentationModel().getProgramEvents(SessionManager.getCompany().getId(),
                date).subscribeWith(new BaseSubscriber<GetProgramEventsDto>() {
            @Override
            public void onRequestSuccess(GetProgramEventsDto dto) {
                getMvpView().showContent();
                // A missing list binds as empty, so the previous day's events are cleared and the
                // no-data text shows.
                getMvpView().bindEvents(dto.getData() == null
                        ? new ArrayList<EventDto>() : dto.getData());
            }

            @Override
            public void onErrorHandle(AppException exception) {
                // The retry reloads the same date captured here.
                getMvpView().showErrorMessageWithRetry(R.string.no_data,
                        exception.getMessage(), () -> loadEvents(date));
            }
        }));
    }

    public void addNote(EventDto event, String note) {
        getMvpView().showLoading();
        addDisposable(getPresentationModel().getAddNoteObservable(event.getActID(), note)
                .subscribeWith(new FormSubscriber<BaseApiDto>() {
                    @Override
                    public void onRequestSuccess(BaseApiDto dto) {
                        // In BaseFragment the int version resolves the string and closes the
                        // loading dialog.
                        getMvpView().showFormSuccess(R.string.haj_omra_note_sent);
                    }

                    @Override
                    public void onErrorHandle(AppException exception) {
                        getMvpView().showFormError(exception.getMessage());
                    }
                }));
    }
}
