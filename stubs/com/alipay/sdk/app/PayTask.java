package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK pay call (billing is not available here). payV2 returns at once
 * with the "user cancelled" result (resultStatus 6001). Only a test may set {@link #answerPaidForTest}
 * to get resultStatus 9000 instead.
 */
public class PayTask {

    /** Test hook: when true, payV2 answers paid (9000). Never set by app code. */
    public static volatile boolean answerPaidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored here; Alipay's SDK pays orderInfo through its own pay
     * screen.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"stand_in\":\"paid\"}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "user cancelled");
        }
        return result;
    }
}
