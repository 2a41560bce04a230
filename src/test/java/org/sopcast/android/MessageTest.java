/*
 * Checks the message popup shown after sign-in, the exit dialog on back, and the dialog shown when
 * the channel list cannot be fetched. The popup tests compare with the server's message text and
 * wait on its request log; the error test stops the server, forces a reload through a handler
 * message, then restarts the server on the same port and retries through the dialog.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.beesp2p.tv2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.lzy.okgo.cache.CacheManager;

import app.bootstrap.ChannelData;
import app.bootstrap.MessagePopup;

public class MessageTest extends AppTestBase {
    @Test
    public void messageShowsAfterSignIn() {
        startSignedIn("alice@beestv", "secret1");
        // The popup exists only once the message answer has arrived, so the test waits before
        // reading its body.
        waitFor(() -> MessagePopup.getPopupWindow(sopCast.messagePopup) != null);
        PopupWindow popup = MessagePopup.getPopupWindow(sopCast.messagePopup);
        assertTrue(popup.isShowing());
        assertEquals(server.message, ((TextView) popup.getContentView().findViewById(R.id.message_body)).getText().toString());
    }

    @Test
    public void emptyMessageShowsNoPopup() throws Exception {
        // With an empty message the test waits for the request, then idles about 300 ms more so a
        // late popup would have had time to appear.
        server.message = "";
        startSignedIn("alice@beestv", "secret1");
        waitFor(() -> server.requests.contains("GET /main/message"));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            idle();
        }
        assertNull(MessagePopup.getPopupWindow(sopCast.messagePopup));
    }

    @Test
    public void backAsksToExit() {
        startSignedIn("alice@beestv", "secret1");
        sopCast.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(sopCast.isFinishing());
        sopCast.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sopCast.isFinishing());
    }

    @Test
    public void channelListErrorOffersRetryAndNetworkSettings() throws Exception {
        startSignedIn("alice@beestv", "secret1");
        // The port is read back from the host so the new server listens where the app already
        // points.
        int port = Integer.parseInt(app.ui.AppConfig.serverHost.substring(app.ui.AppConfig.serverHost.lastIndexOf(':') + 1));
        server.stop();
        // Clearing the cache and the channel list makes message 18 fetch from the stopped server
        // instead of reusing stored data.
        CacheManager.INSTANCE.clear();
        ChannelData.channels = null;
        SopCast.handler.sendEmptyMessage(18);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get channel list error!", shadowOf(dialog).getMessage().toString());

        server = new server.StubIptvServer();
        server.start(port);
        // channelsReady is reset so waitSignedIn waits for the reload started by the retry button.
        SopCast.channelsReady = false;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitSignedIn();
        assertTrue(ChannelData.channels.size() > 0);

        // Message 21 raises a dialog whose negative button opens the wireless settings and
        // finishes the activity.
        SopCast.handler.sendEmptyMessage(21);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(sopCast).getNextStartedActivity().getAction());
        assertTrue(sopCast.isFinishing());
    }
}
