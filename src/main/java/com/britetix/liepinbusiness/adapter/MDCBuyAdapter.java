/*
 * Lists MDC purchase records; each row shows one coin taken from the record's nested moneyInfo. A
 * row has a stamp with the coin's day and owner id, the coin code and its date. Tapping a row
 * opens MDCDetailsActivity with "from" set to "other" plus the owner's id, the coin code and the
 * create time, unlike MDCAdapter, which sends "myself" and the signed-in user.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.MDCDetailsActivity;
import com.britetix.liepinbusiness.bean.MDCRecordBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

import java.util.List;

public class MDCBuyAdapter extends BaseQuickAdapter<MDCRecordBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public MDCBuyAdapter(int layoutResId, List<MDCRecordBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MDCRecordBean.DataBean.ListBean item) {
        // moneyInfo is captured as final so the click listener can send its fields.
        final MDCRecordBean.DataBean.ListBean.MoneyInfoBean moneyInfo = item.getMoneyInfo();
        // Rows without moneyInfo get no text, no stamp and no click listener; a recycled row loses
        // those of the coin it showed before.
        if (moneyInfo == null) {
            StampTestView stamp = helper.getView(R.id.stamp);
            stamp.setText("");
            stamp.setNumText("");
            helper.setText(R.id.tv_mdc_id, "").setText(R.id.tv_time, "");
            helper.getView(R.id.ll_item).setOnClickListener(null);
            return;
        }
        StampTestView stamp = helper.getView(R.id.stamp);
        // The user id here comes from the record's moneyInfo, not from UserInfo, so the stamp
        // shows the coin's owner.
        stamp.setText(DataTransferUtils.transferToDay(moneyInfo.getCreate_time()) + " " + moneyInfo.getUser_id());
        stamp.setNumText(moneyInfo.getCode());
        helper.setText(R.id.tv_mdc_id, moneyInfo.getCode())
                .setText(R.id.tv_time, DataTransferUtils.transferToDay(moneyInfo.getCreate_time()));

        // A new listener is set on each bind, replacing the one from the view's previous row.
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MDCDetailsActivity.class);
                intent.putExtra("from", "other");
                intent.putExtra("userId", moneyInfo.getUser_id());
                intent.putExtra("mdcId", moneyInfo.getCode());
                intent.putExtra("time",moneyInfo.getCreate_time());
                context.startActivity(intent);
            }
        });


    }
}
