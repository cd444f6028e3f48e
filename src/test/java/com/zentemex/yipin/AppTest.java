package com.zentemex.yipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // the handler that was there before App installed its own
        java.lang.reflect.Field previous = crashHandler.getClass().getDeclaredField("mDefaultHandler");
        previous.setAccessible(true);
        Object original = previous.get(crashHandler);
        previous.set(crashHandler, (Thread.UncaughtExceptionHandler) (t, e) -> handedOn.set(e));
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            thread.start();
            thread.join();
        } finally {
            previous.set(crashHandler, original);
        }

        assertEquals("boom", handedOn.get().getMessage());
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash/crash.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("thread:worker") && log.contains("IllegalStateException: boom"));
        assertSame(app, App.getAPPInstance());
    }
}
