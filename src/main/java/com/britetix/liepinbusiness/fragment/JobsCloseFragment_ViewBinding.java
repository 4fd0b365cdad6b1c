/*
 * Binds an inflated view's list, refresh layout and empty panel to a JobsCloseFragment's fields
 * and clears them again on unbind; the fragment's null checks on refreshLayout rely on that
 * clearing after the view is gone.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class JobsCloseFragment_ViewBinding implements Unbinder {
  private JobsCloseFragment target;

  public JobsCloseFragment_ViewBinding(JobsCloseFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JobsCloseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binder's own reference first makes any later unbind throw instead of clearing a
    // fragment a second time.
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
