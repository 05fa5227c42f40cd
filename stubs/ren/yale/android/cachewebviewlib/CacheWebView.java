// Small replacement for the CacheWebView library (part of the renderer, not served): an
// android.webkit.WebView that keeps its cache settings.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebView;

public class CacheWebView extends WebView {
    private static final CacheConfig cacheConfig = new CacheConfig();
    /**
     * The cache strategy, interceptor and enable flag are only stored here and nothing reads them,
     * while the library uses them to decide what it caches and serves.
     */
    public WebViewCache.CacheStrategy cacheStrategy = WebViewCache.CacheStrategy.NORMAL;
    public CacheInterceptor cacheInterceptor;
    public boolean enableCache;

    public CacheWebView(Context context) {
        super(context);
    }

    public static CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheStrategy(WebViewCache.CacheStrategy strategy) {
        cacheStrategy = strategy;
    }

    public void setCacheInterceptor(CacheInterceptor interceptor) {
        cacheInterceptor = interceptor;
    }

    public void setEnableCache(boolean enable) {
        enableCache = enable;
    }

    /** Where the cache goes and how big it may grow. */
    public static class CacheConfig {
        public String cacheDir;
        public long diskCacheSize;
        public long memoryCacheSize;
        public boolean debug;
        public int encodeBufferSize;

        public CacheConfig init(Context context, String cacheDir, long diskCacheSize, long memoryCacheSize) {
            this.cacheDir = cacheDir;
            this.diskCacheSize = diskCacheSize;
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        public CacheConfig enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public void setEncodeBufferSize(int size) {
            encodeBufferSize = size;
        }
    }
}
