/*
 * WebChromeClient that forwards page titles and loading progress to a ClientCallBack, and answers
 * file inputs by opening a system chooser for any openable file. A file request spans two calls:
 * onShowFileChooser stores the WebView's callback and starts the chooser, and the hosting activity
 * must pass its onActivityResult on to this class's onActivityResult, which answers the stored
 * callback and clears it.
 */
package com.zentemex.yipin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页标题和加载进度交给页面，并为网页的文件选择打开选择器。
 */
public class PaxWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 1001;
    private final Activity mActivity;
    private final ClientCallBack mCallBack;
    private ValueCallback<Uri[]> mFilePathCallback;

    public PaxWebChromeClient(Activity activity, ClientCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mCallBack.tittleCallBack(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mCallBack.progressCallBack(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request still pending is answered with null, so the page sees it cancelled before the
        // new request replaces it.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER);
        return true;
    }

    /**
     * 把选中的文件交回网页，取消时交回 null
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Only a single data URI is passed on; a result without one, or a cancel, sends null.
            result = new Uri[]{data.getData()};
        }
        mFilePathCallback.onReceiveValue(result);
        mFilePathCallback = null;
    }

    public interface ClientCallBack {
        void tittleCallBack(WebView view, String title);

        void progressCallBack(WebView view, int newProgress);
    }
}
