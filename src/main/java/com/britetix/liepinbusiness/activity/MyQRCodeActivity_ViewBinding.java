/*
 * Binds MyQRCodeActivity's nine view fields to the views with matching ids and sets them back to
 * null on unbind. The views are looked up in the window's decor view when no source view is given.
 * Each lookup throws if its id is absent or the view has the wrong type, so the layout must
 * contain all nine. After unbind the target reference is cleared, so a second call to unbind
 * throws IllegalStateException.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    // The decor view is the window's root, so every view in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.iv_qr_code_temp = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_temp, "field 'iv_qr_code_temp'", ImageView.class);
    target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
    target.tv_invite_code_temp = Utils.findRequiredViewAsType(source, R.id.tv_invite_code_temp, "field 'tv_invite_code_temp'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once instead of nulling the fields
    // again.
    this.target = null;

    target.ll_back = null;
    target.ll_invite = null;
    target.iv_qr_code = null;
    target.iv_qr_code_temp = null;
    target.tv_invite_code = null;
    target.tv_invite_code_temp = null;
    target.tv_copy = null;
    target.tv_save = null;
    target.tv_share = null;
  }
}
