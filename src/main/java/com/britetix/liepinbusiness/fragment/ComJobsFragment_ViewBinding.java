/*
 * Connects a ComJobsFragment to its list, its pull-to-refresh container and its empty-state
 * layout. The constructor looks each view up by id under the given root and writes it into the
 * fragment's package-visible fields. unbind sets those fields back to null so the fragment holds
 * no views afterwards.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class ComJobsFragment_ViewBinding implements Unbinder {
  private ComJobsFragment target;

  public ComJobsFragment_ViewBinding(ComJobsFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ComJobsFragment target = this.target;
    // A second unbind finds the target already cleared and throws rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
