/*
 * Butter Knife binding that copies views from the inflated layout into MessageFragment's
 * package-private fields and clears them again. The constructor looks up each id in source and
 * fails with an exception naming the field if a view is missing or has the wrong type; unbind
 * nulls every field and may be called only once.
 */
package com.britetix.liepinbusiness.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.vp_msg = Utils.findRequiredViewAsType(source, R.id.vp_msg, "field 'vp_msg'", ViewPager.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these views until it is bound again.
    target.tv_chat = null;
    target.tv_notice = null;
    target.tv_star = null;
    target.vp_msg = null;
    target.rl_loading = null;
    target.fl_content = null;
  }
}
