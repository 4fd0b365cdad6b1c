/*
 * Drives the wallet screens through Robolectric against the shared backend store. Each test seeds
 * users and coin rows, starts an activity, clicks views, and then checks both what the screen
 * shows and how the store rows changed. Coin codes come from one static counter, so they stay
 * distinct for every owner created while the class is loaded. The rows, row, text and tabList
 * helpers lay a list out before they search it by view id. clickForToast and transfer reset the
 * toast before each click, so the text they read back comes from that click.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britetix.liepinbusiness.activity.MDCActivity;
import com.britetix.liepinbusiness.activity.MDCDetailsActivity;
import com.britetix.liepinbusiness.activity.MDCIncomeRecordActivity;
import com.britetix.liepinbusiness.activity.MDCRecordActivity;
import com.britetix.liepinbusiness.activity.MDCSellingActivity;
import com.britetix.liepinbusiness.activity.MyQRCodeActivity;
import com.britetix.liepinbusiness.adapter.MDCRecordPageAdapter;
import com.britetix.liepinbusiness.common.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49–52: the MDC wallet (MDCActivity), its listings, ledger and transfers. */
public class MdcTest extends AppTest {

    /**
     * Only ever incremented, and formatted to five digits in owner, so the third coin seeded gets
     * the code MT00003. Past 99999 the code simply grows longer.
     */
    private static int coins;

    /** A registered user with this cash and the given coins (isys values), logged in on the app. */
    static Map<String, Object> owner(String moneyMy, int... isys) {
        // The user is passed to login only after its name, cash, coin count and coin rows are in
        // place. The map login returns is what callers keep.
        Map<String, Object> user = newUser();
        user.put("name", "钱包" + user.get("id"));
        user.put("moneyMy", moneyMy);
        // Kept equal to the number of coin rows inserted below. For example, owner("0", 1, 0)
        // stores mdc "2" and two rows with isys 1 and 0.
        user.put("mdc", String.valueOf(isys.length));
        for (int value : isys) {
            Map<String, Object> coin = new HashMap<>();
            coin.put("code", "MT" + String.format("%05d", ++coins));
            coin.put("user_id", user.get("id"));
            coin.put("isys", value);
            coin.put("create_time", "1700000000");
            // Every seeded coin starts unlisted. The sale test expects this to flip to "1" after
            // listing and back to "0" after cancelling.
            coin.put("sell", "0");
            coin.put("msg", "注册赠送");
            backend.store.insert("mdc", coin);
        }
        return login(user);
    }

    static List<Map<String, Object>> coinsOf(Map<String, Object> user) {
        return backend.store.findAll("mdc", "user_id", user.get("id"));
    }

