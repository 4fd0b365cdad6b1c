/*
 * Tests withdrawing from the cash balance. A withdrawal within the balance lowers it on the
 * backend and on screen, and shows up in both record lists. Amounts below the minimum or above the
 * backend's balance are refused by the backend. Screens are driven through AppTest's helpers, and
 * toasts and texts are read with MdcTest's helpers.
 */
package com.britetix.liepinbusiness;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.britetix.liepinbusiness.activity.CashDetailsActivity;
import com.britetix.liepinbusiness.activity.CashManagerActivity;
import com.britetix.liepinbusiness.activity.CashOutRecordActivity;
import com.britetix.liepinbusiness.common.UserInfo;

import org.junit.Test;

import java.util.Map;

import static com.britetix.liepinbusiness.MdcTest.clickForToast;
import static com.britetix.liepinbusiness.MdcTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 53: cash balance and withdrawal (CashManagerActivity) and its records. */
public class CashTest extends AppTest {

    /**
     * Fills in the amount, account and name, taps submit, and returns the toast text that
     * clickForToast yields.
     */
    private static String withdraw(Activity screen, String money) {
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        ((EditText) screen.findViewById(R.id.et_account)).setText("pay@example.com");
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        return clickForToast(screen.findViewById(R.id.tv_submit));
    }

    private static View firstRow(Activity screen) {
        // Lays the list out at a fixed 1080×1920 so that its first row exists as a child view to
        // read.
        RecyclerView list = screen.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void withdrawWithinTheBalanceAndSeeItInTheRecords() {
        Map<String, Object> user = MdcTest.owner("100");
        CashManagerActivity screen = start(CashManagerActivity.class, new Intent());
        assertEquals("100元", text(screen.findViewById(android.R.id.content), R.id.tv_money));

        // 150 exceeds the starting balance of 100 and is refused. 60 passes, leaving 100 − 60 = 40
        // on the backend row and on screen.
        assertEquals("余额不足", withdraw(screen, "150"));
        assertEquals("提现申请已提交", withdraw(screen, "60"));
        assertEquals("40", user.get("moneyMy"));
        assertEquals("40元", text(screen.findViewById(android.R.id.content), R.id.tv_money));

        screen.findViewById(R.id.tv_out_record).performClick();
        Activity records = next(screen);
        assertTrue(records instanceof CashOutRecordActivity);
        // The new request leads both lists as a 60 debit, and the records show it as pending
        // review.
        assertEquals("-60元", text(firstRow(records), R.id.tv_money));
        assertEquals("审核中", text(firstRow(records), R.id.tv_state));

        screen.findViewById(R.id.tv_details).performClick();
        Activity details = next(screen);
        assertTrue(details instanceof CashDetailsActivity);
        assertEquals("提现", text(firstRow(details), R.id.tv_msg));
        assertEquals("-60元", text(firstRow(details), R.id.tv_money));
    }

    @Test
    public void theServerRefusesWhatTheBalanceOrMinimumDoNotAllow() {
        Map<String, Object> user = MdcTest.owner("100");
        CashManagerActivity screen = start(CashManagerActivity.class, new Intent());
        // 5 is under the minimum of 10.
        assertEquals("最低提现10元", withdraw(screen, "5"));

        // Only the backend row drops to 20, while the app still holds 100. A 30 request therefore
        // passes the app's view of the balance and is refused by the backend, leaving both amounts
        // unchanged and no record.
        user.put("moneyMy", "20");
        assertEquals("提现金额超出余额", withdraw(screen, "30"));
        assertEquals("20", user.get("moneyMy"));
        assertEquals("100", UserInfo.moneyMy);
        assertEquals(View.VISIBLE, start(CashOutRecordActivity.class, new Intent()).findViewById(R.id.rl_empty).getVisibility());
    }
}
