/*
 * Drives the account screens end to end against the in-process backend: password login, SMS-code
 * login, registration with and without an invitation code, password reset, and the logout forced
 * by a token the backend does not know. Each test types into real views and clicks. It then checks
 * the latest toast, the static UserInfo fields, the token saved in the userInfo preferences, and
 * which screens finish or open next. SMS codes are read back from the backend's sms store rather
 * than guessed. register() is shared by the registration tests and returns the stored user row.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.ForgetPasswordActivity;
import com.britetix.liepinbusiness.activity.IdentityLoginActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.activity.RegisterActivity;
import com.britetix.liepinbusiness.common.Constants;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.LoginSuccessEvent;
import com.britetix.liepinbusiness.presenter.PostPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2–5 and the forced logout of job 6. */
public class AccountTest extends AppTest {

    /**
     * Counts LoginSuccessEvent posts while this instance is registered on the default EventBus;
     * JUnit builds a fresh instance per test, so it starts at zero in each.
     */
    private int loginEvents;

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        loginEvents++;
    }

    /**
     * Reads the code the backend saved for this phone in its sms store, so the test types exactly
     * what was sent; the cast assumes the code is stored as a String.
     */
    private static String smsCode(Object phone) {
        return (String) backend.store.find("sms", "phone", phone).get("code");
    }

    /**
     * Reads the persisted token from the userInfo preferences, giving "" when none is saved, which
     * is what the logout test expects after the token is cleared.
     */
    private static String storedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("user_token", "");
    }

    /**
     * Waits at least 1.5 s for the login reply and anything it triggers. It then checks the
     * success toast, that UserInfo.user_id matches the backend row's id, that the row's token was
     * persisted, and that the login screen is closing.
     */
    private void assertLoggedIn(Map<String, Object> user, Activity screen) {
        idle(1500);
        assertEquals("登录成功...", ShadowToast.getTextOfLatestToast());
        assertEquals(user.get("id"), UserInfo.user_id);
        assertEquals(user.get("user_token"), storedToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordLogin() {
        Map<String, Object> user = newUser();
        // Registered before any click so that the single successful login is counted; unregistered
        // at the end so that the bus stops delivering to this instance.
        EventBus.getDefault().register(this);
        LoginActivity login = start(LoginActivity.class, new Intent());
        // An empty account is rejected on the screen itself, before any request is made.
        click(login, R.id.tv_login);
        assertEquals("账号不能为空，请输入", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, (String) user.get("username"));
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.tv_login);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected password is cleared from its field, so the user retypes it.
        assertEquals("", ((TextView) login.findViewById(R.id.et_password)).getText().toString());

        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        assertLoggedIn(user, login);
        // Exactly one event, because the refused attempt posted none.
        assertEquals(1, loginEvents);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void smsCodeLogin() {
        Map<String, Object> user = newUser();
        IdentityLoginActivity identity = start(IdentityLoginActivity.class, new Intent());
        // Seven digits fail the phone check before the code screen opens.
        type(identity, R.id.et_phone_num, "1380000");
        click(identity, R.id.tv_next);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(identity, R.id.et_phone_num, (String) user.get("phone"));
        click(identity, R.id.tv_next);
        // Starts, for real, the code screen the identity screen asked for.
        Activity codeScreen = next(identity);
        // Two digits fail the code check locally.
        type(codeScreen, R.id.et_identify_code, "12");
        click(codeScreen, R.id.tv_next);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        type(codeScreen, R.id.et_identify_code, smsCode(user.get("phone")));
        click(codeScreen, R.id.tv_next);
        assertLoggedIn(user, codeScreen);
        // The phone-entry screen closes too, not only the code screen.
        assertTrue(identity.isFinishing());
    }

    /** Register through RegisterActivity → IdentifyCodeActivity → RegisterPwdActivity, which logs in. */
    private Map<String, Object> register(String phone, String inviteCode) {
        // A fresh registration screen is started on each call, so the agreement box begins
        // unticked and the first Next is refused.
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.et_phone_num, phone);
        type(register, R.id.et_invite_code, inviteCode);
        click(register, R.id.tv_next);
        assertEquals("您还没有同意用户协议", ShadowToast.getTextOfLatestToast());
        // Ticking the agreement row lets the same Next go on to the code screen.
        click(register, R.id.ll_check);
        click(register, R.id.tv_next);
        Activity codeScreen = next(register);
        type(codeScreen, R.id.et_identify_code, smsCode(phone));
        click(codeScreen, R.id.tv_next);
        Activity passwordScreen = next(codeScreen);

        // Mismatched passwords ("abcdef" against "abcdeg") are refused; the second attempt
        // corrects only the confirmation field.
        type(passwordScreen, R.id.et_password, "abcdef");
        type(passwordScreen, R.id.et_password_confirm, "abcdeg");
        type(passwordScreen, R.id.et_name, "新公司");
        click(passwordScreen, R.id.tv_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(passwordScreen, R.id.et_password_confirm, "abcdef");
        click(passwordScreen, R.id.tv_register);
        // The backend stores the new account with the phone number as its username.
        Map<String, Object> user = backend.store.find("user", "username", phone);
        assertNotNull(user);
        assertLoggedIn(user, passwordScreen);
        assertTrue(register.isFinishing());
        return user;
    }

    @Test
    public void registrationWithAndWithoutInviteCode() {
        // An empty invitation code registers the account with an empty tjid.
        Map<String, Object> plain = register("13700000001", "");
        assertEquals("新公司", plain.get("name"));
        assertEquals("", plain.get("tjid"));

        // The first account's invitation code, lower-cased, still links the second account, whose
        // tjid holds the code in its stored form; the match therefore ignores case.
        Map<String, Object> invited = register("13700000002", ((String) plain.get("invitation")).toLowerCase());
        assertEquals(plain.get("invitation"), invited.get("tjid"));

        // An unknown code stops registration on the first screen, with a toast and no next screen.
        RegisterActivity again = start(RegisterActivity.class, new Intent());
        type(again, R.id.et_phone_num, "13700000003");
        type(again, R.id.et_invite_code, "NOPE");
        click(again, R.id.ll_check);
        click(again, R.id.tv_next);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
    }

    @Test
    public void wrongRegistrationCodeClosesTheSpinner() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register, R.id.et_phone_num, "13700000004");
        click(register, R.id.ll_check);
        click(register, R.id.tv_next);
        Activity codeScreen = next(register);
        // The backend refuses this code. The progress dialog opened for the request must then be
        // closed, not left showing.
        type(codeScreen, R.id.et_identify_code, "1234");
        click(codeScreen, R.id.tv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetPasswordThenLogin() {
        Map<String, Object> user = newUser();
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.et_account, (String) user.get("phone"));
        // Requesting a code first makes the backend record one for the phone, which is then read
        // back and typed.
        click(forget, R.id.btn_get_code);
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_identify_code, smsCode(user.get("phone")));
        type(forget, R.id.et_password, "newpass");
        type(forget, R.id.et_password_confirm, "newpass");
        click(forget, R.id.tv_submit);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        // Logging in with the new password shows that the reset reached the backend.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_account, (String) user.get("username"));
        type(login, R.id.et_password, "newpass");
        click(login, R.id.tv_login);
        assertLoggedIn(user, login);
    }

    @Test
    public void unknownTokenLogsOut() {
        // Logs in normally, then swaps the in-memory token for one the backend never issued.
        login(newUser());
        UserInfo.user_token = "expired";
        Activity screen = start(LoginActivity.class, new Intent());
        Map<String, Object> params = new HashMap<>();
        // Sends a user-info request with that token through the app's own presenter, so the app's
        // reply handling, not the test, reacts to the refusal.
        new PostPresenter((LoginActivity) screen).doNetworkTask(Constants.GET_USER_INFO, params);
        idle(500);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The forced logout clears both the persisted token and the in-memory user id.
        assertEquals("", storedToken());
        assertEquals("", UserInfo.user_id);
        // Checks that the screen the logout opened is the login screen.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getComponent().getClassName().isEmpty());
    }
}
