/*
 * Binds the two edit fields of EditInfoActivity to their layout ids and clears them again on
 * unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  private EditInfoActivity target;

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Looks the views up under the window's decor view, so the layout must already be set; the
    // required-view lookup throws if either id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.et_work_desc = Utils.findRequiredViewAsType(source, R.id.et_work_desc, "field 'et_work_desc'", EditText.class);
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.et_work_desc = null;
  }
}
