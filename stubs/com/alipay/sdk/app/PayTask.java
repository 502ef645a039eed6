// Stand-in for the Alipay SDK's PayTask (not served): no payment is ever made; it answers
// "6001" (cancelled by the user) unless a test sets the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by a test only: the resultStatus the next payV2 call answers. */
    public static String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        // The status resets after each call, so a value a test sets answers only one payV2 call.
        nextResultStatus = "6001";
        return result;
    }
}
