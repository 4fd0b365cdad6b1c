/*
 * Finds MyShareIncomeActivity's tab bar and pager by id under a root view, which is the window's
 * decor view by default, and sets both fields to null in unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class MyShareIncomeActivity_ViewBinding implements Unbinder {
  private MyShareIncomeActivity target;

  public MyShareIncomeActivity_ViewBinding(MyShareIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyShareIncomeActivity_ViewBinding(MyShareIncomeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyShareIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind sees null and throws IllegalStateException
    // instead of clearing the fields again.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
