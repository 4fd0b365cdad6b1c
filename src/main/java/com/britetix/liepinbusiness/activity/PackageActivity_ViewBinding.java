/*
 * Binds the list, price label and buy button of a PackageActivity into its fields, and clears them
 * again on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class PackageActivity_ViewBinding implements Unbinder {
  private PackageActivity target;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    // With no root, views are searched under the window's decor view, which must already hold the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target, View source) {
    this.target = target;

    // A missing id or the wrong view type makes the lookup throw, and the quoted field name is
    // reported.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tv_price = null;
    target.tv_buy = null;
  }
}
