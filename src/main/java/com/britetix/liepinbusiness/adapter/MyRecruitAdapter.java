/*
 * Binds job applicant records into rows showing personal details, salary and the recommender. Rows
 * are set up differently for the collected list and the received list, chosen by the from flag.
 * Tapping a row opens the résumé details only when a user token is present and company status
 * equals "1". Without the status a notice appears, and without a token the login screen opens.
 * Tapping the recommender name opens that person's page.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.activity.RecommendPersonActivity;
import com.britetix.liepinbusiness.bean.MyRecruitBean;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.List;

public class MyRecruitAdapter extends BaseQuickAdapter<MyRecruitBean.DataBean, BaseViewHolder> {

    /**
     * Used to load images, start activities and show toasts from the row click listeners.
     */
    private Context context;
    //from为来源的标志："collect"（收藏）或 "receive"（收到的应聘）
    private String from;

    public MyRecruitAdapter(int layoutResId, List<MyRecruitBean.DataBean> data, Context context, String from) {
        super(layoutResId, data);
        this.context = context;
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRecruitBean.DataBean item) {
        MyRecruitBean.DataBean.InfoBean infoBean = item.getInfo();
        // Records without info are left unbound, so the row keeps whatever it showed before.
        if (infoBean == null) {
            return;
        }
        helper.setText(R.id.tv_name, infoBean.getName()).setText(R.id.tv_profession, infoBean.getPosition()).setText(R.id.tv_age, infoBean.getAge() + "岁");
        // Zero years of experience displays as under one year; any other value n shows as "n年",
        // such as 3 giving "3年".
        if (infoBean.getGzjy() == 0) {
            helper.setText(R.id.tv_work_years_title, "1年以内");
        } else {
            helper.setText(R.id.tv_work_years_title, infoBean.getGzjy() + "年");
        }
        String work = item.getWork();
        // Only a non-empty job name is written into the row.
        if (!TextUtils.isEmpty(work)) {
            helper.setText(R.id.tv_work, work);
        }
        helper.setText(R.id.tv_time, DataTransferUtils.transferToCN(item.getCreate_time()));
        TextView tv_personal_desc = helper.getView(R.id.tv_personal_desc);
        String cont = infoBean.getCont();
        // The description view collapses when there is no text, so the row shrinks instead of
        // leaving a blank gap.
        if (!TextUtils.isEmpty(cont)) {
            tv_personal_desc.setText(cont);
            tv_personal_desc.setVisibility(View.VISIBLE);
        } else {
            tv_personal_desc.setVisibility(View.GONE);
        }
        int imgId = 0;
        String headimg = infoBean.getHeadimg();
        int sex = infoBean.getSex();
        String education = infoBean.getEducation();
        double min = infoBean.getMin();
        double max = infoBean.getMax();
        int ismy = infoBean.getIsmy();

        /* *  是否已经被推荐   0-没有，1-有
         * is_reward为1时，ll_recommend正常显示
        tjid--推荐用户的ID
        tjname--推荐用户的名字*/
        if (item.getIs_reward() == 1) {
            String tjname = item.getTjname();
            if (!TextUtils.isEmpty(tjname)) {
                //我收藏的来的时候，tjname不显示，只有我要应聘来了才显示
                if ("collect".equals(from)) {
                    helper.getView(R.id.ll_recommend).setVisibility(View.GONE);
                } else if ("receive".equals(from)) {
                    helper.getView(R.id.ll_recommend).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_com_name, tjname);
                }
            } else {
                helper.getView(R.id.ll_recommend).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.ll_recommend).setVisibility(View.GONE);
        }
        // An ismy of 1 means the salary is to be discussed; otherwise the range shows min and max
        // through MoneyFormatUtils joined by a dash.
        if (ismy == 1) {
            helper.setText(R.id.tv_salary, "面议");
        } else {
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) + "-" + MoneyFormatUtils.getMoney(max));
        }
        // In the collected list the separate time view is hidden and the time moves into the
        // operation line; the received list shows the time view and labels the line as an
        // application.
        if ("collect".equals(from)) {
            helper.getView(R.id.tv_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_time_and_operate, DataTransferUtils.transferToCN(item.getCreate_time()) + "  你收藏了简历");
        } else if ("receive".equals(from)) {
            helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_time_and_operate, "应聘：");
        }
        if (!TextUtils.isEmpty(education)) {
            helper.setText(R.id.tv_education, education);
        } else {
            // A missing education value is shown as no requirement.
            helper.setText(R.id.tv_education, "不限");
        }

        // Sex 0 sets the boy icon and male placeholder, and 1 sets the girl icon and female
        // placeholder. Any other value uses the default avatar and leaves the sex icon as it was.
        if (sex == 0) {
            imgId = R.drawable.icon_male;
            ImageView iv_sex = helper.getView(R.id.iv_sex);
            iv_sex.setImageResource(R.drawable.icon_sex_boy);
        } else if (sex == 1) {
            imgId = R.drawable.icon_female;
            ImageView iv_sex = helper.getView(R.id.iv_sex);
            iv_sex.setImageResource(R.drawable.icon_sex_girl);
        } else {
            imgId = R.drawable.icon_default_headimg;
        }
        // The same drawable serves as both the loading placeholder and the error image for the
        // round avatar.
        GlideUtils.inToRoundImg(context, headimg, imgId, imgId, (ImageView) helper.getView(R.id.iv_user_logo));

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A login token is checked before company status, so a user with no token always
                // goes to login whatever the status is.
                if (!TextUtils.isEmpty(UserInfo.user_token)) {
                    if ("1".equals(UserInfo.stat)) {
                        KLog.e("resume_id--" + item.getResume_id());
                        Intent intent = new Intent(context, CVDetailsActivity.class);
                        // The résumé details screen gets the résumé id, job id, item id as tagId
                        // and a fixed from value of "receiveCv".
                        intent.putExtra("resume_id", item.getResume_id());
                        intent.putExtra("work_id", item.getWork_id());
                        intent.putExtra("from", "receiveCv");
                        intent.putExtra("tagId", item.getId());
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
        // This listener is set even when the recommender line is hidden; tjid is passed as the
        // userId extra.
        helper.getView(R.id.tv_com_name).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecommendPersonActivity.class);
                intent.putExtra("userId", item.getTjid());
                context.startActivity(intent);
            }
        });
    }
}
