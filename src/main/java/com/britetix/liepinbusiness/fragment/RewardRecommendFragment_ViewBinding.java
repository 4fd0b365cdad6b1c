/*
 * Looks up refreshLayout, recycler and rl_empty by id in the given root view, assigns them to
 * RewardRecommendFragment, and nulls them in unbind. A missing id or a wrong view type throws from
 * the lookup. A second unbind throws IllegalStateException because the first call clears target.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class RewardRecommendFragment_ViewBinding implements Unbinder {
  private RewardRecommendFragment target;

  public RewardRecommendFragment_ViewBinding(RewardRecommendFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
