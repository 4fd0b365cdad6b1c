/*
 * Robolectric tests for the main screen's Me and Message tabs and the screens reached from them,
 * run against the in-process backend whose store is shared through the static backend field. Each
 * test seeds rows into backend.store under its lock, logs in when it needs a session, and starts
 * an activity. It then clicks views and idles the main looper before asserting on views, toasts,
 * started intents or stored rows. The @Before method resets the static session and chat state so
 * that no test inherits another's login. The private helpers wrap the find, click and idle steps,
 * and force a RecyclerView layout so that its rows exist as children.
 */
package com.britetix.liepinbusiness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.AgentActivity;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.activity.CashManagerActivity;
import com.britetix.liepinbusiness.activity.CollectCVActivity;
import com.britetix.liepinbusiness.activity.ComAuthenticationActivity;
import com.britetix.liepinbusiness.activity.ComHomeEditActivity;
import com.britetix.liepinbusiness.activity.EmployCVActivity;
import com.britetix.liepinbusiness.activity.FeedbackActivity;
import com.britetix.liepinbusiness.activity.InterviewActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.activity.MDCActivity;
import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.activity.MyJurisdictionalActivity;
import com.britetix.liepinbusiness.activity.MyQRCodeActivity;
import com.britetix.liepinbusiness.activity.MyRecruitActivity;
import com.britetix.liepinbusiness.activity.MyRewardActivity;
import com.britetix.liepinbusiness.activity.MyShareActivity;
import com.britetix.liepinbusiness.activity.NewsActivity;
import com.britetix.liepinbusiness.activity.NewsDetailsActivity;
import com.britetix.liepinbusiness.activity.PackageActivity;
import com.britetix.liepinbusiness.activity.PostJobsActivity;
import com.britetix.liepinbusiness.activity.ProfessionManagerActivity;
import com.britetix.liepinbusiness.activity.SettingActivity;
import com.britetix.liepinbusiness.activity.StarActivity;
import com.britetix.liepinbusiness.chat.InitEaseContactUtils;
import com.britetix.liepinbusiness.chat.ui.ChatActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.NewNoticeEvent;
import com.britetix.liepinbusiness.fragment.ChatFragment;
import com.britetix.liepinbusiness.fragment.MeFragment;
import com.britetix.liepinbusiness.fragment.MessageFragment;
import com.britetix.liepinbusiness.fragment.NoticeFragment;
import com.britetix.liepinbusiness.fragment.StarFragment;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 60–62: the Message and Me tabs. */
public class MessageTest extends AppTest {

    /**
     * Runs before every test. It empties the static token and user id so each test starts logged
     * out, marks the chat contact load as not finished, and clears the chat client's
     * conversations. Tests that need a session call login themselves.
     */
    @Before
    public void loggedOut() {
        UserInfo.user_token = "";
        UserInfo.user_id = "";
        InitEaseContactUtils.loadingEaseOver = false;
        // The chat manager belongs to the EMClient singleton, so without this the conversation
        // with "9001" created by the CV chat test would still be listed in later tests.
        EMClient.getInstance().chatManager().clearForTest();
    }

    /** Job 16. */
    @Test
    public void avatarChangeUploadsAndShows() throws IOException {
        Map<String, Object> user = login(newUser());
        // Granting the permission before the flow starts means the avatar click leads to the image
        // dialog and picker under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_me);
        click(view(main, MeFragment.class), R.id.iv_logo);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_image_select_pick_tv).performClick();
        // The pick option starts the gallery for a result. The captured intent is reused below to
        // deliver two different results to the same request.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PictureSelector.ACTION_GALLERY, picker.intent.getAction());

        // The first result carries a media item with no path set, which must end in the "no path"
        // toast instead of an upload.
        LocalMedia media = new LocalMedia();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        assertEquals("未获取到图片路径", ShadowToast.getTextOfLatestToast());

