/*
 * Drives the recruiter screens under Robolectric against an in-process backend whose store each
 * test first seeds through the company, job, apply and interview helpers. Each test then starts an
 * activity, reads the RecyclerViews of the page or its pager fragments, taps rows and buttons, and
 * checks both the text shown and the store rows that the app's requests changed, such as is_see
 * and stat. The list helper waits until a pager page has an adapter. The row helper lays a list
 * out at a fixed size so that view holders exist before they are looked up.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.activity.EmployCVActivity;
import com.britetix.liepinbusiness.activity.InterviewActivity;
import com.britetix.liepinbusiness.activity.InviteInterviewActivity;
import com.britetix.liepinbusiness.activity.LoginActivity;
import com.britetix.liepinbusiness.activity.MyRecruitActivity;
import com.britetix.liepinbusiness.activity.RecommendPersonActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.britetix.liepinbusiness.view.CVSelectPopupView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35, 36 and 38-40: received applications, referrers, interviews and hires. */
public class RecruitTest extends AppTest {

    /**
     * One day in milliseconds. Passing -DAY to interview dates the interview yesterday, which puts
     * it in the records page at pager index 0 instead of today's page at index 1.
     */
    private static final long DAY = 86400000L;

    @Test
    public void receivedApplicationsFilterByJobAndOpenAsSeen() {
        // Stat "1" is a certified company; openingAnApplicationNeedsLoginAndCertification passes
        // "0" to get the certification toast instead.
        Map<String, Object> me = company("1");
        Map<String, Object> java = job(me, "Java开发", false);
        // This job never gets an application, yet it still shows in the job picker below: its four
        // rows are 全部 plus all three jobs.
        job(me, "UI设计", false);
        Map<String, Object> zhang = apply(java, "101", null);
        apply(job(me, "销售经理", false), "103", null);
        MyRecruitActivity recruit = start(MyRecruitActivity.class, new Intent().putExtra("from", "receiveCv"));
        RecyclerView list = recruit.findViewById(R.id.recycler);
        // Two rows, one for each job that has an application; the UI设计 job adds none.
        assertEquals(2, size(list));

        click(recruit, R.id.tv_title);
        CVSelectPopupView popup = ReflectionHelpers.getField(recruit, "cvSelectPopupView");
        RecyclerView jobs = popup.findViewById(R.id.recycler);
        assertEquals(4, size(jobs));
        assertEquals("全部", text(row(jobs, 0), R.id.tv_job_name));
        // Row 3 is Java开发, the first job created, so after 全部 the picker lists jobs in reverse
        // order of creation.
        row(jobs, 3).findViewById(R.id.tv_job_name).performClick();
        // Gives the filtered request time to answer before the title and the list are read.
        idle(100);
        assertEquals("Java开发", text(recruit, R.id.tv_title));
        list = recruit.findViewById(R.id.recycler);
        assertEquals(1, size(list));
        View row = row(list, 0);
        assertEquals("张伟", text(row, R.id.tv_name));
        assertEquals("Java开发", text(row, R.id.tv_work));
        // The referrer block stays hidden because this application was made without a referrer, so
        // is_reward is 0.
        assertEquals(View.GONE, row.findViewById(R.id.ll_recommend).getVisibility());

        // The row passes the application's id as tagId. Starting that activity through next() is
        // what turns the store row's is_see from 0 to 1.
        row.findViewById(R.id.ll_item).performClick();
        Intent open = shadowOf(recruit).peekNextStartedActivity();
        assertEquals(zhang.get("id"), open.getStringExtra("tagId"));
        next(recruit);
        assertEquals(1, zhang.get("is_see"));
    }

    @Test
    public void aFailedPageOfApplicationsIsAskedAgain() {
        Map<String, Object> java = job(company("1"), "Java开发", false);
        // Eleven applications are one more than a page of ten, as the failure row at adapter
        // position 10 in the interviews test shows, so a second page must be fetched.
        for (int i = 0; i < 11; i++) {
            apply(java, "101", null);
        }
        MyRecruitActivity recruit = start(MyRecruitActivity.class, new Intent().putExtra("from", "receiveCv"));
        // All eleven must show once the failed page requests to position/receivedResume have been
        // asked again.
        assertEquals(11, rowsAfterFailedPages(recruit.findViewById(R.id.recycler), "position/receivedResume"));
    }

