/*
 * Binds a candidate from the LylistBean list into a row with name, position, years of experience,
 * job name, education, sex icon and avatar; this row shows no salary. A tap uses the same gate as
 * the recommend list: no user token opens login, a token with UserInfo.stat "1" opens the CV by
 * resume_id and work_id, and any other stat shows a verification toast.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.bean.RecommendPersonBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.List;

public class RewardRecommendEmployAdapter extends BaseQuickAdapter<RecommendPersonBean.DataBean.LylistBean, BaseViewHolder> {
    private Context context;
    private String from;

    public RewardRecommendEmployAdapter(int layoutResId, List<RecommendPersonBean.DataBean.LylistBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendPersonBean.DataBean.LylistBean item) {

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_profession,item.getPosition())
        ;

        int gzjy = item.getGzjy();
        // Zero years shows the fixed under-one-year label; any other count gets a year suffix,
        // e.g. 5 gives "5年".
        if (gzjy==0){
            helper.setText(R.id.tv_work_years_title,"1年以内");
        }else {
            helper.setText(R.id.tv_work_years_title,gzjy+"年");
        }

        String work = item.getWork();
        // Written only when work is non-empty; there is no fallback text.
        if (!TextUtils.isEmpty(work)){
            helper.setText(R.id.tv_work,work);
        }

        String headImgUrl = item.getHeadimg();
        int sex = item.getSex();
        String education = item.getEducation();
        double min = item.getMin();
        double max = item.getMax();

        // Empty or null education shows a fixed unrestricted label.
        if (!TextUtils.isEmpty(education)){
            helper.setText(R.id.tv_education,education);
        }else{
            helper.setText(R.id.tv_education,"不限");
        }

        // Two cases only: 0 shows the boy icon, every other value the girl icon.
        if (sex ==0){
            ((ImageView)helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_boy);
        }else {
            ((ImageView)helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_girl);
        }

        int sexImgId;
        // Placeholder for the avatar load: 0 male, 1 female, any other value the default head
        // image.
        if (sex == 0) {
            sexImgId = R.drawable.icon_male;
        } else if (sex == 1) {
            sexImgId = R.drawable.icon_female;
        }else {
            sexImgId = R.drawable.icon_default_headimg;
        }
        GlideUtils.inToRoundImg(context, headImgUrl, sexImgId, sexImgId, (ImageView) helper.getView(R.id.iv_user_logo));
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转个人简历详情
                if (!TextUtils.isEmpty(UserInfo.user_token)) {
                    if ("1".equals(UserInfo.stat)) {
                        KLog.e("resume_id--" + item.getResume_id());
                        Intent intent = new Intent(context, CVDetailsActivity.class);
                        intent.putExtra("resume_id", item.getResume_id());
                        intent.putExtra("work_id", item.getWork_id());
                        intent.putExtra("from",from);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "您还未进行公司认证，请前往认证", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }
}
