/*
 * Runs one UnionChannelAPI session as a single JUnit test: configure, initCfg and init, then
 * login, then a buy and a role upload if login succeeded, then exit through the quit screen. Each
 * call that answers the host gets its callback from host(), which records the answer under the
 * call's name. awaitHost() then waits on that name, so host() must run for a name before
 * awaitHost() does. The system properties example.user, example.password and example.exit choose
 * the login path and the quit-screen button.
 */
package prj.chameleon.union;

import android.app.Activity;
import android.widget.EditText;

import com.selvalin.sdk.union.Sdk;
import com.selvalin.sdk.union.ui.ActivityContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import prj.chameleon.channelapi.IDispatcherCb;
import server.SdkServer;

/**
 * The start: does the channel host's part with UnionChannelAPI, under Robolectric, against the
 * server stand-in, and prints all that the host receives. See README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Holds one Sdk.Result per call name. A second host() call with the same name replaces the
     * earlier entry.
     */
    private final Map<String, Sdk.Result> answers = new HashMap<>();

    /**
     * Runs the test through JUnitCore so it can start as a plain program. The exit status is 0
     * only if the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Returns at once if the server is already running. Later runs in the same JVM therefore
        // keep its accounts, events and orders.
        SdkServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnionChannelAPI api = new UnionChannelAPI();
        // The false argument marks the game as not old-version, which is what the exit step at the
        // end relies on.
        api.configure("union", new JSONObject("{\"APP_ID\":\"1001\",\"APP_KEY\":\"key\",\"CPID\":\"cp\",\"LANDSCAPE\":true}"), false);
        api.initCfg();
        api.init(game, true, host("init"));

        api.login(game, host("login"), null);
        ActivityContainer screen = Sdk.openContainer(game).get();
        // With no example.user given, the empty default chooses quick sign-up over a
        // name-and-password login.
        String user = System.getProperty("example.user", "");
        if (user.isEmpty()) {
            Sdk.view(screen, "jh_login_btn_quick_sign_up").performClick();
            // Waits for the sign-up form before reading the user name it proposes and confirming
            // it.
            Sdk.await(() -> Sdk.view(screen, "jh_sign_up_btn_ok") != null);
            System.out.println("quick sign-up proposes " + ((EditText) Sdk.view(screen, "jh_sign_up_edit_text_user_name")).getText());
            Sdk.view(screen, "jh_sign_up_btn_ok").performClick();
        } else {
            Sdk.login(screen, user, System.getProperty("example.password", ""));
        }
        awaitHost("login");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("getUid: " + api.getUid() + ", getToken: " + api.getToken() + ", isLogined: " + api.isLogined());

        // If login failed, the buy and the upload are skipped and the run goes straight to exit.
        if (api.isLogined()) {
            // By buy's parameter order, 60 is the product count and 600 is realPayMoney.
            api.buy(game, "cp-order-1", "role-1", "Hero", "s1", "60 gems", "gem_60", "a pack of gems", 60, 600, "https://game.example/notify", host("buy"));
            awaitHost("buy");
            api.uploadUserData(game, new JSONObject("{\"action\":1,\"roleId\":\"role-1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"zoneId\":\"s1\",\"zoneName\":\"Server 1\"}"));
            // uploadUserData takes no callback, so completion is judged by the server's recorded
            // events containing role_update.
            Sdk.await(() -> SdkServer.events().toString().contains("role_update"));
        }

        // A new-version game: Quit tears the SDK down and ends this process.
        api.exit(game, host("exit"));
        boolean quit = "quit".equals(System.getProperty("example.exit"));
        System.out.println("at the quit screen, tapping " + (quit ? "Quit" : "Continue"));
        // The quit screen is reached through a fresh Sdk.openContainer call rather than the login
        // screen's container.
        Sdk.view(Sdk.openContainer(game).get(), quit ? "jh_quit_btn_quit" : "jh_quit_btn_continue").performClick();
        awaitHost("exit");
    }

    private IDispatcherCb host(final String call) {
        final Sdk.Result answer = new Sdk.Result();
        answers.put(call, answer);
        return new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                System.out.println("host receives for " + call + ": " + retCode + " " + data);
                answer.onFinished(retCode, data);
            }
        };
    }

    /**
     * Throws NullPointerException inside the condition if host() was never called with this name,
     * because answers.get returns null.
     */
    private void awaitHost(String call) throws InterruptedException {
        Sdk.await(() -> answers.get(call).code != null);
    }
}
