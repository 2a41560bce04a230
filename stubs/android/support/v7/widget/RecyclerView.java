// Stand-in for the Android support library's RecyclerView (android.support.v7.widget.RecyclerView).
// No recycling: it keeps one bound ViewHolder for every adapter item as a direct child and lays the
// item views out in lines of the layout manager's span count (1 for a plain LayoutManager), vertical
// rows by default or columns for HORIZONTAL. Obfuscated names kept from the app: Adapter.c(int) =
// notifyItemChanged, Adapter.a(RecyclerView) = onAttachedToRecyclerView, b(int) = holder at an
// adapter position, l(int) = scroll to a position.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final Rect tmpRect = new Rect();

    // Line layout computed by onMeasure: size of a cell across the lines, start of every line.
    private int cellSize;
    private int[] lineStart = new int[0];
    private int contentLength;
    private int pendingScrollPosition = NO_POSITION;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusableInTouchMode(true);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attached = null;
        }
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.attached = this;
            adapter.a(this);
            dataSetChanged();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
        invalidate();
    }

    // findViewHolderForAdapterPosition
    public ViewHolder b(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // Adapter position of an item view, or of the item that contains the given view.
    public int positionOf(View view) {
        View v = view;
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent == this) {
                for (int i = 0; i < holders.size(); i++) {
                    if (holders.get(i).itemView == v) {
                        return i;
                    }
                }
                return NO_POSITION;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        return NO_POSITION;
    }

    public int getChildAdapterPosition(View child) {
        return positionOf(child);
    }

    // scrollToPosition
    public void l(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        if (isLayoutRequested() || lineStart.length == 0) {
            pendingScrollPosition = position;
            return;
        }
        int line = position / spanCount();
        int start = lineStart[line];
        int end = line + 1 < lineStart.length ? lineStart[line + 1] : contentLength;
        scrollToShow(start, end);
    }

    private int spanCount() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCountForLayout());
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.isVerticalForLayout();
    }

    private void scrollToShow(int start, int end) {
        boolean vertical = isVertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        int current = vertical ? getScrollY() : getScrollX();
        int target = current;
        if (start < current) {
            target = start;
        } else if (end > current + viewport) {
            target = end - viewport;
        }
        target = Math.max(0, Math.min(target, Math.max(0, contentLength - viewport)));
        if (target != current) {
            if (vertical) {
                scrollTo(getScrollX(), target);
            } else {
                scrollTo(target, getScrollY());
            }
        }
    }

    void dataSetChanged() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        // Holders are kept (and rebound) where the item type at a position is unchanged, so focus stays.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                if (holder != null) {
                    removeView(holder.itemView);
                }
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
                addView(holder.itemView, i);
            } else {
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
            }
        }
        while (holders.size() > count) {
            ViewHolder removed = holders.remove(holders.size() - 1);
            removed.position = NO_POSITION;
            removeView(removed.itemView);
        }
        requestLayout();
        invalidate();
    }

    void itemChanged(int position) {
        ViewHolder holder = b(position);
        if (holder == null || adapter.getItemViewType(position) != holder.viewType) {
            dataSetChanged();
            return;
        }
        adapter.onBindViewHolder(holder, position);
        invalidate();
    }

    private void itemOffsets(View child, Rect out) {
        out.set(0, 0, 0, 0);
        Rect r = new Rect();
        for (ItemDecoration d : decorations) {
            r.set(0, 0, 0, 0);
            d.getItemOffsets(r, child, this, state);
            out.left += r.left;
            out.top += r.top;
            out.right += r.right;
            out.bottom += r.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = isVertical();
        int span = spanCount();
        int crossSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int avail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int cellSpec = crossMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(avail / span, MeasureSpec.EXACTLY);
        int mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int n = holders.size();
        int lines = (n + span - 1) / span;
        lineStart = new int[lines];
        int pos = 0;
        int maxCross = 0;
        for (int line = 0; line < lines; line++) {
            lineStart[line] = pos;
            int lineSize = 0;
            for (int i = line * span; i < Math.min(n, (line + 1) * span); i++) {
                View child = holders.get(i).itemView;
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = child.getLayoutParams();
                itemOffsets(child, tmpRect);
                int hUsed = tmpRect.left + tmpRect.right;
                int vUsed = tmpRect.top + tmpRect.bottom;
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams m = (MarginLayoutParams) lp;
                    hUsed += m.leftMargin + m.rightMargin;
                    vUsed += m.topMargin + m.bottomMargin;
                }
                if (vertical) {
                    child.measure(getChildMeasureSpec(cellSpec, hUsed, lp.width), getChildMeasureSpec(mainSpec, vUsed, lp.height));
                    lineSize = Math.max(lineSize, child.getMeasuredHeight() + vUsed);
                    maxCross = Math.max(maxCross, child.getMeasuredWidth() + hUsed);
                } else {
                    child.measure(getChildMeasureSpec(mainSpec, hUsed, lp.width), getChildMeasureSpec(cellSpec, vUsed, lp.height));
                    lineSize = Math.max(lineSize, child.getMeasuredWidth() + hUsed);
                    maxCross = Math.max(maxCross, child.getMeasuredHeight() + vUsed);
                }
            }
            pos += lineSize;
        }
        contentLength = pos;
        cellSize = crossMode == MeasureSpec.UNSPECIFIED ? maxCross : avail / span;

        int crossContent = crossPadding + (crossMode == MeasureSpec.UNSPECIFIED ? maxCross * Math.min(span, Math.max(1, n)) : avail);
        int mainContent = pos + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        int w = vertical ? crossContent : mainContent;
        int h = vertical ? mainContent : crossContent;
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int span = spanCount();
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            if (child.getVisibility() == GONE) {
                continue;
            }
            int line = i / span;
            int cell = i % span;
            itemOffsets(child, tmpRect);
            int left = tmpRect.left;
            int top = tmpRect.top;
            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                left += ((MarginLayoutParams) lp).leftMargin;
                top += ((MarginLayoutParams) lp).topMargin;
            }
            if (vertical) {
                left += getPaddingLeft() + cell * cellSize;
                top += getPaddingTop() + (line < lineStart.length ? lineStart[line] : 0);
            } else {
                left += getPaddingLeft() + (line < lineStart.length ? lineStart[line] : 0);
                top += getPaddingTop() + cell * cellSize;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (pendingScrollPosition != NO_POSITION) {
            int p = pendingScrollPosition;
            pendingScrollPosition = NO_POSITION;
            l(p);
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        boolean vertical = isVertical();
        int start = (vertical ? child.getTop() + rect.top : child.getLeft() + rect.left)
                - (vertical ? getPaddingTop() : getPaddingLeft());
        int end = start + (vertical ? rect.height() : rect.width());
        int before = vertical ? getScrollY() : getScrollX();
        scrollToShow(start, end);
        return before != (vertical ? getScrollY() : getScrollX());
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) {
            d.onDraw(c, this, state);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration d : decorations) {
            d.onDrawOver(canvas, this, state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView attached;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        // onAttachedToRecyclerView: called by RecyclerView.setAdapter.
        public void a(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (attached != null) {
                attached.dataSetChanged();
            }
        }

        // notifyItemChanged
        public final void c(int position) {
            if (attached != null) {
                attached.itemChanged(position);
            }
        }

        public final void notifyItemChanged(int position) {
            c(position);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        int spanCountForLayout() {
            return 1;
        }

        boolean isVerticalForLayout() {
            return true;
        }

        void changed() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static class State {

        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
