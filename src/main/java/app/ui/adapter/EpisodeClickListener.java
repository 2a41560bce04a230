/*
 * Handles a click on an episode item: it moves the grid selection to the clicked item and then
 * starts playback of its address.
 */
package app.ui.adapter;

import android.view.View;

/**
 * Listener to handle episode selection.
 * 选集点击播放
 */
public class EpisodeClickListener implements View.OnClickListener {
    public final EpisodeAdapter episodeAdapter;
    public final String url;
    public final String name;

    public EpisodeClickListener(EpisodeAdapter episodeAdapter, String url, String name) {
        this.episodeAdapter = episodeAdapter;
        this.url = url;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        episodeAdapter.notifyItemChanged(episodeAdapter.getSelectedPosition());
        // Setting the target as well keeps it non-negative, so the clicked item binds in the
        // focused style.
        episodeAdapter.setTargetPosition(episodeAdapter.getRecyclerView().getChildAdapterPosition(view));
        episodeAdapter.setSelectedPosition(episodeAdapter.getRecyclerView().getChildAdapterPosition(view));
        episodeAdapter.notifyItemChanged(episodeAdapter.getSelectedPosition());
        // Null or empty addresses only move the selection.
        if (url != null && !url.equals("")) {
            EpisodeAdapter.playEpisode(episodeAdapter,episodeAdapter.title + " " + name, url);
        }
    }
}
