/*
 * Starts the settings screen and the pages it opens, checking what each row shows and which
 * activity, dialer intent, toast or web page a tap produces. Every test begins logged out, because
 * the Before method clears the token and phone. The logout test logs in itself, also signs in to
 * the chat client, and then logs in as a second company to check that conversations do not carry
 * over. Other tests use only the activity, the inherited start and next helpers, and Robolectric
 * shadows.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.AboutWeActivity;
import com.britetix.liepinbusiness.activity.ChangeRoleActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.activity.NewsDetailsActivity;
import com.britetix.liepinbusiness.activity.NoticeSettingActivity;
import com.britetix.liepinbusiness.activity.SettingActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.fragment.ChatFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.tencent.bugly.beta.Beta;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 63-69: the settings screen (started directly; the Me tab joins later). */
public class SettingTest extends AppTest {

    @Before
    public void loggedOut() {
        // Runs before every test, so each screen starts in its logged-out state unless the test
        // logs in.
        UserInfo.user_token = "";
        UserInfo.phone = "";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        Map<String, Object> user = login(newUser());
        // The chat login and saved message give the first company a conversation, which the second
        // company must not see at the end of the test.
        EMClient.getInstance().login((String) user.get("id"), "", null);
        EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtReceiveMessage("你好", "9001"));
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals(user.get("phone"), text(setting, R.id.tv_phone));
        assertEquals("退出登录", text(setting, R.id.btn_login));

        setting.findViewById(R.id.btn_login).performClick();
        // Logout finishes the activity asynchronously; this waits up to 50 × 100 ms for that.
        for (int i = 0; i < 50 && !setting.isFinishing(); i++) {
            idle(100);
        }
        // The stored token in the userInfo preferences is emptied as well as the one in memory.
        assertEquals("", RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user_token", ""));
        assertEquals("", UserInfo.user_token);
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen now offers 立即登录, and tapping it opens the login page.
        SettingActivity again = start(SettingActivity.class, new Intent());
        assertEquals("立即登录", text(again, R.id.btn_login));
        again.findViewById(R.id.btn_login).performClick();
        Activity login = next(again);
        assertTrue(login instanceof LoginActivity);

        // another company logs in: the chat page holds none of the first company's conversations
        Map<String, Object> other = newUser();
        type(login, R.id.et_account, (String) other.get("username"));
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        // Logging in finishes the login activity; the chat client's current user must then be the
        // new company.
        idleUntil(login::isFinishing);
        assertEquals(other.get("id"), EMClient.getInstance().getCurrentUser());
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_message);
        // The empty view shows because the message saved under the first login does not appear for
        // the second company.
        assertEquals(View.VISIBLE, fragment(main, ChatFragment.class).getView().findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3000 bytes shows as "2.93KB", because 3000 / 1024 ≈ 2.93.
            out.write(new byte[3000]);
        }
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals("2.93KB", text(setting, R.id.tv_memory));

        setting.findViewById(R.id.rl_clear).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cached.exists());
        // Confirming closes the dialog, deletes the file and shows the recounted size of zero.
        assertEquals("0B", text(setting, R.id.tv_memory));
    }

    @Test
    public void noticeTogglesFlipTheirIconAndStartOff() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_notice_setting).performClick();
        Activity notice = next(setting);
        assertEquals("通知与提醒", text(notice, R.id.tv_title));
        ImageView voice = notice.findViewById(R.id.iv_voice_setting);
        ImageView night = notice.findViewById(R.id.iv_night_setting);
        voice.performClick();
        // One tap turns the voice toggle on, while the night toggle starts off.
        assertEquals(R.drawable.icon_notice_open, shadowOf(voice.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_notice_close, shadowOf(night.getDrawable()).getCreatedFromResId());
        voice.performClick();
        assertEquals(R.drawable.icon_notice_close, shadowOf(voice.getDrawable()).getCreatedFromResId());
        // The night toggle is turned on here, yet a new instance of the screen shows it off again.
        night.performClick();

        ImageView reopened = start(NoticeSettingActivity.class, new Intent()).findViewById(R.id.iv_night_setting);
        assertEquals(R.drawable.icon_notice_close, shadowOf(reopened.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void serviceNumberOpensTheDialer() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_service).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        // The service row opens the dialer with the number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void versionRowShowsTheVersionAndChecksForUpdates() {
        // The counter is static, so it is reset before each run to count this test's checks only.
        Beta.checkUpgradeCount = 0;
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals("当前版本：1.0", text(setting, R.id.tv_version));
        setting.findViewById(R.id.rl_version).performClick();
        // One tap on the version row makes exactly one update check.
        assertEquals(1, Beta.checkUpgradeCount);
    }

    @Test
    public void rulesOpenTheirPage() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_rule).performClick();
        NewsDetailsActivity page = (NewsDetailsActivity) next(setting);
        assertEquals("http://app.recruit.example/index.php/index/details/id/43",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_about_me).performClick();
        Activity about = next(setting);
        assertTrue(about instanceof AboutWeActivity);
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
    }

    @Test
    public void switchRolePointsToTheJobSeekerApp() {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.rl_change_role).performClick();
        Activity role = next(setting);
        assertTrue(role instanceof ChangeRoleActivity);
        role.findViewById(R.id.tv_change_role).performClick();
        // Switching role only shows a toast pointing to the job-seeker app and starts nothing.
        assertEquals("求职者身份请使用求职端App", ShadowToast.getTextOfLatestToast());
    }
}
