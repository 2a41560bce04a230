/*
 * Gives every item the same fixed insets in pixels, so the gap between two neighbours is the sum
 * of their facing sides. Example: left 10 and right 10 leave 20 pixels between two items in a row.
 */
package app.tv.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// The same spacing around every item of a RecyclerView.
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public SpacingDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
