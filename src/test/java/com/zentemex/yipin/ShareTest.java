/*
 * Checks the two ways MainActivity's share popup opens through the JsBridge interface registered
 * on the WebView. Either the page calls submitFromWeb with share JSON, or the title-bar share
 * button calls the page's functionInJs and the page answers through respond. The tests read the
 * JavaScript last evaluated on the shadow WebView to see the bridge's replies and requests, and
 * close the shared popup after each test.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zentemex.yipin.selfviews.popwindow.PopWindowUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Share payload as the page sends it; the key spelled "tilte" is the one the app reads for the
     * title, as the EXTRA_TITLE check shows.
     */
    private static final String PAGE_SHARE = "{\"param\":{\"share\":{\"type\":\"web\",\"url\":\"http://shop/item/9\","
            + "\"image\":\"http://shop/9.png\",\"tilte\":\"好物\",\"desc\":\"推荐\"}}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closePopup() {
        PopWindowUtil.getInstance().dissmissPoP();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static BridgeWebView.PageInterface page(MainActivity activity) {
        WebView view = activity.findViewById(R.id.activity_main_wv);
        // The object registered under the name "JsBridge", cast so the test can act as the page.
        return (BridgeWebView.PageInterface) shadowOf(view).getJavascriptInterface("JsBridge");
    }

    private static String lastJavascript(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.activity_main_wv)).getLastEvaluatedJavascript();
    }

    @Test
    public void pageSubmitOpensSharePopupAndPlatformSharesTheLink() {
        MainActivity activity = start();
        // "js_cb_1" is the page's callback id; the reply evaluated in the WebView must carry it as
        // responseId.
        page(activity).send("submitFromWeb", PAGE_SHARE, "js_cb_1");
        // The handler's work is posted to the main looper, so the looper is run before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(lastJavascript(activity), lastJavascript(activity).contains("\"responseId\":\"js_cb_1\""));
        assertTrue(PopWindowUtil.getInstance().isShowing());

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_wechat_popshare).performClick();
        // Picking a platform closes the popup and starts ACTION_SEND aimed at that app's package,
        // with the link and title as extras.
        assertFalse(popup.isShowing());
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("http://shop/item/9", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("好物", share.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void shareButtonAsksThePageThenCancelCloses() {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_wv_share).performClick();
        // The button's call into the page carries a generated id of the form java_cb_<digits>,
        // which is captured so the test can answer it.
        Matcher call = Pattern.compile("\"callbackId\":\"(java_cb_\\d+)\"").matcher(lastJavascript(activity));
        assertTrue(lastJavascript(activity).contains("functionInJs") && call.find());
        // The popup stays closed until the page answers.
        assertFalse(PopWindowUtil.getInstance().isShowing());

        // Answering that id with the payload opens the popup; cancel then closes it and starts
        // nothing.
        page(activity).respond(call.group(1), PAGE_SHARE);
        ShadowLooper.idleMainLooper();
        assertTrue(PopWindowUtil.getInstance().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_cancel_popshare).performClick();
        assertFalse(PopWindowUtil.getInstance().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
