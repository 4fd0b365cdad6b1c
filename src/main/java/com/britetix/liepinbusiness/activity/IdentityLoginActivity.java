/*
 * Asks for a phone number, requests a login code for it and, once the server accepts, opens
 * IdentifyCodeActivity in login mode. A busy flag stops repeated taps from sending overlapping
 * code requests. The presenter reports back through success and failed, and both clear that flag.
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
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.KeyBoardUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录
 */
public class IdentityLoginActivity extends BaseActivity implements View.OnClickListener, PostView {

    EditText et_phone_num;
    TextView tv_login_by_pwd;
    TextView tv_next;
    /**
     * True from the moment a code request is sent until its answer or failure arrives.
     */
    private boolean isLoading=false;
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_identity_login;
    }

    @Override
    public void initView() {
        presenter=new PostPresenter(this);
    }

    @Override
    public void initData() {
    }


    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_login_by_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_by_pwd:
                // Closes the keyboard before finishing so it does not stay open over the next
                // screen.
                KeyBoardUtils.closeKeybord(et_phone_num,this);
                finish();
                break;
            case R.id.tv_next:
                String phoneNum= et_phone_num.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNum)){
                    showToast("请输入手机号");
                    return;
                }
                // Only 11-character numbers pass; a 10-character entry gets the error toast.
                if(phoneNum.length()!=11){
                    showToast("请输入正确的手机号");
                    return;
                }
                // A tap while a request is pending is ignored without any message.
                if(!isLoading){
                    getLoginIdentifyCode(phoneNum);
                }
                break;
        }
    }

    private void getLoginIdentifyCode(String phoneNum) {
        isLoading=true;
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("phone", phoneNum);
        params.put("is", "2");
        // Type 1 is the same value IdentifyCodeActivity uses for resends when from is
        // identifyCode.
        params.put("type", "1");


        presenter.doNetworkTask(Constants.GET_IDENTIFY_CODE, params);

    }

    @Override
    public void success(BaseResponse response) {
        if(Constants.GET_IDENTIFY_CODE.equals(response.getUrl())){
            isLoading=false;
            Gson gson =new Gson();
            CommonBean info = gson.fromJson(response.getResponseString(), CommonBean.class);
            int code=info.getCode();
            String msg=info.getMsg();
            if(code== Constants.SUCCESS){
                //获取验证码成功,跳转 验证码页面
                showToast("获取验证码成功");
                String phoneNum= et_phone_num.getText().toString().trim();
                Intent intent=new Intent(IdentityLoginActivity.this,IdentifyCodeActivity.class);
                // from=identifyCode makes the next screen label its button 登录 and submit the code
                // as a login.
                intent.putExtra("from","identifyCode");
                intent.putExtra("phoneNum",phoneNum);
                startActivity(intent);
            }else{
                showToast(msg);
            }
        }
    }

    @Override
    public void failed(BaseResponse response) {
        // Failure only re-enables requests; no message is shown here.
        isLoading=false;
    }

}
