/*
 * Fetches the programme guide on a separate thread and rebuilds a per-channel index in
 * handleResponse. It buckets the parsed entries by chid into a fresh map and sorts each bucket
 * with EpgTimeComparator. Only then does it swap that map into the shared static programs, so
 * readers see either the old map or the complete new one. getEpg and getProgramTitle only read
 * that map.
 */
package app.bootstrap;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.EpgBeans;

import app.ui.util.AppUtils;

// The programme guide, by channel, newest programme first.
public class EpgData {
    public static Map<Integer, List<EpgBeans.EpgBean>> programs = new HashMap<>();

    public void load() {
        new EpgFetchThread(this, AccountManager.getUrl(AccountManager.RequestType.EPG)).start();
    }

    public static void handleResponse(EpgData owner, String json) {
        try {
            Map<Integer, List<EpgBeans.EpgBean>> map = new HashMap<>();
            // Any parse error, a null epg list included, jumps to the catch: programs keeps its
            // old content and message 30 is still sent.
            for (EpgBeans.EpgBean epg : JSON.parseObject(json, EpgBeans.class).epg) {
                if (!map.containsKey(epg.chid)) {
                    map.put(epg.chid, new ArrayList<EpgBeans.EpgBean>());
                }
                map.get(epg.chid).add(epg);
            }
            for (List<EpgBeans.EpgBean> list : map.values()) {
                Collections.sort(list, new EpgTimeComparator(owner));
            }
            programs = map;
        } catch (Exception e) {
        }
        SopCast.handler.sendEmptyMessage(30);
    }

    public static List<EpgBeans.EpgBean> getEpg(int chid) {
        List<EpgBeans.EpgBean> list = programs.get(chid);
        // An unknown chid gets a new empty list, never null.
        return list == null ? new ArrayList<EpgBeans.EpgBean>() : list;
    }

    // the title of the programme on now: the newest one that has started
    public static String getProgramTitle(int chid) {
        // Now is the device clock shifted by AppUtils.timeDelta. The first entry in list order
        // that has started wins; an empty or not-yet-started list gives "".
        long now = System.currentTimeMillis() + AppUtils.timeDelta;
        for (EpgBeans.EpgBean epg : getEpg(chid)) {
            if (epg.getTime() <= now) {
                return epg.getName();
            }
        }
        return "";
    }
}
