package com.galmebex.news.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import com.galmebex.tools.snslogin.PublicVariable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.AppServer;
import stubserver.MemberServer;

/**
 * The program's run under Robolectric, as {@link ProgramStart} starts it (not a test: surefire skips it): the start,
 * then the user's steps, then a picture of the screen, and beside it (PATH.txt) each view's place and size.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen
public class ProgramRun {

    private final AppServer app = new AppServer();
    /** The member server stand-in, empty at the start: a member registers from the login form. */
    public MemberServer members;

    @Test
    public void run() throws Exception {
        // Started here, inside Robolectric as in the tests: started by ProgramStart outside it, the server's
        // answers never reach the app (its reads time out).
        startServers();
        User user = new User().stepMillis(5000);
        user.start();
        user.settle(10000);
        String steps = System.getProperty("program.clicks");
        if (steps != null && !steps.isEmpty()) {
            for (String step : steps.split(",")) {
                step(user, step.trim());
                System.out.println("After " + step + ": " + user.top().getClass().getName());
            }
        }
        String png = System.getProperty("screen.png", "target/screen.png");
        writePng(user, png);
        System.out.println("Showing " + user.top().getClass().getName() + "; picture: " + png);
    }

    /** Both stand-ins, as the start runs them: the app's hosts, and the member server for the login module and the AWS clients. */
    public void startServers() throws Exception {
        app.files(Paths.get("src/test/resources/hosts")).start();
        members = new MemberServer(0);
        members.start();
        PublicVariable.memberServerUrl = members.baseUrl();
        System.setProperty("awsServerUrl", members.baseUrl());
    }

    /** Stops both stand-ins and clears the settings that point at them. */
    public void stopServers() throws Exception {
        System.clearProperty("awsServerUrl");
        PublicVariable.memberServerUrl = null;
        members.stop();
        app.stop();
    }

    /**
     * One user's step: {@code ID} clicks the view of that id name (in the dialog shown, else in the screen);
     * {@code ID#N} clicks the list's row N ({@code ID#N/VIEW} the view of that id name in it); {@code ID=TEXT} types TEXT into the field and presses its action key;
     * {@code ID^} swipes the content up until that app bar collapses;
     * {@code @HREF} taps the link HREF on the web page shown; {@code back} presses back; {@code wait} lets the program work on.
     */
    private static void step(User user, String step) throws Exception {
        if (step.equals("back")) {
            user.back();
        } else if (step.equals("wait")) {
            user.settle(5000);
        } else if (step.startsWith("@")) {
            user.link(step.substring(1));
        } else if (step.endsWith("^")) {
            user.collapse(step.substring(0, step.length() - 1));
        } else if (step.contains("=")) {
            user.type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.contains("#") && step.contains("/")) {
            user.rowView(step.substring(0, step.indexOf('#')), Integer.parseInt(step.substring(step.indexOf('#') + 1, step.indexOf('/'))),
                    step.substring(step.indexOf('/') + 1));
        } else if (step.contains("#")) {
            user.row(step.substring(0, step.indexOf('#')), Integer.parseInt(step.substring(step.indexOf('#') + 1)));
        } else {
            user.click(step);
        }
    }

    /** The screen as it shows: the activity, and the dialog over it if one shows. */
    static void writePng(User user, String path) throws IOException {
        Activity activity = user.top();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = user.dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            boolean bottom = (dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
            canvas.drawARGB(96, 0, 0, 0);
            canvas.translate((width - top.getWidth()) / 2f, Math.max(0, height - top.getHeight()) / (bottom ? 1f : 2f));
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> views = new Screen(root).lines();
        if (dialog != null) {
            views.addAll(new Screen(dialog.getWindow().getDecorView()).lines());
        }
        Files.write(Paths.get(path + ".txt"), views);
    }
}
