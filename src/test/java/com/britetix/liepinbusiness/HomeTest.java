package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.MyRewardActivity;
import com.britetix.liepinbusiness.fragment.MyRewardAllFragment;
import com.britetix.liepinbusiness.fragment.MyRewardEmployFragment;
import com.britetix.liepinbusiness.fragment.MyRewardInterviewFragment;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Jobs 26, 27, 41 and 42: Home and Reward tabs, CV search and my rewards. */
public class HomeTest extends AppTest {

    @Test
    public void myRewardsListTheBountyJobsIRecommendedToWithTheirCandidates() {
        Map<String, Object> me = login(newUser());
        Map<String, Object> job = job(newUser(), "悬赏销售经理", "510104", 800);
        Map<String, Object> plain = job(newUser(), "普通文员", "510104", 0);
        apply(job, cv("张三", "510104"), me);
        Map<String, Object> hired = cv("李四", "510104");
        apply(job, hired, me);
        apply(plain, cv("王五", "510104"), me);
        apply(job, cv("赵六", "510104"), newUser());
        Map<String, Object> interview = new LinkedHashMap<>();
        interview.put("user_id", job.get("user_id"));
        interview.put("work_id", job.get("id"));
        interview.put("resume_id", hired.get("resume_id"));
        interview.put("stat", 1);
        interview.put("create_time", now());
        backend.store.insert("interview", interview);

        FragmentActivity activity = start(MyRewardActivity.class, new Intent());
        idleUntil(() -> list(activity, MyRewardAllFragment.class).getChildCount() > 0);
        RecyclerView all = list(activity, MyRewardAllFragment.class);
        assertEquals(1, all.getAdapter().getItemCount() - 1);
        View row = all.getChildAt(0);
        assertEquals("悬赏销售经理", text(row, R.id.tv_job_name));
        assertEquals("悬赏金额800元", text(row, R.id.tv_reward_money));
        assertEquals("（已投递2人）", text(row, R.id.tv_count));

        row.findViewById(R.id.ll_item).performClick();
        Activity details = next(activity);
        View li = (View) findText(details.getWindow().getDecorView(), "李四").getParent().getParent().getParent();
        assertEquals(View.VISIBLE, li.findViewById(R.id.iv_employ_state).getVisibility());
        View zhang = (View) findText(details.getWindow().getDecorView(), "张三").getParent().getParent().getParent();
        assertEquals(View.GONE, zhang.findViewById(R.id.iv_employ_state).getVisibility());

        RecyclerView employed = list(activity, MyRewardEmployFragment.class);
        assertEquals(1, employed.getChildCount());
        assertEquals("李四", text(employed.getChildAt(0), R.id.tv_name));
        assertEquals("(入职30天即返)", text(employed.getChildAt(0), R.id.tv_reward_type));
        assertEquals(View.VISIBLE, fragment(activity, MyRewardInterviewFragment.class).getView()
                .findViewById(R.id.rl_empty).getVisibility());
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView().findViewById(R.id.recycler);
    }

    /** An open job of the owner's company, with a bounty when reward > 0. */
    private static Map<String, Object> job(Map<String, Object> owner, String title, String codes, int reward) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", owner.get("id"));
        job.put("title", title);
        job.put("company", "测试科技有限公司");
        job.put("codes", codes);
        job.put("education_id", "3");
        job.put("education", "本科");
        job.put("min", 8000);
        job.put("max", 12000);
        job.put("ismy", 0);
        job.put("is_salary", "0");
        job.put("is_reward", reward > 0 ? "1" : "0");
        job.put("reward", String.valueOf(reward));
        job.put("reward_type", "30");
        job.put("stat", 0);
        job.put("create_time", now());
        job.put("update_time", now());
        return backend.store.insert("job", job);
    }

    private static int cvs = 0;

    /** A job seeker's CV in the given district. */
    private static Map<String, Object> cv(String name, String code) {
        Map<String, Object> cv = new LinkedHashMap<>();
        cv.put("resume_id", "H" + (++cvs) + "_" + System.nanoTime());
        cv.put("user_id", "S" + cv.get("resume_id"));
        cv.put("name", name);
        cv.put("phone", "1380000" + String.format("%04d", cvs));
        cv.put("sex", 1);
        cv.put("headimg", "");
        cv.put("position", "销售");
        cv.put("education", "本科");
        cv.put("education_id", "3");
        cv.put("experience_id", "2");
        cv.put("gzjy", 2);
        cv.put("cont", "");
        cv.put("min", 5000);
        cv.put("max", 8000);
        cv.put("ismy", 0);
        cv.put("is_salary", "0");
        cv.put("isjz", "0");
        cv.put("code", code);
        cv.put("update_time", now());
        return backend.store.insert("cv", cv);
    }

    /** The CV applied to the job through the recommender's share link. */
    private static void apply(Map<String, Object> job, Map<String, Object> cv, Map<String, Object> recommender) {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("work_id", job.get("id"));
        application.put("resume_id", cv.get("resume_id"));
        application.put("user_id", cv.get("user_id"));
        application.put("tjid", recommender.get("id"));
        application.put("create_time", now());
        backend.store.insert("application", application);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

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
