/*
 * Shows the user's share summary of direct shares, team size and share income, fetched in one
 * request on open, with each row leading to a detail screen. initData shows the loading view and
 * sends the request through a PostPresenter. success fills the three counts and keeps the agent
 * income for later. The team row builds its extras from the on-screen counts and that stored
 * value, so what it passes depends on whether the reply has arrived.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.MyShareBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.Map;

//我的分享的页面
public class MyShareActivity extends BaseActivity implements View.OnClickListener, PostView {


    @BindView(R.id.rl_share_count)
    RelativeLayout rl_share_count;
    @BindView(R.id.rl_team_count)
    RelativeLayout rl_team_count;
    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_team_count)
    TextView tv_team_count;
    @BindView(R.id.tv_income)
    TextView tv_income;
    private PostPresenter presenter;
    /**
     * Agent income from the last successful reply. It stays 0 until then and is never shown here,
     * only passed on to the team screen.
     */
    private int agentMoney;

    public int getLayout() {
        return R.layout.activity_my_share;
    }

    @Override
    public void initView() {
        setTvTitle("我的分享");
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        showLoading();
        getShareCountAndIncome();
    }

    /**
     * 获取分享的收入和团队人数
     */
    private void getShareCountAndIncome() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.MY_SHARE_COUNT_AND_INCOME, map);
    }

    @Override
    public void setListener() {
        rl_share_count.setOnClickListener(this);
        rl_team_count.setOnClickListener(this);
        rl_income.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_count:
                startActivity(new Intent(this, MyShareCountActivity.class));
                break;
            case R.id.rl_team_count:
                Intent intent=new Intent(this, MyShareTeamActivity.class);
                // Counts are read from the displayed text, so before a reply they hold the
                // layout's starting text. Example: agentMoney 120 is sent as "120".
                String teamNum = tv_team_count.getText().toString().trim();
                intent.putExtra("teamNum",teamNum);
                String agentIncome=agentMoney+"";
                intent.putExtra("agentIncome",agentIncome);
                String directNum = tv_share_count.getText().toString().trim();
                intent.putExtra("num",directNum);
                startActivity(intent);
                break;
            case R.id.rl_income:
                startActivity(new Intent(this, MyShareIncomeActivity.class));
                break;
        }
    }

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        // Only one request is made on this screen, so the reply is parsed without checking its
        // URL.
        MyShareBean bean = new Gson().fromJson(response.getResponseString(), MyShareBean.class);
        int code = bean.getCode();
        String msg = bean.getMsg();
        if (code == Constants.SUCCESS) {
            MyShareBean.DataBean data = bean.getData();
            int share = data.getShare();
            int shareAll = data.getShareAll();
            int shareMoney = data.getShareMoney();
            agentMoney = data.getAgentMoney();
            tv_share_count.setText(share+"");
            tv_team_count.setText(shareAll+"");
            tv_income.setText(shareMoney+"");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // A failure only hides the loading view; the counts keep their previous text and no
        // message is shown.
        dismissLoading();
    }
}
