/*
 * Binds each row of a share list to a person or company account, using the is field to choose
 * which layout is shown. Name, phone, two counts and the registration day are always set first.
 * The type branch then sets the type icon, the company certification icon and the label/value pair
 * shown in tv_count_title and tv_jobs_count. The Context is kept only for the avatar load.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyShareCountBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;

import java.util.List;

public class MyShareCountAdapter extends BaseQuickAdapter<MyShareCountBean.DataBean, BaseViewHolder> {
    private Context context;

    public MyShareCountAdapter(int layoutResId, List<MyShareCountBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyShareCountBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_count, "" + item.getNum())
                .setText(R.id.tv_all_count, "" + item.getAll())
                .setText(R.id.tv_time, "注册时间：" + DataTransferUtils.transferToCNDay(item.getCreate_time()));
        final int status = item.getIs();
        final int identify = item.getGsrz();
        int percentage = item.getPercentage();
        int jobs = item.getWorkNum();

        // 1 means a person (shows resume completeness, e.g. 80 becomes "80%") and 2 means a
        // company (shows job count). For any other value, neither branch touches these views.
        if (status == 1) {//个人
            helper.getView(R.id.iv_com_state).setVisibility(View.GONE);
            ((ImageView) helper.getView(R.id.iv_share_type)).setImageResource(R.drawable.icon_share_person);
            helper.setText(R.id.tv_count_title, "简历完善：")
                    .setText(R.id.tv_jobs_count, percentage + "%");
        } else if (status == 2) {//企业
            // gsrz is only read here: 1 selects the certified icon, and any other value selects
            // the uncertified one.
            helper.getView(R.id.iv_com_state).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.iv_share_type)).setImageResource(R.drawable.icon_share_com);
            //是否认证图标
            if (identify == 1) {
                ((ImageView) helper.getView(R.id.iv_com_state)).setImageResource(R.drawable.icon_share_com_identify);
            } else {
                ((ImageView) helper.getView(R.id.iv_com_state)).setImageResource(R.drawable.icon_share_com_un_identify);
            }
            helper.setText(R.id.tv_count_title, "职位数：")
                    .setText(R.id.tv_jobs_count, "" + jobs)
                    .setText(R.id.tv_time, "注册时间：" + DataTransferUtils.transferToCNDay(item.getCreate_time()));
        }


        // Every row uses the same default head image as placeholder and error image, whatever the
        // account type.
        GlideUtils.inToRoundImg(context, item.getHeadimg(), R.drawable.icon_default_headimg, R.drawable.icon_default_headimg,
                ((ImageView) helper.getView(R.id.iv_user_logo)));
    }


}