    /** Clicks and waits for the toast that the reply leads to. */
    static String clickForToast(View view) {
        // Clears any toast left by an earlier action, so the wait below cannot end before this
        // click's reply arrives.
        ShadowToast.reset();
        view.performClick();
        // Blocks until any toast exists. The returned text is whichever toast was shown last.
        idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's rows, laid out. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView has no child views until it is measured and laid out. The fixed 1080 by
        // 4000 box sets how many rows get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that contain a tv_mdc_id view are counted as rows. Any item without
            // that view is skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_mdc_id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no bound row shows the code. The sale test uses this to assert that a
     * listed coin has left the wallet.
     */
    private static View row(RecyclerView list, String code) {
        for (View row : rows(list)) {
            if (code.equals(text(row, R.id.tv_mdc_id))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The pager's current page is switched and then idled for 500 ms before getItem(tab).getView()
     * is read, so that tab's view exists. In these tests tab 0 holds the listings and tab 1 the
     * finished trades.
     */
    private static RecyclerView tabList(MDCRecordActivity record, int tab) {
        ViewPager pager = record.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        idle(500);
        return ((MDCRecordPageAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler);
    }

    private static String code(Map<String, Object> coin) {
        return Store.text(coin.get("code"));
    }

    /** In the wallet: transfer mode, pick the coin, enter the phone, confirm the receiver. */
    private static String transfer(MDCActivity wallet, String code, String phone) {
        // Transfer mode must be entered first. Outside it, a row click opens the details screen
        // instead of selecting the coin.
        wallet.findViewById(R.id.tv_transfer).performClick();
        row((RecyclerView) wallet.findViewById(R.id.recycler), code).findViewById(R.id.ll_item).performClick();
        ((EditText) wallet.findViewById(R.id.et_phone)).setText(phone);
        // Keeping the dialog from before confirm lets the method tell whether confirm opened a new
        // one. If it did not, or that dialog is not showing, the confirm toast is the result, as
        // with an unknown phone. Otherwise the dialog's OK button yields the final toast.
        Dialog before = ShadowDialog.getLatestDialog();
        String toast = clickForToast(wallet.findViewById(R.id.tv_confirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm == before || !confirm.isShowing()) {
            return toast;
        }
        return clickForToast(confirm.findViewById(R.id.tv_ok));
    }

    @Test
    public void listACoinForSaleThenCancelIt() {
        // The second coin, with isys 0, is the one listed for sale.
        Map<String, Object> user = owner("0", 1, 0);
        String listed = code(coinsOf(user).get(1));
        MDCActivity wallet = start(MDCActivity.class, new Intent());
        RecyclerView list = wallet.findViewById(R.id.recycler);
        assertEquals(2, rows(list).size());
        assertEquals("拥有2M币", text(rows(list).get(0), R.id.tv_mdc_count));

        wallet.findViewById(R.id.tv_sell).performClick();
        // Confirming before any coin is picked must only toast and change nothing.
        assertEquals("请选择MDC", clickForToast(wallet.findViewById(R.id.tv_confirm)));
        row(list, listed).findViewById(R.id.ll_item).performClick();
        assertEquals("挂卖成功", clickForToast(wallet.findViewById(R.id.tv_confirm)));
        assertEquals("1", coinsOf(user).get(1).get("sell"));
        // The idle lets the refreshed list drop the listed coin before row() looks for it.
        idle(300);
        assertNull(row(list, listed));

        wallet.findViewById(R.id.tv_record).performClick();
        MDCRecordActivity record = (MDCRecordActivity) next(wallet);
        RecyclerView selling = tabList(record, 0);
        View row = row(selling, listed);
        assertEquals(1, rows(selling).size());
        assertEquals("撤销成功", clickForToast(row.findViewById(R.id.btn_cancel)));
        // Cancelling removes the row from the listings tab and sets sell back in the store.
        assertEquals(0, rows(selling).size());
        assertEquals("0", coinsOf(user).get(1).get("sell"));

        // The standalone listings screen shows its empty view, because the only listing was just
        // cancelled.
        wallet.findViewById(R.id.tv_selling).performClick();
        Activity standalone = next(wallet);
        assertEquals(View.VISIBLE, standalone.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void listingsPageOnAfterFailedPages() {
        int[] gold = new int[12];
        Arrays.fill(gold, 1);
        // Twelve coins with isys 1 are all marked as listed. Both listing screens are then
        // expected to end with all 12 rows after the failed page loads.
        for (Map<String, Object> coin : coinsOf(owner("0", gold))) {
            coin.put("sell", "1");
        }
        Activity standalone = start(MDCSellingActivity.class, new Intent());
        assertEquals(12, rowsAfterFailedPages(standalone.findViewById(R.id.recycler), "money/sellMoneyLog"));

        MDCRecordActivity record = start(MDCRecordActivity.class, new Intent());
        RecyclerView selling = tabList(record, 0);
        assertEquals(12, rowsAfterFailedPages(selling, "money/sellMoneyLog"));
        // The cast needs the recycler's direct parent to be the SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) selling.getParent();
        refreshEndsOnErrorCode(refresh, "money/sellMoneyLog");
    }

    @Test
    public void transferAGoldCoinToAnotherUserButNotAnOriginalOne() {
        Map<String, Object> receiver = owner("0");
        // Coin 0 (isys 0) is the original coin that transfer refuses, and coin 1 (isys 1) is the
        // transferable one. Since owner calls login last for this user, the wallet opens as the
        // sender.
        Map<String, Object> user = owner("0", 0, 1);
        String original = code(coinsOf(user).get(0));
        String gold = code(coinsOf(user).get(1));
        MDCActivity wallet = start(MDCActivity.class, new Intent());
        RecyclerView list = wallet.findViewById(R.id.recycler);

        row(list, gold).findViewById(R.id.ll_item).performClick();
        // peek leaves the intent queued, so next(wallet) can still open the details activity it
        // names.
        Intent details = shadowOf(wallet).peekNextStartedActivity();
        assertEquals(MDCDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("编号：" + gold, text(next(wallet).findViewById(android.R.id.content), R.id.tv_mdc_id));

        wallet.findViewById(R.id.tv_transfer).performClick();
        assertEquals("该MDC为原始币，无法进行转让", clickForToast(row(list, original).findViewById(R.id.ll_item)));
        // Cancel leaves transfer mode, because every transfer() call starts by entering it again.
        wallet.findViewById(R.id.tv_cancel).performClick();
        // The two failing attempts come first, so the coin is still held for the third, successful
        // one.
        assertEquals("该用户不存在", transfer(wallet, gold, "13600000000"));
        assertEquals("不能转让给自己", transfer(wallet, gold, (String) user.get("phone")));
        assertEquals("转让成功", transfer(wallet, gold, (String) receiver.get("phone")));

        assertEquals(1, coinsOf(user).size());
        assertEquals(gold, code(coinsOf(receiver).get(0)));
        // After the transfer, the sender's count drops from "2" to "1", the receiver's rises from
        // "0" to "1", and UserInfo.mdc follows the sender.
        assertEquals("1", user.get("mdc"));
        assertEquals("1", receiver.get("mdc"));
        assertEquals("1", UserInfo.mdc);
        idle(300);
        assertEquals(1, rows(list).size());

        wallet.findViewById(R.id.tv_record).performClick();
        // Tab 1 of the record screen lists the transferred coin as a finished trade.
        RecyclerView over = tabList((MDCRecordActivity) next(wallet), 1);
        assertEquals(gold, text(rows(over).get(0), R.id.tv_mdc_id));
    }

    @Test
    public void finishedTradesPageOnAfterFailedPages() {
        Map<String, Object> user = owner("0", 1);
        // Twelve finished rows of type 4 all point at the user's only coin.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> done = new HashMap<>();
            done.put("user_id", user.get("id"));
            done.put("mdc_id", coinsOf(user).get(0).get("id"));
            done.put("type", 4);
            done.put("create_time", "1700000000");
            backend.store.insert("mdc_finish", done);
        }
        RecyclerView over = tabList(start(MDCRecordActivity.class, new Intent()), 1);
        assertEquals(12, rowsAfterFailedPages(over, "money/finishList"));
    }

    @Test
    public void ledgerShowsTheMovementsOfBothSides() {
        // The receiver is created first, so the sender is the one logged in when the wallet
        // starts.
        Map<String, Object> receiver = owner("0");
        Map<String, Object> user = owner("0", 1);
        String gold = code(coinsOf(user).get(0));
        MDCActivity wallet = start(MDCActivity.class, new Intent());
        assertEquals("转让成功", transfer(wallet, gold, (String) receiver.get("phone")));

        wallet.findViewById(R.id.tv_income).performClick();
        Activity ledger = next(wallet);
        assertTrue(ledger instanceof MDCIncomeRecordActivity);
        List<View> rows = rows((RecyclerView) ledger.findViewById(R.id.recycler));
        assertEquals(1, rows.size());
        assertEquals(gold, text(rows.get(0), R.id.tv_mdc_id));
        // The sender's ledger row names the receiver.
        assertEquals("转让给" + receiver.get("name"), text(rows.get(0), R.id.tv_detail));

        // Logging in as the receiver shows the same movement from the other side, naming the
        // sender.
        login(receiver);
        rows = rows((RecyclerView) start(MDCIncomeRecordActivity.class, new Intent()).findViewById(R.id.recycler));
        assertEquals(user.get("name") + "转入", text(rows.get(0), R.id.tv_detail));
    }

    @Test
    public void ledgerPagesOnAfterFailedPages() {
        Map<String, Object> user = owner("0");
        // Twelve ledger rows are seeded with codes ML0 to ML11 and nothing else on the account.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> log = new HashMap<>();
            log.put("user_id", user.get("id"));
            log.put("code", "ML" + i);
            log.put("sz", 0);
            log.put("msg", "注册赠送");
            log.put("create_time", "1700000000");
            backend.store.insert("mdc_log", log);
        }
        Activity ledger = start(MDCIncomeRecordActivity.class, new Intent());
        assertEquals(12, rowsAfterFailedPages(ledger.findViewById(R.id.recycler), "money/moneyLogLIst"));
    }

    @Test
    public void theShareCardOfGetMdcOpensTheInviteQrCode() {
        owner("0");
        MDCActivity wallet = start(MDCActivity.class, new Intent());
        wallet.findViewById(R.id.tv_get_mdc).performClick();
        Activity get = next(wallet);
        assertEquals("获取MDC", text(get.findViewById(android.R.id.content), R.id.tv_title));
        RecyclerView cards = get.findViewById(R.id.recycler);
        // A one-screen 1080 by 1920 layout is expected to bind a single card. Clicking that card's
        // image starts MyQRCodeActivity, and getNextStartedActivity takes that intent off the
        // queue.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).findViewById(R.id.iv_get_mdc).performClick();
        assertEquals(MyQRCodeActivity.class.getName(),
                shadowOf(get).getNextStartedActivity().getComponent().getClassName());
    }
}
