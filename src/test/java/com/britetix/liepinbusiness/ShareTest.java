package com.britetix.liepinbusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.AgentActivity;
import com.britetix.liepinbusiness.activity.MyQRCodeActivity;
import com.britetix.liepinbusiness.activity.MyShareActivity;
import com.britetix.liepinbusiness.common.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 54, 56, 57 and 58: invite QR card, share stats and invitees, promotion agent, area agent. */
public class ShareTest extends AppTest {

    @Test
    public void qrCardShowsInviteCodeAndCopiesSavesShares() {
        Map<String, Object> me = newUser();
        login(me);
        MyQRCodeActivity activity = start(MyQRCodeActivity.class, new Intent());
        ImageView qr = activity.findViewById(R.id.iv_qr_code);
        // Polls at most 40 times at 250 ms, about 10 seconds, for the QR image to arrive. The loop
        // ends as soon as a drawable is set, and the assertion below fails if none ever was.
        for (int i = 0; i < 40 && qr.getDrawable() == null; i++) {
            idle(250);
        }
        // The code shown on the card must equal the seeded user's own "invitation" value, which is
        // also what the copy button must put on the clipboard.
        String code = (String) me.get("invitation");
        assertEquals(code, text(activity, R.id.tv_invite_code));
        assertNotNull(qr.getDrawable());

        activity.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The permission is granted before save is tapped, so the tap goes down the writing path;
        // the file checked below lies under the external storage directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载成功"));
        // File.length is 0 both for a missing file and for an empty one, so this proves that bytes
        // were written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Picture/my_invite.png").length() > 0);

        activity.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT wraps the real ACTION_SEND. The image travels
        // as a content Uri under the app's file provider authority, not as a file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.britetix.liepinbusiness.fileprovider", image.getAuthority());
    }

    @Test
    public void shareCountsAndInviteesReflectRegistrations() {
        // The chain is me → invitee → a second invitee. Share count counts only direct
        // registrations (1). Team count counts both levels (1 + 1 = 2). Income is 10 for the one
        // direct registration, matching the "+10元" row below.
        Map<String, Object> me = newUser();
        Map<String, Object> invitee = invitee(me);
        invitee(invitee);
        login(me);
        Activity share = start(MyShareActivity.class, new Intent());
        assertEquals("1", text(share, R.id.tv_share_count));
        assertEquals("2", text(share, R.id.tv_team_count));
        assertEquals("10", text(share, R.id.tv_income));

        share.findViewById(R.id.rl_share_count).performClick();
        Activity list = next(share);
        // The first row is the direct invitee, and its count of 1 is that invitee's own invitee.
        View row = ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals(invitee.get("name"), text(row, R.id.tv_name));
        assertEquals("1", text(row, R.id.tv_count));

        share.findViewById(R.id.rl_income).performClick();
        Activity income = next(share);
        // findText needs an exact, whole-text match anywhere in the window, so the row text must
        // be built exactly as "邀请" + name + "注册".
        assertNotNull(findText(income.getWindow().getDecorView(), "邀请" + invitee.get("name") + "注册"));
        assertNotNull(findText(income.getWindow().getDecorView(), "+10元"));
    }

    @Test
    public void aLaterPageThatFailsIsAskedAgainFromTheFooter() {
        Map<String, Object> me = newUser();
        // Eleven invitees give each list a later page to load. rowsAfterFailedPages is given the
        // list and the endpoint behind it, and both lists must end up with all 11 rows.
        for (int i = 0; i < 11; i++) {
            invitee(me);
        }
        login(me);
        Activity share = start(MyShareActivity.class, new Intent());
        share.findViewById(R.id.rl_share_count).performClick();
        assertEquals(11, rowsAfterFailedPages(next(share).findViewById(R.id.recycler), "user/tjList"));
        share.findViewById(R.id.rl_income).performClick();
        assertEquals(11, rowsAfterFailedPages(next(share).findViewById(R.id.recycler), "user/shareMoneyyj"));
    }

