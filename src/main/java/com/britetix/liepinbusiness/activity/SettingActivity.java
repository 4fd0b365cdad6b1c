/*
 * Settings screen: it shows login state, the stored phone number, the app version and the cache
 * size, and routes a tap on each row to another screen or action. A non-empty static
 * UserInfo.user_token counts as logged in, and that test decides both the button label and what
 * the button does. Logging out first ends the chat session through DemoHelper behind a progress
 * dialog, and the local login state is cleared only when that call succeeds.
 */
package com.britetix.liepinbusiness.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.chat.DemoHelper;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.utils.DataCleanManager;
import com.britetix.liepinbusiness.utils.LoginUtils;
import com.britetix.liepinbusiness.utils.VersionUtils;
import com.britetix.liepinbusiness.view.CommonDialog;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    RelativeLayout rl_change_role;
    RelativeLayout rl_change_phone;
    RelativeLayout rl_notice_setting;
    RelativeLayout rl_service;
    RelativeLayout rl_clear;
    RelativeLayout rl_rule;
    RelativeLayout rl_about_me;
    Button btn_login;
    TextView tv_memory;
    TextView tv_version;
    TextView tv_phone;
    RelativeLayout rl_version;
    @Override
    public void initView() {
        setTvTitle("设置");

        // The label is set once here and otherwise only changed after a successful logout, so it
        // reflects the token as it was when the screen opened.
        if (!TextUtils.isEmpty(UserInfo.user_token)) {
            btn_login.setText("退出登录");
        } else {
            btn_login.setText("立即登录");
        }
        if (!TextUtils.isEmpty(UserInfo.phone)) {
            tv_phone.setText(UserInfo.phone);
        }
        // The version name is shown with a "当前版本：" prefix.
        String currentVersion = VersionUtils.getVersionName(this);
        tv_version.setText("当前版本："+currentVersion);
    }

    @Override
    public void initData() {
        // When the size string is empty, the text from the layout stays as it is.
        String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        if (!TextUtils.isEmpty(totalCacheSize)) {
            tv_memory.setText(totalCacheSize);
        }
    }

    @Override
    public void setListener() {
        rl_change_role.setOnClickListener(this);
        rl_change_phone.setOnClickListener(this);
        rl_notice_setting.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        rl_rule.setOnClickListener(this);
        rl_about_me.setOnClickListener(this);
        rl_version.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // This uses the same token test as initView, so the button's action matches the
                // label set there.
                if (!TextUtils.isEmpty(UserInfo.user_token)){
                    final ProgressDialog pd = new ProgressDialog(this);
                    String st = getResources().getString(R.string.Are_logged_out);
                    pd.setMessage(st);
                    // Outside touches cannot dismiss the dialog, so it stays until one of the
                    // callbacks below closes it.
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // 离开登录时登出环信
                    DemoHelper.getInstance().logout(true,new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pd.dismiss();
                                    // Local login data is cleared only after the chat logout
                                    // succeeds, and then the screen closes.
                                    LoginUtils.outOfLogin(SettingActivity.this);
                                    btn_login.setText("立即登录");
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // On error only the dialog is closed: the token stays in place
                                    // and the button still reads 退出登录, so the user can try again.
                                    pd.dismiss();
                                }
                            });
                        }
                    });


                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.rl_about_me:
                startActivity(new Intent(this, AboutWeActivity.class));
                break;
            case R.id.rl_change_role:
                startActivity(new Intent(this, ChangeRoleActivity.class));
                break;
            case R.id.rl_clear:
                // commonDialog is a local variable captured by the listener, which is why the
                // listener can dismiss it.
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setContent("确定要清除缓存吗？");
                commonDialog.setOnOkListener(new CommonDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        commonDialog.dismiss();
                        // The cache is cleared first and its size measured again, so the row shows
                        // the size left after clearing.
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                        if (!TextUtils.isEmpty(totalCacheSize)) {
                            tv_memory.setText(totalCacheSize);
                        }
                    }
                });
                commonDialog.show();
                break;
            case R.id.rl_notice_setting:
                startActivity(new Intent(this, NoticeSettingActivity.class));
                break;
            case R.id.rl_rule:
                // Opens the rules page in NewsDetailsActivity, which receives the page address
                // through the "url" extra.
                Intent intent = new Intent(this, NewsDetailsActivity.class);
                intent.putExtra("url","http://app.recruit.example/index.php/index/details/id/43");
                startActivity(intent);
                break;
            case R.id.rl_service:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
                break;
            case R.id.rl_version:
                // Starts a Bugly upgrade check when the version row is tapped.
                Beta.checkUpgrade(true,false);
                break;
        }
    }
}
