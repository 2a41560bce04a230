// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (obfuscated c.c.a.a.a.d):
// a list adapter that inflates one registered layout per item type. Obfuscated names kept:
// e(type, layout) = addItemType, a(holder, item) = convert, l() = header count (always 0), E = the context.
package c.c.a.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class d_2<T extends MultiItemEntity, VH extends i> extends RecyclerView.Adapter<VH> {

    public Context E;
    private List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();

    public d_2(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    // addItemType
    protected void e(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    // convert: bind one item to its holder
    protected abstract void a(VH holder, T item);

    // header count
    public int l() {
        return 0;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        return item == null ? 0 : item.getItemType();
    }

    @Override
    public void a(RecyclerView recyclerView) {
        E = recyclerView.getContext();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        E = parent.getContext();
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("no layout registered for item type " + viewType);
        }
        return createBaseViewHolder(LayoutInflater.from(E).inflate(layout, parent, false));
    }

    // Subclasses with their own holder class override this.
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new i(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, getItem(position));
    }
}
