/*
 * Runs an article screen's WebViews. It times page loads with Firebase Performance traces, sets up
 * ads and recommendation units once an article page finishes, and injects JavaScript for layout,
 * tags and text size. The work that runs is chosen by pageType (3, 5 or 6) and by the view id. The
 * host fragment, its hosting ContentFragment and the static NewsGlobals hold the views, traces and
 * ad settings that the callbacks share. onPageStarted starts the render trace that onPageFinished
 * stops, and both onPageFinished and onReceivedError stop the load trace. Both
 * shouldOverrideUrlLoading overloads map markers and story links in a clicked URL to a slideshow,
 * search, article, login, mail or in-app browser screen, and every return in them is true, so the
 * WebView itself never follows a clicked link.
 */
package app.content.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.cyratra.android.TBLClassicPage;
import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.Taboola;
import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.content.ContentPageSlideShowActivity;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.SortHelper;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;
import com.galmebex.news.vip.search.Search2Activity;

import app.core.ArticleFlags;
import app.browser.BrowserPreferences;
import app.feed.PageAdStatusTask;
import app.iab.TaskDispatcher;
import app.news.util.NewsGlobals;
import app.ui.settings.ArticlePageHtml;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ContentWebViewClient extends WebViewClient {
    /**
     * Fragment that owns the views, ad slots, text size and tracking calls. Its hostActivity is
     * cast to ContentFragment on the pageType 3 paths and in most navigation branches, so on those
     * paths it must be a ContentFragment or a ClassCastException is thrown, and several of those
     * casts sit outside any try.
     */
    public final ArticleFragment host;
    /**
     * Chooses what the page callbacks do. 3 runs the traces, ads and article scripts, 5 the tag
     * list and 6 only the font-size scripts. Any other value gets only the view-id handling, the
     * super calls and the page-start visibility change.
     */
    public final int pageType;
    /**
     * The view made visible at every page start. It need not be the view passed to the callbacks,
     * and onPageFinished sends its scripts to that passed view instead.
     */
    public final WebView webView;
    /**
     * Supplies the body, photo list, tags and ids for the injected scripts and the navigation
     * extras. The ad and recommendation setup in onPageFinished reads host.article instead of this
     * field.
     */
    public final ArticleResult article;

    /**
     * Stores the four references as given and checks none of them. A null article only fails
     * later, when a callback dereferences it on the pageType 3 or 5 paths or while building
     * navigation extras.
     */
    public ContentWebViewClient(ArticleFragment host, int pageType, WebView webView, ArticleResult article) {
        this.host = host;
        this.pageType = pageType;
        this.webView = webView;
        this.article = article;
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added in front of each quote would itself be doubled. Example: a'b\ becomes a\'b\\. A
        // null value becomes the four-letter text null through String.valueOf instead of throwing.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    // Member cookies are only handed to pages of the news site itself.
    public static boolean isNewsHost(String url) {
        // Uri.parse does no validation. A relative or malformed string gives a null host, which
        // counts as not the news site, so no cookies are set for it.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Only the host is compared, ignoring case, and a dot must come before the suffix. So
        // m.news.example and NEWS.EXAMPLE match, othernews.example does not, and news.example
        // appearing in the path or query of another host never counts.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("news.example") || host.endsWith(".news.example");
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        int tagIndex = 0;
        ArticleFragment host = this.host;
        int pageType = this.pageType;
        // For pageType 3 the render trace begun in onPageStarted is stopped first. The ad and
        // recommendation setup below runs only when that trace exists, so a finish with no earlier
        // start skips all of it. This cast is outside the try, so a host activity that is not a
        // ContentFragment throws here.
        if (pageType == 3) {
            Trace trace = ((ContentFragment) host.hostActivity).renderTrace;
            if (trace != null) {
                trace.stop();
                // Any exception in this block is printed and skips the rest of the block, for
                // example a null host.article, a null ad layout or a JSONException from the ad
                // config list. The view-id handling and the per-type scripts after the block still
                // run.
                try {
                    String emptyUrl = "";
                    // The recommendation units are set up only when both widgets exist. The
                    // classic page is keyed by the article URL, or by an empty string when
                    // host.article is null.
                    if (host.middleWidget != null && host.belowArticleWidget != null) {
                        ArticleResult result = host.article;
                        TBLClassicPage classicPage = Taboola.getClassicPage(result != null ? result.getInfo().getUrl()
                                : emptyUrl, "article");
                        TBLClassicUnit unit = host.middleWidget;
                        // The middle unit gets its target type and is added to the classic page,
                        // and the lower unit is handed to host.addTaboolaUnit with the same page.
                        // Both of these steps come before either fetchContent call.
                        unit.setTargetType("mix");
                        classicPage.addUnitToPage(unit, "Below Article Stream", "thumbnails-a", 0,
                                new TaboolaClassicClickListener(host));
                        host.addTaboolaUnit(host.belowArticleWidget, classicPage);
                        host.middleWidget.fetchContent();
                        host.belowArticleWidget.fetchContent();
                    }
                    // One size list serves both page banners: the fluid size, the medium rectangle
                    // and a fixed 336 by 280 size.
                    AdSize[] sizes = {AdSize.FLUID, AdSize.MEDIUM_RECTANGLE, new AdSize(336, 280)};
                    // Each container is emptied before a new banner is created in it, so a second
                    // page finish does not leave the older banner view alongside the new one.
                    // String.valueOf turns a null category name or id into the text null rather
                    // than failing.
                    host.topAdLayout.removeAllViews();
                    host.topAdView = NewsGlobals.createBannerAd(host.hostActivity, host.topAdLayout,
                            host.getString(R.string.ad_unit_id_page1),
                            String.valueOf(host.article.getInfo().getUpperCategoryName()), sizes, null, false,
                            String.valueOf(host.article.getInfo().getUpperCategoryId()),
                            String.valueOf(host.article.getInfo().getArticleId()));
                    // The second banner goes into page1AdLayout using the page2 ad unit id and is
                    // stored as bottomAdView. page2AdLayout is only cleared here.
                    host.page1AdLayout.removeAllViews();
                    host.bottomAdView = NewsGlobals.createBannerAd(host.hostActivity, host.page1AdLayout,
                            host.getString(R.string.ad_unit_id_page2),
                            String.valueOf(host.article.getInfo().getUpperCategoryName()), sizes, null, false,
                            String.valueOf(host.article.getInfo().getUpperCategoryId()),
                            String.valueOf(host.article.getInfo().getArticleId()));
                    host.page2AdLayout.removeAllViews();
                    ContentFragment contentFragment = (ContentFragment) host.hostActivity;
                    // These three values are computed once for the bottom banner. The two page
                    // banners above build the same strings inline.
                    String upperCategoryId = String.valueOf(host.article.getInfo().getUpperCategoryId());
                    String articleId = String.valueOf(host.article.getInfo().getArticleId());
                    String upperCategoryName = String.valueOf(host.article.getInfo().getUpperCategoryName());
                    // The hosting screen's bottom banner is rebuilt only when needsReload is set.
                    // It uses a single 320 by 50 size, and its frame is then shown (0 is
                    // View.VISIBLE).
                    if (contentFragment.needsReload) {
                        AdSize adSize = new AdSize(320, 50);
                        contentFragment.dfpBottomLayout.removeAllViews();
                        contentFragment.adView = NewsGlobals.createSingleBannerAd(contentFragment,
                                contentFragment.dfpBottomLayout, contentFragment.getString(R.string.ad_unit_id_bottom),
                                upperCategoryName, adSize, false, upperCategoryId, articleId);
                        contentFragment.dfpBottomFrame.setVisibility(0);
                    }
                    // adConfigList is read as a JSON array whose entries hold status, code and
                    // link fields. An entry applies when status is Y and code equals
                    // NewsGlobals.appVersionName, and nothing loads when funlifeAdWebView is null.
                    // Every matching entry calls loadUrl, so when two entries match, the link of
                    // the later one is the last load requested. A missing field throws a
                    // JSONException, which ends the whole block through the catch.
                    if (NewsGlobals.adConfigList.length() > 0) {
                        for (int i = 0; i < NewsGlobals.adConfigList.length(); i++) {
                            if (host.funlifeAdWebView != null
                                    && NewsGlobals.adConfigList.getJSONObject(i).getString("status").equals("Y")
                                    && NewsGlobals.appVersionName.equals(
                                            NewsGlobals.adConfigList.getJSONObject(i).getString("code"))) {
                                host.funlifeAdWebView.setVisibility(0);
                                host.funlifeAdText.setVisibility(0);
                                host.funlifeAdWebView.loadUrl(NewsGlobals.adConfigList.getJSONObject(i).getString("link"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The view with id 1 replaces forumsLayout (8 is View.GONE) with the tag, forum and
        // more-news web views, and each view is touched only if it exists. The body and more-news
        // views get a PreDrawRemover, created with this client and index 0 or 1, on their view
        // tree observers. The more-news view is also made visible, while the body view's
        // visibility is not changed here.
        if (view.getId() == 1) {
            host.forumsLayout.setVisibility(8);
            View tagWebView = host.tagWebView;
            if (tagWebView != null) {
                tagWebView.setVisibility(0);
            }
            View forumWebView = host.forumWebView;
            if (forumWebView != null) {
                forumWebView.setVisibility(0);
            }
            View bodyWebView = host.bodyWebView;
            if (bodyWebView != null) {
                bodyWebView.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(this, 0));
            }
            View moreNewsWebView = host.moreNewsWebView;
            if (moreNewsWebView != null) {
                moreNewsWebView.setVisibility(0);
                host.moreNewsWebView.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(this, 1));
            }
        }
        super.onPageFinished(view, url);
        // A text size of 0 falls back to 100, so the font-size scripts below never receive 0. Any
        // other value, such as 120, is passed through unchanged.
        int textSize = host.textSize;
        if (textSize == 0) {
            textSize = 100;
        }
        ArticleResult articleResult = this.article;
        // For an article page the host applies its text size, the view is shown and initialize()
        // runs in the page. The two height scripts follow, and each is injected only when the
        // article body contains its fixed embed URL. article and its entity's body must be
        // non-null here, because nothing on this path is inside a try.
        if (pageType == 3) {
            host.applyTextSize(false);
            view.setVisibility(0);
            view.loadUrl("javascript:initialize();");
            if (articleResult.getEntity() != null) {
                if (articleResult.getEntity().getBody()
                        .contains("https://tw.global.nba.com/articles/licensee_widget_play_by_play.html")) {
                    view.loadUrl("javascript:startCheckHeight('NBA');");
                }
                if (articleResult.getEntity().getBody().contains("https://news.example/weather/typhoon")) {
                    view.loadUrl("javascript:SetCwinHeight();");
                }
            }
            // The ad status request runs on AsyncTask's thread-pool executor rather than the
            // default serial one, so it does not wait behind other AsyncTasks. Its listener is a
            // TaskDispatcher bound to host with code 15. The load trace stopped after it is not
            // null-checked, so it must already exist on the ContentFragment.
            PageAdStatusTask pageAdStatusTask = new PageAdStatusTask();
            pageAdStatusTask.listener = new TaskDispatcher(host, 15);
            pageAdStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // The page's load trace is stopped both here and in onReceivedError, so a failed load also ends
            // it.
            ((ContentFragment) host.hostActivity).loadTrace.stop();
        } else if (pageType == 5) {
            // For pageType 5, a search-channel ContentFragment host only shows the view.
            // Otherwise, when the article has tags, each tag is appended through JavaScript and
            // headings and links are resized, and without tags the view is just shown. channelCode
            // must be non-null whenever the host is a ContentFragment.
            FragmentActivity activity = host.hostActivity;
            if (activity instanceof ContentFragment && ((ContentFragment) activity).channelCode.equals("search")) {
                view.setVisibility(0);
            } else if (articleResult.getTagLists() != null) {
                if (articleResult.getTagLists() != null) {
                    ArrayList<ArticleResult.TagList> tagLists = articleResult.getTagLists();
                    // Each tag name is escaped once and used both as the label and inside the
                    // /tag/name_ link that the tag branch of shouldOverrideUrlLoading later
                    // decodes. Example: tag a'b gives javascript:appendTagItem('a\'b',
                    // '/tag/name_a\'b')(). An empty list appends nothing but still runs the font
                    // scripts.
                    for (; tagIndex < tagLists.size(); tagIndex++) {
                        String tagName = escapeJsString(tagLists.get(tagIndex).getTagName());
                        view.loadUrl("javascript:appendTagItem('" + tagName + "', '" + "/tag/name_" + tagName
                                + "')()");
                    }
                }
                // The two font scripts run only after every tag has been appended. This branch
                // does not change the passed view's visibility itself.
                view.loadUrl(ArticlePageHtml.fontSizeScript(textSize, "h2"));
                view.loadUrl(ArticlePageHtml.fontSizeScript(textSize, "a"));
            } else {
                view.setVisibility(0);
            }
        } else if (pageType == 6) {
            // pageType 6 only resizes h2, h3, a and div elements, using the same fallback of 100
            // for a zero text size.
            view.loadUrl(ArticlePageHtml.fontSizeScript(textSize, "h2"));
            view.loadUrl(ArticlePageHtml.fontSizeScript(textSize, "h3"));
            view.loadUrl(ArticlePageHtml.fontSizeScript(textSize, "a"));
            view.loadUrl(ArticlePageHtml.fontSizeScript(textSize, "div"));
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // For pageType 3 each page start creates a new trace and stores it on the ContentFragment,
        // replacing any earlier reference. onPageFinished therefore stops the trace of the most
        // recent start. The host activity must be a ContentFragment for these casts.
        super.onPageStarted(view, url, favicon);
        if (pageType == 3) {
            ArticleFragment host = this.host;
            ((ContentFragment) host.hostActivity).renderTrace = FirebasePerformance.getInstance()
                    .newTrace("content_webview_loaded");
            ((ContentFragment) host.hostActivity).renderTrace.start();
        }
        // The stored webView, not the view passed in, is shown for every page type. It is shown at
        // the start of loading, before any finish handling runs.
        this.webView.setVisibility(0);
    }

    /**
     * For pageType 3 a load error still stops the page's load trace. renderTrace is left alone here.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (pageType == 3) {
            ((ContentFragment) host.hostActivity).loadTrace.stop();
        }
    }

    /**
     * Maps a clicked URL string to an app action by testing markers in a fixed order: photo,
     * udnReporterClick, memberOnlyAdd, memberOnlyLogin, MoreNews_, /tag/name_, ExtendedRead_, then
     * PageEndPushStatus_ and plain links. The first match wins, so a URL that holds two markers is
     * handled by the earlier one. Every return is true, so the WebView never loads the URL itself.
     * A photo URL on an article with no entity does nothing, and neither does a URL with the
     * udnReporterClick marker.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isPhoto = url.contains("img/photo/");
        int photoIndex = 0;
        ArticleResult articleResult = this.article;
        ArticleFragment articleFragment = this.host;
        if (isPhoto) {
            if (articleResult.getEntity() != null) {
                // The slideshow gets the article's photos in the order SortHelper derives from the
                // body and the photo list. File names and captions fill two arrays of the same
                // size, indexed alike, and each caption is the description and producer joined by
                // a space, so a null part shows as the text null.
                ArrayList<ArticleResult.PhotoList> sortedArticlePhotoList = SortHelper.getSortedArticlePhotoList(
                        articleResult.getEntity().getBody(), articleResult.getPhotoLists());
                String[] descriptions = new String[sortedArticlePhotoList.size()];
                int size = sortedArticlePhotoList.size();
                String[] fileNames = new String[size];
                // The photo id is the text after the last slash, so .../img/photo/42 gives 42. It
                // is compared with each photo id as a string, and the first match sets imgSort.
                // When nothing matches, imgSort stays 0 and the slideshow starts at the first
                // photo.
                String photoId = url.substring(url.lastIndexOf("/") + 1);
                for (int i = 0; i < size; i++) {
                    fileNames[i] = sortedArticlePhotoList.get(i).getFileName();
                    descriptions[i] = sortedArticlePhotoList.get(i).getDescription() + " "
                            + sortedArticlePhotoList.get(i).getProducer();
                }
                for (int i = 0; i < sortedArticlePhotoList.size(); i++) {
                    if (photoId.equals(String.valueOf(sortedArticlePhotoList.get(i).getPhotoId()))) {
                        photoIndex = i;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.setClass(ArticleFragment.getHostActivity(articleFragment), ContentPageSlideShowActivity.class);
                intent.putExtra("imgUrls", fileNames);
                intent.putExtra("imgSort", photoIndex);
                intent.putExtra("imgDescriptions", descriptions);
                ArticleFragment.getHostActivity(articleFragment).startActivity(intent);
                return true;
            }
        } else if (!url.contains("udnReporterClick")) {
            // The member URL gets site, subcategoryid and articleid query parameters, for example
            // ...?site=app_udnnews&subcategoryid=3&articleid=7. It is then passed through
            // buildTrackedUrl, stored in memberUrl, given the member cookies and opened in the
            // in-app browser.
            if (url.contains("memberOnlyAdd")) {
                BrowserPreferences browserPreferences = new BrowserPreferences();
                articleFragment.memberUrl = ArticleFragment.getMemberUrl(articleFragment)
                        + "?site=app_udnnews&subcategoryid=" + articleResult.getInfo().getSubCategoryId()
                        + "&articleid=" + articleResult.getInfo().getArticleId();
                String memberUrl = ArticleFragment.getMemberUrl(articleFragment);
                articleFragment.memberUrl = NewsGlobals.buildTrackedUrl(ArticleFragment.getHostActivity(articleFragment),
                        memberUrl);
                NewsGlobals.setWebCookies(ArticleFragment.getMemberUrl(articleFragment), NewsGlobals.memberCookies);
                InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment),
                        ArticleFragment.getMemberUrl(articleFragment), browserPreferences);
                return true;
            }
            // The login page opens with null arguments and false, and the click is consumed.
            if (url.contains("memberOnlyLogin")) {
                articleFragment.openLoginPage(null, null, false);
                return true;
            }
            // A MoreNews_ URL must hold at least five parts once split on the encoded <p>
            // separator: part 1 is the target URL, part 2 the article id and part 3 the
            // subcategory id.
            if (url.contains("MoreNews_")) {
                try {
                    String[] parts = url.split(URLEncoder.encode("<p>", "UTF-8"));
                    String pushUrl = parts[1];
                    int articleId = Integer.parseInt(parts[2]);
                    int subcategoryId = Integer.parseInt(parts[3]);
                    String extra = parts[4];
                    // The extras describe the current article as the previous page through the
                    // custom_page_ keys, and the clicked article as the target through the push_
                    // keys. The new screen opens with a fade.
                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment), ContentFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("form_udn", true);
                    bundle.putString("fromePage", "相關新聞");
                    bundle.putString("custom_page_articleId", String.valueOf(articleResult.getInfo().getArticleId()));
                    bundle.putString("custom_page_categoryId", String.valueOf(articleResult.getInfo().getCategoryId()));
                    bundle.putString("custom_page_headline", String.valueOf(articleResult.getEntity().getHeadline()));
                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                    bundle.putString("custom_page_upperCategoryId",
                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                    bundle.putString("custom_page_upperCategoryNamed", articleResult.getInfo().getUpperCategoryName());
                    bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                    bundle.putString("push_url", pushUrl);
                    bundle.putString("push_title", "");
                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                    bundle.putString("push_art_id", String.valueOf(articleId));
                    bundle.putBoolean("is_contentClick", true);
                    intent.putExtras(bundle);
                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).startActivity(intent);
                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // When the current screen was itself opened by a content click it is finished,
                    // so following a related link from it replaces it instead of stacking on top.
                    // Otherwise it stays underneath, and the method still returns true at the end.
                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).isContentClick) {
                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("/tag/name_")) {
                try {
                    // The tag is the text after the last underscore, so a tag that itself contains
                    // "_" keeps only its final piece. A "%" that starts no two-digit escape becomes
                    // "%25" before decoding, so a stray "%" is kept and cannot make decode throw.
                    // Percent escapes are decoded as UTF-8, and "+" still turns into a space. For
                    // example, "/tag/name_a%20b+c" yields "a b c".
                    String tag = URLDecoder.decode(url.substring(url.lastIndexOf("_") + 1).replaceAll("%(?![0-9a-fA-F]{2})", "%25"),
                            "UTF-8");
                    // A non-empty tag is recorded with trackClickTag before Search2Activity opens
                    // with it as ContentTag and CONTENT_UDN_TYPE 1. The slide-up transition and
                    // the early return apply only when the host activity is a ContentFragment.
                    // Every other path still returns true at the end.
                    if (tag != null && !tag.equals("")) {
                        articleFragment.app.getSettings();
                        ArticleFragment.getHostActivity(articleFragment);
                        ArticleFragment.getHostActivity(articleFragment);
                        ArticleFragment.trackClickTag(articleFragment, articleResult, tag);
                        Intent intent = new Intent();
                        intent.setClass(ArticleFragment.getHostActivity(articleFragment), Search2Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ContentTag", tag);
                        bundle.putInt("CONTENT_UDN_TYPE", 1);
                        intent.putExtras(bundle);
                        ArticleFragment.getHostActivity(articleFragment).startActivity(intent);
                        if (ArticleFragment.getHostActivity(articleFragment) instanceof ContentFragment) {
                            ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                    .overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // ExtendedRead_ links carry a URL-encoded label in part 1 and a target link in
                // part 2 after splitting on %3Cp%3E. A link on the VIP story path opens
                // VipContentActivity, one on the news story path opens ContentFragment, and
                // anything else is tracked and opened in the in-app browser.
                boolean isExtendedRead = url.contains("ExtendedRead_");
                // Starts at -1 and changes only after both path numbers parse. A failed parse
                // therefore sends -1 for both push ids.
                int subcategoryId = -1;
                if (isExtendedRead) {
                    try {
                        String[] parts = url.split(URLEncoder.encode("<p>", "UTF-8"));
                        // Fewer than three parts, or an empty link, opens nothing and falls
                        // through to return true.
                        if (parts.length >= 3) {
                            String encodedLabel = parts[1];
                            String link = parts[2];
                            if (!link.equals("")) {
                                if (link.toString().contains("vip.news.example/vip/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            // A non-numeric segment throws before either id is
                                            // assigned, so both stay -1. Example:
                                            // .../story/abc/8123 gives -1 and -1, and the screen
                                            // still opens with the link itself as push_url.
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    // The extras match the related-news branch, with this page's
                                    // own label. push_url is the raw link, and push_title is
                                    // always empty.
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            VipContentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "延伸閱讀");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else if (link.toString().contains("news.example/news/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            ContentFragment.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "延伸閱讀");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else {
                                    // The decoded label and the untracked link go to
                                    // trackStoryClick. The browser then opens the buildTrackedUrl
                                    // result, and member cookies are attached only when that
                                    // result's host passes isNewsHost. A label with a malformed %
                                    // escape makes URLDecoder throw IllegalArgumentException,
                                    // which this catch does not take, so the outer catch ends the
                                    // branch before the browser opens.
                                    BrowserPreferences browserPreferences = new BrowserPreferences();
                                    try {
                                        articleFragment.trackStoryClick(URLDecoder.decode(encodedLabel, "UTF-8"), link);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String trackedUrl = NewsGlobals.buildTrackedUrl(
                                            ArticleFragment.getHostActivity(articleFragment), link);
                                    if (isNewsHost(trackedUrl)) {
                                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                                    }
                                    InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment),
                                            trackedUrl, browserPreferences);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // URLs without the PageEndPushStatus_ marker are handled in this block and
                    // return true right after it. PageEndPushStatus_ URLs skip it and go to the
                    // split below.
                    if (!url.contains("PageEndPushStatus_")) {
                        if (url.contains("memberLoginFromForum")) {
                            articleFragment.openMemberList();
                        } else if (url.contains("ForumSendMail_")) {
                            String subject = articleFragment.getString(R.string.forum_report_letter_subject,
                                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN).format(new Date()));
                            String body = articleFragment.getString(R.string.forum_report_letter_content,
                                    articleResult.getEntity().getHeadline());
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("mailto:report@mail.example?subject=" + Uri.encode(subject)
                                    + "&body=" + Uri.encode(body)));
                            articleFragment.startActivity(intent);
                        } else {
                            // Plain story links are parsed like extended-reading links, with the
                            // same -1 fallbacks. They use the whole clicked URL as push_url and a
                            // different page label, and they return at once after starting the
                            // screen.
                            if (url.toString().contains("vip.news.example/vip/story")) {
                                String[] parts = url.toString().split("/");
                                int articleId;
                                if (parts.length >= 2) {
                                    try {
                                        int categoryValue = Integer.valueOf(parts[parts.length - 2]);
                                        String lastPart = parts[parts.length - 1];
                                        articleId = lastPart.contains("?")
                                                ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                : Integer.valueOf(parts[parts.length - 1]).intValue();
                                        subcategoryId = categoryValue;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        articleId = -1;
                                    }
                                } else {
                                    articleId = -1;
                                }
                                Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                        VipContentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("form_udn", true);
                                bundle.putString("fromePage", "編輯設定");
                                bundle.putString("custom_page_articleId",
                                        String.valueOf(articleResult.getInfo().getArticleId()));
                                bundle.putString("custom_page_categoryId",
                                        String.valueOf(articleResult.getInfo().getCategoryId()));
                                bundle.putString("custom_page_headline",
                                        String.valueOf(articleResult.getEntity().getHeadline()));
                                bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                bundle.putString("custom_page_upperCategoryId",
                                        String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                bundle.putString("custom_page_upperCategoryNamed",
                                        articleResult.getInfo().getUpperCategoryName());
                                bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                                bundle.putString("push_title", "");
                                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                bundle.putString("push_art_id", String.valueOf(articleId));
                                bundle.putBoolean("is_contentClick", true);
                                bundle.putString("push_url", url);
                                intent.putExtras(bundle);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).startActivity(intent);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                        .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).isContentClick) {
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                }
                                return true;
                            }
                            // Checked only after the VIP path. A URL that matches neither story
                            // path goes on to the sharing and browser handling.
                            if (url.toString().contains("news.example/news/story")) {
                                String[] parts = url.toString().split("/");
                                int articleId;
                                if (parts.length >= 2) {
                                    try {
                                        int categoryValue = Integer.valueOf(parts[parts.length - 2]);
                                        String lastPart = parts[parts.length - 1];
                                        articleId = lastPart.contains("?")
                                                ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                : Integer.valueOf(parts[parts.length - 1]).intValue();
                                        subcategoryId = categoryValue;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        articleId = -1;
                                    }
                                } else {
                                    articleId = -1;
                                }
                                Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                        ContentFragment.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("form_udn", true);
                                bundle.putString("fromePage", "編輯設定");
                                bundle.putString("custom_page_articleId",
                                        String.valueOf(articleResult.getInfo().getArticleId()));
                                bundle.putString("custom_page_categoryId",
                                        String.valueOf(articleResult.getInfo().getCategoryId()));
                                bundle.putString("custom_page_headline",
                                        String.valueOf(articleResult.getEntity().getHeadline()));
                                bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                bundle.putString("custom_page_upperCategoryId",
                                        String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                bundle.putString("custom_page_upperCategoryNamed",
                                        articleResult.getInfo().getUpperCategoryName());
                                bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                                bundle.putString("push_title", "");
                                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                bundle.putString("push_art_id", String.valueOf(articleId));
                                bundle.putBoolean("is_contentClick", true);
                                bundle.putString("push_url", url);
                                intent.putExtras(bundle);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).startActivity(intent);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                        .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).isContentClick) {
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                }
                                return true;
                            }
                            // target starts as the clicked URL and is replaced only for sharer
                            // links. An empty URL is consumed without any action.
                            String target = url;
                            if (url.equals("")) {
                                return true;
                            }
                            if (!url.startsWith("https://www.facebook.com/sharer.php")
                                    && !url.startsWith("https://m.facebook.com/sharer.php")) {
                                if (url.startsWith("https://plus.google.com/share?")) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(url));
                                    ArticleFragment.getHostActivity(articleFragment).startActivity(intent);
                                    return true;
                                }
                            } else {
                                target = "https://www.facebook.com/dialog/feed?app_id="
                                        + articleFragment.getResources().getString(R.string.facebook_app_id)
                                        + "&display=popup&link="
                                        + url.replace("https://www.facebook.com/sharer.php?u=", "")
                                                .replace("https://m.facebook.com/sharer.php?u=", "")
                                        + "&redirect_uri=https://www.facebook.com/plugins/close_popup.php";
                            }
                            // Every remaining URL, including a rewritten sharer one, goes through
                            // buildTrackedUrl before it opens. Member cookies are set only when
                            // the tracked URL's host passes isNewsHost.
                            BrowserPreferences browserPreferences = new BrowserPreferences();
                            String trackedUrl = NewsGlobals.buildTrackedUrl(
                                    ArticleFragment.getHostActivity(articleFragment), target);
                            if (isNewsHost(trackedUrl)) {
                                NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                            }
                            InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment), trackedUrl,
                                    browserPreferences);
                        }
                        return true;
                    }
                    // Reached only for PageEndPushStatus_ URLs, which use the same %3Cp%3E layout:
                    // part 2 is the link, and fewer than three parts or an empty link opens
                    // nothing. The story paths are parsed as above but carry the editor page
                    // label.
                    try {
                        String[] parts = url.split(URLEncoder.encode("<p>", "UTF-8"));
                        if (parts.length >= 3) {
                            String encodedLabel = parts[1];
                            String link = parts[2];
                            if (!link.equals("")) {
                                if (link.toString().contains("vip.news.example/vip/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            VipContentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "編輯設定");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else if (link.toString().contains("news.example/news/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            ContentFragment.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "編輯設定");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else {
                                    // Links outside the two story paths are tracked under an
                                    // Android_ prefix. Any tracking failure is caught here, so the
                                    // link still opens.
                                    try {
                                        articleFragment.trackEditStoryClick("Android_".concat(link), link);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    BrowserPreferences browserPreferences = new BrowserPreferences();
                                    if (link.contains("news.example")) {
                                        if (link.contains("?")) {
                                            link = link.concat("&platform=Android");
                                        } else {
                                            link = link.concat("?platform=Android");
                                        }
                                    }
                                    if (isNewsHost(link)) {
                                        NewsGlobals.setWebCookies(link, NewsGlobals.memberCookies);
                                    }
                                    InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment), link,
                                            browserPreferences);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure anywhere in this branch, such as a host that is not a
                        // ContentFragment on the story paths, is printed and nothing more is
                        // opened.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached by the photo path with no entity, the udnReporterClick marker, finished or
        // failed branches and every branch without its own return. All of them yield true.
        return true;
    }

    /**
     * Runs the same dispatch as the string overload, but reads the URL from request.getUrl() and
     * tests markers through ArticleFlags.urlContains. Two branches differ. The external
     * extended-reading branch sets cookies before tracking and tracks the buildTrackedUrl result.
     * The external PageEndPushStatus_ branch has no try around its tracking call.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean isPhoto = ArticleFlags.urlContains(request, "img/photo/");
        int photoIndex = 0;
        ArticleResult articleResult = this.article;
        ArticleFragment articleFragment = this.host;
        if (isPhoto) {
            if (articleResult.getEntity() != null) {
                ArrayList<ArticleResult.PhotoList> sortedArticlePhotoList = SortHelper.getSortedArticlePhotoList(
                        articleResult.getEntity().getBody(), articleResult.getPhotoLists());
                String[] descriptions = new String[sortedArticlePhotoList.size()];
                int size = sortedArticlePhotoList.size();
                String[] fileNames = new String[size];
                // The photo id comes from the request URL's string form. The matching and the
                // default index of 0 work as in the string overload.
                String requestUrl = request.getUrl().toString();
                String photoId = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
                for (int i = 0; i < size; i++) {
                    fileNames[i] = sortedArticlePhotoList.get(i).getFileName();
                    descriptions[i] = sortedArticlePhotoList.get(i).getDescription() + " "
                            + sortedArticlePhotoList.get(i).getProducer();
                }
                for (int i = 0; i < sortedArticlePhotoList.size(); i++) {
                    if (photoId.equals(String.valueOf(sortedArticlePhotoList.get(i).getPhotoId()))) {
                        photoIndex = i;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.setClass(ArticleFragment.getHostActivity(articleFragment), ContentPageSlideShowActivity.class);
                intent.putExtra("imgUrls", fileNames);
                intent.putExtra("imgSort", photoIndex);
                intent.putExtra("imgDescriptions", descriptions);
                ArticleFragment.getHostActivity(articleFragment).startActivity(intent);
                return true;
            }
        } else if (!ArticleFlags.urlContains(request, "udnReporterClick")) {
            if (ArticleFlags.urlContains(request, "memberOnlyAdd")) {
                String cateName = ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).cateName;
                articleFragment.article.getInfo().getCategoryId();
                articleFragment.article.getInfo().getArticleId();
                articleFragment.article.getEntity().getHeadline();
                BrowserPreferences browserPreferences = new BrowserPreferences();
                // Member URL building, tracking, cookies and opening follow the string overload,
                // using articleResult's ids.
                articleFragment.memberUrl = ArticleFragment.getMemberUrl(articleFragment)
                        + "?site=app_udnnews&subcategoryid=" + articleResult.getInfo().getSubCategoryId()
                        + "&articleid=" + articleResult.getInfo().getArticleId();
                String memberUrl = ArticleFragment.getMemberUrl(articleFragment);
                articleFragment.memberUrl = NewsGlobals.buildTrackedUrl(ArticleFragment.getHostActivity(articleFragment),
                        memberUrl);
                NewsGlobals.setWebCookies(ArticleFragment.getMemberUrl(articleFragment), NewsGlobals.memberCookies);
                InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment),
                        ArticleFragment.getMemberUrl(articleFragment), browserPreferences);
                return true;
            }
            if (ArticleFlags.urlContains(request, "memberOnlyLogin")) {
                articleFragment.openLoginPage(null, null, false);
                return true;
            }
            if (ArticleFlags.urlContains(request, "MoreNews_")) {
                try {
                    // Uses the same five-part %3Cp%3E layout as the string overload. A short or
                    // non-numeric URL reaches the catch and opens nothing.
                    String[] parts = request.getUrl().toString().split(URLEncoder.encode("<p>", "UTF-8"));
                    String pushUrl = parts[1];
                    int articleId = Integer.parseInt(parts[2]);
                    int subcategoryId = Integer.parseInt(parts[3]);
                    String extra = parts[4];
                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment), ContentFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("form_udn", true);
                    bundle.putString("fromePage", "相關新聞");
                    bundle.putString("custom_page_articleId", String.valueOf(articleResult.getInfo().getArticleId()));
                    bundle.putString("custom_page_categoryId", String.valueOf(articleResult.getInfo().getCategoryId()));
                    bundle.putString("custom_page_headline", String.valueOf(articleResult.getEntity().getHeadline()));
                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                    bundle.putString("custom_page_upperCategoryId",
                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                    bundle.putString("custom_page_upperCategoryNamed", articleResult.getInfo().getUpperCategoryName());
                    bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                    bundle.putString("push_url", pushUrl);
                    bundle.putString("push_title", "");
                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                    bundle.putString("push_art_id", String.valueOf(articleId));
                    bundle.putBoolean("is_contentClick", true);
                    intent.putExtras(bundle);
                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).startActivity(intent);
                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).isContentClick) {
                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ArticleFlags.urlContains(request, "/tag/name_")) {
                try {
                    String requestUrl = request.getUrl().toString();
                    // Same decoding as the string overload: text after the last "_", with a "%"
                    // that starts no two-digit escape doubled to "%25" before decoding. Escapes are
                    // decoded and "+" becomes a space, so "name_a%20b+c" gives "a b c". An empty
                    // result opens nothing.
                    String tag = URLDecoder.decode(
                            requestUrl.substring(requestUrl.lastIndexOf("_") + 1).replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
                    // Tracking, the search extras and the transition that applies only to a
                    // ContentFragment host match the string overload, and an empty decoded tag
                    // opens nothing.
                    if (tag != null && !tag.equals("")) {
                        articleFragment.app.getSettings();
                        ArticleFragment.getHostActivity(articleFragment);
                        ArticleFragment.getHostActivity(articleFragment);
                        ArticleFragment.trackClickTag(articleFragment, articleResult, tag);
                        Intent intent = new Intent();
                        intent.setClass(ArticleFragment.getHostActivity(articleFragment), Search2Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ContentTag", tag);
                        bundle.putInt("CONTENT_UDN_TYPE", 1);
                        intent.putExtras(bundle);
                        ArticleFragment.getHostActivity(articleFragment).startActivity(intent);
                        if (ArticleFragment.getHostActivity(articleFragment) instanceof ContentFragment) {
                            ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                    .overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                boolean isExtendedRead = ArticleFlags.urlContains(request, "ExtendedRead_");
                int subcategoryId = -1;
                if (isExtendedRead) {
                    try {
                        // Splitting, the three-part minimum and the rule that an empty link opens
                        // nothing match the string overload.
                        String[] parts = request.getUrl().toString().split(URLEncoder.encode("<p>", "UTF-8"));
                        if (parts.length >= 3) {
                            String encodedLabel = parts[1];
                            String link = parts[2];
                            if (!link.equals("")) {
                                if (link.toString().contains("vip.news.example/vip/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int length = linkParts.length;
                                    int articleId;
                                    if (length >= 2) {
                                        try {
                                            // Both ids come from the last two segments of the
                                            // link, with the -1 fallbacks of the string overload,
                                            // so .../story/7/8123?x=1 gives 7 and 8123.
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            VipContentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "延伸閱讀");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else if (link.toString().contains("news.example/news/story")) {
                                    // Parsed and finished like the VIP branch above; only the
                                    // target activity is ContentFragment.
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            ContentFragment.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "延伸閱讀");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else {
                                    // Here buildTrackedUrl runs first, cookies are set, and then
                                    // trackStoryClick receives the tracked URL rather than the raw
                                    // link. A label with a malformed % escape makes decode throw
                                    // after the cookies are already set, and the outer catch then
                                    // skips opening the browser.
                                    BrowserPreferences browserPreferences = new BrowserPreferences();
                                    String trackedUrl = NewsGlobals.buildTrackedUrl(
                                            ArticleFragment.getHostActivity(articleFragment), link);
                                    if (isNewsHost(trackedUrl)) {
                                        NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                                    }
                                    articleFragment.trackStoryClick(URLDecoder.decode(encodedLabel, "UTF-8"),
                                            trackedUrl);
                                    InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment),
                                            trackedUrl, browserPreferences);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-PageEndPushStatus_ URLs are handled here and return true after this
                    // block. PageEndPushStatus_ URLs go to the split below.
                    if (!ArticleFlags.urlContains(request, "PageEndPushStatus_")) {
                        if (ArticleFlags.urlContains(request, "memberLoginFromForum")) {
                            articleFragment.openMemberList();
                        } else if (ArticleFlags.urlContains(request, "ForumSendMail_")) {
                            // Builds the same encoded mailto URI as the string overload, with the
                            // timestamp subject and the headline body.
                            String subject = articleFragment.getString(R.string.forum_report_letter_subject,
                                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN).format(new Date()));
                            String body = articleFragment.getString(R.string.forum_report_letter_content,
                                    articleResult.getEntity().getHeadline());
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("mailto:report@mail.example?subject=" + Uri.encode(subject)
                                    + "&body=" + Uri.encode(body)));
                            articleFragment.startActivity(intent);
                        } else {
                            // Story URLs are parsed from the request URL's string form. That same
                            // string is forwarded as push_url, and the method returns right after
                            // starting the screen.
                            if (ArticleFlags.urlContains(request, "vip.news.example/vip/story")) {
                                String[] parts = request.getUrl().toString().split("/");
                                int articleId;
                                if (parts.length >= 2) {
                                    try {
                                        int categoryValue = Integer.valueOf(parts[parts.length - 2]);
                                        String lastPart = parts[parts.length - 1];
                                        articleId = lastPart.contains("?")
                                                ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                : Integer.valueOf(parts[parts.length - 1]).intValue();
                                        subcategoryId = categoryValue;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        articleId = -1;
                                    }
                                } else {
                                    articleId = -1;
                                }
                                Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                        VipContentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("form_udn", true);
                                bundle.putString("fromePage", "編輯設定");
                                bundle.putString("custom_page_articleId",
                                        String.valueOf(articleResult.getInfo().getArticleId()));
                                bundle.putString("custom_page_categoryId",
                                        String.valueOf(articleResult.getInfo().getCategoryId()));
                                bundle.putString("custom_page_headline",
                                        String.valueOf(articleResult.getEntity().getHeadline()));
                                bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                bundle.putString("custom_page_upperCategoryId",
                                        String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                bundle.putString("custom_page_upperCategoryNamed",
                                        articleResult.getInfo().getUpperCategoryName());
                                bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                                bundle.putString("push_title", "");
                                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                bundle.putString("push_art_id", String.valueOf(articleId));
                                bundle.putBoolean("is_contentClick", true);
                                bundle.putString("push_url", request.getUrl().toString());
                                intent.putExtras(bundle);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).startActivity(intent);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                        .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).isContentClick) {
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                }
                                return true;
                            }
                            if (ArticleFlags.urlContains(request, "news.example/news/story")) {
                                String[] parts = request.getUrl().toString().split("/");
                                int articleId;
                                if (parts.length >= 2) {
                                    try {
                                        int categoryValue = Integer.valueOf(parts[parts.length - 2]);
                                        String lastPart = parts[parts.length - 1];
                                        articleId = lastPart.contains("?")
                                                ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                : Integer.valueOf(parts[parts.length - 1]).intValue();
                                        subcategoryId = categoryValue;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        articleId = -1;
                                    }
                                } else {
                                    articleId = -1;
                                }
                                Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                        ContentFragment.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("form_udn", true);
                                bundle.putString("fromePage", "編輯設定");
                                bundle.putString("custom_page_articleId",
                                        String.valueOf(articleResult.getInfo().getArticleId()));
                                bundle.putString("custom_page_categoryId",
                                        String.valueOf(articleResult.getInfo().getCategoryId()));
                                bundle.putString("custom_page_headline",
                                        String.valueOf(articleResult.getEntity().getHeadline()));
                                bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                bundle.putString("custom_page_upperCategoryId",
                                        String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                bundle.putString("custom_page_upperCategoryNamed",
                                        articleResult.getInfo().getUpperCategoryName());
                                bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                                bundle.putString("push_title", "");
                                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                bundle.putString("push_art_id", String.valueOf(articleId));
                                bundle.putBoolean("is_contentClick", true);
                                bundle.putString("push_url", request.getUrl().toString());
                                intent.putExtras(bundle);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).startActivity(intent);
                                ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                        .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).isContentClick) {
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                }
                                return true;
                            }
                            // An empty request URL is consumed without any action.
                            if (request.getUrl().toString().equals("")) {
                                return true;
                            }
                            String target;
                            if (!request.getUrl().toString().startsWith("https://www.facebook.com/sharer.php")
                                    && !request.getUrl().toString().startsWith("https://m.facebook.com/sharer.php")) {
                                if (request.getUrl().toString().startsWith("https://plus.google.com/share?")) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(request.getUrl().toString()));
                                    ArticleFragment.getHostActivity(articleFragment).startActivity(intent);
                                    return true;
                                }
                                // URLs that are not sharer links are used unchanged as the target.
                                // A Google+ share link has already left the app through
                                // ACTION_VIEW.
                                target = request.getUrl().toString();
                            } else {
                                // Produces the same feed-dialog rewrite as the string overload,
                                // built from the request URL with either sharer prefix stripped.
                                target = "https://www.facebook.com/dialog/feed?app_id="
                                        + articleFragment.getResources().getString(R.string.facebook_app_id)
                                        + "&display=popup&link="
                                        + request.getUrl().toString()
                                                .replace("https://www.facebook.com/sharer.php?u=", "")
                                                .replace("https://m.facebook.com/sharer.php?u=", "")
                                        + "&redirect_uri=https://www.facebook.com/plugins/close_popup.php";
                            }
                            // The target goes through buildTrackedUrl, and member cookies are set
                            // only when the tracked URL's host passes isNewsHost.
                            BrowserPreferences browserPreferences = new BrowserPreferences();
                            String trackedUrl = NewsGlobals.buildTrackedUrl(
                                    ArticleFragment.getHostActivity(articleFragment), target);
                            if (isNewsHost(trackedUrl)) {
                                NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                            }
                            InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment), trackedUrl,
                                    browserPreferences);
                        }
                        return true;
                    }
                    try {
                        // PageEndPushStatus_ URLs split the same way. Part 2 is the link, and a
                        // short result or an empty link opens nothing.
                        String[] parts = request.getUrl().toString().split(URLEncoder.encode("<p>", "UTF-8"));
                        if (parts.length >= 3) {
                            String encodedLabel = parts[1];
                            String link = parts[2];
                            if (!link.equals("")) {
                                if (link.toString().contains("vip.news.example/vip/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            VipContentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "編輯設定");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else if (link.toString().contains("news.example/news/story")) {
                                    String[] linkParts = link.toString().split("/");
                                    int articleId;
                                    if (linkParts.length >= 2) {
                                        try {
                                            int categoryValue = Integer.valueOf(linkParts[linkParts.length - 2]);
                                            String lastPart = linkParts[linkParts.length - 1];
                                            articleId = lastPart.contains("?")
                                                    ? Integer.valueOf(lastPart.split("\\?")[0]).intValue()
                                                    : Integer.valueOf(linkParts[linkParts.length - 1]).intValue();
                                            subcategoryId = categoryValue;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            articleId = -1;
                                        }
                                    } else {
                                        articleId = -1;
                                    }
                                    Intent intent = new Intent(ArticleFragment.getHostActivity(articleFragment),
                                            ContentFragment.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("form_udn", true);
                                    bundle.putString("fromePage", "編輯設定");
                                    bundle.putString("custom_page_articleId",
                                            String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId",
                                            String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline",
                                            String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId",
                                            String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed",
                                            articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName",
                                            articleResult.getInfo().getCategoryName());
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("push_url", link);
                                    intent.putExtras(bundle);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .startActivity(intent);
                                    ((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    if (((ContentFragment) ArticleFragment.getHostActivity(articleFragment))
                                            .isContentClick) {
                                        ((ContentFragment) ArticleFragment.getHostActivity(articleFragment)).finish();
                                    }
                                } else {
                                    // Unlike the string overload, this tracking call has no try of
                                    // its own. A failure here reaches the outer catch, and the
                                    // link is not opened.
                                    articleFragment.trackEditStoryClick("Android_".concat(link), link);
                                    BrowserPreferences browserPreferences = new BrowserPreferences();
                                    // The platform parameter is appended as in the string
                                    // overload: with & after an existing ?, otherwise with ?.
                                    if (link.contains("news.example")) {
                                        if (link.contains("?")) {
                                            link = link.concat("&platform=Android");
                                        } else {
                                            link = link.concat("?platform=Android");
                                        }
                                    }
                                    if (isNewsHost(link)) {
                                        NewsGlobals.setWebCookies(link, NewsGlobals.memberCookies);
                                    }
                                    InAppBrowserActivity.open(ArticleFragment.getHostActivity(articleFragment), link,
                                            browserPreferences);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Every path through this overload ends in true as well, including failed parses caught
        // above.
        return true;
    }
}
