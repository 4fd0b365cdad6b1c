/*
 * Connects PostJobsActivity's sixteen view fields (an input, labels, row layouts, the post button
 * and the rule label) to its layout by id, and clears them on unbind(). Construction fills every
 * field, and unbind() sets every one to null and can run only once.
 */
package com.britetix.liepinbusiness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britetix.liepinbusiness.R;

public class PostJobsActivity_ViewBinding implements Unbinder {
  private PostJobsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this is constructed.
   */
  public PostJobsActivity_ViewBinding(PostJobsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses the required-view helper, which fails when the id is missing from source or
   * the view is not the expected class; the quoted string names the field in that error.
   */
  public PostJobsActivity_ViewBinding(PostJobsActivity target, View source) {
    this.target = target;

    // Only the title is bound as an EditText; the other values are TextViews, and the ll_ rows are
    // bound as LinearLayout containers.
    target.et_profession_title = Utils.findRequiredViewAsType(source, R.id.et_profession_title, "field 'et_profession_title'", EditText.class);
    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
    target.ll_work_type = Utils.findRequiredViewAsType(source, R.id.ll_work_type, "field 'll_work_type'", LinearLayout.class);
    target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
    target.ll_work_exp = Utils.findRequiredViewAsType(source, R.id.ll_work_exp, "field 'll_work_exp'", LinearLayout.class);
    target.tv_work_experience = Utils.findRequiredViewAsType(source, R.id.tv_work_experience, "field 'tv_work_experience'", TextView.class);
    target.ll_education = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'll_education'", LinearLayout.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_salary_type = Utils.findRequiredViewAsType(source, R.id.tv_salary_type, "field 'tv_salary_type'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_profession_desc = Utils.findRequiredViewAsType(source, R.id.tv_profession_desc, "field 'tv_profession_desc'", TextView.class);
    target.ll_reward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'll_reward'", LinearLayout.class);
    target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    target.btn_post = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btn_post'", Button.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
  }

  @Override
  public void unbind() {
    PostJobsActivity target = this.target;
    // A second unbind() throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the null check above catches any repeated call.
    this.target = null;

    // After these assignments every bound field in the activity reads null, so the activity must
    // not touch these views once unbind() has run.
    target.et_profession_title = null;
    target.tv_profession = null;
    target.ll_work_type = null;
    target.tv_work_type = null;
    target.ll_work_exp = null;
    target.tv_work_experience = null;
    target.ll_education = null;
    target.tv_education = null;
    target.tv_salary_type = null;
    target.tv_salary = null;
    target.tv_address = null;
    target.tv_profession_desc = null;
    target.ll_reward = null;
    target.tv_reward = null;
    target.btn_post = null;
    target.tv_rule = null;
  }
}
