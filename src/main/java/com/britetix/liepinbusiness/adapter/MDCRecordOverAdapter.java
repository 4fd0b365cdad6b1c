/*
 * Binds records that carry an optional money info block into list rows, each with a stamp view, a
 * code, a day and a state icon. When the money info is present, the stamp colour comes from its
 * isys flag. The row also shows the record code and day, and the stamp is labelled with that day
 * and the current user id held in UserInfo. The item type picks the sold or transferred icon.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MDCOverBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.view.StampTestView;

import java.util.List;

/**
 * 猎聘MDC 记录列表
 */

public class MDCRecordOverAdapter extends BaseQuickAdapter<MDCOverBean.DataBean, BaseViewHolder> {

    /**
     * Used only to resolve the colour resources for the stamp text.
     */
    private Context context;

    public MDCRecordOverAdapter(int layoutResId, List<MDCOverBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MDCOverBean.DataBean item) {
        // Rows without money info get an empty stamp, text and state icon, so a recycled row loses
        // those of the record it showed before.
        MDCOverBean.DataBean.MoneyInfoBean moneyInfoBean = item.getMoneyInfo();
        if (moneyInfoBean == null) {
            StampTestView stampTestView = helper.getView(R.id.stamp);
            stampTestView.setText("");
            stampTestView.setNumText("");
            helper.setText(R.id.tv_mdc_id, "").setText(R.id.tv_time, "");
            ImageView iv_state = helper.getView(R.id.iv_state);
            iv_state.setImageDrawable(null);
            return;
        }
        // Any non-zero isys counts as gold: 0 gives the silver stamp and colour, and 1 or any
        // other value gives the gold ones.
        int isys = moneyInfoBean.getIsys();
        StampTestView stampTestView = helper.getView(R.id.stamp);
        if (isys == 0) {
            stampTestView.setGold(false);
            stampTestView.setTextColor(context.getResources().getColor(R.color.mdc_silvery_color));
        } else {
            stampTestView.setGold(true);
            stampTestView.setTextColor(context.getResources().getColor(R.color.mdc_golden_color));
        }
        // The stamp label joins the formatted day, one space and the user id of whoever is logged
        // in, not an id from the record.
        stampTestView.setText(DataTransferUtils.transferToDay(moneyInfoBean.getCreate_time()) + " " + UserInfo.user_id);
        stampTestView.setNumText(moneyInfoBean.getCode());
        /* 1、2:无状态图标  3:已出售  4:已转让 */
        if (item.getType() == 1 || item.getType() == 2) {
            ImageView iv_state = helper.getView(R.id.iv_state);
            iv_state.setImageDrawable(null);
        } else if (item.getType() == 3) {
            ImageView iv_state = helper.getView(R.id.iv_state);
            iv_state.setImageResource(R.drawable.icon_mdc_record_sell);
        } else if (item.getType() == 4) {
            ImageView iv_state = helper.getView(R.id.iv_state);
            iv_state.setImageResource(R.drawable.icon_mdc_record_transfer);
        }

        // The same code and day shown on the stamp are repeated in the plain text fields.
        helper.setText(R.id.tv_mdc_id, moneyInfoBean.getCode()).setText(R.id.tv_time, DataTransferUtils.transferToDay(moneyInfoBean.getCreate_time()));
    }
}
