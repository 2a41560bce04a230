/*
 * Checks the live page's group and channel lists, the locked group, favourites and how channel
 * clicks start playback. Each test signs in with a saved account, picks rows through the list
 * helpers and reads the row views the adapters produce. Favourites are toggled by long press and
 * kept in a preference set, which adds a favourites group; playback is checked on the video view
 * and buffer widgets, and back with confirmation stops it.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.beesp2p.tv2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.ChannelData;
import app.bootstrap.EpgData;
import app.tv.channels.ChannelFragment;
import app.ui.AppConfig;
import app.ui.adapter.ChannelAdapter;
import app.ui.util.AppUtils;

public class LiveTest extends AppTestBase {
    private ChannelFragment live;

    private void signIn() {
        startSignedIn("alice@beestv", "secret1");
        live = sopCast.liveFragment;
    }

    private String channelText(int position) {
        return ((TextView) row(live.channelListView, position).findViewById(R.id.channel_name)).getText().toString();
    }

    private void longPress(ListView list, int position) {
        // Calls the long-click listener directly with the row view, using the position as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
    }

    @Test
    public void groupsListTheirChannels() {
        signIn();
        // Five groups are expected; group 1 holds two channels named with a number prefix, while
        // group 0 lists nine without it.
        assertEquals(5, live.groupListView.getCount());
        clickRow(live.groupListView, 1);
        assertEquals(2, live.channelListView.getCount());
        assertEquals("101.BeesTV News", channelText(0));
        TextView program = row(live.channelListView, 0).findViewById(R.id.program_item);
        // The programme line must show the current guide title for channel id 1, and that title
        // must not be empty.
        assertEquals(EpgData.getProgramTitle(1), program.getText().toString());
        assertFalse(program.getText().toString().isEmpty());
        clickRow(live.groupListView, 0);
        assertEquals(9, live.channelListView.getCount());
        assertEquals("BeesTV News", channelText(0));
        assertEquals("World Report", channelText(8));
    }

    @Test
    public void restrictedGroupAsksBeforeListing() {
        signIn();
        // The last group is locked and asks before listing: declining keeps it locked with no
        // channels, accepting unlocks the groups, lists two channels and changes the sign before
        // the name.
        TextView name = row(live.groupListView, 4).findViewById(R.id.group_name);
        assertEquals("\uD83D\uDD12 Adult", name.getText().toString());
        clickRow(live.groupListView, 4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(SopCast.groupsUnlocked);
        assertEquals(0, live.channelListView.getCount());
        clickRow(live.groupListView, 4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SopCast.groupsUnlocked);
        assertEquals(2, live.channelListView.getCount());
        name = row(live.groupListView, 4).findViewById(R.id.group_name);
        assertEquals("\uD83D\uDD13 Adult", name.getText().toString());
    }

    @Test
    public void longPressTogglesFavourite() {
        signIn();
        clickRow(live.groupListView, 1);
        longPress(live.channelListView, 0);
        // Favouriting saves the id in the preference set, stars the row and puts the channel into
        // the favourites group keyed -5, which grows the group list from five to six.
        assertEquals("BeesTV News " + sopCast.getString(R.string.favorited), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getStringSet("SP_FAV_LIVE_CHANNEL").contains("1"));
        assertEquals("\u2605 101.BeesTV News", channelText(0));
        assertEquals(1, ChannelData.altChannelMap.get(-5).channnels.size());
        assertEquals(6, live.groupListView.getCount());

        // Group 0 is now the favourites group, so its first row is the favourite; removing it
        // empties the set and moves focus to the menu button.
        clickRow(live.groupListView, 0);
        longPress(live.channelListView, 0);
        assertEquals("BeesTV News " + sopCast.getString(R.string.remove_fav), ShadowToast.getTextOfLatestToast());
        assertTrue(AppUtils.getStringSet("SP_FAV_LIVE_CHANNEL").isEmpty());
        assertTrue(sopCast.menuRadioButton.hasFocus());
    }

    @Test
    public void tvbusChannelPlaysThroughTvCore() {
        signIn();
        clickRow(live.groupListView, 1);
        clickRow(live.channelListView, 0);
        // The first channel of group 1 plays through the stream path, so the test waits until a
        // path is set and checks the video view uses it, with a full buffer and the started marker
        // on its row.
        waitFor(() -> SopCast.getVideoPath(sopCast) != null);
        assertEquals(SopCast.streamPath, SopCast.getVideoPath(sopCast));
        assertEquals(SopCast.streamPath, shadowOf(SopCast.videoView).getVideoPath());
        assertEquals(100, SopCast.getBufferProgressBar(sopCast).getProgress());
        assertEquals("100/100", SopCast.getBufferText(sopCast).getText().toString());
        assertEquals(1, ChannelAdapter.playingChannelId);
        assertEquals(View.VISIBLE, row(live.channelListView, 0).findViewById(R.id.channel_started).getVisibility());
        assertFalse(SopCast.playbackStopped);

        // Back confirmed with the positive button stops playback and shows the content view again.
        sopCast.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SopCast.playbackStopped);
        assertEquals(View.VISIBLE, SopCast.getContentView(sopCast).getVisibility());
    }

    @Test
    public void httpChannelPlaysDirectlyAndEmptyChannelNot() {
        signIn();
        clickRow(live.groupListView, 1);
        clickRow(live.channelListView, 1);
        assertEquals(AppConfig.serverHost + "/media/world.m3u8", shadowOf(SopCast.videoView).getVideoPath());
        clickRow(live.groupListView, 3);
        // The path is cleared first, so null afterwards shows that the second channel of group 3
        // started nothing, unlike the HTTP channel of group 1 that plays from the server host.
        SopCast.setVideoPath(sopCast, null);
        clickRow(live.channelListView, 1);
        assertNull(SopCast.getVideoPath(sopCast));
    }
}
