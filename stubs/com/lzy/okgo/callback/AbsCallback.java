// Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback). All methods but
// convertSuccess (run on the okhttp thread) are called on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    // Turns the response into the result; an exception here ends in onError(call, response, e).
    public abstract T convertSuccess(Response response) throws Exception;

    // Any HTTP response that was converted (check response.isSuccessful() for the status).
    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    // A network failure (response null) or a failed conversion.
    public void onError(Call call, Response response, Exception e) {
    }

    // A network failure with no cached body to give instead.
    public void onCacheError(Call call, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
