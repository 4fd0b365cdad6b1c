/*
 * Also acts as the PostView of its PostPresenter, so the network reply comes back to success or
 * failed here. contacted and pending are the shared state: sendTextMessage holds the text in
 * pending while the request runs, and the callbacks then release or drop it. Loading, error and
 * toast calls are forwarded to the hosting activity.
 */
package com.britetix.liepinbusiness.chat.ui;

import android.text.TextUtils;

import com.britetix.liepinbusiness.activity.BaseActivity;
import com.britetix.liepinbusiness.bean.CommonBean;
import com.britetix.liepinbusiness.common.BaseResponse;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.PostView;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.CloseChatEvent;
import com.britetix.liepinbusiness.event.RefreshCVDetailEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;
import com.britetix.liepinbusiness.utils.AccessTokenUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.ui.EaseChatFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 与求职者的单聊。从简历进入（带 resume_id）时，第一条消息发出前先登记沟通（user/chatAdd，
 * 首次沟通扣除一次沟通简历权限）；登记失败则提示原因并关闭聊天。
 */
public class ChatFragment extends EaseChatFragment implements PostView {

    private PostPresenter presenter;
    private boolean contacted;
    private String pending;

    @Override
    protected void setUpView() {
        super.setUpView();
        presenter = new PostPresenter(this);
        // An empty or missing resume_id counts as already contacted, so texts go out with no
        // request.
        contacted = TextUtils.isEmpty(fragmentArgs.getString("resume_id"));
        host().setTvTitle(fragmentArgs.getString("toName"));
    }

    @Override
    protected void sendTextMessage(String content) {
        if (contacted) {
            super.sendTextMessage(content);
            return;
        }
        // A text typed while a request is running is dropped, not queued.
        if (pending != null) {
            return;
        }
        pending = content;
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", AccessTokenUtils.getToken());
        params.put("user_token", UserInfo.user_token);
        params.put("resume_id", fragmentArgs.getString("resume_id"));
        params.put("user_id", UserInfo.user_id);
        params.put("getid", toChatUsername);
        presenter.doNetworkTask(Constants.CHECK_COMMUNICATE_STATE, params);
    }

    @Override
    public void success(BaseResponse result) {
        CommonBean bean = new Gson().fromJson(result.getResponseString(), CommonBean.class);
        // pending is cleared before the code is checked, so any reply, success or not, lets the
        // next send start.
        String content = pending;
        pending = null;
        if (bean.getCode() == Constants.SUCCESS) {
            contacted = true;
            // Calling super sends the held text once without going through the check again.
            super.sendTextMessage(content);
            // 简历页重新加载后显示电话和“继续沟通”
            EventBus.getDefault().post(new RefreshCVDetailEvent());
        } else {
            showToast(bean.getMsg());
            // On a refusal contacted stays false and the held text is never sent.
            EventBus.getDefault().post(new CloseChatEvent());
        }
    }

    @Override
    public void failed(BaseResponse result) {
        // The held text is discarded and contacted stays false, so the next send repeats the
        // request.
        pending = null;
        showToast("发送失败，请重新试试");
    }

    private BaseActivity host() {
        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoading() {
        host().showLoading();
    }

    @Override
    public void dismissLoading() {
        host().dismissLoading();
    }

    @Override
    public void showErrorDialog(String message, String status) {
        host().showErrorDialog(message, status);
    }

    @Override
    public void showToast(int resId) {
        host().showToast(resId);
    }

    @Override
    public void showToast(String message) {
        host().showToast(message);
    }
}
