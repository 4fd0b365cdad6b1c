/*
 * Looks up the eighteen views of the reward-setting layout and stores each one in the matching
 * field of RewardSettingActivity; unbind later sets every one of those fields back to null. The
 * one-argument constructor searches the activity's window decor view, so the layout must already
 * be on the window or the lookups fail.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class RewardSettingActivity_ViewBinding implements Unbinder {
  private RewardSettingActivity target;

  public RewardSettingActivity_ViewBinding(RewardSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if source has no view with that id or the
   * view is not of the given class. A layout change that drops or retypes one of these views
   * therefore fails here instead of leaving a null field.
   */
  public RewardSettingActivity_ViewBinding(RewardSettingActivity target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_reward_title = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'tv_reward_title'", TextView.class);
    target.tv_reward_type = Utils.findRequiredViewAsType(source, R.id.tv_reward_type, "field 'tv_reward_type'", TextView.class);
    target.ll_reward_day = Utils.findRequiredViewAsType(source, R.id.ll_reward_day, "field 'll_reward_day'", LinearLayout.class);
    target.ll_start = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    target.tv_start_title = Utils.findRequiredViewAsType(source, R.id.tv_start_title, "field 'tv_start_title'", TextView.class);
    target.tv_start_content = Utils.findRequiredViewAsType(source, R.id.tv_start_content, "field 'tv_start_content'", TextView.class);
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
    target.tv_end_title = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'tv_end_title'", TextView.class);
    target.tv_end_content = Utils.findRequiredViewAsType(source, R.id.tv_end_content, "field 'tv_end_content'", TextView.class);
    target.ll_day = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'll_day'", LinearLayout.class);
    target.tv_time_one = Utils.findRequiredViewAsType(source, R.id.tv_time_one, "field 'tv_time_one'", TextView.class);
    target.tv_time_two = Utils.findRequiredViewAsType(source, R.id.tv_time_two, "field 'tv_time_two'", TextView.class);
    target.tv_time_three = Utils.findRequiredViewAsType(source, R.id.tv_time_three, "field 'tv_time_three'", TextView.class);
    target.tv_time_fore = Utils.findRequiredViewAsType(source, R.id.tv_time_fore, "field 'tv_time_fore'", TextView.class);
    target.et_input_day = Utils.findRequiredViewAsType(source, R.id.et_input_day, "field 'et_input_day'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardSettingActivity target = this.target;
    // The saved target is nulled before the fields are cleared, so a second unbind call throws
    // here instead of clearing the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so its click and text listeners
    // must not touch them once unbind has run.
    target.ll_back = null;
    target.et_input = null;
    target.tv_reward_title = null;
    target.tv_reward_type = null;
    target.ll_reward_day = null;
    target.ll_start = null;
    target.tv_start_title = null;
    target.tv_start_content = null;
    target.ll_end = null;
    target.tv_end_title = null;
    target.tv_end_content = null;
    target.ll_day = null;
    target.tv_time_one = null;
    target.tv_time_two = null;
    target.tv_time_three = null;
    target.tv_time_fore = null;
    target.et_input_day = null;
    target.tv_next = null;
  }
}
