package com.selvalin.sdk.union.pay;

import android.app.Activity;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.iapi.IPay;
import com.selvalin.sdk.union.pay.product.TenPay;
import com.selvalin.sdk.union.pay.product.WanyinPay;
import com.selvalin.sdk.union.pay.product.YeePay;
import com.selvalin.sdk.union.pay.product.alipay.AliPay;

import java.util.HashMap;

/**
 * Picks the pay product by the "pay_type" param: 1 AliPay (also when absent), 2 TenPay,
 * 3 WanyinPay, 4 YeePay. Any other type gets IPay's own answer.
 */
public class PayManager {
    private static PayManager instance;
    private final HashMap<Integer, IPay> products = new HashMap<Integer, IPay>();

    public static PayManager getInstance() {
        if (instance == null) {
            // Built on first use, on the UI thread, where AliPay's handler must live.
            instance = new PayManager();
        }
        return instance;
    }

    private PayManager() {
        products.put(1, new AliPay());
        products.put(2, new TenPay());
        products.put(3, new WanyinPay());
        products.put(4, new YeePay());
    }

    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
        Object payType = params.get("pay_type");
        int type = payType == null ? 1 : Integer.parseInt(payType.toString());
        Log.i("PayManager invokePay, pay_type: " + type);
        products.getOrDefault(type, new IPay()).invokePay(context, params, callback);
    }
}
