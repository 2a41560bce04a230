// Stand-in for OkGo's cache modes: DEFAULT gives the cached body on a network failure, NO_CACHE never caches.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
