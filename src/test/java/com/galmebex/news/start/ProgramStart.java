package com.galmebex.news.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the program under Robolectric, its host outside a device: runs {@link ProgramRun}, which creates the
 * Application, launches the launcher activity, follows it to MainActivity and writes a PNG of the screen.
 * Arguments: [the user's steps after the start, comma-separated (see ProgramRun.step)] [the picture's path].
 * The app's hosts are served by the local app server stand-in from src/test/resources/hosts ({@link ProgramRun} starts it).
 */
public final class ProgramStart {

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("program.clicks", args[0]);
        }
        if (args.length > 1 && !args[1].isEmpty()) {
            System.setProperty("screen.png", args[1]);
        }
        Result result = new JUnitCore().run(ProgramRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
