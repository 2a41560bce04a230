// Stand-in for the support library's LoaderManager: callbacks run by the framework's one.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

/**
 * Unlike the support library's LoaderManager, this stub declares no methods such as initLoader.
 */
public abstract class LoaderManager {

    public interface LoaderCallbacks<D> extends android.app.LoaderManager.LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);

        @Override
        default void onLoadFinished(android.content.Loader<D> loader, D data) {
            onLoadFinished((Loader<D>) loader, data);
        }

        @Override
        default void onLoaderReset(android.content.Loader<D> loader) {
            onLoaderReset((Loader<D>) loader);
        }
    }
}
