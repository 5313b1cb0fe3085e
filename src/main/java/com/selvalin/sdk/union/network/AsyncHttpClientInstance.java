package com.selvalin.sdk.union.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.iapi.ICallback;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The one AsyncHttpClient that the SDK posts through.
 */
public class AsyncHttpClientInstance {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    /**
     * Posts to an SDK server, which answers JSON with a "code": the callback gets that code and the
     * JSON, or -1 and null when the request fails.
     */
    public static void post(final String url, RequestParams params, final ICallback callback) {
        Log.i("post " + url + ", params: " + params);
        post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("response of " + url + ": " + response);
                callback.onFinished(response.optInt("code", -1), response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.w("post " + url + " failed, statusCode: " + statusCode + ", error: " + throwable);
                callback.onFinished(-1, null);
            }
        });
    }
}
