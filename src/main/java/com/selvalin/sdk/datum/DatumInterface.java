/*
 * Turns each lifecycle, role, charge, item and mission call into one asynchronous post built by
 * send. send adds the app id and channel that init stored and, once a role is known, the current
 * player's fields. init has to run before anything else, because until it sets appId every event
 * is dropped, including those from setPlayer and updatePlayer. The player is static shared state:
 * setPlayer replaces it and updatePlayer copies the role fields into it. The server's reply is
 * only logged.
 */
package com.selvalin.sdk.datum;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;

import org.json.JSONObject;

/**
 * Sends each statistics call to the statistics server as one event, with the app id, the channel,
 * the current player and the call's own fields. Events before init are dropped.
 */
public class DatumInterface {
    private static final String EVENT_URL = "https://union.sdk.example/datum/event";
    private static String appId;
    private static String channel;
    private static GamePlayer player;

    public static void init(Activity context, String appID, String channelId) {
        appId = appID;
        channel = channelId;
        // appId is assigned before this call, so the init event itself passes the check in send.
        send("init");
    }

    public static void onResume(Activity context) {
        send("resume", "activity", context.getClass().getName());
    }

    public static void onPause(Activity context) {
        send("pause", "activity", context.getClass().getName());
    }

    public static void setPlayer(GamePlayer gamePlayer) {
        player = gamePlayer;
        // This is sent after the assignment, so the event already carries the new player's fields.
        send("role_init");
    }

    /** Takes the update's role id, name, level and server into the current player. */
    public static void updatePlayer(GamePlayer update) {
        // With no player yet, the update itself becomes the player; a four-argument GamePlayer has
        // a null uid, UNKNOWN gender and age 0, so those values go out with every later event.
        if (player == null) {
            player = update;
        } else {
            // The current player's uid, gender and age are kept, and only these four role fields
            // change.
            player.roleID = update.roleID;
            player.roleName = update.roleName;
            player.roleLevel = update.roleLevel;
            player.serverID = update.serverID;
        }
        send("role_update");
    }

    public static void onChargeRequest(String orderID, String productID, int count, int realMoney, String payType) {
        send("charge_request", "order_id", orderID, "product_id", productID, "count", count, "amount", realMoney, "pay_type", payType);
    }

    public static void onChargeRequest(String orderID, String productID, String productName, int count, int amount, String payType) {
        send("charge_request", "order_id", orderID, "product_id", productID, "product_name", productName, "count", count, "amount", amount, "pay_type", payType);
    }

    public static void onChargeSuccess(String orderID, String productName, int count, int amount, String payType) {
        send("charge_success", "order_id", orderID, "product_name", productName, "count", count, "amount", amount, "pay_type", payType);
    }

    public static void onChargeSuccess(String orderID) {
        send("charge_success", "order_id", orderID);
    }

    public static void onBuyItem(String itemName, int count, double virtualCurrency) {
        send("buy_item", "item_name", itemName, "count", count, "virtual_currency", virtualCurrency);
    }

    public static void missionBegin(String missionName) {
        send("mission_begin", "mission", missionName);
    }

    public static void missionFail(String missionName) {
        send("mission_fail", "mission", missionName);
    }

    public static void missionSucceeded(String missionName) {
        send("mission_succeeded", "mission", missionName);
    }

    /**
     * fieldsAndValues alternates key and value, with a key at each even index and its value at the
     * next index, so callers must pass pairs.
     */
    private static void send(String event, Object... fieldsAndValues) {
        if (appId == null) {
            Log.w("DatumInterface not initialized, event dropped: " + event);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("event", event);
        params.put("app_id", appId);
        params.put("channel", channel);
        // Player fields are added only after setPlayer or updatePlayer, and role_level and age are
        // sent as text.
        if (player != null) {
            params.put("uid", player.uid);
            params.put("role_id", player.roleID);
            params.put("role_name", player.roleName);
            params.put("role_level", String.valueOf(player.roleLevel));
            params.put("server_id", player.serverID);
            params.put("gender", player.gender.name());
            params.put("age", String.valueOf(player.age));
        }
        // Each value goes through String.valueOf, so the int 3 is sent as "3" and the double 12.5
        // as "12.5".
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            params.put((String) fieldsAndValues[i], String.valueOf(fieldsAndValues[i + 1]));
        }
        // The post returns at once; the callback later gets the server's code, or -1 on failure,
        // and only logs it.
        AsyncHttpClientInstance.post(EVENT_URL, params, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.d("DatumInterface event sent, retCode: " + retCode);
            }
        });
    }
}
