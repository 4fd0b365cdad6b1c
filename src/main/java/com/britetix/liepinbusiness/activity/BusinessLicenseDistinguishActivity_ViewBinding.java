/*
 * ButterKnife binding that finds iv_distinguish and tv_input in the activity's views and assigns
 * them to its package-private fields, then clears them on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class BusinessLicenseDistinguishActivity_ViewBinding implements Unbinder {
  private BusinessLicenseDistinguishActivity target;

  @UiThread
  public BusinessLicenseDistinguishActivity_ViewBinding(BusinessLicenseDistinguishActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessLicenseDistinguishActivity_ViewBinding(BusinessLicenseDistinguishActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.iv_distinguish = Utils.findRequiredViewAsType(source, R.id.iv_distinguish, "field 'iv_distinguish'", ImageView.class);
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tv_input'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessLicenseDistinguishActivity target = this.target;
    // The target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_distinguish = null;
    target.tv_input = null;
  }
}
