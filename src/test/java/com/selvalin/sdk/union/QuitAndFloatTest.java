/*
 * Checks the quit screen that the host's exit and logout open, and how the float widget follows
 * the game's lifecycle. quitScreen configures a new agent as an old or new version game, leaves
 * the screen by a button or the back key, and returns the host Result. The float test creates
 * FloatDialogService itself from the intent the SDK started, then drives the SDK's lifecycle
 * calls.
 */
package com.selvalin.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvalin.sdk.union.Sdk.Result;
import com.selvalin.sdk.union.ui.ActivityContainer;
import com.selvalin.sdk.union.ui.floatwidget.FloatDialogService;
import com.selvalin.sdk.union.ui.res.UI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import prj.chameleon.union.UnionChannelAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuitAndFloatTest {

    /** The host's exit (or logout) through the quit screen, left with the given button or the back key. */
    private static Result quitScreen(boolean oldVersionGame, boolean logout, String button) throws Exception {
        Activity game = Sdk.newGame();
        UnionChannelAPI api = new UnionChannelAPI();
        // The third argument picks the old or new version behaviour that the tests compare.
        api.configure("union", null, oldVersionGame);
        Result host = new Result();
        if (logout) {
            api.logout(game, host);
        } else {
            api.exit(game, host);
        }
        ActivityContainer screen = Sdk.openContainer(game).get();
        if (button == null) {
            // With no button given, the back key leaves the screen.
            screen.onBackPressed();
        } else {
            Sdk.view(screen, button).performClick();
        }
        assertTrue(screen.isFinishing());
        return host;
    }

    @Test
    public void quitOfAnOldVersionGameGivesTheHost30With32() throws Exception {
        // An old version game that quits gets 30 with content 32; going on instead gives content
        // 33 in the cases below.
        Result host = quitScreen(true, false, UI.id.jh_quit_btn_quit);
        assertEquals(30, (int) host.code);
        assertEquals(32, host.data.getInt("content"));
    }

    @Test
    public void continueAndTheBackKeyGoOnAndANewVersionLogoutIsAt24AtOnce() throws Exception {
        Result host = quitScreen(true, true, UI.id.jh_quit_btn_continue);
        assertEquals(30, (int) host.code);
        assertEquals(33, host.data.getInt("content"));
        // A new version exit left by the back key answers 25, not 30.
        host = quitScreen(false, false, null);
        assertEquals(25, (int) host.code);
        assertEquals(33, host.data.getInt("content"));

        Activity game = Sdk.newGame();
        UnionChannelAPI api = new UnionChannelAPI();
        api.configure("union", null, false);
        // A new version logout answers 24 and starts no quit screen.
        api.logout(game, host);
        assertEquals(24, (int) host.code);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void floatWidgetFollowsTheGameLifecycle() throws Exception {
        Activity game = Sdk.newGame();
        UnionSDK sdk = UnionSDK.getInstance();
        sdk.onShowFloatWidget(game);
        Intent started = shadowOf(game).getNextStartedService();
        // A second show request starts no second service.
        sdk.onShowFloatWidget(game);
        assertNull(shadowOf(game).getNextStartedService());

        // Robolectric does not run a started service, so it is created here from the same intent.
        // Its view is the last one added to the window manager.
        Robolectric.buildService(FloatDialogService.class, started).create();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        View floatView = views.get(views.size() - 1);
        View button = floatView.findViewById(game.getResources().getIdentifier(UI.id.jh_widget_image_btn_float, "id", game.getPackageName()));
        View panel = floatView.findViewById(game.getResources().getIdentifier(UI.id.jh_widget_content_layout, "id", game.getPackageName()));
        // The panel starts hidden, and each click toggles it.
        assertEquals(View.GONE, panel.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        button.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // The panel is opened before onPause to show that pausing closes it. onStop hides the
        // whole float view, and onResume shows it again.
        button.performClick();
        sdk.onPause(game);
        assertEquals(View.GONE, panel.getVisibility());
        sdk.onStop(game);
        assertEquals(View.GONE, floatView.getVisibility());
        sdk.onResume(game);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        sdk.onDestroy(game);
        // onDestroy removes the view from the window manager and stops the service. The loop
        // drains the stopped-service queue so that its last entry can be compared with the started
        // intent.
        assertFalse(windows.getViews().contains(floatView));
        Intent lastStopped = null;
        for (Intent next; (next = shadowOf(game).getNextStoppedService()) != null; ) {
            lastStopped = next;
        }
        assertSame(started, lastStopped);
    }
}
