/*
 * Adapts one channel's programmes, expected newest first, into an expandable list built once in
 * the constructor. The constructor splits runs of programmes into day groups keyed by dayOf and
 * titles them with a localised weekday and date, prefixed by the today string for the current day.
 * It then finds groupIndex and nowIndex against the clock shifted by AppUtils.timeDelta. Each
 * child row shows the start time and name, a catch-up mark when a playback URL is present, and a
 * playing mark when the programme id equals the static playingId.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.EpgBeans;

import app.ui.AppConfig;
import app.ui.util.AppUtils;
import screen.adapt.view.util.ViewUtil;

// The programme guide of one channel: one group a day, newest day first.
public class PlaybackState extends BaseExpandableListAdapter {

    // id of the catch-up programme playing
    public static String playingId = "";
    /**
     * These lists run in parallel: dayTitles.get(i) is the header for dayPrograms.get(i).
     */
    public List<String> dayTitles = new ArrayList<>();
    public List<List<EpgBeans.EpgBean>> dayPrograms = new ArrayList<>();
    // the group of today (or of the nearest day before it)
    public int groupIndex;
    // the child of groupIndex on now, -1 if none
    public int nowIndex = -1;
    public boolean expanded;
    /**
     * One listener is shared by every child row and attached only when touch is enabled.
     */
    public View.OnTouchListener touchListener = new FocusTouchListener(this);

    public PlaybackState(Context context, List<EpgBeans.EpgBean> programs) {
        // The device clock is shifted by AppUtils.timeDelta, so the today title and the current
        // programme follow that adjusted time.
        long now = System.currentTimeMillis() + AppUtils.timeDelta;
        int today = dayOf(now);
        SimpleDateFormat format = new SimpleDateFormat("EEE dd/MM", Locale.getDefault());
        List<Integer> dayKeys = new ArrayList<>();
        List<EpgBeans.EpgBean> day = null;
        // lastKey's starting 0 is never compared, because day == null forces a new group for the
        // first programme.
        int lastKey = 0;
        // already ordered newest first: a new group each time the day changes
        for (EpgBeans.EpgBean epg : programs) {
            int key = dayOf(epg.getTime());
            // Only a change from the previous programme's day starts a group, so one day split by
            // another day's programmes becomes two groups with the same title.
            if (day == null || key != lastKey) {
                day = new ArrayList<>();
                dayPrograms.add(day);
                dayKeys.add(key);
                String title = format.format(new Date(epg.getTime()));
                if (key == today) {
                    title = context.getString(R.string.epg_today) + "  " + title;
                }
                dayTitles.add(title);
                lastKey = key;
            }
            day.add(epg);
        }
        // This is the fallback when every day lies after today: the last group, which is the
        // nearest future day. With no programmes it is 0.
        groupIndex = Math.max(0, dayKeys.size() - 1);
        // Scanning from the newest day, the first key not after today is today or the nearest past
        // day. Example: with today T and keys T+1, T-1, T-2, index 1 is chosen.
        for (int i = 0; i < dayKeys.size(); i++) {
            if (dayKeys.get(i) <= today) {
                groupIndex = i;
                break;
            }
        }
        // nowIndex is searched only when the chosen group is today itself. The first programme
        // from the newest that starts at or before now is on air. Example: at 20:00, starts of
        // 21:00, 19:00 and 17:00 give index 1.
        if (!dayKeys.isEmpty() && dayKeys.get(groupIndex) == today) {
            List<EpgBeans.EpgBean> list = dayPrograms.get(groupIndex);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTime() <= now) {
                    nowIndex = i;
                    break;
                }
            }
        }
    }

    // year * 1000 + day of the year, in the local time zone
    private static int dayOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Example: day 45 of year Y gives Y*1000+45; keys sort in calendar order because
        // DAY_OF_YEAR never reaches 1000.
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int getGroupCount() {
        return dayPrograms.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dayPrograms.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dayTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dayPrograms.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is reused when given, and adjustView runs only on a freshly inflated view.
        View v = convertView;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.epg_day_item, null);
            ViewUtil.adjustView(v, 3, 3);
        }
        TextView dayView = (TextView) v.findViewById(R.id.epg_day);
        // One of two marker strings, chosen by isExpanded, goes before the day title.
        dayView.setText((isExpanded ? "\u25BE " : "\u25B8 ") + dayTitles.get(groupPosition));
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.epg_item, null);
            ViewUtil.adjustView(v, 3, 3);
        }
        EpgBeans.EpgBean epg = dayPrograms.get(groupPosition).get(childPosition);
        TextView timeView = (TextView) v.findViewById(R.id.epg_time);
        TextView nameView = (TextView) v.findViewById(R.id.epg_name);
        ImageView playingView = (ImageView) v.findViewById(R.id.epg_playing);
        ImageView catchupView = (ImageView) v.findViewById(R.id.epg_catchup);

        timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(epg.getTime())));
        nameView.setText(epg.getName());
        // Only the row at groupIndex and nowIndex is highlighted; with nowIndex -1 no row matches.
        boolean onNow = groupPosition == groupIndex && childPosition == nowIndex;
        timeView.setTextColor(v.getResources().getColor(onNow ? R.color.user_center_txt_color : R.color.white, null));

        // A null or empty playback URL means no catch-up: the mark is hidden and the name uses the
        // grey colour.
        boolean catchup = epg.getPlaybackUrl() != null && !epg.getPlaybackUrl().equals("");
        catchupView.setVisibility(catchup ? View.VISIBLE : View.GONE);
        nameView.setTextColor(v.getResources().getColor(catchup ? R.color.white : R.color.greySelectedText, null));

        // playingId is static and starts empty, and a programme with a null id never counts as
        // playing.
        boolean playing = epg.getId() != null && epg.getId().equals(playingId);
        playingView.setVisibility(playing ? View.VISIBLE : View.GONE);

        // The row view is tagged with its programme, so code that holds only the view can read it
        // back.
        v.setTag(epg);
        if (AppConfig.touchEnabled) {
            v.setOnTouchListener(touchListener);
        }
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every programme row is selectable, including those without catch-up.
        return true;
    }
}
