/*
 * Checks App's crash wiring. With a recording default handler installed, App.onCreate must cause
 * an uncaught exception on a new thread to be logged to crash/crash.log and handed on to that
 * earlier handler, and App.getAPPInstance must return the application.
 */
package com.zentemex.yipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        try {
            // the handler that the system had before the app started
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
            app.onCreate();
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            thread.start();
            thread.join();
        } finally {
            // Restoring the earlier default handler keeps the CrashHandler installed by onCreate
            // from catching exceptions in later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        assertEquals("boom", handedOn.get().getMessage());
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash/crash.log").toPath()), StandardCharsets.UTF_8);
        // The expected text follows CrashHandler's entry format: a line with thread: and the
        // thread's name, followed by the printed stack trace.
        assertTrue(log, log.contains("thread:worker") && log.contains("IllegalStateException: boom"));
        assertSame(app, App.getAPPInstance());
    }
}
