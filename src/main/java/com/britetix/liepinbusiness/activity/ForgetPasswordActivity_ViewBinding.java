/*
 * Looks up the six input and action views of ForgetPasswordActivity by resource id, stores them in
 * its fields, and later sets those fields back to null. One binding object serves one activity:
 * the constructor fills the fields, and unbind may run once, after which the object holds no
 * target.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_identify_code = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'et_identify_code'", EditText.class);
    target.btn_get_code = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_confirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'et_password_confirm'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call ends here with an exception rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_identify_code = null;
    target.btn_get_code = null;
    target.et_password = null;
    target.et_password_confirm = null;
    target.tv_submit = null;
  }
}
