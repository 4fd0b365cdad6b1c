/*
 * Takes the SMS code sent to a phone number and either logs the user in or continues registration,
 * depending on the "from" extra. When from equals "identifyCode", the code is submitted as a login
 * and the returned user data goes through LoginResultUtils. When from is empty, a successful check
 * opens RegisterPwdActivity with the phone, invite code and code. A shared time counter and
 * runnable drive the resend button's countdown, and both success and failed tell requests apart by
 * the URL the presenter reports.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.LoginResultUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入验证码界面
 */
public class IdentifyCodeActivity extends BaseActivity implements View.OnClickListener , PostView {

    TextView tv_phone;
    EditText et_identify_code;
    TextView tv_get_identify_code;
    TextView tv_next;
    /**
     * Seconds left on the resend countdown; it is reset to 60 before each start.
     */
    private int time=60;
    private PostPresenter presenter;
    /**
     * Both values come from the launching intent; inviteCode is only passed on to
     * RegisterPwdActivity.
     */
    private String phoneNum,inviteCode;
    private String from;

    @Override
    public int getLayout() {
        return R.layout.activity_identify_code;
    }

    @Override
    public void initView() {
        presenter=new PostPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        phoneNum= intent.getStringExtra("phoneNum");
        inviteCode= intent.getStringExtra("inviteCode");
        from=intent.getStringExtra("from");
        if(!TextUtils.isEmpty(phoneNum)){
            tv_phone.setText("验证码已发送到  "+phoneNum);
            time=60;
            // Arriving with a phone number means a code was already requested, so the resend
            // countdown starts at once.
            runnable.run();
        }
        if("identifyCode".equals(from)){
            tv_next.setText("登录");
        }
    }

    @Override
    public void setListener() {
        tv_get_identify_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_identify_code:
                getIdentifyCode();
                break;
            case R.id.tv_next:
                String identifyCode=et_identify_code.getText().toString().trim();
                if(TextUtils.isEmpty(identifyCode)){
                    showToast("请输入验证码");
                    return;
                }
                // Only 4- or 6-character codes are sent; for example, "12345" is rejected locally
                // with a toast and no request is made.
                if(identifyCode.length()==4||identifyCode.length()==6){
                    loginByIdentifyCode(identifyCode,from);
                }else{
                    showToast("请输入正确的验证码");
                    return;
                }
                break;
        }
    }

    private void loginByIdentifyCode(String identifyCode, String from) {
        // The loading indicator shown here is dismissed in every branch of the
        // LOGIN_BY_IDENTIFY_CODE answer and in failed.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("phone", phoneNum);
        params.put("code", identifyCode);
        params.put("is", "2");
        // The type parameter is sent only on the registration path, where from is empty; the login
        // path omits it.
        if(TextUtils.isEmpty(from))
            params.put("type", "1");
        presenter.doNetworkTask(Constants.LOGIN_BY_IDENTIFY_CODE, params);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While time is positive, each pass shows the current count, blocks clicks and
            // reschedules itself one second later. Starting at 60, it shows 60 down to 1, and the
            // 61st pass, about a minute later, restores 重新获取 and makes the button clickable again.
            if (time > 0) {
                tv_get_identify_code.postDelayed(this, 1000);
                tv_get_identify_code.setTextColor(getResources().getColor(R.color.home_item_color));
                tv_get_identify_code.setText(time+"秒后重新获取");
                tv_get_identify_code.setClickable(false);
                time--;
            } else {
                tv_get_identify_code.setText("重新获取");
                tv_get_identify_code.setClickable(true);
                tv_get_identify_code.setTextColor(getResources().getColor(R.color.home_deep_black_color));
            }
        }
    };

    private void getIdentifyCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("phone", phoneNum);
        params.put("is", "2");
        // The code request's type is 1 on the login path and 0 otherwise.
        if("identifyCode".equals(from)){
            params.put("type", "1");
        }else{
            params.put("type", "0");
        }
        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, params);
    }

    @Override
    public void success(BaseResponse response) {
        // Responses from both requests arrive here and are told apart by their URL.
        if(Constants.GET_IDENTIFY_CODE.equals(response.getUrl())){
            Gson gson =new Gson();
            CommonBean info = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code=info.getCode();
            String msg=info.getMsg();
            if(code== Constants.SUCCESS){
                showToast("获取验证码成功");
                // The countdown restarts only after the server confirms that a new code was sent.
                time=60;
                runnable.run();
            }else{
                showToast(msg);
            }
        }else if(Constants.LOGIN_BY_IDENTIFY_CODE.equals(response.getUrl())){

            KLog.e(response.getResponseString());
            // An empty from means registration: only the result of the code check matters, so a
            // plain CommonBean is parsed.
            if(TextUtils.isEmpty(from)){
                dismissLoading();
                CommonBean bean=new Gson().fromJson(response.getResponseString(), CommonBean.class);
                String msg=bean.getMsg();
                int code=bean.getCode();
                if(code==Constants.SUCCESS){
                    Intent intent=new Intent(IdentifyCodeActivity.this,RegisterPwdActivity.class);
                    intent.putExtra("phoneNum",phoneNum);
                    intent.putExtra("inviteCode",inviteCode);
                    intent.putExtra("identifyCode",et_identify_code.getText().toString().trim());
                    startActivity(intent);
                }else {
                    showToast(msg);
                }
            }else{
                Gson gson =new Gson();
                UserInfoBean info = gson.fromJson(response.getResponseString(), UserInfoBean.class);
                UserInfoBean.DataBean dataBean=info.getData();
                int code=info.getCode();
                String msg= info.getMsg();
                // On success, the returned user data is handed to LoginResultUtils. Its callbacks
                // use runOnUiThread, which keeps toasts and view updates on the main thread
                // whichever thread calls them.
                if(code==Constants.SUCCESS){
                    KeyBoardUtils.closeKeybord(et_identify_code,IdentifyCodeActivity.this);
                    LoginResultUtils utils=new LoginResultUtils();
                    utils.setListener(new LoginResultUtils.LoginResultListener() {
                        @Override
                        public void loginSuccess(boolean isClose) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("登录成功...");
                                    dismissLoading();
                                    close();
                                }
                            });
                        }

                        @Override
                        public void loginFail(boolean isClose, final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("登录失败"+msg);
                                    dismissLoading();
                                    et_identify_code.setText("");
                                }
                            });
                        }
                    });
                    // The listener is set first: the chat login may answer before the next line runs.
                    utils.getResult(dataBean);
                }else{
                    // A rejected code is cleared so the user can type a fresh one.
                    et_identify_code.setText("");
                    showToast(msg);
                    dismissLoading();
                }
            }
        }
    }

    /**
     * Finishes both earlier login screens through the app's activity manager as well as this one,
     * so pressing Back after login does not return to them.
     */
    private void close(){
        ActivityManager.getAppManager().finishActivity(IdentityLoginActivity.class);
        ActivityManager.getAppManager().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void failed(BaseResponse response) {
        // Any failed request, whether a code fetch or a login, clears the entered code and hides
        // the loading indicator.
        showToast("请求失败，请重新试试...");
        dismissLoading();
        et_identify_code.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator if the screen closes while a login request is still pending.
        dismissLoading();
    }
}
