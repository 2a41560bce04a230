// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (obfuscated c.c.a.a.a.i). Obfuscated names kept:
// i() = adapter position, h() = item view type, E() = item view, e(id) = child view,
// a(id, text) = set text, c(id, res) = set background resource, d(id, res) = set image resource.
package c.c.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class i extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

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

    @SuppressWarnings("unchecked")
    public <V extends View> V e(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public i a(int viewId, CharSequence text) {
        TextView view = e(viewId);
        view.setText(text);
        return this;
    }

    public i c(int viewId, int resId) {
        e(viewId).setBackgroundResource(resId);
        return this;
    }

    // An ImageView gets the image; a TextView gets it as its top compound drawable; other views as background.
    public i d(int viewId, int resId) {
        View view = e(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        } else {
            view.setBackgroundResource(resId);
        }
        return this;
    }
}
