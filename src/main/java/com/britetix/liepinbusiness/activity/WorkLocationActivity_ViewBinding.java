/*
 * Copies the four views bound in WorkLocationActivity from a root view into its fields, and clears
 * those fields again on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class WorkLocationActivity_ViewBinding implements Unbinder {
  private WorkLocationActivity target;

  @UiThread
  public WorkLocationActivity_ViewBinding(WorkLocationActivity target) {
    // With no root given, the activity's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkLocationActivity_ViewBinding(WorkLocationActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw; the quoted field name goes
    // into that message.
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
  }

  @Override
  public void unbind() {
    WorkLocationActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.tv_area = null;
    target.tv_location = null;
    target.et_address = null;
  }
}
