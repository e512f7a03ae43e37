/*
 * Handles the login request and what follows it. proceedLogin shows loading, sends the company id,
 * code, mobile and ID number, and on success saves the ID number to shared preferences. Companies
 * that log in by mobile then get an activation-code message and move to the mobile verification
 * screen; others fetch the company's contacts and start a new user session from the login data and
 * those contacts. A failure at either step shows the error message on the form.
 */
package sa.velverio.hmlaty.features.login.presenters;

import sa.velverio.LegacyApp;
import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.AppException;
import sa.velverio.hmlaty.core.BasePresenter;
import sa.velverio.hmlaty.core.CustomApplication;
import sa.velverio.hmlaty.core.NavigationManager;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.login.view.LoginView;
import sa.velverio.hmlaty.models.UserDto;
import sa.velverio.hmlaty.models.apiresponse.GetCompanyContactsDto;
import sa.velverio.hmlaty.models.apiresponse.LoginDataDto;
import sa.velverio.hmlaty.models.apiresponse.LoginDto;

public class LoginPresenter extends BasePresenter<LoginView, LoginPresenterModel> {


    @Override
    public void attachView(LoginView mvpView, LoginPresenterModel presentationModel) {
        super.attachView(mvpView, presentationModel);
    }


    public void proceedLogin(final HamlatyObject company, final String code, final String mobile,
                             final String idNo) {
        getMvpView().showLoading();
        // Values come straight from the form, so fields the company does not use may arrive empty.
        addDisposable(getPresentationModel().getLoginObservable(
                company.getId(),
                code, mobile,
                idNo).subscribeWith(new FormSubscriber<LoginDto>() {

            @Override
            public void onRequestSuccess(LoginDto dto) {
                // the member's ID number, under which LegacyApp.setSelf counts the books read
                LegacyApp.saveToSharedPreferencesString("IDNumber", idNo, CustomApplication.get());
                // No session is started on this path here; the verification screen receives the
                // mobile number, the company and the ID number instead.
                if (company.getLoginByMobile()) {
                    getMvpView().showFormSuccess(R.string.activation_code_sent);
                    NavigationManager.INSTANCE.startMobileVerificationScreen(mobile,
                            company, idNo);
                } else {
                    getCompanyContacts(company,
                            dto.getData());
                }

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

                        // The session combines the token, role id, user id and saved-profile flag
                        // from the login response with the contacts list; the view gets no further
                        // call on this path.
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
