/*
 * Tests post and CV quotas: exchanging MDC coins for post quota, buying coins and packages, paying
 * with cash or Alipay, and paging the quota and package records. Helpers seed a logged-in user
 * with a balance and the cash password "654321", optionally with a certified company, plus coin
 * rows that may be listed for sale. The backend updates the very maps the helpers returned, so
 * tests assert on user.get and coin.get after each flow, alongside toasts, screens and row counts.
 * row lays a list out before reading a position, while rowCount reads the adapter's data, which
 * includes rows off screen.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.britetix.liepinbusiness.activity.JurisdictionalDetailActivity;
import com.britetix.liepinbusiness.activity.JurisdictionalExchangeActivity;
import com.britetix.liepinbusiness.activity.MyJurisdictionalActivity;
import com.britetix.liepinbusiness.activity.PackageActivity;
import com.britetix.liepinbusiness.activity.PackageRecordActivity;
import com.britetix.liepinbusiness.activity.PayActivity;
import com.britetix.liepinbusiness.common.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 43–48: quotas, exchanging coins for them, buying MDC and packages, paying. */
public class QuotaTest extends AppTest {

    /**
     * Static and never reset, so coin codes stay unique across every test in the run even though
     * the store is shared. The first code is "QT00001".
     */
    private static int coins;

    /** A logged-in user with a certified company (or none), cash and the cash password "654321". */
    private static Map<String, Object> user(boolean certified, String moneyMy) {
        Map<String, Object> user = newUser();
        user.put("moneyMy", moneyMy);
        user.put("paypass", "654321");
        // stat "1" marks the company as certified, which the exchange flow requires.
        if (certified) {
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("user_id", user.get("id"));
            company.put("company", "权益测试有限公司");
            company.put("stat", "1");
            company.put("percentage", 100);
            backend.store.insert("company", company);
        }
        return login(user);
    }

