/*
 * Final step of registration: takes the phone number, invite code and verification code passed in,
 * checks the password and company short name, and sends the registration. A success answer is
 * followed at once by a password login with the same phone and password. A successful login hands
 * the user data to LoginResultUtils, and its callback closes this screen together with the earlier
 * registration and login screens. A loading indicator stays up from the register tap until the
 * login path ends or a request fails.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;
import com.britetix.liepinbusiness.utils.LoginResultUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @function:设置密码完成注册
 */
public class RegisterPwdActivity extends BaseActivity implements View.OnClickListener, PostView {


    EditText et_password;
    EditText et_password_confirm;
    TextView tv_register;

    private PostPresenter presenter;
    /**
     * Filled from the launching intent in initData; inviteCode is null when the previous screen
     * sent no invite code.
     */
    private String phoneNum, inviteCode,identifyCode;


    ImageView iv_scan;
    LinearLayout ll_eye;
    /**
     * True while the passwords are masked; the eye toggle flips it.
     */
    private boolean scan = true;
    EditText et_name;

    @Override
    public int getLayout() {
        return R.layout.activity_register_pwd;
    }


    @Override
    public void initView() {
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Read once here, and every later request uses these values.
        phoneNum = intent.getStringExtra("phoneNum");
        inviteCode = intent.getStringExtra("inviteCode");
        identifyCode = intent.getStringExtra("identifyCode");
    }

    @Override
    public void setListener() {
        tv_register.setOnClickListener(this);
        ll_eye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                // Loading is shown only when the input passes, and it stays up across the register
                // request and the login that follows.
                if (checkInput()) {
                    showLoading();
                    register();
                }
                break;
            case R.id.ll_eye:
                // Switches both fields between plain and masked text together. In both cases it
                // then moves focus, with the cursor at the end, to the confirm field.
                if (scan) {
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_open);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    et_password_confirm.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    et_password_confirm.requestFocus();
                    et_password_confirm.setSelection(et_password_confirm.getText().length());
                    scan = false;
                } else {
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_close);
                    et_password.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    et_password_confirm.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    et_password_confirm.requestFocus();
                    et_password_confirm.setSelection(et_password_confirm.getText().length());
                    scan = true;
                }

                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with one toast: both passwords present,
     * equal, at least 6 characters after trimming, then a name of at least 2 characters. For
     * example, "abc12" fails on length and "abc123" passes; a name of "A" fails and "AB" passes.
     */
    private boolean checkInput() {
        String pwd = et_password.getText().toString().trim();
        String pwd_confirm = et_password_confirm.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_confirm)) {
            showToast("请输入您的密码");
            return false;
        }
        if (!pwd.equals(pwd_confirm)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        if (!TextUtils.isEmpty(pwd) && pwd.length() < 6) {
            showToast("密码不能低于6位字符");
            return false;
        }
        if (!TextUtils.isEmpty(pwd_confirm) && pwd_confirm.length() < 6) {
            showToast("密码不能低于6位字符");
            return false;
        }
        if(TextUtils.isEmpty(name)){
            showToast("请输入您的企业简称");
            return false;
        }
        if(!TextUtils.isEmpty(name)&&name.length()<2){
            showToast("企业简称不能低于2位字符");
            return false;
        }
        return true;

    }

    private void register() {
        // Reads the password from the field again; checkInput has just validated the same trimmed
        // text.
        String pwd = et_password.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("username", phoneNum);
        map.put("name", name);
        map.put("code", identifyCode);
        map.put("password", pwd);
        map.put("model", UserInfo.phoneInfo);
        map.put("is","2");
        // tjid is sent only when there is an invite code, in upper case, so "ab12" goes as "AB12".
        if (!TextUtils.isEmpty(inviteCode)) {
            map.put("tjid", inviteCode.toUpperCase());
        }
        // The device values come from UserInfo's static fields.
        map.put("sbh", UserInfo.iMEI);
        presenter.doNetworkTask(Constants.REGISTER, map);
    }

    /**
     * Logs in with the phone and the password just registered, straight after a successful
     * registration.
     */
    private void loginByPassWord(){
        String pwd = et_password.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("username", phoneNum);
        map.put("password", pwd);
        map.put("is", "2");
        presenter.doNetworkTask(Constants.LOGIN_BY_PASS_WORD, map);
    }

    @Override
    public void success(BaseResponse response) {
        if (Constants.REGISTER.equals(response.getUrl())) {
            KLog.e(response.getResponseString());
            CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            // On success the loading indicator stays shown while the login runs; only the failure
            // branch dismisses it.
            if (code == Constants.SUCCESS) {
                loginByPassWord();
            } else {
                dismissLoading();
                showToast(msg);
            }
        } else if (Constants.LOGIN_BY_PASS_WORD.equals(response.getUrl())) {
            UserInfoBean bean = new Gson().fromJson(response.getResponseString(), UserInfoBean.class);
            int code = bean.getCode();
            String msg = bean.getMsg();
            if (code == Constants.SUCCESS) {
                UserInfoBean.DataBean userBean = bean.getData();
                KeyBoardUtils.closeKeybord(et_name,RegisterPwdActivity.this);
                LoginResultUtils loginResultUtils = new LoginResultUtils();
                loginResultUtils.setListener(new LoginResultUtils.LoginResultListener() {
                    @Override
                    public void loginSuccess(boolean result) {
                        // The toast, the loading dialog and finishing the screens are posted to
                        // the UI thread, whatever thread the callback comes on.
                        RegisterPwdActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录成功...");
                                dismissLoading();
                                close();
                            }
                        });
                    }

                    @Override
                    public void loginFail(boolean result, String msg) {
                        RegisterPwdActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("登录失败" + msg + "请重新登录");
                                dismissLoading();
                                close();
                            }
                        });
                    }
                });
                // The listener is set first: the chat login may answer before the next line runs.
                loginResultUtils.getResult(userBean);
            } else {
                // Finishes without dismissing the loading indicator; onDestroy clears it.
                showToast("登录失败" + msg + "请重新登录");
                close();
            }
        }
    }
    /**
     * Finishes the verification, registration and login screens held by ActivityManager, then this
     * one.
     */
    private void close(){
        ActivityManager.getAppManager().finishActivity(IdentifyCodeActivity.class);
        ActivityManager.getAppManager().finishActivity(RegisterActivity.class);
        ActivityManager.getAppManager().finishActivity(LoginActivity.class);
        finish();
    }
    @Override
    public void failed(BaseResponse response) {
        // Any failed request, register or login, ends here with a general toast, and the screen
        // stays open for another try.
        showToast("请求失败了，请重新试试...");
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any loading indicator still shown when the activity is destroyed, such as after
        // the login-failure branch that finishes without dismissing it.
        dismissLoading();
    }
}
