/*
 * Edits the company website. initData fills the field from the user info JSON cached by
 * ComHomeEditActivity. On submit, the trimmed text is checked against testUrl, and an
 * EDIT_COM_HOME_INFO request is sent only if the field was edited; otherwise the screen just
 * closes. A success reply closes the screen, and any other reply or a failure shows a toast.
 * "Next" closes without saving.
 */
package com.britetix.liepinbusiness.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.utils.klog.KLog;
import com.britetix.liepinbusiness.view.MyEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 公司介绍（公司网址）
 *
 * */

public class ComNetActivity extends BaseActivity implements View.OnClickListener, PostView {

    TextView tv_next;
    MyEditText et_com_web;
    TextView tv_submit;
    private PostPresenter presenter;
    /**
     * Set to true by the text watcher on any edit and never reset, so it decides between sending a
     * request and just closing.
     */
    private boolean isChange=false;


    @Override
    public void initView() {
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        //用户信息已经保存到sp中，直接获取
        String data = SPUtils.getUserInfoData(ComNetActivity.this);
        if (!TextUtils.isEmpty(data)) {
            parseData(data);
        }
    }

    private void parseData(String data) {
        UserInfoBean userInfoBean = new Gson().fromJson(data, UserInfoBean.class);
        int code = userInfoBean.getCode();
        String msg = userInfoBean.getMsg();
        if (code == Constants.SUCCESS) {
            UserInfoBean.DataBean dataBean = userInfoBean.getData();
            UserInfoBean.DataBean.CompanyInfoBean companyInfo = dataBean.getCompanyInfo();
            if (companyInfo != null) {
                String intro = companyInfo.getUrl();
                if (!TextUtils.isEmpty(intro)) {
                    et_com_web.setText(intro);
                    // Puts the cursor after the prefilled address.
                    et_com_web.setSelection(intro.length());
                }
            }

        } else {
            showToast(msg);
        }
    }
    @Override
    public int getLayout() {
        return R.layout.activity_com_net;
    }

    @Override
    public void setListener() {
        tv_next.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_com_web.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange=true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next://下一步

                finish();
                break;
            case R.id.tv_submit://提交网址
              // Empty text after trimming shows a prompt. Non-empty text must pass testUrl before
              // anything is sent.
              String  webSite = et_com_web.getText().toString().trim();
                if (!TextUtils.isEmpty(webSite)) {
                    boolean checkResult = testUrl(webSite);
                    KLog.e(checkResult);
                    if (!checkResult) {
                        showToast("您输入的网址有误，请重新输入");
                        return;
                    }
                    // An address that was never edited closes the screen without a request.
                    if (isChange){
                        submitNet();
                    }else {
                        finish();
                    }


                } else {
                    showToast("您还没有填写公司的网址");
                }

                break;
        }
    }

    /*
    *
    * 提交公司网址
    *
    * */
    private void submitNet() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("url", et_com_web.getText().toString().trim());
        presenter.doNetworkTask(Constants.EDIT_COM_HOME_INFO, map);
    }

    @Override
    public void success(BaseResponse resp) {
        KLog.e(resp.getResponseString());

        // Every reply is parsed as CommonBean without checking its URL, because this screen sends
        // only one kind of request.
        CommonBean commonBean = new Gson().fromJson(resp.getResponseString(), CommonBean.class);
        int code = commonBean.getCode();
        String msg = commonBean.getMsg();

        if (code == Constants.SUCCESS) {
            //修改完成，关闭该页面
            finish();

        } else {
            showToast(msg);
        }
    }

    @Override
    public void failed(BaseResponse resp) {
        KLog.e(resp.getResponseString());
        showToast("请求出错了");
    }

    public boolean testUrl(String urlString) {

        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))(\\w+[.|\\/])?([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pattern = Pattern.compile(regex.trim(), Pattern.CASE_INSENSITIVE); //编译
        // matches() requires the whole trimmed string to fit the pattern, which is compiled
        // case-insensitive, so a valid address followed by extra text fails.
        Matcher matcher = pattern.matcher(urlString.trim()); //比对
        boolean isMatch = matcher.matches();


        return isMatch;
    }
}
