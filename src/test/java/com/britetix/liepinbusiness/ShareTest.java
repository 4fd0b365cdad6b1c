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
import java.util.HashMap;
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

    private static int serial;

    @Test
    public void qrCardShowsInviteCodeAndCopiesSavesShares() {
        Map<String, Object> me = user(null);
        login(me);
        MyQRCodeActivity activity = start(MyQRCodeActivity.class, new Intent());
        ImageView qr = activity.findViewById(R.id.iv_qr_code);
        for (int i = 0; i < 40 && qr.getDrawable() == null; i++) {
            idle(250);
        }
        String code = (String) me.get("invitation");
        assertEquals(code, text(activity, R.id.tv_invite_code));
        assertNotNull(qr.getDrawable());

        activity.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载成功"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Picture/my_invite.png").length() > 0);

        activity.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.britetix.liepinbusiness.fileprovider", image.getAuthority());
    }

    @Test
    public void shareCountsAndInviteesReflectRegistrations() {
        Map<String, Object> me = user(null);
        Map<String, Object> invitee = user(me);
        user(invitee);
        login(me);
        Activity share = start(MyShareActivity.class, new Intent());
        awaitText(share.findViewById(R.id.tv_share_count), "1");
        assertEquals("2", text(share, R.id.tv_team_count));
        assertEquals("10", text(share, R.id.tv_income));

        share.findViewById(R.id.rl_share_count).performClick();
        Activity list = next(share);
        awaitFind(list.getWindow().getDecorView(), (String) invitee.get("name"));
        View row = ((RecyclerView) list.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals(invitee.get("name"), text(row, R.id.tv_name));
        assertEquals("1", text(row, R.id.tv_count));

        share.findViewById(R.id.rl_income).performClick();
        Activity income = next(share);
        awaitFind(income.getWindow().getDecorView(), "邀请" + invitee.get("name") + "注册");
        assertNotNull(findText(income.getWindow().getDecorView(), "+10元"));
    }

    @Test
    public void promotionAgentNeedsEnoughInvitees() {
        Map<String, Object> me = user(null);
        user(me);
        login(me);
        Activity share = start(MyShareActivity.class, new Intent());
        awaitText(share.findViewById(R.id.tv_share_count), "1");
        share.findViewById(R.id.rl_team_count).performClick();
        Activity team = next(share);
        assertEquals("您当前分享人数为：1人", text(team, R.id.tv_current_count));
        awaitText(team.findViewById(R.id.tv_agent_count), "本人分享注册人数达3人的用户，可申请成为推广代理。");

        applyAgent(team);
        awaitToast("分享注册人数达3人才能申请代理，您当前分享1人");
        user(me);
        user(me);
        applyAgent(team);
        awaitToast("申请代理成功");
        assertEquals("1", Store.text(me.get("is_agent")));
        applyAgent(team);
        awaitToast("您已经是推广代理了");

        UserInfo.is_agent = 1;
        share.findViewById(R.id.rl_team_count).performClick();
        assertFalse(next(share).findViewById(R.id.iv_apply_agent).isEnabled());
    }

    @Test
    public void agentIncomeGoesToTheNearestAgentOnly() {
        Map<String, Object> top = user(null);
        Map<String, Object> agent = user(top);
        top.put("is_agent", 1);
        agent.put("is_agent", 1);
        user(agent);
        login(top);
        // 10 for inviting the agent, 5 as agent for the agent's registration, none for the agent's invitee
        awaitText(start(MyShareActivity.class, new Intent()).findViewById(R.id.tv_income), "15");
        login(agent);
        awaitText(start(MyShareActivity.class, new Intent()).findViewById(R.id.tv_income), "15");
    }

    @Test
    public void areaShowsItsAgentOrTakesAnApplication() {
        Map<String, Object> me = user(null);
        login(me);
        AgentActivity activity = start(AgentActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        tap((View) awaitFind(root, "四川省").getParent());
        tap((View) findText(root, "成都市").getParent());

        tap(findText(root, "锦江区"));
        Dialog agent = awaitDialog(R.id.tv_name);
        assertEquals("姓名：王经理", text(agent.findViewById(R.id.tv_name)));
        assertEquals("电话：13800000001", text(agent.findViewById(R.id.tv_phone)));
        agent.findViewById(R.id.iv_close).performClick();

        tap(findText(root, "青羊区"));
        tap(awaitDialog(R.id.tv_apply).findViewById(R.id.tv_apply));
        awaitToast("申请成功，请等待审核");
        List<Map<String, Object>> applies = backend.store.findAll("area_agent_apply", "user_id", me.get("id"));
        assertEquals(1, applies.size());
        assertEquals("510105", applies.get(0).get("code"));

        tap(findText(root, "青羊区"));
        tap(awaitDialog(R.id.tv_apply).findViewById(R.id.tv_apply));
        awaitToast("您已申请过该地区的代理商，请等待审核");
    }

    private static void applyAgent(Activity team) {
        tap(team.findViewById(R.id.iv_apply_agent));
        tap(awaitDialog(R.id.tv_ok).findViewById(R.id.tv_ok));
    }

    /** A user registered with the invite code of the given one (or with none), stored as common/register would. */
    private static Map<String, Object> user(Map<String, Object> inviter) {
        serial++;
        String phone = String.format("137%08d", (System.nanoTime() / 1000 + serial) % 100000000);
        Map<String, Object> user = new HashMap<>();
        user.put("username", phone);
        user.put("phone", phone);
        user.put("name", "分享公司" + phone.substring(7));
        user.put("user_token", "share-" + phone);
        user.put("status", 1);
        user.put("is_agent", 0);
        user.put("invitation", "S" + Long.toString(Long.parseLong(phone), 36).toUpperCase());
        user.put("tjid", inviter == null ? "" : inviter.get("invitation"));
        user.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        synchronized (backend.store) {
            return backend.store.insert("user", user);
        }
    }

    private static void login(Map<String, Object> user) {
        UserInfo.user_id = (String) user.get("id");
        UserInfo.user_token = (String) user.get("user_token");
        UserInfo.is_agent = 0;
        UserInfo.headimg = null;
    }

    /** Waits (up to 10 s) for the backend's reply to show the text, then checks it. */
    private static void awaitText(View view, String expected) {
        for (int i = 0; i < 100 && !expected.equals(text(view)); i++) {
            idle(100);
        }
        assertEquals(expected, text(view));
    }

    private static void awaitToast(String expected) {
        for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle(100);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Waits (up to 10 s) for a dialog holding the view to show. */
    private static Dialog awaitDialog(int id) {
        for (int i = 0; i < 100; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
            idle(100);
        }
        throw new AssertionError("no dialog");
    }

    private static void tap(View view) {
        view.performClick();
        idle(300);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits (up to 10 s) for a view showing the text. */
    private static TextView awaitFind(View root, String text) {
        for (int i = 0; i < 100 && findText(root, text) == null; i++) {
            idle(100);
        }
        assertNotNull(text, findText(root, text));
        return findText(root, text);
    }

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
