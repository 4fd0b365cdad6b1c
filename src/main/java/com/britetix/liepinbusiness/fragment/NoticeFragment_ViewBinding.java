/*
 * ButterKnife binding for NoticeFragment. The constructor looks up the refresh layout, list and
 * empty view by id in the source view and assigns them to the fragment's fields. unbind releases
 * the fragment and nulls those fields, and a repeat call throws IllegalStateException.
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

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes findRequiredViewAsType throw with the
    // quoted field name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first is what lets the check above catch a second unbind.
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
