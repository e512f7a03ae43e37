/*
 * Runs the two-step sign-in that follows an activation code. verify sends the company id, mobile,
 * ID number and code. Its success hands the returned login data to getCompanyContacts, which
 * fetches the company's contacts and only then starts the session with the user, the company and
 * the contacts together. Both requests are registered through addDisposable, and a failure at
 * either step shows its message on the form.
 */
package sa.velverio.hmlaty.features.verification.presenters;

import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.core.AppException;
import sa.velverio.hmlaty.core.BasePresenter;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.verification.view.VerificationView;
import sa.velverio.hmlaty.models.UserDto;
import sa.velverio.hmlaty.models.apiresponse.GetCompanyContactsDto;
import sa.velverio.hmlaty.models.apiresponse.LoginDataDto;
import sa.velverio.hmlaty.models.apiresponse.VerificationDto;

/**
 * Sends the activation code; on success loads the company contacts and opens the session, as
 * LoginPresenter does after a login without verification.
 */
public class VerificationPresenter extends BasePresenter<VerificationView, VerificationPresenterModel> {

    public void verify(final HamlatyObject company, String mobile, String idNo, String code) {
        // showContent is called only after the second request succeeds, so the loading state spans
        // both calls.
        getMvpView().showLoading();
        addDisposable(getPresentationModel().getVerificationObservable(company.getId(), mobile,
                idNo, code).subscribeWith(new FormSubscriber<VerificationDto>() {

            @Override
            public void onRequestSuccess(VerificationDto dto) {
                // The login data is passed on to the next step rather than stored in a field.
                getCompanyContacts(company, dto.getData());
            }

            @Override
            public void onErrorHandle(AppException exception) {
                getMvpView().showFormError(exception.getMessage());
            }
        }));
    }

    private void getCompanyContacts(HamlatyObject company, LoginDataDto loginData) {
        addDisposable(getPresentationModel().getCompanyContacts(company.getId())
                .subscribeWith(new FormSubscriber<GetCompanyContactsDto>() {

                    @Override
                    public void onRequestSuccess(GetCompanyContactsDto dto) {
                        getMvpView().showContent();
                        // The session opens only here, after both replies succeeded, so a failed
                        // contacts request leaves no session.
                        SessionManager.startNewUserSession(
                                new UserDto(loginData.getToken(), loginData.getRoleId(),
                                        loginData.getUserId(), loginData.IsSavedProfile),
                                company, dto.getData());
                    }

                    @Override
                    public void onErrorHandle(AppException exception) {
                        getMvpView().showFormError(exception.getMessage());
                    }
                }));
    }
}
