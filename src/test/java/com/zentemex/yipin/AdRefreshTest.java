/*
 * End-to-end check of the splash ad cache. A stub server on m_Server's port serves an ad list and
 * one image from a temporary folder, the main activity starts the download service, and the test
 * runs that service itself because Robolectric only records the started intent. It then checks
 * that the serialized list and the image bytes landed in the ad cache paths.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import backend.StubServer;

import com.zentemex.yipin.beans.AdvertiseBean;
import com.zentemex.yipin.servies.SplashDownLoadService;
import com.zentemex.yipin.utils.CommenValues;
import com.zentemex.yipin.utils.SerializableUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdRefreshTest {
    @Rule
    public TemporaryFolder serverFiles = new TemporaryFolder();

    @Test
    public void mainAsksForTheAdsAndTheServiceCachesThemForTheSplash() throws Exception {
        File root = serverFiles.getRoot();
        new File(root, "advertise").mkdirs();
        new File(root, "ad").mkdirs();
        Files.write(new File(root, "ad/a1.png").toPath(), TestData.png());
        // The ad's img points back at the stub server, and localImag a1 sets the cached file name,
        // so the image should end up at adLocalPic + a1.png.
        Files.write(new File(root, "advertise/index.json").toPath(), ("{\"code\":\"0\",\"status\":200,\"data\":{\"urlList\":["
                + "{\"img\":\"" + CommenValues.m_Server + "ad/a1.png\",\"localImag\":\"a1\",\"toUrl\":\"http://shop/ad.html\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        File cache = new File(CommenValues.adLocal, "splash_file_advertisement");
        // The old cache file is removed so the final read can only see what this run wrote.
        cache.delete();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StubServer server = new StubServer(root, URI.create(CommenValues.m_Server).getPort()).start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestData.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent download = shadowOf(app).getNextStartedService();
            assertEquals("download_advertise", download.getAction());
            SplashDownLoadService service = Robolectric.buildService(SplashDownLoadService.class, download).create().startCommand(0, 1).get();
            // startCommand only queues the intent; the test waits until the IntentService stops
            // itself, which happens after onHandleIntent returns.
            TestData.waitFor(() -> shadowOf(service).isStoppedBySelf());
        } finally {
            server.stop();
        }
        AdvertiseBean cached = (AdvertiseBean) SerializableUtils.readObject(cache);
        assertEquals("http://shop/ad.html", cached.getData().getUrlList().get(0).getUrl());
        assertArrayEquals(TestData.png(), Files.readAllBytes(new File(CommenValues.adLocalPic + "a1.png").toPath()));
    }
}
