/*
 * Binds RegisterActivity's view fields to the views with matching ids in a root view, and unbind
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * root, so the layout must already be set when it runs. Each lookup throws an error naming the
 * field if the id is missing or the view is of another type.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_invite_code = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.scan_point_txt = Utils.findRequiredViewAsType(source, R.id.scan_point_txt, "field 'scan_point_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so this binding stops holding the activity.
    this.target = null;

    target.ll_back = null;
    target.et_phone_num = null;
    target.et_invite_code = null;
    target.ll_scan = null;
    target.tv_next = null;
    target.ll_check = null;
    target.iv_check = null;
    target.ll_agreement = null;
    target.tv_agreement = null;
    target.tv_privacy = null;
    target.scan_point_txt = null;
  }
}
