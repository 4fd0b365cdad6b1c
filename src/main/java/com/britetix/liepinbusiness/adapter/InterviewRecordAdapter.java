/*
 * Binds interview-record rows with the same day header, details, remark and dial button as the
 * current list, plus an outcome area driven by stat. Stat 0 shows the two action buttons, 1 a
 * "hired" badge and 2 an "unsuitable" badge. Each action asks for confirmation in a CommonDialog,
 * then sets the item's stat locally, sends the result through tagInterviewResult and rebinds the
 * row. Only a successful server reply posts a RefreshUserInfoEvent.
 */
package com.britetix.liepinbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.InterviewInviteBean;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.inter.RequestInter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InterviewRecordAdapter extends BaseQuickAdapter<InterviewInviteBean.DataBean, BaseViewHolder> {
    private Context context;

    public InterviewRecordAdapter(int layoutResId, List<InterviewInviteBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * helper is final because the dialog callbacks read its current adapter position at the moment
     * of the tap.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final InterviewInviteBean.DataBean item) {
        // Same day-header rule as the current list: compared against the day of the row above.
        int position = helper.getAdapterPosition();
        String timeTemp = position > 0 ? getData().get(position - 1).getDay() : null;
        String day = item.getDay();
        if (TextUtils.isEmpty(day)) {
            helper.getView(R.id.tv_title_time).setVisibility(View.GONE);
        } else {
            // A null timeTemp at position 0 never equals a non-empty day, so the first row shows
            // its header.
            if (!day.equals(timeTemp)) {
                helper.getView(R.id.tv_title_time).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_title_time).setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_title_time, item.getDay())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_interview_time, "面试时间：" + item.getDay() + " " + item.getWeek() + " " + item.getHis())
                .setText(R.id.tv_interview_address, "面试地址：" + item.getAddress())
                .setText(R.id.tv_phone, "联系方式：" + item.getPhone())
                .setText(R.id.tv_job_name, "应聘职位：" + item.getWork());
        TextView tv_remarks = helper.getView(R.id.tv_remarks);
        String cont = item.getCont();
        if (!TextUtils.isEmpty(cont)) {
            tv_remarks.setText("备注：" + cont);
            tv_remarks.setVisibility(View.VISIBLE);
        } else {
            tv_remarks.setVisibility(View.GONE);
        }
        LinearLayout ll_state = helper.getView(R.id.ll_state);
        TextView tv_fail = helper.getView(R.id.tv_fail);
        TextView tv_employ = helper.getView(R.id.tv_employ);
        TextView tv_result = helper.getView(R.id.tv_result);
        // Stat values other than 0, 1 and 2 change neither view, so such a row keeps whatever
        // visibility a recycled holder had.
        int stat = item.getStat();
        if (stat == 0) {
            ll_state.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.GONE);
        } else if (stat == 1) {
            ll_state.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText("已录用");
            // Hired uses the filled background with white text; unsuitable uses the outlined
            // background with blue text.
            tv_result.setBackgroundResource(R.drawable.icon_login_bg);
            tv_result.setTextColor(context.getResources().getColor(R.color.white));
        } else if (stat == 2) {
            ll_state.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText("不适合");
            tv_result.setBackgroundResource(R.drawable.interview_fail_frame_bg);
            tv_result.setTextColor(context.getResources().getColor(R.color.login_blue));
        }
//        0 面试中 1录用 2失败
        helper.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + item.getUphone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        // Marks the interview as unsuitable (stat 2) only after the user confirms the dialog.
        tv_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setContent("确定要将本次面试标记为不适合吗？");
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        commonDialog.dismiss();
                        // The item is updated before the request, so the row redraws as unsuitable
                        // at once whatever the server replies; notifyItemChanged uses the position
                        // at OK time, not at bind time.
                        item.setStat(2);
                        tagInterviewResult(item.getId(), "2");
                        notifyItemChanged(helper.getAdapterPosition());

                    }
                });
                commonDialog.show();

            }
        });
        // Same flow as the unsuitable action, but sets stat 1 (hired).
        tv_employ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog commonDialog = new CommonDialog(context);
                commonDialog.setContent("确定要将本次面试标记为录用吗？");
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        commonDialog.dismiss();
                        item.setStat(1);
                        tagInterviewResult(item.getId(), "1");
                        notifyItemChanged(helper.getAdapterPosition());

                    }
                });
                commonDialog.show();
            }
        });
    }

    /**
     * 提交面试结果
     *
     * @param id
     */
    private void tagInterviewResult(String id, String stat) {
        // The request carries the access token, the static user_token and user_id, the interview
        // id and stat as the string "1" or "2".
        Map<String, String> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        params.put("id", id);
        params.put("stat", stat);
        RequestInter requestInter = new RequestInter();
        requestInter.getData(Constants.TAG_INTERVIEW_RESULT, params, false);
        requestInter.setRequestListener(new RequestInter.RequestListener() {
            @Override
            public void startLoading() {

            }

            @Override
            public void parseData(String result) {
                // On success the reply is logged and a RefreshUserInfoEvent is posted for other
                // screens to refresh.
                KLog.e(result);
                EventBus.getDefault().post(new RefreshUserInfoEvent());
            }

            @Override
            public void parseErrorData(String result) {
                // Errors are only logged; the stat already set on the item stays, and the row
                // keeps showing the new result.
                KLog.e(result);
            }
        });
    }
}
