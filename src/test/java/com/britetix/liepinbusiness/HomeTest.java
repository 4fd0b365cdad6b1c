/*
 * Exercises the Home and Reward tabs of MainActivity, the CV search screens and MyRewardActivity
 * against the backend store. Each test seeds rows through job, cv, company and apply, which insert
 * maps into store tables while holding its lock. It then starts a screen and drives it through
 * taps, typed text and location fixes delivered by locate. Rows are read back from the
 * RecyclerViews by their name or title views. The AMapLocationClient state is reset after each
 * test so a fix is never delivered to a later test's clients, and timing is handled by idling the
 * looper for short spans or until a condition holds.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.britetix.liepinbusiness.activity.BusinessLicenseDistinguishActivity;
import com.britetix.liepinbusiness.activity.JobsDetailsActivity;
import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.activity.MyRewardActivity;
import com.britetix.liepinbusiness.activity.SearchResultActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.event.LoginSuccessEvent;
import com.britetix.liepinbusiness.fragment.HomeFragment;
import com.britetix.liepinbusiness.fragment.MyRewardAllFragment;
import com.britetix.liepinbusiness.fragment.MyRewardEmployFragment;
import com.britetix.liepinbusiness.fragment.MyRewardInterviewFragment;
import com.britetix.liepinbusiness.fragment.RewardFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26, 27, 41 and 42: Home and Reward tabs, CV search and my rewards. */
public class HomeTest extends AppTest {

