/*
 * Binds interview-invitation rows: a day header shown only where the day changes from the row
 * above, the interview details, an optional remark and a dial button.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.InterviewInviteBean;

import java.util.List;

public class InterviewCurrentAdapter extends BaseQuickAdapter<InterviewInviteBean.DataBean, BaseViewHolder> {
    private Context context;

    public InterviewCurrentAdapter(int layoutResId, List<InterviewInviteBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterviewInviteBean.DataBean item) {
        // timeTemp holds the day of the row above this one. The header shows when this day differs
        // from it. An empty day always hides the header.
        int position = helper.getAdapterPosition();
        // Position 0 has no row above, so a non-empty day there always shows its header; only
        // consecutive rows with equal days share one header.
        String timeTemp = position > 0 ? getData().get(position - 1).getDay() : null;
        String day = item.getDay();
        if (TextUtils.isEmpty(day)) {
            helper.getView(R.id.tv_title_time).setVisibility(View.GONE);
        } else {
            if (!day.equals(timeTemp)) {
                helper.getView(R.id.tv_title_time).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_title_time).setVisibility(View.GONE);
            }
        }
        // Remarks are shown with the "备注：" prefix only when non-empty, and hidden otherwise so a
        // recycled row drops an old remark.
        TextView tv_remarks = helper.getView(R.id.tv_remarks);
        String cont = item.getCont();
        if (!TextUtils.isEmpty(cont)) {
            tv_remarks.setText("备注：" + cont);
            tv_remarks.setVisibility(View.VISIBLE);
        } else {
            tv_remarks.setVisibility(View.GONE);
        }
        // The header text is set even when the view is hidden above.
        helper.setText(R.id.tv_title_time, item.getDay())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_interview_time, "面试时间：" + item.getDay() + " " + item.getWeek() + " " + item.getHis())
                .setText(R.id.tv_interview_address, "面试地址：" + item.getAddress())
                .setText(R.id.tv_phone, "联系方式：" + item.getPhone())
                .setText(R.id.tv_job_name, "应聘职位：" + item.getWork());

        helper.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; it dials getUphone, a different getter from the getPhone shown in
                // the contact line.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.getUphone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
    }
}
