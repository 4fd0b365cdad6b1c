/*
 * Signs the user into the Hyphenate chat service after an app login: it first logs out any chat
 * session, then registers a chat account keyed by the user's id and password, and logs in
 * afterwards unless registration fails with error code 2. Registration runs on new background
 * threads because createAccount is a blocking call that throws HyphenateException. A successful
 * chat login saves the user data through LoginUtils, posts a RefreshEaseEvent, loads local groups
 * and conversations, and updates nickname and avatar before telling the LoginResultListener.
 * Failures reach the listener through loginFail with false.
 */
package com.britetix.liepinbusiness.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lzy.okgo.utils.HttpUtils;
import com.orhanobut.logger.Logger;
import com.britetix.liepinbusiness.application.MyApplication;
import com.britetix.liepinbusiness.bean.UserInfoBean;
import com.britetix.liepinbusiness.chat.DemoHelper;
import com.britetix.liepinbusiness.event.RefreshEaseEvent;
import com.britetix.liepinbusiness.utils.klog.KLog;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 拿到一次登录的结果
 */

public class LoginResultUtils {

    /**
     * Optional; each callback below checks it for null, so results are skipped when it is unset.
     */
    private LoginResultListener listener;

    public void  getResult(final UserInfoBean.DataBean data){
        // The logout result does not decide whether login happens: both onSuccess and onError go
        // on to loginAndCreateEase.
        DemoHelper.getInstance().logout(true,new EMCallBack() {
            @Override
            public void onSuccess() {
                //退出环信登录后再登录环信
                loginAndCreateEase(data);
            }

            @Override
            public void onError(int code, String error) {
                //即使退出环信失败了也要登录
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginAndCreateEase(data);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 先注册环信账号，注册成功后登录环信；注册失败时按错误码处理
     * @param data
     */
    private void loginAndCreateEase(final UserInfoBean.DataBean data) {
        // createAccount blocks on the network, so the whole register-then-login sequence runs on
        // this new thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any registration failure throws here, and the catch below picks the next
                    // step by the exception's error code.
                    EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                    // 创建成功立即登录
                    loginEase(data);
                } catch (final HyphenateException e) {
                    //注册失败
                    KLog.e(e.getErrorCode());
                    KLog.e(e.getDescription());
                    KLog.e(e.toString());
                    //在子线程中去处理错误码（重试注册是同步网络请求）
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The caught exception is final, which lets this inner thread read
                                // its code and description.
                                int errorCode = e.getErrorCode();
                                // Code 203 leads straight to login, and code 2 tells the listener
                                // of the failure. Any other code retries registration once, and
                                // login follows whether that retry succeeds or throws.
                                switch (errorCode) {
                                    case 2:
                                        // This path calls loginFail from the background thread
                                        // created above, not from the main thread.
                                        if (listener != null) {
                                            listener.loginFail(false, e.getDescription());
                                        }
                                        break;
                                    case 203:
                                        // 直接登录环信
                                        loginEase(data);
                                        break;
                                    case 202:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                    case 205:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                    case 4:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                    default:
                                        EMClient.getInstance().createAccount(data.getId(), data.getPassword());
                                        loginEase(data);
                                        break;
                                }
                            } catch (HyphenateException e1) {
                                // Only the registration retries can throw here; loginEase reports
                                // its own failures through its callback rather than by exception.
                                e1.printStackTrace();
                                //再次注册失败时直接尝试登录
                                KLog.e(e1.getErrorCode());
                                KLog.e(e1.getDescription());
                                KLog.e("登录环信失败...");
                                loginEase(data);
                            }
                        }
                    }).start();
                }
            }
        }).start();
    }

    /**
     * 登录环信
     * @param data
     */
    private void loginEase(final UserInfoBean.DataBean data) {
        // The helper's current user name is the display name until onSuccess below replaces it
        // with the id, so anything reading it during login sees the name.
        DemoHelper.getInstance().setCurrentUserName(data.getName());

        // Uses the same id and password pair that createAccount registered.
        EMClient.getInstance().login(data.getId(), data.getPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                //环信登录成功
                LoginUtils.loginSuccess(MyApplication.getInstance(),data,false);
                KLog.e("环信登录成功...");

                //发送一个环信回调成功的事件
                EventBus.getDefault().post(new RefreshEaseEvent());

                // 加载所有本地群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // A failed push nickname update is only logged; the login still counts as
                // successful.
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(data.getName());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                //更新用户头像和用户昵称
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(data.getName());
                // The avatar URL is built by appending the stored headimg path to a fixed host
                // prefix.
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar("http://media.example" + data.getHeadimg());
                // From here on the current user name is the id, the same value used as the chat
                // login name.
                DemoHelper.getInstance().setCurrentUserName(data.getId());
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                if (listener != null){
                    listener.loginSuccess(true);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                KLog.e("login: 正在登录环信：" + progress);
            }

            @Override
            public void onError(int code, String message) {
                // The listener receives the SDK's message text but not the error code.
                Logger.d(message + ", errorcode" + code);
                if (listener != null){
                    listener.loginFail(false,message);
                }
            }
        });
    }

    public LoginResultListener getListener() {
        return listener;
    }

    public void setListener(LoginResultListener listener) {
        this.listener = listener;
    }

    public interface LoginResultListener{
        void loginSuccess(boolean result);
        void loginFail(boolean result, String message);
    }

}
