/*
 * Binds the next button, the description edit box and the submit button of the company description
 * screen into the activity's fields, searching the window's decor view when only the activity is
 * given. unbind clears the target first, so a second call throws, then nulls the three fields.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.view.MyEditText;

public class ComDescActivity_ViewBinding implements Unbinder {
  private ComDescActivity target;

  @UiThread
  public ComDescActivity_ViewBinding(ComDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComDescActivity_ViewBinding(ComDescActivity target, View source) {
    this.target = target;

    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    // The edit box must be a MyEditText, or the typed lookup throws.
    target.et_com_desc = Utils.findRequiredViewAsType(source, R.id.et_com_desc, "field 'et_com_desc'", MyEditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComDescActivity target = this.target;
    // A null target means unbind already ran, so this call fails with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.et_com_desc = null;
    target.tv_submit = null;
  }
}
