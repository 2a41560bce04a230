// Stand-in for OkGo's cache modes (com.lzy.okgo.cache.CacheMode).
// DEFAULT and REQUEST_FAILED_READ_CACHE: ask the network, on a network failure give the cached body.
// NO_CACHE: never read nor write the cache. IF_NONE_CACHE_REQUEST: the cached body if there is one,
// else the network. FIRST_CACHE_THEN_REQUEST: the cached body first, then the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
