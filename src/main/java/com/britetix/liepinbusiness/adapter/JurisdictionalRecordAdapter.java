/*
 * Lists permission-change records. Each row shows a message, its create time turned into text by
 * DataTransferUtils.transfer, and the change count with an explicit sign.
 */
package com.britetix.liepinbusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.JurisdictionaRecordBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

public class JurisdictionalRecordAdapter extends BaseQuickAdapter<JurisdictionaRecordBean.DataBean, BaseViewHolder> {


    public JurisdictionalRecordAdapter(int layoutResId, List<JurisdictionaRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JurisdictionaRecordBean.DataBean item) {
        helper.setText(R.id.tv_msg, item.getMessage())
                .setText(R.id.tv_time,DataTransferUtils.transfer(item.getCreate_time()+""));
        int num = item.getNum();
        // Positive counts get a leading plus, so 3 shows "+3". Zero shows "0", and negatives keep
        // their own minus, so -2 shows "-2".
        if (num > 0){
            helper.setText(R.id.tv_num, "+" + num);
        }else {
            helper.setText(R.id.tv_num,""+num);
        }
    }
}
