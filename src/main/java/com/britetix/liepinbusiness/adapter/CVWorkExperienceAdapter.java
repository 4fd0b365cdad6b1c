/*
 * Binds the work-experience entries of a résumé (company, "start至end" period, title and
 * description), with a divider under every entry except the last.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CVDetailsBean;
import com.britetix.liepinbusiness.utils.HtmlUtil;

import java.util.List;

/**
 * 工作经历的适配器
 */

public class CVWorkExperienceAdapter extends BaseQuickAdapter<CVDetailsBean.DataBean.ExperienceListBean, BaseViewHolder> {
    private Context context;
    /**
     * Entry count taken once from the non-null list given to the constructor; the divider rule
     * relies on it, and later list changes leave it unchanged.
     */
    private int count;

    public CVWorkExperienceAdapter(int layoutResId, @Nullable List<CVDetailsBean.DataBean.ExperienceListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, CVDetailsBean.DataBean.ExperienceListBean item) {
        String start_time = item.getStart_time();
        String end_time = item.getEnd_time();
        int adapterPosition = helper.getAdapterPosition();
        // With two entries, position 0 shows the divider and position 1 hides it; a single entry
        // is both first and last, so it gets none.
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
        // setText returns the holder, so the four fields are set in one chain; the description
        // goes through HtmlUtil.htmlDecode before it is displayed.
        helper.setText(R.id.tv_com_name, item.getCompany())
                .setText(R.id.tv_work_time, start_time + "至" + end_time)
                .setText(R.id.tv_profession_name, item.getTitle())
                .setText(R.id.tv_work_desc, HtmlUtil.htmlDecode(item.getCont()));
    }
}
