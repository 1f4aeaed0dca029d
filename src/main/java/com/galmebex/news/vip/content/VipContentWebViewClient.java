/*
 * Drives the WebViews of a VIP article page, one client per WebView, each built with the owning
 * VipContentFragment, an integer page type and the ArticleResult being shown. When a load
 * finishes, the page type decides which fragment views become visible, which page scripts run and
 * which performance traces stop; onPageStarted and onReceivedError bracket the type-3 traces.
 * Every link the page tries to open goes through one of two shouldOverrideUrlLoading overloads.
 * Each overload tests marker substrings in a fixed order and turns the link into a slideshow,
 * login, purchase, article, tag-search or in-app-browser launch. Both overloads return true on
 * every path, so the WebView never follows a link itself.
 */
package com.galmebex.news.vip.content;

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

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.content.ContentPageSlideShowActivity;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.SortHelper;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.search.Search2Activity;

import app.async.VipAdTask;
import app.browser.BrowserPreferences;
import app.ads.StringUtils;
import app.news.util.NewsGlobals;
import app.core.ArticleFlags;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;

/**
 * All three fields are final and nothing else is stored here, so the client keeps no state of its
 * own. Whatever it changes lives on the controller fragment (memberUrl, pendingProduct, view
 * visibility) or on the host activity (renderTrace), and clients built for different WebViews of
 * one page therefore share that state.
 */
public final class VipContentWebViewClient extends WebViewClient {
    /**
     * Fragment whose views, traces, ad data and helper methods every callback uses. Most branches
     * cast its activity to VipContentActivity without a check, so the client assumes that host; a
     * different host fails with ClassCastException, except where an instanceof test guards the
     * cast.
     */
    public final VipContentFragment controller;
    /**
     * Selects the role of the WebView this client serves. The code branches on the values 3, 5, 6,
     * 8 and 10; any other value gets only the shared visibility work in onPageFinished and the
     * ordinary link routing.
     */
    public final int pageType;
    /**
     * Article shown on the page. Its serial list, tag lists, body, photo list and info ids feed
     * the visibility decisions, the injected scripts and the extras of every launched intent.
     */
    public final ArticleResult article;

    /**
     * Stores the three values as given without checks, so a null controller or article shows up
     * only later, as a NullPointerException inside a callback.
     */
    public VipContentWebViewClient(VipContentFragment controller, int pageType, ArticleResult article) {
        this.controller = controller;
        this.pageType = pageType;
        this.article = article;
    }

