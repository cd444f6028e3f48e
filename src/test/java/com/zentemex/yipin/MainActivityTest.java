/*
 * Drives MainActivity's WebView through Robolectric shadows by calling its WebViewClient and
 * WebChromeClient callbacks directly, as a real WebView would. It checks what the user sees: the
 * title text, the refresh overlay, back-key handling, pay-scheme links, URL rewriting, storage
 * permission requests and file chooser results. Helpers build the activity with recorded intents
 * cleared, feed a link tap through shouldOverrideUrlLoading, push it onto the shadow history, and
 * send a full back key press. Order within a test matters, because history entries, goBack counts
 * and the last loaded URL all accumulate on the same ShadowWebView.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentemex.yipin.activites.WebViewActivity;
import com.zentemex.yipin.utils.CommenValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears intents started during setup, so each test's getNextStartedActivity sees only
        // what its own actions start.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.activity_main_wv);
    }

    /** The page asks to open a link, as the WebView does when the user taps one. */
    private static void openLink(MainActivity activity, String url) {
        WebView view = webView(activity);
        // A main-frame GET with a user gesture, no redirect and no headers: the shape of a tap on
        // a link.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The client must claim every navigation by returning true; the activity then loads or
        // redirects the URL itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request));
        // shouldOverrideUrlLoading does not touch the shadow history, so the URL is added here so
        // that back handling sees the tapped page.
        shadowOf(view).pushEntryToHistory(url);
    }

    private static void pressBack(Activity activity) {
        // Sends DOWN and then UP, so the press works whichever of the two events the activity
        // reacts to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mainPageShowsTitleProgressAndRefreshesAfterAnError() {
        MainActivity activity = start();
        WebView view = webView(activity);
        ShadowWebView page = shadowOf(view);
        assertEquals(CommenValues.m_Main_In, page.getLastLoadedUrl());
        // Mixed content must be blocked on the main page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());

        page.getWebChromeClient().onReceivedTitle(view, "首页");
        assertEquals("首页", ((TextView) activity.findViewById(R.id.iv_wv_title)).getText().toString());
        // The received title "weixin pay" must be shown as "微信支付" rather than as received.
        page.getWebChromeClient().onReceivedTitle(view, "weixin pay");
        assertEquals("微信支付", ((TextView) activity.findViewById(R.id.iv_wv_title)).getText().toString());

        openLink(activity, "http://shop/item");
        View refresh = activity.findViewById(R.id.rl_webview_refresh);
        assertEquals(View.GONE, refresh.getVisibility());
        // An error on the current page (code -2) must raise the refresh overlay.
        page.getWebViewClient().onReceivedError(view, -2, "offline", "http://shop/item");
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Refresh reloads the main entry URL, not the failed one, and the next onPageStarted hides
        // the overlay again.
        refresh.performClick();
        assertEquals(CommenValues.m_Main_In, page.getLastLoadedUrl());
        page.getWebViewClient().onPageStarted(view, CommenValues.m_Main_In, null);
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void backAtFirstPageAsksAgainThenCloses() throws Exception {
        MainActivity activity = start();
        TextView hint = activity.findViewById(R.id.activity_main_close_ex);
        assertEquals(View.GONE, hint.getVisibility());
        // Back with no history shows the exit hint rather than finishing.
        pressBack(activity);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Sleeps 3.1 s of real time and then runs the main looper, so the hint's timeout has
        // passed however it is measured; the hint must then be hidden.
        Thread.sleep(3100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, hint.getVisibility());

        // After the timeout the cycle starts over: one press shows the hint again, and a second
        // press inside the window finishes the activity.
        pressBack(activity);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackOrHomeFromFilteredPages() {
        MainActivity activity = start();
        ShadowWebView page = shadowOf(webView(activity));
        // The main URL goes first in history so the next link has a page to go back to.
        page.pushEntryToHistory(CommenValues.m_Main_In);
        openLink(activity, "http://shop/list");
        pressBack(activity);
        // From a plain link page, back calls goBack exactly once.
        assertEquals(1, page.getGoBackInvocations());

        // A URL containing m_Main_Url_Filter; there the title-bar back button loads the main URL
        // instead of going back, so the goBack count stays at 1.
        openLink(activity, "http://shop/" + CommenValues.m_Main_Url_Filter + "?id=1");
        activity.findViewById(R.id.iv_wv_back).performClick();
        assertEquals(CommenValues.m_Main_In, page.getLastLoadedUrl());
        assertEquals(1, page.getGoBackInvocations());

        pressBack(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_main_close_ex).getVisibility());
    }

    @Test
    public void adLandingLoadsTheAdThenBackGoesHome() {
        // The same extras SplashActivity sends when its ad is tapped; position 0 selects the
        // single entry in the ad's list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("advertiseBean", (java.io.Serializable) TestData.advertise("http://ads/a.png", "a1", "http://shop/ad.html"))
                .putExtra("advertisePosi", 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(webView(activity));
        assertEquals("http://shop/ad.html", page.getLastLoadedUrl());
        // From an ad landing page, back loads the main URL and keeps the activity open.
        pressBack(activity);
        assertEquals(CommenValues.m_Main_In, page.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payLinksOpenThePayAppAndWebLinksLoadForTheApp() {
        MainActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        openLink(activity, "weixin://wap/pay?prepayid=1");
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", wechat.getDataString());

        // Until now, unresolvable intents were recorded as started, as the weixin intent was
        // above; checkActivities(true) makes them throw instead, like a phone without the pay
        // apps.
        shadowOf(app).checkActivities(true);
        openLink(activity, "alipays://platformapi/startapp?x=1");
        // Nothing is started: a missing Alipay shows a dialog, a missing WeChat a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        openLink(activity, "weixin://wap/pay?prepayid=2");
        assertEquals("未安装微信应用", ShadowToast.getTextOfLatestToast());

        ShadowWebView page = shadowOf(webView(activity));
        openLink(activity, "http://shop/pay?order=7");
        // A web pay link gets "&is_app=1" appended after its query, so ?order=7 becomes
        // ?order=7&is_app=1, and it is loaded with m_H5PayPrefer as Referer.
        assertEquals("http://shop/pay?order=7&is_app=1", page.getLastLoadedUrl());
        assertEquals(CommenValues.m_H5PayPrefer, page.getLastAdditionalHttpHeaders().get("Referer"));
        openLink(activity, "https://shop/about");
        // Other web links load unchanged.
        assertEquals("https://shop/about", page.getLastLoadedUrl());
    }

    @Test
    public void storagePermissionIsAskedOnlyWhenMissing() {
        MainActivity asked = start();
        // With nothing granted, starting the activity requests storage permission, including
        // WRITE_EXTERNAL_STORAGE.
        assertTrue(java.util.Arrays.asList(shadowOf(asked).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Grants are held by the application, so the next activity built sees them and requests
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void fileChooserHandsThePickedFileOrNothingToThePage() {
        MainActivity activity = start();
        WebView view = webView(activity);
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The callback is a method reference into an AtomicReference, so the value handed back to
        // the page can be checked.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::set, null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Uri file = Uri.parse("content://files/1");
        // receiveResult delivers the result for the picker intent, as onActivityResult would
        // receive it after a pick.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get());

        // Pre-filled with a non-null array, so the null check proves a cancel passes null rather
        // than skipping the callback.
        chosen.set(new Uri[0]);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::set, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen.get());
    }

    @Test
    public void webViewActivityOpensWithItsLayout() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Checks only that the content view's first child is a FrameLayout.
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof android.widget.FrameLayout);
    }
}
