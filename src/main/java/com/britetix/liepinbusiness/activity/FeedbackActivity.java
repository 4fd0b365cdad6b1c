/*
 * Collects free text and submits it as either feedback or a report; the mode is fixed once in
 * initView from the "from" extra. The submit click checks the trimmed text, builds the parameter
 * map with the stored tokens and user id, adds resume_id only for a report, and picks the
 * endpoint. Success closes the screen only when the server code is SUCCESS.
 */
package com.britetix.liepinbusiness.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.britetix.liepinbusiness.R;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 (from="意见反馈") sends the text to FEED_BACK; 举报 (from="举报" with resume_id)
 * sends it as a report on that CV to REPORT_INFO.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, PostView {

    private EditText et_content;
    private PostPresenter presenter;
    private boolean isReport;
    private String resume_id;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        presenter = new PostPresenter(this);
        // Any from value other than exactly "举报", including a missing extra, leaves the screen in
        // feedback mode.
        isReport = "举报".equals(getIntent().getStringExtra("from"));
        resume_id = getIntent().getStringExtra("resume_id");
        et_content = findViewById(R.id.et_content);
        if (isReport) {
            setTvTitle("举报");
            et_content.setHint("请输入举报原因");
        } else {
            setTvTitle("意见反馈");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_submit) {
            return;
        }
        // Because the text is trimmed, input made only of spaces counts as empty and is rejected
        // with the hint for the current mode.
        String cont = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(cont)) {
            showToast(isReport ? "请输入举报原因" : "请输入反馈内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        map.put("user_token", UserInfo.user_token);
        map.put("user_id", UserInfo.user_id);
        map.put("cont", cont);
        if (isReport) {
            // In report mode resume_id is sent as read from the intent, with no check here.
            map.put("resume_id", resume_id);
            presenter.doNetworkTask(Constants.REPORT_INFO, map);
        } else {
            presenter.doNetworkTask(Constants.FEED_BACK, map);
        }
    }

    @Override
    public void success(BaseResponse response) {
        CommonBean bean = new Gson().fromJson(response.getResponseString(), CommonBean.class);
        if (bean.getCode() == Constants.SUCCESS) {
            showToast("提交成功");
            finish();
        } else {
            // A non-success code keeps the screen open and shows the server's message, so the user
            // can edit the text and submit again.
            showToast(bean.getMsg());
        }
    }

    @Override
    public void failed(BaseResponse response) {

    }
}
