// Stand-in for the Alipay SDK (not served; HOST: payment). No payment service is reached, so every
// payment ends unpaid: resultStatus "6001" (cancelled). Only a test may set another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String CANCELLED = "6001";
    private static volatile String testResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking pay call (run it off the main thread); the map carries "resultStatus". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored; the real SDK runs the payment for orderInfo.
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        result.put("resultStatus", status != null ? status : CANCELLED);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** For tests only: the status payV2 answers with from now on; null restores "6001". */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
