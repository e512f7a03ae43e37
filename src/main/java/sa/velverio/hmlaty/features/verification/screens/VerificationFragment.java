/*
 * The activation-code screen. onCreate reads the mobile number, ID number and company from the
 * host activity's intent, and onViewCreated wires the submit button. A submit with a non-empty
 * code forwards all four values to VerificationPresenter.verify. The fragment is itself the
 * VerificationView, the view the presenter reports loading and errors to.
 */
package sa.velverio.hmlaty.features.verification.screens;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.BaseFragment;
import sa.velverio.hmlaty.features.verification.presenters.VerificationPresenter;
import sa.velverio.hmlaty.features.verification.presenters.VerificationPresenterModel;
import sa.velverio.hmlaty.features.verification.view.VerificationView;
import sa.velverio.hmlaty.utils.AnimationUtil;
import sa.velverio.hmlaty.utils.ViewUtil;

public class VerificationFragment extends BaseFragment<VerificationPresenterModel,
        VerificationView, VerificationPresenter> implements VerificationView {

    private EditText codeEd;
    private View formLayout;

    private HamlatyObject mCompany;
    private String mMobile;
    private String mIdNo;

    @Override
    protected VerificationPresenter createPresenter() {
        return new VerificationPresenter();
    }

    @Override
    protected VerificationPresenterModel createPresentationModel() {
        return new VerificationPresenterModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras come from the activity's intent, not from fragment arguments, so the activity
        // must be started with "mobile", "idNo" and "object".
        Intent intent = getActivityContext().getIntent();
        mMobile = intent.getStringExtra("mobile");
        mIdNo = intent.getStringExtra("idNo");
        // verify reads company.getId(), so the "object" extra is required before a submit.
        mCompany = (HamlatyObject) intent.getSerializableExtra("object");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeEd = view.findViewById(R.id.ed_code);
        formLayout = view.findViewById(R.id.layout_form);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClicked());
    }

    private void onSubmitClicked() {
        // getTxt trims, so a code made only of spaces counts as empty.
        String code = ViewUtil.getTxt(codeEd);
        // An empty code only shakes the form; nothing is sent.
        if (TextUtils.isEmpty(code)) {
            AnimationUtil.animateWithYoYo(formLayout);
        } else {
            getPresenter().verify(mCompany, mMobile, mIdNo, code);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_verification;
    }
}
