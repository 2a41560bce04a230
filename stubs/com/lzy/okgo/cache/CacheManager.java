// Stand-in for OkGo's cache (com.lzy.okgo.cache.CacheManager): the last successful body of every
// cacheKey, kept in memory.
package com.lzy.okgo.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum CacheManager {
    INSTANCE;

    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    public Object get(String key) {
        return key == null ? null : entries.get(key);
    }

    public void put(String key, Object body) {
        if (key != null && body != null) {
            entries.put(key, body);
        }
    }

    public boolean remove(String key) {
        return key != null && entries.remove(key) != null;
    }

    public boolean clear() {
        entries.clear();
        return true;
    }
}
