/*
 * Binds six views from the password registration layout into fields of RegisterPwdActivity and
 * clears them later. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one accepts any root view. Each lookup throws an exception naming the field if
 * the id is missing or the view has a different type.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class RegisterPwdActivity_ViewBinding implements Unbinder {
  private RegisterPwdActivity target;

  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target, View source) {
    this.target = target;

    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_confirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'et_password_confirm'", EditText.class);
    target.ll_eye = Utils.findRequiredViewAsType(source, R.id.ll_eye, "field 'll_eye'", LinearLayout.class);
    target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterPwdActivity target = this.target;
    // Unbinding twice is rejected. Target is nulled before the fields, so a second call on the
    // same instance stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.et_password_confirm = null;
    target.ll_eye = null;
    target.iv_scan = null;
    target.et_name = null;
    target.tv_register = null;
  }
}