    /**
     * Runs each time this WebView finishes a load. Work shared by all page types comes first: the
     * type-3 render trace stops, the forum layout is hidden, the WebView with id 1 reveals its
     * sibling views, and the serial list appears when the article has serial entries. After super,
     * the page type picks one tail: type 3 starts the ad task and runs the article scripts, type 5
     * fills the tags, types 6 and 8 apply text size, and type 10 shows an end-of-article ad.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        int type = this.pageType;
        VipContentFragment vipContentFragment = this.controller;
        // The render trace is created and stored on the activity in onPageStarted for this same
        // page type. The null check covers a finish that arrives while that field holds no trace.
        if (type == 3) {
            Trace trace = ((VipContentActivity) vipContentFragment.activity).renderTrace;
            if (trace != null) {
                trace.stop();
            }
        }
        // 8 is View.GONE, so the forum layout is removed from the layout on every finished load of
        // any page type. The later calls pass 0, View.VISIBLE.
        vipContentFragment.fbForumsLayout.setVisibility(8);
        ArticleResult articleResult = this.article;
        articleResult.getInfo().getArticleId();
        // Only the WebView whose view id is 1 reveals the sibling views, so this block runs once
        // per page and not for the tag, more-news or serial-list WebViews that share the fragment.
        // Each sibling field is null-checked and skipped when unset.
        if (webView.getId() == 1) {
            View tagView = vipContentFragment.tagWebView;
            if (tagView != null) {
                tagView.setVisibility(0);
            }
            View bodyView = vipContentFragment.bodyWebView;
            if (bodyView != null) {
                // Registers a pre-draw listener, built from this client and index 0, on the body
                // view's tree observer. Indices 1 and 2 below serve the more-news and serial-list
                // views, so a single listener class covers all three, told apart by that index.
                bodyView.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(this, 0));
            }
            View moreNewsView = vipContentFragment.moreNewsWebView;
            if (moreNewsView != null) {
                // The more-news view is made visible before its listener is attached. The second
                // line reads the field again instead of the local, which holds the same reference
                // at this point.
                moreNewsView.setVisibility(0);
                vipContentFragment.moreNewsWebView.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(this, 1));
            }
            View serialListView = vipContentFragment.serialListWebView;
            // The serial-list listener is added only when the more-news view exists too; with a
            // serial-list view but no more-news view, no listener is registered for it.
            if (serialListView != null && vipContentFragment.moreNewsWebView != null) {
                serialListView.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(this, 2));
            }
        }
        // Serial-list visibility depends on the data, not on the WebView: any page type and any
        // WebView id shows it once the article has at least one serial entry. A null or empty list
        // leaves the view as it was.
        if (articleResult.getSerialList() != null && articleResult.getSerialList().size() > 0) {
            View serialView = vipContentFragment.serialListWebView;
            if (serialView != null) {
                serialView.setVisibility(0);
            }
        }
        // The base handling runs after the shared visibility work and before the per-type branches
        // below.
        super.onPageFinished(webView, url);
        // Type 3 is the only branch that starts the ad task and stops pageTrace on a finished
        // load; onReceivedError stops the same trace when the load fails. The early return at the
        // end keeps the type 5, 6, 8 and 10 branches from running.
        if (type == 3) {
            // VipAdTask runs on AsyncTask's shared thread pool instead of the default serial
            // executor, so it does not queue behind other AsyncTasks. Its host is set to a
            // ContentStateListener wrapping the fragment before it starts.
            VipAdTask vipAdTask = new VipAdTask();
            vipAdTask.host = new ContentStateListener(vipContentFragment);
            vipAdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            webView.getSettings();
            // Text size is applied and the WebView made visible before any page script is called.
            vipContentFragment.applyTextSize(false);
            webView.setVisibility(0);
            // loadUrl with a javascript: URL runs the script inside the loaded page, so the page
            // must define initialize. These calls run in order, after the page has finished
            // loading.
            webView.loadUrl("javascript:initialize();");
            // The extra height scripts run only when the article body contains one of two fixed
            // embed URLs. Each test is a plain substring match on the body, so both can fire for
            // one article, and a missing entity skips both.
            if (articleResult.getEntity() != null) {
                if ((articleResult.getEntity().getBody().contains("https://tw.global.nba.com/articles/licensee_widget_play_by_play.html"))) {
                    webView.loadUrl("javascript:startCheckHeight('NBA');");
                }
                if ((articleResult.getEntity().getBody().contains("https://newsportal.example/weather/typhoon"))) {
                    webView.loadUrl("javascript:SetCwinHeight();");
                }
            }
            // Runs with no result callback. Only the first element of that class is checked; a
            // page with none is left unchanged.
            webView.evaluateJavascript("var els = document.querySelectorAll('.ai_content_block-checkbox');if (els.length > 0) { els[0].checked = true; }", null);
            // pageTrace is stopped here on success and in onReceivedError on failure.
            vipContentFragment.pageTrace.stop();
            return;
        }
        int index = 0;
        // Type 5 fills the tag list. When the host activity is a VipContentActivity whose
        // channelCode is "search", no tags are appended and the view is only made visible. A host
        // of any other class skips that test and reaches the tag logic.
        if (type == 5) {
            FragmentActivity hostActivity = vipContentFragment.activity;
            if (!((hostActivity instanceof VipContentActivity) && "search".equals(((VipContentActivity) hostActivity).channelCode))) {
                // Without tag lists the WebView is simply shown. With them, each tag is appended
                // by script and text size is applied, but this branch does not make the view
                // visible itself.
                if (articleResult.getTagLists() == null) {
                    webView.setVisibility(0);
                    return;
                } else {
                    if (articleResult.getTagLists() != null) {
                        ArrayList tagLists = articleResult.getTagLists();
                        // Runs once per tag in list order, so duplicate tag names produce
                        // duplicate items.
                        while (index < tagLists.size()) {
                            // The tag name is escaped for a single-quoted JavaScript literal. A
                            // tag O'Neil becomes O\'Neil. A null name stays null and appears as
                            // the text null in the path string.
                            String tagName = escapeScriptString(((ArticleResult.TagList) tagLists.get(index)).getTagName());
                            // The escaped name goes out twice, as the label and inside the path
                            // /tag/name_<tag>. shouldOverrideUrlLoading recognises that path by
                            // the same /tag/name_ marker when the item is tapped.
                            webView.loadUrl(StringUtils.concat("javascript:appendTagItem('", tagName, "', '", "/tag/name_" + tagName, "')()"));
                            index++;
                        }
                    }
                    // Text size is applied once, after all tag items have been appended.
                    vipContentFragment.applyTextSize(false);
                    return;
                }
            }
            webView.setVisibility(0);
            return;
        }
        // Types 6 and 8 only apply text size, and both calls reach the same fragment, because
        // currentController is read from the same controller field.
        if (type == 6) {
            vipContentFragment.applyTextSize(false);
        } else if (type == 8) {
            VipContentFragment currentController = this.controller;
            currentController.applyTextSize(false);
        } else if (type == 10) {
            // Type 10 shows an end-of-article ad when adObject holds at least one entry. An empty
            // object only makes this WebView visible.
            if (vipContentFragment.adObject.length() > 0) {
                try {
                    View adView = vipContentFragment.adNewsWebView;
                    if (adView != null) {
                        adView.setVisibility(0);
                    }
                    // The ad view is shown and the promotion event sent before the ad fields are
                    // read. A missing ad_img or ad_link key therefore throws JSONException after
                    // both steps have run. The catch only prints the trace, so setPic is never
                    // called.
                    VipContentFragment.sendPromotionEvent(vipContentFragment, vipContentFragment.adTag, "文章頁_文末", false);
                    // setPic receives the image and link values as two single-quoted arguments, in
                    // that order.
                    webView.loadUrl("javascript:setPic('" + vipContentFragment.adObject.getString("ad_img") + "', '" + vipContentFragment.adObject.getString("ad_link") + "')()");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no ad data the WebView is still made visible; the ad view is left
                // unchanged.
                webView.setVisibility(0);
            }
        }
    }

    /**
     * For type 3, starts a fresh render trace on each page start and stores it on the host
     * activity, replacing any earlier one; onPageFinished stops whatever that field holds. Other
     * page types get only the base behaviour.
     */
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // super runs first, so the trace covers only the time from this point to onPageFinished.
        if (this.pageType == 3) {
            VipContentFragment vipContentFragment = this.controller;
            ((VipContentActivity) vipContentFragment.activity).renderTrace = FirebasePerformance.getInstance().newTrace("vip_content_webview_loaded");
            ((VipContentActivity) vipContentFragment.activity).renderTrace.start();
        }
    }

    /**
     * The error callback with an integer code. For type 3 it stops pageTrace, which the successful
     * path stops at the end of onPageFinished. The render trace started in onPageStarted is left
     * to onPageFinished.
     */
    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (this.pageType == 3) {
            this.controller.pageTrace.stop();
        }
    }

    /**
     * Routes a link the page tries to open; newer platform versions call this WebResourceRequest
     * overload. Branches test substrings of the request URL from top to bottom and the first match
     * wins, so a link carrying several markers goes to the earliest one. Whichever branch runs,
     * including none, the method returns true and the WebView stays on the current page.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        final VipContentFragment vipContentFragment = this.controller;
        // On type-10 WebViews every link, whatever it contains, goes to the fragment's handleLink
        // with 0 and an empty string. No marker below is examined.
        if (this.pageType == 10) {
            vipContentFragment.handleLink(0, webResourceRequest.getUrl().toString(), "");
            return true;
        }
        boolean matchesUrl = ArticleFlags.matchesUrl(webResourceRequest, "img/photo/");
        ArticleResult articleResult = this.article;
        if (matchesUrl) {
            int memberOnly = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).memberOnly;
            String articleType = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper ? "paper" : "article";
            // The slideshow opens only when checkAccessLevel returns 0 for the member level, the
            // paper-or-article type and the article's two free-time values, and the article also
            // has an entity. Otherwise nothing is launched, and the final return true still blocks
            // navigation.
            if (NewsGlobals.checkAccessLevel(memberOnly, VipContentFragment.getActivityRef(vipContentFragment), articleType, VipContentFragment.getArticle(vipContentFragment).getInfo().getMemberFreeTime(), VipContentFragment.getArticle(vipContentFragment).getInfo().getFreeTime()) == 0 && articleResult.getEntity() != null) {
                // SortHelper orders the photos against the article body, and both arrays follow
                // that order. The index sent as imgSort must therefore be searched in this same
                // sorted list.
                ArrayList<ArticleResult.PhotoList> sortedArticlePhotoList = SortHelper.getSortedArticlePhotoList(articleResult.getEntity().getBody(), articleResult.getPhotoLists());
                String[] descriptions = new String[sortedArticlePhotoList.size()];
                String[] imageUrls = new String[sortedArticlePhotoList.size()];
                String requestUrl = webResourceRequest.getUrl().toString();
                // The photo id is the text after the last '/'. For a link ending in img/photo/123
                // it is "123", compared as a string with each photo's numeric id.
                String photoId = requestUrl.substring(requestUrl.lastIndexOf("/") + 1);
                for (int index = 0; index < sortedArticlePhotoList.size(); index++) {
                    imageUrls[index] = sortedArticlePhotoList.get(index).getFileName();
                    // Each caption is the description, a space, then the producer. A null part is
                    // written as the text null by Java string concatenation.
                    descriptions[index] = sortedArticlePhotoList.get(index).getDescription() + " " + sortedArticlePhotoList.get(index).getProducer();
                }
                int selectedIndex = 0;
                // selectedIndex stays 0 when no photo id matches, so the slideshow opens at the
                // first image; with duplicate ids, the break keeps the first match. For sorted ids
                // [5, 9, 12] and a link ending in 9, imgSort is 1.
                for (int index = 0; index < sortedArticlePhotoList.size(); index++) {
                    if (photoId.equals(String.valueOf(sortedArticlePhotoList.get(index).getPhotoId()))) {
                        selectedIndex = index;
                        break;
                    }
                }
                // The slideshow receives parallel arrays of file names and captions, the start
                // index and the member level.
                Intent intent = new Intent();
                intent.setClass(VipContentFragment.getActivityRef(vipContentFragment), ContentPageSlideShowActivity.class);
                intent.putExtra("imgUrls", imageUrls);
                intent.putExtra("imgSort", selectedIndex);
                intent.putExtra("imgDescriptions", descriptions);
                intent.putExtra("memberOnly", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).memberOnly);
                VipContentFragment.getActivityRef(vipContentFragment).startActivity(intent);
                return true;
            }
        } else if (ArticleFlags.matchesUrl(webResourceRequest, "memberOnlyAdd")) {
            String sourceName = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).sourceName;
            VipContentFragment.getArticle(vipContentFragment).getInfo().getCategoryId();
            VipContentFragment.getArticle(vipContentFragment).getInfo().getArticleId();
            VipContentFragment.getArticle(vipContentFragment).getEntity().getHeadline();
            BrowserPreferences browserPreferences = new BrowserPreferences();
            // These assignments and the cookie call must keep this order: each later step reads
            // the URL through getMemberUrl after the assignment before it.
            vipContentFragment.memberUrl = VipContentFragment.getMemberUrl(vipContentFragment) + "?site=app_udnnews&subcategoryid=" + articleResult.getInfo().getSubCategoryId() + "&articleid=" + articleResult.getInfo().getArticleId();
            vipContentFragment.memberUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), VipContentFragment.getMemberUrl(vipContentFragment));
            NewsGlobals.setWebCookies(VipContentFragment.getMemberUrl(vipContentFragment), NewsGlobals.memberCookies);
            InAppBrowserActivity.start(VipContentFragment.getActivityRef(vipContentFragment), VipContentFragment.getMemberUrl(vipContentFragment), browserPreferences);
            return true;
        } else if (ArticleFlags.matchesUrl(webResourceRequest, "memberOnlyLogin") && !ArticleFlags.matchesUrl(webResourceRequest, "first_memberOnlyLogin")) {
            String queryParameter = Uri.parse(webResourceRequest.getUrl().toString()).getQueryParameter("wallType");
            // wallType must be present and numeric. A missing value throws NullPointerException
            // here and a non-numeric one throws NumberFormatException on the next line; this
            // method catches neither.
            Objects.requireNonNull(queryParameter);
            vipContentFragment.openMemberList(Integer.parseInt(queryParameter), "登入", false);
            return true;
        } else if (ArticleFlags.matchesUrl(webResourceRequest, "first_memberOnlyLogin")) {
            // First-login links open the member list with wall type 0, their own prompt text and
            // the flag false, without reading any query parameter.
            vipContentFragment.openMemberList(0, "請先登入", false);
            return true;
        } else if (ArticleFlags.matchesUrl(webResourceRequest, "goIab")) {
            // goIab links open the paid-order flow directly, with no login step and no product id.
            vipContentFragment.openPaidOrder();
            return true;
        } else {
            // Uri.getQueryParameter returns null when productId is absent, and that null is passed
            // on unchanged.
            if (ArticleFlags.matchesUrl(webResourceRequest, "loginAndDirectToIab")) {
                Uri parsedUrl = Uri.parse(webResourceRequest.getUrl().toString());
                final String loginProductId = parsedUrl.getQueryParameter("productId");
                // The id is stored in pendingProduct before the cart, event and member-list calls.
                // The event reads it back from that field, and the member list opens with the
                // final flag true, unlike the other login branches.
                vipContentFragment.pendingProduct = loginProductId;
                vipContentFragment.addToCart(loginProductId);
                vipContentFragment.sendMemberExclusiveEvent(vipContentFragment.pendingProduct, "paywall_login");
                vipContentFragment.openMemberList(0, "登入", true);
                return true;
            } else if (ArticleFlags.matchesUrl(webResourceRequest, "directToIabProduct")) {
                final String orderProductId = Uri.parse(webResourceRequest.getUrl().toString()).getQueryParameter("productId");
                vipContentFragment.addToCart(orderProductId);
                vipContentFragment.sendMemberExclusiveEvent(orderProductId, "paywall_order");
                vipContentFragment.startPurchase(orderProductId);
                return true;
            }
            // A related-news link holds fields between separators: field 1 is the article URL, 2
            // the article id, 3 the subcategory id and 4 the title; field 0 is whatever comes
            // before the first separator. Fewer than five fields, or ids that are not integers,
            // throw inside the try, the catch prints the trace, and the method still returns true
            // without opening anything.
            if (ArticleFlags.matchesUrl(webResourceRequest, "MoreNews_")) {
                try {
                    // The link parts are separated by an URL-encoded "<p>".
                    String[] parts = webResourceRequest.getUrl().toString().split(URLEncoder.encode("<p>", "UTF-8"));
                    // URLEncoder turns "<p>" into %3Cp%3E. split treats it as a regex, but it
                    // holds no metacharacters, so it matches literally and only in that letter
                    // case. For MoreNews_x%3Cp%3Eu%3Cp%3E42%3Cp%3E7%3Cp%3Et the fields are u, 42,
                    // 7 and t, so articleId is 42 and subcategoryId is 7.
                    String pushUrl = parts[1];
                    int articleId = Integer.parseInt(parts[2]);
                    int subcategoryId = Integer.parseInt(parts[3]);
                    String title = parts[4];
                    Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                    Bundle bundle = new Bundle();
                    // isCategoryNav on the host activity picks the extras. Outside category
                    // navigation the intent carries form_other, the source label, push_url and the
                    // current article's ids, headline and category names. Inside it a newsroom
                    // event is sent first, and only form_newsroom, the target ids and the paper
                    // flag go along.
                    if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                        bundle.putBoolean("form_other", true);
                        bundle.putString("fromePage", "相關新聞");
                        bundle.putString("custom_page_articleId", String.valueOf(articleResult.getInfo().getArticleId()));
                        bundle.putString("custom_page_categoryId", String.valueOf(articleResult.getInfo().getCategoryId()));
                        bundle.putString("custom_page_headline", String.valueOf(articleResult.getEntity().getHeadline()));
                        // previousPageView comes from the global NewsGlobals.entrancePage, so it
                        // reflects that field as it stands when the link is tapped.
                        bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                        bundle.putString("custom_page_upperCategoryId", String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                        bundle.putString("custom_page_upperCategoryNamed", articleResult.getInfo().getUpperCategoryName());
                        bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                        bundle.putString("push_url", pushUrl);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                    } else {
                        VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), webResourceRequest.getUrl().toString(), title);
                        bundle.putBoolean("form_newsroom", true);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                    }
                    intent.putExtras(bundle);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // The current activity finishes after launching the next one only when its
                    // isContentClick flag is set. That path returns true at once; the other path
                    // reaches the final return true.
                    if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                        ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ArticleFlags.matchesUrl(webResourceRequest, "SerialNews_")) {
                // Serial links carry two fields, the article URL and the title. A link with fewer
                // fields throws ArrayIndexOutOfBoundsException, the outer catch prints it, and
                // nothing opens.
                try {
                    String[] parts = webResourceRequest.getUrl().toString().split(URLEncoder.encode("<p>", "UTF-8"));
                    String pushUrl = parts[1];
                    String[] pathParts = pushUrl.split("/");
                    String title = parts[2];
                    int subcategoryId;
                    int articleId;
                    if (pathParts.length >= 2) {
                        try {
                            // The ids are the last two path segments of the field-1 URL. For
                            // .../story/7/12345?from=x the subcategory is 7, and the last segment
                            // 12345?from=x is cut at '?' to 12345. Fewer than two segments, or a
                            // segment that is not an integer, sets both ids to -1, and the article
                            // still opens with those values.
                            subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                            String lastPart = pathParts[pathParts.length - 1];
                            if (lastPart.contains("?")) {
                                articleId = Integer.valueOf(lastPart.split("\\?")[0]).intValue();
                            } else {
                                articleId = Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            subcategoryId = -1;
                            articleId = -1;
                        }
                    } else {
                        subcategoryId = -1;
                        articleId = -1;
                    }
                    Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras match the related-news branch, with a different source label.
                    if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                        bundle.putBoolean("form_other", true);
                        bundle.putString("fromePage", "系列文章");
                        bundle.putString("custom_page_articleId", String.valueOf(articleResult.getInfo().getArticleId()));
                        bundle.putString("custom_page_categoryId", String.valueOf(articleResult.getInfo().getCategoryId()));
                        bundle.putString("custom_page_headline", String.valueOf(articleResult.getEntity().getHeadline()));
                        bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                        bundle.putString("custom_page_upperCategoryId", String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                        bundle.putString("custom_page_upperCategoryNamed", articleResult.getInfo().getUpperCategoryName());
                        bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                        bundle.putString("push_url", pushUrl);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                    } else {
                        // The newsroom event receives the whole request URL and the title field.
                        VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), webResourceRequest.getUrl().toString(), title);
                        bundle.putBoolean("form_newsroom", true);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                    }
                    intent.putExtras(bundle);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                        ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ArticleFlags.matchesUrl(webResourceRequest, "/tag/name_")) {
                // The tag is the text after the last '_' in the URL, so a link built by
                // onPageFinished as /tag/name_abc yields abc.
                try {
                    String requestUrl = webResourceRequest.getUrl().toString();
                    String tagPart = requestUrl.substring(requestUrl.lastIndexOf("_") + 1);
                    // Escaping each '%' that does not start a two-digit hex sequence keeps decode
                    // from throwing on a stray '%'. Percent sequences are decoded and '+' becomes
                    // a space. For example, "a+b%20c" gives "a b c".
                    String escapedTag = tagPart.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    // A lone '%' at the end, such as "100%", becomes "100%25" and then decodes
                    // back to "100%".
                    String tagName = URLDecoder.decode(escapedTag, "UTF-8");
                    // An empty tag, as from a link ending in '_', opens nothing. Otherwise a
                    // click-tag event is sent, then the search screen starts with the tag as
                    // ContentTag and CONTENT_VIP_TYPE 1.
                    if (tagName != null && !tagName.equals("")) {
                        VipContentFragment.getActivityRef(vipContentFragment);
                        VipContentFragment.sendClickTagEvent(vipContentFragment, articleResult, tagName);
                        Intent intent = new Intent();
                        intent.setClass(VipContentFragment.getActivityRef(vipContentFragment), Search2Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ContentTag", tagName);
                        bundle.putInt("CONTENT_VIP_TYPE", 1);
                        intent.putExtras(bundle);
                        VipContentFragment.getActivityRef(vipContentFragment).startActivity(intent);
                        // The slide-up transition is applied only when the host is a
                        // VipContentActivity; either way the method ends by returning true.
                        if (VipContentFragment.getActivityRef(vipContentFragment) instanceof VipContentActivity) {
                            ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ArticleFlags.matchesUrl(webResourceRequest, "ExtendedRead_")) {
                try {
                    String[] parts = webResourceRequest.getUrl().toString().split(URLEncoder.encode("<p>", "UTF-8"));
                    // Fewer than three fields, or an empty link, open nothing, and the method
                    // returns true.
                    if (parts.length >= 3) {
                        String title = parts[1];
                        String link = parts[2];
                        if (!link.equals("")) {
                            if (link.toString().contains("vip.newsportal.example/vip/story")) {
                                // A promotion event is sent only when the link equals the
                                // fragment's content tag exactly; any other link skips it and is
                                // still routed.
                                if (VipContentFragment.getContentTag(vipContentFragment).equals(link.toString().toString())) {
                                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                                }
                                String[] pathParts = link.toString().split("/");
                                int subcategoryId;
                                int articleId;
                                // The id parsing matches the serial branch: the last two segments
                                // of the link, with a query after '?' cut away, and -1 for both
                                // ids on any failure.
                                if (pathParts.length >= 2) {
                                    try {
                                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                                        String lastPart = pathParts[pathParts.length - 1];
                                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        subcategoryId = -1;
                                        articleId = -1;
                                    }
                                } else {
                                    subcategoryId = -1;
                                    articleId = -1;
                                }
                                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                                Bundle bundle = new Bundle();
                                // Outside category navigation the extras include form_other, the
                                // ids, the source label and the current article's tracking values.
                                // Inside it a newsroom event is sent with the link and the raw
                                // title.
                                if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                                    bundle.putBoolean("form_other", true);
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("fromePage", "延伸閱讀");
                                    bundle.putString("custom_page_articleId", String.valueOf(articleResult.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId", String.valueOf(articleResult.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline", String.valueOf(articleResult.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId", String.valueOf(articleResult.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed", articleResult.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName", articleResult.getInfo().getCategoryName());
                                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                                } else {
                                    VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), link, title);
                                    bundle.putBoolean("form_newsroom", true);
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                                }
                                intent.putExtras(bundle);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                                }
                            } else if (link.toString().contains("newsportal.example/news/story")) {
                                if (VipContentFragment.getContentTag(vipContentFragment).equals(link.toString().toString())) {
                                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                                }
                                String[] pathParts = link.toString().split("/");
                                int subcategoryId;
                                int articleId;
                                if (pathParts.length >= 2) {
                                    try {
                                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                                        String lastPart = pathParts[pathParts.length - 1];
                                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        subcategoryId = -1;
                                        articleId = -1;
                                    }
                                } else {
                                    subcategoryId = -1;
                                    articleId = -1;
                                }
                                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), ContentFragment.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("form_vip_udn", true);
                                bundle.putString("push_title", "");
                                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                bundle.putString("push_art_id", String.valueOf(articleId));
                                bundle.putBoolean("is_contentClick", true);
                                intent.putExtras(bundle);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                                }
                            } else {
                                // Any other link opens in the in-app browser, after a
                                // related-click event carrying the decoded title.
                                BrowserPreferences browserPreferences = new BrowserPreferences();
                                // URLDecoder throws IllegalArgumentException on a malformed
                                // percent sequence in the title. The outer catch prints it, and
                                // then no browser is opened.
                                vipContentFragment.sendRelatedClickEvent(URLDecoder.decode(title, "UTF-8"), link);
                                String trackedUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), link);
                                // Member cookies are set only when isPortalUrl accepts the host of
                                // the tracked URL, so other hosts never get them through this
                                // call.
                                if (isPortalUrl(trackedUrl)) {
                                    NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                                }
                                InAppBrowserActivity.start(VipContentFragment.getActivityRef(vipContentFragment), trackedUrl, browserPreferences);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ArticleFlags.matchesUrl(webResourceRequest, "vip.newsportal.example/vip/story")) {
                if (VipContentFragment.getContentTag(vipContentFragment).equals(webResourceRequest.getUrl().toString().toString())) {
                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                }
                String[] pathParts = webResourceRequest.getUrl().toString().split("/");
                int subcategoryId;
                int articleId;
                if (pathParts.length >= 2) {
                    try {
                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                        String lastPart = pathParts[pathParts.length - 1];
                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        subcategoryId = -1;
                        articleId = -1;
                    }
                } else {
                    subcategoryId = -1;
                    articleId = -1;
                }
                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                Bundle bundle = new Bundle();
                // fromePage is set to an empty value before the isCategoryNav test, so both
                // bundles carry it.
                bundle.putString("fromePage", "");
                if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                    bundle.putBoolean("form_other", true);
                    bundle.putString("push_title", "");
                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                    bundle.putString("push_art_id", String.valueOf(articleId));
                    bundle.putBoolean("is_contentClick", true);
                    // Here the current-article tracking values are read through getArticle rather
                    // than from the article field.
                    bundle.putString("custom_page_articleId", String.valueOf(VipContentFragment.getArticle(vipContentFragment).getInfo().getArticleId()));
                    bundle.putString("custom_page_categoryId", String.valueOf(VipContentFragment.getArticle(vipContentFragment).getInfo().getCategoryId()));
                    bundle.putString("custom_page_headline", String.valueOf(VipContentFragment.getArticle(vipContentFragment).getEntity().getHeadline()));
                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                    bundle.putString("custom_page_upperCategoryId", String.valueOf(VipContentFragment.getArticle(vipContentFragment).getInfo().getUpperCategoryId()));
                    bundle.putString("custom_page_upperCategoryNamed", VipContentFragment.getArticle(vipContentFragment).getInfo().getUpperCategoryName());
                    bundle.putString("custom_page_categoryName", VipContentFragment.getArticle(vipContentFragment).getInfo().getCategoryName());
                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                } else {
                    VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), webResourceRequest.getUrl().toString(), "");
                    bundle.putBoolean("form_newsroom", true);
                    bundle.putString("push_title", "");
                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                    bundle.putString("push_art_id", String.valueOf(articleId));
                    bundle.putBoolean("is_contentClick", true);
                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                }
                intent.putExtras(bundle);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                }
            } else if (ArticleFlags.matchesUrl(webResourceRequest, "newsportal.example/news/story")) {
                if (VipContentFragment.getContentTag(vipContentFragment).equals(webResourceRequest.getUrl().toString().toString())) {
                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                }
                String[] pathParts = webResourceRequest.getUrl().toString().split("/");
                int subcategoryId;
                int articleId;
                if (pathParts.length >= 2) {
                    try {
                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                        String lastPart = pathParts[pathParts.length - 1];
                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        subcategoryId = -1;
                        articleId = -1;
                    }
                } else {
                    subcategoryId = -1;
                    articleId = -1;
                }
                // is_contentClick is sent as true, whatever value the current activity's own
                // isContentClick flag holds.
                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), ContentFragment.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("form_vip_udn", true);
                bundle.putString("push_title", "");
                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                bundle.putString("push_art_id", String.valueOf(articleId));
                bundle.putBoolean("is_contentClick", true);
                intent.putExtras(bundle);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                }
            } else if (!webResourceRequest.getUrl().toString().equals("")) {
                if (VipContentFragment.getContentTag(vipContentFragment).equals(webResourceRequest.getUrl().toString().toString())) {
                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                }
                // Only the share-link prefixes are tested here; the promotion check above runs
                // first for every non-empty URL.
                if (!webResourceRequest.getUrl().toString().startsWith("https://www.facebook.com/sharer.php") && !webResourceRequest.getUrl().toString().startsWith("https://m.facebook.com/sharer.php")) {
                    if (webResourceRequest.getUrl().toString().startsWith("https://plus.google.com/share?")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webResourceRequest.getUrl().toString()));
                        VipContentFragment.getActivityRef(vipContentFragment).startActivity(intent);
                        return true;
                    }
                } else {
                    vipContentFragment.getResources().getString(R.string.facebook_app_id);
                    webResourceRequest.getUrl().toString().replace("https://www.facebook.com/sharer.php?u=", "").replace("https://m.facebook.com/sharer.php?u=", "");
                }
                BrowserPreferences browserPreferences = new BrowserPreferences();
                // A URL with a fragment has it removed before buildTrackedUrl sees it. For a URL
                // ending in /a#b, tracking works on the URL ending in /a.
                String fragment = webResourceRequest.getUrl().getFragment();
                String trackedUrl;
                if (fragment != null && !fragment.isEmpty()) {
                    String urlWithoutFragment = webResourceRequest.getUrl().buildUpon().fragment(null).toString();
                    trackedUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), urlWithoutFragment);
                    // #b is added back through StringUtils.appendFragment only when the tracked
                    // value contains no '#'; a value that already has one is kept as it is.
                    if (!trackedUrl.contains("#")) {
                        trackedUrl = StringUtils.appendFragment(trackedUrl, "#", fragment);
                    }
                } else {
                    String requestUrl = webResourceRequest.getUrl().toString();
                    trackedUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), requestUrl);
                }
                // Member cookies are set only for portal hosts, as in the extended-reading branch.
                if (isPortalUrl(trackedUrl)) {
                    NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                }
                // BrowserPreferences is created with its defaults, and no option is set on it
                // before the browser starts.
                InAppBrowserActivity.start(VipContentFragment.getActivityRef(vipContentFragment), trackedUrl, browserPreferences);
                return true;
            }
        }
        // Every branch that falls through, including failed parses and an empty URL, ends here, so
        // navigation is always blocked.
        return true;
    }

    /**
     * Older platform versions call this String overload. It tests the same markers in the same
     * order using String.contains. It has no type-10 shortcut, so type-10 pages on those versions
     * go through the marker routing.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // targetUrl starts as the incoming URL and is replaced only for Facebook sharer links, so
        // every other browser launch below uses the link as given.
        String targetUrl = url;
        final VipContentFragment vipContentFragment = this.controller;
        ArticleResult articleResult = this.article;
        // Used only by the photo slideshow, and still 0 when no photo id matches.
        int selectedIndex = 0;
        // Access check, sorting and slideshow launch match the request overload. The photo id
        // comes from the URL string, and the intent gets the memberOnly local read above.
        if (url.contains("img/photo/")) {
            int memberOnly = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).memberOnly;
            String articleType = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper ? "paper" : "article";
            if (NewsGlobals.checkAccessLevel(memberOnly, VipContentFragment.getActivityRef(vipContentFragment), articleType, VipContentFragment.getArticle(vipContentFragment).getInfo().getMemberFreeTime(), VipContentFragment.getArticle(vipContentFragment).getInfo().getFreeTime()) == 0 && articleResult.getEntity() != null) {
                ArrayList<ArticleResult.PhotoList> sortedArticlePhotoList = SortHelper.getSortedArticlePhotoList(articleResult.getEntity().getBody(), articleResult.getPhotoLists());
                String[] descriptions = new String[sortedArticlePhotoList.size()];
                String[] imageUrls = new String[sortedArticlePhotoList.size()];
                String photoId = url.substring(url.lastIndexOf("/") + 1);
                for (int index = 0; index < sortedArticlePhotoList.size(); index++) {
                    imageUrls[index] = sortedArticlePhotoList.get(index).getFileName();
                    descriptions[index] = sortedArticlePhotoList.get(index).getDescription() + " " + sortedArticlePhotoList.get(index).getProducer();
                }
                for (int index = 0; index < sortedArticlePhotoList.size(); index++) {
                    if (photoId.equals(String.valueOf(sortedArticlePhotoList.get(index).getPhotoId()))) {
                        selectedIndex = index;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.setClass(VipContentFragment.getActivityRef(vipContentFragment), ContentPageSlideShowActivity.class);
                intent.putExtra("imgUrls", imageUrls);
                intent.putExtra("imgSort", selectedIndex);
                intent.putExtra("imgDescriptions", descriptions);
                intent.putExtra("memberOnly", memberOnly);
                VipContentFragment.getActivityRef(vipContentFragment).startActivity(intent);
                return true;
            }
        } else if (url.contains("memberOnlyAdd")) {
            String sourceName = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).sourceName;
            VipContentFragment.getArticle(vipContentFragment).getInfo().getCategoryId();
            VipContentFragment.getArticle(vipContentFragment).getInfo().getArticleId();
            VipContentFragment.getArticle(vipContentFragment).getEntity().getHeadline();
            BrowserPreferences browserPreferences = new BrowserPreferences();
            // The member-URL steps keep the same order as in the request overload; each one reads
            // the URL through getMemberUrl after the previous assignment.
            vipContentFragment.memberUrl = VipContentFragment.getMemberUrl(vipContentFragment) + "?site=app_udnnews&subcategoryid=" + this.article.getInfo().getSubCategoryId() + "&articleid=" + this.article.getInfo().getArticleId();
            vipContentFragment.memberUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), VipContentFragment.getMemberUrl(vipContentFragment));
            NewsGlobals.setWebCookies(VipContentFragment.getMemberUrl(vipContentFragment), NewsGlobals.memberCookies);
            InAppBrowserActivity.start(VipContentFragment.getActivityRef(vipContentFragment), VipContentFragment.getMemberUrl(vipContentFragment), browserPreferences);
            return true;
        } else if (url.contains("memberOnlyLogin") && !url.contains("first_memberOnlyLogin")) {
            String queryParameter = Uri.parse(url).getQueryParameter("wallType");
            Objects.requireNonNull(queryParameter);
            vipContentFragment.openMemberList(Integer.parseInt(queryParameter), "登入", false);
            return true;
        } else if (url.contains("first_memberOnlyLogin")) {
            vipContentFragment.openMemberList(0, "請先登入", false);
            return true;
        } else if (url.contains("goIab")) {
            vipContentFragment.openPaidOrder();
            return true;
        } else {
            // Both purchase markers take productId from the raw string; a missing parameter gives
            // null, as in the request overload.
            if (url.contains("loginAndDirectToIab")) {
                final String loginProductId = Uri.parse(url).getQueryParameter("productId");
                vipContentFragment.pendingProduct = loginProductId;
                vipContentFragment.addToCart(loginProductId);
                vipContentFragment.sendMemberExclusiveEvent(vipContentFragment.pendingProduct, "paywall_login");
                vipContentFragment.openMemberList(0, "登入", true);
                return true;
            } else if (url.contains("directToIabProduct")) {
                final String orderProductId = Uri.parse(url).getQueryParameter("productId");
                vipContentFragment.addToCart(orderProductId);
                vipContentFragment.sendMemberExclusiveEvent(orderProductId, "paywall_order");
                vipContentFragment.startPurchase(orderProductId);
                return true;
            }
            // Field layout and failure handling match the request overload. Here the newsroom
            // event receives the raw URL string.
            if (url.contains("MoreNews_")) {
                try {
                    // The link parts are separated by an URL-encoded "<p>".
                    String[] parts = url.split(URLEncoder.encode("<p>", "UTF-8"));
                    String pushUrl = parts[1];
                    int articleId = Integer.parseInt(parts[2]);
                    int subcategoryId = Integer.parseInt(parts[3]);
                    String title = parts[4];
                    Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                    Bundle bundle = new Bundle();
                    if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                        bundle.putBoolean("form_other", true);
                        bundle.putString("fromePage", "相關新聞");
                        bundle.putString("custom_page_articleId", String.valueOf(this.article.getInfo().getArticleId()));
                        bundle.putString("custom_page_categoryId", String.valueOf(this.article.getInfo().getCategoryId()));
                        bundle.putString("custom_page_headline", String.valueOf(this.article.getEntity().getHeadline()));
                        bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                        bundle.putString("custom_page_upperCategoryId", String.valueOf(this.article.getInfo().getUpperCategoryId()));
                        bundle.putString("custom_page_upperCategoryNamed", this.article.getInfo().getUpperCategoryName());
                        bundle.putString("custom_page_categoryName", this.article.getInfo().getCategoryName());
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                        bundle.putString("push_url", pushUrl);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                    } else {
                        VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), url, title);
                        bundle.putBoolean("form_newsroom", true);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                    }
                    intent.putExtras(bundle);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                        ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.toString().contains("SerialNews_")) {
                try {
                    String[] parts = url.split(URLEncoder.encode("<p>", "UTF-8"));
                    // The ids are the last two segments of field 1 split on '/'. If either fails
                    // to parse, or there are fewer than two segments, both become -1.
                    String[] pathParts = parts[1].split("/");
                    String title = parts[2];
                    int subcategoryId;
                    int articleId;
                    if (pathParts.length >= 2) {
                        try {
                            subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                            articleId = Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            subcategoryId = -1;
                            articleId = -1;
                        }
                    } else {
                        subcategoryId = -1;
                        articleId = -1;
                    }
                    Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                    Bundle bundle = new Bundle();
                    if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                        bundle.putBoolean("form_other", true);
                        bundle.putString("fromePage", "系列文章");
                        bundle.putString("custom_page_articleId", String.valueOf(this.article.getInfo().getArticleId()));
                        bundle.putString("custom_page_categoryId", String.valueOf(this.article.getInfo().getCategoryId()));
                        bundle.putString("custom_page_headline", String.valueOf(this.article.getEntity().getHeadline()));
                        bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                        bundle.putString("custom_page_upperCategoryId", String.valueOf(this.article.getInfo().getUpperCategoryId()));
                        bundle.putString("custom_page_upperCategoryNamed", this.article.getInfo().getUpperCategoryName());
                        bundle.putString("custom_page_categoryName", this.article.getInfo().getCategoryName());
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                    } else {
                        VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), url, title);
                        bundle.putBoolean("form_newsroom", true);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putBoolean("is_contentClick", true);
                        bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                    }
                    intent.putExtras(bundle);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                        ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("/tag/name_")) {
                try {
                    // Same parse as the request overload: the text after the last '_', with stray
                    // '%' escaped so decode does not throw.
                    String tagPart = url.substring(url.lastIndexOf("_") + 1);
                    String escapedTag = tagPart.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    String tagName = URLDecoder.decode(escapedTag, "UTF-8");
                    // Only a non-empty decoded tag opens search. The click-tag event is sent with
                    // the article field before the search activity starts.
                    if (tagName != null && !tagName.equals("")) {
                        VipContentFragment.getActivityRef(vipContentFragment);
                        VipContentFragment.sendClickTagEvent(vipContentFragment, articleResult, tagName);
                        Intent intent = new Intent();
                        intent.setClass(VipContentFragment.getActivityRef(vipContentFragment), Search2Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ContentTag", tagName);
                        bundle.putInt("CONTENT_VIP_TYPE", 1);
                        intent.putExtras(bundle);
                        VipContentFragment.getActivityRef(vipContentFragment).startActivity(intent);
                        if (VipContentFragment.getActivityRef(vipContentFragment) instanceof VipContentActivity) {
                            ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("ExtendedRead_")) {
                try {
                    String[] parts = url.split(URLEncoder.encode("<p>", "UTF-8"));
                    if (parts.length >= 3) {
                        String title = parts[1];
                        String link = parts[2];
                        if (!link.equals("")) {
                            if (link.toString().contains("vip.newsportal.example/vip/story")) {
                                if (VipContentFragment.getContentTag(vipContentFragment).equals(link.toString())) {
                                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                                }
                                String[] pathParts = link.toString().split("/");
                                int subcategoryId;
                                int articleId;
                                if (pathParts.length >= 2) {
                                    try {
                                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                                        String lastPart = pathParts[pathParts.length - 1];
                                        if (lastPart.contains("?")) {
                                            articleId = Integer.valueOf(lastPart.split("\\?")[0]).intValue();
                                        } else {
                                            articleId = Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        articleId = -1;
                                        subcategoryId = -1;
                                    }
                                } else {
                                    articleId = -1;
                                    subcategoryId = -1;
                                }
                                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                                Bundle bundle = new Bundle();
                                // fromePage is set before the isCategoryNav test, so both the
                                // form_other and the form_newsroom bundles carry it in this
                                // overload.
                                bundle.putString("fromePage", "延伸閱讀");
                                if (!((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isCategoryNav) {
                                    bundle.putBoolean("form_other", true);
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putString("custom_page_articleId", String.valueOf(this.article.getInfo().getArticleId()));
                                    bundle.putString("custom_page_categoryId", String.valueOf(this.article.getInfo().getCategoryId()));
                                    bundle.putString("custom_page_headline", String.valueOf(this.article.getEntity().getHeadline()));
                                    bundle.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                                    bundle.putString("custom_page_upperCategoryId", String.valueOf(this.article.getInfo().getUpperCategoryId()));
                                    bundle.putString("custom_page_upperCategoryNamed", this.article.getInfo().getUpperCategoryName());
                                    bundle.putString("custom_page_categoryName", this.article.getInfo().getCategoryName());
                                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                                } else {
                                    VipContentFragment.sendNewsroomEvent(vipContentFragment, VipContentFragment.getNewsroomJson(vipContentFragment), VipContentFragment.getNewsroomKey(vipContentFragment), link, title);
                                    bundle.putBoolean("form_newsroom", true);
                                    bundle.putString("push_title", "");
                                    bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                    bundle.putString("push_art_id", String.valueOf(articleId));
                                    bundle.putBoolean("is_contentClick", true);
                                    bundle.putBoolean("isNewsPaper", ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper);
                                }
                                intent.putExtras(bundle);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                                }
                            } else if (link.toString().contains("newsportal.example/news/story")) {
                                if (VipContentFragment.getContentTag(vipContentFragment).equals(link.toString())) {
                                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                                }
                                String[] pathParts = link.toString().split("/");
                                int subcategoryId;
                                int articleId;
                                if (pathParts.length >= 2) {
                                    try {
                                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                                        String lastPart = pathParts[pathParts.length - 1];
                                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        articleId = -1;
                                        subcategoryId = -1;
                                    }
                                } else {
                                    articleId = -1;
                                    subcategoryId = -1;
                                }
                                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), ContentFragment.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("form_vip_udn", true);
                                bundle.putString("push_title", "");
                                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                                bundle.putString("push_art_id", String.valueOf(articleId));
                                bundle.putBoolean("is_contentClick", true);
                                intent.putExtras(bundle);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                                }
                            } else {
                                BrowserPreferences browserPreferences = new BrowserPreferences();
                                vipContentFragment.sendRelatedClickEvent(URLDecoder.decode(title, "UTF-8"), link);
                                String trackedUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), link);
                                if (isPortalUrl(trackedUrl)) {
                                    NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                                }
                                InAppBrowserActivity.start(VipContentFragment.getActivityRef(vipContentFragment), trackedUrl, browserPreferences);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("vip.newsportal.example/vip/story")) {
                if (VipContentFragment.getContentTag(vipContentFragment).equals(url.toString())) {
                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                }
                String[] pathParts = url.toString().split("/");
                int subcategoryId;
                int articleId;
                if (pathParts.length >= 2) {
                    try {
                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                        String lastPart = pathParts[pathParts.length - 1];
                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        articleId = -1;
                        subcategoryId = -1;
                    }
                } else {
                    articleId = -1;
                    subcategoryId = -1;
                }
                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), VipContentActivity.class);
                Bundle bundle = new Bundle();
                // Only form_other, the parsed ids, an empty title and is_contentClick are sent;
                // there is no current-article tracking here.
                bundle.putBoolean("form_other", true);
                bundle.putString("push_title", "");
                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                bundle.putString("push_art_id", String.valueOf(articleId));
                bundle.putBoolean("is_contentClick", true);
                intent.putExtras(bundle);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                }
            } else if (url.toString().contains("newsportal.example/news/story")) {
                if (VipContentFragment.getContentTag(vipContentFragment).equals(url.toString())) {
                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                }
                String[] pathParts = url.toString().split("/");
                int subcategoryId;
                int articleId;
                if (pathParts.length >= 2) {
                    try {
                        subcategoryId = Integer.valueOf(pathParts[pathParts.length - 2]).intValue();
                        String lastPart = pathParts[pathParts.length - 1];
                        articleId = lastPart.contains("?") ? Integer.valueOf(lastPart.split("\\?")[0]).intValue() : Integer.valueOf(pathParts[pathParts.length - 1]).intValue();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        articleId = -1;
                        subcategoryId = -1;
                    }
                } else {
                    articleId = -1;
                    subcategoryId = -1;
                }
                Intent intent = new Intent(VipContentFragment.getActivityRef(vipContentFragment), ContentFragment.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("form_vip_udn", true);
                bundle.putString("push_title", "");
                bundle.putString("push_subcategory_id", String.valueOf(subcategoryId));
                bundle.putString("push_art_id", String.valueOf(articleId));
                bundle.putBoolean("is_contentClick", true);
                intent.putExtras(bundle);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).startActivity(intent);
                ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                if (((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isContentClick) {
                    ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).finish();
                }
            } else if (!url.equals("")) {
                if (VipContentFragment.getContentTag(vipContentFragment).equals(url.toString())) {
                    boolean newsPaper = ((VipContentActivity) VipContentFragment.getActivityRef(vipContentFragment)).isNewsPaper;
                    VipContentFragment.sendPromotionEvent(vipContentFragment, VipContentFragment.getContentTag(vipContentFragment), "文章頁_文末 ", true);
                }
                // A Facebook sharer link, from either the www or the m host, skips the Google+
                // test and is rewritten in the else branch.
                if (!url.startsWith("https://www.facebook.com/sharer.php") && !url.startsWith("https://m.facebook.com/sharer.php")) {
                    if (url.startsWith("https://plus.google.com/share?")) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        VipContentFragment.getActivityRef(vipContentFragment).startActivity(intent);
                        return true;
                    }
                } else {
                    // Facebook sharer links are opened as a feed dialog instead.
                    targetUrl = "https://www.facebook.com/dialog/feed?app_id=" + vipContentFragment.getResources().getString(R.string.facebook_app_id) + "&display=popup&link=" + url.replace("https://www.facebook.com/sharer.php?u=", "").replace("https://m.facebook.com/sharer.php?u=", "") + "&redirect_uri=https://www.facebook.com/plugins/close_popup.php";
                }
                BrowserPreferences browserPreferences = new BrowserPreferences();
                // For a Facebook sharer link this tracks the rewritten dialog URL; for every other
                // link it tracks the original.
                String trackedUrl = NewsGlobals.buildTrackedUrl(VipContentFragment.getActivityRef(vipContentFragment), targetUrl);
                if (isPortalUrl(trackedUrl)) {
                    NewsGlobals.setWebCookies(trackedUrl, NewsGlobals.memberCookies);
                }
                InAppBrowserActivity.start(VipContentFragment.getActivityRef(vipContentFragment), trackedUrl, browserPreferences);
                return true;
            }
        }
        // Every unmatched or failed branch ends here, so this overload also blocks navigation on
        // every path.
        return true;
    }

    /**
     * Accepts a URL whose host is the portal domain or any subdomain of it, ignoring case. A URL
     * with no host, such as a javascript: URL, gives false.
     */
    private static boolean isPortalUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase("newsportal.example") || host.toLowerCase().endsWith(".newsportal.example"));
    }

    /**
     * Makes a value fit inside a single-quoted JavaScript string literal by doubling backslashes
     * and escaping single quotes; null stays null. Backslashes must be replaced first, or the
     * backslashes added before quotes would be doubled again: a\b'c becomes a\\b\'c.
     */
    private static String escapeScriptString(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
