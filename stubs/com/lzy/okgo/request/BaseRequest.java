// Stand-in for OkGo's request base (com.lzy.okgo.request.BaseRequest): fluent settings, then execute(callback)
// runs the call asynchronously on okhttp and delivers every callback on the main thread.
// On a network failure the last successful body of cacheKey (CacheManager) is given to onCacheSuccess;
// without one, onCacheError(call, e) and onError(call, null, e) are called. Every HTTP response received
// goes to onSuccess (a failed conversion to onError(call, response, e)). onAfter comes last.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.DEFAULT : cacheMode;
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public String getUrl() {
        return url;
    }

    // The okhttp request for the url, the parameters and the headers.
    protected abstract Request.Builder newRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final boolean useCache = cacheKey != null && cacheMode != CacheMode.NO_CACHE;
        Request.Builder builder = newRequest();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        final Call call = OkGo.getOkHttpClient().newCall(builder.build());

        final T early = useCache ? this.<T>cached() : null;
        if (early != null && (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST || cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            final boolean done = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(early, call);
                    if (done) {
                        callback.onAfter(early, null);
                    }
                }
            });
            if (done) {
                return;
            }
        }
        final boolean cacheGiven = early != null && cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                final T cachedBody = useCache && !cacheGiven ? BaseRequest.this.<T>cached() : null;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cachedBody != null) {
                            callback.onCacheSuccess(cachedBody, c);
                            callback.onAfter(cachedBody, null);
                        } else {
                            callback.onCacheError(c, e);
                            callback.onError(c, null, e);
                            callback.onAfter(null, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call c, final Response response) {
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (final Exception e) {
                    response.close();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(c, response, e);
                            callback.onAfter(null, e);
                        }
                    });
                    return;
                }
                if (useCache && response.isSuccessful()) {
                    CacheManager.INSTANCE.put(cacheKey, data);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, c, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T cached() {
        return (T) CacheManager.INSTANCE.get(cacheKey);
    }
}
