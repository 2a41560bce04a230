/*
 * Grid adapter that shows one button per episode source and starts playback when one is clicked.
 * Binding reads the selected and target positions kept by BaseGridAdapter to choose the focused or
 * unfocused look. It then attaches an EpisodeClickListener carrying the source address and label.
 * A click comes back through playEpisode to startPlayback, which posts a message to
 * SopCast.handler and calls DetailView.close.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;

import app.ui.AppConfig.PlaybackType;
import app.tv.player.view.vod.DetailView;
import screen.adapt.view.util.ViewUtil;

// vod 选集适配器
public class EpisodeAdapter extends BaseGridAdapter<EpisodeAdapter.EpisodeViewHolder> {

    public static final String TAG = "EpisodeAdapter";
    public String title;


    public static final int NO_SELECTION = -1;

    public static final int UNFOCUSED_TEXT_COLOR = 0x8fffffff;

    public List<ChannelBean.SourcesBean> sources;

    public EpisodeAdapter(List<ChannelBean.SourcesBean> sources, String title,Context context) {
        super(context);
        this.sources = sources;
        this.title = title;
    }

    public static void playEpisode(EpisodeAdapter adapter,String episodeTitle, String url) {
        adapter.startPlayback( episodeTitle,url);
    }

    @Override
    public void onBindViewHolder(final EpisodeViewHolder vh, final int i) {

        boolean selected = i == getSelectedPosition();
        // The selected item is drawn focused only while targetPosition is non-negative; after a
        // refused move left of item 0 the target is -1, so item 0 shows unfocused once it is
        // rebound.
        boolean animate = selected && getTargetPosition() >= 0;
        vh.itemView.setSelected(selected);
        final ChannelBean.SourcesBean  source = sources.get(i);
        String name = source.getSubTitle();
        // With a single source the episode label is replaced by the localized play string.
        if (getItemCount() == 1) {
            name = getContext().getString(R.string.Play);
        }
        String download = source.getAddress();

        vh.nameView.setText(name);
        if (animate) {
            vh.nameView.setTextColor(Color.WHITE);
            vh.itemView.setBackgroundResource(R.mipmap.episode_focus);
        } else {
            vh.nameView.setTextColor(UNFOCUSED_TEXT_COLOR);
            vh.itemView.setBackgroundResource(R.mipmap.episode_unfocus);
        }

        // A new listener is built on each bind so it always carries this position's address and
        // label.
        EpisodeClickListener listener = new EpisodeClickListener(this, download, name);
        vh.itemView.setOnClickListener(listener);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.vod_episode_item, viewGroup, false);
        return new EpisodeViewHolder(v);
    }

    private void startPlayback(String name, String url) {
        Message msg = new Message();
        msg.what = 80;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);

        PlaybackType playbackType =  PlaybackType.STATIC;
        // Addresses containing the tvcar scheme are sent as BSVOD, all others as STATIC; the type
        // goes into the bundle by enum name.
        if(url.indexOf("tvcar://") >=0){
            playbackType =  PlaybackType.BSVOD;
        }

        bundle.putString("type", playbackType.name());

        msg.setData(bundle);
        SopCast.handler.sendMessage(msg);
        DetailView.close();

    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public EpisodeViewHolder(View v) {
            super(v);

            nameView = (TextView) v.findViewById(R.id.episode_name);
            ViewUtil.adjustView(v, 3, 3);
        }
    }
}
