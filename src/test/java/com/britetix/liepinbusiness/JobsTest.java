/*
 * Covers the employer side: posting, listing, filtering, editing, refreshing, closing and sharing
 * jobs, plus the company home pages. employer seeds a logged-in user with a certified company and
 * a post quota, and seedJob inserts jobs straight into the store. The screens are then opened from
 * ProfessionManagerActivity or started directly. row measures and lays out a list before reading a
 * holder, so rows exist even when nothing else has laid the list out. After each test, every open
 * activity is unregistered from EventBus and finished, and the reverse-geocode result is cleared.
 */
package com.britetix.liepinbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.britetix.liepinbusiness.activity.ComHomeActivity;
import com.britetix.liepinbusiness.activity.ComHomeEditActivity;
import com.britetix.liepinbusiness.activity.ComLogoEditActivity;
import com.britetix.liepinbusiness.activity.JobsDetailsActivity;
import com.britetix.liepinbusiness.activity.MyJurisdictionalActivity;
import com.britetix.liepinbusiness.activity.PostJobsActivity;
import com.britetix.liepinbusiness.activity.ProfessionManagerActivity;
import com.britetix.liepinbusiness.common.ActivityManager;
import com.britetix.liepinbusiness.fragment.ComDescFragment;
import com.britetix.liepinbusiness.fragment.ComJobsFragment;
import com.britetix.liepinbusiness.utils.SPUtils;
import com.britetix.liepinbusiness.view.JobManagerSelectPopupView;
import com.britetix.liepinbusiness.view.RewardInstructionsDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9, 15, 19-25 and 55: posting and managing jobs, job details, the company home page, sharing a job. */
public class JobsTest extends AppTest {

    /** Screens left open would still answer events (a details screen reloads on every post). */
    @After
    public void closeScreens() {
        // Cleared so the address prepared by fillForm does not leak into the next test.
        GeocodeSearch.setTestRegeocodeAddress(null);
        Activity screen;
        // Each pass removes the top screen, until the manager reports none.
        while ((screen = ActivityManager.getAppManager().currentActivity()) != null) {
            // Unregistered before finishing, so an event posted later cannot reach a screen that
            // is finishing.
            EventBus.getDefault().unregister(screen);
            ActivityManager.getAppManager().finishActivity(screen);
        }
    }

    @Test
    public void postJobThroughItsScreensAndFindItInMyList() {
        // A quota of 1 allows exactly one post.
        Map<String, Object> user = employer(1);
        // An 80 percent home page lets the post button open the form; with 50 it opens the
        // incomplete-home dialog instead.
        ProfessionManagerActivity manager = manager(80);
        click(manager, R.id.tv_post_job);
        PostJobsActivity post = (PostJobsActivity) next(manager);
        fillForm(post, "产品经理");
        click(post, R.id.btn_post);
        awaitToast("发布成功");
        assertTrue(post.isFinishing());

        Map<String, Object> job = backend.store.findAll("job", "user_id", user.get("id")).get(0);
        assertEquals("产品经理", job.get("title"));
        // position comes from the picked type 产品 and isjz "1" from 兼职.
        assertEquals("产品", job.get("position"));
        assertEquals("1", job.get("isjz"));
        assertEquals("1-3年", job.get("experience"));
        assertEquals("本科", job.get("education"));
        assertEquals("8000", job.get("min"));
        assertEquals("12000", job.get("max"));
        // codes holds the city's code, not the picked district's.
        assertEquals("510100", job.get("codes"));
        assertEquals("成都市武侯区", job.get("add"));
        assertEquals("天府大道100号", job.get("address"));
        // x is the latitude of the picked nearby place.
        assertEquals("30.54", job.get("x"));
        assertEquals("负责招聘产品的规划与设计", job.get("cont"));
        // The quota drops from 1 to 0: one post uses one.
        assertEquals(0, user.get("workNum"));

        ((SmartRefreshLayout) manager.findViewById(R.id.refreshLayout)).autoRefresh();
        idle(100);
        View row = row(manager.findViewById(R.id.recycler), 0);
        assertEquals("产品经理", text(row, R.id.tv_profession_title));
        // A salary of 8000-12000 is shown as 8千-1.2万/月.
        assertEquals("8千-1.2万/月", text(row, R.id.tv_salary));
        assertEquals("招聘中", text(row, R.id.tv_employ_state));
    }

