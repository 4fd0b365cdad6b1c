/*
 * Fills MyShareCountActivity's three view fields by looking up their ids under a root view, and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as that root. unbind can run only once; a second call throws because target is already null.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class MyShareCountActivity_ViewBinding implements Unbinder {
  private MyShareCountActivity target;

  public MyShareCountActivity_ViewBinding(MyShareCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyShareCountActivity_ViewBinding(MyShareCountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found or the view has another type, and names
    // the field in its message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyShareCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
