/*
 * A named group of channels with a restricted flag; its channel list starts empty and is public
 * for callers to fill.
 */
package org.sopcast.android.beans;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public String name;
    public boolean restrictedAccess;
    public List<ChannelBean> channnels = new ArrayList<>();

    public Group(String name, boolean restrictedAccess) {
        this.name = name;
        this.restrictedAccess = restrictedAccess;
    }
}
