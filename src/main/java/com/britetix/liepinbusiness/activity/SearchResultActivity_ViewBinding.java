/*
 * Binds the search result screen's views to fields of SearchResultActivity and clears them again.
 * The one-argument constructor passes the window's decor view as the root, and the two-argument
 * constructor looks up each view by id and casts it to its widget type. unbind nulls every field
 * and the stored target, so each binding can be released only once.
 */
package com.britetix.liepinbusiness.activity;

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

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept until unbind; null marks the binding as already cleared.
   */
  private SearchResultActivity target;

  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The decor view is the root of the whole window, so the activity's layout must already be set
    // on the window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view tree or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'll_city'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.iv_city = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'iv_city'", ImageView.class);
    target.ll_exp = Utils.findRequiredViewAsType(source, R.id.ll_exp, "field 'll_exp'", LinearLayout.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.iv_exp = Utils.findRequiredViewAsType(source, R.id.iv_exp, "field 'iv_exp'", ImageView.class);
    target.ll_education = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'll_education'", LinearLayout.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.iv_education = Utils.findRequiredViewAsType(source, R.id.iv_education, "field 'iv_education'", ImageView.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second call throws here, which keeps unbind from running twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that this binding no longer holds the activity,
    // and the activity no longer holds any of the views.
    this.target = null;

    target.et_search = null;
    target.tv_search = null;
    target.ll_city = null;
    target.tv_city = null;
    target.iv_city = null;
    target.ll_exp = null;
    target.tv_exp = null;
    target.iv_exp = null;
    target.ll_education = null;
    target.tv_education = null;
    target.iv_education = null;
    target.ll_more = null;
    target.tv_more = null;
    target.iv_more = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.rl_empty = null;
  }
}
