// Stand-in for OkGo's cache: the last body of every cacheKey, in memory.
package com.lzy.okgo.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum CacheManager {
    INSTANCE;

    private final Map<String, Object> bodies = new ConcurrentHashMap<>();

    public Object get(String key) {
        return bodies.get(key);
    }

    public void put(String key, Object body) {
        bodies.put(key, body);
    }

    public void clear() {
        bodies.clear();
    }
}
