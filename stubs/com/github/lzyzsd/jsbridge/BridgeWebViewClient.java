// Stand-in for the JsBridge library (not served here): installs the page side of the bridge,
// window.WebViewJavascriptBridge, when a page finishes loading.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    static final String PAGE_BRIDGE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},count=0,j=window." + BridgeWebView.INTERFACE_NAME + ";"
            + "function text(d){return typeof d==='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='js_cb_'+(++count);if(cb)callbacks[id]=cb;j.send(name,text(data),id);},"
            + "_fromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.data);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(r){j.respond(m.callbackId,text(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(PAGE_BRIDGE, null);
    }
}
