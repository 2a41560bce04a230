// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (c.c.a.a.a.d).
package c.c.a.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class d_2<T extends MultiItemEntity, VH extends i> extends RecyclerView.Adapter<VH> {

    public Context E;
    private final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();

    public d_2(List<T> data) {
        this.data = data;
    }

    // addItemType
    protected void e(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    // convert
    protected abstract void a(VH holder, T item);

    // header count
    public int l() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        E = parent.getContext();
        return (VH) new i(LayoutInflater.from(E).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, data.get(position));
    }
}
