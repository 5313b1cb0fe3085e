/*
 * Pays through Alipay in two asynchronous steps. First PayAction.requestOrder is called with type
 * 1, and only a reply with code 38 goes on: its "order" string is handed to the Alipay SDK's
 * PayTask on a new thread. The result string of PayTask.pay comes back as a Message to payHandler.
 * payHandler maps resultStatus 9000 to 32, 8000 to 35 and every other status to 33, the same 33
 * sent when the order request fails. The caller's callback is kept in payCallback so both steps
 * can reach it, and a second invokePay before the first ends replaces it.
 */
package com.selvalin.sdk.union.pay.product.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.iapi.IPay;

import java.util.HashMap;

import org.json.JSONObject;

public class AliPay extends IPay {
    /**
     * Left empty; the payment result arrives through payHandler instead.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * payHandler only logs this value, and nothing in this class sends it.
     */
    private static final int SDK_CHECK_FLAG = 2;
    @Override
    public void invokePay(final Activity context, HashMap<String, Object> params, final ICallback callback) {
        Log.i(getClass().getSimpleName() + ", invokePay, params: " + params);
        payCallback = callback;

        PayAction.getInstance().requestOrder(context, 1, params, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.i(AliPay.class.getSimpleName() + ", requestOrder, retCode: " + retCode + ", data: " + data);
                switch (retCode) {
                    case 38: {
                        // optString gives an empty string when the reply has no "order" key, and
                        // that empty string is still passed on.
                        String payInfo = data.optString("order");
                        invokeAlipay(context, payInfo);
                        break;
                    }
                    default:
                        payCallback.onFinished(33, null);
                        break;
                }
            }
        });
    }

    /**
     * Created with no Looper, so it binds to the thread that constructs AliPay, and results are
     * handled on that thread rather than on the pay thread.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    Log.d("alipay payResult: " + payResult);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.d("alipay success");
                        payCallback.onFinished(32, null);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Log.d("alipay in process");
                        payCallback.onFinished(35, null);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Log.d("alipay fail");
                        payCallback.onFinished(33, null);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Log.d("alipay, check result");
                    break;
                }
                default:
                    Log.d("alipay fail.");
                    break;
            }
        }
    };

    private void invokeAlipay(final Activity context, final String payInfo ){
        Log.i(getClass().getSimpleName() + ", invokeAlipay, payInfo: " + payInfo);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // Blocks until the Alipay flow finishes; the returned string is parsed by
                // PayResult in payHandler.
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        new Thread(payRunnable).start();
    }
}
