/*
 * Binds reward postings into rows showing the job, company, reward amount, applicant count and
 * posting date. Tapping a row opens the reward details screen with the whole record passed as an
 * extra. A notice header appears only on the row in the first adapter position.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.MyRewardAllDetailsActivity;
import com.britetix.liepinbusiness.bean.MyRewardAllBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

/**
 * 付费悬赏中
 */
public class MyRewardAllAdapter extends BaseQuickAdapter<MyRewardAllBean.DataBean, BaseViewHolder> {

    private Context context;

    public MyRewardAllAdapter(int layoutResId, List<MyRewardAllBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /* * work -职位
     company--单位
     reward--悬赏金额
     sum--推荐人数
     create_time-发布时间*/
    @Override
    protected void convert(BaseViewHolder helper, final MyRewardAllBean.DataBean item) {

        //分类的标题
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.tv_notice).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_notice).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_job_name, item.getWork())
                .setText(R.id.tv_com_name, item.getCompany())
                .setText(R.id.tv_reward_money, "悬赏金额" + item.getReward() + "元")
                .setText(R.id.tv_count, "（已投递" + item.getSum() + "人）")
                .setText(R.id.tv_time, DataTransferUtils.transferToCN(item.getCreate_time()));

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyRewardAllDetailsActivity.class);
                // Passing the bean as an Intent extra needs DataBean to be Serializable or
                // Parcelable; the details screen reads it under the key "data".
                intent.putExtra("data",item);
                context.startActivity(intent);
            }
        });
    }
}
