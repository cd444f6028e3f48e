/*
 * Bridge object whose three methods carry @JavascriptInterface, so page script in a WebView it is
 * attached to can pass in an image URL, a description and the page title as strings.
 */
package com.zentemex.yipin.callback;

import android.webkit.JavascriptInterface;

final class InJavaScriptLocalObj {
    @JavascriptInterface
    public void getShareImage(String url) {//从js获取图片
    }
    @JavascriptInterface
    public void getShareDescription(String description) {//从js获取描述
    }
    @JavascriptInterface
    public void getPageTitle(String title) {//获取网页标题
    }
}