    /**
     * isys 1 makes a coin that can be exchanged, while isys 0 is the original coin that the
     * exchange screen refuses. listed sets sell to "1", which offers the coin in the buy list.
     */
    private static Map<String, Object> coin(Map<String, Object> owner, int isys, boolean listed) {
        Map<String, Object> coin = new LinkedHashMap<>();
        coin.put("code", "QT" + String.format("%05d", ++coins));
        coin.put("user_id", owner.get("id"));
        coin.put("isys", isys);
        coin.put("create_time", "1700000000");
        coin.put("sell", listed ? "1" : "0");
        backend.store.insert("mdc", coin);
        return coin;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, laid out. */
    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rowCount(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Counts the adapter's loaded data, including rows off screen. It returns 0 while no
        // adapter is set yet.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Confirms the cash payment in the password popup. */
    private static void payCash(Activity pay, String password) {
        click(pay, R.id.rl_cash);
        click(pay, R.id.btn_pay);
        type(pay, R.id.et_password, password);
        click(pay, R.id.ll_confirm);
        idle(200);
    }

    @Test
    public void exchangeACoinForJobPostQuota() {
        Map<String, Object> user = user(true, "0");
        // With two posts held and 5 gained per coin, a successful exchange must bring the count to
        // 2 + 5 = 7.
        user.put("workNum", 2);
        Map<String, Object> gold = coin(user, 1, false);
        coin(user, 0, false);
        MyJurisdictionalActivity mine = start(MyJurisdictionalActivity.class, new Intent());
        assertEquals("2次", text(mine, R.id.tv_post_count));
        assertEquals("每枚MDC可兑换职位发布次数：5次", text(mine, R.id.tv_post_rule));

        click(mine, R.id.tv_exchange_post);
        Activity exchange = next(mine);
        assertEquals("2", text(exchange, R.id.tv_count));
        assertEquals(2, rowCount(exchange));
        click(exchange, R.id.btn_operate);
        assertEquals("请选择要兑换的MDC币", ShadowToast.getTextOfLatestToast());
        // Row 1 is the isys 0 coin, inserted second, so selecting it shows the original-coin
        // toast.
        row(exchange, 1).findViewById(R.id.ll_item).performClick();
        assertEquals("该MDC是原始币，无法进行兑换", ShadowToast.getTextOfLatestToast());

        row(exchange, 0).findViewById(R.id.ll_item).performClick();
        click(exchange, R.id.btn_operate);
        // Confirming the dialog moves the coin out of the account, which leaves its user_id empty.
        // The count of coins left becomes "1", the original coin, and the open quota screen
        // refreshes to "7次".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle(200);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(exchange.isFinishing());
        assertEquals(7, user.get("workNum"));
        assertEquals("", gold.get("user_id"));
        assertEquals("1", user.get("mdc"));
        assertEquals("7次", text(mine, R.id.tv_post_count));
    }

    @Test
    public void exchangeNeedsACertifiedCompany() {
        Map<String, Object> user = user(false, "0");
        Map<String, Object> gold = coin(user, 1, false);
        Intent intent = new Intent().putExtra("from", "view");
        Activity exchange = start(JurisdictionalExchangeActivity.class, intent);
        row(exchange, 0).findViewById(R.id.ll_item).performClick();
        click(exchange, R.id.btn_operate);
        assertEquals("您还未进行公司认证，请前往认证", ShadowToast.getTextOfLatestToast());
        // Without a certified company the exchange is refused, and the coin keeps its owner.
        assertEquals(user.get("id"), gold.get("user_id"));
    }

    @Test
    public void exchangeListGetsOverFailedRequests() {
        Map<String, Object> user = user(true, "0");
        for (int i = 0; i < 12; i++) {
            coin(user, 1, false);
        }
        Intent intent = new Intent().putExtra("from", "post");
        // While "money/moneyList" fails, starting the screen must not leave the loading dialog
        // showing.
        whileFailing("money/moneyList", null, () -> start(JurisdictionalExchangeActivity.class, intent));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Activity exchange = start(JurisdictionalExchangeActivity.class, intent);
        SmartRefreshLayout refresh = exchange.findViewById(R.id.refreshLayout);
        refreshEndsOnErrorCode(refresh, "money/moneyList");
        // All 12 coins must be loaded even though pages fail along the way.
        assertEquals(12, rowsAfterFailedPages(exchange.findViewById(R.id.recycler), "money/moneyList"));
    }

    @Test
    public void quotaRecordsOfOneKind() {
        Map<String, Object> user = user(true, "0");
        // Two post records (type "0") and one package record (type "1"). Opening the records from
        // the post screen must list only the two posts.
        for (String[] log : new String[][]{{"0", "-1", "发布职位"}, {"1", "10", "购买套餐"}, {"0", "5", "1枚MDC兑换职位发布权限"}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("type", log[0]);
            row.put("num", Integer.parseInt(log[1]));
            row.put("message", log[2]);
            row.put("create_time", "1700000000");
            backend.store.insert("quota_log", row);
        }
        Activity exchange = start(JurisdictionalExchangeActivity.class, new Intent().putExtra("from", "post"));
        click(exchange, R.id.ll_more);
        Activity records = next(exchange);
        assertEquals(2, rowCount(records));
        assertEquals("1枚MDC兑换职位发布权限", text(row(records, 0), R.id.tv_msg));
        // Positive amounts get a "+" prefix, and negative ones keep their own sign.
        assertEquals("+5", text(row(records, 0), R.id.tv_num));
        assertEquals("-1", text(row(records, 1), R.id.tv_num));
    }

    @Test
    public void quotaRecordsPageOnAfterFailedPages() {
        Map<String, Object> user = user(true, "0");
        for (int i = 0; i < 12; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("type", "0");
            row.put("num", -1);
            row.put("message", "发布职位");
            row.put("create_time", "1700000000");
            backend.store.insert("quota_log", row);
        }
        Activity records = start(JurisdictionalDetailActivity.class, new Intent().putExtra("type", "post"));
        assertEquals(12, rowsAfterFailedPages(records.findViewById(R.id.recycler), "user/logList"));
    }

    @Test
    public void buyMdcWithCash() {
        // The store is shared, so coins listed by earlier tests are unlisted first. That leaves
        // exactly this seller's three coins in the buy list.
        for (Map<String, Object> listed : backend.store.findAll("mdc", "sell", "1")) {
            listed.put("sell", "0");
        }
        Map<String, Object> seller = user(false, "0");
        coin(seller, 1, true);
        coin(seller, 1, true);
        coin(seller, 1, true);
        Map<String, Object> buyer = user(true, "100");
        Activity exchange = start(JurisdictionalExchangeActivity.class, new Intent().putExtra("from", "post"));
        click(exchange, R.id.tv_go_buy);
        Activity buy = next(exchange);
        assertEquals(3, rowCount(buy));
        // 101 is over the limit of 100 coins per purchase, so a toast shows and no pay screen
        // opens.
        type(buy, R.id.et_search, "101");
        click(buy, R.id.tv_buy);
        assertEquals("一次购买的数量不能超过100枚", ShadowToast.getTextOfLatestToast());

        // Two coins at 10 each cost 20. The buyer goes from 100 to 80 and gets 2 coins, while the
        // seller goes from 0 to 20 and keeps 1 of its 3.
        type(buy, R.id.et_search, "2");
        click(buy, R.id.tv_buy);
        Activity pay = next(buy);
        assertEquals("2枚", text(pay, R.id.tv_count));
        assertEquals("20元", text(pay, R.id.tv_money));
        payCash(pay, "654321");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals("80", buyer.get("moneyMy"));
        assertEquals("2", buyer.get("mdc"));
        assertEquals(2, backend.store.findAll("mdc", "user_id", buyer.get("id")).size());
        assertEquals("20", seller.get("moneyMy"));
        assertEquals("1", seller.get("mdc"));
    }

    @Test
    public void thePayScreenDoesNotLogTheCashPassword() {
        user(true, "100");
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("count", "1").putExtra("money", "10"));
        payCash(pay, "654321");
        // The password must not appear in any log message the payment produced.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("654321"));
        }
    }

    @Test
    public void buyMdcWithAlipayIsUnpaid() {
        Map<String, Object> seller = user(false, "0");
        coin(seller, 1, true);
        Map<String, Object> buyer = user(true, "0");
        Intent intent = new Intent().putExtra("count", "1").putExtra("money", "10");
        PayActivity pay = start(PayActivity.class, intent);
        click(pay, R.id.btn_pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Without the test flag the Alipay task reports failure. The order row stays with paid "0"
        // and no coins move.
        click(pay, R.id.rl_zhifubao);
        click(pay, R.id.btn_pay);
        idle(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals("0", buyer.get("mdc"));
        assertEquals("0", backend.store.find("order", "user_id", buyer.get("id")).get("paid"));
    }

    @Test
    public void alipaySayingPaidIsNotEnoughWithoutTheServerConfirmation() {
        Map<String, Object> seller = user(false, "0");
        coin(seller, 1, true);
        Map<String, Object> buyer = user(true, "0");
        // The flag makes PayTask answer paid, but the server still holds the order as unpaid. The
        // screen must therefore stay open with the "unpaid" toast, and the finally block resets
        // the static flag for later tests.
        PayTask.answerPaidForTest = true;
        try {
            PayActivity pay = start(PayActivity.class, new Intent().putExtra("count", "1").putExtra("money", "10"));
            click(pay, R.id.rl_zhifubao);
            click(pay, R.id.btn_pay);
            idle(300);
            assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
            assertFalse(pay.isFinishing());
            assertEquals("0", buyer.get("mdc"));
        } finally {
            PayTask.answerPaidForTest = false;
        }
    }

    @Test
    public void buyAPackageWithCashThenSeeItAndItsRecord() {
        Map<String, Object> user = user(true, "500");
        PackageActivity packages = start(PackageActivity.class, new Intent());
        click(packages, R.id.tv_buy);
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        // The first package costs 300. Paying cash from 500 leaves 200 and grants 10 posts and 50
        // CV views, and the package screen itself finishes.
        row(packages, 0).findViewById(R.id.ll_item).performClick();
        idle(50);
        assertEquals("总计:300元", text(packages, R.id.tv_price));
        click(packages, R.id.tv_buy);
        Activity pay = next(packages);
        assertEquals("基础套餐1份", text(pay, R.id.tv_count));
        payCash(pay, "654321");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(packages.isFinishing());
        assertEquals("200", user.get("moneyMy"));
        assertEquals(10, user.get("workNum"));
        assertEquals(50, user.get("resumeNum"));

        MyJurisdictionalActivity mine = start(MyJurisdictionalActivity.class, new Intent());
        click(mine, R.id.tv_my_package);
        Activity myPackage = next(mine);
        assertEquals("基础套餐", text(row(myPackage, 0), R.id.tv_package_name));
        assertEquals("职位发布权限：10次", text(row(myPackage, 1), R.id.tv_user_post_count));
        click(myPackage, R.id.ll_more);
        Activity records = next(myPackage);
        assertEquals(1, rowCount(records));
        assertEquals("简历沟通权限：50份", text(row(records, 0), R.id.tv_view_count));
    }

    @Test
    public void packageRecordsPageOnAfterFailedPages() {
        Map<String, Object> user = user(true, "0");
        for (int i = 0; i < 12; i++) {
            Map<String, Object> bought = new LinkedHashMap<>();
            bought.put("user_id", user.get("id"));
            bought.put("name", "基础套餐");
            bought.put("money", 300);
            bought.put("workNum", 10);
            bought.put("resumeNum", 50);
            bought.put("create_time", "1600000000");
            bought.put("end_time", "1700000000");
            backend.store.insert("my_series", bought);
        }
        Activity records = start(PackageRecordActivity.class, new Intent());
        assertEquals(12, rowsAfterFailedPages(records.findViewById(R.id.recycler), "money/overSeries"));
    }

    @Test
    public void cashPaymentNeedsTheCashPasswordAndEnoughBalance() {
        Map<String, Object> user = user(true, "500");
        Intent intent = new Intent().putExtra("count", "高级套餐").putExtra("money", "800")
                .putExtra("from", "package").putExtra("packageId", "2");
        PayActivity pay = start(PayActivity.class, intent);
        click(pay, R.id.rl_cash);
        click(pay, R.id.btn_pay);
        // 800 is more than the 500 balance, so the insufficient-balance toast shows before any
        // password popup.
        assertEquals("您的现金余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());

        user.put("moneyMy", "1000");
        // The balance is raised both in the backend row and in UserInfo.moneyMy, because the
        // screen checks the cached balance before sending anything.
        UserInfo.moneyMy = "1000";
        payCash(pay, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // Without a stored paypass, the confirm shows the "not set" toast. Neither failure changes
        // the balance or the quota, and no order row is created.
        user.remove("paypass");
        payCash(pay, "");
        assertEquals("您还未设置支付密码", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("1000", user.get("moneyMy"));
        assertEquals(0, user.get("workNum"));
        assertNull(backend.store.find("order", "user_id", user.get("id")));
    }
}
