/*
 * Reads the manifest meta-data through the PackageManager. It keeps the app and channel ids on the
 * singleton and the game id in SdkInfo, so getAppId, getChannelId and getGameId return null until
 * init has run. isDebugEnble reads UNION_DEBUG again on every call and does not store it.
 */
package com.selvalin.sdk.union;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.common.util.SdkInfo;
import com.selvalin.sdk.union.iapi.ICallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the SDK settings from the game's manifest meta-data: UNION_APP_ID, UNION_CHANNEL_ID,
 * UNION_GAME_ID and UNION_DEBUG. Init calls back 64 when all three ids are there, else 65 with a msg.
 */
public class SDKManager {
    private static final SDKManager instance = new SDKManager();
    private String appId;
    private String channelId;

    public static SDKManager getInstance() {
        return instance;
    }

    public static boolean isDebugEnble(Context context) {
        Bundle metaData = getMetaData(context);
        // A missing bundle and a missing key both give false.
        return metaData != null && metaData.getBoolean("UNION_DEBUG");
    }

    public void init(Context context, ICallback callback) {
        Bundle metaData = getMetaData(context);
        appId = getSetting(metaData, "UNION_APP_ID");
        channelId = getSetting(metaData, "UNION_CHANNEL_ID");
        SdkInfo.getInstance().setGameId(getSetting(metaData, "UNION_GAME_ID"));
        Log.i("SDKManager init, appId: " + appId + ", channelId: " + channelId + ", gameId: " + SdkInfo.getInstance().getGameId());
        // All three ids must be present for 64; a manifest with only UNION_APP_ID and
        // UNION_CHANNEL_ID gets 65.
        if (appId != null && channelId != null && SdkInfo.getInstance().getGameId() != null) {
            callback.onFinished(64, null);
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("msg", "UNION_APP_ID, UNION_CHANNEL_ID and UNION_GAME_ID are needed in the manifest's meta-data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ids that were found stay set even when the callback gets 65.
        callback.onFinished(65, data);
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("SDKManager, no application info: " + e.getMessage());
            // A null bundle makes every getSetting return null and isDebugEnble return false.
            return null;
        }
    }

    /** A numeric value in the manifest comes back as a number, so every value is read as text. */
    private static String getSetting(Bundle metaData, String key) {
        // A meta-data value of 1001 comes back as the Integer 1001 and is returned as "1001"; a
        // missing key or a null bundle gives null.
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
