/*
 * Shows a package list whose first kind of row is the user's current usage and whose other kind is
 * one bought package. Each bean reports its own item type, and that type picks both the layout and
 * the bean class it is cast to.
 */
package com.britetix.liepinbusiness.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyPackageBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;

import java.util.List;

public class MyPackageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * These values must match what the beans return from getItemType; a bean with another value
     * matches no case in convert.
     */
    public static final int PACKAGE_USER_INFO = 1;
    public static final int PACKAGE_ITEM = 0;



    public MyPackageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 uses the package item layout and type 1 the usage state layout, so each case in
        // convert finds the view ids it sets.
        addItemType(PACKAGE_ITEM, R.layout.my_package_item_layout);
        addItemType(PACKAGE_USER_INFO, R.layout.my_package_use_state_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case PACKAGE_ITEM:
                // The cast relies on type 0 always coming from SeriesListBean; a different bean
                // class with that type throws ClassCastException.
                MyPackageBean.DataBean.SeriesListBean seriesListBean = (MyPackageBean.DataBean.SeriesListBean) item;
                if (seriesListBean != null) {
                    helper.setText(R.id.tv_time, DataTransferUtils.transfer(seriesListBean.getCreate_time()))
                            .setText(R.id.tv_package_name, seriesListBean.getName())
                            .setText(R.id.tv_money, seriesListBean.getMoney() + "")
                            .setText(R.id.tv_post_count, "职位发布权限：" + seriesListBean.getWorkNum() + "次")
                            .setText(R.id.tv_view_count, "简历沟通权限：" + seriesListBean.getResumeNum() + "份");
                }
                break;
            case PACKAGE_USER_INFO:
                // Type 1 rows must come from InfoBean; the counts show the remaining post and
                // résumé rights and the end date.
                MyPackageBean.DataBean.InfoBean infoBean = (MyPackageBean.DataBean.InfoBean) item;
                if (infoBean != null) {
                    helper.setText(R.id.tv_user_post_count, "职位发布权限：" + infoBean.getWork() + "次")
                            .setText(R.id.tv_user_view_post, "简历沟通权限：" + infoBean.getResume() + "份")
                            .setText(R.id.tv_end_time, "套餐结束时间：" + DataTransferUtils.transfer(infoBean.getEnd_time()));
                }
                break;
        }
    }

}
