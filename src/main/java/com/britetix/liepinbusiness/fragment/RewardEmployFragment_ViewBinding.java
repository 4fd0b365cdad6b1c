/*
 * ButterKnife binding for RewardEmployFragment. The constructor finds the refresh layout, list and
 * empty view by id in the source view and writes them into the fragment's fields. unbind nulls
 * them, and the fragment's null check on refreshLayout relies on that. A second unbind throws
 * IllegalStateException.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class RewardEmployFragment_ViewBinding implements Unbinder {
  private RewardEmployFragment target;

  @UiThread
  public RewardEmployFragment_ViewBinding(RewardEmployFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and it names the field in its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RewardEmployFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields is what makes a repeated unbind fail the check
    // above.
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
