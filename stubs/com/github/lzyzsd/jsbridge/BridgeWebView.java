// Stand-in for the JsBridge library (not served here): a WebView that the page and Java call each
// other through. The page reaches Java through the interface object "JsBridge" (send, respond);
// Java reaches the page through WebViewJavascriptBridge._fromNative, which BridgeWebViewClient
// installs on every page. Handlers and callbacks run on the UI thread.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String INTERFACE_NAME = "JsBridge";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private int callbackCount;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "java_cb_" + (++callbackCount);
        callbacks.put(callbackId, callBack);
        Map<String, String> message = new HashMap<>();
        message.put("handlerName", handlerName);
        message.put("data", data);
        message.put("callbackId", callbackId);
        dispatch(message);
    }

    private void dispatch(Map<String, String> message) {
        evaluateJavascript("WebViewJavascriptBridge._fromNative(" + new JSONObject(message) + ");", null);
    }

    /** The object that the page calls. */
    public class PageInterface {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, response -> {
                    Map<String, String> message = new HashMap<>();
                    message.put("responseId", callbackId);
                    message.put("data", response);
                    dispatch(message);
                });
            });
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            post(() -> {
                CallBackFunction callBack = callbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}
