/*
 * Binds the tab strip and pager of EmployCVActivity to their layout ids and clears them again on
 * unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class EmployCVActivity_ViewBinding implements Unbinder {
  private EmployCVActivity target;

  @UiThread
  public EmployCVActivity_ViewBinding(EmployCVActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployCVActivity_ViewBinding(EmployCVActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another type throws here, not later in
    // initData.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EmployCVActivity target = this.target;
    // Guards against a second unbind, after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
