/*
 * Connects ComLogoEditActivity's three view fields to its layout through ButterKnife's Unbinder
 * and clears them on unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class ComLogoEditActivity_ViewBinding implements Unbinder {
  private ComLogoEditActivity target;

  public ComLogoEditActivity_ViewBinding(ComLogoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComLogoEditActivity_ViewBinding(ComLogoEditActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout; the quoted field name is used in the error if it does not.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.iv_com_logo = Utils.findRequiredViewAsType(source, R.id.iv_com_logo, "field 'iv_com_logo'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    ComLogoEditActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.iv_com_logo = null;
    target.tv_submit = null;
  }
}