    @Test
    public void promotionAgentNeedsEnoughInvitees() {
        Map<String, Object> me = newUser();
        invitee(me);
        login(me);
        // The flag is set before the share screen opens, so the team screen treats the user as not
        // yet an agent whatever the server holds.
        UserInfo.is_agent = 0;
        Activity share = start(MyShareActivity.class, new Intent());
        assertEquals("1", text(share, R.id.tv_share_count));
        share.findViewById(R.id.rl_team_count).performClick();
        Activity team = next(share);
        assertEquals("您当前分享人数为：1人", text(team, R.id.tv_current_count));
        assertEquals("本人分享注册人数达3人的用户，可申请成为推广代理。", text(team, R.id.tv_agent_count));

        // With 1 invitee the request is refused and the toast names the current count. Two more
        // invitees reach the threshold of 3, and the apply then succeeds. The server marks the
        // row, which Store.text reads as "1" whether it was stored as a number or a string, and a
        // third apply is refused.
        applyAgent(team);
        assertEquals("分享注册人数达3人才能申请代理，您当前分享1人", ShadowToast.getTextOfLatestToast());
        invitee(me);
        invitee(me);
        applyAgent(team);
        assertEquals("申请代理成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.text(me.get("is_agent")));
        applyAgent(team);
        assertEquals("您已经是推广代理了", ShadowToast.getTextOfLatestToast());

        // The server's is_agent does not reach the static flag in this test, so it is set by hand
        // before the team screen is reopened; there the apply button must be disabled.
        UserInfo.is_agent = 1;
        share.findViewById(R.id.rl_team_count).performClick();
        assertFalse(next(share).findViewById(R.id.iv_apply_agent).isEnabled());
    }

    @Test
    public void agentIncomeGoesToTheNearestAgentOnly() {
        // The chain is top → agent → agent's invitee, and both of the first two are agents.
        Map<String, Object> top = newUser();
        Map<String, Object> agent = invitee(top);
        top.put("is_agent", 1);
        agent.put("is_agent", 1);
        invitee(agent);
        login(top);
        // 10 for inviting the agent, 5 as agent for the agent's registration, none for the agent's invitee
        assertEquals("15", text(start(MyShareActivity.class, new Intent()), R.id.tv_income));
        // The agent also gets 15: 10 for inviting its own invitee, plus 5 as that invitee's
        // nearest agent. Top gets nothing for that registration.
        login(agent);
        assertEquals("15", text(start(MyShareActivity.class, new Intent()), R.id.tv_income));
    }

    @Test
    public void areaShowsItsAgentOrTakesAnApplication() {
        Map<String, Object> me = newUser();
        login(me);
        AgentActivity activity = start(AgentActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        // Province and city are tapped through the label's parent, the row that holds the text.
        // Districts are tapped on the label itself.
        tap((View) findText(root, "四川省").getParent());
        tap((View) findText(root, "成都市").getParent());

        // This district already has an agent, so its dialog shows the agent's name and phone. It
        // is closed before the next tap so the next getLatestDialog finds the new one.
        tap(findText(root, "锦江区"));
        Dialog agent = ShadowDialog.getLatestDialog();
        assertEquals("姓名：王经理", text(agent.findViewById(R.id.tv_name)));
        assertEquals("电话：13800000001", text(agent.findViewById(R.id.tv_phone)));
        agent.findViewById(R.id.iv_close).performClick();

        // This district has no agent, so its dialog offers an application. The stored row must
        // carry the area code the app sent.
        tap(findText(root, "青羊区"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply));
        assertEquals("申请成功，请等待审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> applies = backend.store.findAll("area_agent_apply", "user_id", me.get("id"));
        assertEquals(1, applies.size());
        assertEquals("510105", applies.get(0).get("code"));

        // A second application for the same area is refused.
        tap(findText(root, "青羊区"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply));
        assertEquals("您已申请过该地区的代理商，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The confirmation is looked up as the latest dialog, so it must be the one the apply tap just
     * opened.
     */
    private static void applyAgent(Activity team) {
        tap(team.findViewById(R.id.iv_apply_agent));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    /** A user registered with the inviter's invite code, as common/register stores it. */
    private static Map<String, Object> invitee(Map<String, Object> inviter) {
        // The invitee is linked by storing the inviter's invitation code as tjid, so the inviter
        // must already have one. The name includes the id, so each invitee is distinct and its row
        // and income texts can be predicted.
        Map<String, Object> user = newUser();
        user.put("tjid", inviter.get("invitation"));
        user.put("name", "分享公司" + user.get("id"));
        return user;
    }

    /**
     * After the click, the test idles for 50 ms so the work it posted, such as a request or a
     * dialog, runs before the next lookup.
     */
    private static void tap(View view) {
        view.performClick();
        idle(50);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /**
     * Throws if the id is not found (null) or if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose entire text equals
     * the argument, or null. Callers that take getParent of the result therefore fail when nothing
     * matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
