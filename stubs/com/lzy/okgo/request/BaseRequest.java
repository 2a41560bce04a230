// Stand-in for OkGo's request: runs on okhttp, calls back on the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected abstract Request.Builder newRequest();

    public <T> void execute(AbsCallback<T> callback) {
        // Every mode other than NO_CACHE is treated alike here: the cache is read only when the
        // call fails and written after a success. OkGo instead gives each CacheMode its own order
        // of cache and network.
        boolean useCache = cacheKey != null && cacheMode != CacheMode.NO_CACHE;
        // Unlike OkGo, this stub never calls the callback's onBefore or onAfter.
        CLIENT.newCall(newRequest().tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                T cached = useCache ? (T) CacheManager.INSTANCE.get(cacheKey) : null;
                MAIN.post(() -> {
                    if (cached != null) {
                        callback.onCacheSuccess(cached, call);
                    } else {
                        callback.onCacheError(call, e);
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    T data = callback.convertSuccess(response);
                    if (useCache && response.isSuccessful() && data != null) {
                        CacheManager.INSTANCE.put(cacheKey, data);
                    }
                    MAIN.post(() -> callback.onSuccess(data, call, response));
                } catch (Exception e) {
                    response.close();
                    MAIN.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