    @Test
    public void changingTheCityDropsTheAreaPickedForTheOldOne() {
        employer(1);
        PostJobsActivity post = start(PostJobsActivity.class, new Intent());
        click(post, R.id.tv_address);
        Activity location = next(post);
        city(location, "成都市");
        click(location, R.id.tv_area);
        pick("武侯区");
        // Picking another city clears the area chosen for the old one, so continuing asks for an
        // area.
        city(location, "绵阳市");
        assertEquals("", text(location, R.id.tv_area));
        click(location, R.id.tv_more);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postingNeedsATitleAQuotaACertifiedCompanyAndACompleteHomePage() {
        employer(1);
        PostJobsActivity post = start(PostJobsActivity.class, new Intent());
        // An empty title is the first thing checked.
        click(post, R.id.btn_post);
        assertEquals("请填写职位名称", ShadowToast.getTextOfLatestToast());

        // A new user with no quota gets a toast and is sent to MyJurisdictionalActivity to redeem
        // some.
        employer(0);
        post = start(PostJobsActivity.class, new Intent());
        type(post, R.id.et_profession_title, "销售代表");
        click(post, R.id.btn_post);
        assertEquals("您的发布职位权限次数不足，请前往兑换", ShadowToast.getTextOfLatestToast());
        assertNext(post, MyJurisdictionalActivity.class);

        // A 50 percent home page brings up the completion dialog, and its OK button opens
        // ComHomeEditActivity.
        ProfessionManagerActivity manager = manager(50);
        click(manager, R.id.tv_post_job);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "您的公司主页信息还不够完善，请先完善公司主页信息吧"));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertNext(manager, ComHomeEditActivity.class);

        Map<String, Object> pending = employer(1);
        // stat "0" leaves the certification pending, so posting is refused with a review toast
        // even at 80 percent.
        company(pending).put("stat", "0");
        login(pending);
        click(manager(80), R.id.tv_post_job);
        assertEquals("您的公司认证资料正在审核中，请稍等...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postBountyJob() {
        Map<String, Object> user = employer(1);
        ProfessionManagerActivity manager = manager(80);
        click(manager, R.id.tv_post_reward_job);
        Activity reward = next(manager);
        type(reward, R.id.et_input, "250");
        click(reward, R.id.tv_next);
        // 250 is refused because the bounty must be a multiple of 100; 300 passes.
        assertEquals("悬赏金额必须是100的倍数", ShadowToast.getTextOfLatestToast());
        type(reward, R.id.et_input, "300");
        click(reward, R.id.tv_reward_title);
        click(reward, R.id.ll_end);
        click(reward, R.id.tv_next);
        // Choosing the end option without picking a number of days is refused. tv_time_two then
        // gives 30 days, which shows as 300元/入职30天即返 and is stored as reward_type 30.
        assertEquals("请设置入职返现天数", ShadowToast.getTextOfLatestToast());
        click(reward, R.id.tv_time_two);
        click(reward, R.id.tv_next);

        PostJobsActivity post = (PostJobsActivity) next(reward);
        assertEquals("300元/入职30天即返", text(post, R.id.tv_reward));
        fillForm(post, "销售经理");
        click(post, R.id.btn_post);
        awaitToast("发布成功");
        // The bounty screen is finished along with the post.
        assertTrue(reward.isFinishing());
        Map<String, Object> job = backend.store.findAll("job", "user_id", user.get("id")).get(0);
        assertEquals("1", job.get("is_reward"));
        assertEquals("300", job.get("reward"));
        assertEquals("30", job.get("reward_type"));
    }

