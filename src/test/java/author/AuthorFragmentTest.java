package author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galmebex.news.start.HostRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.AppServer;

/** An author's page: the author's recent articles and the strip of all authors, from the VIP feed host (served locally). */
@RunWith(HostRunner.class)
public class AuthorFragmentTest {

    @Test
    public void anAuthorsArticlesAndTheAuthorStripAreShown() throws Exception {
        Path root = Files.createTempDirectory("hosts");
        Path feed = Files.createDirectories(root.resolve("misc.news.example/AppFeedMaker/vipauthor"));
        Files.write(feed.resolve("7"), ("[" + author(7, "Lin") + ",\"articles\":{\"pv\":[],\"time\":[" + article("One") + ","
                + article("Two") + "]}}]").getBytes(StandardCharsets.UTF_8));
        Files.write(feed.resolveSibling("vipauthorlist"), ("[" + author(3, "Chen") + "}," + author(7, "Lin") + "}]").getBytes(StandardCharsets.UTF_8));
        AppServer server = new AppServer().files(root);
        server.start();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AuthorFragment page = new AuthorFragment(); // as MainActivity.openAuthor opens it
            Bundle arguments = new Bundle();
            arguments.putInt("authorId", 7);
            page.setArguments(arguments);
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
            for (int i = 0; i < 200 && (page.getAuthorList() == null || page.getArticles() == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, page.getAuthorList().size());
            assertEquals("[One, Two]", page.getArticles().stream().map(a -> a.getHeadline()).toList().toString());
            assertEquals(2, page.getBinding().gridRecyclerView.getAdapter().getItemCount());
            assertEquals(1, ((app.author.AuthorListAdapter) page.getBinding().authorRecyclerView.getAdapter()).getSelectedPosition());
            assertEquals(View.VISIBLE, page.getBinding().closeButton.getVisibility());
        } finally {
            server.stop();
        }
    }

    private static String author(int id, String name) {
        return "{\"author_id\":" + id + ",\"author_name\":\"" + name + "\",\"author_desc\":\"\",\"author_pic\":\"\","
                + "\"author_title\":\"\",\"author_link\":\"\"";
    }

    private static String article(String headline) {
        return "{\"headline\":\"" + headline + "\",\"summary\":\"\",\"url\":\"https://vip.news.example/story/1\",\"time\":\"\",\"photo\":\"\"}";
    }
}
