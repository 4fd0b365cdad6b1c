/*
 * Binds the three views of the phone-number login screen into IdentityLoginActivity's fields by
 * resource id, and clears them on unbind. Each lookup throws at once if its view is missing or is
 * not of the expected class. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set when it runs.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class IdentityLoginActivity_ViewBinding implements Unbinder {
  private IdentityLoginActivity target;

  @UiThread
  public IdentityLoginActivity_ViewBinding(IdentityLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityLoginActivity_ViewBinding(IdentityLoginActivity target, View source) {
    this.target = target;

    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_login_by_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_by_pwd, "field 'tv_login_by_pwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityLoginActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null, so each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone_num = null;
    target.tv_next = null;
    target.tv_login_by_pwd = null;
  }
}
