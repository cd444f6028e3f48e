/*
 * Walks each launch through splash, MainActivity, the permission request, the update dialog and
 * the ad download service. A wait helper advances the paused main looper in 50 ms steps with short
 * real sleeps, so background work can land. Each phase waits on a condition rather than a fixed
 * delay, except the splash screenshot, which comes after a fixed 1.2 s of looper time. Results are
 * printed rather than asserted, and a wait that times out simply lets the walk go on.
 */
package com.zentemex.yipin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.StubServer;

import com.zentemex.yipin.servies.SplashDownLoadService;
import com.zentemex.yipin.utils.CommenValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android would, in Robolectric, against the stand-in backend (stubs/server-files):
 * App, the launcher activity, then MainActivity. It launches twice, as the app's storage is kept
 * between launches: the second launch shows the ad that the first one cached. Each screen is printed
 * and drawn to target/screens/.
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        // Bound to m_Server's port so the app's requests land here, and stopped in finally even if
        // a launch throws.
        StubServer server = new StubServer(new File("stubs/server-files"), URI.create(CommenValues.m_Server).getPort()).start();
        try {
            screens.mkdirs();
            launch(1);
            launch(2);
        } finally {
            server.stop();
        }
    }

    private void launch(int n) throws Exception {
        System.out.println("\n=== launch " + n + " ===");
        // The launcher activity is looked up from the manifest rather than named, so whichever
        // activity is declared as launcher is the one started.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // The condition is never true, so this advances a fixed 1.2 s of looper time before the
        // splash is drawn.
        waitFor(Duration.ofMillis(1200), () -> false);
        show(splash, n + "-splash");
        waitFor(Duration.ofSeconds(10), () -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Started with the splash's own intent, so any ad extras pass through to MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent permissions = shadowOf(app).getNextStartedActivity();
        // Robolectric records a permission request as a started activity whose action ends in
        // REQUEST_PERMISSIONS; nothing answers it, so both grants are set and the result is
        // delivered by hand.
        if (permissions != null && permissions.getAction().endsWith("REQUEST_PERMISSIONS")) {
            System.out.println("the user allows storage");
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            shadowOf(app).grantPermissions(perms);
            main.onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // Waits until the update dialog is showing and a service has been started, or until 10 s
        // pass.
        waitFor(Duration.ofSeconds(10), () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(app).peekNextStartedService() != null);
        show(main, n + "-main");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        if (update != null && update.isShowing()) {
            System.out.println("dialog: " + shadowOf(update).getTitle() + " / " + shadowOf(update).getMessage());
            update.dismiss();
        }
        Intent download = shadowOf(app).getNextStartedService();
        if (download != null) {
            // Robolectric does not run started services, so the recorded intent is used to create
            // the service and deliver one start command with flags 0 and start id 1.
            SplashDownLoadService service = Robolectric.buildService(SplashDownLoadService.class, download).create().startCommand(0, 1).get();
            File cache = new File(CommenValues.adLocal, "splash_file_advertisement");
            // Waits for the service to call stopSelf, then reports whether the ad cache the next
            // launch's splash reads was written.
            waitFor(Duration.ofSeconds(10), () -> shadowOf(service).isStoppedBySelf());
            System.out.println("ad cache: " + (cache.exists() ? cache : "not written"));
        }
    }

    /** Runs the main looper, its clock ticking, for up to the given time or until the condition holds. */
    private static void waitFor(Duration most, BooleanSupplier condition) throws InterruptedException {
        // Each pass advances 50 ms of looper time but sleeps only 25 ms; on timeout it returns
        // quietly, unlike TestData.waitFor.
        for (long ms = 0; ms < most.toMillis() && !condition.getAsBoolean(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private void show(Activity activity, String name) throws Exception {
        System.out.println("screen " + name + ": " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // Draws the decor view at its laid-out size into an ARGB_8888 bitmap, which is saved as
        // PNG under target/screens.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(screens, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + png);
    }

    /**
     * Depth-first dump of visible views: a hidden view returns before recursing, so its whole
     * subtree is skipped. Each view prints at most one line (non-empty text, an image with a
     * drawable, or a WebView's last URL), and the indent stays the same at every depth.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "image: " + ((ImageView) view).getDrawable());
        } else if (view instanceof WebView) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
