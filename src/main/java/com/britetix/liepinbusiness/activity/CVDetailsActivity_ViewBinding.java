/*
 * Connects CVDetailsActivity to its layout: each widget is looked up by id in a source view and
 * stored in the matching field of the activity, and unbind clears those fields and the binding's
 * own reference. The binding holds the activity only between construction and unbind, and it can
 * be unbound just once. The layout must contain every listed id with a compatible view type, or
 * construction fails.
 */
package com.britetix.liepinbusiness.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.view.LineWrapLayout;

public class CVDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null here marks the binding as already cleared.
     */
    private CVDetailsActivity target;

    /**
     * This form searches the whole window through the decor view, so it only works after the
     * activity's content view has been set.
     */
    public CVDetailsActivity_ViewBinding(CVDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns straight into the activity's fields, so they must be non-private and of a type the
     * found view can be assigned to, such as SmartRefreshLayout for refreshLayout.
     */
    public CVDetailsActivity_ViewBinding(CVDetailsActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id or a view of another class stops construction
        // with an error naming the field, and the fields after it stay unset.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
        target.iv_star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'iv_star'", ImageView.class);
        target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
        target.iv_interview = Utils.findRequiredViewAsType(source, R.id.iv_interview, "field 'iv_interview'", ImageView.class);
        target.ll_report = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_profession_title = Utils.findRequiredViewAsType(source, R.id.tv_profession_title, "field 'tv_profession_title'", TextView.class);
        target.iv_user_logo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'iv_user_logo'", ImageView.class);
        target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_profession_name = Utils.findRequiredViewAsType(source, R.id.tv_profession_name, "field 'tv_profession_name'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_work_time = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tv_work_time'", TextView.class);
        target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
        target.tv_work_state = Utils.findRequiredViewAsType(source, R.id.tv_work_state, "field 'tv_work_state'", TextView.class);
        target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_phone_state = Utils.findRequiredViewAsType(source, R.id.tv_phone_state, "field 'tv_phone_state'", TextView.class);
        target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
        target.tv_work_type = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tv_work_type'", TextView.class);
        // The two RecyclerViews are only located here. Their layout managers and adapters have to
        // be attached by the activity.
        target.rv_job_experience = Utils.findRequiredViewAsType(source, R.id.rv_job_experience, "field 'rv_job_experience'", RecyclerView.class);
        target.rv_education_experience = Utils.findRequiredViewAsType(source, R.id.rv_education_experience, "field 'rv_education_experience'", RecyclerView.class);
        target.ll_personal_desc = Utils.findRequiredViewAsType(source, R.id.ll_personal_desc, "field 'll_personal_desc'", LinearLayout.class);
        // lw_skill is bound as LineWrapLayout, so the layout element with this id must be that
        // class or a subclass of it.
        target.lw_skill = Utils.findRequiredViewAsType(source, R.id.lw_skill, "field 'lw_skill'", LineWrapLayout.class);
        target.tv_personal_desc = Utils.findRequiredViewAsType(source, R.id.tv_personal_desc, "field 'tv_personal_desc'", TextView.class);
        // rl_zoom and rl_download_cv_file are located like any other view. This binding attaches
        // no click handling to them.
        target.rl_zoom = Utils.findRequiredViewAsType(source, R.id.rl_zoom, "field 'rl_zoom'", RelativeLayout.class);
        target.rl_download_cv_file = Utils.findRequiredViewAsType(source, R.id.rl_download_cv_file, "field 'rl_download_cv_file'", RelativeLayout.class);
        target.tv_cv_refresh_time = Utils.findRequiredViewAsType(source, R.id.tv_cv_refresh_time, "field 'tv_cv_refresh_time'", TextView.class);
        target.tv_interview = Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tv_interview'", TextView.class);
        target.tv_community = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tv_community'", TextView.class);
    }

    @Override
    public void unbind() {
        // The reference is copied to a local before the field is cleared, so the nulling below can
        // still reach the activity.
        CVDetailsActivity target = this.target;
        // Calling unbind twice throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 33 fields set in the constructor are nulled in the same order, so the activity keeps
        // no references to these views. Adding a bound view means one lookup above and one null
        // assignment here.
        target.refreshLayout = null;
        target.ll_back = null;
        target.ll_star = null;
        target.iv_star = null;
        target.ll_fail = null;
        target.iv_interview = null;
        target.ll_report = null;
        target.tv_name = null;
        target.tv_profession_title = null;
        target.iv_user_logo = null;
        target.iv_sex = null;
        target.tv_profession_name = null;
        target.tv_age = null;
        target.tv_work_time = null;
        target.tv_education = null;
        target.tv_work_state = null;
        target.ll_call = null;
        target.tv_phone = null;
        target.tv_phone_state = null;
        target.tv_profession = null;
        target.tv_city = null;
        target.tv_salary = null;
        target.tv_work_type = null;
        target.rv_job_experience = null;
        target.rv_education_experience = null;
        target.ll_personal_desc = null;
        target.lw_skill = null;
        target.tv_personal_desc = null;
        target.rl_zoom = null;
        target.rl_download_cv_file = null;
        target.tv_cv_refresh_time = null;
        target.tv_interview = null;
        target.tv_community = null;
    }
}
