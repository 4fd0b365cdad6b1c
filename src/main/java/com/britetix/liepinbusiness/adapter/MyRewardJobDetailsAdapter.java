/*
 * Binds each applicant row of a reward job's list: name, phone and a formatted creation time
 * followed by a fixed suffix, plus icons picked from the integer sex and stat fields. The avatar
 * is loaded through GlideUtils as a rounded image, with a placeholder that also depends on sex.
 * The adapter keeps no state of its own beyond the Context that the avatar loader needs.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyRewardAllBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;

import java.util.List;

public class MyRewardJobDetailsAdapter extends BaseQuickAdapter<MyRewardAllBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public MyRewardJobDetailsAdapter(int layoutResId, List<MyRewardAllBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyRewardAllBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_time, DataTransferUtils.transferToCN(item.getCreate_time()) + "  投递该职位");
        final ImageView imageView = helper.getView(R.id.iv_sex);
        int sex = item.getSex();
        int islz = item.getStat();


        // Only 0 gets the boy icon, and every other value, including unexpected ones, gets the
        // girl icon.
        if (sex == 0) {
            imageView.setImageResource(R.drawable.icon_sex_boy);
        } else {
            imageView.setImageResource(R.drawable.icon_sex_girl);
        }

        // The placeholder and error image are chosen in three ways, unlike the two-way sex icon
        // above: for sex 2, the sex icon is the girl icon but the avatar falls back to the default
        // head image.
        int headImg = sex == 0 ? R.drawable.icon_male : (sex == 1 ? R.drawable.icon_female : R.drawable.icon_default_headimg);

        GlideUtils.inToRoundImg(context, item.getHeadimg(), headImg, headImg,
                ((ImageView) helper.getView(R.id.iv_user_logo)));


        // stat 0 shows the interview badge and 1 the employ badge; any other value hides the view
        // with GONE, so it takes no space in the row.
        if (islz == 0) {
            helper.getView(R.id.iv_employ_state).setBackgroundResource(R.drawable.icon_reward_interview);
            helper.getView(R.id.iv_employ_state).setVisibility(View.VISIBLE);
        } else if (islz == 1) {
            helper.getView(R.id.iv_employ_state).setBackgroundResource(R.drawable.icon_reward_employ);
            helper.getView(R.id.iv_employ_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_employ_state).setVisibility(View.GONE);
        }
    }


}
