/*
 * Drives the company side of the app through Robolectric, checking the screen and the rows kept by
 * the test backend's store. The tests cover viewing a CV, unlocking a candidate's phone,
 * collecting, reporting, downloading an attachment, liking a candidate's moments, managing the
 * company's own moments, inviting to an interview and chatting. Each test logs a company in
 * through company(...), opens screens with extras, presses views, and then waits with idle or
 * idleUntil so the replies can land. The remaining CV contacts are read back from the user map, so
 * a test can see how many contacts an action used.
 */
package com.britetix.liepinbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.CVDetailsActivity;
import com.britetix.liepinbusiness.activity.CollectCVActivity;
import com.britetix.liepinbusiness.activity.CVZoomActivity;
import com.britetix.liepinbusiness.activity.EditInfoActivity;
import com.britetix.liepinbusiness.activity.FeedbackActivity;
import com.britetix.liepinbusiness.activity.InviteInterviewActivity;
import com.britetix.liepinbusiness.activity.MainActivity;
import com.britetix.liepinbusiness.activity.MyJurisdictionalActivity;
import com.britetix.liepinbusiness.activity.PostZoomActivity;
import com.britetix.liepinbusiness.chat.ui.ChatActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28–30, 32–34, 37 and 59 (a CV and what a company does with it), and jobs 17–18 (own moments). */
public class CvTest extends AppTest {

    /**
     * Runs before every test so that no login or chat conversation carries over from an earlier
     * test; getConversation checks would otherwise find old messages.
     */
    @Before
    public void loggedOut() {
        UserInfo.user_token = "";
        UserInfo.user_id = "";
        UserInfo.stat = "";
        EMClient.getInstance().chatManager().clearForTest();
    }

    /** A logged-in company, certified unless told otherwise, with this many CV contacts. */
    private static Map<String, Object> company(boolean certified, int resumeNum) {
        // The returned map is read again later through resumeNum and through store lookups by its
        // id, so the assertions follow whatever the backend writes back to this user.
        Map<String, Object> user = newUser();
        user.put("resumeNum", resumeNum);
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("user_id", user.get("id"));
        company.put("title", "测试公司");
        // The certified flag is kept as the string "1" or "0". An uncertified company is refused
        // before any dialog is shown.
        company.put("stat", certified ? "1" : "0");
        // The company row is tied to the user only by user_id. It is inserted before login so that
        // the login sees the company.
        backend.store.insert("company", company);
        return login(user);
    }

    private static CVDetailsActivity cv(String resumeId) {
        // Only resume_id is passed, with no "from" extra, so the screen opens in its plain viewing
        // mode.
        return start(CVDetailsActivity.class, new Intent().putExtra("resume_id", resumeId));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE, which the tests compare against those
        // constants.
        return activity.findViewById(id).getVisibility();
    }

    /** Presses a button of the dialog shown last. */
    private static void confirm(int id) {
        // If no dialog has been shown, this is null and the click fails with a
        // NullPointerException. Callers must first press the view that opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Gives the request started by the button time to be answered before the test asserts.
        idle(50);
    }

    private static int resumeNum(Map<String, Object> user) {
        // The count goes through Store.text before parsing because the stored value may be an
        // Integer, as company() puts it, or text.
        return Integer.parseInt(Store.text(user.get("resumeNum")));
    }

    private static View row(Activity activity, int list, int position, int id) {
        RecyclerView recycler = activity.findViewById(list);
        // Under Robolectric the RecyclerView has no child rows until it is measured and laid out.
        // The 1000x4000 bounds are large enough for the first rows to be created.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 4000);
        // Laying out the rows may ask for the next page; its answer comes before the test acts, or it
        // could arrive after a reload that the test's tap starts and be taken for the first page.
        idle(50);
        // getChildAt takes a child index and not an adapter position. The two agree only while the
        // list is scrolled to the top.
        return recycler.getChildAt(position).findViewById(id);
    }

