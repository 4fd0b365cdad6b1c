/*
 * Binds each favorite record into a row, taking the person's details from its nested userinfo and
 * the job name, status and time from the record itself. Rows with userinfo show name, years,
 * position, education, salary, a time line when status is 1, sex icon and avatar, and a tap opens
 * the CV by user id.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.bean.StarToMeBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.GlideUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;

import java.util.List;

public class StarToMeAdapter extends BaseQuickAdapter<StarToMeBean.DataBean, BaseViewHolder> {


    private Context context;

    public StarToMeAdapter(int layoutResId, List<StarToMeBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,final StarToMeBean.DataBean item) {
        StarToMeBean.DataBean.UserinfoBean userinfo = item.getUserinfo();
        // A row with null userinfo is skipped: a reused row is cleared, so it shows no earlier
        // person and a tap opens no CV.
        if (userinfo == null) {
            helper.setText(R.id.tv_name, "").setText(R.id.tv_work_years_title, "").setText(R.id.tv_profession, "")
                    .setText(R.id.tv_education, "").setText(R.id.tv_work, "").setText(R.id.tv_salary, "")
                    .setText(R.id.tv_time_and_operate, "");
            ((ImageView) helper.getView(R.id.iv_sex)).setImageDrawable(null);
            GlideUtils.inToRoundImg(context, null, R.drawable.icon_default_headimg, R.drawable.icon_default_headimg, (ImageView) helper.getView(R.id.iv_user_logo));
            helper.getView(R.id.ll_item).setOnClickListener(null);
            return;
        }
        // Years always get a year suffix here, so 0 shows as "0年" rather than a fixed
        // under-one-year label.
        helper.setText(R.id.tv_name, userinfo.getName())
                .setText(R.id.tv_work_years_title, userinfo.getGzjy()+"年")
                .setText(R.id.tv_profession, userinfo.getPosition())
                .setText(R.id.tv_education, userinfo.getEducation())
                .setText(R.id.tv_work, item.getWork())
        ;

        int min = userinfo.getMin();
        int max = userinfo.getMax();
        int ismy = userinfo.getIsmy();
        String is_salary = userinfo.getIs_salary();
        int  sex = userinfo.getSex();

        // Same order as the job list: ismy first, then both bounds zero, then equal bounds with
        // one amount and unit, else a range. For min 6000 and max 6000 only getMoneyAndUnit(6000,
        // is_salary) is shown.
        if (ismy==1){
            helper.setText(R.id.tv_salary, "面议");
        }else if (min==0&&max==0){
            helper.setText(R.id.tv_salary, "面议");
        }else if (min==max){
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
        }else {
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) +"-"+MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
        }

        // Only status 1 writes the time line, formatted by DataTransferUtils.transfer with a fixed
        // favorited-the-job suffix; other statuses leave the view as it is.
        if (item.getStatus()==1){
            helper.setText(R.id.tv_time_and_operate, DataTransferUtils.transfer(item.getCreate_time())+"  "+"收藏了职位");
        }

        // Two cases only: 0 shows the boy icon, any other value the girl icon.
        if (sex ==0){
            ((ImageView)helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_boy);
        }else {
            ((ImageView)helper.getView(R.id.iv_sex)).setImageResource(R.drawable.icon_sex_girl);
        }
        int sexImgId;
        // Avatar placeholder: 0 male, 1 female, anything else the default head image, used for
        // both loading and error.
        if (sex == 0) {
            sexImgId = R.drawable.icon_male;
        } else if (sex == 1) {
            sexImgId = R.drawable.icon_female;
        }else {
            sexImgId = R.drawable.icon_default_headimg;
        }
        GlideUtils.inToRoundImg(context, userinfo.getHeadimg(), sexImgId, sexImgId, (ImageView) helper.getView(R.id.iv_user_logo));

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CVDetailsActivity.class);
                // Only the user id goes to CVDetailsActivity, and this tap has no login or
                // verification gate.
                intent.putExtra("userId", item.getUser_id());
                context.startActivity(intent);
            }
        });

    }
}
