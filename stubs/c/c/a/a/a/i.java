// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (c.c.a.a.a.i).
package c.c.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class i extends RecyclerView.ViewHolder {

    public i(View view) {
        super(view);
    }

    public int i() {
        return getAdapterPosition();
    }

    public int h() {
        return getItemViewType();
    }

    public View E() {
        return itemView;
    }

    public View e(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void a(int viewId, CharSequence text) {
        ((TextView) e(viewId)).setText(text);
    }

    public void c(int viewId, int resId) {
        e(viewId).setBackgroundResource(resId);
    }

    public void d(int viewId, int resId) {
        ((ImageView) e(viewId)).setImageResource(resId);
    }
}
