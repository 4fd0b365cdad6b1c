/*
 * Renders one job posting per row. Each row gets a salary string built from min, max and the unit
 * flag, an open or closed status badge, and address, experience and education with fixed fallback
 * texts when they are empty. It also shows labels for job type, urgency and reward. Optional views
 * are null-checked, so layouts that lack them still bind. Tapping the row opens
 * JobsDetailsActivity with the job id and the whole DataBean as extras, so DataBean must be
 * Serializable or Parcelable for putExtra.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.JobsDetailsActivity;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;

import java.util.List;

public class JobsAdapter extends BaseQuickAdapter<JobsBean.DataBean, BaseViewHolder> {

    /**
     * Used both for resource colours and to start the details activity from the click listener.
     */
    private Context context;

    public JobsAdapter(int layoutResId, List<JobsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JobsBean.DataBean item) {
        double min = item.getMin();
        double max = item.getMax();
        int ismy = item.getIsmy();
        String is_salary = item.getIs_salary();
        String add = item.getAdd();
        String education = item.getEducation();
        String experience = item.getExperience();
        int stat = item.getStat();
        // An ismy value of 1 overrides the range and always shows the fixed text used for an
        // unstated salary.
        if (ismy==1){
            helper.setText(R.id.tv_salary, "面议");
        }else {
            // A zero bound means no figure was given, so either bound being zero falls back to the
            // same text. Equal bounds print once with the unit: min 8000 and max 8000 give
            // getMoneyAndUnit(8000, is_salary). Otherwise only the upper bound carries the unit,
            // as in getMoney(5000) + "-" + getMoneyAndUnit(8000, is_salary).
            if (min != 0 && max != 0) {
                if (min == max) {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                } else {
                    helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
                }
            } else {
                helper.setText(R.id.tv_salary, "面议");
            }
        }
        // A stat of 0 gives a blue open badge and 1 gives a gray closed badge. Each branch sets
        // text, background and colour together, so a styled row never mixes the two looks.
        TextView tv_employ_state = helper.getView(R.id.tv_employ_state);
        if (tv_employ_state != null) {
            if (stat == 0) {
                tv_employ_state.setText("招聘中");
                tv_employ_state.setBackgroundResource(R.drawable.text_view_blue_frame_bg);
                tv_employ_state.setTextColor(context.getResources().getColor(R.color.application_theme_blue));
            } else if (stat == 1) {
                tv_employ_state.setText("已关闭");
                tv_employ_state.setBackgroundResource(R.drawable.text_view_gray_frame_bg);
                tv_employ_state.setTextColor(context.getResources().getColor(R.color.home_item_color));
            }
        }
        // Empty and null values both fall back to fixed texts, since TextUtils.isEmpty treats them
        // alike.
        if (!TextUtils.isEmpty(add)) {
            helper.setText(R.id.tv_address, add);
        } else {
            helper.setText(R.id.tv_address, "城市不限");
        }
        if (!TextUtils.isEmpty(experience)) {
            helper.setText(R.id.tv_work_experience, experience);
        } else {
            helper.setText(R.id.tv_work_experience, "经验不限");
        }
        if (!TextUtils.isEmpty(education)) {
            helper.setText(R.id.tv_education, education);
        } else {
            helper.setText(R.id.tv_education, "学历不限");
        }
        helper.setText(R.id.tv_profession_title, item.getTitle())
                .setText(R.id.tv_com_name, item.getCompany());

        String isjz = item.getIsjz();
        String is_urgent = item.getIs_urgent();
        String is_reward = item.getIs_reward();
        String reward = item.getReward();
        LinearLayout ll_job_label = helper.getView(R.id.ll_job_label);
        TextView tv_reward_money = helper.getView(R.id.tv_reward_money);
        TextView tv_reward_type = helper.getView(R.id.tv_reward_type);
        if (ll_job_label != null) {
            // The label row is shown if any label can appear: isjz of 1 or 2, or an urgent or
            // reward flag of 1. Flags are compared as strings with the literal first, so a null
            // flag never throws.
            if ("1".equals(isjz) || "2".equals(isjz) || "1".equals(is_urgent) || "1".equals(is_reward)) {
                ll_job_label.setVisibility(View.VISIBLE);
            } else {
                ll_job_label.setVisibility(View.GONE);

            }
        }
        TextView tv_job_type = helper.getView(R.id.tv_job_type);
        if (tv_job_type != null) {
            // isjz values 1 and 2 select two different job-type texts; any other value hides the
            // tag.
            if ("1".equals(isjz) || "2".equals(isjz)) {
                tv_job_type.setVisibility(View.VISIBLE);
                if ("1".equals(isjz)) {
                    tv_job_type.setText("兼职");
                } else if ("2".equals(isjz)) {
                    tv_job_type.setText("实习");

                }
            } else {
                tv_job_type.setVisibility(View.GONE);
            }
        }
        // The reward label shows only for a rewarded job; the label row keeps the visibility set
        // above.
        if ("1".equals(is_reward)) {
            if (tv_reward_money != null) {
                // The amount is placed between a fixed prefix and suffix, so a reward of "200"
                // shows the prefix, then 200, then the currency suffix.
                tv_reward_money.setText("悬赏金额" + reward + "元");
                tv_reward_money.setVisibility(View.VISIBLE);
            }
            if (ll_job_label != null) {
                ll_job_label.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_reward_money != null) {
                tv_reward_money.setVisibility(View.GONE);
            }
        }
        // reward_type is shown independently of is_reward. "0" selects a fixed immediate-payout
        // text, and any other non-empty value is inserted as a day count, so "30" puts 30 into the
        // text. An empty value hides the view.
        String reward_type = item.getReward_type();
        if (tv_reward_type != null) {
            if (!TextUtils.isEmpty(reward_type)) {
                if ("0".equals(reward_type)) {
                    tv_reward_type.setText("(入职即返)");
                } else {
                    tv_reward_type.setText("(入职" + reward_type + "天即返)");
                }
                tv_reward_type.setVisibility(View.VISIBLE);
            } else {
                tv_reward_type.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on every bind. Because item is captured as final, each tap
        // opens the job currently bound to that row.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobsDetailsActivity.class);
                // The details screen receives both the id under "id" and the full bean under
                // "data".
                intent.putExtra("id", item.getId());
                intent.putExtra("data", item);
                context.startActivity(intent);
            }
        });
    }

}
