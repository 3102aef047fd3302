package ren.yale.android.cachewebviewlib;

/** Stand-in for the web cache library's cache types: NORMAL caches static resources. */
public enum CacheType {
    NORMAL
}
