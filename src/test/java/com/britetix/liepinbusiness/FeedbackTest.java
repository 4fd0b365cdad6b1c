/*
 * Drives FeedbackActivity in its two modes, feedback and CV report, which the "from" extra
 * selects. It checks both what the screen answers and which rows the backend store gains. Each
 * test opens the screen through open, types and submits through submit, then reads the latest
 * toast and whether the activity is finishing. A blank entry must leave the store unchanged and
 * the screen open, while a valid one must add the expected row and close the screen.
 */
package com.britetix.liepinbusiness;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.FeedbackActivity;
import com.britetix.liepinbusiness.common.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 70 (feedback) and job 32 (report a CV): FeedbackActivity as the Me tab and CVDetailsActivity start it. */
public class FeedbackTest extends AppTest {

    /**
     * Incremented before each use, so every seeded CV id in one run differs: report-cv-1 first,
     * then report-cv-2.
     */
    private static int cvs;

    @Before
    public void loggedOut() {
        // Every test starts logged out; the feedback test logs in on its own, while the report
        // tests submit with no user at all.
        UserInfo.user_token = "";
        UserInfo.user_id = "";
    }

    private static FeedbackActivity open(String from, String resumeId) {
        Intent intent = new Intent().putExtra("from", from);
        // Only report mode carries a resume_id; feedback passes null and the extra is left out.
        if (resumeId != null) {
            intent.putExtra("resume_id", resumeId);
        }
        return start(FeedbackActivity.class, intent);
    }

    private static void submit(FeedbackActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        // Clearing toasts first means the wait loop below only ends on a toast caused by this
        // click, not one left from the previous submit.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_submit).performClick();
        // Polls at most 50 times, idling 100 ms each, so a reply that never shows a toast ends the
        // wait after about 5 s and the caller's assertion fails instead of hanging.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(100);
        }
    }

    @Test
    public void feedbackReachesTheBackendWithItsSender() {
        Map<String, Object> user = login(newUser());
        FeedbackActivity screen = open("意见反馈", null);
        assertEquals("意见反馈", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Counted before any submit so the blank attempt can be shown to add no row.
        int before = backend.store.table("feedback").size();

        // Three spaces count as empty: the toast asks for content, the row count is unchanged and
        // the screen stays open.
        submit(screen, "   ");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.store.table("feedback").size());
        assertFalse(screen.isFinishing());

        submit(screen, " 希望增加批量邀请面试 ");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> rows = backend.store.table("feedback");
        Map<String, Object> row = rows.get(rows.size() - 1);
        // The surrounding spaces are stripped before saving, so cont holds the trimmed text.
        assertEquals("希望增加批量邀请面试", row.get("cont"));
        assertEquals(user.get("id"), row.get("user_id"));
    }

    @Test
    public void reportOfACvReachesTheBackend() {
        Map<String, Object> cv = new HashMap<>();
        String resumeId = "report-cv-" + (++cvs);
        cv.put("resume_id", resumeId);
        // The report is only accepted for a CV that exists in the store; the last test shows an
        // unknown id is refused.
        backend.store.insert("cv", cv);
        FeedbackActivity screen = open("举报", resumeId);
        assertEquals("举报", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        submit(screen, "");
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.findAll("report", "resume_id", resumeId).isEmpty());

        submit(screen, "简历信息虚假");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("简历信息虚假", backend.store.find("report", "resume_id", resumeId).get("cont"));
    }

    @Test
    public void reportOfAnUnknownCvIsRefused() {
        // No CV is seeded under this id, so the submit must be refused and no report row written.
        FeedbackActivity screen = open("举报", "no-such-cv");
        submit(screen, "简历信息虚假");
        assertEquals("举报的简历不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(backend.store.findAll("report", "resume_id", "no-such-cv").isEmpty());
    }
}