    @Test
    public void openingAnApplicationNeedsLoginAndCertification() {
        // An uncertified company: the tap shows a toast and starts nothing.
        Map<String, Object> me = company("0");
        apply(job(me, "Java开发", false), "101", null);
        MyRecruitActivity recruit = start(MyRecruitActivity.class, new Intent().putExtra("from", "receiveCv"));
        View row = row((RecyclerView) recruit.findViewById(R.id.recycler), 0);
        row.findViewById(R.id.ll_item).performClick();
        assertEquals("您还未进行公司认证，请前往认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recruit).getNextStartedActivity());

        // With the token cleared, the same tap opens LoginActivity even though the company is
        // still uncertified, so the login check comes before the certification check.
        UserInfo.user_token = "";
        row.findViewById(R.id.ll_item).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(recruit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void referrerPageListsReferredAndHiredPeople() {
        Map<String, Object> me = company("1");
        Map<String, Object> referrer = newUser();
        referrer.put("name", "推荐达人");
        // A bounty job; both applications below go through the referrer, so they carry is_reward 1
        // and the referrer's name in tjname.
        Map<String, Object> bounty = job(me, "销售经理", true);
        apply(bounty, "102", referrer);
        apply(bounty, "103", referrer);
        // Stat 1 is the hire mark (see hireAppearsUnderTheHiresTabs), so one of the referrer's two
        // people counts as hired.
        interview(me, bounty, "103", -DAY).put("stat", 1);
        MyRecruitActivity recruit = start(MyRecruitActivity.class, new Intent().putExtra("from", "receiveCv"));
        View row = row((RecyclerView) recruit.findViewById(R.id.recycler), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_recommend).getVisibility());
        assertEquals("推荐达人", text(row, R.id.tv_com_name));

        row.findViewById(R.id.tv_com_name).performClick();
        RecommendPersonActivity person = (RecommendPersonActivity) next(recruit);
        // The page's data has arrived once the loading overlay is gone.
        idleUntil(() -> person.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals("推荐达人", text(person, R.id.tv_recommend_name));
        assertEquals("2", text(person, R.id.tv_post_count));
        assertEquals("1", text(person, R.id.tv_employ_count));
        // Page 0 lists both referred people and page 1 only the hired one.
        assertEquals(2, size(list(person, 0)));
        View hired = row(list(person, 1), 0);
        assertEquals("王强", text(hired, R.id.tv_name));
        assertEquals("销售经理", text(hired, R.id.tv_work));
        hired.findViewById(R.id.ll_item).performClick();
        assertEquals("103", shadowOf(person).getNextStartedActivity().getStringExtra("resume_id"));
        person.findViewById(R.id.iv_call).performClick();
        // The call icon dials the referrer's own phone, not the candidate's.
        assertEquals("tel:" + referrer.get("phone"), shadowOf(person).getNextStartedActivity().getDataString());
    }

    @Test
    public void invitationFromACvIsPlannedAndTodaysAreCounted() {
        Map<String, Object> me = company("1");
        Map<String, Object> java = job(me, "Java开发", false);
        Map<String, Object> application = apply(java, "101", null);
        // Today's interview for resume 103; moving it to 23:59 keeps it later than the current
        // time on any run.
        Map<String, Object> today = interview(me, job(me, "销售经理", false), "103", 0);
        today.put("his", "23:59");
        today.put("ms_time", today.get("day") + " 23:59:00");
        // Opens the CV with the same extras a tap on a received-application row would pass.
        CVDetailsActivity cv = start(CVDetailsActivity.class, new Intent().putExtra("resume_id", "101")
                .putExtra("work_id", (String) java.get("id")).putExtra("from", "receiveCv")
                .putExtra("tagId", (String) application.get("id")));
        click(cv, R.id.tv_interview);
        InviteInterviewActivity invite = (InviteInterviewActivity) next(cv);
        // The picker is read through reflection so a date can be set directly instead of turning
        // its wheels.
        TimePickerView picker = ReflectionHelpers.getField(invite, "pvTime");
        click(invite, R.id.tv_time);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        picker.setDate(tomorrow);
        // returnData delivers the set date as if the user had confirmed it.
        picker.returnData();
        click(invite, R.id.tv_address);
        Activity edit = next(invite);
        type(edit, R.id.et_input, "天府大道100号");
        // tv_more confirms the typed address, which then shows on the planned row below.
        click(edit, R.id.tv_more);
        click(invite, R.id.tv_invite);
        assertEquals("面试邀请成功", ShadowToast.getTextOfLatestToast());

        InterviewActivity interviews = start(InterviewActivity.class, new Intent().putExtra("mr", 1).putExtra("isInerPointNum", 0));
        // Only the interview dated today is counted; tomorrow's new invitation is not.
        assertEquals("1", text(interviews, R.id.tv_interview_count));
        // Page 0 holds both interviews, page 1 only today's, and page 2 only the planned one.
        assertEquals(2, size(list(interviews, 0)));
        assertEquals(1, size(list(interviews, 1)));
        assertEquals("王强", text(row(list(interviews, 1), 0), R.id.tv_name));
        View planned = row(list(interviews, 2), 0);
        assertEquals(1, size(list(interviews, 2)));
        assertEquals("张伟", text(planned, R.id.tv_name));
        assertEquals("面试地址：天府大道100号", text(planned, R.id.tv_interview_address));
        planned.findViewById(R.id.tv_call).performClick();
        // The number is the phone of 张伟's seed CV, resume 101.
        assertEquals("tel:13800009001", shadowOf(interviews).getNextStartedActivity().getDataString());
    }

    @Test
    public void todaysInterviewsScrollBackAndRetryAFailedPage() {
        Map<String, Object> me = company("1");
        Map<String, Object> java = job(me, "Java开发", false);
        for (int i = 0; i < 11; i++) {
            // Eleven interviews today, one more than a page of ten.
            interview(me, java, "101", 0);
        }
        InterviewActivity interviews = start(InterviewActivity.class, new Intent());
        RecyclerView today = list(interviews, 1);
        // Requests fail while the list scrolls to row 10, so that position holds the retry row
        // instead of the eleventh interview.
        whileFailing("position/interviewList", null, () -> scroll(today, 10));
        assertEquals("加载失败,请点我重试", ((TextView) today.findViewHolderForAdapterPosition(10).itemView).getText().toString());
        // Scrolls back to the top; the first row still shows its date header.
        today.scrollBy(0, -4000);
        assertEquals(View.VISIBLE, today.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title_time).getVisibility());

        scroll(today, 10);
        // Tapping the retry row asks for the page again; the scroll after it lets the reply fill
        // in the eleventh row.
        today.findViewHolderForAdapterPosition(10).itemView.performClick();
        scroll(today, 10);
        assertEquals(11, size(today));
    }

    @Test
    public void leavingTheInterviewsBeforeTheirListsArrive() {
        company("1");
        // The lists answer only after the user has left the screen.
        String[] paths = {"position/interviewList", "position/enrollList"};
        Backend.Handler[] real = new Backend.Handler[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // Installing null hands back the handler already in place. It is kept for the delayed
            // wrapper and for the restore in finally.
            final Backend.Handler handler = backend.on(paths[i], null);
            real[i] = handler;
            backend.on(paths[i], request -> {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return handler.handle(request);
            });
        }
        try {
            // Both screens are destroyed before the delayed replies arrive. The idle lets those
            // replies land afterwards, and the test passes as long as nothing throws.
            Robolectric.buildActivity(InterviewActivity.class, new Intent()).setup().pause().stop().destroy();
            Robolectric.buildActivity(EmployCVActivity.class, new Intent()).setup().pause().stop().destroy();
            idle(500);
        } finally {
            // Restores the undelayed handlers even if the test fails, so later tests in this class
            // are not slowed.
            for (int i = 0; i < paths.length; i++) {
                backend.on(paths[i], real[i]);
            }
        }
    }

    @Test
    public void hireAppearsUnderTheHiresTabs() {
        Map<String, Object> me = company("1");
        Map<String, Object> referrer = newUser();
        // 张伟's interview for a job without a bounty.
        Map<String, Object> first = interview(me, job(me, "前端开发", false), "101", -DAY);
        Map<String, Object> bounty = job(me, "销售经理", true);
        apply(bounty, "103", referrer);
        // 王强's interview for the bounty job he applied to through the referrer, so hiring him pays
        // the referrer.
        Map<String, Object> second = interview(me, bounty, "103", -DAY);

        // A nonzero isInerPointNum shows the dot on the records tab.
        InterviewActivity interviews = start(InterviewActivity.class, new Intent().putExtra("isInerPointNum", 2));
        assertEquals(View.VISIBLE, interviews.findViewById(R.id.interviewRecordPoint).getVisibility());
        RecyclerView record = list(interviews, 0);
        assertEquals(2, size(record));
        // Row 1 is the first interview, so the record list shows newer rows first.
        decide(row(record, 1), R.id.tv_employ, "确定要将本次面试标记为录用吗？");
        decide(row(record, 0), R.id.tv_employ, "确定要将本次面试标记为录用吗？");
        assertEquals(1, first.get("stat"));
        assertEquals(1, second.get("stat"));
        assertEquals("已录用", text(row(record, 0), R.id.tv_result));
        // Once decided, a row hides its hire and unsuitable buttons.
        assertEquals(View.GONE, row(record, 0).findViewById(R.id.ll_state).getVisibility());
        assertEquals(View.VISIBLE, row(record, 0).findViewById(R.id.tv_title_time).getVisibility());
        // Both interviews fall on the same day, so only the first row shows the date header.
        assertEquals(View.GONE, row(record, 1).findViewById(R.id.tv_title_time).getVisibility());
        // The referrer's balance becomes the bounty job's reward of 500.
        assertEquals("500", referrer.get("moneyMy"));

        EmployCVActivity hires = start(EmployCVActivity.class, new Intent());
        // Page 0 lists both hires. Page 1 holds 张伟 from the job without a bounty, and page 2 holds
        // 王强 from the referred application.
        assertEquals(2, size(list(hires, 0)));
        assertEquals("王强", text(row(list(hires, 2), 0), R.id.tv_name));
        View hired = row(list(hires, 1), 0);
        assertEquals(1, size(list(hires, 1)));
        assertEquals("张伟", text(hired, R.id.tv_name));
        assertEquals("应聘职位：前端开发", text(hired, R.id.tv_job_name));
        hired.findViewById(R.id.tv_call).performClick();
        assertEquals("tel:13800009001", shadowOf(hires).getNextStartedActivity().getDataString());
    }

    @Test
    public void unsuitableIsStoredAndNotHired() {
        Map<String, Object> me = company("1");
        Map<String, Object> interview = interview(me, job(me, "测试工程师", false), "104", -DAY);
        InterviewActivity interviews = start(InterviewActivity.class, new Intent());
        RecyclerView record = list(interviews, 0);
        decide(row(record, 0), R.id.tv_fail, "确定要将本次面试标记为不适合吗？");
        // Stat 2 marks an interview as unsuitable.
        assertEquals(2, interview.get("stat"));
        assertEquals("不适合", text(row(record, 0), R.id.tv_result));

        EmployCVActivity hires = start(EmployCVActivity.class, new Intent());
        list(hires, 0);
        // The hires page shows its empty view, since an unsuitable interview is not a hire.
        assertEquals(View.VISIBLE, page(hires, 0).findViewById(R.id.rl_empty).getVisibility());
    }

    /** A logged-in company whose certification has this stat ("1" approved). */
    private static Map<String, Object> company(String stat) {
        // Returns the logged-in user map. Its id owns the jobs and interviews the other helpers
        // create, and its phone goes on interview rows.
        Map<String, Object> user = newUser();
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("title", "示例科技");
        company.put("stat", stat);
        // Inserts hold the store's lock because the backend handlers also use the store while
        // serving the app's requests.
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
        return login(user);
    }

    /** An open job of the company, maybe with a bounty of 500 paid on hire. */
    private static Map<String, Object> job(Map<String, Object> owner, String title, boolean bounty) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", owner.get("id"));
        job.put("title", title);
        job.put("stat", 0);
        // Reward fields are stored as strings, and the reward is "0" on jobs without a bounty.
        job.put("is_reward", bounty ? "1" : "0");
        job.put("reward", bounty ? "500" : "0");
        job.put("reward_type", "0");
        synchronized (backend.store) {
            backend.store.insert("job", job);
        }
        return job;
    }

    /** A seed CV applying to the job, through the referrer's share link when there is one. */
    private static Map<String, Object> apply(Map<String, Object> job, String resumeId, Map<String, Object> referrer) {
        // The resume id must belong to a seed CV, since its user_id and other fields are read from
        // that row.
        Map<String, Object> cv = backend.store.find("cv", "resume_id", resumeId);
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("resume_id", cv.get("resume_id"));
        application.put("work_id", job.get("id"));
        application.put("user_id", cv.get("user_id"));
        application.put("is_reward", referrer == null ? 0 : 1);
        application.put("tjid", referrer == null ? "" : referrer.get("id"));
        application.put("tjname", referrer == null ? "" : referrer.get("name"));
        // Creation time in seconds, not milliseconds.
        application.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        application.put("is_see", 0);
        synchronized (backend.store) {
            backend.store.insert("application", application);
        }
        return application;
    }

    /** An interview for the job with the CV's owner, at 10:00 of the day that lies offset ms from now. */
    private static Map<String, Object> interview(Map<String, Object> company, Map<String, Object> job, String resumeId, long offset) {
        Map<String, Object> cv = backend.store.find("cv", "resume_id", resumeId);
        // The date is formatted in the default time zone, so an offset of 0 is today and -DAY is
        // yesterday.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset));
        Map<String, Object> row = new LinkedHashMap<>();
        // user_id is the company's user and getid is the CV's owner.
        row.put("user_id", company.get("id"));
        row.put("getid", cv.get("user_id"));
        row.put("resume_id", resumeId);
        row.put("work_id", job.get("id"));
        row.put("work", job.get("title"));
        row.put("name", cv.get("name"));
        row.put("uphone", cv.get("phone"));
        row.put("day", day);
        // The weekday is always 星期一, whatever the date.
        row.put("week", "星期一");
        row.put("his", "10:00");
        row.put("ms_time", day + " 10:00:00");
        row.put("address", "天府大道1号");
        row.put("phone", company.get("phone"));
        row.put("cont", "");
        // Stat 0 means undecided; the tests show 1 for a hire and 2 for unsuitable.
        row.put("stat", 0);
        synchronized (backend.store) {
            backend.store.insert("interview", row);
        }
        return row;
    }

    /** The list of the pager's page at this index, once its first reply is shown. */
    private static RecyclerView list(FragmentActivity activity, int index) {
        // Waits until the fragment at this index exists, has a view, and its list has an adapter,
        // because pager pages are created and filled asynchronously.
        idleUntil(() -> activity.getSupportFragmentManager().getFragments().size() > index && page(activity, index) != null
                && ((RecyclerView) page(activity, index).findViewById(R.id.recycler)).getAdapter() != null);
        return page(activity, index).findViewById(R.id.recycler);
    }

    private static int size(RecyclerView list) {
        // Counts the adapter's data items, not the laid-out views, so rows off screen are
        // included.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View page(FragmentActivity activity, int index) {
        // The index follows the fragment manager's order, which these tests take to be the pager
        // order.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static View row(RecyclerView list, int position) {
        // A 1000×4000 layout binds view holders for the visible rows. A position outside that area
        // has no holder, so the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a result button of an interview row and confirms the dialog. */
    private static void decide(View row, int button, String question) {
        row.findViewById(button).performClick();
        // Checks that the confirmation dialog asks the expected question before confirming it.
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Lets the decision request answer before the caller reads the store or the row.
        idle(300);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls the list, shown at the screen's size, to the row and lets the backend answer. */
    private static void scroll(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Gives the page request started by the scroll time to answer.
        idle(100);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
