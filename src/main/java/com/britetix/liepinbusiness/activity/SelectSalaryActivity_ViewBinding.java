/*
 * Binds five views of the salary picker layout to fields of SelectSalaryActivity by id and type,
 * using the window's decor view when no root is given. unbind releases them and may be called only
 * once.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class SelectSalaryActivity_ViewBinding implements Unbinder {
  private SelectSalaryActivity target;

  public SelectSalaryActivity_ViewBinding(SelectSalaryActivity target) {
    // The activity's content must already be set, because every lookup below is required and
    // throws if its view is missing.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSalaryActivity_ViewBinding(SelectSalaryActivity target, View source) {
    // Each findRequiredViewAsType call throws if the id is absent or the view is of another class,
    // naming the field in the error message.
    this.target = target;

    target.ll_salary_item = Utils.findRequiredViewAsType(source, R.id.ll_salary_item, "field 'll_salary_item'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_face_to_face = Utils.findRequiredViewAsType(source, R.id.ll_face_to_face, "field 'll_face_to_face'", LinearLayout.class);
    target.et_min = Utils.findRequiredViewAsType(source, R.id.et_min, "field 'et_min'", EditText.class);
    target.et_max = Utils.findRequiredViewAsType(source, R.id.et_max, "field 'et_max'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectSalaryActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_salary_item = null;
    target.recycler = null;
    target.ll_face_to_face = null;
    target.et_min = null;
    target.et_max = null;
  }
}
