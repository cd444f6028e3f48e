/*
 * Hosts one bridge-enabled WebView that shows the app's H5 site and wraps it with a native title,
 * a progress bar, and share, close and back handling. onCreate runs the setup steps in a fixed
 * order: views are looked up, WebView settings and the chrome client are installed, the start URL
 * is loaded, click and bridge handlers are registered, then update and ad checks start. The start
 * URL is the configured entry page, or an ad link passed in the intent. Each navigation goes
 * through hanlderUrl, which hands payment schemes to external apps and reloads http(s) links with
 * an extra query flag and a Referer header. The close button and the back key share the same
 * history rules and the two-press exit timed by the shared Timer.
 */
package com.zentemex.yipin;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zentemex.yipin.activites.BaseActivity;
import com.zentemex.yipin.beans.AdvertiseBean;
import com.zentemex.yipin.beans.FansBean;
import com.zentemex.yipin.beans.ShareBean;
import com.zentemex.yipin.beans.ShareInner;
import com.zentemex.yipin.beans.ShareInnerDetail;
import com.zentemex.yipin.net.retrofit.NetWork;
import com.zentemex.yipin.selfviews.popwindow.PopWindowUtil;
import com.zentemex.yipin.servies.SplashDownLoadService;
import com.zentemex.yipin.utils.CommenValues;
import com.zentemex.yipin.utils.CommonUtil;
import com.zentemex.yipin.utils.LogUtil;
import com.zentemex.yipin.utils.NetWorkUtils;
import com.zentemex.yipin.utils.ParseJson;
import com.zentemex.yipin.utils.PaxWebChromeClient;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import ezy.boost.update.UpdateManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.jingbin.progress.WebProgress;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private BridgeWebView mMainWebview;
    private TextView mMainGoBackEx;//手机返回键的扩展
    private TextView mWebViewTitle;
    private View mWebViewShare;
    private View mWebViewClose;
    private WebProgress mWebViewProgress;
    private LinearLayout mWebViewProgressLoading;
    /**
     * A single Timer for the whole activity schedules every exit-hint reset; onDestroy cancels it.
     */
    private Timer timer = new Timer();
    private View mRefreshBack;
    /**
     * Set in initData only when the intent carries ad extras; while non-empty, a back press with
     * no history reloads the entry page instead of starting the exit.
     */
    private String mToUrl;//广告页传入的跳转地址


    private TextView mRefreshText;
    private PaxWebChromeClient mChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        methodRequiresPermission();//申请运行时权限
        // initView must run before the other steps, since each later step uses the views it finds;
        // init applies the settings and chrome client before initData issues the first loadUrl.
        initView();
        init();
        initData();
        initLisener();
        initJsConnectJava();
        setWebViewLonclickLisener();//长按监听
        checkUpdate();//检查版本更新
        checkAdvertiseInfo();//检查是否需要加载热更新的广告页
    }

    private void checkAdvertiseInfo() {
        // The ad request runs on the io scheduler and delivers on the main thread, so the Handler
        // created in refreshData is bound to the main looper; errors and completion are only
        // logged.
        NetWork.getUrlAdverImageApi().getAdverTiseImages(new FansBean())
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdvertiseBean>() {
            @Override
            public void accept(AdvertiseBean advertiseBean) throws Exception {
                LogUtil.e("advertiseBean");
                refreshData(advertiseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.e("checkAdvertiseInfo:accept"+throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                LogUtil.e("checkAdvertiseInfo:run");
            }
        });
    }

    private void refreshData(AdvertiseBean advertiseBean) {
        // Waits 4000 ms after the ad info arrives, then starts the download service only when a
        // network is available and, on Android 6.0 and later, write-storage permission is granted;
        // otherwise it returns without retrying.
        new Handler().postDelayed(() -> {
            if (NetWorkUtils.isNetWorkAvailable(this)){
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                    LogUtil.e("没有存储权限！");
                    return;
                }
                LogUtil.e("MainActivity_inner_service:开始下载广告页！");
                SplashDownLoadService.startDownLoadSplashImage(MainActivity.this, "download_advertise",advertiseBean);
            }
        }, 4*1000);
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        try {
            UpdateManager.setDebuggable(false);
            UpdateManager.setWifiOnly(false);//不限于Wi-Fi环境下检测
            // versionCode is posted as the version, so a build with versionCode 12 sends
            // "appVersion=12&chanel=" followed by the device info string; any exception here, such
            // as a failed package lookup, is logged and the check is skipped.
            long appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String deviceId = CommonUtil.getDeviceInfo();//获取设备信息
            UpdateManager.create(this)
                    .setUrl(CommenValues.m_Method_AppUpdate)
                    .setPostData("appVersion="+appVersion+"&chanel="+deviceId).check();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("");
        }
    }

    /**
     * Empty hook called from init after the chrome client is set and before the progress bar is
     * configured; a subclass can override it.
     */
    protected void initChildInfo() {
    }

    private void initView() {
        mRefreshBack = findViewById(R.id.rl_webview_refresh);
        mRefreshText = findViewById(R.id.tx_webview_refresh);
        mMainWebview = findViewById(R.id.activity_main_wv);
        mMainGoBackEx = findViewById(R.id.activity_main_close_ex);
        mWebViewTitle = findViewById(R.id.iv_wv_title);
        mWebViewShare = findViewById(R.id.iv_wv_share);
        mWebViewClose = findViewById(R.id.iv_wv_back);
        mWebViewProgress = findViewById(R.id.wvp_progress);
        mWebViewProgressLoading = findViewById(R.id.ll_progress_view);
    }


    private void init() {
        initWebViewSettings();
        // The chrome client reports page titles and load progress through this callback; a title
        // containing "weixin" is replaced by a fixed WeChat Pay label, and any other title is
        // shown as given.
        mChromeClient = new PaxWebChromeClient(this, new PaxWebChromeClient.ClientCallBack() {
            @Override
            public void tittleCallBack(WebView view, String title) {
                if (title.contains("weixin")) {
                    mWebViewTitle.setText("微信支付");
                } else {
                    mWebViewTitle.setText(title);
                }
            }

            @Override
            public void progressCallBack(WebView view, int newProgress) {
                mWebViewProgress.setWebProgress(newProgress);
            }
        });
        mMainWebview.setWebChromeClient(mChromeClient);
        initChildInfo();
        setWebViewProgress();
    }


    private void initData() {
        String m_Main_In = CommenValues.m_Main_In;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // When the activity starts without the ad extras, getSerializableExtra returns
                // null and getData throws a NullPointerException; the catch swallows it, so mToUrl
                // stays null and the default entry URL is loaded.
                AdvertiseBean advertiseBean = (AdvertiseBean) intent.getSerializableExtra("advertiseBean");
                int advertisePosi = intent.getIntExtra("advertisePosi",0);
                mToUrl = advertiseBean.getData().getUrlList().get(advertisePosi).getUrl();
                // The ad link replaces the entry URL only when the entry URL is non-empty and the
                // link is non-null.
                if (!"".equals(m_Main_In) & mToUrl != null) {
                    m_Main_In = mToUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMainWebview.loadUrl(m_Main_In);
        // The client hides the refresh panel whenever a page starts and shows it from the older
        // error callback; the request-based error callback only logs.
        mMainWebview.setWebViewClient(new BridgeWebViewClient(mMainWebview) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mRefreshBack.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // displayed.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.e("request:"+request.getRequestHeaders()+";;"+error.toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //加载出错时显示刷新按钮
                mRefreshBack.setVisibility(View.VISIBLE);
                LogUtil.e("errorCode:"+errorCode+";;description:"+description+";;failingUrl:"+failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView's own navigation; hanlderUrl then loads http(s)
                // URLs itself and sends payment schemes out, so a URL it doesn't match is not
                // loaded.
                super.shouldOverrideUrlLoading(view, request);
                String url = request.getUrl().toString();
                hanlderUrl(view, url);
                LogUtil.e("MainActivity:shouldOverrideUrlLoading:"+url);
                return true;
            }
        });
    }

    private void initLisener() {
        //设置关闭按钮的点击事件;
        mWebViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebViewProgressLoading.setVisibility(View.GONE);
                if (mMainWebview.canGoBack()) {
                    String orignurl = mMainWebview.getOriginalUrl();
                    LogUtil.e("orignurl:"+orignurl);
                    // If the current entry's original URL is the entry page, closing starts the
                    // two-step exit; a page whose URL contains the filter fragment is replaced by
                    // the entry page rather than stepped back from.
                    if (CommenValues.m_Main_In.equals(orignurl)) {
                        closeApp();
                    } else {
                        if (orignurl.contains(CommenValues.m_Main_Url_Filter)) {//如果是拦截的页面就直接加载主页
                            mMainWebview.loadUrl(CommenValues.m_Main_In);
                        } else {
                            mMainWebview.goBack();//网页回退
                        }
                    }
                } else {
                    // With no history, an activity opened from an ad link returns to the entry
                    // page first; that load adds history, so the next press reaches the entry-page
                    // branch and starts the exit.
                    if (mToUrl != null & !"".equals(mToUrl)) {
                        mMainWebview.loadUrl(CommenValues.m_Main_In);
                        return;
                    }
                    closeApp();
                }
            }
        });
        //设置分享的点击事件
        mWebViewShare.setOnClickListener((view) -> handlerJavaToH5("share", view));
        //设置刷新
        mRefreshBack.setOnClickListener(view -> {
            //重新加载主页
            mMainWebview.loadUrl(CommenValues.m_Main_In);
        });

    }
    private void closeApp() {
        // The first call shows the exit hint; a second call while the hint is still visible,
        // within 3 seconds, finishes the activity.
        if (mMainGoBackEx.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            showGobackEx();
        }
    }
    private void initJsConnectJava() {
        // Registers the "submitFromWeb" handler that pages call through the JS bridge; every
        // payload goes to handlerH5ToJava.
        mMainWebview.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                handlerH5ToJava(data, callBackFunction);
            }
        });
    }
    /**
     * 长按监听
     */
    private void setWebViewLonclickLisener() {
        try {
            mMainWebview.setOnLongClickListener(view -> {
                WebView.HitTestResult result = mMainWebview.getHitTestResult();
                //只处理图片类型
                if (result.getType() != WebView.HitTestResult.IMAGE_TYPE && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                    return false;
                new AlertDialog.Builder(MainActivity.this)
                        .setItems(new String[]{"保存图片到本地", "分享图片"}, (dialogInterface, i) -> {
                            // getExtra holds either an image URL or inline data, and the
                            // "data:"/"base64" checks below choose the branch on that.
                            String url = result.getExtra();//获取图片的地址或者是base64图片
                            mWebViewProgressLoading.setVisibility(View.VISIBLE);//显示保存的progressDialog
                            switch (i) {
                                case 0://保存图片
                                    if (url.contains("data:") || url.contains("base64")) {
                                        // Saving runs on a new thread, and the loading view is
                                        // handed to the save helper.
                                        new Thread(() -> CommonUtil.saveBitmapImage(MainActivity.this, url,mWebViewProgressLoading)).start();
                                    } else {
                                        new Thread(() -> CommonUtil.saveUrlImage(MainActivity.this, url,mWebViewProgressLoading)).start();
                                    }
                                    break;
                                case 1://分享图片
                                    try {
                                        // The share payload is nested as bean, then param, then
                                        // detail, with type "photo" and either a decoded bitmap or
                                        // the image URL.
                                        ShareBean shareBean = new ShareBean();
                                        ShareInner shareInner = new ShareInner();
                                        ShareInnerDetail shareInnerDetail = new ShareInnerDetail();
                                        shareBean.setParam(shareInner);
                                        shareInner.setShare(shareInnerDetail);
                                        shareInnerDetail.setType("photo");
                                        if (url.contains("data:") || url.contains("base64")) {
                                            //base64转bitmap
                                            Observable.create((ObservableEmitter<Bitmap> emitter) -> {
                                                emitter.onNext(CommonUtil.webData2bitmap(url));
                                            }).subscribeOn(Schedulers.computation())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe((bitmap )-> {
                                                        shareInnerDetail.setBitmap(bitmap);
                                                        PopWindowUtil.getInstance().showSharePopAtbottom(MainActivity.this, R.layout.pop_share, shareBean, "", "");
                                                        mWebViewProgressLoading.setVisibility(View.GONE);
                                                    }, (throwable) -> {
                                                        throwable.printStackTrace();
                                                        Toast.makeText(MainActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                                                        mWebViewProgressLoading.setVisibility(View.GONE);
                                                    });
                                        } else {//网络图片直接分享网络图片地址即可
                                            shareInnerDetail.setUrl(url);
                                            PopWindowUtil.getInstance().showSharePopAtbottom(MainActivity.this, R.layout.pop_share, shareBean, "", "");
                                            mWebViewProgressLoading.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mWebViewProgressLoading.setVisibility(View.GONE);
                                    }
                                    break;
                            }

                        }).show();

                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWebViewProgress() {
        // Sets an initial progress of 50 and the bar colour before any page reports progress
        // through the chrome client.
        mWebViewProgress.setWebProgress(50);
        mWebViewProgress.setColor(getResources().getColor(R.color.color_516760));
    }

    /**
     * 处理h5调用Java的方法
     *
     * @param data             获取到的data值
     * @param callBackFunction callBackFunction
     */
    private void handlerH5ToJava(String data, CallBackFunction callBackFunction) {
        LogUtil.e("MainActivity_js_call_web", "handler = submitFromWeb, data from web = " + data);
        // The fixed reply goes back to the page before the data is parsed, so the page receives it
        // even when no share popup follows.
        callBackFunction.onCallBack( "submitFromWeb exe, response data from Java");
        ShareBean shareBean = ParseJson.toSharegbean(data);
        // A share popup appears only when the parsed data contains a share detail.
        if (shareBean.getParam().getShare() != null) {
            PopWindowUtil.getInstance().showSharePopAtbottom(MainActivity.this, R.layout.pop_share, shareBean, "", "");

        }
    }

    /**
     * 处理调用Js的方法
     *
     * @param action
     * @param view
     */
    private void handlerJavaToH5(String action, View view) {
        LogUtil.e("MainActivity_mv:java");
        // Asks the page's "functionInJs" handler for share data; the reply is parsed as a share
        // bean and opens a popup when it has a share detail, while parse errors show a
        // share-failed toast.
        mMainWebview.callHandler("functionInJs", "Java_commit", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                try {
                    LogUtil.e( "MainActivity_mv:js=" + data);
                    ShareBean shareBean = ParseJson.toSharegbean(data);
                    ShareInnerDetail shareDetail = shareBean.getParam().getShare();
                    if (shareDetail != null) {
                        PopWindowUtil.getInstance().showSharePopAtbottom(MainActivity.this, R.layout.pop_share, shareBean, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "分享失败", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * 处理拦截的url
     *
     * @param url 拦截的url
     */
    private boolean hanlderUrl(WebView webView, String url) {
        // WeChat pay links open in an external app; if no app handles them, a toast is shown and
        // the URL is still consumed.
        if (url.startsWith("weixin://wap/pay?")) {//微信支付
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "未安装微信应用", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {//支付宝支付
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(this)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {//如果不是拦截的任何包就直接显示
            //带参数的url追加参数"is_app=1"   a?b=0&c=0
            if (url.contains("?")){
                int end = url.contains("#") ? url.indexOf('#') : url.length();//参数追加在#之前
                url = url.substring(0, end) + (url.lastIndexOf('?', end) < 0 ? "?" : "&") + "is_app=1" + url.substring(end);
            }
            Map<String, String> maps = new HashMap<String, String>();
            // Every http(s) load made here carries the configured H5 payment Referer header.
            maps.put("Referer", CommenValues.m_H5PayPrefer);
            LogUtil.e("MainActivity:contains:"+url);
            webView.loadUrl(url, maps);
            return true;
        }
        // Other schemes are reported as handled without being loaded; the caller ignores this
        // return value.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the chrome client before the base class sees it, whatever
        // the request code.
        mChromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any pending hint-reset task, so none runs after the activity
        // is destroyed.
        timer.cancel();
        try{
            // destroy is called last because the WebView cannot be used after it; any exception
            // during teardown is ignored.
            mMainWebview.clearMatches();
            mMainWebview.clearCache(true);
            mMainWebview.stopLoading();
            mMainWebview.getSettings().setJavaScriptEnabled(false);
            mMainWebview.clearHistory();
            mMainWebview.removeAllViews();
            mMainWebview.destroy();
        }catch (Exception e){

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWebViewProgressLoading.setVisibility(View.GONE);
            if (mMainWebview.canGoBack()) {
                String orignurl = mMainWebview.getOriginalUrl();
                LogUtil.e("orignurl:" + orignurl);
                if (CommenValues.m_Main_In.equals(orignurl)) {
                    this.closeApp();
                    return true;
                } else {
                    if (orignurl.contains(CommenValues.m_Main_Url_Filter)) {//如果是拦截的页面就直接加载主页
                        mMainWebview.loadUrl(CommenValues.m_Main_In);
                        return true;
                    } else {
                        mMainWebview.goBack();//网页回退
                        return true;
                    }
                }
            } else {
                if (mToUrl != null & !"".equals(mToUrl)) {
                    mMainWebview.loadUrl(CommenValues.m_Main_In);
                    return true;
                }
                // With no history and no ad link, the first back press shows the hint and consumes
                // the key; a second press within 3 seconds goes to the default key handling.
                if (mMainGoBackEx.getVisibility() == View.VISIBLE) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return showGobackEx();
                }
            }

        } else {//处理其他的KEYCODE
            return super.onKeyDown(keyCode, event);
        }
    }

    private boolean showGobackEx() {
        mMainGoBackEx.setVisibility(View.VISIBLE);
        // The task runs on the Timer's thread, so hiding the hint is posted to the UI thread; each
        // call schedules its own 3000 ms task.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMainGoBackEx.setVisibility(View.GONE);
                    }
                });
            }
        };
        timer.schedule(task, 3000);
        return true;
    }

    private void initWebViewSettings() {
        WebSettings settings = mMainWebview.getSettings();
        mMainWebview.requestFocus();
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新窗口
        settings.setBuiltInZoomControls(false);
        //数据库缓存
        settings.setDatabaseEnabled(true);
        // Database and app-cache files go to the app cache directory; the LOAD_NO_CACHE mode set
        // below still makes normal loads fetch from the network.
        settings.setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        //内容访问 文件访问
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        settings.setJavaScriptEnabled(true);
        //渲染优先级最高
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        //禁止 file URL 跨域访问
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);//设置是否支持缩放
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭 webView 中缓存 设置不适用缓存

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

        //不允许https页面加载http资源
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);    //不阻止网络图片加载
    }
}
