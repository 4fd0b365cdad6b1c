/*
 * Assigns the refresh layout, list and empty panel found in an inflated view to an
 * InterviewRecordFragment's package-private fields, and nulls them on unbind, which is what the
 * fragment's success checks for before it touches views.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class InterviewRecordFragment_ViewBinding implements Unbinder {
  private InterviewRecordFragment target;

  public InterviewRecordFragment_ViewBinding(InterviewRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another type, so the layout must
    // contain all three views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InterviewRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
