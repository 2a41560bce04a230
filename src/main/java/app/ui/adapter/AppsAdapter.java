/*
 * Binds a list of app entries into a RecyclerView grid, showing each app's name and icon and a
 * frame behind the focused item. setApps swaps in a new list and rebinds every item. Each bound
 * item gets its own AppClickListener, which carries that item's AppInfo and handles selection and
 * launching.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.beesp2p.tv2.R;

import app.ui.KeyIds;
import app.tv.ui.apps.AppInfo;
import screen.adapt.view.util.ViewUtil;

public class AppsAdapter extends ChannelGridAdapter<AppsAdapter.AppViewHolder> {

    public static final String TAG = "appsAdapter";
    public Context context;
    public ArrayList<AppInfo> apps;

    public AppsAdapter(Context c) {
        super(c, KeyIds.SelectionSource.APPS);
        context = c;
    }

    /**
     * The list is kept by reference, so later changes made to it show only after another notify
     * call.
     */
    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        boolean selected = position == getSelectedPosition();
        // The frame is drawn only when the item is selected and the target position is zero or
        // more; with a negative target the selected item is still marked selected but has no
        // frame.
        boolean focused = selected && getTargetPosition() >= 0;

        holder.itemView.setSelected(selected);

        final AppInfo app = apps.get(position);
        holder.appName.setText(app.getName());

        holder.appIcon.setImageDrawable(app.getIcon());

        if (focused) {
            holder.appIcon.setBackgroundResource(R.mipmap.apps_frame);
        } else {
            // Resource id 0 clears a frame left on a recycled view.
            holder.appIcon.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(new AppClickListener(this, app));

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_item, parent, false);
        AppViewHolder vh = new AppViewHolder(view);

        return vh;
    }

    @Override
    public int getItemCount() {
        // Until setApps is called the list is null, so the grid reports zero items.
        return apps == null ? 0 : apps.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView appIcon;
        public TextView appName;

        public AppViewHolder(View v) {
            super(v);
            appIcon = (ImageView) v.findViewById(R.id.app_icon);
            appName = (TextView) v.findViewById(R.id.app_name);
            ViewUtil.adjustView(v, 3, 2);
        }

    }
}