        // The second result points at a real temporary file whose first bytes are the PNG
        // signature, set as both the path and the compressed path.
        File file = File.createTempFile("avatar", ".png");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        // The upload finishes asynchronously, so the test idles until the success toast appears
        // before checking the store.
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The backend stored the file under the key it then saved as the user's headimg, and the
        // app copied that same value into UserInfo.headimg.
        assertTrue(backend.store.files.containsKey(user.get("headimg")));
        assertEquals(user.get("headimg"), UserInfo.headimg);
    }

    @Test
    public void loggedOutAGatedMeEntryOpensLogin() {
        // The user is created but not logged in. Only its username and name are used, first to log
        // in and later to check the Me tab.
        Map<String, Object> user = newUser();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_me);
        View me = view(main, MeFragment.class);
        assertEquals("未登录/注册", text(me, R.id.tv_name));
        // While logged out, the Message tab keeps its loading overlay visible. It hides only once
        // the login at the end of this test completes.
        View loading = view(main, MessageFragment.class).findViewById(R.id.rl_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        click(me, R.id.rl_feedback);
        // Feedback is not gated: its screen starts directly even without a session.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(me, R.id.ll_collect);
        // Favourites are gated, so the click opens the login screen. The rest of the test logs in
        // on that screen and watches the tabs of the existing MainActivity update.
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);

        // once logged in, the Me tab shows the account and the Message tab its conversations
        type(login, R.id.et_account, (String) user.get("username"));
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        idleUntil(() -> View.GONE == loading.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        idleUntil(() -> user.get("name").equals(text(me, R.id.tv_name)));
        assertEquals(user.get("name"), text(me, R.id.tv_name));
        assertEquals("ID:" + user.get("id"), text(me, R.id.tv_user_id));
    }

    @Test
    public void eachMeEntryOpensItsScreen() throws Exception {
        Map<String, Object> user = newUser();
        // A stored balance of "25" must show as "25元". The company row with stat "1" makes the Me
        // tab show the company title in place of the user name.
        user.put("moneyMy", "25");
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("title", "示例科技");
        company.put("stat", "1");
        company.put("percentage", 60);
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
        login(user);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_me);
        View me = view(main, MeFragment.class);
        // The profile arrives asynchronously, and tv_go switching to its post-job text marks the
        // load as done, so the name and money checks come after this wait.
        idleUntil(() -> "发布职位".equals(text(me, R.id.tv_go)));
        assertEquals("示例科技", text(me, R.id.tv_name));
        assertEquals("25元", text(me, R.id.tv_money));

        // Pairs of a view id on the Me tab and the activity its click must start. Each click's
        // intent is taken with getNextStartedActivity, so every entry checks exactly one launch.
        Object[][] entries = {
                {R.id.ll_qr_code, MyQRCodeActivity.class}, {R.id.ll_setting, SettingActivity.class},
                {R.id.rl_identify, ComAuthenticationActivity.class}, {R.id.rl_cash, CashManagerActivity.class},
                {R.id.rl_mdc, MDCActivity.class}, {R.id.tv_com_home, ComHomeEditActivity.class},
                {R.id.tv_package, PackageActivity.class}, {R.id.tv_job_manager, ProfessionManagerActivity.class},
                {R.id.ll_receive_cv, MyRecruitActivity.class}, {R.id.ll_wait_interview, InterviewActivity.class},
                {R.id.ll_employ, EmployCVActivity.class}, {R.id.ll_collect, CollectCVActivity.class},
                {R.id.rl_reward, MyRewardActivity.class}, {R.id.tv_go, PostJobsActivity.class},
                {R.id.rl_feedback, FeedbackActivity.class}, {R.id.rl_my_share, MyShareActivity.class},
                {R.id.rl_agent, AgentActivity.class}, {R.id.tv_my_jurisdictional, MyJurisdictionalActivity.class}};
        for (Object[] entry : entries) {
            me.findViewById((Integer) entry[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            // getActivityInfo throws NameNotFoundException for a component missing from the
            // manifest, so this line also checks that every target is declared.
            main.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        }
    }

    @Test
    public void noticesListAndOpenTheirPage() {
        login(newUser());
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_message);
        click(view(main, MessageFragment.class), R.id.tv_notice);
        RecyclerView list = laidOut((RecyclerView) view(main, NoticeFragment.class).findViewById(R.id.recycler));
        // Three notices come from the seeded notice table. The first row must carry the title and
        // formatted time of the newest one.
        assertEquals(3, list.getChildCount());
        assertEquals("平台升级公告", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("2024-05-20 09:30", text(list.getChildAt(0), R.id.tv_time));

        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Activity page = next(main);
        assertEquals("http://app.jobsite.example/index.php/index/details/id/51",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        // The third notice has no link. Opening it still starts a screen, which next consumes, and
        // it ends in the "no link" toast.
        list.getChildAt(2).findViewById(R.id.rl_item).performClick();
        next(main);
        assertEquals("未获取到相关链接", ShadowToast.getTextOfLatestToast());

        // a pushed notice: the list reloads and the Message tab shows a dot until a notice page is opened from it
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("is", "2");
        notice.put("name", "新功能上线");
        notice.put("create_time", "2024-06-01 08:00");
        synchronized (backend.store) {
            backend.store.insert("notice", notice);
        }
        NewNoticeEvent event = new NewNoticeEvent();
        event.setShow(true);
        EventBus.getDefault().post(event);
        idle(100);
        TextView tab = main.findViewById(R.id.tv_tab_message);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which serves as the
        // new-notice dot on the Message tab.
        assertNotNull(tab.getCompoundDrawables()[2]);
        // The list is laid out again so the rows bound after the reload become children.
        laidOut(list);
        assertEquals(4, list.getChildCount());
        assertEquals("新功能上线", text(list.getChildAt(0), R.id.tv_title));
        // Opening a notice page with type "notification" must clear the dot, checked on the tab of
        // the first MainActivity.
        start(NewsDetailsActivity.class, new Intent().putExtra("type", "notification")
                .putExtra("url", "http://app.jobsite.example/index.php/index/details/id/54"));
        assertNull(tab.getCompoundDrawables()[2]);
        // The store is static and shared, so the extra notice is removed to leave later tests with
        // the three seeded notices.
        synchronized (backend.store) {
            backend.store.table("notice").remove(notice);
        }
    }

    @Test
    public void aFailedNoticeLoadWaitsForTheNextPull() {
        login(newUser());
        MainActivity main = start(MainActivity.class, new Intent());
        SmartRefreshLayout pull = view(main, NoticeFragment.class).findViewById(R.id.refreshLayout);
        // While "article/pushArticle" fails, one pull-to-refresh must leave no running OkHttp call
        // and an idle main looper. This shows the failure does not schedule an automatic retry.
        whileFailing("article/pushArticle", null, () -> {
            pull.autoRefresh();
            idle(100);
            // nothing is sent again on its own: no request under way, nothing left to run
            assertEquals(0, OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount());
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        });
    }

    @Test
    public void favouritesListOpensTheCv() {
        Map<String, Object> user = login(newUser());
        Map<String, Object> job = job(user, "Java高级工程师");
        // Seeker 9001 favourites this account's job and 9002 favourites another account's job.
        // Only the first belongs in this account's list, hence one row.
        want("9001", job);
        want("9002", job(newUser(), "市场专员"));

        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_message);
        click(view(main, MessageFragment.class), R.id.tv_star);
        RecyclerView list = laidOut((RecyclerView) view(main, StarFragment.class).findViewById(R.id.recycler));
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("张伟", text(row, R.id.tv_name));
        assertEquals("Java高级工程师", text(row, R.id.tv_work));
        assertTrue(text(row, R.id.tv_time_and_operate).endsWith("收藏了职位"));

        row.findViewById(R.id.ll_item).performClick();
        Activity cv = next(main);
        assertTrue(cv instanceof CVDetailsActivity);
        // The CV screen loads its data asynchronously, so the test waits until the seeker's name
        // is shown.
        idleUntil(() -> "张伟".equals(text(cv.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals("张伟", text(cv.getWindow().getDecorView(), R.id.tv_name));

        // a push about favourites opens the same list on its own page
        StarActivity star = start(StarActivity.class, new Intent());
        RecyclerView again = laidOut((RecyclerView) star.findViewById(R.id.recycler));
        assertEquals(1, again.getChildCount());
        assertEquals("张伟", text(again.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void aFailedPageOfFavouritesIsAskedAgainAndOneWithoutCvOpensNothing() {
        Map<String, Object> user = login(newUser());
        Map<String, Object> job = job(user, "Java高级工程师");
        // want returns the stored row itself, so this put changes the stored create_time. At 1000
        // it is older than the ten rows stamped with the current time, so it lands at position 10,
        // the last one. Seeker "9999" has no CV behind it, which row 10 shows below.
        want("9999", job).put("create_time", "1000");
        for (int i = 0; i < 10; i++) {
            // "900" + (1 + i % 4) cycles through 9001, 9002, 9003 and 9004. For i from 0 to 9 that
            // gives ten favourites, so 11 rows in total.
            want("900" + (1 + i % 4), job);
        }
        StarActivity star = start(StarActivity.class, new Intent());
        RecyclerView list = star.findViewById(R.id.recycler);
        // scrolled down row by row, so the rows that leave the screen are reused further down
        assertEquals(11, rowsAfterFailedPages(list, "user/wantLists"));
        View row = list.findViewHolderForAdapterPosition(10).itemView;
        // The row without a CV shows an empty name, and clicking it starts no activity.
        assertEquals("", text(row, R.id.tv_name));
        row.findViewById(R.id.ll_item).performClick();
        assertNull(shadowOf(star).getNextStartedActivity());
    }

    @Test
    public void conversationStartedFromACvShowsInTheChatTab() {
        Map<String, Object> user = newUser();
        // resumeNum 1 together with the certified company gives the account what it needs to start
        // a conversation from the CV.
        user.put("resumeNum", 1);
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("title", "测试公司");
        company.put("stat", "1");
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
        login(user);
        CVDetailsActivity cv = start(CVDetailsActivity.class, new Intent().putExtra("resume_id", "101"));
        click(cv, R.id.tv_community);
        // Confirming the dialog opens the chat screen, which next takes. The short idle lets that
        // start complete first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle(50);
        send(next(cv), "你好，方便聊聊吗？");
        // Sending is asynchronous. The test waits until the chat client holds a conversation with
        // "9001", the owner of resume 101 here.
        idleUntil(() -> EMClient.getInstance().chatManager().getConversation("9001") != null);

        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_message);
        View message = view(main, MessageFragment.class);
        // With the contact load done and a session open, the Message tab opens without its loading
        // overlay.
        assertEquals(View.GONE, message.findViewById(R.id.rl_loading).getVisibility());
        RecyclerView list = (RecyclerView) view(main, ChatFragment.class).findViewById(R.id.recycler);
        idleUntil(() -> "张伟".equals(text(laidOut(list).getChildAt(0), R.id.tv_name)));
        assertEquals(1, list.getChildCount());
        assertEquals("张伟", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("你好，方便聊聊吗？", text(list.getChildAt(0), R.id.tv_content));

        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Activity chat = next(main);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("张伟", text(chat.getWindow().getDecorView(), R.id.tv_title));
        ListView messages = chat.findViewById(R.id.container).findViewWithTag(EaseChatFragment.TAG_LIST);
        // The chat list's first item is the sent text prefixed with "我: ", which marks the
        // account's own message.
        assertEquals("我: 你好，方便聊聊吗？", messages.getAdapter().getItem(0));
    }

    /** Job 62, from the Me tab's 资讯 row, logged out. */
    @Test
    public void newsOpensAnArticle() {
        // No login in this test: the news entry, unlike favourites, opens without a session.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_me);
        click(view(main, MeFragment.class), R.id.rl_news);
        Activity news = next(main);
        assertTrue(news instanceof NewsActivity);
        RecyclerView categories = laidOut((RecyclerView) news.findViewById(R.id.recycler));
        assertEquals(3, categories.getChildCount());
        View category = categories.getChildAt(0);
        assertEquals("行", text(category, R.id.tv_tag));
        // Each category row holds its own nested article list, hidden until the row is clicked.
        assertEquals(View.GONE, category.findViewById(R.id.recycler).getVisibility());

        // After the click, the outer list is laid out again so the nested list is measured and its
        // two articles are bound.
        category.findViewById(R.id.ll_item).performClick();
        laidOut(categories);
        RecyclerView articles = category.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(2, articles.getChildCount());
        assertEquals("2024年春季招聘市场报告", text(articles.getChildAt(0), R.id.tv_title));

        articles.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Activity article = next(news);
        assertEquals("http://app.jobsite.example/index.php/index/details/id/61",
                shadowOf((WebView) article.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /**
     * Finds the fragment of the given type hosted by main and returns its root view. The fragment
     * must already be created for the view to be non-null.
     */
    private static View view(MainActivity main, Class<? extends Fragment> type) {
        return fragment(main, type).getView();
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /**
     * Every click is followed by a 50 ms idle so that work posted by the click handler runs before
     * the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle(50);
    }

    /**
     * Types into the chat fragment's input and presses send, both found by tag. It does not idle,
     * so callers wait for the result themselves.
     */
    private static void send(Activity chat, String text) {
        View root = chat.findViewById(R.id.container);
        ((TextView) root.findViewWithTag(EaseChatFragment.TAG_INPUT)).setText(text);
        root.findViewWithTag(EaseChatFragment.TAG_SEND).performClick();
    }

    /** A job of this account (only its owner and title matter here). */
    private static Map<String, Object> job(Map<String, Object> owner, String title) {
        // The row returned by insert carries the id the store assigned, which want uses as
        // work_id.
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", owner.get("id"));
        job.put("title", title);
        synchronized (backend.store) {
            return backend.store.insert("job", job);
        }
    }

    /** The seeker (a seed CV's user) favourites the job, as the seekers' app records it. */
    private static Map<String, Object> want(String seeker, Map<String, Object> job) {
        // status 1 marks the favourite as active, and create_time is in epoch seconds, as in the
        // stored rows.
        Map<String, Object> want = new LinkedHashMap<>();
        want.put("user_id", seeker);
        want.put("work_id", job.get("id"));
        want.put("status", 1);
        want.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (backend.store) {
            return backend.store.insert("want", want);
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at a fixed 1080 by 4000 pixels makes the RecyclerView bind rows
        // as children. Without this, getChildCount and getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is absent from the view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
