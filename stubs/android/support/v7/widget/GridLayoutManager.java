// Stand-in for the support library's GridLayoutManager: spanCount items a row, vertical only.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this.spanCount = Math.max(1, spanCount);
    }
}
