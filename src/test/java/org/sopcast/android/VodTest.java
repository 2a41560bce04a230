/*
 * Tests the VOD page: group selection and the items each group shows, locking and unlocking a
 * restricted group through a dialog, item details that play episodes of different playback types,
 * and D-pad moves in the item grid. openVod must run first because every helper reads the vod
 * field it sets. click presses a holder's view and idles, items counts the group adapter's items,
 * and key sends one key-down to a grid and reports whether it was consumed.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.tv.channels.MainFragment;
import app.tv.player.view.vod.DetailView;
import app.ui.AppConfig;
import app.ui.KeyIds;
import app.ui.adapter.GroupGridAdapter;

public class VodTest extends AppTestBase {
    private MainFragment vod;

    private void openVod() {
        startSignedIn("alice@beestv", "secret1");
        sopCast.vodRadioButton.requestFocus();
        idle();
        assertEquals(KeyIds.VOD_PAGE, sopCast.viewPager.getCurrentItem());
        vod = sopCast.vodFragment;
    }

    private String groupName(int position) {
        // Throws when the position is past the group count, because the holder is then null.
        return ((GroupGridAdapter.GroupViewHolder) vod.groupListView.findViewHolderForAdapterPosition(position)).nameView.getText().toString();
    }

    private void click(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private int items() {
        return MainFragment.getGroupsAdapter(vod).getItemCount();
    }

    private boolean key(RecyclerView grid, int keyCode) {
        boolean handled = grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
        return handled;
    }

    @Test
    public void groupsListTheirItems() {
        openVod();
        // Three groups, the first (Movies) selected on entry with 3 items; clicking group 1 shows
        // 2, the second of them named Code Breakers.
        assertEquals(3, vod.groupAdapter.getItemCount());
        assertEquals("Movies", groupName(0));
        assertEquals(3, items());
        vod.groupListView.requestFocus();
        click(vod.groupListView, 1);
        assertEquals(2, items());
        assertEquals("Code Breakers", MainFragment.getGroupsAdapter(vod).filteredChannels.get(1).getName().getInit());
    }

    @Test
    public void restrictedGroupUnlocksAndLocksAgain() {
        openVod();
        vod.groupListView.requestFocus();
        // The restricted group's name prefix differs between locked and unlocked; selecting it
        // while locked shows 0 items and a dialog, confirming sets the static groupsUnlocked and
        // shows its 1 item, and clicking the group again locks it.
        assertEquals("\uD83D\uDD12 Adult", groupName(2));
        click(vod.groupListView, 2);
        assertEquals(0, items());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(SopCast.groupsUnlocked);
        assertEquals("\uD83D\uDD13 Adult", groupName(2));
        assertEquals(1, items());
        click(vod.groupListView, 2);
        assertFalse(SopCast.groupsUnlocked);
        assertEquals("\uD83D\uDD12 Adult", groupName(2));
        assertEquals(0, items());
    }

    @Test
    public void itemDetailPlaysEpisodes() {
        openVod();
        // Item 0 plays as STATIC: clicking its Play entry closes the detail view (current becomes
        // null) and gives the mp4 URL to the VideoView, whereas item 1 plays as BSVOD at
        // LIBTVCAR_ADDRESS + movie/42 and starts libtvcarThread.
        click(vod.itemListView, 0);
        RecyclerView episodes = DetailView.current.episodeListView;
        assertEquals("Play", ((TextView) episodes.findViewHolderForAdapterPosition(0).itemView.findViewById(net.beesp2p.tv2.R.id.episode_name)).getText().toString());
        click(episodes, 0);
        assertNull(DetailView.current);
        assertEquals(AppConfig.PlaybackType.STATIC, SopCast.getVideoType(sopCast));
        assertEquals(AppConfig.serverHost + "/media/vod/long-voyage.mp4", shadowOf(SopCast.videoView).getVideoPath());

        click(vod.itemListView, 1);
        click(DetailView.current.episodeListView, 0);
        assertEquals(AppConfig.PlaybackType.BSVOD, SopCast.getVideoType(sopCast));
        assertEquals(SopCast.LIBTVCAR_ADDRESS + "movie/42", SopCast.getVideoPath(sopCast));
        assertTrue(SopCast.libtvcarThread != null);

        // In group 1 the first item is a series: 3 episodes, the second named Episode 2.
        vod.groupListView.requestFocus();
        click(vod.groupListView, 1);
        click(vod.itemListView, 0);
        episodes = DetailView.current.episodeListView;
        assertEquals(3, DetailView.current.episodeAdapter.getItemCount());
        assertEquals("Episode 2", ((TextView) episodes.findViewHolderForAdapterPosition(1).itemView.findViewById(net.beesp2p.tv2.R.id.episode_name)).getText().toString());
    }

    @Test
    public void dpadMovesSelectionAndLeavesTheGrid() {
        openVod();
        RecyclerView grid = vod.itemListView;
        grid.requestFocus();
        app.ui.adapter.ChannelSearchAdapter adapter = MainFragment.getGroupsAdapter(vod);
        // Traced from item 0: Right gives 1, Up is consumed but keeps 1, Right gives 2, Down may
        // be consumed only if the selection stays 2, two Lefts give 0, and one more Left moves
        // focus to the group list.
        assertTrue(key(grid, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(1, adapter.getSelectedPosition());
        assertTrue(key(grid, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(1, adapter.getSelectedPosition());
        assertTrue(key(grid, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(key(grid, KeyEvent.KEYCODE_DPAD_DOWN) && adapter.getSelectedPosition() != 2);
        assertTrue(key(grid, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(key(grid, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, adapter.getSelectedPosition());
        key(grid, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(vod.groupListView.hasFocus());

        // vodMode is static: while false, Left from the grid moves focus to the VOD tab instead of
        // the group list, and it is set back to true before the Back check.
        MainFragment.vodMode = false;
        grid.requestFocus();
        key(grid, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(sopCast.vodRadioButton.hasFocus());
        MainFragment.vodMode = true;

        grid.requestFocus();
        key(grid, KeyEvent.KEYCODE_BACK);
        assertTrue(sopCast.vodRadioButton.hasFocus());
    }
}
