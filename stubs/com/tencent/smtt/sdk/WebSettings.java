// Stand-in for the X5 engine's settings (a renderer, not present here): it holds what is set.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Every setter below only records its value in this map under its own key, while X5 applies
 * settings to the page it renders and runs.
 */
public class WebSettings {
    public final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Always this fixed text, unlike X5, which reports the engine's real user agent string.
     */
    public String getUserAgentString() {
        return "X5 stand-in (no X5 engine)";
    }

    public void setJavaScriptEnabled(boolean on) {
        values.put("javaScriptEnabled", on);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) {
        values.put("javaScriptCanOpenWindowsAutomatically", on);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean on) {
        values.put("allowUniversalAccessFromFileURLs", on);
    }

    public void setAllowFileAccessFromFileURLs(boolean on) {
        values.put("allowFileAccessFromFileURLs", on);
    }

    public void setSupportZoom(boolean on) {
        values.put("supportZoom", on);
    }

    public void setUseWideViewPort(boolean on) {
        values.put("useWideViewPort", on);
    }

    public void setBuiltInZoomControls(boolean on) {
        values.put("builtInZoomControls", on);
    }

    public void setAllowFileAccess(boolean on) {
        values.put("allowFileAccess", on);
    }

    public void setCacheMode(int mode) {
        values.put("cacheMode", mode);
    }

    public void setDatabaseEnabled(boolean on) {
        values.put("databaseEnabled", on);
    }

    public void setAppCacheEnabled(boolean on) {
        values.put("appCacheEnabled", on);
    }

    public void setAppCachePath(String path) {
        values.put("appCachePath", path);
    }

    public void setAppCacheMaxSize(long size) {
        values.put("appCacheMaxSize", size);
    }

    public void setDomStorageEnabled(boolean on) {
        values.put("domStorageEnabled", on);
    }

    public void setDatabasePath(String path) {
        values.put("databasePath", path);
    }

    public void setLoadWithOverviewMode(boolean on) {
        values.put("loadWithOverviewMode", on);
    }
}
