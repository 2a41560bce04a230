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

import app.ui.adapter.EpisodeAdapter;

/**
 * The detail of a VOD item: its name and its episodes (EpisodeAdapter; a click plays one and closes this).
 */
public class DetailView extends Dialog {
    public static final String TAG = "DetailView";
    // episodes a row (GridKeyListener moves by 6 up and down)
    public static final int COLUMNS = 6;

    // the detail shown
    public static DetailView current;

    public ChannelBean channel;
    public TextView nameView;
    public TextView infoView;
    public RecyclerView episodeListView;
    public EpisodeAdapter episodeAdapter;

    public DetailView(Context context, ChannelBean channel) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.channel = channel;
        setContentView(R.layout.vod_detail);
        setCanceledOnTouchOutside(true);

        String name = channel.getName().getInit();
        List<ChannelBean.SourcesBean> sources = channel.getSources();
        if (sources == null) {
            sources = new ArrayList<ChannelBean.SourcesBean>();
        }

        nameView = (TextView) findViewById(R.id.vod_detail_name);
        nameView.setText(name);
        infoView = (TextView) findViewById(R.id.vod_detail_info);
        infoView.setText(sources.size() > 1
                ? context.getString(R.string.vod_episodes, sources.size())
                : (sources.isEmpty() ? context.getString(R.string.vod_no_source) : ""));

        episodeListView = (RecyclerView) findViewById(R.id.vod_detail_episodes);
        episodeListView.setLayoutManager(new GridLayoutManager(context, COLUMNS, GridLayoutManager.VERTICAL, false));
        // the grid keeps the focus, GridKeyListener moves the selection
        episodeListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        episodeAdapter = new EpisodeAdapter(sources, name, context);
        episodeListView.setAdapter(episodeAdapter);
        episodeListView.requestFocus();
    }

    public static DetailView show(Context context, ChannelBean channel) {
        close();
        current = new DetailView(context, channel);
        current.show();
        return current;
    }

    public static void close() {
        if (current != null) {
            DetailView d = current;
            current = null;
            if (d.isShowing()) {
                d.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        if (current == this) {
            current = null;
        }
        super.dismiss();
    }

    // back closes the detail (GridKeyListener would exit the app)
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
