package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebViewClient;

import com.evvenor.magicandkingship.magicandkingshipbanshuwebview.websocket.WebSocketFactory;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheInterceptor;
import ren.yale.android.cachewebviewlib.CacheWebView;
import ren.yale.android.cachewebviewlib.WebViewCache;

/**
 * Exactly one of the two view fields is non-null for the life of an instance, decided by
 * GameEnvironment.is6() at construction.
 */
public class GameWebView {
    /**
     * Both setting methods return without configuring anything when this is null.
     */
    Context mContext = null;

    /**
     * Stays null when GameEnvironment.is6() is true; code reading this public field directly must
     * check that first.
     */
    public com.tencent.smtt.sdk.WebView mX5WebView;

    /**
     * Stays null when GameEnvironment.is6() is false.
     */
    public CacheWebView mCacheWebView;

    public GameWebView(Context context)
    {
        mContext = context;
        // Every later method repeats this check to reach the view created here.
        if (GameEnvironment.is6())
        {
            mCacheWebView = new CacheWebView(mContext);
        }else {
            mX5WebView = new com.tencent.smtt.sdk.WebView(mContext);
        }
    }

    /**
     * Must be called once after construction and before loading content, or the view runs without
     * scripting, caching, storage or the URL routing below.
     */
    public void initWebSetting(){
        if (GameEnvironment.is6())
        {
            cacheWebViewSetting();
        }else {
            x5WebViewSetting();
        }
    }

    /**
     * Returns whichever view was created, for the caller to place in its layout.
     */
    public View getShowWebView(){
        return GameEnvironment.is6() ? mCacheWebView : mX5WebView;
    }

    public String getUserAgentString(){
        return GameEnvironment.is6() ? mCacheWebView.getSettings().getUserAgentString() : mX5WebView.getSettings().getUserAgentString();
    }

