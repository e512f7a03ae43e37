/*
 * Login form for one company. The company comes from the activity's "object" intent extra or, when
 * that is absent, from the session, and its three login flags decide which of the code, mobile and
 * ID fields show. On submit each shown field is checked; if all pass, their text goes to
 * LoginPresenter, otherwise the form layout is animated.
 */
package sa.velverio.hmlaty.features.login.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.BaseFragment;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.login.presenters.LoginPresenter;
import sa.velverio.hmlaty.features.login.presenters.LoginPresenterModel;
import sa.velverio.hmlaty.features.login.view.LoginView;
import sa.velverio.hmlaty.utils.AnimationUtil;
import sa.velverio.hmlaty.utils.CredentialValidator;
import sa.velverio.hmlaty.utils.ViewUtil;

public class LoginFragment extends BaseFragment<LoginPresenterModel, LoginView, LoginPresenter>
        implements LoginView {

    @BindView(R.id.ed_code)
    EditText codeEd;

    @BindView(R.id.ed_mobile)
    EditText mobileEd;

    @BindView(R.id.ed_identity)
    EditText identityEd;

    @BindView(R.id.layout_form)
    LinearLayout formLayout;

    private HamlatyObject mCompany;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected LoginPresenterModel createPresentationModel() {
        return new LoginPresenterModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is missing, which onViewCreated then
        // covers with the session's company.
        mCompany = (HamlatyObject) getActivityContext().getIntent().getSerializableExtra("object");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mCompany == null){
            mCompany = SessionManager.getCompany();
        }
        toggleFields();
    }

    private void toggleFields() {
        // GONE also removes a field from the layout, so hidden fields take no space.
        codeEd.setVisibility(mCompany.getLoginByCode() ? View.VISIBLE : View.GONE);
        mobileEd.setVisibility(mCompany.getLoginByMobile() ? View.VISIBLE : View.GONE);
        identityEd.setVisibility(mCompany.getLoginByID() ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.btn_submit)
    void onSubmitClicked() {
        // isFormValid starts the login itself when it returns true, so only the failure case needs
        // handling here.
        if(!isFormValid())
        AnimationUtil.animateWithYoYo(formLayout);
    }

    private boolean isFormValid() {
        // && stops at the first failing check; a field the company does not use counts as valid,
        // yet its text is still read and passed along.
        if (isCodeValid() && isMobileValid() && isIdValid()) {
            getPresenter().proceedLogin(mCompany, ViewUtil.getTxt(codeEd),
                    ViewUtil.getTxt(mobileEd), ViewUtil.getTxt(identityEd));
            return true;
        } else {
            return false;
        }
    }

    private boolean isIdValid() {
        if (mCompany.getLoginByID()) {
            return !CredentialValidator.isEmpty(identityEd);
        } else {
            return true;
        }
    }

    private boolean isMobileValid() {
        if (mCompany.getLoginByMobile()) {
            // Mobile needs a valid number, while code and ID only need non-empty text.
            return CredentialValidator.isValidMobile(mobileEd);
        } else {
            return true;
        }
    }

    private boolean isCodeValid() {
        if (mCompany.getLoginByCode()) {
            return !CredentialValidator.isEmpty(codeEd);
        } else {
            return true;
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_login;
    }
}
