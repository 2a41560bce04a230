/*
 * Tests the settings page: each option row changes its label on click and stores the choice in a
 * saved preference or a static field that later code reads. Update checks run against the test
 * server, and the test's versionCode decides whether a dialog appears and whether it offers Later;
 * accepting downloads the APK and starts an install intent. openSettings must run first because
 * every test reads the settings field it sets. checkUpdate returns the newest dialog shown by that
 * check, or null when none appears.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.beesp2p.tv2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.UpdateChecker;
import app.tv.channels.SettingFragment;
import app.ui.AppConfig;
import app.ui.AppInfo;
import app.ui.util.AppUtils;

public class SettingsTest extends AppTestBase {
    private SettingFragment settings;

    /**
     * Moving focus to the settings tab alone switches the pager, which the assertion checks before
     * the fragment is read.
     */
    private void openSettings() {
        startSignedIn("alice@beestv", "secret1");
        sopCast.settingRadioButton.requestFocus();
        idle();
        assertEquals(AppConfig.SETTING_PAGE, sopCast.viewPager.getCurrentItem());
        settings = sopCast.settingFragment;
    }

    private Dialog checkUpdate() {
        // Resetting ShadowDialog first means the returned dialog, or null, belongs to this check
        // only; the wait needs both the /update request and checkUpdateManually back to false.
        ShadowDialog.reset();
        settings.updateLayout.performClick();
        waitFor(() -> !server.requests.isEmpty() && server.requests.get(server.requests.size() - 1).endsWith("/update") && !SopCast.checkUpdateManually);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // Throws if the id is missing from the dialog or is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void autoStartToggleIsSavedAndReadAtNextStart() {
        openSettings();
        assertEquals(sopCast.getString(R.string.auto_start_off), settings.autoStartText.getText().toString());
        settings.autoStartLayout.performClick();
        assertEquals(sopCast.getString(R.string.auto_start_on), settings.autoStartText.getText().toString());
        // The toggle is saved under SP_IS_AUTO_START; tearing the controller down and starting
        // again checks that the label is rebuilt from that saved value.
        assertTrue(AppUtils.getBoolean("SP_IS_AUTO_START", false));
        controller.pause().stop().destroy();
        start();
        assertEquals(sopCast.getString(R.string.auto_start_on), sopCast.settingFragment.autoStartText.getText().toString());
    }

    @Test
    public void serverChoiceNamesTheNextRequest() {
        openSettings();
        // One click moves from the main server to backup 1, saved as SERVER = 1, and the next
        // update request goes to /backup1/update; two more clicks bring it back to the main
        // server.
        settings.serverLayout.performClick();
        assertEquals(sopCast.getString(R.string.server_bk) + " 1", settings.serverText.getText().toString());
        assertEquals(1, (int) AppUtils.getInt("SERVER", 0));
        checkUpdate();
        assertTrue(server.requests.contains("POST /backup1/update"));
        settings.serverLayout.performClick();
        settings.serverLayout.performClick();
        assertEquals(sopCast.getString(R.string.server_main), settings.serverText.getText().toString());
    }

    @Test
    public void playerChoiceSwitchesThePlayer() {
        openSettings();
        // One click selects ExoPlayer (playerType 1); playing live channel 1 of group 1 then gives
        // the world.m3u8 path while the framework VideoView's path stays null, so that view does
        // not play it, and a second click returns to type 0.
        settings.playerLayout.performClick();
        assertEquals(sopCast.getString(R.string.player_exo), settings.playerText.getText().toString());
        assertEquals(1, SopCast.playerType);
        sopCast.menuRadioButton.requestFocus();
        idle();
        clickRow(sopCast.liveFragment.groupListView, 1);
        clickRow(sopCast.liveFragment.channelListView, 1);
        assertEquals(AppConfig.serverHost + "/media/world.m3u8", SopCast.getVideoPath(sopCast));
        assertNull(shadowOf(SopCast.videoView).getVideoPath());
        settings.playerLayout.performClick();
        assertEquals(0, SopCast.playerType);
    }

    @Test
    public void updateDialogDownloadsAndInstalls() {
        openSettings();
        Dialog dialog = checkUpdate();
        // The message starts with the latest-version label and 4.5.0 from the server's reply; at
        // the versionCode other tests set back, 448, the Later button is shown.
        assertTrue(text(dialog, R.id.message_dialog_text).startsWith(sopCast.getString(R.string.latest_version) + ": 4.5.0\n"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message_dialog_negative).getVisibility());
        // Accepting fetches BeesTV-4.5.0.apk and starts a VIEW intent for a package archive whose
        // content URI carries the app's provider authority.
        dialog.findViewById(R.id.message_dialog_positive).performClick();
        waitFor(() -> !dialog.isShowing());
        Intent install = shadowOf(sopCast).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("net.beesp2p.tv2.provider", install.getData().getAuthority());
        assertTrue(server.requests.contains("GET /apk/BeesTV-4.5.0.apk"));
    }

    @Test
    public void laterOnlyWhileCompatibleAndCurrentVersionSaysSo() {
        openSettings();
        // versionCode is a static shared with other tests, so the finally block sets it back to
        // 448 even when an assertion fails.
        try {
            // Worked cases: 440 hides Later, 441 shows it and Later closes the dialog, so the
            // cut-off for Later lies between them; 450, at or above the offered 4.5.0, shows no
            // dialog, only the already-latest toast.
            AppInfo.versionCode = 440;
            assertEquals(View.GONE, checkUpdate().findViewById(R.id.message_dialog_negative).getVisibility());
            AppInfo.versionCode = 441;
            Dialog dialog = checkUpdate();
            dialog.findViewById(R.id.message_dialog_negative).performClick();
            assertFalse(dialog.isShowing());
            AppInfo.versionCode = 450;
            assertNull(checkUpdate());
            assertEquals(sopCast.getString(R.string.latest_version_installed), ShadowToast.getTextOfLatestToast());
        } finally {
            AppInfo.versionCode = 448;
        }
    }

    @Test
    public void failedCheckChangesNothing() throws Exception {
        openSettings();
        // With the server stopped the check cannot succeed and there is no condition to wait on,
        // so the loop idles twenty times with 50 ms sleeps, about a second.
        server.stop();
        // info is static, so it is cleared first; otherwise a value left by an earlier check would
        // make the final null check prove nothing.
        UpdateChecker.info = null;
        ShadowDialog.reset();
        settings.updateLayout.performClick();
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(UpdateChecker.info);
    }

    @Test
    public void aboutUsOpensAndCloses() {
        openSettings();
        // The About row must be visible; its dialog shows the about_us_text string and the
        // positive button closes it.
        assertEquals(View.VISIBLE, settings.aboutUsLayout.getVisibility());
        settings.aboutUsLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(sopCast.getString(R.string.about_us_text), text(dialog, R.id.message_dialog_text));
        dialog.findViewById(R.id.message_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
    }
}
