/*
 * Lifecycle calls that a host game forwards to the SDK; only init reports a result, and it does so
 * through its callback.
 */
package com.selvalin.sdk.union.iapi;

import android.app.Activity;
import android.content.Intent;

/**
 * The game's lifecycle as the SDK follows it.
 */
public interface IAppStatus {
    void init(Activity context, ICallback callback);

    void onPause(Activity context);

    void onResume(Activity context);

    void onDestroy(Activity context);

    void onStop(Activity context);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
