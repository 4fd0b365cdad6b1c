/*
 * Connects PayActivity's view fields to its layout by id and clears them again: the constructor
 * fills all ten fields, and unbind() sets each one to null.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this is constructed.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses the required-view helper, which fails when the id is missing from source or
   * the view has another type; the quoted string names the field for that error.
   */
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rl_wechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rl_wechat'", RelativeLayout.class);
    target.rl_zhifubao = Utils.findRequiredViewAsType(source, R.id.rl_zhifubao, "field 'rl_zhifubao'", RelativeLayout.class);
    target.rl_cash = Utils.findRequiredViewAsType(source, R.id.rl_cash, "field 'rl_cash'", RelativeLayout.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", ImageView.class);
    target.iv_zhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'iv_zhifubao'", ImageView.class);
    target.iv_cash = Utils.findRequiredViewAsType(source, R.id.iv_cash, "field 'iv_cash'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind() throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the null check above catches any repeated call.
    this.target = null;

    target.tv_count = null;
    target.tv_money = null;
    target.rl_wechat = null;
    target.rl_zhifubao = null;
    target.rl_cash = null;
    target.iv_wechat = null;
    target.iv_zhifubao = null;
    target.iv_cash = null;
    target.tv_balance = null;
    target.btn_pay = null;
  }
}
