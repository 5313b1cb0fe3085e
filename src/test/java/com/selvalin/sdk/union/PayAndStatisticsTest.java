/*
 * Checks the host's buy and charge, the SDK's onPay answers, and the statistics events posted to
 * SdkServer. PayTask's static resultStatus is set by reflection to pick the billing answer. It is
 * reset after every test, since a static value would otherwise carry over into the next one.
 * Statistics checks poll SdkServer.events() until an event with the given name and uid appears,
 * because it arrives later.
 */
package com.selvalin.sdk.union;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.selvalin.sdk.union.Sdk.Result;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prj.chameleon.union.UnionChannelAPI;
import server.SdkServer;

import static org.junit.Assert.assertEquals;

/** Pay, statistics and the channel's role data. */
@RunWith(RobolectricTestRunner.class)
public class PayAndStatisticsTest {

    /** Makes the billing stand-in answer as if paid (9000) or in process (8000); test code only. */
    private static void payTaskAnswers(String resultStatus) throws Exception {
        // set(null, ...) works because resultStatus is static; the value stays until it is set
        // again.
        Field field = PayTask.class.getDeclaredField("resultStatus");
        field.setAccessible(true);
        field.set(null, resultStatus);
    }

    @After
    public void unpaid() throws Exception {
        // Puts 6001 back so that a 9000 or 8000 from one test does not leak into the next.
        payTaskAnswers("6001");
    }

    /**
     * Configures and inits the agent and signs the player up at SdkServer. It then logs in through
     * the opened container and returns once the host callback has fired.
     */
    private static UnionChannelAPI loggedInHost(Activity game, String userName) throws Exception {
        UnionChannelAPI api = new UnionChannelAPI();
        api.configure("union", null, false);
        api.init(game, false, new Result());
        Sdk.signUp(userName, "secret1");
        Result host = new Result();
        api.login(game, host, null);
        Sdk.login(Sdk.openContainer(game).get(), userName, "secret1");
        Sdk.await(() -> host.code != null);
        return api;
    }

    private static int buy(UnionChannelAPI api, Activity game) throws Exception {
        Result host = new Result();
        // Every call passes the same order and role values, so only resultStatus changes the
        // returned code.
        api.buy(game, "cp-1", "role-1", "Hero", "s1", "60 gems", "gem_60", "gems", 60, 600, "https://game.example/notify", host);
        Sdk.await(() -> host.code != null);
        return host.code;
    }

    private static int pay(Activity game, HashMap<String, Object> params) throws Exception {
        Result result = new Result();
        UnionSDK.getInstance().onPay(game, params, result);
        Sdk.await(() -> result.code != null);
        return result.code;
    }

    /** The last event of that name that the statistics server got for that uid, once it is there. */
    private static JSONObject event(String name, String uid) throws Exception {
        // A one-slot array lets the lambda store the match. The loop covers every event, so the
        // last match wins.
        JSONObject[] found = new JSONObject[1];
        Sdk.await(() -> {
            for (JSONObject event : SdkServer.events()) {
                if (name.equals(event.optString("event")) && uid.equals(event.optString("uid"))) {
                    found[0] = event;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void hostBuyIsUnpaidAt11AndPaidAt0() throws Exception {
        Activity game = Sdk.newGame();
        UnionChannelAPI api = loggedInHost(game, "buyer_player");
        // Under 6001 the host's buy answers 11; under 9000 it answers 0.
        assertEquals(11, buy(api, game));
        payTaskAnswers("9000");
        assertEquals(0, buy(api, game));

        // charge buys at its rate: 10 per yuan
        Result host = new Result();
        api.charge(game, "cp-3", "role-1", "Hero", "s1", "gems", "gems", 10, 600, false, "https://game.example/notify", host);
        Sdk.await(() -> host.code != null);
        List<Map<String, String>> orders = SdkServer.orders();
        // The newest order at SdkServer carries exchange_rate 10, the rate that was passed to
        // charge.
        assertEquals("10", orders.get(orders.size() - 1).get("exchange_rate"));
    }

    @Test
    public void payAnswersByResultStatusOrderAndPayType() throws Exception {
        Activity game = Sdk.newGame();
        HashMap<String, Object> params = new HashMap<>();
        params.put("total_fee", 600);
        // Without cp_trade_no, onPay answers 33.
        assertEquals(33, pay(game, params));
        params.put("cp_trade_no", "cp-2");
        payTaskAnswers("9000");
        // With cp_trade_no set, status 9000 gives 32 and status 8000 gives 35.
        assertEquals(32, pay(game, params));
        payTaskAnswers("8000");
        assertEquals(35, pay(game, params));
        params.put("pay_type", 3);
        // pay_type 3 gives 33 even though 8000 is still set.
        assertEquals(33, pay(game, params));
    }

    @Test
    public void statisticsCallsPostEventsWithTheCurrentPlayer() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK sdk = UnionSDK.getInstance();
        sdk.init(game, new Result());
        // The role_init event takes app_id and channel from init. Gender 1 becomes MALE, and 0
        // becomes FEMALE further down.
        sdk.initRoleInfo("stats_uid", "role-9", "Hero", 3, "s9", 1, 20);
        JSONObject event = event("role_init", "stats_uid");
        assertEquals("1001", event.getString("app_id"));
        assertEquals("2001", event.getString("channel"));
        assertEquals("MALE", event.getString("gender"));

        sdk.updateRoleInfo("role-9", "Hero II", 4, "s10");
        // The update event keeps the age of 20 given at init and sends the level as a string.
        event = event("role_update", "stats_uid");
        assertEquals("Hero II", event.getString("role_name"));
        assertEquals("4", event.getString("role_level"));
        assertEquals("20", event.getString("age"));

        sdk.onChargeRequest("order-9", "gem_60", 600, "alipay");
        // The four-argument onChargeRequest reports count 1. The overload with a count passes 2,
        // along with the amount 600.
        assertEquals("1", event("charge_request", "stats_uid").getString("count"));
        sdk.missionSucceess("mission-9");
        assertEquals("mission-9", event("mission_succeeded", "stats_uid").getString("mission"));

        // A new uid stands for a second player, so its events are found separately from the first
        // player's.
        sdk.initRoleInfo("stats_uid0", "role-9", 3, "s9", 0, 20);
        assertEquals("FEMALE", event("role_init", "stats_uid0").getString("gender"));
        sdk.onChargeRequest("order-9", "gem_60", "60 gems", 600, 2, "alipay");
        JSONObject charge = event("charge_request", "stats_uid0");
        assertEquals("600", charge.getString("amount"));
        assertEquals("2", charge.getString("count"));
    }

    @Test
    public void enterServerRoleReachesStatistics() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK.getInstance().init(game, new Result());
        UnionSDK.getInstance().initRoleInfo("role_uid", "role-10", "Hero", 1, "s1", 1, 20);
        // uploadUserData with action 1 becomes a role_update event for the current player.
        // roleName, roleLevel and zoneId map to role_name, role_level and server_id.
        new UnionChannelAPI().uploadUserData(game, new JSONObject(
                "{\"action\":1,\"roleId\":\"role-10\",\"roleName\":\"Knight\",\"roleLevel\":\"12\",\"zoneId\":\"s2\",\"zoneName\":\"Zone 2\"}"));
        JSONObject event = event("role_update", "role_uid");
        assertEquals("Knight", event.getString("role_name"));
        assertEquals("12", event.getString("role_level"));
        assertEquals("s2", event.getString("server_id"));
    }
}
