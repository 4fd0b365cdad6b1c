/*
 * Looks up the six views of MyShareTeamActivity by id under a root view and assigns them to its
 * fields. The one-argument constructor uses the window's decor view as that root. unbind sets
 * every field to null and detaches the target, so it can run only once; a second call throws
 * IllegalStateException. Each lookup fails, naming the field, if the id is absent or the view has
 * another type.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class MyShareTeamActivity_ViewBinding implements Unbinder {
  private MyShareTeamActivity target;

  public MyShareTeamActivity_ViewBinding(MyShareTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyShareTeamActivity_ViewBinding(MyShareTeamActivity target, View source) {
    this.target = target;

    target.tv_team_count = Utils.findRequiredViewAsType(source, R.id.tv_team_count, "field 'tv_team_count'", TextView.class);
    target.tv_agent_income = Utils.findRequiredViewAsType(source, R.id.tv_agent_income, "field 'tv_agent_income'", TextView.class);
    // Bound as an ImageView, which initView uses for setImageResource and setEnabled, and
    // setListener uses for the click listener.
    target.iv_apply_agent = Utils.findRequiredViewAsType(source, R.id.iv_apply_agent, "field 'iv_apply_agent'", ImageView.class);
    target.tv_agent_count = Utils.findRequiredViewAsType(source, R.id.tv_agent_count, "field 'tv_agent_count'", TextView.class);
    target.tv_current_count = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tv_current_count'", TextView.class);
    target.tv_agent_config_income = Utils.findRequiredViewAsType(source, R.id.tv_agent_config_income, "field 'tv_agent_config_income'", TextView.class);
  }

  @Override
  public void unbind() {
    MyShareTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_team_count = null;
    target.tv_agent_income = null;
    target.iv_apply_agent = null;
    target.tv_agent_count = null;
    target.tv_current_count = null;
    target.tv_agent_config_income = null;
  }
}
