/*
 * Binds the education entries of a résumé (school, degree, major and a "start至end" period), with a
 * divider line under every entry except the last.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CVDetailsBean;

import java.util.List;

/**
 * 教育经历的适配器
 */

public class CVEducationExperienceAdapter extends BaseQuickAdapter<CVDetailsBean.DataBean.EducationListBean, BaseViewHolder> {
    private Context context;
    /**
     * List size taken at construction, so the list passed in must be non-null; later changes to
     * the list do not update it.
     */
    private int count;

    public CVEducationExperienceAdapter(int layoutResId, @Nullable List<CVDetailsBean.DataBean.EducationListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, CVDetailsBean.DataBean.EducationListBean item) {
        String start_time = item.getStart_time();
        String end_time = item.getEnd_time();
        int adapterPosition = helper.getAdapterPosition();
        // With three entries, positions 0 and 1 show the divider and position 2 hides it; a single
        // entry sits at position 0, which equals count - 1, so it has none.
        if (adapterPosition == count - 1) {
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            if (count == 1) {
                helper.getView(R.id.v_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
            }
        }
        helper.setText(R.id.tv_school_name, item.getSchool());
        // Prefixing "" turns whatever getEducation returns into text for setText.
        helper.setText(R.id.tv_degree, "" + item.getEducation());
        helper.setText(R.id.tv_major, item.getMajor());
        helper.setText(R.id.tv_time, start_time + "至" + end_time);
    }
}