    /**
     * Passes the arguments unchanged to the active view.
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl){
        if (GameEnvironment.is6())
        {
            mCacheWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }else {
            mX5WebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * The script is prefixed with "javascript:", so "DestroyGame()" is sent as
     * "javascript:DestroyGame()". The returned value is only logged, so callers get no result
     * back.
     */
    public void evaluateJavascript(String script){
        if (GameEnvironment.is6())
        {
            mCacheWebView.evaluateJavascript("javascript:"+script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("baijie","evaluateJavascript ValueCallback = "+value);
                }
            });
        }else {
            Log.i("baijie","mX5WebView evaluateJavascript = "+script);
            mX5WebView.evaluateJavascript("javascript:"+script, new com.tencent.smtt.sdk.ValueCallback<String>(){
                @Override
                public void onReceiveValue(String value) {
                    Log.i("baijie","evaluateJavascript ValueCallback = "+value);
                }
            });
        }
    }

    public void freeMemory() {
        // DestroyGame() is sent to the page before the view's memory is freed.
        GameJSActionManager.getInstance().javaToJSFunction("DestroyGame()");
        if (GameEnvironment.is6()){
            mCacheWebView.freeMemory();
        }else {
            // Only this branch also asks the JVM to run garbage collection.
            mX5WebView.freeMemory();
            System.gc();
        }
    }

    /**
     * Dereferences mCacheWebView, so it may only run when GameEnvironment.is6() is true;
     * initWebSetting keeps to that.
     */
    public void cacheWebViewSetting(){
        if(mContext == null)
            return;
        mCacheWebView.getSettings().setJavaScriptEnabled(true); //设置是否支持js脚本
        mCacheWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mCacheWebView.setVerticalScrollBarEnabled(false);
        mCacheWebView.getSettings().setSupportZoom(false);
        mCacheWebView.getSettings().setUseWideViewPort(false);
        mCacheWebView.getSettings().setBuiltInZoomControls(false);
        mCacheWebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据

        // Cached copies are used even when expired, and the network is used only for resources
        // missing from the cache.
        mCacheWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存模式

        mCacheWebView.getSettings().setDatabaseEnabled(true);
        mCacheWebView.getSettings().setAppCacheEnabled(true);
        // getDir creates the private "cache" directory if it does not exist yet, so the path is
        // valid before it is handed to the view.
        String appCachePath = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mCacheWebView.getSettings().setAppCachePath(appCachePath);
        // 500 * 1024 * 1024 = 524,288,000 bytes, still below the int limit, so the product does
        // not overflow.
        mCacheWebView.getSettings().setAppCacheMaxSize(500 * 1024 * 1024);
        mCacheWebView.getSettings().setDomStorageEnabled(true);

        String dbPath = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mCacheWebView.getSettings().setDatabasePath(dbPath);
        mCacheWebView.getSettings().setDatabaseEnabled(true);

        mCacheWebView.getSettings().setLoadWithOverviewMode(true);
        mCacheWebView.getSettings().setAllowFileAccess(true);

        mCacheWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReachedMaxAppCacheSize(
                    long spaceNeeded,
                    long totalUsedQuota,
                    WebStorage.QuotaUpdater quotaUpdater){
                // Grants twice the requested space, so a request for 10 MB raises the quota to 20
                // MB instead of refusing the write.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onExceededDatabaseQuota(
                    String url,
                    String databaseIdentifier,
                    long currentQuota,
                    long estimatedSize,
                    long totalUsedQuota,
                    WebStorage.QuotaUpdater quotaUpdater){
                // Same doubling for databases: an estimated 4 MB gives a 8 MB quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            //关闭WEbView中阻止JS的alert弹出框
            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url,
                                     String message, final JsResult result) {

                // Shows the page's alert text in a native dialog that only the confirm button can
                // close. The key listener consumes every key, including back, and
                // setCancelable(false) blocks outside taps.
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message).setPositiveButton("确定", null);
                b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("baijie", "onJsAlert keyCode==" + keyCode
                                + "event=" + event);
                        return true;
                    }
                });
                b.setCancelable(false);
                AlertDialog dialog = b.create();
                dialog.show();
                // The alert is confirmed as soon as the dialog appears, so the page script resumes
                // without waiting for the user to tap.
                result.confirm();
                // Returning true tells the view the alert was handled, so it shows no default
                // dialog of its own.
                return true;
            }

        });
        //WebView长按无反应
        mCacheWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the view's default long-press handling.
                return true;
            }
        });
        //获取焦点
        mCacheWebView.requestFocus();
        mCacheWebView.requestFocusFromTouch();

        mCacheWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                Log.i("baijie","onPageLoadStarted view loadUrl = "+url);
                Log.i("baijie"," GameActivity.instance.needinitStart = "+GameActivity.instance.needinitStart);
                // The base onPageStarted runs only for the first page start after GameActivity
                // sets needinitStart; clearing the flag skips it for later navigations.
                if (GameActivity.instance.needinitStart) {
                    super.onPageStarted(view, url, favicon);
                    GameActivity.instance.needinitStart = false;
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                Log.i("baijie","onLoadFinished !!!!!!!!!!!!!!!!!!!!!!!!!!!!!! url = "+url);
                Log.i("baijie","onLoadFinished  needinit = "+GameActivity.instance.needinit);
                // needinit makes the client config go to the page once; it is cleared after
                // sending so reloads do not resend it.
                if(GameActivity.instance.needinit){
                    // Example result: {"channel":…,"clientId":…,"userAgent":…}. If a put fails,
                    // DeviceDataJson keeps whatever value it held before.
                    JSONObject oj = new JSONObject();

                    try {
                        oj.put("channel", GameEnvironment.channel);

                        oj.put("clientId", GameEnvironment.UserAccountInfoClientId);

                        oj.put("userAgent", mCacheWebView.getSettings().getUserAgentString());

                        GameEnvironment.DeviceDataJson = oj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The JSON is wrapped in single quotes as a string argument, giving
                    // SetClientCfg('{"channel":…}').
                    GameJSActionManager.getInstance().javaToJSFunction("SetClientCfg('"+GameEnvironment.DeviceDataJson+"')");

                    GameActivity.instance.needinit = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                Log.i("baijie","shouldOverrideUrlLoading url = "+url);
                if (url.indexOf("sound://") < 0)
                {
                    String call = url;
                    try {
                        Log.i("baijie", "shouldOverrideUrlLoading view loadUrl = " + URLDecoder.decode(url, "UTF-8"));
                        // The page's calls are read decoded ('+' becomes a space); a URL that does
                        // not decode is read as it is. Any other URL is loaded as the page gave it.
                        call = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // GameJSActionManager reports whether it recognised the decoded URL as a
                    // page-to-native call.
                    boolean handled = GameJSActionManager.getInstance().jsToJavaFunction(call);
                    if (!handled)
                    {
                        Log.i("baijie","shouldOverrideUrlLoading view loadUrl = "+url);
                        // An unrecognised URL is loaded by hand with no extra headers, using the
                        // original encoded form.
                        view.loadUrl(url, null);
                    }
                } else {
                    GameActivity.instance.gc.runFunctionUrl(url);
                }
                // Always returning true means the view never navigates by itself; every page
                // change goes through the explicit loadUrl above.
                return true;
            }
        });

        // Together with the interceptor below accepting every URL, any resource the view fetches
        // is eligible for the library's cache.
        mCacheWebView.setCacheStrategy(WebViewCache.CacheStrategy.FORCE);// 缓存优先

        mCacheWebView.setCacheInterceptor(new CacheInterceptor() {// 设置缓存拦截
            @Override
            public boolean canCache(String url) {
                return true;
            }
        });
        mCacheWebView.setEnableCache(true);
        // Exposes GameActivity.instance.gitf to page scripts as GameInterFace, and a
        // WebSocketFactory bound to this view as WebSocketFactory. Like all WebView interfaces,
        // they become visible to scripts from the next page load, so they must be added before the
        // game page loads.
        mCacheWebView.addJavascriptInterface(GameActivity.instance.gitf, "GameInterFace");
        mCacheWebView.addJavascriptInterface(new WebSocketFactory(mCacheWebView), "WebSocketFactory");
    }

    /**
     * Mirrors cacheWebViewSetting for the X5 view and may only run when GameEnvironment.is6() is
     * false. In this branch, scripts from file URLs may not read other files or other origins. The
     * view also gets no library cache strategy, no interceptor and no WebSocketFactory interface.
     */
    public void x5WebViewSetting(){
        if(mContext == null)
            return;
        Log.i("baijie","x5WebViewSetting 1");
        mX5WebView.getSettings().setJavaScriptEnabled(true); //设置是否支持js脚本
        mX5WebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages loaded from file URLs cannot read content from any other origin.
        mX5WebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Pages loaded from file URLs cannot read other file URLs either.
        mX5WebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mX5WebView.setVerticalScrollBarEnabled(false);
        mX5WebView.getSettings().setSupportZoom(false);
        mX5WebView.getSettings().setUseWideViewPort(false);
        mX5WebView.getSettings().setBuiltInZoomControls(false);
        mX5WebView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据

        mX5WebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存模式

        mX5WebView.getSettings().setDatabaseEnabled(true);
        mX5WebView.getSettings().setAppCacheEnabled(true);
        String appCachePath = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mX5WebView.getSettings().setAppCachePath(appCachePath);
        // Same 524,288,000-byte limit as the cache view.
        mX5WebView.getSettings().setAppCacheMaxSize(500 * 1024 * 1024);
        mX5WebView.getSettings().setDomStorageEnabled(true);

        String dbPath = mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mX5WebView.getSettings().setDatabasePath(dbPath);
        mX5WebView.getSettings().setDatabaseEnabled(true);

        mX5WebView.getSettings().setLoadWithOverviewMode(true);
        mX5WebView.getSettings().setAllowFileAccess(true);

        mX5WebView.getSettings().setAppCacheEnabled(true);


        mX5WebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {

            @Override
            public void onReachedMaxAppCacheSize(
                    long spaceNeeded,
                    long totalUsedQuota,
                    com.tencent.smtt.sdk.WebStorage.QuotaUpdater quotaUpdater){
                // Same doubling rule as the cache view: twice the space needed is granted.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onExceededDatabaseQuota(String url,
                                                String databaseIdentifier,
                                                long currentQuota,
                                                long estimatedSize,
                                                long totalUsedQuota,
                                                com.tencent.smtt.sdk.WebStorage.QuotaUpdater quotaUpdater){
                // Twice the estimated size is granted.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            //关闭WEbView中阻止JS的alert弹出框
            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url,
                                     String message, final com.tencent.smtt.export.external.interfaces.JsResult result) {

                // Same modal alert as the cache view: keys are swallowed, it cannot be cancelled,
                // and the result is confirmed at once.
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message).setPositiveButton("确定", null);
                b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        Log.v("baijie", "onJsAlert keyCode==" + keyCode
                                + "event=" + event);
                        return true;
                    }
                });
                b.setCancelable(false);
                AlertDialog dialog = b.create();
                dialog.show();
                result.confirm();
                return true;
            }
        });
        //WebView长按无反应
        mX5WebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //获取焦点
        mX5WebView.requestFocus();
        mX5WebView.requestFocusFromTouch();
        Log.i("baijie","x5WebViewSetting 2");
        mX5WebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                Log.i("baijie","onPageLoadStarted view loadUrl = "+url);
                Log.i("baijie"," GameActivity.instance.needinitStart = "+GameActivity.instance.needinitStart);
                // Same one-shot handling of needinitStart as the cache view.
                if (GameActivity.instance.needinitStart) {
                    super.onPageStarted(view, url, favicon);
                    GameActivity.instance.needinitStart = false;
                }
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                Log.i("baijie","onLoadFinished !!!!!!!!!!!!!!!!!!!!!!!!!!!!!! url = "+url);
                Log.i("baijie","onLoadFinished  needinit = "+GameActivity.instance.needinit);
                // Same one-time SetClientCfg handoff, with the user agent read from the X5
                // settings.
                if(GameActivity.instance.needinit){
                    JSONObject oj = new JSONObject();

                    try {
                        oj.put("channel", GameEnvironment.channel);

                        oj.put("clientId", GameEnvironment.UserAccountInfoClientId);

                        oj.put("userAgent", mX5WebView.getSettings().getUserAgentString());

                        GameEnvironment.DeviceDataJson = oj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GameJSActionManager.getInstance().javaToJSFunction("SetClientCfg('"+GameEnvironment.DeviceDataJson+"')");

                    GameActivity.instance.needinit = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                Log.i("baijie","shouldOverrideUrlLoading url = "+url);
                // Same routing as the cache view. A URL that fails to decode is handed on
                // undecoded, and anything GameJSActionManager does not claim is loaded as given.
                if (url.indexOf("sound://") < 0)
                {
                    String call = url;
                    try {
                        Log.i("baijie", "shouldOverrideUrlLoading view loadUrl = " + URLDecoder.decode(url, "UTF-8"));
                        call = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    boolean handled = GameJSActionManager.getInstance().jsToJavaFunction(call);
                    if (!handled)
                    {
                        Log.i("baijie","shouldOverrideUrlLoading view loadUrl = "+url);
                        view.loadUrl(url, null);
                    }
                } else {
                    GameActivity.instance.gc.runFunctionUrl(url);
                }
                // Always true, so navigation happens only through the explicit loadUrl call.
                return true;
            }
        });
        // Only GameInterFace is exposed here; page scripts on the X5 view see no WebSocketFactory
        // object.
        mX5WebView.addJavascriptInterface(GameActivity.instance.gitf, "GameInterFace");
        Log.i("baijie","x5WebViewSetting 3");

    }
}
