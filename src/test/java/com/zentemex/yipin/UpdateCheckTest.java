/*
 * Checks MainActivity's update check against a StubServer bound to the port of
 * CommenValues.m_Server, serving app/update.json from a temporary folder. A versionCode of 1 must
 * bring no dialog within about 1.5 s. A versionCode of 2 must bring a dialog showing
 * updateContent, whose positive button opens the APK url in a viewer.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import backend.StubServer;

import com.zentemex.yipin.utils.CommenValues;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public TemporaryFolder serverFiles = new TemporaryFolder();

    /**
     * Writes the JSON the server returns; for example, 2 gives versionCode 2, versionName "1.2"
     * and the same content and url.
     */
    private void answer(int versionCode) throws Exception {
        File update = new File(serverFiles.getRoot(), "app/update.json");
        update.getParentFile().mkdirs();
        Files.write(update.toPath(), ("{\"versionCode\":" + versionCode + ",\"versionName\":\"1." + versionCode
                + "\",\"updateContent\":\"修复问题\",\"url\":\"http://shop/app.apk\"}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void newerVersionPromptsAndSameVersionDoesNot() throws Exception {
        // The port is taken from m_Server so the app's request reaches this server.
        StubServer server = new StubServer(serverFiles.getRoot(), URI.create(CommenValues.m_Server).getPort()).start();
        try {
            answer(1);
            Robolectric.buildActivity(MainActivity.class).setup();
            // Thirty rounds of 50 ms real sleep plus looper idling give the response time to
            // arrive before asserting that no dialog appeared.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            answer(2);
            Robolectric.buildActivity(MainActivity.class).setup();
            TestData.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.stop();
        }
        // The dialog is checked after the server stops; the click needs no network.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
        // Clears earlier intents so the next one recorded is the download view.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://shop/app.apk", download.getDataString());
    }
}
