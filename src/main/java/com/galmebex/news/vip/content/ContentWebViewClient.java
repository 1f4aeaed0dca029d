/*
 * Intercepts navigation inside the VIP article web view and turns each link into an app action
 * instead of letting the web view follow it. VIP story links reopen VipContentActivity, regular
 * story links start ContentFragment, the member login page opens the member list, and every other
 * link goes to the in-app browser after share-link rewriting, tracking and, for the site's own
 * hosts, member cookies. The String and WebResourceRequest overloads of shouldOverrideUrlLoading
 * carry the same routing, for older and newer platform versions. Main-frame load errors switch the
 * fragment to its offline layer.
 */
package com.galmebex.news.vip.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;
import com.galmebex.news.content_v2.ContentFragment;
import app.browser.BrowserPreferences;
import app.news.util.NewsGlobals;
import app.core.ArticleFlags;

public final class ContentWebViewClient extends WebViewClient {
    public final VipContentFragment fragment;

    public ContentWebViewClient(VipContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An error on the main frame shows the offline layer. The error still
     * reaches the base class first.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            fragment.setOfflineVisible(true);
        }
    }

    /**
     * Every branch returns true, so the web view never loads the clicked URL itself. The host
     * activity must be a VipContentActivity for the casts below.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Substring for regular story links, tested only after the VIP story case.
        String article = "galmebex.com/news/story";

        // Matched as a substring anywhere in the URL, so the scheme and any query do not matter.
        if (url.contains("vip.galmebex.com/vip/story")) {
            int subCategoryId = -1;
            int articleId = -1;
            // Story links end with .../{subCategoryId}/{articleId}[?query]
            String[] to = url.toString().split("/");
            // Example: .../vip/story/123/456?ref=a splits into segments ending with 123 and
            // 456?ref=a, giving subCategoryId 123 and articleId 456. If either segment is not a
            // number, both ids fall back to -1 and the new screen still opens.
            if (to.length >= 2) {
                try {
                    subCategoryId = Integer.valueOf(to[to.length - 2]);
                    if (to[to.length - 1].contains("?")){
                        String[] tos = to[to.length - 1].split("\\?");
                        articleId = Integer.valueOf(tos[0]);
                    } else {
                        articleId = Integer.valueOf(to[to.length - 1]);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    subCategoryId = -1;
                    articleId = -1;
                }
            }

            // Each VIP story link opens a new VipContentActivity with the ids as strings in push_*
            // extras.
            Intent intent = new Intent(fragment.activity, VipContentActivity.class);
            Bundle extras = new Bundle();
            extras.putString("fromePage", "");

            // Outside category navigation, the current article's ids, headline and category names
            // travel as custom_page_* extras, so fragment.article with its info and entity must be
            // set. Under category navigation the link is first reported through sendNewsroomShare
            // and marked form_newsroom instead.
            if(!((VipContentActivity) fragment.activity).isCategoryNav){
                extras.putBoolean("form_other", true);
                extras.putString("push_title", "");
                extras.putString("push_subcategory_id", String.valueOf(subCategoryId));
                extras.putString("push_art_id", String.valueOf(articleId));
                extras.putBoolean("is_contentClick", true);
                extras.putString("custom_page_articleId", String.valueOf(fragment.article.getInfo().getArticleId()));
                extras.putString("custom_page_categoryId", String.valueOf(fragment.article.getInfo().getCategoryId()));
                extras.putString("custom_page_headline", String.valueOf(fragment.article.getEntity().getHeadline()));
                extras.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                extras.putString("custom_page_upperCategoryId", String.valueOf(fragment.article.getInfo().getUpperCategoryId()));
                extras.putString("custom_page_upperCategoryNamed", fragment.article.getInfo().getUpperCategoryName());
                extras.putString("custom_page_categoryName", fragment.article.getInfo().getCategoryName());

                extras.putBoolean("isNewsPaper", ((VipContentActivity) fragment.activity).isNewsPaper);
            }else{
                fragment.sendNewsroomShare(fragment.newsroomJson, fragment.newsroomKey, false, url, "");
                extras.putBoolean("form_newsroom", true);
                extras.putString("push_title", "");
                extras.putString("push_subcategory_id", String.valueOf(subCategoryId));
                extras.putString("push_art_id", String.valueOf(articleId));
                extras.putBoolean("is_contentClick", true);
                extras.putBoolean("isNewsPaper", ((VipContentActivity) fragment.activity).isNewsPaper);
            }

            intent.putExtras(extras);
            intent.putExtras(extras);
            ((VipContentActivity) fragment.activity).startActivity(intent);
            ((VipContentActivity) fragment.activity).overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);

            // With isContentClick set, the current screen finishes after the new one starts, so
            // following story links replaces screens instead of stacking them.
            if (((VipContentActivity) fragment.activity).isContentClick) {
                ((VipContentActivity) fragment.activity).finish();
            }

        } else if (url.toString().contains(article)) {
            // Regular story links are parsed the same way and passed to ContentFragment with
            // form_vip_udn set.
            int subCategoryId = -1;
            int articleId = -1;
            String[] to = url.toString().split("/");
            if (to.length >= 2) {
                try {
                    subCategoryId = Integer.valueOf(to[to.length - 2]);
                    if (to[to.length - 1].contains("?")){
                        String[] tos = to[to.length - 1].split("\\?");
                        articleId = Integer.valueOf(tos[0]);
                    } else {
                        articleId = Integer.valueOf(to[to.length - 1]);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    subCategoryId = -1;
                    articleId = -1;
                }
            }

            Intent intent = new Intent(fragment.activity, ContentFragment.class);
            Bundle extras = new Bundle();
            extras.putBoolean("form_vip_udn", true);
            extras.putString("push_title", "");
            extras.putString("push_subcategory_id", String.valueOf(subCategoryId));
            extras.putString("push_art_id", String.valueOf(articleId));
            extras.putBoolean("is_contentClick", true);
            intent.putExtras(extras);

            ((VipContentActivity) fragment.activity).startActivity(intent);
            ((VipContentActivity) fragment.activity).overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);

            if (((VipContentActivity) fragment.activity).isContentClick) {
                ((VipContentActivity) fragment.activity).finish();
            }

        } else if (url.toString().contains("https://member.galmebex.com/member/login.jsp")) {
            // The login page is not loaded in the web view; the member list opens with 0, a fixed
            // title and false.
            fragment.openMemberList(0, "開放編輯室", false);
            return true;

        } else {
            // An empty URL does nothing, and the true return still keeps the web view on its
            // current page.
            if (!url.equals("")) {
                String newUrl = url;
                if (url.startsWith("https://www.facebook.com/sharer.php")
                        || url.startsWith("https://m.facebook.com/sharer.php")) {

                    // Facebook share links are opened through the feed dialog instead
                    String facebookChangeLink = url.replace(
                                    "https://www.facebook.com/sharer.php?u=", "")
                            .replace("https://m.facebook.com/sharer.php?u=", "");

                    newUrl = "https://www.facebook.com/dialog/feed?" +
                            "app_id=" + fragment.getResources().getString(R.string.facebook_app_id) +
                            "&display=popup" +
                            "&link=" + facebookChangeLink +
                            "&redirect_uri=https://www.facebook.com/plugins/close_popup.php";
                } else if (url.startsWith("https://plus.google.com/share?")) {
                    // Google+ share links skip the in-app browser and go to whichever app handles
                    // ACTION_VIEW for that URL.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    fragment.activity.startActivity(browserIntent);

                    return true;
                }

                BrowserPreferences browserPreferences = new BrowserPreferences();
                // The URL, rewritten or not, passes through buildTrackedUrl before the host check,
                // so cookies are decided on the final URL.
                newUrl = NewsGlobals.buildTrackedUrl(fragment.activity, newUrl);

                // Member cookies are set only for the site's own domain or its subdomains, never
                // for other hosts.
                if (isUdnHost(newUrl)) {
                    NewsGlobals.setWebCookies(newUrl, NewsGlobals.memberCookies);
                }
                InAppBrowserActivity.open(fragment.activity, newUrl, browserPreferences);
            }
        }
        return true;
    }

    /**
     * Same routing as the String overload, but the URL comes from the request and each prefix is
     * tested with ArticleFlags.matchesUrl instead of contains.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        if (ArticleFlags.matchesUrl(request, "vip.galmebex.com/vip/story")) {
            int subCategoryId = -1;
            int articleId = -1;
            // Same segment parsing as above: the last two segments give the ids, with -1 for both
            // on a bad number.
            String[] to = request.getUrl().toString().split("/");
            if (to.length >= 2) {
                try {
                    subCategoryId = Integer.valueOf(to[to.length - 2]);
                    if (to[to.length - 1].contains("?")){
                        String[] tos = to[to.length - 1].split("\\?");
                        articleId = Integer.valueOf(tos[0]);
                    } else {
                        articleId = Integer.valueOf(to[to.length - 1]);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    subCategoryId = -1;
                    articleId = -1;
                }
            }

            Intent intent = new Intent(fragment.activity, VipContentActivity.class);
            Bundle extras = new Bundle();

            // Unlike the String overload, the fromePage extra is added only outside category
            // navigation.
            if(!((VipContentActivity) fragment.activity).isCategoryNav){
                extras.putBoolean("form_other", true);
                extras.putString("push_title", "");
                extras.putString("push_subcategory_id", String.valueOf(subCategoryId));
                extras.putString("push_art_id", String.valueOf(articleId));
                extras.putBoolean("is_contentClick", true);
                extras.putString("fromePage", "");
                extras.putString("custom_page_articleId", String.valueOf(fragment.article.getInfo().getArticleId()));
                extras.putString("custom_page_categoryId", String.valueOf(fragment.article.getInfo().getCategoryId()));
                extras.putString("custom_page_headline", String.valueOf(fragment.article.getEntity().getHeadline()));
                extras.putString("custom_page_previousPageView", NewsGlobals.entrancePage);
                extras.putString("custom_page_upperCategoryId", String.valueOf(fragment.article.getInfo().getUpperCategoryId()));
                extras.putString("custom_page_upperCategoryNamed", fragment.article.getInfo().getUpperCategoryName());
                extras.putString("custom_page_categoryName", fragment.article.getInfo().getCategoryName());

                extras.putBoolean("isNewsPaper", ((VipContentActivity) fragment.activity).isNewsPaper);
            }else{
                // The full request URL is what gets reported to sendNewsroomShare.
                fragment.sendNewsroomShare(fragment.newsroomJson, fragment.newsroomKey, false, request.getUrl().toString(), "");
                extras.putBoolean("form_newsroom", true);
                extras.putString("push_title", "");
                extras.putString("push_subcategory_id", String.valueOf(subCategoryId));
                extras.putString("push_art_id", String.valueOf(articleId));
                extras.putBoolean("is_contentClick", true);
                extras.putBoolean("isNewsPaper", ((VipContentActivity) fragment.activity).isNewsPaper);
            }

            intent.putExtras(extras);
            ((VipContentActivity) fragment.activity).startActivity(intent);
            ((VipContentActivity) fragment.activity).overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);

            if (((VipContentActivity) fragment.activity).isContentClick) {
                ((VipContentActivity) fragment.activity).finish();
            }

        } else if (ArticleFlags.matchesUrl(request, "galmebex.com/news/story")) {
            // Regular story links start ContentFragment with the parsed ids and form_vip_udn set.
            int subCategoryId = -1;
            int articleId = -1;
            String[] to = request.getUrl().toString().split("/");
            if (to.length >= 2) {
                try {
                    subCategoryId = Integer.valueOf(to[to.length - 2]);
                    if (to[to.length - 1].contains("?")){
                        String[] tos = to[to.length - 1].split("\\?");
                        articleId = Integer.valueOf(tos[0]);
                    } else {
                        articleId = Integer.valueOf(to[to.length - 1]);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    subCategoryId = -1;
                    articleId = -1;
                }
            }

            Intent intent = new Intent(fragment.activity, ContentFragment.class);
            Bundle extras = new Bundle();
            extras.putBoolean("form_vip_udn", true);
            extras.putString("push_title", "");
            extras.putString("push_subcategory_id", String.valueOf(subCategoryId));
            extras.putString("push_art_id", String.valueOf(articleId));
            extras.putBoolean("is_contentClick", true);
            intent.putExtras(extras);
            ((VipContentActivity) fragment.activity).startActivity(intent);
            ((VipContentActivity) fragment.activity).overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);

            if (((VipContentActivity) fragment.activity).isContentClick) {
                ((VipContentActivity) fragment.activity).finish();
            }
        } else if (ArticleFlags.matchesUrl(request, "https://member.galmebex.com/member/login.jsp")) {
            fragment.openMemberList(0, "開放編輯室", false);
            return true;
        } else {
            // An empty request URL does nothing, but the method still returns true.
            if (!request.getUrl().toString().equals("")) {
                String url = request.getUrl().toString();
                // Facebook sharer links are rebuilt into a feed dialog URL exactly as in the
                // String overload.
                if (request.getUrl().toString().startsWith("https://www.facebook.com/sharer.php") ||
                        request.getUrl().toString().startsWith("https://m.facebook.com/sharer.php")) {
                    url = "https://www.facebook.com/dialog/feed?" +
                            "app_id=" + fragment.getResources().getString(R.string.facebook_app_id) +
                            "&display=popup" +
                            "&link=" + request.getUrl().toString().replace("https://www.facebook.com/sharer.php?u=", "").replace("https://m.facebook.com/sharer.php?u=", "") +
                            "&redirect_uri=https://www.facebook.com/plugins/close_popup.php";
                } else if (request.getUrl().toString().startsWith("https://plus.google.com/share?")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(request.getUrl().toString()));
                    fragment.activity.startActivity(browserIntent);

                    return true;
                }

                BrowserPreferences browserPreferences = new BrowserPreferences();
                // Tracking is applied before isUdnHost, so the cookie decision uses the tracked
                // URL.
                url = NewsGlobals.buildTrackedUrl(fragment.activity, url);

                if (isUdnHost(url)) {
                    NewsGlobals.setWebCookies(url, NewsGlobals.memberCookies);
                }
                InAppBrowserActivity.open(fragment.activity,
                        url,
                        browserPreferences);
            }
        }

        return true;
    }

    /**
     * Returns true only for a host equal to the site's domain or ending in a dot followed by that
     * domain.
     */
    private static boolean isUdnHost(String url) {
        if (url == null) {
            return false;
        }
        // A null URL, or one with no host that Uri can find such as about:blank, counts as not a
        // site host.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        // A subdomain matches through the dotted suffix, while a host that only ends with the
        // domain's letters, with no dot before them, does not.
        return host.equals("galmebex.com") || host.endsWith(".galmebex.com");
    }
}
