/*
 * Binds income records as a message, a minute-precision time and an amount, with the amount text
 * chosen by the title string given at construction.
 */
package com.britetix.liepinbusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyShareIncomeBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

public class MyShareIncomeAdapter extends BaseQuickAdapter<MyShareIncomeBean.DataBean, BaseViewHolder> {
    private String title;

    public MyShareIncomeAdapter(int layoutResId, List<MyShareIncomeBean.DataBean> data, String title) {
        super(layoutResId, data);
        this.title = title;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyShareIncomeBean.DataBean item) {
        helper.setText(R.id.tv_detail, item.getMsg())
                .setText(R.id.tv_time, DataTransferUtils.transferToMin(item.getCreate_time()))
                .setText(R.id.tv_money, "+" + item.getMoney() + "元");

        // "cash" shows the money with a yuan suffix. "MDC" replaces it with a fixed one-unit text.
        // Any other title, including null, keeps the money text set just above.
        if ("cash".equals(title)) {
            helper.setText(R.id.tv_money, "+" + item.getMoney() + "元");
        } else if ("MDC".equals(title)) {
            helper.setText(R.id.tv_money, "+1枚");
        }
    }


}
