/*
 * Binds each reward job into a list row and wires two taps: the row opens the job's detail screen,
 * and the reward button runs a login check, an optional reward-instructions dialog and a
 * storage-permission check before opening a share dialog. convert fills the row's labels and, in
 * the same pass, builds the share text (experience, then salary) and the share title that the tap
 * handlers later capture. The salary text is chosen once and written both to the row and to the
 * share text, so the two match. The share path reads the static UserInfo.user_id and needs context
 * to be an Activity whenever permissions must be requested.
 */
package com.britetix.liepinbusiness.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.activity.JobsDetailsActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.JobsBean;
import com.britetix.liepinbusiness.utils.DataTransferUtils;
import com.britetix.liepinbusiness.utils.LoginStateUtils;
import com.britetix.liepinbusiness.utils.MoneyFormatUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.ShareUtils;
import com.britetix.liepinbusiness.view.RewardInstructionsDialog;

import java.util.List;

public class RewardJobsAdapter extends BaseQuickAdapter<JobsBean.DataBean, BaseViewHolder> {
    /**
     * Used to start activities and, on API 23 and later, cast to Activity to request permissions,
     * so callers should pass the hosting Activity.
     */
    private Context context;

    public RewardJobsAdapter(int layoutResId, List<JobsBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JobsBean.DataBean item) {
        double min = item.getMin();
        double max = item.getMax();
        int ismy = item.getIsmy();
        String is_salary = item.getIs_salary();

        String add = item.getAdd();
        String education = item.getEducation();
        String experience = item.getExperience();
        String reward = item.getReward();
        String comHeadImg=item.getHeadimg();

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed any-city
        // label.
        if (!TextUtils.isEmpty(add)) {
            helper.setText(R.id.tv_address, add);
        }else {
            helper.setText(R.id.tv_address, "城市不限");
        }

        // Collected next to the visible labels; only experience and salary go into it, while
        // education and address do not.
        String shareContent = "";
        if (!TextUtils.isEmpty(experience)) {
            helper.setText(R.id.tv_work_experience, experience);
            shareContent += "经验：" + experience;
        } else {
            helper.setText(R.id.tv_work_experience, "经验不限");
            shareContent += "经验：" + "不限";
        }

        // Checked in order: the negotiable flag ismy==1 wins, then both bounds zero also means
        // negotiable, then equal bounds show one amount with its unit, else a range. For min 5000
        // and max 8000 the text is getMoney(5000) + "-" + getMoneyAndUnit(8000, is_salary), so the
        // unit appears once, after the upper bound.
        if (ismy==1){
            helper.setText(R.id.tv_salary, "面议");
            shareContent += " 薪资：" +"面议";
        }else if (min==0&&max==0){
            helper.setText(R.id.tv_salary, "面议");
            shareContent += " 薪资：" +"面议";
        }else if (min==max){
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
            shareContent += " 薪资：" + MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
        }else {
            helper.setText(R.id.tv_salary, MoneyFormatUtils.getMoney(min) +"-"+MoneyFormatUtils.getMoneyAndUnit(max, is_salary));
            shareContent += " 薪资：" + MoneyFormatUtils.getMoney(min) +"-"+MoneyFormatUtils.getMoneyAndUnit(max, is_salary);
        }

        if (!TextUtils.isEmpty(education)) {
            helper.setText(R.id.tv_education, education);
        } else {
            helper.setText(R.id.tv_education, "学历不限");
        }

        // Title and company are written as given, with no fallback; the reward amount is wrapped
        // in a fixed prefix and a yuan suffix.
        helper.setText(R.id.tv_profession_title, item.getTitle())
                .setText(R.id.tv_com_name, item.getCompany())
                .setText(R.id.tv_reward_money, "悬赏金额" + reward + "元");

        TextView tv_reward_type = helper.getView(R.id.tv_reward_type);
        String reward_type = item.getReward_type();
        // reward_type holds a day count as text: "0" means paid on hiring, any other value such as
        // "30" reads as paid after 30 days in the job, and an empty value hides the label with
        // GONE so it takes no space.
        if (!TextUtils.isEmpty(reward_type)){
            if ("0".equals(reward_type)){
                tv_reward_type.setText("(入职即返)");
            }else {
                tv_reward_type.setText("(入职"+reward_type+"天即返)");
            }

            tv_reward_type.setVisibility(View.VISIBLE);
        }else {
            tv_reward_type.setVisibility(View.GONE);
        }

        // Final copies let the anonymous click listeners below read the title and the share text
        // built above.
        final String shareTitle="【"+item.getCompany()+"】"+"正在招聘"+item.getTitle();
        final String finalShareContent = shareContent;
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobsDetailsActivity.class);
                // The whole item goes into the intent next to its id, so the item type must be
                // Serializable or Parcelable for putExtra; "from" tells the detail screen the row
                // came from the reward list.
                intent.putExtra("id", item.getId());
                intent.putExtra("data", item);
                intent.putExtra("from", "reward");
                context.startActivity(intent);
            }
        });

        helper.getView(R.id.tv_get_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything below runs only when LoginStateUtils.checkLoginState returns true.
                if (LoginStateUtils.checkLoginState(context)) {
                    // When the stored instructions flag is false, the instructions dialog comes
                    // first and sharing starts only from its OK button, while cancel just closes
                    // it; otherwise sharing starts at once.
                    if (!SPUtils.getRewardInstuctionCheck(context)){
                        //弹出悬赏说明对话框
                        final RewardInstructionsDialog dialog = new RewardInstructionsDialog(context);
                        dialog.setOnOkListener(new RewardInstructionsDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                dialog.dismiss();

                                //调用分享方法
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    boolean flag=false;
                                    String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                                    // Checks the two storage permissions in order: the first one
                                    // not granted triggers a single request for both, with request
                                    // code 101 reported to the hosting Activity, and ends the
                                    // loop. flag keeps the share dialog from opening a second time
                                    // when both are granted.
                                    for (int i=0;i<2;i++){
                                        if (context.checkSelfPermission(permissions[i])!= PackageManager.PERMISSION_GRANTED){
                                            ((Activity) context).requestPermissions(permissions,101);
                                            break;
                                        }else if (!flag){
                                            // The share link carries today's date as yyyyMMdd, the
                                            // job id and UserInfo.user_id, so the same job shared
                                            // on another day gets a different date value.
                                            String day = DataTransferUtils.getCurrentDay("yyyyMMdd");
                                            ShareUtils shareUtils = new ShareUtils(context
                                                    ,
                                                    "http://app.example/index.php/share/sh_job?data="+day+"&wid=" + item.getId() +"&uid="+ UserInfo.user_id,
                                                    shareTitle, finalShareContent, comHeadImg);
                                            shareUtils.showDialog();
                                            flag=true;
                                        }
                                    }
                                }else {
                                    String day = DataTransferUtils.getCurrentDay("yyyyMMdd");
                                    ShareUtils shareUtils = new ShareUtils(context
                                            ,
                                            "http://app.example/index.php/share/sh_job?data="+day+"&wid=" + item.getId() +"&uid="+ UserInfo.user_id,
                                            shareTitle, finalShareContent, comHeadImg);
                                    shareUtils.showDialog();
                                }
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }else {
                        //调用分享方法
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean flag=false;
                            String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                            for (int i=0;i<2;i++){
                                if (context.checkSelfPermission(permissions[i])!= PackageManager.PERMISSION_GRANTED){
                                    ((Activity) context).requestPermissions(permissions,101);
                                    break;
                                }else if (!flag){
                                    String day = DataTransferUtils.getCurrentDay("yyyyMMdd");
                                    ShareUtils shareUtils = new ShareUtils(context
                                            ,
                                            "http://app.example/index.php/share/sh_job?data="+day+"&wid=" + item.getId() +"&uid="+ UserInfo.user_id,
                                            shareTitle, finalShareContent, comHeadImg);
                                    shareUtils.showDialog();
                                    flag=true;
                                }
                            }
                        }else {
                            String day = DataTransferUtils.getCurrentDay("yyyyMMdd");
                            ShareUtils shareUtils = new ShareUtils(context
                                    ,
                                    "http://app.example/index.php/share/sh_job?data="+day+"&wid=" + item.getId() +"&uid="+ UserInfo.user_id,
                                    shareTitle, finalShareContent, comHeadImg);
                            shareUtils.showDialog();
                        }


                    }
                }
            }
        });

    }

}
