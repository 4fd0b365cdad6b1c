/*
 * Attaches a CurrentInterviewFragment to its refresh layout, list and empty-state layout. Each
 * view is looked up by id under the root view and assigned to the fragment's fields, and a missing
 * view or a wrong type makes the lookup throw. unbind detaches the fragment by nulling those
 * fields and the stored target.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class CurrentInterviewFragment_ViewBinding implements Unbinder {
  private CurrentInterviewFragment target;

  public CurrentInterviewFragment_ViewBinding(CurrentInterviewFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CurrentInterviewFragment target = this.target;
    // Unbinding twice throws, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
