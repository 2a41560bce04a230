// Stand-in for the support library's AsyncTaskLoader: the loading itself is the framework's (see Loader).
package android.support.v4.content;

import android.content.Context;

public abstract class AsyncTaskLoader<D> extends Loader<D> {

    public AsyncTaskLoader(Context context) {
        super(context);
    }
}
