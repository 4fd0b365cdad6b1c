/*
 * Shows how many job posts and resume views the user has left, and how many of each one MDC
 * exchanges for. It also opens the exchange page and the package page. initData sends two separate
 * requests through one PostPresenter, and both replies come back to success(), which tells them
 * apart by URL. Each reply is written into static UserInfo fields as well as into the views, so
 * other pages read the same numbers. Only the remaining counts are fetched again when a
 * RefreshCountEvent arrives.
 */
package com.britetix.liepinbusiness.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.JurisdictionalNumBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.RefreshCountEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的权益：剩余职位发布/简历沟通次数（JURISDICTIONAL_NUM）和每枚MDC的兑换次数（MDC_CHANGE_CONFIG，
 * 存入 UserInfo.postCount/viewCount 供兑换页使用）；去兑换（from=post|view）和我的套餐
 */
public class MyJurisdictionalActivity extends BaseActivity implements PostView, View.OnClickListener {

    /**
     * The two count views show the remaining numbers and the two rule views show the per-MDC
     * exchange rates.
     */
    private TextView tv_post_count;
    private TextView tv_view_count;
    private TextView tv_post_rule;
    private TextView tv_view_rule;
    /**
     * Every request on this page goes through this presenter, so it is created in initView
     * together with the views.
     */
    private PostPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_jurisdictional;
    }

    @Override
    public void initView() {
        setTvTitle("我的权益");
        tv_post_count = findViewById(R.id.tv_post_count);
        tv_view_count = findViewById(R.id.tv_view_count);
        tv_post_rule = findViewById(R.id.tv_post_rule);
        tv_view_rule = findViewById(R.id.tv_view_rule);
        presenter = new PostPresenter(this);
    }

    @Override
    public void initData() {
        // The two requests are not chained and their replies may come back in either order; this
        // works because each reply updates only its own views and UserInfo fields.
        getJurisdictionalNum();
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        presenter.doNetworkTask(Constants.MDC_CHANGE_CONFIG, params);
    }

    /**
     * Kept as its own method because refreshCount repeats only this request. Unlike the
     * exchange-config request, it also sends user_id.
     */
    private void getJurisdictionalNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("user_id", UserInfo.user_id);
        presenter.doNetworkTask(Constants.JURISDICTIONAL_NUM, params);
    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_exchange_post).setOnClickListener(this);
        findViewById(R.id.tv_exchange_view).setOnClickListener(this);
        findViewById(R.id.tv_my_package).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange_post:
            case R.id.tv_exchange_view:
                Intent intent = new Intent(this, JurisdictionalExchangeActivity.class);
                // Both exchange buttons open the same page. The extra is "post" for the posting
                // button and "view" for anything else that reaches this case.
                intent.putExtra("from", v.getId() == R.id.tv_exchange_post ? "post" : "view");
                startActivity(intent);
                break;
            case R.id.tv_my_package:
                startActivity(new Intent(this, MyPackageActivity.class));
                break;
        }
    }

    @Override
    public void success(BaseResponse response) {
        // Both requests report here, so the request URL picks the parser: Gson for the counts,
        // JSONObject for the exchange config.
        if (Constants.JURISDICTIONAL_NUM.equals(response.getUrl())) {
            JurisdictionalNumBean bean = new Gson().fromJson(response.getResponseString(), JurisdictionalNumBean.class);
            // A non-success code shows the server message and keeps the old numbers. A success
            // with null data changes nothing at all.
            if (bean.getCode() != Constants.SUCCESS) {
                showToast(bean.getMsg());
            } else if (bean.getData() != null) {
                UserInfo.workNum = bean.getData().getWorkNum();
                UserInfo.resumeNum = bean.getData().getResumeNum();
                // The ints are printed with a "次" suffix, so a workNum of 5 shows as "5次".
                tv_post_count.setText(UserInfo.workNum + "次");
                tv_view_count.setText(UserInfo.resumeNum + "次");
            }
        } else if (Constants.MDC_CHANGE_CONFIG.equals(response.getUrl())) {
            try {
                JSONObject json = new JSONObject(response.getResponseString());
                JSONObject data = json.optJSONObject("data");
                // A failed code and a missing data object are handled the same way: toast the
                // message and stop before any field is touched.
                if (json.optInt("code") != Constants.SUCCESS || data == null) {
                    showToast(json.optString("msg"));
                    return;
                }
                // optString yields an empty string for a missing key, and that empty value is
                // still stored in UserInfo for the exchange page.
                UserInfo.postCount = data.optString("postCount");
                UserInfo.viewCount = data.optString("viewCount");
                // An empty value leaves the layout's rule text as it is. For example, postCount
                // "3" shows the rule string followed by "：3次".
                if (!TextUtils.isEmpty(UserInfo.postCount)) {
                    tv_post_rule.setText(getString(R.string.mdc_exchange_post_count_rule) + "：" + UserInfo.postCount + "次");
                }
                if (!TextUtils.isEmpty(UserInfo.viewCount)) {
                    tv_view_rule.setText(getString(R.string.mdc_exchange_view_cv_rule) + "：" + UserInfo.viewCount + "次");
                }
            } catch (JSONException e) {
                // Malformed JSON gives the same toast as a network failure.
                showToast("请求出错了");
            }
        }
    }

    /**
     * Either request failing ends up here with one generic toast and no retry.
     */
    @Override
    public void failed(BaseResponse response) {
        showToast("请求出错了");
    }

    /** 兑换或购买套餐后重新读取剩余次数 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(RefreshCountEvent event) {
        // Only the counts are read again; the exchange rules shown on this page stay as first
        // loaded.
        getJurisdictionalNum();
    }
}
