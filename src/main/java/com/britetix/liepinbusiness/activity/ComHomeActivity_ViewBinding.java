/*
 * Binds the twelve views of the company home screen, including the tab layout, pager and app bar,
 * into the activity's fields. The one-argument form searches the activity's decor view; each
 * lookup throws if the id is missing or the view has another class. unbind may run only once: it
 * clears the target first, so a repeat throws, and then nulls every field to release the views.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class ComHomeActivity_ViewBinding implements Unbinder {
  private ComHomeActivity target;

  @UiThread
  public ComHomeActivity_ViewBinding(ComHomeActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComHomeActivity_ViewBinding(ComHomeActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // The resource id is viewpager in lower case while the field is viewPager; the quoted name in
    // any error message refers to the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_com_full_name = Utils.findRequiredViewAsType(source, R.id.tv_com_full_name, "field 'tv_com_full_name'", TextView.class);
    target.tv_com_peoples = Utils.findRequiredViewAsType(source, R.id.tv_com_peoples, "field 'tv_com_peoples'", TextView.class);
    target.tv_com_type = Utils.findRequiredViewAsType(source, R.id.tv_com_type, "field 'tv_com_type'", TextView.class);
    target.tv_com_phone = Utils.findRequiredViewAsType(source, R.id.tv_com_phone, "field 'tv_com_phone'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_com_logo = Utils.findRequiredViewAsType(source, R.id.iv_com_logo, "field 'iv_com_logo'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.ll_label = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a failure part way through still leaves a later
    // unbind call rejected.
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_com_full_name = null;
    target.tv_com_peoples = null;
    target.tv_com_type = null;
    target.tv_com_phone = null;
    target.tv_count = null;
    target.iv_com_logo = null;
    target.appBar = null;
    target.ll_label = null;
  }
}
