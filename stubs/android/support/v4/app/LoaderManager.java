// Stand-in for the Android support library's LoaderManager (android.support.v4.app.LoaderManager).
// initLoader creates the loader through the callbacks, runs Loader.loadInBackground() on a
// background thread and delivers onLoadFinished on the main thread.
package android.support.v4.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.util.SparseArray;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LoaderManager extends android.app.LoaderManager {

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    private static final class Entry {
        Loader loader;
        LoaderCallbacks callbacks;
        Object data;
        boolean delivered;
        boolean destroyed;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Entry> entries = new SparseArray<>();

    LoaderManager() {
    }

    @SuppressWarnings("unchecked")
    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        final Entry old = entries.get(id);
        if (old != null && !old.destroyed) {
            old.callbacks = callbacks;
            if (old.delivered) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!old.destroyed) {
                            old.callbacks.onLoadFinished(old.loader, old.data);
                        }
                    }
                });
            }
            return old.loader;
        }
        return start(id, args, callbacks);
    }

    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        destroyLoader(id);
        return start(id, args, callbacks);
    }

    @SuppressWarnings("unchecked")
    public <D> Loader<D> getSupportLoader(int id) {
        Entry e = entries.get(id);
        return e == null ? null : (Loader<D>) e.loader;
    }

    private <D> Loader<D> start(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        final Entry e = new Entry();
        final Loader<D> loader = callbacks.onCreateLoader(id, args);
        e.loader = loader;
        e.callbacks = callbacks;
        entries.put(id, e);
        new Thread("Loader-" + id) {
            @Override
            public void run() {
                try {
                    final D data = loader.loadInBackground();
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (e.destroyed) {
                                return;
                            }
                            e.data = data;
                            e.delivered = true;
                            e.callbacks.onLoadFinished(e.loader, data);
                        }
                    });
                } catch (final RuntimeException ex) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            throw ex;
                        }
                    });
                }
            }
        }.start();
        return loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyLoader(int id) {
        Entry e = entries.get(id);
        if (e == null) {
            return;
        }
        entries.remove(id);
        e.destroyed = true;
        if (e.delivered) {
            e.callbacks.onLoaderReset(e.loader);
        }
    }

    void destroyAll() {
        while (entries.size() > 0) {
            destroyLoader(entries.keyAt(0));
        }
    }

    // The framework LoaderManager's own methods (framework loaders are not supported here).
    @Override
    public <D> android.content.Loader<D> initLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
        throw new UnsupportedOperationException("use android.support.v4.app.LoaderManager.LoaderCallbacks");
    }

    @Override
    public <D> android.content.Loader<D> restartLoader(int id, Bundle args, android.app.LoaderManager.LoaderCallbacks<D> callbacks) {
        throw new UnsupportedOperationException("use android.support.v4.app.LoaderManager.LoaderCallbacks");
    }

    @Override
    public <D> android.content.Loader<D> getLoader(int id) {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        for (int i = 0; i < entries.size(); i++) {
            writer.print(prefix);
            writer.println("Loader #" + entries.keyAt(i) + ": " + entries.valueAt(i).loader);
        }
    }
}
