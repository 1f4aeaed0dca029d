package com.galmebex.news.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.AppServer;

/** The program's run under Robolectric, as {@link ProgramStart} starts it (not a test: surefire skips it). */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {

    @Test
    public void run() throws Exception {
        // Started here, inside Robolectric as in the tests: started by ProgramStart outside it, the server's
        // answers never reach the app (its reads time out).
        new AppServer().files(Paths.get("src/test/resources/hosts")).start();
        Activity shown = startToMain();
        // The app fetches on real threads: the main looper is idled in real time while their answers come in.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        String screen = System.getProperty("program.screen");
        if (screen != null && !screen.isEmpty()) {
            shown = launch(new Intent(shown, Class.forName(screen)));
        }
        String png = System.getProperty("screen.png", "target/screen.png");
        writePng(shown, png);
        System.out.println("Showing " + shown.getClass().getName() + "; picture: " + png);
    }

    /** Launches the launcher activity and follows the activities it starts until MainActivity shows. */
    public static Activity startToMain() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Installed, an app is signed: its package info carries the signature that MainActivity reads.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.signatures == null) {
            info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        }
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int hop = 0; hop < 5 && !activity.getClass().getSimpleName().equals("MainActivity"); hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        return activity;
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    static void writePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
