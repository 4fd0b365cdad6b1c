/*
 * Binds the six views that ProfessionManagerActivity reads into the activity's fields by ID: the
 * filter button, the job list, its refresh wrapper, the empty-state layout and the two posting
 * buttons. It searches a given root view or, by default, the window's decor view. initView and
 * setListener dereference these fields, so binding has to happen before they run. unbind nulls the
 * activity reference and every field, and calling it twice throws IllegalStateException.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;

public class ProfessionManagerActivity_ViewBinding implements Unbinder {
  private ProfessionManagerActivity target;

  public ProfessionManagerActivity_ViewBinding(ProfessionManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfessionManagerActivity_ViewBinding(ProfessionManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing or the view has another type, so a constructed
    // binding leaves no field null.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.tv_post_job = Utils.findRequiredViewAsType(source, R.id.tv_post_job, "field 'tv_post_job'", TextView.class);
    target.tv_post_reward_job = Utils.findRequiredViewAsType(source, R.id.tv_post_reward_job, "field 'tv_post_reward_job'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfessionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_more = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
    target.tv_post_job = null;
    target.tv_post_reward_job = null;
  }
}
