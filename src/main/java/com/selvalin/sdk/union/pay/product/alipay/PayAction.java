package com.selvalin.sdk.union.pay.product.alipay;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the pay server for an order: the callback gets 38 with the "order" field, or the server's
 * refusal; a network failure gives -1.
 */
public class PayAction {
    private static final String ORDER_URL = "https://union.sdk.example/pay/order";
    private static final PayAction instance = new PayAction();

    public static PayAction getInstance() {
        return instance;
    }

    public void requestOrder(Context context, int payType, HashMap<String, Object> params, ICallback callback) {
        RequestParams request = new RequestParams();
        request.put("pay_type", String.valueOf(payType));
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() != null) {
                request.put(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        AsyncHttpClientInstance.post(ORDER_URL, request, callback);
    }
}
