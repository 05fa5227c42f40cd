// Stand-in for the X5 engine's web view (a renderer, not present here): an empty view that holds
// what is set on it and the page it was given; nothing is rendered or run.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {
    private final WebSettings settings = new WebSettings();
    public WebChromeClient chromeClient;
    public WebViewClient viewClient;
    public String baseUrl;
    public String data;

    public WebView(Context context) {
        super(context);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
    }

    public void setWebViewClient(WebViewClient client) {
        viewClient = client;
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        this.baseUrl = baseUrl;
        this.data = data;
    }

    public void loadUrl(String url, Map<String, String> headers) {
        this.baseUrl = url;
        this.data = null;
    }

    /** Objects the page could call, by name; nothing runs them here. */
    public final Map<String, Object> javascriptInterfaces = new java.util.HashMap<String, Object>();

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
    }

    public void freeMemory() {
    }
}
