/*
 * Splits a raw result map into its resultStatus and result entries; both fields stay null when the
 * map is null or lacks that key.
 */
package com.britetix.liepinbusiness.zhifubao;

import java.util.Map;

/**
 * Alipay pay result (PayTask.payV2): resultStatus "9000" = paid, result = the signed reply.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
