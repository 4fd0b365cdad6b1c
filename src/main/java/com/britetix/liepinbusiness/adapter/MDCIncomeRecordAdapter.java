/*
 * Lists MDC income and payment history. Each row draws a stamp with the coin's day, the signed-in
 * user id from UserInfo and the coin code. It also picks an income or payment icon from sz and
 * shows the code, day and message. Rows are display-only, since no click handling is set.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MDCIncomeRecordBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

import java.util.List;

public class MDCIncomeRecordAdapter extends BaseQuickAdapter<MDCIncomeRecordBean.DataBean, BaseViewHolder> {

    private Context context;

    public MDCIncomeRecordAdapter(int layoutResId, List<MDCIncomeRecordBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MDCIncomeRecordBean.DataBean item) {
        StampTestView stamp = helper.getView(R.id.stamp);
        stamp.setText(DataTransferUtils.transferToDay(item.getCreate_time()) + " " + UserInfo.user_id);
        stamp.setNumText(item.getCode());
        int sz = item.getSz();
        // An sz of 0 marks income and 1 marks payment; other values set no image.
        if (sz == 0) {
            ((ImageView) helper.getView(R.id.iv_state)).setImageResource(R.drawable.icon_mdc_income);
        } else if (sz == 1) {
            ((ImageView) helper.getView(R.id.iv_state)).setImageResource(R.drawable.icon_mdc_pay);
        }
        // The same create_time is formatted for the stamp and for the time column, so both show
        // the same day.
        helper.setText(R.id.tv_mdc_id, item.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(item.getCreate_time()))
                .setText(R.id.tv_detail, item.getMsg());
    }
}
