/*
 * Checks the SDK's init, the host agent's init and the login action under Robolectric. Each test
 * starts from Sdk.newGame, which first clears the SDK's one-time init state.
 */
package com.selvalin.sdk.union;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.selvalin.sdk.union.Sdk.Result;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.res.UI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prj.chameleon.union.UnionChannelAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initReadsTheManifestSettingsAndIgnoresARepeat() throws Exception {
        Activity game = Sdk.newGame();
        Result result = new Result();
        UnionSDK.getInstance().init(game, result);
        // Init calls back with 64 and takes the app id and channel id from the game's manifest
        // settings, which are 1001 and 2001 here.
        assertEquals(64, (int) result.code);
        assertEquals("1001", SDKManager.getInstance().getAppId());
        assertEquals("2001", SDKManager.getInstance().getChannelId());

        // A second init on the same SDK instance never calls its callback, so code stays null.
        Result repeat = new Result();
        UnionSDK.getInstance().init(game, repeat);
        assertNull(repeat.code);
    }

    @Test
    public void hostInitGivesZeroWithSettingsAndFourWithout() throws Exception {
        UnionChannelAPI api = new UnionChannelAPI();
        // The agent is configured with JSON settings, and initCfg runs before init.
        api.configure("union", new JSONObject("{\"APP_ID\":\"1\",\"APP_KEY\":\"k\",\"CPID\":\"c\",\"LANDSCAPE\":true}"), false);
        api.initCfg();
        Result host = new Result();
        api.init(Sdk.newGame(), false, host);
        assertEquals(0, (int) host.code);

        Activity game = Sdk.newGame();
        // Removing UNION_GAME_ID from this game's package meta-data changes the same init's answer
        // from 0 to 4. The host Result is reused, and the second answer overwrites the first.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.remove("UNION_GAME_ID");
        api.init(game, false, host);
        assertEquals(4, (int) host.code);
    }

    @Test
    public void loginActionOpensTheLoginScreen() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK.getInstance().invokeAction(game, 33, null, new Result());
        ActivityContainer container = Sdk.openContainer(game).get();
        for (String id : new String[]{UI.id.jh_login_edit_text_user_name, UI.id.jh_login_edit_text_password,
                UI.id.jh_login_checkbox_keep_pwd, UI.id.jh_login_text_view_keep_pwd, UI.id.jh_login_text_view_forget_pwd,
                UI.id.jh_login_btn_quick_login, UI.id.jh_login_btn_quick_sign_up}) {
            // The id is passed as the assertion message, so a failure names the missing view.
            assertNotNull(id, Sdk.view(container, id));
        }
    }
}
