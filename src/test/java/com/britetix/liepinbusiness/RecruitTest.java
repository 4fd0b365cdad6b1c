package com.britetix.liepinbusiness;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.EmployCVActivity;
import com.britetix.liepinbusiness.activity.InterviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35, 36 and 38-40: received applications, referrers, interviews and hires. */
public class RecruitTest extends AppTest {

    private static final long DAY = 86400000L;

    @Test
    public void hireAppearsUnderTheHiresTabs() {
        Map<String, Object> me = certifiedCompany();
        Map<String, Object> referrer = newUser();
        Map<String, Object> plain = job(me, "前端开发", null);
        Map<String, Object> bounty = job(me, "销售经理", referrer);
        Map<String, Object> first = interview(me, plain, "张三", -DAY);
        Map<String, Object> second = interview(me, bounty, "李四", -DAY);

        InterviewActivity interviews = start(InterviewActivity.class, new Intent().putExtra("mr", 0).putExtra("isInerPointNum", 2));
        RecyclerView record = list(interviews, 0);
        assertEquals(2, size(record));
        decide(row(record, 1), R.id.tv_employ, "确定要将本次面试标记为录用吗？");
        decide(row(record, 0), R.id.tv_employ, "确定要将本次面试标记为录用吗？");
        assertEquals(1, first.get("stat"));
        assertEquals("已录用", text(row(record, 0), R.id.tv_result));
        assertEquals(View.GONE, row(record, 0).findViewById(R.id.ll_state).getVisibility());
        assertEquals("500", referrer.get("moneyMy"));

        EmployCVActivity hires = start(EmployCVActivity.class, new Intent());
        assertEquals(2, size(list(hires, 0)));
        assertEquals("李四", text(row(list(hires, 2), 0), R.id.tv_name));
        View hired = row(list(hires, 1), 0);
        assertEquals("张三", text(hired, R.id.tv_name));
        assertEquals("应聘职位：前端开发", text(hired, R.id.tv_job_name));
        hired.findViewById(R.id.tv_call).performClick();
        assertEquals("tel:" + first.get("uphone"), shadowOf(hires).getNextStartedActivity().getDataString());
        assertEquals(1, second.get("stat"));
    }

    @Test
    public void unsuitableIsStoredAndNotHired() {
        Map<String, Object> me = certifiedCompany();
        Map<String, Object> interview = interview(me, job(me, "测试工程师", null), "王五", -DAY);
        InterviewActivity interviews = start(InterviewActivity.class, new Intent());
        RecyclerView record = list(interviews, 0);
        decide(row(record, 0), R.id.tv_fail, "确定要将本次面试标记为不适合吗？");
        assertEquals(2, interview.get("stat"));
        assertEquals("不适合", text(row(record, 0), R.id.tv_result));

        EmployCVActivity hires = start(EmployCVActivity.class, new Intent());
        list(hires, 0);
        assertEquals(View.VISIBLE, page(hires, 0).findViewById(R.id.rl_empty).getVisibility());
    }

    /** A company whose certification is approved, logged in. */
    private static Map<String, Object> certifiedCompany() {
        Map<String, Object> user = newUser();
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("company", "成都示例科技有限公司");
        company.put("title", "示例科技");
        company.put("stat", "1");
        company.put("percentage", 100);
        synchronized (backend.store) {
            backend.store.insert("company", company);
        }
        company.put("company_id", company.get("id"));
        login(user);
        return user;
    }

    /** An open job of the company; with a referrer it is a bounty job paid on hire. */
    private static Map<String, Object> job(Map<String, Object> owner, String title, Map<String, Object> referrer) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", owner.get("id"));
        job.put("title", title);
        job.put("stat", 0);
        job.put("is_reward", referrer == null ? "0" : "1");
        job.put("reward", referrer == null ? "0" : "500");
        job.put("reward_type", "0");
        synchronized (backend.store) {
            backend.store.insert("job", job);
        }
        job.put("referrer", referrer);
        return job;
    }

    /** A job seeker's CV applying to the job (through the referrer of a bounty job). */
    private static Map<String, Object> apply(Map<String, Object> job, Map<String, Object> cv) {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("resume_id", cv.get("resume_id"));
        application.put("work_id", job.get("id"));
        application.put("user_id", cv.get("user_id"));
        @SuppressWarnings("unchecked")
        Map<String, Object> referrer = (Map<String, Object>) job.get("referrer");
        application.put("is_reward", referrer == null ? 0 : 1);
        application.put("tjid", referrer == null ? "" : referrer.get("id"));
        application.put("tjname", referrer == null ? "" : referrer.get("name"));
        application.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        application.put("is_see", 0);
        synchronized (backend.store) {
            backend.store.insert("application", application);
        }
        return application;
    }

    /** An interview of an applicant to the job, at 10:00 of the day that lies offset ms from now. */
    private static Map<String, Object> interview(Map<String, Object> company, Map<String, Object> job, String name, long offset) {
        Map<String, Object> cv = new LinkedHashMap<>();
        cv.put("resume_id", "r" + System.nanoTime());
        cv.put("user_id", "u" + System.nanoTime());
        cv.put("name", name);
        synchronized (backend.store) {
            backend.store.insert("cv", cv);
        }
        Map<String, Object> application = apply(job, cv);
        Date when = new Date(System.currentTimeMillis() + offset);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(when);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", company.get("id"));
        row.put("getid", application.get("user_id"));
        row.put("resume_id", application.get("resume_id"));
        row.put("work_id", job.get("id"));
        row.put("work", job.get("title"));
        row.put("name", name);
        row.put("uphone", "1380000" + Store.text(job.get("id")));
        row.put("day", day);
        row.put("week", "星期一");
        row.put("his", "10:00");
        row.put("ms_time", day + " 10:00:00");
        row.put("address", "天府大道1号");
        row.put("phone", company.get("phone"));
        row.put("cont", "");
        row.put("stat", 0);
        synchronized (backend.store) {
            backend.store.insert("interview", row);
        }
        return row;
    }

    /** The list of the pager's page at this index, once its first reply is shown. */
    private static RecyclerView list(FragmentActivity activity, int index) {
        final RecyclerView recycler = page(activity, index).findViewById(R.id.recycler);
        idleUntil(() -> recycler.getAdapter() != null);
        return recycler;
    }

    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View page(FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a result button of an interview row and confirms the dialog. */
    private static void decide(View row, int button, String question) {
        row.findViewById(button).performClick();
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle(300);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
