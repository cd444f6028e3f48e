/*
 * Checks the image long-press menu of MainActivity under Robolectric. A faked WebView hit test
 * stands for the pressed image, and the long-click listener must open an alert dialog whose item 0
 * saves the image and item 1 opens the share popup. A save is judged by the toast: its text after
 * the fixed prefix is read back as a file path, and that file is compared byte for byte with the
 * PNG the test supplied. The PNG comes either inline as a data URL or from StubServer serving a
 * temporary folder.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import backend.StubServer;

import com.zentemex.yipin.selfviews.popwindow.PopWindowUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LongPressImageTest {
    /**
     * Inline data URL built from the shared PNG, so the saved bytes can be compared with
     * TestData.png() without any server.
     */
    private static final String DATA_IMAGE = "data:image/png;base64," + TestData.PNG_BASE64;

    /**
     * Folder that StubServer serves files from; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder serverFiles = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * PopWindowUtil hands out one shared instance through getInstance, so a popup still showing
     * would otherwise leak into the next test's isShowing checks.
     */
    @After
    public void closePopup() {
        PopWindowUtil.getInstance().dissmissPoP();
    }

    /** Long-presses an image of the page and picks an item of the menu. */
    private static MainActivity longPress(int type, String image, int item) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears intents recorded during setup, so the share tests see only intents started after
        // the menu pick.
        shadowOf(activity).clearNextStartedActivities();
        WebView view = activity.findViewById(R.id.activity_main_wv);
        // Sets what getHitTestResult returns, which is what the activity's long-click listener
        // inspects to decide on a menu.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(type, image));
        // For image types the listener must return true, meaning it consumed the press and showed
        // the menu; otherwise the dialog fetched next would be stale or null.
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return activity;
    }

    /**
     * Takes the path from a toast of the form "图片已保存到<path>" and reads that file; a toast ending
     * in /x/p.png yields the bytes of /x/p.png. If the prefix is absent the assert fails with the
     * toast text as its message.
     */
    private static byte[] savedImage(MainActivity activity) throws Exception {
        View progress = activity.findViewById(R.id.ll_progress_view);
        // The save finishes off the test thread; waitFor ticks the main looper until the progress
        // view is GONE, and only then is the toast final.
        TestData.waitFor(() -> progress.getVisibility() == View.GONE);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存到"));
        return Files.readAllBytes(new File(toast.substring("图片已保存到".length())).toPath());
    }

    @Test
    public void savesBase64AndWebImages() throws Exception {
        assertArrayEquals(TestData.png(), savedImage(longPress(WebView.HitTestResult.IMAGE_TYPE, DATA_IMAGE, 0)));

        Files.write(new File(serverFiles.getRoot(), "p.png").toPath(), TestData.png());
        // Port 0 lets the server take a free port, read back through getPort for the URL.
        StubServer server = new StubServer(serverFiles.getRoot(), 0).start();
        try {
            String url = "http://localhost:" + server.getPort() + "/p.png";
            assertArrayEquals(TestData.png(), savedImage(longPress(WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, url, 0)));

            // Appending "404" names a file that is not in the folder, so the download fails and
            // the failure toast is expected instead of a path.
            MainActivity missing = longPress(WebView.HitTestResult.IMAGE_TYPE, url + "404", 0);
            View progress = missing.findViewById(R.id.ll_progress_view);
            TestData.waitFor(() -> progress.getVisibility() == View.GONE);
            assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stops the server even when an assertion fails, so its port is released.
            server.stop();
        }
    }

    @Test
    public void sharesBase64AndWebImages() throws Exception {
        longPress(WebView.HitTestResult.IMAGE_TYPE, DATA_IMAGE, 1);
        // For a data URL the popup may appear only after the image is decoded, hence the wait
        // before clicking.
        TestData.waitFor(() -> PopWindowUtil.getInstance().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_qq_popshare).performClick();
        Intent bitmapShare = shadowOf(app).getNextStartedActivity();
        assertEquals("image/*", bitmapShare.getType());
        // A data URL share must carry a decoded Bitmap under the extra named "bitmap".
        assertTrue(bitmapShare.getParcelableExtra("bitmap") instanceof android.graphics.Bitmap);

        longPress(WebView.HitTestResult.IMAGE_TYPE, "http://shop/p.png", 1);
        // For a web URL the popup must already be showing without any wait, and the host "shop" is
        // never contacted.
        assertTrue(PopWindowUtil.getInstance().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_weibo_popshare).performClick();
        Intent urlShare = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sina.weibo", urlShare.getPackage());
        // A web image is shared as its URL in EXTRA_STREAM rather than as a bitmap.
        assertEquals(Uri.parse("http://shop/p.png"), urlShare.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressOnTextShowsNoMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.activity_main_wv);
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://shop/"));
        // A link hit (SRC_ANCHOR_TYPE) is not an image, so the listener must return false and
        // build no dialog.
        assertFalse(shadowOf(view).getOnLongClickListener().onLongClick(view));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