    @Test
    public void filterMyJobsByStatusAndType() {
        Map<String, Object> user = employer(0);
        // stat "0" is open and "1" is closed. A non-empty reward makes the job a bounty.
        seedJob(user, "前台", "0", "");
        seedJob(user, "行政专员", "1", "");
        seedJob(user, "招聘专员", "0", "500");
        ProfessionManagerActivity manager = manager(80);
        RecyclerView list = manager.findViewById(R.id.recycler);
        assertEquals(3, count(list));

        // The closed filter leaves only 行政专员.
        filter(manager, "已关闭");
        assertEquals(1, count(list));
        assertEquals("行政专员", text(row(list, 0), R.id.tv_profession_title));

        // Two options are confirmed together, open and bounty, which leaves 招聘专员.
        filter(manager, "招聘中", "悬赏职位");
        assertEquals(1, count(list));
        assertEquals("招聘专员", text(row(list, 0), R.id.tv_profession_title));
        assertEquals("悬赏金额500元", text(row(list, 0), R.id.tv_reward_money));
    }

    @Test
    public void aFailedPageOfMyJobsIsLoadedAgainFromItsFooter() {
        Map<String, Object> user = employer(0);
        for (int i = 0; i < 11; i++) {
            seedJob(user, "前台" + i, "0", "");
        }
        ProfessionManagerActivity manager = manager(80);
        RecyclerView list = manager.findViewById(R.id.recycler);
        // The first page holds 10 of the 11 jobs; the eleventh must still arrive after the failed
        // pages are asked again.
        assertEquals(10, count(list));
        assertEquals(11, rowsAfterFailedPages(list, "position/myWork"));

        SmartRefreshLayout refresh = manager.findViewById(R.id.refreshLayout);
        refreshEndsOnErrorCode(refresh, "position/myWork");
    }

