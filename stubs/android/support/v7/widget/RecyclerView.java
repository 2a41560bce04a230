// Stand-in for the support library's RecyclerView: shows every item in a grid, no recycling.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private int[] rowTops = new int[1];
    private int pendingScroll = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusableInTouchMode(true);
    }

    /**
     * Creates and binds a holder for every item at once, whereas the library's RecyclerView
     * creates holders only during layout, for visible items.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.attached = this;
            adapter.onAttachedToRecyclerView(this);
            dataSetChanged();
        }
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /**
     * Gives a holder for any position below the item count, even off screen, where the library
     * gives null for positions with no laid-out view.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /**
     * Walks up from a nested view and gives -1 if it is outside; the library throws
     * IllegalArgumentException for a view that is not a direct child.
     */
    public int getChildAdapterPosition(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? -1 : indexOfChild(view);
    }

    public void scrollToPosition(int position) {
        pendingScroll = position;
        if (!isLayoutRequested()) {
            scrollToPending();
        }
    }

    private void scrollToPending() {
        int row = pendingScroll / spanCount();
        if (pendingScroll >= 0 && row + 1 < rowTops.length) {
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            int y = getScrollY();
            if (rowTops[row] < y) {
                y = rowTops[row];
            } else if (rowTops[row + 1] > y + height) {
                y = rowTops[row + 1] - height;
            }
            scrollTo(0, Math.max(0, Math.min(y, rowTops[rowTops.length - 1] - height)));
        }
        pendingScroll = -1;
    }

    private int spanCount() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    void dataSetChanged() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            if (holder == null || holder.viewType != type) {
                if (holder != null) {
                    removeView(holder.itemView);
                    holders.remove(i);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                holders.add(i, holder);
                addView(holder.itemView, i);
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            removeView(holders.remove(count).itemView);
        }
        requestLayout();
    }

    void itemChanged(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.viewType == adapter.getItemViewType(position)) {
            adapter.onBindViewHolder(holder, position);
        } else {
            dataSetChanged();
        }
    }

    private Rect spaceAround(View child) {
        Rect space = new Rect();
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) child.getLayoutParams();
            space.set(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            decoration.getItemOffsets(offsets, child, this, state);
            space.left += offsets.left;
            space.top += offsets.top;
            space.right += offsets.right;
            space.bottom += offsets.bottom;
        }
        return space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int span = spanCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / span;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int rowSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        rowTops = new int[(holders.size() + span - 1) / span + 1];
        for (int i = 0; i < holders.size(); i++) {
            int row = i / span;
            if (i % span == 0) {
                rowTops[row + 1] = rowTops[row];
            }
            ViewHolder holder = holders.get(i);
            View child = holder.itemView;
            if (child.getVisibility() != GONE) {
                Rect space = spaceAround(child);
                LayoutParams lp = child.getLayoutParams();
                child.measure(getChildMeasureSpec(cellSpec, space.left + space.right, lp.width),
                        getChildMeasureSpec(rowSpec, space.top + space.bottom, lp.height));
                holder.left = getPaddingLeft() + i % span * cellWidth + space.left;
                holder.top = getPaddingTop() + rowTops[row] + space.top;
                rowTops[row + 1] = Math.max(rowTops[row + 1], rowTops[row] + space.top + child.getMeasuredHeight() + space.bottom);
            }
        }
        int height = rowTops[rowTops.length - 1] + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder holder : holders) {
            View child = holder.itemView;
            child.layout(holder.left, holder.top, holder.left + child.getMeasuredWidth(), holder.top + child.getMeasuredHeight());
        }
        scrollToPending();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        /**
         * Rebinds every item at once, whereas the library only marks the data changed and rebinds
         * at the next layout.
         */
        public void notifyDataSetChanged() {
            if (attached != null) {
                attached.dataSetChanged();
            }
        }

        // rebinds at the next pass of the main looper, as the real one does at layout
        public void notifyItemChanged(final int position) {
            if (attached != null) {
                attached.post(() -> attached.itemChanged(position));
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;
        int viewType;
        int left;
        int top;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }

        public int getItemViewType() {
            return viewType;
        }
    }

    public abstract static class LayoutManager {

        int spanCount = 1;
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }

    public static class State {
    }
}
