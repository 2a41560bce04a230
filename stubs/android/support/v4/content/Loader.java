// Stand-in for the support library's Loader: an AsyncTaskLoader that loads when started.
package android.support.v4.content;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class Loader<D> extends AsyncTaskLoader<D> {

    public Loader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
