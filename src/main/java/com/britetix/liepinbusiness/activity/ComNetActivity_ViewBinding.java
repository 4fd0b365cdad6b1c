/*
 * Binds three views of ComNetActivity by id, from the window's decor view or from a given root,
 * and sets them back to null on unbind.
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

/**
 * Butter Knife binding for the website screen: the next button, the website field and the submit
 * button.
 */
public class ComNetActivity_ViewBinding implements Unbinder {
  private ComNetActivity target;

  @UiThread
  public ComNetActivity_ViewBinding(ComNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComNetActivity_ViewBinding(ComNetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all three views.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.et_com_web = Utils.findRequiredViewAsType(source, R.id.et_com_web, "field 'et_com_web'", MyEditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComNetActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_next = null;
    target.et_com_web = null;
    target.tv_submit = null;
  }
}
