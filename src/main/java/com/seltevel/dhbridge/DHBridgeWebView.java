/*
 * Wires a WebView into a two-way JSON bridge. Page script calls dhBridge through the object
 * exposed as JSI. The message becomes a DHBridgeMessage and is routed either to a plugin via
 * DHBridgePluginManager or to a handler registered by name, and the reply returns through
 * window.DhBridge.handleMessage with its callbackId. Native code calls page handlers with
 * callJsHandler. The script from the asset dhwebviewbridge.js is evaluated at construction and
 * after every page load, and all evaluation runs on the main thread.
 */
package com.seltevel.dhbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DHBridgeWebView implements DHBridgeEngine {
    private static String TAG = "DHBridgeWebView";
    /**
     * Both %s slots sit inside single-quoted JavaScript strings, which is why args pass through
     * jsURLEncoder before formatting.
     */
    private static String CJS = "window.DhBridge.callJsHandler('%s','%s')";
    /**
     * Reply template whose single argument is the JSON text holding code, data and callbackId.
     */
    private static String EJS = "window.DhBridge.handleMessage('%s')";
    /**
     * The name the bridge object is exposed under to page script; destroy removes it by the same
     * name.
     */
    private static String JSI = "dh_android_Bridge";
    private WebView webView;
    /**
     * Optional delegate set by the host; the internal client installed in initWebview forwards
     * events to it.
     */
    private WebViewClient webViewClient;
    /**
     * Handlers keyed by name, read and written only inside synchronized(this) blocks.
     */
    private HashMap<String, DHBridgeHandlerInterface> handlerHashMap;
    private DHBridgePluginManager pluginManager;
    /**
     * Cached bridge script; it stays null while the asset cannot be read, so each injectJS call
     * retries the read.
     */
    private String injectJSString;
    private Activity activity;

    @SuppressLint("JavascriptInterface")
    public DHBridgeWebView(WebView webView, Activity activity){
        this.activity = activity;
        this.webView = webView;
        // The object is registered before the first page loads so page script can reach dhBridge;
        // JavaScript itself is enabled in initWebview.
        this.webView.addJavascriptInterface(this,JSI);
        this.handlerHashMap = new HashMap<>();
        // The manager reads its plugin config from this WebView's assets during construction.
        this.pluginManager = new DHBridgePluginManager(this.webView,this);
        initWebview(this.webView);
        injectJS();
    }

    /**
     * Lines are joined with no newline separators, and the evaluation result is discarded.
     */
    public void injectJS(){
        Log.d(TAG,"injectJS");
        if(injectJSString == null){
            try {
                InputStream inputStream = webView.getContext().getAssets().open("dhwebviewbridge.js");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder jsonString = new StringBuilder();
                String line = "";
                do{
                    line = bufferedReader.readLine();
                    if(line != null){
                        jsonString.append(line);
                    }
                }while (line != null);
                bufferedReader.close();
                inputStream.close();
                injectJSString = jsonString.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(injectJSString != null){
            evaluateJavaScript(this.injectJSString, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) { }
            });
            verifyBridge();
        }
    }

    private void verifyBridge(){
        evaluateJavaScript("window.DhBridge;", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * Does not replace the WebView's client; it stores a delegate, so the bridge's own client
     * keeps re-injecting the script on every page load.
     */
    public void setWebViewClient(WebViewClient webViewClient){
        this.webViewClient = webViewClient;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview(WebView webview){
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File URLs may read other file URLs, but universal access to content from any origin
        // stays off.
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((webview.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webview.setWebChromeClient(new WebChromeClient());
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTPS pages may not load HTTP subresources.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG,"shouldOverrideUrlLoading");
                // Without a delegate the default implementation runs and the WebView loads the URL
                // itself.
                if(webViewClient != null){
                    return webViewClient.shouldOverrideUrlLoading(view,url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d(TAG,"shouldOverrideUrlLoading");
                // The request-based overload is forwarded only from API 24; below that the default
                // runs even when a delegate is set.
                if(webViewClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    return webViewClient.shouldOverrideUrlLoading(view,request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG,"onPageStarted");
                if(webViewClient != null){
                    webViewClient.onPageStarted(view,url,favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG,"onPageFinished");
                // A new page drops previously evaluated script, so the bridge is injected again;
                // the injection is requested before the delegate hears onPageFinished.
                injectJS();
                if(webViewClient != null){
                    webViewClient.onPageFinished(view,url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(TAG,"onReceivedSslError");
                if(webViewClient != null){
                    webViewClient.onReceivedSslError(view,handler,error);
                }else {
                    // With no delegate, every certificate error cancels the load.
                    handler.cancel();
                }
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                Log.d(TAG,"onReceivedClientCertRequest");
                if(webViewClient != null){
                    // The API-level checks guard ClientCertRequest methods, which exist only from
                    // API 21.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        webViewClient.onReceivedClientCertRequest(view,request);
                    }
                }else {
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        request.ignore();
                    }
                }
            }
        });
    }

    /**
     * 用于转发onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the result to every plugin the manager has created so far.
        synchronized (this){
            this.pluginManager.onActivityResult(requestCode,resultCode,intent);
        }
    }

    /**
     * A null or empty name or a null handler is ignored without error; registering an existing
     * name replaces its handler.
     */
    public void registerHandler(String name, DHBridgeHandlerInterface handler){
        if(name == null || name.isEmpty()){
            return;
        }
        if(handler == null){
            return;
        }
        synchronized (this){
            handlerHashMap.put(name,handler);
        }
    }

    public void removeHandler(String name){
        if(name == null || name.isEmpty()){
            return;
        }
        synchronized (this) {
            handlerHashMap.remove(name);
        }
    }

    /**
     * The JavaScript interface is removed before the view is destroyed. Afterwards webView is
     * null, so posted or later evaluations return without running, and getWebView and getActivity
     * return null.
     */
    public void destroy(){
        synchronized (this) {
            webView.removeJavascriptInterface(JSI);
            webView.stopLoading();
            webView.destroy();
            webView = null;
            webViewClient = null;
            handlerHashMap.clear();
            handlerHashMap = null;
            activity = null;
        }
    }

    /**
     * args must be non-null because jsURLEncoder calls replaceAll on it, while handlerName is
     * inserted without escaping. The page's return value reaches resultCallback on the main
     * thread, or an empty string if none was reported.
     */
    public void callJsHandler(String handlerName,String args, ValueCallback<String> resultCallback){
        try {
            String jsonStr = jsURLEncoder(args);
            String commond = String.format(CJS,handlerName,jsonStr);
            evaluateJavaScript(commond,resultCallback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理json为js语法格式
     * @param jsonString
     * @return
     * @throws UnsupportedEncodingException
     */
    private String jsURLEncoder(String jsonString) throws UnsupportedEncodingException {
        // Six passes run in order. A backslash not followed by u, t, r or n is doubled. A double
        // quote, and then a single quote, not already after a backslash gets one. The texts %7B,
        // %7D and %22 have their percent sign encoded, e.g. %7B becomes %257B. Backslashes are
        // doubled first so a JSON escaped quote becomes three backslashes plus the quote and is
        // not escaped twice. Inside the single-quoted JavaScript literal this reads back as the
        // original JSON. Example: {"a":"it's"} becomes {\"a\":\"it\'s\"}. A quote at index 0 has
        // no preceding character and stays unchanged.
        String finalStr = jsonString.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                .replaceAll("(?<=[^\\\\])(')", "\\\\'")
                .replaceAll("%7B", URLEncoder.encode("%7B", "UTF-8"))
                .replaceAll("%7D", URLEncoder.encode("%7D", "UTF-8"))
                .replaceAll("%22", URLEncoder.encode("%22", "UTF-8"));
        return finalStr;
    }

    /**
     * Builds one reply callback per message that wraps code, data and callbackId, encodes them and
     * calls handleMessage. A handler or plugin may call it later and from any thread, since
     * evaluateJavaScript moves the call to the main thread. The lock is held while the plugin or
     * handler runs, so other messages and registrations wait for it.
     */
    private void didReceiveScriptMessage(DHBridgeMessage dhbMessage){
        synchronized (this) {
            DHBridgeHandlerResponse responseCallback = new DHBridgeHandlerResponse() {
                @Override
                public void callBack(int code, Object data) {
                    try {
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("code",code);
                        // Under org.json, a null data removes the key, so the reply then has no
                        // data field.
                        resultObj.put("data",data);
                        resultObj.put("callbackId",dhbMessage.callbackId);
                        String resultStr = resultObj.toString();
                        String finalStr = jsURLEncoder(resultStr);
                        String commond = String.format(EJS,finalStr);
                        evaluateJavaScript(commond, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) { }
                        });
                    } catch (JSONException |UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Plugin messages skip the handler map; the manager answers an unknown plugin with
            // 400.
            if(dhbMessage.isPlugin){
                this.pluginManager.callPlugin(dhbMessage.pluginName,dhbMessage.pluginMethod,dhbMessage.args,responseCallback);
            }else if(dhbMessage.handlerName.isEmpty() || !handlerHashMap.containsKey(dhbMessage.handlerName)) {
                try {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("code",400);
                    resultObj.put("data","bad request");
                    resultObj.put("callbackId",dhbMessage.callbackId);
                    String finalStr = resultObj.toString();
                    String commond = String.format(EJS,finalStr);
                    evaluateJavaScript(commond, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) { }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                DHBridgeHandlerInterface callback = handlerHashMap.get(dhbMessage.handlerName);
                callback.callback(dhbMessage.args,responseCallback);
            }
        }
    }

    /**
     * On the main thread the call runs directly; otherwise it is posted to a main-looper Handler.
     * The webView null check runs at execution time, so work posted before destroy is dropped.
     * resultCallback must be non-null and never receives null: a null result arrives as an empty
     * string.
     */
    private void evaluateJavaScript(final String evaluateJavaScriptCommond,final ValueCallback<String> resultCallback){
        Log.d(TAG,"evaluateJavaScript request:" + evaluateJavaScriptCommond);
        long main = Looper.getMainLooper().getThread().getId();
        long current = Thread.currentThread().getId();
        if(main == current){
            if(webView == null){
                return;
            }
            webView.evaluateJavascript(evaluateJavaScriptCommond, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if(s != null){
                        Log.d(TAG,"evaluateJavaScript response:" + s);
                        resultCallback.onReceiveValue(s);
                    }else{
                        resultCallback.onReceiveValue("");
                    }
                }
            });
        }else{
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(webView == null){
                        return;
                    }
                    webView.evaluateJavascript(evaluateJavaScriptCommond, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if(s != null){
                                Log.d(TAG,"evaluateJavaScript response:" + s);
                                resultCallback.onReceiveValue(s);
                            }else{
                                resultCallback.onReceiveValue("");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Page script calls this on a thread the WebView provides, not the main thread. If handlerName
     * or args is missing, the message is dropped after printing the error and no reply is sent.
     */
    @JavascriptInterface
    public void dhBridge(String jsonString){
        try {
            DHBridgeMessage dhbMessage = new DHBridgeMessage();
            JSONObject jsonObject = new JSONObject(jsonString);
            String handlerName = jsonObject.getString("handlerName");
            // handlerName counts as a plugin call only when it parses as a JSON object holding
            // both keys, e.g. {"pluginName":"p","pluginMethod":"m"}. A plain name, or an object
            // lacking either key, resets isPlugin and goes to the handler map.
            try {
                JSONObject pluginObject = new JSONObject(handlerName);
                dhbMessage.isPlugin = true;
                dhbMessage.pluginName = pluginObject.getString("pluginName");
                dhbMessage.pluginMethod = pluginObject.getString("pluginMethod");
            } catch (JSONException e) {
                dhbMessage.isPlugin = false;
            }
            String args = jsonObject.getString("args");
            // Without a callbackId the reply carries an empty id.
            if(jsonObject.has("callbackId")){
                dhbMessage.callbackId = jsonObject.getString("callbackId");
            }else{
                dhbMessage.callbackId = "";
            }
            dhbMessage.handlerName = handlerName;
            dhbMessage.args = args;
            didReceiveScriptMessage(dhbMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public WebView getWebView() {
        // Returns null once destroy has run.
        return webView;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
