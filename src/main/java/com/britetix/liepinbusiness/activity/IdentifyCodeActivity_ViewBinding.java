/*
 * Binds the phone label, code field, resend button and next button of IdentifyCodeActivity by
 * resource id, and clears them on unbind. Each lookup fails with an error naming the field if the
 * id is missing or the view has another type. unbind may be called only once.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class IdentifyCodeActivity_ViewBinding implements Unbinder {
  private IdentifyCodeActivity target;

  public IdentifyCodeActivity_ViewBinding(IdentifyCodeActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyCodeActivity_ViewBinding(IdentifyCodeActivity target, View source) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_identify_code = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'et_identify_code'", EditText.class);
    target.tv_get_identify_code = Utils.findRequiredViewAsType(source, R.id.tv_get_identify_code, "field 'tv_get_identify_code'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentifyCodeActivity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.et_identify_code = null;
    target.tv_get_identify_code = null;
    target.tv_next = null;
  }
}
