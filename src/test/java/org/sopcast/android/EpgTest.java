/*
 * Checks the live page's programme guide: grouping by day, expanding and collapsing day groups,
 * and playing catch-up programmes on both players. Selecting a channel or calling loadEpg fills
 * the guide adapter, which the tests compare with EpgData. clickProgramme searches the guide for a
 * programme with or without a playback address, expands its day and clicks it. Seeking is driven
 * through handler message 93 with the target in seconds.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import net.beesp2p.tv2.R;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import app.bootstrap.EpgData;
import app.tv.channels.ChannelFragment;
import app.ui.AppConfig;
import app.ui.adapter.PlaybackState;
import org.sopcast.android.beans.EpgBeans;

public class EpgTest extends AppTestBase {
    private ChannelFragment live;

    private void signIn() {
        startSignedIn("alice@beestv", "secret1");
        live = sopCast.liveFragment;
    }

    private void selectChannel(int position) {
        // Calls the selection listener directly, as moving the cursor over a row would, instead of
        // clicking it.
        live.channelListView.getOnItemSelectedListener().onItemSelected(live.channelListView, row(live.channelListView, position), position, position);
        idle();
    }

    /**
     * Packs year and day of year into one number, so day 45 of a year gives that year times 1000
     * plus 45, and two times match only on the same local day.
     */
    private static int day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    // clicks the first programme of the guide that has (or has not) a catch-up address
    private EpgBeans.EpgBean clickProgramme(boolean withUrl) {
        PlaybackState epg = ChannelFragment.getExpandAdapter(live);
        for (int g = 0; g < epg.getGroupCount(); g++) {
            for (int c = 0; c < epg.getChildrenCount(g); c++) {
                EpgBeans.EpgBean bean = (EpgBeans.EpgBean) epg.getChild(g, c);
                // Matches when the emptiness of the address differs from withUrl; the group is
                // expanded first so the child has the flat position performItemClick needs.
                if (bean.getPlaybackUrl().isEmpty() != withUrl) {
                    live.expandList.expandGroup(g);
                    View v = epg.getChildView(g, c, false, null, live.expandList);
                    int flat = live.expandList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    live.expandList.performItemClick(v, flat, 0);
                    idle();
                    return bean;
                }
            }
        }
        throw new AssertionError("no programme");
    }

    @Test
    public void selectingChannelFillsGuideByDayNewestFirst() {
        signIn();
        clickRow(live.groupListView, 2);
        selectChannel(1);
        PlaybackState epg = ChannelFragment.getExpandAdapter(live);
        List<EpgBeans.EpgBean> programmes = EpgData.getEpg(3);
        int count = 0;
        // Walks the guide in display order: each child must match the next EpgData programme for
        // id 3, every child shares its group's day, and neighbouring groups differ in day.
        for (int g = 0; g < epg.getGroupCount(); g++) {
            for (int c = 0; c < epg.getChildrenCount(g); c++) {
                EpgBeans.EpgBean bean = (EpgBeans.EpgBean) epg.getChild(g, c);
                assertEquals(programmes.get(count++).getId(), bean.getId());
                assertEquals(day(((EpgBeans.EpgBean) epg.getChild(g, 0)).getTime()), day(bean.getTime()));
            }
            if (g > 0) {
                assertNotEquals(day(((EpgBeans.EpgBean) epg.getChild(g - 1, 0)).getTime()), day(((EpgBeans.EpgBean) epg.getChild(g, 0)).getTime()));
            }
        }
        assertEquals(programmes.size(), count);
        // Programmes must be strictly newest first, so the first one starting at or before now is
        // the one on air that the channel row must show.
        for (int i = 1; i < programmes.size(); i++) {
            assertTrue(programmes.get(i - 1).getTime() > programmes.get(i).getTime());
        }
        assertTrue(live.expandList.isGroupExpanded(epg.groupIndex));
        long now = System.currentTimeMillis();
        EpgBeans.EpgBean onNow = null;
        for (EpgBeans.EpgBean bean : programmes) {
            if (onNow == null && bean.getTime() <= now) {
                onNow = bean;
            }
        }
        assertEquals(onNow.getName(), ((TextView) row(live.channelListView, 1).findViewById(R.id.program_item)).getText().toString());
    }

    @Test
    public void dayGroupsExpandAndCollapse() {
        signIn();
        ChannelFragment.loadEpg(1);
        idle();
        PlaybackState epg = ChannelFragment.getExpandAdapter(live);
        // Picks a group other than the current one: 1 when the current is 0, else 0; clicking the
        // open header closes it and clears expanded, clicking the other opens it.
        int other = epg.groupIndex == 0 ? 1 : 0;
        live.expandList.performItemClick(null, live.expandList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(epg.groupIndex)), 0);
        assertTrue(!live.expandList.isGroupExpanded(epg.groupIndex) && !epg.expanded);
        live.expandList.performItemClick(null, live.expandList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(other)), 0);
        assertTrue(live.expandList.isGroupExpanded(other));
    }

    @Test
    public void catchUpProgrammePlays() {
        signIn();
        sopCast.playbackRadioButton.requestFocus();
        idle();
        // After the playback button gets focus, group type 104 lists three groups.
        assertEquals(104, SopCast.groupType);
        assertEquals(3, live.groupListView.getCount());
        ChannelFragment.loadEpg(1);
        idle();
        // A programme without an address must not start playback; one with an address plays its
        // URL as the playback type and marks its id as playing.
        clickProgramme(false);
        assertTrue(SopCast.playbackStopped);
        EpgBeans.EpgBean past = clickProgramme(true);
        assertEquals(past.getPlaybackUrl(), shadowOf(SopCast.videoView).getVideoPath());
        assertEquals(AppConfig.PlaybackType.BSPALYBACK, SopCast.getVideoType(sopCast));
        assertEquals(past.getId(), PlaybackState.playingId);
    }

    @Test
    public void progressSeekAndEndOnEachPlayer() {
        signIn();
        ChannelFragment.loadEpg(1);
        idle();
        clickProgramme(true);
        // Message 93 seeks to arg1 seconds, here 30 giving 30000 ms; completion then stops
        // playback and shows the content view.
        SopCast.handler.sendMessage(Message.obtain(SopCast.handler, 93, 30, 0));
        idle();
        assertEquals(30000, SopCast.videoView.getCurrentPosition());
        shadowOf(SopCast.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(SopCast.playbackStopped);
        assertEquals(View.VISIBLE, SopCast.getContentView(sopCast).getVisibility());

        // Player type 1 switches to the exo player; seeking to 120 s of a 600000 ms (10:00)
        // duration is a fifth, hence progress of at least 20 and a position text starting with 02.
        SopCast.playerType = 1;
        clickProgramme(true);
        SopCast.exoPlayer.setDuration(600000);
        SopCast.handler.sendMessage(Message.obtain(SopCast.handler, 93, 120, 0));
        idle();
        assertTrue(SopCast.exoPlayer.getCurrentPosition() >= 120000);
        waitFor(() -> "10:00".equals(SopCast.getDurationText(sopCast).getText().toString()));
        assertTrue(SopCast.getSeekBar(sopCast).getProgress() >= 20);
        assertTrue(SopCast.getPositionText(sopCast).getText().toString().startsWith("02:"));
        SopCast.exoPlayer.complete();
        idle();
        assertTrue(SopCast.playbackStopped);
        assertEquals(View.VISIBLE, SopCast.getContentView(sopCast).getVisibility());
        // Player type is static, so it is put back to 0 for later tests.
        SopCast.playerType = 0;
    }
}
