/*
 * Drives the app through the stub server to an article, opens the article menu's text size sheet
 * and picks the bigger size. It then checks the stored preference, the sheet's highlight colors,
 * and the article fragment's size fields, headline pixel size and a javascript call on its body
 * web view. The wait for the page's own pauseAd script comes first, so the last URL loaded
 * afterwards is the size's.
 */
package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import app.content.ui.ArticleFragment;

import com.galmebex.news.R;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/** The article menu's text size sheet: the chosen size is stored, highlighted and applied to the article shown. */
@RunWith(HostRunner.class)
public class TextSizeSettingsSheetTest {

    private final AppServer server = new AppServer();

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void aSizeTappedInTheArticleMenusSheetIsStoredHighlightedAndAppliedToTheArticle() throws Exception {
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        assertTrue(user.waitForRows("channel_list_recyclerView", 3));
        user.row("channel_list_recyclerView", 1);
        ContentFragment page = (ContentFragment) user.top();
        // The article's page loads from its fetch; 3 s later the page's ads are paused by a script of its own, which
        // would otherwise come after the size's.
        assertTrue(user.waitFor(() -> page.pagerAdapter != null && page.pagerAdapter.getPrimaryFragment() != null
                && page.pagerAdapter.getPrimaryFragment().article != null
                && "javascript:pauseAd()".equals(shadowOf(page.pagerAdapter.getPrimaryFragment().bodyWebView).getLastLoadedUrl()), 30000));
        ArticleFragment article = page.pagerAdapter.getPrimaryFragment();
        // 100 is the article's size before any choice is made.
        assertEquals(100, article.textSize);

        MenuBuilder menu = (MenuBuilder) page.optionMenu.getMenu();
        // performItemAction sends the item through the menu's own callbacks, as a tap would,
        // instead of calling a handler directly.
        menu.performItemAction(menu.findItem(R.id.menu_textSetting), 0); // the menu's item, as the reader taps it
        // Settling gives the sheet time to show before its views are looked up by id.
        user.settle(1000);
        TextView bigger = user.view("textSetting_Bigger_Title");
        assertEquals(page.getString(R.string.textSetting_title_bigger), bigger.getText().toString());
        user.click("textSetting_Bigger_Title");

        // The bigger entry is stored as 3, while the article below reports size 140 and "level 4".
        // The stored value and the article's level are therefore numbered differently.
        assertEquals(3, page.getSharedPreferences(page.getString(R.string.sp_data), Context.MODE_PRIVATE).getInt("setting_text_size", -1));
        // The chosen entry turns white, while an unchosen one such as Large stays black.
        assertEquals(ContextCompat.getColor(page, R.color.white), bigger.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(page, R.color.black), ((TextView) user.view("textSetting_Large_Title")).getCurrentTextColor());
        assertEquals(140, article.textSize);
        assertEquals("level 4", article.textSizeLevel);
        // The half-pixel tolerance compares an integer dimension with the float text size.
        assertEquals(page.getResources().getDimensionPixelSize(R.dimen.bigger_title_l), article.headlineView.getTextSize(), 0.5f);
        // Only the last loaded URL is inspected, which is why the pauseAd load had to finish
        // before the tap.
        assertTrue(shadowOf(article.bodyWebView).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(article.bodyWebView).getLastLoadedUrl().contains("140"));
    }
}
