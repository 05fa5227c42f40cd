// Small replacement for the CacheWebView library (part of the renderer, not served).
package ren.yale.android.cachewebviewlib;

public interface CacheInterceptor {
    boolean canCache(String url);
}
