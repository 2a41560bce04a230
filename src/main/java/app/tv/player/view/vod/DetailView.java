/*
 * A dialog that shows one VOD item's name, an info line and a grid of its sources as episodes. At
 * most one is tracked in the static current: show closes the previous one before building a new
 * one. dismiss clears current only when current still points to this dialog, so closing an older
 * one cannot forget a newer one. Back is handled here instead of by the grid.
 */
package app.tv.player.view.vod;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.ChannelBean;

import app.ui.AppConfig;
import app.ui.adapter.EpisodeAdapter;

// The detail of a VOD item: its name and its episodes (a click plays one and closes this).
public class DetailView extends Dialog {
    // the detail shown
    public static DetailView current;

    public RecyclerView episodeListView;
    public EpisodeAdapter episodeAdapter;

    public DetailView(Context context, ChannelBean channel) {
        // Holo dialog theme without an action bar; a touch outside cancels the dialog.
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        setContentView(R.layout.vod_detail);
        setCanceledOnTouchOutside(true);

        String name = channel.getName().getInit();
        // an item from the server may come without sources
        List<ChannelBean.SourcesBean> sources = channel.getSources();
        // With null replaced by an empty list, the info line reads as follows: more than one
        // source, for example 3, gives the episodes text with 3; exactly one gives an empty line;
        // none gives the no-source text.
        if (sources == null) {
            sources = new ArrayList<ChannelBean.SourcesBean>();
        }
        ((TextView) findViewById(R.id.vod_detail_name)).setText(name);
        ((TextView) findViewById(R.id.vod_detail_info)).setText(sources.size() > 1
                ? context.getString(R.string.vod_episodes, sources.size())
                : (sources.isEmpty() ? context.getString(R.string.vod_no_source) : ""));

        episodeListView = (RecyclerView) findViewById(R.id.vod_detail_episodes);
        // 6 a row, as GridKeyListener moves up and down; the grid keeps the focus
        episodeListView.setLayoutManager(new GridLayoutManager(context, AppConfig.spanCount, GridLayoutManager.VERTICAL, false));
        episodeListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The adapter gets the same sources list and the item name.
        episodeAdapter = new EpisodeAdapter(sources, name, context);
        episodeListView.setAdapter(episodeAdapter);
        // The grid takes focus at once so remote keys reach it.
        episodeListView.requestFocus();
    }

    public static void show(Context context, ChannelBean channel) {
        // The old dialog is dismissed before current is reassigned, so its dismiss clears the old
        // reference first.
        close();
        current = new DetailView(context, channel);
        current.show();
    }

    public static void close() {
        if (current != null) {
            current.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Only the tracked dialog resets current.
        if (current == this) {
            current = null;
        }
        super.dismiss();
    }

    // back closes the detail (GridKeyListener would exit the app)
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back down and up are both consumed and never reach the default handling; the dialog
        // closes only on the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
