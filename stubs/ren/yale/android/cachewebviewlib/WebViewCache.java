// Small replacement for the CacheWebView library (part of the renderer, not served).
package ren.yale.android.cachewebviewlib;

public class WebViewCache {
    public enum CacheStrategy {
        NO_CACHE, NORMAL, FORCE
    }
}
