/*
 * Checks how SplashActivity chooses between going straight to MainActivity and showing a cached
 * ad. Time is driven through the paused main looper, so delays can be pinned to the millisecond.
 * The ad cache is a serialized AdvertiseBean file under CommenValues.adLocal plus an image named
 * after its localImag under adLocalPic; cacheAd writes both, and tests delete them to reach the
 * no-ad path. Expected timings are 400 ms with no ad, and with an ad a countdown that ends at 4 s
 * and is cancelled by skip, tap or destroy.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentemex.yipin.activites.SplashActivity;
import com.zentemex.yipin.beans.AdvertiseBean;
import com.zentemex.yipin.utils.CommenValues;
import com.zentemex.yipin.utils.SerializableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Serializes a one-entry ad whose local image name is localImag; with withImage the PNG is
     * written to adLocalPic with localImag and ".png" appended as is, so "a1" gives adLocalPic +
     * "a1.png".
     */
    private static void cacheAd(String localImag, boolean withImage) throws Exception {
        SerializableUtils.writeObject(TestData.advertise("http://ads/a.png", localImag, "http://shop/ad.html"),
                new File(CommenValues.adLocal, "splash_file_advertisement"));
        if (withImage) {
            new File(CommenValues.adLocalPic).mkdirs();
            try (FileOutputStream out = new FileOutputStream(CommenValues.adLocalPic + localImag + ".png")) {
                out.write(TestData.png());
            }
        }
    }

    @Test
    public void withoutCachedAdOpensMainAfter400ms() {
        // Removing the cache file forces the no-ad branch.
        new File(CommenValues.adLocal, "splash_file_advertisement").delete();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // At 399 ms nothing has started; the next 1 ms crosses 400 ms, so MainActivity starts and
        // the splash finishes exactly then.
        ShadowLooper.idleMainLooper(399, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cachedAdShowsCountdownAndTapOpensItsAddress() throws Exception {
        cacheAd("a1", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        View ad = splash.findViewById(R.id.iv_adver_bg);
        TextView counter = splash.findViewById(R.id.tv_time_back);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // One second in, the label reads "跳过(3 s)"; at 4000 ms it reads 0 s, one step per second.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("跳过(3 s)", counter.getText().toString());
        ad.performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        AdvertiseBean bean = (AdvertiseBean) intent.getSerializableExtra("advertiseBean");
        // The tap passes the bean and a list index; that index must lead to the ad's target URL.
        assertEquals("http://shop/ad.html", bean.getData().getUrlList().get(intent.getIntExtra("advertisePosi", -1)).getUrl());
    }

    @Test
    public void skipOrEndOfCountdownOpensMain() throws Exception {
        cacheAd("a1", true);
        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Skip opens MainActivity at once; five more seconds of idling check that the countdown
        // was cancelled and does not start it a second time.
        skipped.findViewById(R.id.tv_time_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull("the cancelled countdown opens nothing more", shadowOf(skipped).getNextStartedActivity());

        // Destroying the activity during the countdown must also stop it.
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).create().destroy().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull("the user left during the countdown", shadowOf(left).getNextStartedActivity());

        SplashActivity waited = Robolectric.buildActivity(SplashActivity.class).create().get();
        // At 3999 ms nothing has started; the last millisecond shows 0 s and starts MainActivity.
        ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(waited).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("跳过(0 s)", ((TextView) waited.findViewById(R.id.tv_time_back)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(waited).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adImageThatFailsToLoadGoesOnToMain() throws Exception {
        // The cache names an image that is not on disk; setup() runs the full lifecycle so the
        // load is tried, the ad view must end up GONE, and MainActivity must start exactly once.
        cacheAd("missing", false);
        new File(CommenValues.adLocalPic + "missing.png").delete();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The image load ends off the main thread, so the looper is ticked until the activity
        // finishes.
        TestData.waitFor(splash::isFinishing);
        assertEquals(View.GONE, splash.findViewById(R.id.iv_adver_bg).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cachedAdImageShows() throws Exception {
        cacheAd("a1", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.iv_adver_bg);
        // The drawable is set asynchronously; the splash must still be open and counting down when
        // it appears.
        TestData.waitFor(() -> ad.getDrawable() != null);
        assertTrue(ad.getDrawable() instanceof BitmapDrawable);
        assertFalse(splash.isFinishing());
    }
}
