/*
 * Shows team share figures passed in by the starting Intent and loads the agent rules from the
 * server. It also lets a non-agent apply to become a promotion agent after confirming in a dialog.
 * Both requests go through one presenter, and both replies arrive in success, which tells them
 * apart by comparing the response URL with the two endpoint constants. initView has to run before
 * initData, because getAgentRule uses the presenter created there.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.AgentConfigBean;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class MyShareTeamActivity extends BaseActivity implements View.OnClickListener, PostView {

    TextView tv_team_count;
    TextView tv_agent_income;
    ImageView iv_apply_agent;
    TextView tv_agent_count;
    TextView tv_current_count;
    TextView tv_agent_config_income;

    private PostPresenter presenter;

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        setTvTitle("总数");

        // Users already flagged as agents (is_agent == 1) get a grey button that is disabled, so
        // the apply dialog cannot be opened.
        if (UserInfo.is_agent == 1) {
            iv_apply_agent.setImageResource(R.drawable.icon_share_team_agent_gray);
            iv_apply_agent.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // All three extras are read as strings. A missing or empty one leaves the layout's own
        // text in place; for example, num "12" becomes "您当前分享人数为：12人".
        String team_num = intent.getStringExtra("teamNum");
        String agentIncome = intent.getStringExtra("agentIncome");
        String num = intent.getStringExtra("num");

        if (!TextUtils.isEmpty(team_num)) {
            tv_team_count.setText(team_num);
        }
        if (!TextUtils.isEmpty(agentIncome)) {
            tv_agent_income.setText(agentIncome);
        }
        if (!TextUtils.isEmpty(num)) {
            tv_current_count.setText("您当前分享人数为：" + num + "人");
        }

        getAgentRule();
    }


    /**
     * Requests the agent threshold and the per-user reward. The reply fills tv_agent_count and
     * tv_agent_config_income in success.
     */
    private void getAgentRule() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.AGENT_CONFIG, map);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_share_team;
    }

    @Override
    public void setListener() {
        // Only the apply button gets a listener; onClick tells views apart by id.
        iv_apply_agent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_agent://申请代理
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setContent("确定申请成为代理吗？");
                commonDialog.setCanceledOnTouchOutside(true);
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        // The dialog is closed before the request, and applyAgent runs only after
                        // the user confirms.
                        commonDialog.dismiss();
                        applyAgent();
                    }
                });
                commonDialog.show();
                break;
        }
    }

    /**
     * Sends the apply request with the user's tokens and id. The outcome is shown only as a toast.
     */
    private void applyAgent() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.APPLY_AGENT, map);
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        // The response URL picks the parser: AGENT_CONFIG replies are read as AgentConfigBean and
        // APPLY_AGENT replies as CommonBean. Any other URL is ignored.
        if (Constants.AGENT_CONFIG.equals(response.getUrl())) {
            AgentConfigBean configBean = new Gson().fromJson(response.getResponseString(), AgentConfigBean.class);
            int code = configBean.getCode();
            String msg = configBean.getMsg();
            if (code == Constants.SUCCESS) {
                AgentConfigBean.DataBean data = configBean.getData();
                // money and num are placed as text into the two rule sentences. For example, num
                // "10" produces a threshold of 10 shared registrations.
                String money = data.getMoney();//现金金额
                String t_num = data.getNum();

                tv_agent_count.setText("本人分享注册人数达" + t_num + "人的用户，可申请成为推广代理。");
                tv_agent_config_income.setText("成为代理后，其下每新增一名注册用户，推广代理将获得" + money + "现金（如果新用户之上有其他代理，则只有分享关系最近的代理能获得此项收入）。");

            } else {
                showToast(msg);
            }
        } else if (Constants.APPLY_AGENT.equals(response.getUrl())) {
            CommonBean commonBean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = commonBean.getCode();
            String msg = commonBean.getMsg();
            if (code == Constants.SUCCESS) {
                // A successful apply only shows a toast. The button state set in initView is not
                // changed here.
                showToast("申请代理成功");
            } else {
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {

    }
}
