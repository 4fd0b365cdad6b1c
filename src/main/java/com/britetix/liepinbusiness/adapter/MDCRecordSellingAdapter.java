/*
 * Binds records that are for sale into rows showing a stamp, a code and a day, each with a cancel
 * button. The stamp is gold or silver by the isys flag and labelled with the day and the current
 * user id. Tapping cancel posts a CancelSellEvent with the record's money id on the default
 * EventBus. Whatever subscribes to that event carries out the cancel.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MDCRecordBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CancelSellEvent;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 猎聘MDC 出售中
 */
public class MDCRecordSellingAdapter extends BaseQuickAdapter<MDCRecordBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public MDCRecordSellingAdapter(int layoutResId, List<MDCRecordBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MDCRecordBean.DataBean.ListBean item) {

        MDCRecordBean.DataBean.ListBean.MoneyInfoBean moneyInfoBean = item.getMoneyInfo();
        if (moneyInfoBean == null) {
            return;
        }
        // The isys value 0 gives the silver stamp; every other value gives gold.
        int isys = moneyInfoBean.getIsys();
        StampTestView stampTestView = helper.getView(R.id.stamp);
        if (isys == 0) {
            stampTestView.setGold(false);
            stampTestView.setTextColor(context.getResources().getColor(R.color.mdc_silvery_color));
        } else {
            stampTestView.setGold(true);
            stampTestView.setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }
        // The label uses the logged-in user's id from UserInfo together with the record's creation
        // day.
        stampTestView.setText(DataTransferUtils.transferToDay(moneyInfoBean.getCreate_time()) + " " + UserInfo.user_id);
        stampTestView.setNumText(moneyInfoBean.getCode());

        helper.setText(R.id.tv_mdc_id, moneyInfoBean.getCode()).setText(R.id.tv_time, DataTransferUtils.transferToDay(moneyInfoBean.getCreate_time()));

        // A new listener is set on every bind, so a recycled row posts the id of the item it shows
        // now, not an earlier one.
        helper.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelSellEvent cancelSellEvent = new CancelSellEvent();
                // The event carries the money id, not the list item id; subscribers must look the
                // record up by that key.
                cancelSellEvent.setId(item.getMoney_id());
                EventBus.getDefault().post(cancelSellEvent);
            }
        });
    }
}
