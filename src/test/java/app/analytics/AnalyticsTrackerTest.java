package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.news.util.NewsGlobals;

import com.galmebex.news.start.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Events that the program records through the served Firebase Analytics. */
@RunWith(HostRunner.class)
public class AnalyticsTrackerTest {

    @Test
    public void anEventRecordsItsPageAndTheBrowserKeepsThePageItWasOpenedFrom() {
        AnalyticsTracker.INSTANCE.trackBasicEvent(RuntimeEnvironment.getApplication(), EventAction.screen_view,
                EventCategory.story_event, new NewsArticle("42", "Rain"), AppSection.app_news, new CateEventAppNews("7", "Local"));
        assertNotNull(AnalyticsTracker.INSTANCE.getFirebaseAnalytics());
        assertEquals("acme/文章/42 - Rain", NewsGlobals.previousPage);

        AnalyticsTracker.INSTANCE.trackBasicEvent(RuntimeEnvironment.getApplication(), EventAction.screen_view,
                EventCategory.story_event, new InAppBrowser("https://news.example/a"), AppSection.app_other, InAppBrowserOption.INSTANCE);
        assertEquals("Android_https://news.example/a", NewsGlobals.previousPage);
        assertEquals("acme/文章/42 - Rain", NewsGlobals.previousPageView);
    }

    @Test
    public void theCategoryPathHasAThirdLevelOnlyForCategorisedSubtypes() {
        assertEquals("newsapp > app_news > 7,Local > 7,Local",
                AnalyticsTracker.INSTANCE.buildCategoryPath(AppSection.app_news, new CateEventAppNews("7", "Local")));
        assertEquals("newsapp > app_vip > 0,首頁", AnalyticsTracker.INSTANCE.buildCategoryPath(AppSection.app_vip, HomeOption.INSTANCE));
    }
}
