/*
 * Robolectric tests for the small helpers: toasts, preferences, the hidden payment WebView,
 * one-at-a-time popups, share popups, and Volley requests against a stub HTTP server that serves
 * files from a temporary folder. Each test builds its own activity or queue, and closePopup runs
 * after every test so that a popup left open cannot reach the next test through the shared
 * PopWindowUtil singleton.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.StubServer;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zentemex.yipin.beans.ShareBean;
import com.zentemex.yipin.beans.netmodel.UrlImage;
import com.zentemex.yipin.net.volley.volley.VolleyStringRequest;
import com.zentemex.yipin.selfviews.popwindow.PopWindowUtil;
import com.zentemex.yipin.utils.ParseJson;
import com.zentemex.yipin.utils.PreferenceUtiles;
import com.zentemex.yipin.utils.ThirdPay;
import com.zentemex.yipin.utils.ToastUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder serverFiles = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closePopup() {
        PopWindowUtil.getInstance().dissmissPoP();
    }

    @Test
    public void toastUtilReusesOneToast() {
        ToastUtil.showToast("第一条");
        ToastUtil.showToast("第二条");
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
        // The first toast shown is the same object as the latest toast, which shows that ToastUtil
        // reuses one Toast and only changes its text.
        assertSame(ShadowToast.getLatestToast(), shadowOf(app).getShownToasts().get(0));
    }

    @Test
    public void preferencesStoreReadAndRemove() {
        assertEquals("无", PreferenceUtiles.getString(app, "name", "无"));
        PreferenceUtiles.putString(app, "name", "一品");
        PreferenceUtiles.putInt(app, "count", 3);
        PreferenceUtiles.putBoolean(app, "first", false);
        assertEquals("一品", PreferenceUtiles.getString(app, "name", "无"));
        assertEquals(3, PreferenceUtiles.getInt(app, "count", 0));
        assertFalse(PreferenceUtiles.getBoolean(app, "first", true));
        // Reading the config preferences file directly checks that PreferenceUtiles stores its
        // values under that file name; mode 0 is MODE_PRIVATE.
        assertEquals("一品", app.getSharedPreferences("config", 0).getString("name", null));
        PreferenceUtiles.remove(app, "name");
        assertEquals("无", PreferenceUtiles.getString(app, "name", "无"));
    }

    @Test
    public void thirdPayLoadsTheOrderInAHiddenWebViewAndOpensWechat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // The child count before init marks where ThirdPay's WebView will appear, as the next
        // child of the decor view.
        int children = decor.getChildCount();
        new ThirdPay().init(activity);
        ThirdPay.start_pay_wx("http://pay/order?id=1");
        // Idling the main looper lets queued main-thread work run before the checks.
        ShadowLooper.idleMainLooper();
        WebView pay = (WebView) decor.getChildAt(children);
        // Alpha 0 means the payment page loads without being visible.
        assertEquals(0f, pay.getAlpha(), 0f);
        assertEquals("http://pay/order?id=1", shadowOf(pay).getLastLoadedUrl());

        // A weixin: URL must be intercepted and sent to an activity with that URI as its data.
        assertTrue(shadowOf(pay).getWebViewClient().shouldOverrideUrlLoading(pay, "weixin://wap/pay?prepay=1"));
        assertEquals("weixin://wap/pay?prepay=1", shadowOf(app).getNextStartedActivity().getDataString());
        // checkActivities(true) makes Robolectric fail startActivity when no activity resolves,
        // and the next assertion expects ThirdPay to answer that failure with a toast.
        shadowOf(app).checkActivities(true);
        shadowOf(pay).getWebViewClient().shouldOverrideUrlLoading(pay, "weixin://wap/pay?prepay=2");
        assertEquals("未安装微信应用", ShadowToast.getTextOfLatestToast());

        // Finishing any page is expected to remove the WebView, restoring the decor's original
        // child count.
        shadowOf(pay).getWebViewClient().onPageFinished(pay, "http://pay/done");
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void popWindowUtilShowsOnePopupAtATime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopWindowUtil pop = PopWindowUtil.getInstance();
        TextView first = new TextView(activity);
        pop.showPopAtbottom(activity, first);
        assertTrue(pop.isShowing());
        // While the first popup is showing, showAll must not replace it, so the latest popup still
        // holds the first view.
        pop.showAll(new TextView(activity), activity);
        assertSame(first, shadowOf(app).getLatestPopupWindow().getContentView());
        pop.dissmissPoP();
        assertFalse(pop.isShowing());

        pop.showAll(new TextView(activity), activity);
        // showAll dims the window to alpha 0.5, and dismissing restores 1.0.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        pop.dissmissPoP();
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void sharePopupWithDimLevelOrResultCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty url, title and desc in the share JSON, along with the empty string arguments,
        // should make the popup fall back to the default link and title checked below.
        ShareBean link = ParseJson.toSharegbean("{\"param\":{\"share\":{\"url\":\"\",\"tilte\":\"\",\"desc\":\"\"}}}");
        PopWindowUtil pop = PopWindowUtil.getInstance();
        // The last argument, 0.3f, is the dim level and is read back as the window alpha.
        pop.showSharePopAtbottom(activity, R.layout.pop_share, link, "", "", 0.3f);
        assertEquals(0.3f, activity.getWindow().getAttributes().alpha, 0f);
        // Clicking the friends entry dismisses the popup, which restores alpha, and starts a share
        // intent that carries the default text and title.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_friends_popshare).performClick();
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0f);
        Intent defaults = shadowOf(app).getNextStartedActivity();
        assertEquals("https://share.example", defaults.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("墨韵坊", defaults.getStringExtra(Intent.EXTRA_TITLE));

        AtomicReference<SHARE_MEDIA> result = new AtomicReference<>();
        // The overload that takes a callback reports the chosen platform to it; clicking the zone
        // entry reports QZONE.
        pop.showSharePopAtbottom(activity, R.layout.pop_share, link, "", "", result::set);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_zone_popshare).performClick();
        assertEquals(SHARE_MEDIA.QZONE, result.get());
    }

    @Test
    public void volleyStringRequestPostsItsBodyAndParsesTheAnswer() throws Exception {
        Files.write(new File(serverFiles.getRoot(), "one.json").toPath(),
                "{\"description\":\"红\",\"image_url\":\"http://shop/r.png\"}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(serverFiles.getRoot(), "list.json").toPath(),
                "[{\"description\":\"蓝\"}]".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the stub server pick a free port, which is read back with getPort.
        StubServer server = new StubServer(serverFiles.getRoot(), 0).start();
        // A queue with NoCache and a HurlStack network talks to the stub server directly; start()
        // launches its dispatcher threads.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
        try {
            String base = "http://localhost:" + server.getPort() + "/";
            AtomicReference<UrlImage> one = new AtomicReference<>();
            VolleyStringRequest<UrlImage> post = new VolleyStringRequest<>(Request.Method.POST, base + "one.json",
                    "q=红", UrlImage.class, one::set, error -> { });
            // A String body is sent as its bytes unchanged, while a Map body is encoded as
            // key=value& pairs, so a map of q to 1 gives q=1&.
            assertArrayEquals("q=红".getBytes(), post.getBody());
            assertEquals("q=1&", new String(new VolleyStringRequest<>(Request.Method.POST, base + "one.json",
                    Collections.singletonMap("q", "1"), UrlImage.class, one::set, error -> { }).getBody()));
            queue.add(post);
            AtomicReference<List<UrlImage>> list = new AtomicReference<>();
            // The TypeToken constructor parses a JSON array into a List, here a single UrlImage
            // whose description is 蓝.
            queue.add(new VolleyStringRequest<List<UrlImage>>(Request.Method.POST, base + "list.json",
                    new TypeToken<List<UrlImage>>() { }, "{}", null, list::set, error -> { }));
            TestData.waitFor(() -> one.get() != null && list.get() != null);
            assertEquals("http://shop/r.png", one.get().image_url);
            assertEquals("蓝", list.get().get(0).description);

            AtomicReference<Object> failed = new AtomicReference<>();
            // A missing file makes the stub server answer with an error, and the test waits until
            // that error reaches the error listener.
            queue.add(new VolleyStringRequest<>(Request.Method.POST, base + "missing.json", "", UrlImage.class, one::set, failed::set));
            TestData.waitFor(() -> failed.get() != null);
        } finally {
            // Stopping the queue and the server in finally releases the port and the dispatcher
            // threads even when an assertion fails.
            queue.stop();
            server.stop();
        }
    }
}
