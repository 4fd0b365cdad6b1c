/*
 * Binds each package purchase record into one row, filling in all of its fields on every bind. The
 * row shows the purchase and end dates, the name, the price and the job post and résumé contact
 * counts. The record lists no click handling.
 */
package com.britetix.liepinbusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyPackageRecordBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

public class MyPackageRecordAdapter extends BaseQuickAdapter<MyPackageRecordBean.DataBean,BaseViewHolder> {
    public MyPackageRecordAdapter(int layoutResId, List<MyPackageRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPackageRecordBean.DataBean item) {
        // The counts are wrapped in fixed labels, so a work count of 5 shows as "职位发布权限：5次".
        helper.setText(R.id.tv_time, DataTransferUtils.transfer(item.getCreate_time()))
                .setText(R.id.tv_package_name, item.getName())
                .setText(R.id.tv_money, item.getMoney() + "")
                .setText(R.id.tv_post_count, "职位发布权限：" + item.getWorkNum() + "次")
                .setText(R.id.tv_view_count, "简历沟通权限：" + item.getResumeNum() + "份")
                .setText(R.id.tv_end_time,DataTransferUtils.transfer(item.getEnd_time()) );



    }
}