    @Test
    public void myRewardsListTheBountyJobsIRecommendedToWithTheirCandidates() {
        Map<String, Object> me = login(newUser());
        Map<String, Object> job = job(newUser(), "悬赏销售经理", "510104", 800);
        Map<String, Object> plain = job(newUser(), "普通文员", "510104", 0);
        // Four applications: two to the bounty job through me, one to the plain job through me and
        // one to the bounty job through another recommender; only the first two belong to my
        // bounty rewards.
        apply(job, cv("张三", "510104", 0), me);
        Map<String, Object> hired = cv("李四", "510104", 0);
        apply(job, hired, me);
        apply(plain, cv("王五", "510104", 0), me);
        apply(job, cv("赵六", "510104", 0), newUser());
        // This interview row with stat 1 for 李四 puts him in the employed tab and shows the employ
        // mark in the details; 张三 has no such row.
        Map<String, Object> interview = new LinkedHashMap<>();
        interview.put("user_id", job.get("user_id"));
        interview.put("work_id", job.get("id"));
        interview.put("resume_id", hired.get("resume_id"));
        interview.put("stat", 1);
        interview.put("create_time", now());
        synchronized (backend.store) {
            backend.store.insert("interview", interview);
        }

        FragmentActivity activity = start(MyRewardActivity.class, new Intent());
        // The list loads asynchronously after start, so the test waits for a laid-out row before
        // reading it.
        idleUntil(() -> list(activity, MyRewardAllFragment.class).getChildCount() > 0);
        RecyclerView all = list(activity, MyRewardAllFragment.class);
        // One adapter item is not a job row, so subtracting it leaves the single bounty job; the
        // plain job is not listed.
        assertEquals(1, all.getAdapter().getItemCount() - 1);
        View row = all.getChildAt(0);
        assertEquals("悬赏销售经理", text(row, R.id.tv_job_name));
        assertEquals("悬赏金额800元", text(row, R.id.tv_reward_money));
        // Counts only applications made through me: 张三 and 李四, not 赵六, who came through another
        // recommender.
        assertEquals("（已投递2人）", text(row, R.id.tv_count));

        row.findViewById(R.id.ll_item).performClick();
        Activity details = next(activity);
        // The name's TextView sits three levels below its candidate row, so three getParent calls
        // reach the row that holds the employ state icon.
        View li = (View) findText(details.getWindow().getDecorView(), "李四").getParent().getParent().getParent();
        assertEquals(View.VISIBLE, li.findViewById(R.id.iv_employ_state).getVisibility());
        View zhang = (View) findText(details.getWindow().getDecorView(), "张三").getParent().getParent().getParent();
        assertEquals(View.GONE, zhang.findViewById(R.id.iv_employ_state).getVisibility());

        RecyclerView employed = list(activity, MyRewardEmployFragment.class);
        assertEquals(1, employed.getChildCount());
        assertEquals("李四", text(employed.getChildAt(0), R.id.tv_name));
        // The days come from the reward_type of 30 that job always writes.
        assertEquals("(入职30天即返)", text(employed.getChildAt(0), R.id.tv_reward_type));
        // The only interview row has stat 1, which counts as employed rather than an interview, so
        // the interview tab shows its empty view.
        assertEquals(View.VISIBLE, fragment(activity, MyRewardInterviewFragment.class).getView()
                .findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void aFailedPageOfMyRewardsIsAskedAgain() {
        Map<String, Object> me = login(newUser());
        // Eleven bounty jobs through me need more than one page, so the failure check below has a
        // later page to fail.
        for (int i = 0; i < 11; i++) {
            apply(job(newUser(), "悬赏岗位" + i, "320102", 500), cv("候选人" + i, "320102", 0), me);
        }
        FragmentActivity activity = start(MyRewardActivity.class, new Intent());
        idleUntil(() -> list(activity, MyRewardAllFragment.class).getChildCount() > 0);
        RecyclerView all = list(activity, MyRewardAllFragment.class);
        // After failures of position/rewardWork, all 11 jobs must still end up listed, none lost
        // or doubled.
        assertEquals(11, rowsAfterFailedPages(all, "position/rewardWork"));
    }

    @After
    public void forgetLocationClients() {
        // A client left from one test's MainActivity would otherwise still receive the fixes
        // delivered in the next test.
        AMapLocationClient.resetForTest();
    }

    @Test
    public void homeListsTheLocatedCitysNewestCvsAndRecommendsToACertifiedCompany() {
        // Logged out, no city stored and no client left over, so the home city can only come from
        // the fix that locate delivers.
        UserInfo.user_token = "";
        UserInfo.cityName = "";
        AMapLocationClient.resetForTest();
        // The hours argument sets update_time further back in time: 1 h, 2 h and 3 h give the
        // order 会计, 销售经理, 老简历. The 成都 CV (510104) lies outside the located city and must not
        // appear.
        cv("绵阳老简历", "510704", 3);
        cv("绵阳销售经理", "510703", 2).put("position", "销售经理");
        cv("绵阳会计", "510704", 1).put("position", "会计");
        cv("成都会计", "510104", 0);
        MainActivity main = start(MainActivity.class, new Intent());
        // The fix's adCode 510703 is a district of 绵阳. The list then covers the whole city,
        // including district 510704.
        locate("绵阳市", "510703");
        View home = fragment(main, HomeFragment.class).getView();
        RecyclerView list = home.findViewById(R.id.recycler);
        idleUntil(() -> names(list).size() > 0);
        assertEquals("绵阳市", text(home, R.id.tv_city));
        assertEquals(Arrays.asList("绵阳会计", "绵阳销售经理", "绵阳老简历"), names(list));
        // Child 0 is the header with the banner and the recommend switch, not a CV; names skips it
        // because it has no tv_name.
        assertNotNull(list.getChildAt(0).findViewById(R.id.banner));
        // The recommend switch is hidden while logged out.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_recommend).getVisibility());

        // A certified company and an open 销售经理 job in the same district, then a login. Posting
        // LoginSuccessEvent lets the home fragment react as it does after a real login.
        Map<String, Object> me = newUser();
        company(me);
        job(me, "招销售经理", "510703", 0).put("position", "销售经理");
        login(me);
        EventBus.getDefault().post(new LoginSuccessEvent());
        idle(100);
        tap(list.getChildAt(0).findViewById(R.id.tv_recommend));
        // In recommend mode only the CV whose position matches the company's job remains.
        assertEquals(Arrays.asList("绵阳销售经理"), names(list));
        // Child 1 is the first CV row, because child 0 is the header.
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity().getStringExtra("resume_id"));
    }

    @Test
    public void aFixWithoutACountyCodeListsTheWholeCountry() {
        UserInfo.user_token = "";
        UserInfo.cityName = "";
        AMapLocationClient.resetForTest();
        MainActivity main = start(MainActivity.class, new Intent());
        // A fix with an empty adCode falls back to the whole country: the label reads 全国 and the
        // list is still filled.
        locate("绵阳市", "");
        View home = fragment(main, HomeFragment.class).getView();
        RecyclerView list = home.findViewById(R.id.recycler);
        idleUntil(() -> names(list).size() > 0);
        assertEquals("全国", text(home, R.id.tv_city));
        assertTrue(names(list).size() > 0);
    }

    @Test
    public void homeErrorsEndTheLoadingAndAFailedPageIsAskedAgain() {
        UserInfo.user_token = "";
        // The city is stored directly and eleven CVs are seeded there, so the search has a second
        // page to fail later.
        UserInfo.cityCode = "440100";
        UserInfo.cityName = "广州市";
        for (int i = 0; i < 11; i++) {
            cv("广州猎头" + i, "440106", i);
        }
        List<MainActivity> main = new ArrayList<>();
        // The activity is started inside whileFailing so the ad request made at start meets the
        // failure. The list only carries the activity out of the lambda.
        whileFailing("ad/adList", 1, () -> main.add(start(MainActivity.class, new Intent())));
        HomeFragment home = fragment(main.get(0), HomeFragment.class);
        // The loading dialog must close even though the ad request failed.
        assertFalse(loading(home).isShowing());
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refreshLayout);
        refreshEndsOnErrorCode(refresh, "position/resumeSearch");
        assertFalse(loading(home).isShowing());

        // A fresh refresh reloads from the first page before the paging check.
        refresh.autoRefresh();
        idle(100);
        RecyclerView list = home.getView().findViewById(R.id.recycler);
        // 1 + 11 is the header plus all eleven CVs, once the failed pages have been asked again.
        assertEquals(1 + 11, rowsAfterFailedPages(list, "position/resumeSearch"));
    }

