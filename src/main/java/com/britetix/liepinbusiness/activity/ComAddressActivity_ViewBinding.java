/*
 * Binds the five views of ComAddressActivity from a root view into its package-private fields and
 * clears them again on unbind. The one-argument constructor uses the activity's window decor view
 * as that root, so the layout must already be set.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.view.MyEditText;

public class ComAddressActivity_ViewBinding implements Unbinder {
  private ComAddressActivity target;

  public ComAddressActivity_ViewBinding(ComAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComAddressActivity_ViewBinding(ComAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so the layout must contain all five ids.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.ll_location_address = Utils.findRequiredViewAsType(source, R.id.ll_location_address, "field 'll_location_address'", LinearLayout.class);
    target.tv_location_address = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tv_location_address'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", MyEditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    ComAddressActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.ll_location_address = null;
    target.tv_location_address = null;
    target.et_address = null;
    target.tv_submit = null;
  }
}
