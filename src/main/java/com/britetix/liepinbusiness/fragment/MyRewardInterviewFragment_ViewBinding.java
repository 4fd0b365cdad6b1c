/*
 * ButterKnife binding for MyRewardInterviewFragment. The constructor finds the list, refresh
 * layout and empty view by id in the inflated source view and writes them into the fragment's
 * package-private fields. unbind drops the fragment reference and nulls those fields, and a second
 * call throws because the reference is already gone.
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

public class MyRewardInterviewFragment_ViewBinding implements Unbinder {
  private MyRewardInterviewFragment target;

  @UiThread
  public MyRewardInterviewFragment_ViewBinding(MyRewardInterviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and its message names the field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyRewardInterviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes any later unbind call fail the null
    // check above.
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
