/*
 * Gives each test a fresh stub IPTV server and resets the app's static state, then offers helpers
 * to start the main activity, sign in with a saved account and drive the Robolectric main looper.
 * After each test the activity is taken down before the server stops. waitFor mixes looper idling
 * with real sleeps because the server answers on its own threads, while idle only advances the
 * looper by 50 ms.
 */
package org.sopcast.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.lzy.okgo.cache.CacheManager;

import app.bootstrap.AccountManager;
import app.bootstrap.ChannelData;
import app.tv.channels.ChannelFragment;
import app.ui.AppConfig;
import app.ui.KeyIds;
import app.ui.util.AppUtils;
import server.StubIptvServer;

// Starts the stub IPTV server on a free port of 127.0.0.1 and SopCast against it, as a user starts it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public abstract class AppTestBase {
    public StubIptvServer server;
    public ActivityController<SopCast> controller;
    public SopCast sopCast;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; the returned port becomes the host the app
        // talks to, so it must be set before the activity starts.
        server = new StubIptvServer();
        AppConfig.serverHost = "http://127.0.0.1:" + server.start(0);
        // statics outlive one test in Robolectric's sandbox
        ChannelData.channels = null;
        ChannelData.channelMap = null;
        ChannelData.altChannelMap = null;
        ChannelData.vodGroupMap = null;
        ChannelData.currentChannel = null;
        // Clearing authInfo and the HTTP cache keeps any login or answer from an earlier test from
        // being reused.
        AccountManager.authInfo = null;
        CacheManager.INSTANCE.clear();
        SopCast.groupType = 100;
        SopCast.groupsUnlocked = false;
        SopCast.mainShown = false;
        SopCast.channelsReady = false;
        SopCast.playbackStopped = true;
        ChannelFragment.touchSelect = false;
        ChannelFragment.selectedGroup = 0;
        ChannelData.favorites = new ArrayList<>();
        AppUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    // the account a returning user has saved
    public void saveAccount(String username, String password) {
        AppUtils.putString(KeyIds.USERNAME, username);
        AppUtils.putString(KeyIds.PASSWORD, password);
        AppUtils.putInt(KeyIds.LOGIN_TYPE, 1);
    }

    public SopCast start() {
        // setup() takes the activity through create to resume, and idle() then lets its posted
        // work run.
        controller = Robolectric.buildActivity(SopCast.class).setup();
        sopCast = controller.get();
        idle();
        return sopCast;
    }

    // signs in with a saved account and waits for the live groups
    public SopCast startSignedIn(String username, String password) {
        saveAccount(username, password);
        start();
        waitSignedIn();
        return sopCast;
    }

    // the live groups are shown and the banner is hidden
    public void waitSignedIn() {
        // All three must hold: channel list loaded, main screen shown, and the live group list
        // holding at least one row.
        waitFor(() -> SopCast.channelsReady && SopCast.mainShown && sopCast.liveFragment.groupListView.getCount() > 0);
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // runs the main looper (and its clock) until the condition holds, for real time as the server answers
    public void waitFor(Callable<Boolean> condition) {
        // Gives up after 15 seconds of real time; each round advances the looper 100 ms and sleeps
        // 20 ms so server threads can answer.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // the row view a user clicks in a list
    public static View row(AbsListView list, int position) {
        // Uses the attached child when the position is on screen, otherwise asks the adapter for a
        // new view that is not attached to the list.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return child != null ? child : list.getAdapter().getView(position, null, list);
    }

    public void clickRow(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    // the texts of the visible views
    public static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so recursion stops there; empty texts are
        // skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
