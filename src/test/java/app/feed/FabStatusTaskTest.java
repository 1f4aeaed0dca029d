/*
 * Checks that FabStatusTask picks the floating button's entry out of the feed. The test writes a
 * fabstatus.json into a temporary host tree, serves it with the local AppServer and runs the
 * task's background step directly. It then rewrites the file to check that an incomplete entry
 * yields false.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.AppServer;

/** The floating button's status, read from the app's feed host (served here by the local app server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FabStatusTaskTest {

    @Test
    public void theFirstShownFabEntryIsReported() throws Exception {
        Path root = Files.createTempDirectory("hosts");
        Path feed = Files.createDirectories(root.resolve("mapi.newsapp.example/datafeed/news"));
        // The file holds three entries: one with another code, one FAB_ICON with status N, and one
        // FAB_ICON with status Y. The test expects the third, so entries are skipped both by code
        // and by status.
        Files.write(feed.resolve("fabstatus.json"), ("[{\"code\":\"OTHER\",\"status\":\"Y\"},"
                + "{\"code\":\"FAB_ICON\",\"status\":\"N\",\"link\":\"x\",\"fileName\":\"x\",\"name\":\"x\",\"weight\":1},"
                + "{\"code\":\"FAB_ICON\",\"status\":\"Y\",\"link\":\"https://news.example/fab\",\"fileName\":\"fab.json\","
                + "\"name\":\"Vote\",\"weight\":100}]").getBytes(StandardCharsets.UTF_8));
        AppServer server = new AppServer().files(root);
        server.start();
        try {
            FabStatusTask task = new FabStatusTask();
            // Called on the test thread, without an executor; true means an entry was found and
            // its fields were set.
            assertTrue(task.doInBackground(new Void[0]));
            assertEquals("https://news.example/fab", task.link);
            assertEquals("Vote", task.name);
            assertEquals("fab.json", task.fileName);
            assertTrue(task.highlighted);

            // Overwritten while the server still runs, so the new task reads the changed file.
            Files.write(feed.resolve("fabstatus.json"), "[{\"code\":\"FAB_ICON\",\"status\":\"Y\",\"link\":\"l\"}]".getBytes(StandardCharsets.UTF_8));
            assertFalse(new FabStatusTask().doInBackground(new Void[0])); // an entry without its fields is no button
        } finally {
            server.stop();
        }
    }
}
