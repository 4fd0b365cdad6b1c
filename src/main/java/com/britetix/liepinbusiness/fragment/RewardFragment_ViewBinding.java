/*
 * Binds RewardFragment's view fields to views found by id in the given root view, and clears them
 * again in unbind. The constructor must run on a view that already holds these ids. Each lookup
 * throws an exception naming the field when its id is missing or the view has a different type.
 * unbind works once; a second call throws IllegalStateException because the first call clears
 * target.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class RewardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to tell whether bindings are still
   * in place.
   */
  private RewardFragment target;

  public RewardFragment_ViewBinding(RewardFragment target, View source) {
    this.target = target;

    // Lookups are made in field order, so the first missing or mistyped view stops binding at that
    // field.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_post = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'iv_post'", ImageView.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.iv_city = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'iv_city'", ImageView.class);
    target.ll_education = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'll_education'", LinearLayout.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.iv_education = Utils.findRequiredViewAsType(source, R.id.iv_education, "field 'iv_education'", ImageView.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardFragment target = this.target;
    // Fails fast on a repeated unbind instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views once unbind has run.
    target.et_search = null;
    target.iv_post = null;
    target.ll_city = null;
    target.tv_city = null;
    target.iv_city = null;
    target.ll_education = null;
    target.tv_education = null;
    target.iv_education = null;
    target.ll_sort = null;
    target.tv_sort = null;
    target.iv_sort = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.rl_empty = null;
  }
}
