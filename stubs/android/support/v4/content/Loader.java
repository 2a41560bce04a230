// Stand-in for the Android support library's Loader (android.support.v4.content.Loader).
// Subclasses override loadInBackground(); the stand-in LoaderManager calls it on a background thread.
package android.support.v4.content;

import android.content.Context;

public class Loader<D> {

    private final Context context;

    public Loader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public D loadInBackground() {
        return null;
    }
}
