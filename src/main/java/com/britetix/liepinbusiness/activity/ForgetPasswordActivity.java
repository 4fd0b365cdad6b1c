/*
 * Resets a password by phone number: one button asks GET_IDENTIFY_CODE for a code, and the other
 * sends the code and the new password to FORGET_PASS_WORD. Both clicks share the phone check and
 * the base parameters in onClick, and success tells the two replies apart by request URL. A
 * successful code request starts a countdown Runnable that reposts itself on the code button, and
 * onDestroy removes it.
 */
package com.britetix.liepinbusiness.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号+验证码重设密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, PostView {

    EditText et_account;
    EditText et_identify_code;
    TextView btn_get_code;
    EditText et_password;
    EditText et_password_confirm;
    TextView tv_submit;

    private PostPresenter presenter;
    /**
     * Seconds left in the countdown; it is reset to 60 before each start and decremented once per
     * tick.
     */
    private int time = 60;

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        setTvTitle("忘记密码");
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
        btn_get_code.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = et_account.getText().toString().trim();
        // The phone length check runs before the switch, so neither button sends anything unless
        // exactly 11 characters were entered.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("phone", phone);
        params.put("is", "2");
        switch (view.getId()) {
            case R.id.btn_get_code:
                params.put("type", "1");
                presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, params);
                break;
            case R.id.tv_submit:
                String code = et_identify_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Codes of 4 or 6 characters pass; for example, a 5-character code is rejected
                // before any request.
                if (code.length() != 4 && code.length() != 6) {
                    showToast("请输入正确的验证码");
                    return;
                }
                if (password.length() < 6) {
                    showToast("密码不能低于6位字符");
                    return;
                }
                if (!password.equals(et_password_confirm.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                params.put("code", code);
                params.put("password", password);
                // Only the reset request shows the loading indicator, and both success and failed
                // dismiss it.
                showLoading();
                presenter.doNetworkTask(Constants.FORGET_PASS_WORD, params);
                break;
        }
    }

    /**
     * 重新获取验证码的60秒倒计时
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                // Each tick posts itself one second later until time reaches 0; starting at 60,
                // the button counts down from 60 to 1 and is clickable again about a minute later.
                btn_get_code.postDelayed(this, 1000);
                btn_get_code.setText(time + "秒后重新获取");
                btn_get_code.setClickable(false);
                time--;
            } else {
                btn_get_code.setText("重新获取");
                btn_get_code.setClickable(true);
            }
        }
    };

    @Override
    public void success(BaseResponse response) {
        dismissLoading();
        CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
        if (bean.getCode() != Constants.SUCCESS) {
            showToast(bean.getMsg());
        } else if (Constants.GET_IDENTIFY_CODE.equals(response.getUrl())) {
            showToast("获取验证码成功");
            // Resetting time here lets a later code request restart the countdown from 60.
            time = 60;
            runnable.run();
        } else {
            showToast("密码修改成功");
            finish();
        }
    }

    @Override
    public void failed(BaseResponse response) {
        dismissLoading();
        showToast("请求出错了");
    }

    @Override
    protected void onDestroy() {
        // Removing the callback keeps a pending tick from touching the button after the activity
        // is destroyed.
        btn_get_code.removeCallbacks(runnable);
        super.onDestroy();
    }
}
