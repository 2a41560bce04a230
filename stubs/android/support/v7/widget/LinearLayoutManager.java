// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget.LinearLayoutManager):
// one item per line, in rows (VERTICAL) or columns (HORIZONTAL). Reverse layout is not supported.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        changed();
    }

    @Override
    boolean isVerticalForLayout() {
        return orientation != HORIZONTAL;
    }
}