    @Test
    public void internshipLabelShowsOnARecycledRowWithoutAReward() {
        Map<String, Object> user = employer(0);
        // Seeded first, so it has the smallest update_time and is expected at the last position,
        // 8, with isjz "2" shown as 实习.
        seedJob(user, "实习生", "0", "").put("isjz", "2");
        for (int i = 0; i < 8; i++) {
            seedJob(user, "前台" + i, "0", "");
        }
        RecyclerView list = manager(80).findViewById(R.id.recycler);
        // A 300 px list holds only a few rows. Scrolling 40 × 50 = 2000 px forces holders to be
        // reused, so row 8 is a recycled view that must still show the type label although it has
        // no reward.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 50);
        }
        View row = list.findViewHolderForAdapterPosition(8).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_job_label).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_job_type).getVisibility());
        assertEquals("实习", text(row, R.id.tv_job_type));
    }

    @Test
    public void viewJobDetails() {
        Map<String, Object> user = employer(0);
        seedJob(user, "Java开发", "0", "");
        JobsDetailsActivity details = openDetails(manager(80));
        assertEquals("Java开发", text(details, R.id.tv_profession_name));
        assertEquals("8千-1.2万/月", text(details, R.id.tv_salary));
        assertEquals("招聘中", text(details, R.id.tv_jobs_state));
        assertEquals("成都示例科技有限公司", text(details, R.id.tv_com_name));
        assertEquals("20-99人", text(details, R.id.tv_com_peoples));
        assertEquals(View.VISIBLE, details.findViewById(R.id.map_card).getVisibility());
        // The owner sees the close button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_close_jobs).getVisibility());

        ((ViewGroup) details.findViewById(R.id.mapView)).getChildAt(0).performClick();
        assertEquals("没有发现可用的地图应用", ShadowToast.getTextOfLatestToast());
        click(details, R.id.rl_com);
        Intent home = shadowOf(details).getNextStartedActivity();
        assertEquals(ComHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(user.get("id"), home.getStringExtra("user_id"));

        // The same job is opened by a second employer; the close and edit controls are hidden from
        // anyone but the owner.
        Intent intent = new Intent().putExtra("data", details.getIntent().getSerializableExtra("data"));
        employer(0);
        JobsDetailsActivity other = start(JobsDetailsActivity.class, intent);
        assertEquals("Java开发", text(other, R.id.tv_profession_name));
        assertEquals(View.GONE, other.findViewById(R.id.btn_close_jobs).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_edit).getVisibility());
    }

    @Test
    public void editJob() {
        Map<String, Object> user = employer(1);
        Map<String, Object> job = seedJob(user, "产品助理", "0", "");
        JobsDetailsActivity details = openDetails(manager(80));
        click(details, R.id.ll_edit);
        PostJobsActivity post = (PostJobsActivity) next(details);
        assertEquals("产品助理", text(post, R.id.et_profession_title));
        // The form shows the stored salary as 8000元-12000元.
        assertEquals("8000元-12000元", text(post, R.id.tv_salary));
        type(post, R.id.et_profession_title, "高级产品助理");
        click(post, R.id.btn_post);
        awaitToast("发布成功");
        // The edit changes the existing row: the title is new, x is kept, the quota stays 1 and
        // the user still has one job.
        assertEquals("高级产品助理", job.get("title"));
        assertEquals("30.54", job.get("x"));
        assertEquals(1, user.get("workNum"));
        assertEquals(1, backend.store.findAll("job", "user_id", user.get("id")).size());
        // Waits for the details screen that is still open to reload and show the new title.
        idleUntil(() -> "高级产品助理".equals(text(details, R.id.tv_profession_name)));
        assertEquals("高级产品助理", text(details, R.id.tv_profession_name));

        // Id "0" matches no job, so editing reports a data error.
        JobsDetailsActivity missing = start(JobsDetailsActivity.class, new Intent().putExtra("id", "0"));
        click(missing, R.id.ll_edit);
        assertEquals("数据出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshJobOnlyAsItsOwner() {
        Map<String, Object> user = employer(0);
        Map<String, Object> job = seedJob(user, "UI设计师", "0", "");
        JobsDetailsActivity details = openDetails(manager(80));
        click(details, R.id.btn_update_jobs);
        awaitToast("刷新成功");
        // Seeded as 1000 + n, update_time is set to the current time by the refresh, so it exceeds
        // 1000.
        assertTrue(Long.parseLong((String) job.get("update_time")) > 1000);

        // Reset to 1000 and opened by another user through its id. The refresh must be refused and
        // leave the time unchanged.
        job.put("update_time", "1000");
        Intent intent = new Intent().putExtra("id", (String) job.get("id"));
        employer(0);
        JobsDetailsActivity other = start(JobsDetailsActivity.class, intent);
        click(other, R.id.btn_update_jobs);
        awaitToast("您无权管理该职位");
        assertEquals("1000", job.get("update_time"));
    }

    @Test
    public void closeAndReopenJob() {
        Map<String, Object> user = employer(0);
        Map<String, Object> job = seedJob(user, "平面设计师", "0", "");
        JobsDetailsActivity details = openDetails(manager(80));
        assertEquals("关闭职位", text(details, R.id.btn_close_jobs));
        click(details, R.id.btn_close_jobs);
        awaitToast("关闭职位成功");
        // Closing sets stat to "1" and finishes the details screen.
        assertEquals("1", job.get("stat"));
        assertTrue(details.isFinishing());

        details = openDetails(manager(80));
        // Reopened closed: the refresh button is hidden and the button now offers to reopen, which
        // sets stat back to "0".
        assertEquals("已关闭", text(details, R.id.tv_jobs_state));
        assertEquals(View.GONE, details.findViewById(R.id.btn_update_jobs).getVisibility());
        assertEquals("开放职位", text(details, R.id.btn_close_jobs));
        click(details, R.id.btn_close_jobs);
        awaitToast("开发职位成功");
        assertEquals("0", job.get("stat"));
    }

    @Test
    public void companyHomePageShowsCompletionAndPreviewListsOpenJobs() {
        Map<String, Object> user = employer(0);
        company(user).put("percentage", 60);
        seedJob(user, "市场专员", "0", "");
        seedJob(user, "市场经理", "0", "");
        seedJob(user, "销售代表", "1", "");
        ComHomeEditActivity edit = start(ComHomeEditActivity.class, new Intent());
        assertEquals("60%", text(edit, R.id.tv_percent));
        assertEquals("3/5", text(edit, R.id.tv_count));
        // The logo state follows the seeded headimg and the album state the empty imgs.
        assertEquals("已添加", text(edit, R.id.tv_logo_state));
        assertEquals("未添加", text(edit, R.id.tv_album_state));
        click(edit, R.id.tv_edit);
        assertNext(edit, ComLogoEditActivity.class);

        click(edit, R.id.ll_more);
        ComHomeActivity home = (ComHomeActivity) next(edit);
        idle(200);
        assertEquals("成都示例科技有限公司", text(home, R.id.tv_com_full_name));
        // The closed 销售代表 is left out. The newer 市场经理 comes before 市场专员 because update_time grows
        // with each seed.
        assertEquals("2", text(home, R.id.tv_count));
        RecyclerView jobs = fragment(home, ComJobsFragment.class).getView().findViewById(R.id.recycler);
        assertEquals(2, count(jobs));
        assertEquals("市场经理", text(row(jobs, 0), R.id.tv_profession_title));
        assertEquals("市场专员", text(row(jobs, 1), R.id.tv_profession_title));
        RecyclerView desc = fragment(home, ComDescFragment.class).getView().findViewById(R.id.rv_desc);
        assertEquals("做招聘软件的公司", text(row(desc, 0), R.id.tv_com_desc));
    }

    @Test
    public void companyHomePageShowsASingleAlbumPhoto() {
        Map<String, Object> user = employer(0);
        // A single image path must give exactly one image view.
        company(user).put("imgs", "/uploads/office.png");
        ComHomeActivity home = start(ComHomeActivity.class, new Intent().putExtra("user_id", (String) user.get("id")));
        RecyclerView desc = fragment(home, ComDescFragment.class).getView().findViewById(R.id.rv_desc);
        assertEquals(1, ((ViewGroup) row(desc, 0).findViewById(R.id.ll_com_img)).getChildCount());
    }

    @Test
    public void companyHomePageAsksAgainForAJobsPageThatFailed() {
        Map<String, Object> user = employer(0);
        for (int i = 0; i < 12; i++) {
            seedJob(user, "职位" + i, "0", "");
        }
        ComHomeActivity home = start(ComHomeActivity.class, new Intent().putExtra("user_id", (String) user.get("id")));
        RecyclerView jobs = fragment(home, ComJobsFragment.class).getView().findViewById(R.id.recycler);
        // Ten of twelve on the first page; all twelve after failed pages are asked again.
        assertEquals(10, count(jobs));
        assertEquals(12, rowsAfterFailedPages(jobs, "position/myWork"));
    }

    @Test
    public void shareBountyJobLinkCarriesJobAndUserIds() {
        Map<String, Object> user = employer(0);
        Map<String, Object> job = seedJob(user, "销售代表", "0", "500");
        // Granted up front so the share path runs without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the instruction flag false, the first share shows RewardInstructionsDialog, and OK
        // continues to the chooser.
        SPUtils.setRewardInstuctionCheck(RuntimeEnvironment.getApplication(), false);
        JobsDetailsActivity details = openDetails(manager(80));
        click(details, R.id.fl_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardInstructionsDialog);
        dialog.findViewById(R.id.tv_ok).performClick();
        String text = sharedText(details);
        assertTrue(text, text.contains("wid=" + job.get("id") + "&uid=" + user.get("id")));
        assertTrue(text, text.startsWith("【示例科技】正在招聘销售代表"));

        // The second tap goes straight to the chooser; if the dialog showed again, no chooser
        // would be found.
        click(details, R.id.fl_share);
        assertTrue(sharedText(details).contains("wid=" + job.get("id")));
    }

    // ---- helpers ----

    /** A logged-in account with a certified company (80 %, logo, description, address) and a job-post quota. */
    private static Map<String, Object> employer(int workNum) {
        // workNum is the job-post quota that posting uses up.
        Map<String, Object> user = newUser();
        user.put("workNum", workNum);
        user.put("headimg", "/uploads/logo.png");
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("company", "成都示例科技有限公司");
        company.put("title", "示例科技");
        company.put("numName", "20-99人");
        company.put("typeName", "民营企业");
        company.put("phone", user.get("phone"));
        company.put("cont", "做招聘软件的公司");
        company.put("address", "成都市武侯区天府大道100号");
        company.put("x", "30.54");
        company.put("y", "104.06");
        company.put("imgs", "");
        company.put("url", "");
        company.put("stat", "1");
        company.put("percentage", 80);
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
        // Logged in last, after the company row exists, and the user map is returned for the tests
        // to check.
        return login(user);
    }

    private static Map<String, Object> company(Map<String, Object> user) {
        // Looks up the company row by user id.
        return backend.store.find("company", "user_id", user.get("id"));
    }

    private static Map<String, Object> seedJob(Map<String, Object> user, String title, String stat, String reward) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", user.get("id"));
        job.put("title", title);
        job.put("position_id", "12");
        job.put("position", "产品");
        job.put("codes", "510107");
        job.put("add", "成都市武侯区");
        job.put("address", "天府大道100号");
        job.put("x", "30.54");
        job.put("y", "104.06");
        job.put("cont", "岗位职责");
        job.put("ismy", "0");
        job.put("min", "8000");
        job.put("max", "12000");
        job.put("is_salary", "0");
        job.put("isjz", "0");
        job.put("is_urgent", "0");
        job.put("is_reward", reward.isEmpty() ? "0" : "1");
        job.put("reward", reward);
        // reward_type is "0" for a bounty and empty otherwise, so bounty rows here never carry the
        // 30-day label.
        job.put("reward_type", reward.isEmpty() ? "" : "0");
        job.put("experience", "1-3年");
        job.put("education", "本科");
        job.put("stat", stat);
        job.put("create_time", "1000");
        // Grows with the job table's size, so later seeds are newer: 1000 on an empty table, then
        // 1001. Jobs left by other tests raise the base.
        job.put("update_time", String.valueOf(1000 + backend.store.table("job").size()));
        synchronized (backend.store) {
            backend.store.insert("job", job);
        }
        return job;
    }

    private static ProfessionManagerActivity manager(int percentage) {
        return start(ProfessionManagerActivity.class, new Intent().putExtra("percentage", percentage));
    }

    private static JobsDetailsActivity openDetails(ProfessionManagerActivity manager) {
        // Clicking the first row opens the details as the next activity.
        row(manager.findViewById(R.id.recycler), 0).performClick();
        return (JobsDetailsActivity) next(manager);
    }

    /** Fills the post form through its screens: type, nature, experience, education, salary, address, description. */
    private static void fillForm(PostJobsActivity post, String title) {
        type(post, R.id.et_profession_title, title);
        click(post, R.id.tv_profession);
        Activity select = next(post);
        type(select, R.id.et_jobs, "产品");
        // Takes the first search result for 产品.
        row(select.findViewById(R.id.recycler_search), 0).findViewById(R.id.rl_item).performClick();
        click(post, R.id.tv_work_type);
        pick("兼职");
        click(post, R.id.tv_work_experience);
        pick("1-3年");
        click(post, R.id.tv_education);
        pick("本科");

        click(post, R.id.tv_salary);
        Activity salary = next(post);
        type(salary, R.id.et_min, "8000");
        type(salary, R.id.et_max, "12000");
        click(salary, R.id.tv_more);

        click(post, R.id.tv_address);
        Activity location = next(post);
        click(location, R.id.tv_city);
        Activity city = next(location);
        RecyclerView cities = city.findViewById(R.id.recycler);
        // Called only to lay the list out so find can reach its rows; the returned view is not
        // used.
        row(cities, 0);
        find(cities, "成都市").performClick();
        idle(100);
        click(location, R.id.tv_area);
        pick("武侯区");
        // A prepared reverse-geocode result with one place at 30.54, 104.06, set before the map
        // opens, so the nearby list has a single row.
        RegeocodeAddress found = new RegeocodeAddress();
        found.setCity("成都市");
        found.setPois(Collections.singletonList(new PoiItem("1", new LatLonPoint(30.54, 104.06), "软件园", "天府大道")));
        GeocodeSearch.setTestRegeocodeAddress(found);
        // Location permission lets the map screen proceed without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(location, R.id.tv_location);
        Activity map = next(location);
        ((MapView) map.findViewById(R.id.mapView)).getMap().simulateCameraMove(new LatLng(30.54, 104.06));
        final RecyclerView nearby = map.findViewById(R.id.recycler);
        idleUntil(() -> nearby.getAdapter() != null);
        row(nearby, 0).findViewById(R.id.rl_item).performClick();
        type(location, R.id.et_address, "天府大道100号");
        click(location, R.id.tv_more);

        click(post, R.id.tv_profession_desc);
        Activity desc = next(post);
        type(desc, R.id.et_desc, "负责招聘产品的规划与设计");
        click(desc, R.id.ll_more);
        // The street typed on the address screen must end up on the post form.
        assertEquals("天府大道100号", text(post, R.id.tv_address));
    }

    /** Picks a city on the address screen through the city list. */
    private static void city(Activity location, String name) {
        click(location, R.id.tv_city);
        RecyclerView cities = next(location).findViewById(R.id.recycler);
        row(cities, 0);
        find(cities, name).performClick();
        idle(100);
    }

    /** Opens the filter popup, taps the given options and confirms. */
    private static void filter(ProfessionManagerActivity manager, String... options) {
        click(manager, R.id.tv_more);
        ViewGroup content = manager.findViewById(android.R.id.content);
        View popup = content.getChildAt(content.getChildCount() - 1);
        // Fails early if the last view added to the content is not the filter popup.
        assertTrue(popup instanceof JobManagerSelectPopupView);
        RecyclerView grid = popup.findViewById(R.id.recycler);
        row(grid, 0);
        for (String option : options) {
            View item = find(grid, option);
            // Climbs to the grid's direct child, because tap uses that child's bounds in grid
            // coordinates.
            while (item.getParent() != grid) {
                item = (View) item.getParent();
            }
            tap(grid, item);
        }
        popup.findViewById(R.id.tv_confirm).performClick();
        idle(100);
    }

    /** A tap (down, up) on a child of the list, as the item touch listener sees it. */
    private static void tap(RecyclerView list, View child) {
        // Aims at the child's center; the down and up share one down time, 50 ms apart.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lays the list out and returns the view of one row. */
    private static View row(RecyclerView list, int position) {
        // Exact width 1000 and up to 4000 px of height give every row of a short list a holder. A
        // position beyond the laid-out rows has no holder and fails on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // Counts the adapter's data, so rows that are not laid out are included and header or
        // footer views are not.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Picks an item of the option picker that is showing. */
    private static void pick(String item) {
        // The picker is taken to be the last dialog shown.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // Sharing goes through a chooser; the text is read from the wrapped EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Waits for this exact toast; the assertion that follows gives a clear failure if it never
        // appears.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void assertNext(Activity from, Class<? extends Activity> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
