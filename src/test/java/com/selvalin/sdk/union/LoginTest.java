/*
 * Drives the login container through its screens with typed text and clicks, then checks the
 * callbacks, toasts, stored account and float service. Accounts are first created at SdkServer
 * with Sdk.signUp. Server answers arrive on the main looper, so each test waits with Sdk.await
 * before it asserts. A container must be destroyed before the next one opens, because a second
 * login request is dropped while one is up.
 */
package com.selvalin.sdk.union;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvalin.sdk.union.Sdk.Result;
import com.selvalin.sdk.union.account.UserAction;
import com.selvalin.sdk.union.account.UserManager;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.res.UI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import prj.chameleon.union.UnionChannelAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login screen, channel token, quick sign-up and forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Action 33 makes the game start an ActivityContainer and ties result to the login.
     * openContainer then builds and sets up that started activity.
     */
    private static ActivityController<ActivityContainer> openLogin(Activity game, Result result) {
        UnionSDK.getInstance().invokeAction(game, 33, null, result);
        return Sdk.openContainer(game);
    }

    @Test
    public void loginStoresTheAccountAndTheNextOpeningLogsInWithIt() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK.getInstance().init(game, new Result());
        // The account exists at SdkServer before the screen opens, so the login below is accepted.
        Sdk.signUp("login_player", "secret1");

        Result result = new Result();
        ActivityController<ActivityContainer> first = openLogin(game, result);
        ActivityContainer screen = first.get();
        Sdk.login(screen, "login_player", "secret1");
        Sdk.await(() -> result.code != null);
        assertEquals(0, (int) result.code);
        assertEquals("login_player", result.data.getString("user_name"));
        assertNotNull(result.data.getString("authorize_code"));
        assertTrue(screen.isFinishing());
        assertEquals("com.selvalin.sdk.union.ui.floatwidget.FloatDialogService",
                shadowOf(game).getNextStartedService().getComponent().getClassName());
        Bundle stored = UserManager.getInstance().getStoredUSerInfo(game);
        // The stored password equals what generatePassword returns for the typed password, not the
        // typed text itself.
        assertEquals(16, stored.getInt("status"));
        assertEquals(UserAction.getInstance().generatePassword("secret1"), stored.getString("password"));

        first.destroy();
        Result again = new Result();
        ActivityController<ActivityContainer> second = openLogin(game, again);
        screen = second.get();
        // The second screen fills in the stored user name. The password is filled in too, since a
        // click with nothing typed still logs in.
        assertEquals("login_player", ((EditText) Sdk.view(screen, UI.id.jh_login_edit_text_user_name)).getText().toString());
        ((CheckBox) Sdk.view(screen, UI.id.jh_login_checkbox_keep_pwd)).setChecked(false);
        Sdk.view(screen, UI.id.jh_login_btn_quick_login).performClick();
        Sdk.await(() -> again.code != null);
        assertEquals(0, (int) again.code);

        // the password was not kept: the next opening asks for it
        second.destroy();
        screen = openLogin(game, new Result()).get();
        Sdk.view(screen, UI.id.jh_login_btn_quick_login).performClick();
        // This is the same toast that an empty password field gives in the bad-input test.
        assertEquals("密码还木有填~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badInputToastsAndARefusedLoginCallsBackTheServersCode() throws Exception {
        Activity game = Sdk.newGame();
        Result result = new Result();
        ActivityContainer screen = openLogin(game, result).get();
        // These four inputs fail local checks and each gives its own toast, and the callback is
        // never called. A blank name is caught before the Validator rules; the name and password
        // that follow fail those rules because they contain a space.
        Sdk.login(screen, " ", "secret1");
        assertEquals("用户名是空滴~", ShadowToast.getTextOfLatestToast());
        Sdk.login(screen, "login_player", "");
        assertEquals("密码还木有填~", ShadowToast.getTextOfLatestToast());
        Sdk.login(screen, "j2 player", "secret1");
        assertEquals("用户名有误~", ShadowToast.getTextOfLatestToast());
        Sdk.login(screen, "login_player", "bad password");
        assertEquals("密码有误或包含非法字符~", ShadowToast.getTextOfLatestToast());
        assertNull(result.code);

        // A well-formed but unknown account reaches the server. The callback gets 1, the toast
        // shows the server's message, and the screen stays open for another try.
        Sdk.login(screen, "no_such_player", "secret1");
        Sdk.await(() -> result.code != null);
        assertEquals(1, (int) result.code);
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSecondLoginRequestIsDroppedUntilTheScreenGoes() throws Exception {
        Activity game = Sdk.newGame();
        ActivityController<ActivityContainer> screen = openLogin(game, new Result());
        // While the first container is up, a second action 33 starts no activity.
        UnionSDK.getInstance().invokeAction(game, 33, null, new Result());
        assertNull(shadowOf(game).getNextStartedActivity());

        screen.destroy();
        // Destroying the container clears the login-UI flag, which lets later requests through.
        assertFalse(ActivityContainer.isLoginUIShowed());
    }

    @Test
    public void hostLoginSwapsTheAuthorizeCodeForAToken() throws Exception {
        Activity game = Sdk.newGame();
        Sdk.signUp("token_player", "secret1");
        UnionChannelAPI api = new UnionChannelAPI();
        api.configure("union", null, false);
        api.init(game, false, new Result());
        Result host = new Result();
        api.login(game, host, null);
        ActivityController<ActivityContainer> screen = Sdk.openContainer(game);
        Sdk.login(screen.get(), "token_player", "secret1");
        Sdk.await(() -> host.code != null);
        // On success the host gets the name, the agent's uid, and extra as a JSON string whose
        // access_token equals the agent's token.
        assertEquals(0, (int) host.code);
        assertEquals("token_player", host.data.getString("name"));
        assertEquals(api.getUid(), host.data.getString("uid"));
        assertEquals(api.getToken(), new JSONObject(host.data.getString("extra")).getString("access_token"));
        assertTrue(api.isLogined());
        Result loggedOut = new Result();
        api.logout(game, loggedOut);
        // Logout answers 24 directly and clears the login state.
        assertEquals(24, (int) loggedOut.code);
        assertFalse(api.isLogined());

        // the SDK's login gives an authorize code that the agent did not issue: ret 0
        screen.destroy();
        Result refused = new Result();
        api.login(game, refused, null);
        // The static login callback is fed directly, with no screen, so the agent tries to swap an
        // authorize code it never issued. The host gets 4, stays logged out, and the uid is empty.
        ActivityContainer.getLoginCallback().onFinished(0, new JSONObject().put("user_name", "token_player").put("authorize_code", "not-issued"));
        Sdk.await(() -> refused.code != null);
        assertEquals(4, (int) refused.code);
        assertFalse(api.isLogined());
        assertEquals("", api.getUid());
    }

    @Test
    public void quickSignUpRegistersAnAccountThatCountsAsALogin() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK.getInstance().init(game, new Result());
        Result result = new Result();
        ActivityContainer screen = openLogin(game, result).get();
        // Quick sign-up switches the container to the sign-up screen, and back returns to login.
        // Each await waits until the new screen's view exists.
        Sdk.view(screen, UI.id.jh_login_btn_quick_sign_up).performClick();
        Sdk.await(() -> Sdk.view(screen, UI.id.jh_sign_up_btn_back) != null);
        Sdk.view(screen, UI.id.jh_sign_up_btn_back).performClick();
        Sdk.await(() -> Sdk.view(screen, UI.id.jh_login_btn_quick_sign_up) != null);

        Sdk.view(screen, UI.id.jh_login_btn_quick_sign_up).performClick();
        Sdk.await(() -> Sdk.view(screen, UI.id.jh_sign_up_btn_ok) != null);
        // The sign-up screen arrives with a user name already filled in. It is kept here to
        // compare with the callback and the stored account.
        String userName = ((EditText) Sdk.view(screen, UI.id.jh_sign_up_edit_text_user_name)).getText().toString();
        ((CheckBox) Sdk.view(screen, UI.id.jh_sign_up_checkbox_game_protocol)).setChecked(false);
        // With the protocol box unchecked, ok only shows a toast and nothing is called back yet.
        Sdk.view(screen, UI.id.jh_sign_up_btn_ok).performClick();
        assertEquals("请先同意游戏协议~", ShadowToast.getTextOfLatestToast());

        ((CheckBox) Sdk.view(screen, UI.id.jh_sign_up_checkbox_game_protocol)).setChecked(true);
        Sdk.view(screen, UI.id.jh_sign_up_btn_ok).performClick();
        Sdk.await(() -> result.code != null);
        // A sign-up counts as a login: the callback data is the same, the screen finishes, the
        // account is stored and the float service starts.
        assertEquals(0, (int) result.code);
        assertEquals(userName, result.data.getString("user_name"));
        assertNotNull(result.data.getString("authorize_code"));
        assertTrue(screen.isFinishing());
        assertEquals(userName, UserManager.getInstance().getStoredUSerInfo(game).getString("user_name"));
        assertNotNull(shadowOf(game).getNextStartedService());
    }

    @Test
    public void forgottenPasswordGivesThePhoneNumbersAccountANewPassword() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK.getInstance().init(game, new Result());
        // The account is named by the phone number, so the reset below changes this account's
        // password.
        Sdk.signUp("13800138000", "oldpass1");
        Result result = new Result();
        ActivityContainer screen = openLogin(game, result).get();
        Sdk.view(screen, UI.id.jh_login_text_view_forget_pwd).performClick();
        Sdk.await(() -> Sdk.view(screen, UI.id.jh_forgetpwd_btn_ok) != null);
        Sdk.view(screen, UI.id.jh_forgetpwd_btn_ok).performClick();
        assertEquals("手机号、验证码和新密码都要填~", ShadowToast.getTextOfLatestToast());

        // the stand-in writes the verify code to its log, as an SMS would carry it
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            Sdk.type(screen, UI.id.jh_forgetpwd_edit_text_tel, "13800138000");
            Sdk.view(screen, UI.id.jh_forgetpwd_btn_verify_code).performClick();
            // The verify code button is disabled right after the click.
            assertFalse(Sdk.view(screen, UI.id.jh_forgetpwd_btn_verify_code).isEnabled());
            Sdk.await(() -> sms.toString().contains("verify code"));
        } finally {
            System.setOut(out);
        }
        // (?s) lets .* cross line breaks, and the greedy prefix keeps the six digits after the
        // last "verify code" in all captured output.
        String verifyCode = sms.toString().replaceAll("(?s).*verify code (\\d{6}).*", "$1");

        // The leading x makes the code wrong. The server's message comes back as a toast and the
        // same screen stays in use.
        Sdk.type(screen, UI.id.jh_forgetpwd_edit_text_verify_code, "x" + verifyCode);
        Sdk.type(screen, UI.id.jh_forgetpwd_edit_text_new_password, "newpass1");
        Sdk.view(screen, UI.id.jh_forgetpwd_btn_ok).performClick();
        Sdk.await(() -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        Sdk.type(screen, UI.id.jh_forgetpwd_edit_text_verify_code, verifyCode);
        Sdk.view(screen, UI.id.jh_forgetpwd_btn_ok).performClick();
        // With the right code the container returns to the login screen and shows a toast; the new
        // password then logs in.
        Sdk.await(() -> Sdk.view(screen, UI.id.jh_login_btn_quick_login) != null);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        Sdk.login(screen, "13800138000", "newpass1");
        Sdk.await(() -> result.code != null);
        assertEquals(0, (int) result.code);
    }
}
