/*
 * Binds one résumé summary row: salary text, optional description, education, position, name,
 * years of work, avatar and sex icon. Tapping the row opens CVDetailsActivity with the résumé id.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.bean.HomeCVBean;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;

import java.util.List;

/**
 * CV适配器
 */

public class CVAdapter extends BaseQuickAdapter<HomeCVBean.DataBean, BaseViewHolder> {
    private Context context;

    public CVAdapter(int layoutResId, @Nullable List<HomeCVBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeCVBean.DataBean item) {
        String headimg = item.getHeadimg();
        int sex = item.getSex();
        String education = item.getEducation();
        double min = item.getMin();
        double max = item.getMax();
        int ismy = item.getIsmy();
        String cont = item.getCont();
        String is_salary = item.getIs_salary();
        // Salary text is chosen in this order: ismy equal to 1, or both bounds 0, gives the
        // negotiable label; equal bounds give one amount with the unit picked from is_salary;
        // otherwise a range, e.g. min 3000 and max 5000 become getMoney(3000) + "-" +
        // getMoney(5000), with no unit.
        if (ismy == 1) {
            helper.setText(R.id.tv_salary, "面议");
        } else {
            if (min == 0 && max == 0) {
                helper.setText(R.id.tv_salary, "面议");
            } else if (min == max) {
                helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max,is_salary));
            } else {
                helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoney(max));
            }
        }
        // The description view is hidden when the text is empty and shown again otherwise, so a
        // recycled row keeps no stale visibility.
        if (!TextUtils.isEmpty(cont)) {
            helper.getView(R.id.tv_personal_desc).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_personal_desc, cont);
        } else {
            helper.getView(R.id.tv_personal_desc).setVisibility(View.GONE);
        }
        // An empty education value falls back to the "no limit" label.
        if (!TextUtils.isEmpty(education)) {
            helper.setText(R.id.tv_education, education);
        } else {
            helper.setText(R.id.tv_education, "不限");
        }
        helper.setText(R.id.tv_profession, item.getPosition())
                .setText(R.id.tv_name,item.getName());
        // Zero years shows the "within one year" label; any other count shows the number followed
        // by 年, so 3 gives "3年".
        if (item.getGzjy() == 0){
            helper.setText(R.id.tv_work_years_title,"1年以内");
        }else {
            helper.setText(R.id.tv_work_years_title,item.getGzjy() + "年");
        }
        // Sex 0 and 1 choose the boy and girl avatars, and any other value uses the empty-user
        // image; the chosen drawable serves as both placeholder and error image while the head
        // image loads.
        int drawable_id;
        if (sex == 0) {
            drawable_id = R.drawable.icon_cv_boy;
        } else if (sex == 1) {
            drawable_id = R.drawable.icon_cv_girl;
        } else {
            drawable_id = R.drawable.icon_empty_user_logo;
        }

        GlideUtils.inToCircleImg(context, headimg, drawable_id, drawable_id, (ImageView) helper.getView(R.id.iv_user_logo));
        //性别图标
        if (sex == 0) {
            ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_boy);
        } else {
            ((ImageView) helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_girl);
        }
        //条目点击跳转到详情页
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The résumé id is the only extra sent to CVDetailsActivity.
                Intent cv_intent = new Intent(context, CVDetailsActivity.class);
                cv_intent.putExtra("resume_id", item.getResume_id());
                context.startActivity(cv_intent);
            }
        });
    }
}
