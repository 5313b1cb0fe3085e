package com.selvalin.sdk.union.iapi;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * A pay product. This base answers every payment with 33 (failed); a product that can take money
 * overrides invokePay.
 */
public class IPay {
    protected ICallback payCallback;

    public void invokePay(Activity context, HashMap<String, Object> params, ICallback callback) {
        callback.onFinished(33, null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
