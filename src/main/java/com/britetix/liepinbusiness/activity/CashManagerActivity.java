/*
 * Withdraws balance to an Alipay account. The balance shown comes from the cached
 * UserInfo.moneyMy. The minimum amount is fetched from CASH_OUT_CONFIG when the screen loads. On
 * submit the amount, minimum, balance, account and name are checked in that order before the
 * CASH_OUT request is sent. On success the local balance is reduced right away and a
 * RefreshUserInfoEvent is posted for other screens. The screen also links to the withdrawal
 * history and cash details pages.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CashConfigBean;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshUserInfoEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 现金管理：余额、提现到支付宝，以及提现记录、现金明细的入口
 */
public class CashManagerActivity extends BaseActivity implements PostView, View.OnClickListener {

    private TextView tv_money;
    private TextView tv_min;
    private EditText et_money;
    private EditText et_account;
    private EditText et_name;
    private PostPresenter presenter;
    // 最低提现金额（元）
    private int min;

    @Override
    public int getLayout() {
        return R.layout.activity_cash_manager;
    }

    @Override
    public void initView() {
        setTvTitle("现金管理");
        tv_money = findViewById(R.id.tv_money);
        tv_min = findViewById(R.id.tv_min);
        et_money = findViewById(R.id.et_money);
        et_account = findViewById(R.id.et_account);
        et_name = findViewById(R.id.et_name);
        presenter = new PostPresenter(this);
        // Uses the cached balance without a request, so it shows whatever was stored when UserInfo
        // was last updated.
        tv_money.setText(UserInfo.moneyMy + "元");
    }

    @Override
    public void initData() {
        // Until this reply arrives min stays 0, so any amount of at least 0 passes the minimum
        // check.
        presenter.doNetworkTask(Constants.CASH_OUT_CONFIG, params());
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.tv_out_record).setOnClickListener(this);
        findViewById(R.id.tv_details).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                cashOut();
                break;
            case R.id.tv_out_record:
                startActivity(new Intent(this, CashOutRecordActivity.class));
                break;
            case R.id.tv_details:
                startActivity(new Intent(this, CashDetailsActivity.class));
                break;
        }
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        return params;
    }

    /**
     * Checks run in a fixed order and stop at the first failure. For example, with min 100, an
     * amount of 50 gives "最低提现100元" before the balance or the account is checked.
     */
    private void cashOut() {
        int money;
        try {
            // Only whole yuan are accepted. Empty text or "12.5" throws NumberFormatException and
            // shows the enter-amount toast.
            money = Integer.parseInt(et_money.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        String account = et_account.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        if (money < min) {
            showToast("最低提现" + min + "元");
        } else if (TextUtils.isEmpty(UserInfo.moneyMy) || money > Integer.parseInt(UserInfo.moneyMy)) {
            showToast("余额不足");
        } else if (account.isEmpty()) {
            showToast("请输入支付宝账号");
        } else if (name.isEmpty()) {
            showToast("请输入真实姓名");
        } else {
            Map<String, Object> params = params();
            params.put("money", money + "");
            params.put("account", account);
            params.put("name", name);
            presenter.doNetworkTask(Constants.CASH_OUT, params);
        }
    }

    @Override
    public void success(BaseResponse response) {
        String url = response.getUrl();
        if (Constants.CASH_OUT_CONFIG.equals(url)) {
            CashConfigBean bean = new Gson().fromJson(response.getResponseString(), CashConfigBean.class);
            if (bean.getCode() == Constants.SUCCESS) {
                min = bean.getData().getMin();
                tv_min.setText("最低提现" + min + "元，提现申请审核后到账");
            } else {
                showToast(bean.getMsg());
            }
        } else if (Constants.CASH_OUT.equals(url)) {
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            if (bean.getCode() == Constants.SUCCESS) {
                showToast("提现申请已提交");
                // 提现金额从余额中扣除，“我的”页随后从服务端刷新
                UserInfo.moneyMy = String.valueOf(Integer.parseInt(UserInfo.moneyMy) - Integer.parseInt(et_money.getText().toString().trim()));
                tv_money.setText(UserInfo.moneyMy + "元");
                et_money.setText("");
                // Other screens can reload user data from the server when they receive this event.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
            } else {
                showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
    }
}
