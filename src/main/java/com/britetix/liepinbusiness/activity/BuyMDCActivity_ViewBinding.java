/*
 * Fills the view fields of BuyMDCActivity from a view tree and clears them again on unbind.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class BuyMDCActivity_ViewBinding implements Unbinder {
  private BuyMDCActivity target;

  /**
   * With no source view given, the window's decor view is searched, so the activity's content view
   * must already be set.
   */
  public BuyMDCActivity_ViewBinding(BuyMDCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyMDCActivity_ViewBinding(BuyMDCActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with a matching type. The quoted field name appears in
    // the error raised otherwise.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_buy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rl_buy'", RelativeLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BuyMDCActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_buy = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.rl_buy = null;
    target.rl_empty = null;
  }
}