    @Test
    public void viewCv() {
        // Resume 101 comes from the backend's fixture data, and several tests below depend on its
        // values.
        CVDetailsActivity screen = cv("101");
        assertEquals("张伟", text(screen, R.id.tv_name));
        assertEquals("Java开发工程师", text(screen, R.id.tv_profession_name));
        assertEquals("29岁", text(screen, R.id.tv_age));
        assertEquals("5年", text(screen, R.id.tv_work_time));
        assertEquals("成都市锦江区", text(screen, R.id.tv_city));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_job_experience)).getAdapter().getItemCount());
        assertEquals(4, ((android.view.ViewGroup) screen.findViewById(R.id.lw_skill)).getChildCount());
        // With no login, the phone stays locked: the unlock button is visible and the number is
        // empty.
        assertEquals(View.VISIBLE, shown(screen, R.id.tv_phone_state));
        assertEquals("", text(screen, R.id.tv_phone));
        assertEquals("立即沟通", text(screen, R.id.tv_community));

        // With no resume_id extra, the screen shows an error toast and finishes itself.
        Activity none = start(CVDetailsActivity.class, new Intent());
        assertEquals("未获取到相应的简历ID", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void getThePhoneUsesOneContactOnce() {
        // The company starts with two contacts, so unlocking one leaves one (2 → 1).
        Map<String, Object> user = company(true, 2);
        CVDetailsActivity screen = cv("101");
        click(screen, R.id.tv_phone_state);
        // Unlocking asks for confirmation first. The contact is used only after tv_ok is pressed.
        confirm(R.id.tv_ok);
        // The number arrives asynchronously, so the test waits until the call row appears.
        idleUntil(() -> shown(screen, R.id.ll_call) == View.VISIBLE);
        assertEquals("13800009001", text(screen, R.id.tv_phone));
        assertEquals(View.GONE, shown(screen, R.id.tv_phone_state));
        assertEquals(1, resumeNum(user));
        click(screen, R.id.ll_call);
        // Tapping the call row starts an activity whose data is a tel: URI built from the revealed
        // number.
        assertEquals("tel:13800009001", shadowOf(screen).getNextStartedActivity().getData().toString());

        // a second look at the same CV shows the phone without using another contact
        CVDetailsActivity again = cv("101");
        assertEquals("13800009001", text(again, R.id.tv_phone));
        // Reopening shows the label for an already contacted candidate, and the count stays at 1.
        assertEquals("继续沟通", text(again, R.id.tv_community));
        assertEquals(1, resumeNum(user));
    }

    @Test
    public void getThePhoneNeedsCertificationAndAContactLeft() {
        // This company is not certified, so the refusal toast appears right after the tap and no
        // confirmation dialog is pressed.
        company(false, 1);
        CVDetailsActivity screen = cv("102");
        click(screen, R.id.tv_phone_state);
        assertEquals("您还未进行公司认证，请前往认证", ShadowToast.getTextOfLatestToast());

        // A second, certified company with zero contacts logs in. Here the refusal comes only
        // after the confirmation.
        Map<String, Object> user = company(true, 0);
        screen = cv("102");
        click(screen, R.id.tv_phone_state);
        confirm(R.id.tv_ok);
        assertEquals("您的沟通简历权限次数不足，请前往兑换", ShadowToast.getTextOfLatestToast());
        // When contacts run out, the app sends the user to MyJurisdictionalActivity.
        assertEquals(MyJurisdictionalActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, shown(screen, R.id.tv_phone_state));
        // A refused unlock leaves the phone locked and records no chat_contact row for this
        // company.
        assertTrue(backend.store.findAll("chat_contact", "user_id", user.get("id")).isEmpty());
    }

    @Test
    public void collectAndUncollect() {
        Map<String, Object> user = company(true, 0);
        CVDetailsActivity screen = cv("102");
        // The star toggles. The first tap collects and the second tap uncollects.
        click(screen, R.id.ll_star);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collect row is stored with type "1" for a CV.
        assertEquals("1", Store.text(backend.store.find("collect", "user_id", user.get("id")).get("type")));
        CollectCVActivity list = start(CollectCVActivity.class, new Intent());
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter()).getData().size());

        screen = cv("102");
        // The reopened screen shows the collected icon, which is checked through the resource the
        // shadow drawable was created from.
        assertEquals(R.drawable.icon_collected, shadowOf(((ImageView) screen.findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());
        click(screen, R.id.ll_star);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Uncollecting deletes the collect row, so the collected list falls back to its empty
        // view.
        assertNull(backend.store.find("collect", "user_id", user.get("id")));
        list = start(CollectCVActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void reportOpensFeedbackWithTheCv() {
        company(true, 0);
        CVDetailsActivity screen = cv("103");
        click(screen, R.id.ll_report);
        // next returns the activity that the CV screen started, here the feedback form.
        Activity report = next(screen);
        assertTrue(report instanceof FeedbackActivity);
        type(report, R.id.et_content, "联系方式是假的");
        click(report, R.id.tv_submit);
        // The form finishes only after the submit request is answered.
        idleUntil(() -> report.isFinishing());
        // The report row is keyed by resume_id, and the typed text is stored under "cont".
        assertEquals("联系方式是假的", backend.store.find("report", "resume_id", "103").get("cont"));
    }

    @Test
    public void downloadTheAttachment() throws IOException {
        company(true, 0);
        // The storage permission is granted up front so the download goes ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CVDetailsActivity screen = cv("102");
        click(screen, R.id.rl_download_cv_file);
        // Resume 102 has no attachment, so a toast appears at once and no dialog opens.
        assertEquals("该用户还未上传简历附件，请尝试其他方式吧", ShadowToast.getTextOfLatestToast());

        screen = cv("101");
        click(screen, R.id.rl_download_cv_file);
        confirm(R.id.tv_ok);
        // The file is saved in the public Downloads folder and named after the candidate, with a
        // .pdf suffix.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "张伟.pdf");
        // The download runs asynchronously. The test waits for the toast prefix and then checks
        // the full text, which includes the saved path.
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("下载完成"));
        assertEquals("下载完成，已保存到" + file.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals("张伟的简历附件：Java开发工程师，五年经验。",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void candidateMomentsCanBeLiked() {
        Map<String, Object> user = company(true, 0);
        CVDetailsActivity screen = cv("101");
        click(screen, R.id.rl_zoom);
        Activity zoom = next(screen);
        assertTrue(zoom instanceof CVZoomActivity);
        // Opened from a candidate's CV, the moments screen uses the title for someone else's
        // moments and shows that candidate's signature.
        assertEquals("TA的动态", text(zoom, R.id.tv_title));
        assertEquals("代码改变世界", text(zoom, R.id.tv_remark));
        assertEquals(2, ((BaseQuickAdapter) ((RecyclerView) zoom.findViewById(R.id.recycler)).getAdapter()).getData().size());
        assertEquals("新学了Kotlin协程，准备在项目里用起来。",
                ((TextView) row(zoom, R.id.recycler, 0, R.id.tv_content)).getText().toString());
        // The delete button stays hidden on moments that belong to someone else.
        assertEquals(View.GONE, row(zoom, R.id.recycler, 0, R.id.tv_delete).getVisibility());

        // The baseline like count is read from the store for trend 2, which the test takes to be
        // the first row. For example, with 3 likes the label goes to "已赞 4" and then back to "赞
        // 3".
        int likes = backend.store.findAll("trend_zan", "trend_id", "2").size();
        row(zoom, R.id.recycler, 0, R.id.tv_zan).performClick();
        // Each check calls row() again, because the row may have been rebound after the like
        // request came back.
        idle(50);
        assertEquals("已赞 " + (likes + 1), ((TextView) row(zoom, R.id.recycler, 0, R.id.tv_zan)).getText().toString());
        row(zoom, R.id.recycler, 0, R.id.tv_zan).performClick();
        idle(50);
        assertEquals("赞 " + likes, ((TextView) row(zoom, R.id.recycler, 0, R.id.tv_zan)).getText().toString());
        // The second tap removes the like, so no like row is left for this company.
        assertTrue(backend.store.findAll("trend_zan", "user_id", user.get("id")).isEmpty());
    }

    /** Jobs 17 and 18, from the Me tab's 我的动态 row. */
    @Test
    public void ownMomentsPostSignatureBackgroundAndDelete() throws IOException {
        Map<String, Object> user = company(true, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This test reaches the company's own moments through the Me tab instead of starting the
        // screen directly.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.tv_tab_me);
        click(main, R.id.rl_my_zoom);
        Activity zoom = next(main);
        assertEquals("我的动态", text(zoom, R.id.tv_title));
        // A new company has no moments yet, so the empty view is shown.
        assertEquals(View.VISIBLE, shown(zoom, R.id.rl_empty));

        click(zoom, R.id.tv_more);
        Activity post = next(zoom);
        assertTrue(post instanceof PostZoomActivity);
        click(post, R.id.ll_more);
        // Posting with no text is refused with a toast.
        assertEquals("发布的动态不能为空", ShadowToast.getTextOfLatestToast());
        type(post, R.id.et_input_content, "公司年会圆满结束");
        ((View) row(post, R.id.rv_images, 0, R.id.iv_img).getParent()).performClick();
        // The test captures the picker intent so it can reply with a chosen result.
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        List<LocalMedia> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("moment", ".png");
            // The last byte differs for each file, so the two images have different content.
            Files.write(file.toPath(), new byte[]{1, 2, (byte) i});
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // Both the path and the compressed path are set, so either one the app reads points to
            // the file.
            media.setCompressPath(file.getPath());
            images.add(media);
        }
        // The result is fed back as if the user had picked two images.
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(images));
        click(post, R.id.ll_more);
        idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After publishing, the moments list shows the new post at the top with both images.
        assertEquals("公司年会圆满结束", ((TextView) row(zoom, R.id.recycler, 0, R.id.tv_content)).getText().toString());
        assertEquals(2, ((ViewGroup) row(zoom, R.id.recycler, 0, R.id.ll_images)).getChildCount());
        // The stored thumbs are joined by commas, so two images split into two parts.
        assertEquals(2, Store.text(backend.store.find("trend", "user_id", user.get("id")).get("thumbs")).split(",").length);

        click(zoom, R.id.tv_remark);
        Activity edit = next(zoom);
        assertTrue(edit instanceof EditInfoActivity);
        type(edit, R.id.et_work_desc, "专注招聘十年");
        click(edit, R.id.tv_more);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving the signature updates the remark on the moments screen without reopening it.
        assertEquals("专注招聘十年", text(zoom, R.id.tv_remark));

        File image = File.createTempFile("zoom_bg", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        click(zoom, R.id.iv_bg);
        Intent pick = shadowOf(zoom).getNextStartedActivityForResult().intent;
        // Tapping the background opens the gallery action, and the test answers with a single
        // image.
        assertEquals(PictureSelector.ACTION_GALLERY, pick.getAction());
        shadowOf(zoom).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        idleUntil(() -> "背景已更换".equals(ShadowToast.getTextOfLatestToast()));
        String bg = Store.text(backend.store.find("trend_user", "user_id", user.get("id")).get("bg"));
        // The stored background name keeps the .png extension of the picked file.
        assertTrue(bg.endsWith(".png"));

        row(zoom, R.id.recycler, 0, R.id.tv_delete).performClick();
        // Deleting asks for confirmation. After it, the list is empty again and no trend row is
        // left.
        confirm(R.id.tv_ok);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(zoom, R.id.rl_empty));
        assertTrue(backend.store.findAll("trend", "user_id", user.get("id")).isEmpty());
    }

    @Test
    public void inviteToAnInterview() {
        Map<String, Object> user = company(true, 0);
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("user_id", user.get("id"));
        job.put("title", "Java高级工程师");
        // With stat 0, the job counts as open for the interview invitation.
        job.put("stat", 0);
        backend.store.insert("job", job);
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("resume_id", "101");
        // insert has already assigned the job's id, and the application links resume 101 to that
        // job through work_id.
        application.put("work_id", job.get("id"));
        backend.store.insert("application", application);

        // Opening from "receiveCv" with the application id as tagId and the job's work_id is what
        // shows the interview button.
        CVDetailsActivity screen = start(CVDetailsActivity.class, new Intent().putExtra("resume_id", "101")
                .putExtra("from", "receiveCv").putExtra("tagId", (String) application.get("id"))
                .putExtra("work_id", (String) job.get("id")));
        // Opening the CV marks the application as seen. The backend updates the inserted map
        // itself, so the test checks that map directly.
        assertEquals(1, application.get("is_see"));
        assertEquals(View.VISIBLE, shown(screen, R.id.tv_interview));
        click(screen, R.id.tv_interview);
        InviteInterviewActivity invite = (InviteInterviewActivity) next(screen);
        assertEquals("邀请张伟参加面试", text(invite, R.id.tv_name));
        assertEquals("Java高级工程师", text(invite, R.id.tv_job_name));
        // The job is fixed by work_id, so its name cannot be changed on the invite form.
        assertFalse(invite.findViewById(R.id.tv_job_name).isEnabled());
        // The contact phone defaults to the logged-in user's phone.
        assertEquals(user.get("phone"), text(invite, R.id.tv_phone));

        click(invite, R.id.tv_invite);
        // Inviting before a time is picked is refused.
        assertEquals("请选择面试时间", ShadowToast.getTextOfLatestToast());
        // The picker is read from the activity's private pvTime field so the test can set and
        // confirm a date.
        TimePickerView picker = ReflectionHelpers.getField(invite, "pvTime");
        click(invite, R.id.tv_time);
        picker.returnData();
        // Confirming the picker's initial selection is refused as a time that is not in the
        // future.
        assertEquals("不能选择当前之前的时间", ShadowToast.getTextOfLatestToast());
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, 2);
        picker.setDate(time);
        picker.returnData();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one indexes the weekday
        // characters. For example, Wednesday is 4, which gives index 3, "三".
        String week = "星期" + "日一二三四五六".charAt(time.get(Calendar.DAY_OF_WEEK) - 1);
        assertTrue(text(invite, R.id.tv_time).endsWith(" " + week));

        click(invite, R.id.tv_address);
        Activity edit = next(invite);
        type(edit, R.id.et_input, "天府大道100号");
        click(edit, R.id.tv_more);
        // The address is typed on a separate screen and comes back into the invite form.
        assertEquals("天府大道100号", text(invite, R.id.tv_address));
        click(invite, R.id.tv_invite);
        assertEquals("面试邀请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());

        Map<String, Object> interview = backend.store.find("interview", "user_id", user.get("id"));
        // getid holds the candidate's id for resume 101, which follows the 9001 / 9003 / 9004
        // pattern used in the chat tests.
        assertEquals("9001", interview.get("getid"));
        assertEquals("张伟", interview.get("name"));
        assertEquals("Java高级工程师", interview.get("work"));
        assertEquals("天府大道100号", interview.get("address"));
        // The day is stored as yyyy-MM-dd, and the weekday is stored separately in the week field.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(time.getTime()), interview.get("day"));
        assertEquals(week, interview.get("week"));
        assertEquals(0, interview.get("stat"));
    }

    @Test
    public void inviteWithAnUntitledJobAfterReopeningTheTimePicker() {
        Map<String, Object> user = company(true, 0);
        // The untitled job is inserted first, so the job list has an entry with a null title ahead
        // of the titled one.
        for (String title : new String[]{null, "Java高级工程师"}) {
            Map<String, Object> job = new LinkedHashMap<>();
            job.put("user_id", user.get("id"));
            job.put("title", title);
            job.put("stat", 0);
            backend.store.insert("job", job);
        }
        // No tagId or work_id is passed, so the job has to be picked on the invite form.
        CVDetailsActivity screen = start(CVDetailsActivity.class, new Intent().putExtra("resume_id", "101").putExtra("from", "receiveCv"));
        click(screen, R.id.tv_interview);
        InviteInterviewActivity invite = (InviteInterviewActivity) next(screen);
        click(invite, R.id.tv_job_name);
        ArrayList<View> jobs = new ArrayList<>();
        // The titled job is found by its text in the picker dialog, and the first match is
        // pressed.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(jobs, "Java高级工程师", View.FIND_VIEWS_WITH_TEXT);
        jobs.get(0).performClick();

        TimePickerView picker = ReflectionHelpers.getField(invite, "pvTime");
        click(invite, R.id.tv_time);
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, 2);
        picker.setDate(time);
        picker.returnData();
        // Reopening the picker and then cancelling must keep the time chosen before, as the stored
        // week below confirms.
        click(invite, R.id.tv_time);
        // The cancel button is found by its "cancel" tag inside the picker's dialog layout.
        picker.getDialogContainerLayout().findViewWithTag("cancel").performClick();
        click(invite, R.id.tv_address);
        Activity edit = next(invite);
        type(edit, R.id.et_input, "天府大道100号");
        click(edit, R.id.tv_more);
        click(invite, R.id.tv_invite);
        assertEquals("面试邀请成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> interview = backend.store.find("interview", "user_id", user.get("id"));
        assertEquals("Java高级工程师", interview.get("work"));
        assertEquals("星期" + "日一二三四五六".charAt(time.get(Calendar.DAY_OF_WEEK) - 1), interview.get("week"));
    }

    @Test
    public void chatUsesOneContactOnTheFirstMessage() {
        // One contact is left, so the first message uses it and leaves none.
        Map<String, Object> user = company(true, 1);
        CVDetailsActivity screen = cv("104");
        click(screen, R.id.tv_community);
        // The chat button also asks for confirmation before opening the chat.
        confirm(R.id.tv_ok);
        Activity chat = next(screen);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("赵敏", text(chat, R.id.tv_title));
        View root = chat.findViewById(R.id.container);
        ((TextView) root.findViewWithTag(EaseChatFragment.TAG_INPUT)).setText("你好，方便聊聊吗？");
        root.findViewWithTag(EaseChatFragment.TAG_SEND).performClick();
        // Sending is asynchronous. The conversation with the candidate's id exists only once the
        // message has gone out.
        idleUntil(() -> EMClient.getInstance().chatManager().getConversation("9004") != null);
        ListView list = root.findViewWithTag(EaseChatFragment.TAG_LIST);
        // The list adapter's items are strings, with the sender shown as "我: ".
        assertEquals("我: 你好，方便聊聊吗？", list.getAdapter().getItem(0));
        // The first message used the contact: the count went from 1 to 0 and a chat_contact row
        // was recorded.
        assertEquals(0, resumeNum(user));
        assertNotNull(backend.store.find("chat_contact", "user_id", user.get("id")));
        // The CV screen updates on its own to the already contacted label and shows the revealed
        // phone.
        idleUntil(() -> "继续沟通".equals(text(screen, R.id.tv_community)));
        assertEquals("13800009004", text(screen, R.id.tv_phone));

        // once contacted, the chat opens at once and more messages are free
        click(screen, R.id.tv_community);
        Activity again = next(screen);
        View root2 = again.findViewById(R.id.container);
        ((TextView) root2.findViewWithTag(EaseChatFragment.TAG_INPUT)).setText("明天下午有空吗？");
        root2.findViewWithTag(EaseChatFragment.TAG_SEND).performClick();
        idle(50);
        // Both messages are in one conversation, and the count stays at 0, so the second message
        // cost nothing.
        assertEquals(2, EMClient.getInstance().chatManager().getConversation("9004").getAllMessages().size());
        assertEquals(0, resumeNum(user));
    }

    @Test
    public void chatRefusedWithoutContactsLeftCloses() {
        Map<String, Object> user = company(true, 0);
        // The chat is opened directly with the resume, the candidate's id and name, without going
        // through the CV screen.
        Activity chat = start(ChatActivity.class, new Intent().putExtra("resume_id", "103")
                .putExtra("userId", "9003").putExtra("toName", "王强"));
        View root = chat.findViewById(R.id.container);
        ((TextView) root.findViewWithTag(EaseChatFragment.TAG_INPUT)).setText("你好");
        root.findViewWithTag(EaseChatFragment.TAG_SEND).performClick();
        // With no contacts left, the first send is refused and the chat closes.
        idleUntil(() -> chat.isFinishing());
        assertEquals("您的沟通简历权限次数不足，请前往兑换", ShadowToast.getTextOfLatestToast());
        // No conversation or chat_contact row is left behind by the refused message.
        assertNull(EMClient.getInstance().chatManager().getConversation("9003"));
        assertNull(backend.store.find("chat_contact", "user_id", user.get("id")));
    }
}
