/*
 * Signs an enterprise user in with account and password. Clicks on the bound views open other
 * screens, toggle password visibility, or validate input, show the loading overlay and post the
 * credentials through PostPresenter, which reports back through success or failed. A successful
 * server code hands the returned data to LoginResultUtils, whose listener either closes the screen
 * or shows the error. Each failure path clears the password field and hides the overlay.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.UserInfoBean;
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
 * Acts as the PostView the presenter reports to, and as the click listener for all five clickable
 * views.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PostView {
    TextView tv_register;
    EditText et_account;
    EditText et_password;
    LinearLayout ll_see_pwd;
    ImageView iv_scan;
    TextView tv_login;
    TextView tv_code_login;
    TextView tv_forget_pwd;
    RelativeLayout rl_loading;

    /**
     * True while the password is masked; each tap on the eye flips it along with the icon and the
     * transformation method.
     */
    private boolean scan = true;
    private PostPresenter presenter;

    @Override
    public void initView() {
        // Created with this activity as its view, so network results come back to success and
        // failed.
        presenter = new PostPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void setListener() {
        ll_see_pwd.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_code_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_see_pwd:
                if (scan) {
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_open);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.requestFocus();
                    // Puts the cursor back at the end of the text once the transformation changes.
                    et_password.setSelection(et_password.getText().length());
                    scan = false;
                } else {
                    iv_scan.setImageResource(R.drawable.icon_pwd_eye_close);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.requestFocus();
                    et_password.setSelection(et_password.getText().length());
                    scan = true;
                }
                break;
            case R.id.tv_forget_pwd://忘记密码
                startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
                break;
            case R.id.tv_register://注册
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
                break;
            case R.id.tv_login:
                // The keyboard closes even when validation then fails.
                KeyBoardUtils.closeKeybord(et_account,LoginActivity.this);
                if(checkInput()){
                    // The overlay stays up until success or failed hides it.
                    rl_loading.setVisibility(View.VISIBLE);
                    loginByPassWord();//密码登录
                }
                break;
            case R.id.tv_code_login://验证码登录
                startActivity(new Intent(LoginActivity.this, IdentityLoginActivity.class));
                break;
        }

    }

    //密码登录
    private void loginByPassWord() {
        String account = et_account.getText().toString().trim();
        // Both values are trimmed, as in checkInput, so leading and trailing spaces are never
        // sent.
        String password = et_password.getText().toString().trim();

        Map<String,Object> params = new HashMap<>();
        // The token from AccessTokenUtils goes with every password login.
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("username", account);
        params.put("password", password);
        params.put("is", "2");//   注册类型 1.求职者 2.企业

        presenter.doNetworkTask(Constants.LOGIN_BY_PASS_WORD, params);

    }

    private boolean checkInput() {
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        // The account is checked before the password, so only the first empty field is reported.
        if (TextUtils.isEmpty(account)){
            showToast("账号不能为空，请输入");
            return false;
        }
        if (TextUtils.isEmpty(password)){
            showToast("密码不能为空，请输入");
            return false;
        }

        return true;
    }

    @Override
    public void success(BaseResponse response) {
        KLog.e(response.getResponseString());
        Gson gson = new Gson();
        // The whole response body is parsed as UserInfoBean, and its code field picks the branch.
        UserInfoBean userInfoBean = gson.fromJson(response.getResponseString(), UserInfoBean.class);
        int code = userInfoBean.getCode();
        String msg = userInfoBean.getMsg();
        if (code== Constants.SUCCESS){
            UserInfoBean.DataBean data = userInfoBean.getData();
            KeyBoardUtils.closeKeybord(et_account,LoginActivity.this);

            LoginResultUtils resultUtils = new LoginResultUtils();

            resultUtils.setListener(new LoginResultUtils.LoginResultListener() {
                @Override
                public void loginSuccess(boolean isSuccess) {
                    // View changes go through runOnUiThread so they run on the main thread
                    // whichever thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录成功...");
                            rl_loading.setVisibility(View.GONE);
                            finish();
                        }
                    });

                }

                @Override
                public void loginFail(boolean islogin, String mess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("登录失败" + mess);
                            // Only the password is cleared, so the account stays filled for
                            // another try.
                            et_password.setText("");
                            rl_loading.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // The listener is set first: the chat login may answer before the next line runs.
            resultUtils.getResult(data);


        }else {
            et_password.setText("");
            showToast(msg);
            rl_loading.setVisibility(View.GONE);
        }

    }

    @Override
    public void failed(BaseResponse response) {
        KLog.e(response.getResponseString());
        // Shows the raw response string to the user as the error text.
        Toast.makeText(this, response.getResponseString(), Toast.LENGTH_SHORT).show();
        et_password.setText("");
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the overlay as the screen is torn down.
        rl_loading.setVisibility(View.GONE);
    }

}
