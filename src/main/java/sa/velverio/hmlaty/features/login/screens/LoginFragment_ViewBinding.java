/*
 * Connects LoginFragment's fields and submit button to views found by id in the source view, and
 * clears them again on unbind.
 */
package sa.velverio.hmlaty.features.login.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sa.velverio.hmlaty.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view7f090092;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'codeEd'", EditText.class);
    target.mobileEd = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'mobileEd'", EditText.class);
    target.identityEd = Utils.findRequiredViewAsType(source, R.id.ed_identity, "field 'identityEd'", EditText.class);
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.layout_form, "field 'formLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmitClicked'");
    view7f090092 = view;
    // The debouncing listener drops clicks that follow the first one too quickly, so a double tap
    // calls onSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEd = null;
    target.mobileEd = null;
    target.identityEd = null;
    target.formLayout = null;

    // The button is kept in a field so its click listener can be removed here.
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
