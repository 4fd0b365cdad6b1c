/*
 * Binds candidates who were invited to interview or hired under a reward into rows showing
 * contact, job, reward and company details. The from flag picks the caption after the date. The
 * reward type text gives the payout terms, and the sex value picks the icon and placeholder
 * avatar. Tapping the call icon opens the phone dialer with the candidate's number filled in.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyRewardEmployBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.List;

public class MyRewardEmployAdapter extends BaseQuickAdapter<MyRewardEmployBean.DataBean, BaseViewHolder> {

    /**
     * Used to load the avatar and to start the dialer.
     */
    private Context context;
    //from为来源的标志："interview" 或 "employ"
    private String from;

    public MyRewardEmployAdapter(int layoutResId, List<MyRewardEmployBean.DataBean> data, Context context, String from) {
        super(layoutResId, data);
        this.context=context;
        this.from=from;
    }

    /* * name -- 姓名
     work-职位
     reward--悬赏金额
     company--单位
     create_time--成交时间
     headimg--用户Logo
     */
    @Override
    protected void convert(BaseViewHolder helper, final MyRewardEmployBean.DataBean item) {

        helper.setText(R.id.tv_name,item.getName()).
                setText(R.id.tv_phone,item.getPhone())
                .setText(R.id.tv_profession_title,item.getWork())
                .setText(R.id.tv_reward_money, "悬赏金额" + item.getReward() + "元")
                .setText(R.id.tv_com_name,item.getCompany());

        TextView tv_time=helper.getView(R.id.tv_time);

        // A from of "interview" adds the invited suffix and "employ" adds the hired suffix; any
        // other value leaves the time text untouched.
        if ("interview".equals(from)){
            tv_time.setText(DataTransferUtils.transferToCN(item.getCreate_time())+"被邀面");
        }else if ("employ".equals(from)){
            tv_time.setText(DataTransferUtils.transferToCN(item.getCreate_time())+"被录用");
        }
        KLog.e(from);

        String reward_type = item.getReward_type();
        TextView tv_reward_type = helper.getView(R.id.tv_reward_type);
        // Reward type "0" means the payout comes on joining; any other value counts as days, so
        // "30" shows "(入职30天即返)". An empty value hides the label.
        if (!TextUtils.isEmpty(reward_type)) {
            if ("0".equals(reward_type)) {
                tv_reward_type.setText("(入职即返)");
            } else {
                tv_reward_type.setText("(入职"+reward_type+"天即返)");
            }
            tv_reward_type.setVisibility(View.VISIBLE);
        } else {
            tv_reward_type.setVisibility(View.GONE);
        }

        int sex = item.getSex();
        // The sex icon has only two cases: 0 is the boy icon and every other value is the girl
        // icon.
        if (sex == 0) {
            ImageView iv_sex = helper.getView(R.id.iv_sex);
            iv_sex.setImageResource(R.drawable.icon_sex_boy);
        } else {
            ImageView iv_sex = helper.getView(R.id.iv_sex);
            iv_sex.setImageResource(R.drawable.icon_sex_girl);
        }
        int imgId = 0;
        // The placeholder has three cases, so a sex value other than 0 or 1 shows the girl icon
        // but the default avatar.
        if (sex == 0) {
            imgId = R.drawable.icon_male;
        } else if (sex == 1) {
            imgId = R.drawable.icon_female;
        } else {
            imgId = R.drawable.icon_default_headimg;
        }
        GlideUtils.inToRoundImg(context, item.getHeadimg(), imgId, imgId, (ImageView) helper.getView(R.id.iv_user_logo));
        helper.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.getPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        helper.getView(R.id.rl_com_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }
}
