package com.zentemex.yipin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ThirdPay {

	static private Activity _activity;
	static private ThirdPay payPtr;
	static private FrameLayout m_layout;
	/**
	 * Set by start_pay_wx and read back on the UI thread as the URL to load.
	 */
	private String orderInfo;
	public void init(Activity activity) {
		_activity = activity;
		payPtr = this;
		m_layout = (FrameLayout)_activity.getWindow().getDecorView();
	}

	/**
	 * A later call overwrites orderInfo on the same instance.
	 */
	public static void start_pay_wx(String order){
		payPtr.orderInfo = order;
		payPtr.wx_do_pay();
	}
	
	public void wx_do_pay(){
		_activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                final WebView web = new WebView(_activity);
                

                WebSettings ws = web.getSettings();
                ws.setJavaScriptEnabled(true);
                ws.setDefaultTextEncodingName("UTF-8");

                web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                web.setWebChromeClient(new WebChromeClient());

                
                Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("Referer", "xxxx");

                // The first load sends the extra Referer header.
                web.loadUrl(payPtr.orderInfo, extraHeaders);

                // Alpha 0 keeps the view attached and loading while hiding it.
                web.setAlpha(0);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                );
                m_layout.addView(web, layoutParams);
                

                // 设置Web视图
                web.setWebViewClient(new WebViewClient() {
                	@Override
                	public boolean shouldOverrideUrlLoading(WebView view, String url) {
                		if (url.startsWith("weixin://")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                _activity.startActivity(intent);
                            } catch (Exception e) {
                            	Toast.makeText(_activity, "未安装微信应用", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }
                		Map<String, String> extraHeaders = new HashMap<String, String>();
                		// Other URLs load in the same WebView with an empty header map.
                		view.loadUrl(url,extraHeaders);
                        return true;
                    }
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if(m_layout != null){
                        	// Detaches the view after the first page that finishes loading.
                        	m_layout.removeView(view);
                        }
                    }
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });
            }

        });
	}
}
