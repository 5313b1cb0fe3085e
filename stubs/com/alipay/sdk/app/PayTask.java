// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here). It takes no money
// and always answers unpaid (6001, cancelled by the user). Only test code changes the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={stand-in, no payment made};result={" + orderInfo + "}";
    }
}
