/*
 * Binds the list, empty-state view and refresh layout of a PackageRecordActivity into its fields,
 * and clears all three on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class PackageRecordActivity_ViewBinding implements Unbinder {
  private PackageRecordActivity target;

  @UiThread
  public PackageRecordActivity_ViewBinding(PackageRecordActivity target) {
    // Without a root, lookups run under the window's decor view, so the activity's layout must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageRecordActivity_ViewBinding(PackageRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds a different type, naming the quoted field
    // in the error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageRecordActivity target = this.target;
    // The target is dropped on the first unbind, so any later call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.rl_empty = null;
    target.refreshLayout = null;
  }
}
