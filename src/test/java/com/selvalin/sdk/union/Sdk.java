package com.selvalin.sdk.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvalin.sdk.union.account.UserAction;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.res.UI;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import prj.chameleon.channelapi.IDispatcherCb;
import server.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a game activity with the SDK set up anew, waiting, and the SDK's screens. */
public class Sdk {

    /** Records what an SDK or host callback receives. */
    public static class Result implements ICallback, IDispatcherCb {
        public Integer code;
        public JSONObject data;

        @Override
        public void onFinished(int retCode, JSONObject data) {
            code = retCode;
            this.data = data;
        }
    }

    /** Starts the server stand-in and gives a new game activity; the SDK's one-time state is cleared. */
    public static Activity newGame() throws Exception {
        SdkServer.start();
        Field initContext = UnionSDK.class.getDeclaredField("initContext");
        initContext.setAccessible(true);
        initContext.set(null, null);
        UnionSDK.getInstance().destroyFloatWidget();
        ActivityContainer.setLoginUIStatus(false);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until done holds, as the answers of the server stand-in arrive. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the ActivityContainer that the game was last asked to start. */
    public static ActivityController<ActivityContainer> openContainer(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull("no ActivityContainer started", intent);
        ActivityController<ActivityContainer> container = Robolectric.buildActivity(ActivityContainer.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    public static <T extends View> T view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Signs an account up at the server stand-in. */
    public static void signUp(String userName, String password) throws Exception {
        Result result = new Result();
        UserAction.getInstance().signUp(userName, UserAction.getInstance().generatePassword(password), result);
        await(() -> result.code != null);
        assertEquals(0, (int) result.code);
    }

    /** Types into a field as a person would, with the field focused. */
    public static void type(Activity screen, String id, String text) {
        EditText field = view(screen, id);
        field.requestFocus();
        field.setText(text);
    }

    public static void login(Activity screen, String userName, String password) {
        type(screen, UI.id.jh_login_edit_text_user_name, userName);
        type(screen, UI.id.jh_login_edit_text_password, password);
        view(screen, UI.id.jh_login_btn_quick_login).performClick();
    }
}