    @Test
    public void aNewLocatedCityIsOfferedAndRecommendationsNeedCertification() {
        // A city is already stored and the user is logged in without any company row.
        UserInfo.cityCode = "510700";
        UserInfo.cityName = "绵阳市";
        AMapLocationClient.resetForTest();
        login(newUser());
        MainActivity main = start(MainActivity.class, new Intent());
        // A fix in another city brings up the switch dialog. Confirming it sets the label and a
        // city-level code: district 330106 becomes 330100.
        locate("杭州市", "330106");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("城市发生变化，是否切换到当前定位城市杭州市", text(dialog.findViewById(R.id.tv_content)));
        tap(dialog.findViewById(R.id.tv_ok));
        View home = fragment(main, HomeFragment.class).getView();
        assertEquals("杭州市", text(home, R.id.tv_city));
        assertEquals("330100", UserInfo.cityCode);

        RecyclerView list = home.findViewById(R.id.recycler);
        // With no company row, recommend mode shows a card asking for certification instead of
        // CVs, and its add button opens BusinessLicenseDistinguishActivity.
        tap(list.getChildAt(0).findViewById(R.id.tv_recommend));
        View card = list.getChildAt(1);
        assertEquals("请完成公司信息的认证 \n完成认证后会给您推荐最合适的求职者", text(card, R.id.tv_content));
        card.findViewById(R.id.ll_add).performClick();
        assertEquals(BusinessLicenseDistinguishActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLocatedCityTakenAfterAPickedOneListsItsCvs() {
        UserInfo.user_token = "";
        UserInfo.cityCode = "510700";
        UserInfo.cityName = "绵阳市";
        AMapLocationClient.resetForTest();
        cv("杭州招聘专员", "330108", 0);
        cv("北京招聘专员", "110105", 0).put("position", "招聘专员");
        MainActivity main = start(MainActivity.class, new Intent());
        View home = fragment(main, HomeFragment.class).getView();
        tap(home.findViewById(R.id.tv_city));
        // The city picker opens as the next activity, and tapping a row's text picks that city.
        tap(findText(next(main).getWindow().getDecorView(), "北京市"));
        assertEquals("北京市", text(home, R.id.tv_city));
        locate("杭州市", "330106");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        RecyclerView list = home.findViewById(R.id.recycler);
        idleUntil(() -> names(list).contains("杭州招聘专员"));
        assertEquals(Arrays.asList("杭州招聘专员"), names(list));
    }

    @Test
    public void searchListsOnlyTheCvsMatchingTheKeywordAndFilters() {
        UserInfo.cityCode = "110100";
        UserInfo.cityName = "北京市";
        // The default salary is 5000-7000; only 东城猎头 reaches max 10000, so only it survives the
        // 0.8-1.2万 filter later.
        cv("东城猎头", "110101", 4).put("max", 10000);
        // education_id 2 differs from the default 3 (本科), so the 本科 filter drops 西城猎头.
        cv("西城猎头", "110102", 3).put("education_id", "2");
        cv("朝阳猎头", "110105", 2);
        cv("海淀猎头", "110108", 1);
        // 深圳猎头 is outside the stored city, and 东城会计 does not match the keyword because its
        // position is 会计.
        cv("深圳猎头", "440305", 1);
        cv("东城会计", "110101", 0).put("position", "会计");
        MainActivity main = start(MainActivity.class, new Intent());
        tap(fragment(main, HomeFragment.class).getView().findViewById(R.id.ll_search));
        Activity search = next(main);
        // The suggested keyword 产品经理 is shown before anything is typed.
        assertNotNull(findText(search.getWindow().getDecorView(), "产品经理"));
        // An empty search only shows a toast; no result screen opens.
        click(search, R.id.tv_search);
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search, "猎头顾问");
        click(search, R.id.tv_search);
        Activity result = next(search);
        RecyclerView list = result.findViewById(R.id.recycler);
        // Newest first by hours: 海淀 1, 朝阳 2, 西城 3, 东城 4; the 深圳 CV also 1 hour old is outside the
        // city.
        assertEquals(Arrays.asList("海淀猎头", "朝阳猎头", "西城猎头", "东城猎头"), names(list));

        tap(result.findViewById(R.id.ll_education));
        tap(findText(popup(result), "本科"));
        tap(popup(result).findViewById(R.id.tv_confirm));
        assertEquals(Arrays.asList("海淀猎头", "朝阳猎头", "东城猎头"), names(list));

        tap(result.findViewById(R.id.ll_city));
        // Four districts are tapped but at most three are allowed. The fourth is refused with a
        // toast, which leaves 东城, 西城 and 朝阳 and the label 北京市·3. 西城 was already dropped by
        // education, so 朝阳 and 东城 remain.
        for (String district : new String[]{"东城区", "西城区", "朝阳区", "海淀区"}) {
            tap(findText(popup(result), district));
        }
        assertEquals("最多只能选择3个区域", ShadowToast.getTextOfLatestToast());
        tap(popup(result).findViewById(R.id.tv_confirm));
        assertEquals("北京市·3", text(result.findViewById(R.id.tv_city)));
        assertEquals(Arrays.asList("朝阳猎头", "东城猎头"), names(list));

        tap(result.findViewById(R.id.ll_more));
        RecyclerView grid = popup(result).findViewById(R.id.recycler);
        // The grid reacts to touch events rather than clicks, so touch sends a down/up pair at the
        // row's center.
        touch(grid, findText(grid, "0.8-1.2万"));
        tap(popup(result).findViewById(R.id.tv_confirm));
        assertEquals(Arrays.asList("东城猎头"), names(list));
        // a choice closed without confirming is dropped
        tap(result.findViewById(R.id.ll_more));
        grid = popup(result).findViewById(R.id.recycler);
        touch(grid, findText(grid, "5-8千"));
        // Tapping the popup itself closes it without confirming, so the 5-8千 choice must be
        // dropped. Reopening and confirming keeps the earlier salary filter and the list is
        // unchanged.
        tap(popup(result));
        tap(result.findViewById(R.id.ll_more));
        tap(popup(result).findViewById(R.id.tv_confirm));
        assertEquals(Arrays.asList("东城猎头"), names(list));

        // the seed CVs of Chengdu: 李娜 holds 大专, so 本科 leaves nobody
        UserInfo.cityCode = "510100";
        // cityCode is changed in place and a new search is run from the same search screen.
        type(search, R.id.et_search, "运营");
        click(search, R.id.tv_search);
        result = next(search);
        list = result.findViewById(R.id.recycler);
        // Each pass applies one education filter and expects the names after element 0: 大专 gives
        // [李娜] and 本科 gives an empty list.
        for (String[] education : new String[][]{{"大专", "李娜"}, {"本科"}}) {
            tap(result.findViewById(R.id.ll_education));
            tap(findText(popup(result), education[0]));
            tap(popup(result).findViewById(R.id.tv_confirm));
            assertEquals(Arrays.asList(education).subList(1, education.length), names(list));
        }
    }

    @Test
    public void searchInAPickedCityKeepsItWhenItsDistrictsAreCleared() {
        UserInfo.cityCode = "110100";
        UserInfo.cityName = "北京市";
        for (int i = 0; i < 11; i++) {
            cv("上海猎头" + i, "310104", i);
        }
        Activity result = start(SearchResultActivity.class, new Intent().putExtra("keywords", "猎头"));
        tap(result.findViewById(R.id.ll_city));
        tap(popup(result).findViewById(R.id.tv_change_city));
        tap(findText(next(result).getWindow().getDecorView(), "上海市"));
        tap(result.findViewById(R.id.ll_city));
        tap(findText(popup(result), "徐汇区"));
        tap(popup(result).findViewById(R.id.tv_reset));
        tap(popup(result).findViewById(R.id.tv_confirm));
        assertEquals("上海市", text(result.findViewById(R.id.tv_city)));
        RecyclerView list = result.findViewById(R.id.recycler);
        assertEquals(11, rowsAfterFailedPages(list, "position/resumeSearch"));
    }

    @Test
    public void rewardTabListsTheCitysBountyJobsFilteredAndSorted() {
        UserInfo.cityCode = "330100";
        UserInfo.cityName = "杭州市";
        Map<String, Object> owner = newUser();
        company(owner);
        // education_id overrides the default 3 written by job; 客服专员 gets 2, which matters for the
        // 大专 filter below.
        job(owner, "悬赏销售代表", "330106", 300).put("education_id", "3");
        job(owner, "悬赏客服专员", "330108", 900).put("education_id", "2");
        job(owner, "杭州普通文员", "330106", 0);
        job(owner, "深圳悬赏销售", "440305", 1000);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_reward);
        View tab = fragment(main, RewardFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        idleUntil(() -> list.getChildCount() > 0);
        // Only bounty jobs in the stored city are listed: 普通文员 has no bounty and 深圳悬赏销售 is in
        // another city. 900 comes before 300 in the default order.
        assertEquals(Arrays.asList("悬赏客服专员", "悬赏销售代表"), titles(list));
        assertEquals("悬赏金额900元", text(list.getChildAt(0), R.id.tv_reward_money));

        tap(tab.findViewById(R.id.ll_sort));
        tap(findText(popup(main), "赏金从低到高"));
        tap(popup(main).findViewById(R.id.tv_confirm));
        // Sorting by bounty from low to high reverses the two: 300 comes before 900.
        assertEquals(Arrays.asList("悬赏销售代表", "悬赏客服专员"), titles(list));

        tap(tab.findViewById(R.id.ll_education));
        tap(findText(popup(main), "大专"));
        tap(popup(main).findViewById(R.id.tv_confirm));
        assertEquals("大专", text(tab, R.id.tv_education));
        // 大专 keeps the job with education_id 2 and drops the one with 3.
        assertEquals(Arrays.asList("悬赏客服专员"), titles(list));

        EditText search = tab.findViewById(R.id.et_search);
        // An empty keyword is refused with a toast. 销售 under the 大专 filter then matches nothing,
        // so the empty view shows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        search.setText("销售");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(50);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_empty).getVisibility());

        tap(tab.findViewById(R.id.ll_education));
        // Resetting education while 销售 is still the keyword leaves only 悬赏销售代表; the other 销售 job
        // is outside the city.
        tap(popup(main).findViewById(R.id.tv_reset));
        tap(popup(main).findViewById(R.id.tv_confirm));
        assertEquals(Arrays.asList("悬赏销售代表"), titles(list));
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(JobsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Details opened from this tab carry from = "reward".
        assertEquals("reward", details.getStringExtra("from"));
    }

    @Test
    public void rewardTabEndsItsLoadingOfflineAndAsksAFailedPageAgain() {
        UserInfo.cityCode = "440100";
        UserInfo.cityName = "广州市";
        Map<String, Object> owner = newUser();
        company(owner);
        for (int i = 0; i < 11; i++) {
            job(owner, "广州悬赏" + i, "440106", 100);
        }
        List<MainActivity> main = new ArrayList<>();
        // Nested so all three requests fail while MainActivity starts. The reward fragment's
        // loading dialog must still end up closed.
        whileFailing("position/searchWork", null, () -> whileFailing("position/infoList", null,
                () -> whileFailing("common/searchRegion", null, () -> main.add(start(MainActivity.class, new Intent())))));
        RewardFragment reward = fragment(main.get(0), RewardFragment.class);
        assertFalse(loading(reward).isShowing());

        click(main.get(0), R.id.tv_tab_reward);
        SmartRefreshLayout refresh = reward.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        idle(100);
        RecyclerView list = reward.getView().findViewById(R.id.recycler);
        assertEquals(11, rowsAfterFailedPages(list, "position/searchWork"));
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView().findViewById(R.id.recycler);
    }

    /** The loading dialog the fragment showed last. */
    private static ProgressDialog loading(Fragment fragment) {
        // Reads the private uiHelper and then its dialog field by reflection. If either field is
        // renamed, the reflection fails and so does every test that uses it.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "uiHelper"), "dialog");
    }

    /** The location stand-in reports a fix in the city's district. */
    private static void locate(String city, String adCode) {
        // Builds a fix carrying only a city and an adCode and delivers it to the location clients.
        // Idling 100 ms lets the fragment's callbacks and the reload that follows run.
        AMapLocation fix = new AMapLocation("test");
        fix.setCity(city);
        fix.setAdCode(adCode);
        AMapLocationClient.deliverForTest(fix);
        idle(100);
    }

    /** The names of the CV rows of a list. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Header and footer rows have no tv_name and are skipped. Only laid-out children are
            // read, so rows that are not laid out are not included.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** A tap on the grid row that holds the view, as a finger gives it. */
    private static void touch(RecyclerView grid, View view) {
        // Climbs from the text view to the grid's direct child, because the touch is placed by
        // that row's bounds in grid coordinates.
        while (view.getParent() != grid) {
            view = (View) view.getParent();
        }
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and the up follows 50 ms later, which makes a short tap,
        // not a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    /** The titles of the rows of a list of jobs. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_profession_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The popup shown last over the activity. */
    private static View popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view, on the rule that a popup is added on top; with
        // no popup open, this is simply the last layout view.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void tap(View view) {
        view.performClick();
        // Idles after each click so the responses and redraws it causes land before the next
        // assertion.
        idle(50);
    }

    /** A certified company of the owner. */
    private static void company(Map<String, Object> owner) {
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", owner.get("id"));
        company.put("company", "测试科技有限公司");
        // stat "1" with 80 percent is the company state these tests use as certified, which
        // enables recommendations.
        company.put("stat", "1");
        company.put("percentage", 80);
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
    }

    private static int jobs = 0;

    /** An open job of the owner's company, with a bounty when reward > 0. */
    private static Map<String, Object> job(Map<String, Object> owner, String title, String codes, int reward) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", owner.get("id"));
        job.put("title", title);
        job.put("codes", codes);
        job.put("education_id", "3");
        job.put("education", "本科");
        job.put("min", "8000");
        job.put("max", "12000");
        job.put("ismy", "0");
        job.put("is_salary", "0");
        // A job is a bounty only when reward > 0. reward_type 30 is what the reward rows show as
        // 入职30天即返.
        job.put("is_reward", reward > 0 ? "1" : "0");
        job.put("reward", String.valueOf(reward));
        job.put("reward_type", "30");
        job.put("stat", "0");
        job.put("create_time", now());
        // Seconds now plus a counter that only grows, so a later job is always newer even within
        // the same second: two jobs made at T get T+1 and T+2.
        job.put("update_time", String.valueOf(System.currentTimeMillis() / 1000 + ++jobs));
        synchronized (backend.store) {
            return backend.store.insert("job", job);
        }
    }

    private static int cvs = 0;

    /** A job seeker's CV (猎头顾问, 本科, full time, 5-7k) in the given district, updated hours ago. */
    private static Map<String, Object> cv(String name, String code, int hours) {
        Map<String, Object> cv = new LinkedHashMap<>();
        // The counter plus nanoTime keeps ids distinct across tests; the seeker's user_id is
        // derived from the resume id.
        cv.put("resume_id", "H" + (++cvs) + "_" + System.nanoTime());
        cv.put("user_id", "S" + cv.get("resume_id"));
        cv.put("name", name);
        // A 4-digit counter finishes the number: cvs = 7 gives 13800000007.
        cv.put("phone", "1380000" + String.format("%04d", cvs));
        cv.put("sex", 1);
        cv.put("headimg", "");
        cv.put("position", "猎头顾问");
        cv.put("education", "本科");
        cv.put("education_id", "3");
        cv.put("experience_id", "2");
        cv.put("gzjy", 2);
        cv.put("cont", "");
        cv.put("min", 5000);
        cv.put("max", 7000);
        cv.put("ismy", 0);
        cv.put("is_salary", "0");
        cv.put("isjz", "0");
        cv.put("code", code);
        // update_time in seconds, 3600 × hours before now; hours 0 is the newest CV.
        cv.put("update_time", System.currentTimeMillis() / 1000 - 3600 * hours);
        synchronized (backend.store) {
            return backend.store.insert("cv", cv);
        }
    }

    /** The CV applied to the job through the recommender's share link. */
    private static void apply(Map<String, Object> job, Map<String, Object> cv, Map<String, Object> recommender) {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("work_id", job.get("id"));
        application.put("resume_id", cv.get("resume_id"));
        application.put("user_id", cv.get("user_id"));
        // tjid records the recommender, which is how my rewards tell my applications from others'.
        application.put("tjid", recommender.get("id"));
        application.put("create_time", now());
        synchronized (backend.store) {
            backend.store.insert("application", application);
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly. It returns null when
     * none does, so callers then fail on a null dereference.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
