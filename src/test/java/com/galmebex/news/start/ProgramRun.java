package com.galmebex.news.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/**
 * The program's run under Robolectric, as {@link ProgramStart} starts it (not a test: surefire skips it): the start,
 * then the user's steps (clicks, typed text, back), following each activity that the program starts.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {

    /** The activities shown, the top last. */
    private final List<Activity> shown = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Started here, inside Robolectric as in the tests: started by ProgramStart outside it, the server's
        // answers never reach the app (its reads time out).
        new AppServer().files(Paths.get(System.getProperty("program.hosts", "src/test/resources/hosts"))).start();
        shown.add(startToMain());
        settle(10000);
        String steps = System.getProperty("program.clicks");
        if (steps != null && !steps.isEmpty()) {
            for (String step : steps.split(",")) {
                step(step.trim());
                System.out.println("After " + step + ": " + top().getClass().getName());
            }
        }
        String png = System.getProperty("screen.png", "target/screen.png");
        writePng(top(), png);
        System.out.println("Showing " + top().getClass().getName() + "; picture: " + png);
    }

    /**
     * One user's step: {@code ID} clicks the view of that id name (in the dialog shown, else in the screen);
     * {@code ID#N} clicks the list's row N; {@code ID=TEXT} types TEXT into the field and presses its action key;
     * {@code back} presses back; {@code wait} lets the program work on.
     */
    private void step(String step) throws Exception {
        if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (step.contains("=")) {
            TextView field = (TextView) find(step.substring(0, step.indexOf('=')));
            field.setText(step.substring(step.indexOf('=') + 1));
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (step.contains("#")) {
            View list = find(step.substring(0, step.indexOf('#')));
            int row = Integer.parseInt(step.substring(step.indexOf('#') + 1));
            if (list instanceof RecyclerView) {
                RecyclerView recycler = (RecyclerView) list;
                recycler.scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idle();
                recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
                recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
            } else {
                AdapterView<?> adapterView = (AdapterView<?>) list;
                adapterView.performItemClick(adapterView.getChildAt(row), row, adapterView.getItemIdAtPosition(row));
            }
        } else if (!step.equals("wait")) {
            find(step).performClick();
        }
        settle(5000);
    }

    private View find(String name) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view != null ? view : activity.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view " + name + " on " + activity.getClass().getName());
        }
        return view;
    }

    /** Lets the program work in real time, launching the activities it starts and closing those that finish. */
    private void settle(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(top()).getNextStartedActivity();
            next = next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown.add(launch(next));
            }
            while (shown.size() > 1 && top().isFinishing()) {
                Activity done = shown.remove(shown.size() - 1);
                Intent started = done.getIntent();
                if (started != null) {
                    shadowOf(top()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
        }
    }

    private Activity top() {
        return shown.get(shown.size() - 1);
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

    /** The screen as it shows: the activity, and the dialog over it if one shows. */
    static void writePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(96, 0, 0, 0);
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.translate((width - top.getWidth()) / 2f, Math.max(0, height - top.getHeight()) / (bottom ? 1f : 2f));
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
