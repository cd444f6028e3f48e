/*
 * Shared fixtures: the PNG bytes that tests save and compare, a one-entry AdvertiseBean in the
 * shape the splash cache and the ad intent use, and a poll that advances Robolectric's paused main
 * looper alongside real time.
 */
package com.zentemex.yipin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.zentemex.yipin.beans.AdvertiImageBean;
import com.zentemex.yipin.beans.AdvertiImageDetailBean;
import com.zentemex.yipin.beans.AdvertiseBean;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Shared data and waiting for the tests. */
final class TestData {
    /** A 4x4 red PNG. */
    static final String PNG_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4oaEBRwzEcQDRQxGBSNLB6wAAAABJRU5ErkJggg==";

    static byte[] png() {
        // Decoded afresh on each call, so each caller gets its own array.
        return Base64.decode(PNG_BASE64, Base64.DEFAULT);
    }

    /**
     * Nests bean, data and a one-element list holding a single detail, so index 0 is the only
     * valid ad position.
     */
    static AdvertiseBean advertise(String img, String localImag, String toUrl) {
        AdvertiImageDetailBean detail = new AdvertiImageDetailBean();
        detail.setImg(img);
        detail.setLocalImag(localImag);
        detail.setUrl(toUrl);
        AdvertiImageBean data = new AdvertiImageBean();
        data.setUrlList(Collections.singletonList(detail));
        AdvertiseBean bean = new AdvertiseBean();
        bean.setData(data);
        return bean;
    }

    /** Runs the main looper, ticking its clock, until the condition holds or ten seconds pass. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms: idling runs whatever background threads posted, and the real
        // sleep gives those threads time to post.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
