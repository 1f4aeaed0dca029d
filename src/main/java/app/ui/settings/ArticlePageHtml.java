/*
 * Builds HTML strings for article, video, more-news and discussion views, mostly by reading an
 * HTML template from the app's assets and replacing bracketed placeholders such as
 * [article_page_contain], [article_reporter], [article_extend_list] and
 * [article_PageEndPushStatus_list], or [[more_news]] in the more-news template. buildArticlePage
 * is the main path. It picks the full body or a members-only teaser, inserts an ad slot, expands
 * inline comment markers such as @TIMELINE, @IMAGE, @TV and @ACTIVE, and swaps YouTube iframes for
 * YoutubeModule players before placing the body into the template. The two video builders wrap a
 * single YoutubeModule player whose page events call back into AndroidFunction, while
 * buildDiscussList and buildMoreNews emit list fragments. The methods are static and share no
 * fields; login, playback and ad-id values are read from NewsGlobals, and a template that cannot
 * be read yields an empty string from its builder.
 */
package app.ui.settings;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.ads.HtmlUtils;

import app.ads.StringUtils;

import com.google.firebase.perf.metrics.Trace;
import com.galmebex.news.api.model.ChannelOtherVideoMoreData;
import com.galmebex.news.api.model.DiscussItem;
import com.galmebex.news.api.model.DiscussListResponse;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;

import app.news.util.NewsGlobals;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.netcore.PageEndPushHelper;

import org.json.JSONObject;

/**
 * HTML 建構 utility，不持有任何狀態
 */
public abstract class ArticlePageHtml {

    /**
     * Returns the forum page template from assets unchanged, as read line by line; on an I/O or
     * other exception it prints the stack trace and returns an empty string.
     */
    public static String loadForumPage(FragmentActivity context) {
        String htmlStr = "";
        try {
            InputStream inputStream = context.getAssets().open("inner_forum_page.html");
            // Decodes the asset explicitly as UTF-8 so the result does not depend on the device
            // charset; 8 is the reader's buffer size in characters.
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
                // readLine drops the line terminator, so a "\n" is re-added after every line; CRLF
                // templates come back with plain LF endings and a trailing newline.
                buffer.append("\n");
            }
            inputStream.close();
            in.close();
            htmlStr = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return htmlStr;
    }

    /**
     * Returns the more-news template with [[more_news]] replaced by up to three list items built
     * from news, chosen relative to result; page_mode 1 picks same-category articles, any other
     * mode picks entries after the current article. source_page and isDFPEnable do not change the
     * returned markup.
     */
    public static String buildMoreNews(FragmentActivity context,
                                       ArrayList<ArticleResult> news,
                                       ArticleResult result,
                                       boolean isDFPEnable,
                                       int page_mode,
                                       String source_page) {
        String target = "";
        // Accumulator that starts with the opening ul and div tags; each listed item is appended
        // to it, and the matching closing tags are added only when it is placed into the template.
        String moregas = "<ul id = \"more_news_group\"> <div style=\"display:block\">";
        // An empty list, or a current article without info, yields an empty string before the
        // template is read.
        if (result == null || news == null || result.getInfo() == null || news.size() == 0) {
            return "";
        }
        String website = "";

        // If the template cannot be read, website stays empty, and the replacements at the end
        // then produce an empty string as well.
        try {
            InputStream inputStream = context.getAssets().open("inner_more_news_dfp.html");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            inputStream.close();
            in.close();
            website = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String clcik_data;
        int length = 0;

        // Category mode: the loop scans the whole list in order and keeps entries whose category
        // name equals the current article's but whose article id differs.
        if (page_mode == 1) {
            for (int i = 0; i < news.size(); i++) {
                // A null info makes sameCategory false, so such entries are skipped before any
                // getter on them is called.
                boolean sameCategory = news.get(i).getInfo() != null && result.getInfo().getCategoryName().equals(news.get(i).getInfo().getCategoryName());
                source_page.equals("search");
                if (sameCategory && result.getInfo().getArticleId() != news.get(i).getInfo().getArticleId()) {
                    // Only entries with both info and entity count toward length; an entry lacking
                    // either is skipped without using up one of the three slots.
                    if (news.get(i).getInfo() != null && news.get(i).getEntity() != null) {
                        String entity_headline = news.get(i).getEntity().getHeadline();
                        String entity_image = "";
                        // The first photo's file name is the thumbnail; with no photos the src is
                        // empty, which makes the img fire its error event and load the bundled
                        // default image.
                        if (news.get(i).getPhotoLists() != null && news.get(i).getPhotoLists().size() != 0) {
                            entity_image = news.get(i).getPhotoLists().get(0).getFileName();
                        }
                        String entity_date = news.get(i).getInfo().getPresentDate();
                        // The present date is split into month-day and hour-minute parts that are
                        // joined with a single space for the info line.
                        String entity_mmdd = TimeHelper.getMMdd(entity_date);
                        String entity_hhmm = TimeHelper.getHHmm(entity_date);
                        String website_str = StringUtils.joinThree(entity_mmdd, " ", entity_hhmm);

                        String data1 = String.valueOf(news.get(i).getInfo().getArticleId());
                        String data2 = String.valueOf(news.get(i).getInfo().getCategoryId());
                        String data3 = news.get(i).getInfo().getUrl();
                        String data4 = news.get(i).getEntity().getHeadline();

                        // The click href is assembled from the literal "MoreNews_<p>", the URL,
                        // "<p>", the article id, "<p>", the category id, "<p>" and the headline,
                        // in that order, so the handler that reads it can split on the "<p>"
                        // separators.
                        String click_type = StringUtils.joinFive("MoreNews_<p>", data3, "<p>", data1, "<p>");
                        clcik_data = HtmlUtils.joinFour(click_type, data2,
                                "<p>", data4);

                        // With two or fewer entries in news, no markup is appended even though
                        // matches are still counted, so the group is empty.
                        if (news.size() > 2) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(moregas);
                            builder.append("<li class=\"item\" id=\"more_news_item\" style='background-color:white;'>\n<div class=\"cf\">\n<div class=\"item_img\">\n<img src=\"");
                            builder.append(entity_image);
                            // The onerror handler first checks that the src is not already the
                            // default image, so a missing default image cannot keep re-triggering
                            // the handler.
                            builder.append("\" onerror=\"if (this.src != 'file:///android_asset/resources/images/sample/bg_content_default.png') this.src = 'file:///android_asset/resources/images/sample/bg_content_default.png';\" alt=\"\">\n</div>\n<div class=\"item_hd\">\n<h3>");
                            builder.append(entity_headline);
                            StringUtils.appendFour(builder, "</h3>\n<div class=\"info\">", website_str,
                                    "</div>\n</div>\n</div>\n<a href=\"", clcik_data);
                            target = builder.append("\"></a>\n</li>").toString();
                            // target holds the accumulated markup including every earlier item,
                            // and it becomes the new accumulator for the next match.
                            moregas = target;
                        }
                        length++;
                    }
                    // Stops after three counted matches; for example, a five-entry list in one
                    // category with the current article at index 1 lists indexes 0, 2 and 3.
                    if (length >= 3) {
                        break;
                    }
                }
            }
        } else {
            // -1 means the current article has not been seen yet, so no entry qualifies until it
            // is found.
            int similar_news_start_count = -1;
            for (int i = 0; i < news.size(); i++) {
                // Entries missing info or entity are neither listed nor able to mark the current
                // article's position.
                if (news.get(i).getInfo() != null && news.get(i).getEntity() != null) {
                    String entity_headline = news.get(i).getEntity().getHeadline();
                    String entity_image = "";
                    if (news.get(i).getPhotoLists() != null && news.get(i).getPhotoLists().size() != 0) {
                        entity_image = news.get(i).getPhotoLists().get(0).getFileName();
                    }
                    String entity_date = news.get(i).getInfo().getPresentDate();
                    String entity_mmdd = TimeHelper.getMMdd(entity_date);
                    String entity_hhmm = TimeHelper.getHHmm(entity_date);
                    String website_str = StringUtils.joinThree(entity_mmdd, " ", entity_hhmm);

                    String data1 = String.valueOf(news.get(i).getInfo().getArticleId());
                    String data2 = String.valueOf(news.get(i).getInfo().getCategoryId());
                    String data3 = news.get(i).getInfo().getUrl();
                    String data4 = news.get(i).getEntity().getHeadline();

                    String click_type = StringUtils.joinFive("MoreNews_<p>", data3, "<p>", data1, "<p>");
                    clcik_data = HtmlUtils.joinFour(click_type, data2,
                            "<p>", data4);

                    // 只列出目前文章之後第二則起的新聞
                    if (news.size() > 2 && similar_news_start_count != -1 && i >= similar_news_start_count) {
                        // Articles with doc type 2 take the else branch, which appends the same
                        // item markup but skips the isDFPEnable step.
                        if (result.getInfo().getDocType() != 2) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(moregas);
                            builder.append("<li class=\"item\" id=\"more_news_item\" style='background-color:white;'>\n<div class=\"cf\">\n<div class=\"item_img\">\n<img   src=\"");
                            builder.append(entity_image);
                            builder.append("\" onerror=\"if (this.src != 'file:///android_asset/resources/images/sample/bg_content_default.png') this.src = 'file:///android_asset/resources/images/sample/bg_content_default.png';\" alt=\"\">\n</div>\n<div class=\"item_hd\">\n<h3>");
                            builder.append(entity_headline);
                            StringUtils.appendFour(builder, "</h3>\n<div class=\"info\">", website_str,
                                    "</div>\n</div>\n</div>\n<a href=\"", clcik_data);
                            target = builder.append("\"></a>\n</li>").toString();
                            moregas = target;
                            if (isDFPEnable) {
                                if (length == 1) {
                                    news.size();
                                } else if (length != news.size() - 1 && length != 5
                                        && (similar_news_start_count != news.size() - 1 || length != 0)) {
                                    news.size();
                                }
                            }
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append(moregas);
                            builder.append("<li class=\"item\" id=\"more_news_item\" style='background-color:white;'>\n<div class=\"cf\">\n<div class=\"item_img\">\n<img   src=\"");
                            builder.append(entity_image);
                            builder.append("\" onerror=\"if (this.src != 'file:///android_asset/resources/images/sample/bg_content_default.png') this.src = 'file:///android_asset/resources/images/sample/bg_content_default.png';\" alt=\"\">\n</div>\n<div class=\"item_hd\">\n<h3>");
                            builder.append(entity_headline);
                            StringUtils.appendFour(builder, "</h3>\n<div class=\"info\">", website_str,
                                    "</div>\n</div>\n</div>\n<a href=\"", clcik_data);
                            target = builder.append("\"></a>\n</li>").toString();
                            moregas = target;
                        }
                        // length counts appended items, and the loop stops once three have been
                        // listed.
                        length++;
                    }

                    // The start index is set after the listing check for the same i. For example,
                    // if the current article is at index 3, the start becomes 5, so index 4 is
                    // skipped and indexes 5, 6 and 7 are listed; if the article is absent, nothing
                    // is listed.
                    if (result.getInfo().getArticleId() == news.get(i).getInfo().getArticleId()) {
                        similar_news_start_count = i + 2;
                    }
                    if (length >= 3) {
                        break;
                    }
                }
            }
        }

        String final_string = "";
        // The title placeholder is removed whether or not any item was listed.
        if (length != 0) {
            final_string = website.replace("[[more_news_title]]", "");
        } else {
            final_string = website.replace("[[more_news_title]]", "");
        }
        // The closing tags balance the ones in the initial accumulator, so an empty ul/div pair is
        // inserted when nothing was listed.
        final_string = final_string.replace("[[more_news]]", moregas + "</div></ul>");

        return final_string;
    }

    /**
     * Html.fromHtml in legacy mode parses the markup, and toString keeps only the text, so tags
     * are dropped and entities such as &amp; become characters.
     */
    public static String stripHtml(String s) {
        return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Builds a javascript: URL for the page's changeFontSize function; for example size 18 with
     * mode "m" gives javascript:changeFontSize('m',18).
     */
    public static String fontSizeScript(int size, String select_mode) {
        return "javascript:changeFontSize('" + select_mode + "'," + size + ")";
    }

    /**
     * Returns the article embed template holding a single full-screen YoutubeModule player for
     * videoId, with the reporter, extend-list and page-end push placeholders cleared; if the
     * template cannot be read it returns an empty string.
     */
    public static String loadEmbedVideoPage(Context context, String videoId) {
        String videoHtml = "";
        try {
            InputStream inputStream = context.getAssets().open("inner_article_page_embed.html");
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            inputStream.close();
            in.close();
            videoHtml = buffer.toString();

            // The style block gives html, body and the figure 100% height on black and centers the
            // player box at 75% height; the player div and its iframe are absolutely positioned to
            // fill that box.
            String youtubeModuleContainer =
                    "<style>\n" +
                    "html, body { height:100%; margin:0; padding:0; background:black; }\n" +
                    "article.article_page { height:100%; margin:0; padding:0; }\n" +
                    ".figure { height:100%; margin:0; }\n" +
                    ".figure.full_width figure { height:100%; margin:0; display:flex; align-items:center; justify-content:center; }\n" +
                    ".figure.full_width figure .media.video {\n" +
                    "position:relative; height:75%; width:100%; padding:0; margin:0;\n" +
                    "}\n" +
                    "#youtube-module-player { position:absolute; inset:0; }\n" +
                    "#youtube-module-player iframe { position:absolute; inset:0; width:100%; height:100%;}\n" +
                    "</style>\n" +
                    "<div class=\"figure full_width\">\n" +
                    "<figure>\n" +
                    "<div class=\"media video\">\n" +
                    "<div id=\"youtube-module-player\"></div>" +
                    "</div>\n" +
                    "</figure>\n" +
                    "</div>\n" +
                    "<script type=\"text/javascript\" src=\"file:///android_asset/resources/js/YoutubeModule.js\"></script>" +
                    "<script>" +
                    "var youtubeModule = new YoutubeModule('youtube-module-player', '" + videoId + "');" +
                    "document.addEventListener('youtubeModuleEventData', function(event) {" +
                    "var data = event.detail;" +
                    "console.log(\"youtubeModuleEventData: \" + data);" +
                    "var jsonObject = JSON.parse(data);" +
                    "AndroidFunction.handleYoutubeGA(data);" +
                    "var target1 = \"開始播放\";" +
                    "var target2 = \"繼續播放\";" +
                    "if (jsonObject.action === target1 || jsonObject.action === target2) {" +
                    "console.log('action 是 開始播放 或是 繼續播放');" +
                    "AndroidFunction.pauseTTS();" +
                    "} else {" +
                    "console.log('action 不是 開始播放 也不是 繼續播放');" +
                    "}" +
                    "});" +
                    "document.addEventListener('youtubeModuleProgressPercentage', function(event) {" +
                    "var currentTime = event.detail.currentTime;" +
                    "var percent = event.detail.progress;" +
                    "console.log(\"youtubeModuleProgressPercentage currentTime: \" + currentTime);" +
                    "console.log(\"youtubeModuleProgressPercentage percent: \" + percent);" +
                    "AndroidFunction.youtubeModuleProgressPercentage(currentTime, percent);" +
                    "});" +
                    "</script>";


            // The player markup replaces the content placeholder, and the three remaining
            // placeholders become empty so no bracketed text shows on the page.
            videoHtml = videoHtml.replace("[article_page_contain]", youtubeModuleContainer);
            videoHtml = videoHtml.replace("[article_reporter]", "");
            videoHtml = videoHtml.replace("[article_extend_list]", "");
            videoHtml = videoHtml.replace("[article_PageEndPushStatus_list]", "");
            // replaceAll treats its first argument as a regex, but that pattern has no special
            // characters, so this is a literal rewrite; iframes then have no src attribute and do
            // not load a document on their own.
            videoHtml = videoHtml.replaceAll("<iframe src=", "<iframe data-src=");

        } catch (Exception e) {
            // Because the template is read first, a failure there leaves videoHtml empty and an
            // empty string is returned.
            e.printStackTrace();
        }
        return videoHtml;
    }

    /**
     * Renders one page of discussion posts as section elements, numbering them by floor from the
     * response total downward; a null response or an empty list yields an empty string.
     */
    public static String buildDiscussList(DiscussListResponse response, int pageIndex) {
        if (response == null || response.getLists().isEmpty()) {
            return "";
        }

        StringBuilder html = new StringBuilder();
        // Assumes three posts per page with a 1-based pageIndex; for example total 10 on page 2
        // starts at floor 7, so the items show 7, 6 and 5.
        int currentFloor = response.getTotal() - (pageIndex - 1) * 3;

        for (DiscussItem item : response.getLists()) {
            // A missing user, a null nickname or an empty nickname falls back to the fixed default
            // member label.
            String nickname = (item.getUser() != null && item.getUser().getNickname() != null && !item.getUser().getNickname().isEmpty())
                    ? TextUtils.htmlEncode(item.getUser().getNickname())
                    : "無暱稱會員";

            String dateTime = (item.getTime() != null && item.getTime().getDateTime() != null) ? TextUtils.htmlEncode(item.getTime().getDateTime()) : "";
            String date = (item.getTime() != null && item.getTime().getDate() != null) ? TextUtils.htmlEncode(item.getTime().getDate()) : "";
            // Content is HTML-encoded before newlines become <br>, so the inserted tags survive
            // while tags typed by users are shown as text.
            String content = (item.getContent() != null) ? TextUtils.htmlEncode(item.getContent()).replace("\n", "<br>") : "";

            String imgHtml = "";
            if (item.getImage() != null && !item.getImage().isEmpty()) {
                String img = item.getImage();
                // Names not starting with "http" (which also covers https) are prefixed with a
                // fixed image base URL.
                if (!img.startsWith("http")) {
                    img = "https://static.news.example/img/" + img;
                }
                // The full URL is encoded again because it is placed inside a double-quoted src
                // attribute.
                imgHtml = StringUtils.enclose("<img class=\"emoticon\" loading=\"lazy\" src=\"", TextUtils.htmlEncode(img), "\" alt=\"emoji\">");
            }

            StringUtils.appendFour(html,
                    "<section class=\"discuss-board__list\"><div class=\"discuss-details\"><div class=\"discuss-details__author\"><span>",
                    nickname, "</span> 發表於 <time datetime=\"", dateTime);
            HtmlUtils.appendThree(html, "\">", date, "</time></div><div class=\"discuss-details__count\"># ");
            // Floors are clamped at 1; with total 2 and three items on page 1 the posts show 2, 1
            // and 1.
            html.append(Math.max(currentFloor, 1));
            html.append("樓</div><div class=\"discuss-details__text\"><p>");
            html.append(imgHtml);
            html.append(content);
            html.append("</p></div></div></section>");
            currentFloor--;
        }

        return html.toString();
    }

    /**
     * Builds the full article page from the embed template; provider 0 enables the
     * extended-reading list, and provider 1 with no login shows a teaser. trackTrace is stopped
     * once the body transformations finish, and an exception in the outer block returns an empty
     * string.
     */
    public static String buildArticlePage(FragmentActivity context, ArticleResult result,
                                          int provider, Trace trackTrace) {
        try {
            // The same asset serves the embed-video and video pages; all of them fill its four
            // bracketed placeholders.
            InputStream is = context.getAssets().open("inner_article_page_embed.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            is.close();
            reader.close();
            String resultDetailPage = sb.toString();

            // The byline figure needs info, reporter and present date; otherwise the placeholder
            // is removed.
            if (result.getInfo() != null && result.getInfo().getReporter() != null && result.getInfo().getPresentDate() != null) {
                String date = result.getInfo().getPresentDate();
                String MMdd = TimeHelper.getMMdd(date);
                String HHmm = TimeHelper.getHHmm(date);
                String reporterUrl = result.getInfo().getProvider() + " " + result.getInfo().getReporter();
                // Provider and reporter are joined with a space and stripped of markup before
                // being wrapped in the title link.
                reporterUrl = stripHtml(reporterUrl);
                // The link uses the fixed href udnReporterClick instead of a web address.
                reporterUrl = "<a href=\"udnReporterClick\"><p id=\"id_player_title\">" + reporterUrl + "</p></a>";

                resultDetailPage = resultDetailPage.replace("[article_reporter]",
                        "<div class=\"figure full_width\">\n" +
                        "        <figure>\n" +
                        "            <figcaption>\n" +
                        reporterUrl +
                        "                <p><span id=\"id_player_date\">" + MMdd + "</span>" +
                        "<span id=\"id_player_time\">" + HHmm + "</span></p>\n" +
                        "            </figcaption>\n" +
                        "        </figure>\n" +
                        "    </div>");
            } else {
                resultDetailPage = resultDetailPage.replace("[article_reporter]", "");
            }

            // The extended-reading section appears only for provider 0 with a non-empty extend
            // list; otherwise its placeholder is cleared.
            if (result.getExtendLists() != null && result.getExtendLists().size() != 0 && provider == 0) {
                String extend_data = "";
                for (int i = 0; i < result.getExtendLists().size(); i++) {
                    String title = result.getExtendLists().get(i).getTitle();
                    String extend_url1 = "<p>" + title + "<p>";
                    String extend_url2 = result.getExtendLists().get(i).getUrl();
                    // Each href is "ExtendedRead_<p>" plus the title, "<p>" and the URL, so a
                    // handler can split it on "<p>"; the title is inserted without encoding.
                    String extend_url = "ExtendedRead_" + extend_url1 + extend_url2;
                    extend_data += "<li class=\"item\"><a href=\"" + extend_url + "\">" + title + "</a></li>";
                }

                resultDetailPage = resultDetailPage.replace("[article_extend_list]",
                        "<hr class=\"hr_style1\">" +
                        "<section class=\"group listStyle_dot\">\n" +
                        "<h2>延伸閱讀</h2>\n" +
                        "<ul>" + extend_data + "</ul>" +
                        "</section>");
            } else {
                resultDetailPage = resultDetailPage.replace("[article_extend_list]", "");
            }

            // This block has its own catch, so a failed page-end push lookup does not abort the
            // page; in that case the push placeholder stays in the template.
            try {
                result.getInfo().getUpperCategoryId();
                result.getInfo().getCategoryId();

                // The helper is constructed with the context before its static request is made,
                // and the instance itself is not kept.
                new PageEndPushHelper(context);
                // The local title list is looked up by the article's upper category id and
                // category id.
                JSONObject jsdata = PageEndPushHelper.requestLocalTitleList(result.getInfo().getUpperCategoryId(), result.getInfo().getCategoryId());
                // Only a "body" entry is used; its links go through replaceLinks before insertion,
                // and a response without it clears the placeholder.
                if (jsdata.has("body")) {
                    String push_data = jsdata.getString("body");
                    resultDetailPage = resultDetailPage.replace("[article_PageEndPushStatus_list]",
                            PageEndPushHelper.replaceLinks(push_data));
                } else {
                    resultDetailPage = resultDetailPage.replace("[article_PageEndPushStatus_list]", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 會員專屬文章在未登入時只顯示首張圖片、摘要與登入提示
            String entity_summary;
            // The teaser branch calls result.getPhotoLists() without a null check, so this path
            // requires a non-null photo list.
            if (provider == 1 && !NewsGlobals.isLoggedIn) {
                entity_summary = "";
                if (result.getPhotoLists().size() > 0) {
                    for (int i = 0; i < result.getPhotoLists().size(); i++) {
                    }
                    // The first photo uses the same img/photo/<id> link and figure markup that
                    // @IMAGE markers expand to further down.
                    entity_summary += "<p><div class=\"figure full_width\">\n" +
                            "<figure>\n<div class=\"media\"><a href=\"img/photo/" + result.getPhotoLists().get(0).getPhotoId() + "\"><img src=\"" + result.getPhotoLists().get(0).getFileName() + "\" alt=\"\"/></a></div>\n" +
                            "<figcaption>\n<p>" + result.getPhotoLists().get(0).getDescription() + " " + result.getPhotoLists().get(0).getProducer() + "</p>\n" +
                            "</figcaption>\n</figure>\n</div><p>";
                }
                entity_summary += result.getEntity().getSummary() +
                        "<div id=\"unlock_permission\">\n" +
                        "<div class=\"content\">\n" +
                        "<h4>會員專屬內容</h4>\n" +
                        "<p>立即登入！全年暢讀專屬報導</p>\n" +
                        "<div class=\"row justify_center\">\n" +
                        "<a class=\"btn_style1 orange\" href=\"memberOnlyAdd\">加入會員</a>\n" +
                        "<a class=\"btn_style1 dark_grey\" href=\"memberOnlyLogin\">登入閱讀</a>\n" +
                        "</div>\n" +
                        "<p>快體驗，無廣告干擾的暢讀空間</p>\n" +
                        "</div>\n" +
                        "</div>";
            } else {
                // Everyone else, including logged-in readers and any provider other than 1, gets
                // the full entity body.
                entity_summary = result.getEntity().getBody();
            }

            // 在第四個 <p> 後插入廣告標記
            String target = "<p>";
            final Pattern pattern = Pattern.compile(target);
            // The matcher keeps scanning the original string, so reassigning entity_summary inside
            // the loop does not disturb the count.
            final Matcher matcher = pattern.matcher(entity_summary);
            int onescount = 0;
            while (matcher.find()) {
                onescount++;
                // The count equals 4 at most once, so a body with four or more <p> gets a single
                // marker; fewer than four gives none and so no ad.
                if (onescount == 4) {
                    // The fourth occurrence is located again with chained indexOf calls, each
                    // starting one character after the previous hit.
                    int index = entity_summary.indexOf("<p>");
                    int secondIndex = entity_summary.indexOf("<p>", index + 1);
                    int thridIndex = entity_summary.indexOf("<p>", secondIndex + 1);
                    int fourthIndex = entity_summary.indexOf("<p>", thridIndex + 1);
                    StringBuffer sb2 = new StringBuffer(entity_summary);
                    // Adding 3, the length of "<p>", puts the marker right after the tag; for
                    // "<p>a<p>b<p>c<p>d" it lands just before "d".
                    sb2.insert(fourthIndex + 3, "<!--@underlay_ad@-->");
                    entity_summary = sb2.toString();
                }
            }

            // No ad is added while NewsGlobals.isPlaying is true; the marker then stays in the
            // body as an invisible HTML comment.
            if (entity_summary.contains("<!--@underlay_ad@-->") && !NewsGlobals.isPlaying) {
                ArrayList<String> category_names = new ArrayList<String>();
                // Targeting is written only when the tag list is non-null, but the banner below
                // replaces the marker either way.
                if (result.getTagLists() != null) {
                    for (int i = 0; i < result.getTagLists().size(); i++) {
                        // Each tag name is wrapped in single quotes, so the list's toString forms
                        // a JavaScript array literal, for example tags A and B give ['A', 'B'].
                        String data = "'" + result.getTagLists().get(i).getTagName() + "'";
                        category_names.add(data);
                    }

                    // The targeting script replaces the <!--custom_ad_tag --> comment only if the
                    // template contains it.
                    if (resultDetailPage.contains("<!--custom_ad_tag -->")) {
                        // The cat value uses the toString of Arrays.asList over three quoted
                        // strings, giving a literal such as ['x', 'id', 'name']; device, ad and
                        // pseudo ids come from NewsGlobals.
                        String custom_ad_tag_content =
                                "googletag.pubads().setTargeting('app','" + "udnnewsapp" + "');" +
                                "googletag.pubads().setTargeting('page','" + "ARTICLE" + "');" +
                                "googletag.pubads().setTargeting('deviceid','" + NewsGlobals.deviceId + "');" +
                                "googletag.pubads().setTargeting('cat'," + Arrays.asList("'udnnewsapp'", "'" + result.getInfo().getCategoryId() + "'", "'" + result.getInfo().getCategoryName() + "'") + ");" +
                                "googletag.pubads().setTargeting('user_adid','" + NewsGlobals.userAdId + "');" +
                                "googletag.pubads().setTargeting('aid','" + result.getInfo().getArticleId() + "');" +
                                "googletag.pubads().setTargeting('pseudo_id','" + NewsGlobals.pseudoId + "');" +
                                "googletag.pubads().setTargeting('tag'," + category_names + ");";

                        resultDetailPage = resultDetailPage.replaceAll("<!--custom_ad_tag -->",
                                custom_ad_tag_content);
                    }
                }
                // The marker becomes the dfp-banner-2 slot, whose inline script queues
                // googletag.display for that id, followed by two <p> tags.
                entity_summary = entity_summary.replaceAll("<!--@underlay_ad@-->", "<div id=\"dfp-banner-2\" class=\"dfp\" style=\"text-align:center;\"" + "width: 100%" + "\" ><script type=\"text/javascript\">googletag.cmd.push(function() { googletag.display('dfp-banner-2'); });</script></div><p><p>");
            }

            String tag = "";
            // Timeline markers become a time element holding the date, an optional time, and the
            // title as an h2.
            if (entity_summary.contains("<!--@TIMELINE")) {
                Pattern p = Pattern.compile("\\<!--@TIMELINE(.*?)@-->");
                Matcher m = p.matcher(entity_summary);
                while (m.find()) {
                    // The pattern has one capturing group, so groupCount is 1 and only group 0,
                    // the whole marker, is examined.
                    for (int i = 0; i < m.groupCount(); i++) {
                        // The marker must split on "_" into exactly four fields: prefix, an unused
                        // field, title and date. For example <!--@TIMELINE_a_T_D H@--> gives title
                        // T, date D and time H; a title containing "_" makes the marker be
                        // skipped.
                        if (String.valueOf(m.group(i)).split("_").length == 4) {
                            String title = String.valueOf(m.group(i)).split("_")[2];
                            String dt = String.valueOf(m.group(i)).split("_")[3];
                            String date;
                            // A space splits date from time; "@-->" is stripped from whichever
                            // part ends the marker.
                            if (dt.contains(" ")) {
                                date = dt.split(" ")[0];
                                date = date.replaceAll("@-->", "");
                                tag =
                                "\t\t\t<time class=\"timeline-datetime\" datetime=\"\">\n " +
                                "<span class=\"timeline-datetime__date\">" + date + "</span>";
                                tag = tag + " <span class=\"timeline-datetime__time\">" + dt.split(" ")[1].replaceAll("@-->", "") + "</span>";
                            } else {
                                date = dt;
                                date = date.replaceAll("@-->", "");
                                tag =
                                "\t\t\t<time class=\"timeline-datetime\" datetime=\"\">\n " +
                                "<span class=\"timeline-datetime__date\">" + date + "</span>";
                            }
                            tag = tag + "<h2 class=\"timeline-title\">" + title + "</h2></time>";
                            // The replacement is by value, so identical markers elsewhere in the
                            // body are replaced at the same time.
                            entity_summary = entity_summary.replace(m.group(i), tag);
                        }
                    }
                }
            }
            // Image markers are expanded only when the article has photos; otherwise they remain
            // as comments.
            if (result.getPhotoLists() != null && result.getPhotoLists().size() != 0) {
                Pattern p = Pattern.compile("\\<!--@IMAGE(.*?)@-->");
                Matcher m = p.matcher(entity_summary);
                while (m.find()) {
                    for (int i = 0; i < m.groupCount(); i++) {
                        for (int j = 0; j < result.getPhotoLists().size(); j++) {
                            // The second "_" field is parsed as the photo id, so the marker needs
                            // a later "_" field: <!--@IMAGE_7_x@--> yields 7, while
                            // <!--@IMAGE_7@--> makes Integer.valueOf throw and the outer catch
                            // returns an empty page.
                            if (result.getPhotoLists().get(j).getPhotoId() == Integer.valueOf(m.group(i).split("_")[1]).intValue()) {
                                String photo_image_data =
                                        "<p><div class=\"figure full_width\">\n" +
                                        "<figure>\n<div class=\"media\"><a href=\"img/photo/" +
                                        result.getPhotoLists().get(j).getPhotoId() +
                                        "\"><img src=\"" +
                                        result.getPhotoLists().get(j).getFileName() +
                                        "\" alt=\"\"/></a></div>\n" +
                                        "<figcaption>\n<p>" +
                                        result.getPhotoLists().get(j).getDescription() +
                                        " " +
                                        result.getPhotoLists().get(j).getProducer() +
                                        "</p>\n</figcaption>\n</figure>\n</div><p>";
                                // Markers whose id matches no photo are left in place as HTML
                                // comments.
                                entity_summary = entity_summary.replace(m.group(i), photo_image_data);
                            }
                        }
                    }
                }
            }

            // TV markers follow the same field layout as image markers, with the id matched
            // against media ids.
            if (result.getMediaLists() != null && result.getMediaLists().size() != 0) {
                final Pattern pattern2 = Pattern.compile("<!--@TV(.*?)@-->");
                final Matcher matcher2 = pattern2.matcher(entity_summary);
                while (matcher2.find()) {
                    for (int i = 0; i < matcher2.groupCount(); i++) {
                        for (int j = 0; j < result.getMediaLists().size(); j++) {
                            if (result.getMediaLists().get(j).getMediaId() == Integer.valueOf(matcher2.group(i).split("_")[1]).intValue()) {
                                String photo_image_data = result.getMediaLists().get(j).getUrl();
                                // The media URL's "/v/" path segment becomes "/app/" before it is
                                // used as the iframe src.
                                photo_image_data = photo_image_data.replaceAll("/v/", "/app/");
                                // The iframe id uses the 1-based position in the media list, so
                                // the second media entry becomes media-frame-2.
                                String media_data =
                                        "<p><div class=\"figure full_width\" id = \"article_video\" >\n" +
                                        "<figure>\n" +
                                        "<div class=\"media video\">\n" +
                                        "<iframe id=\"media-frame-" + String.valueOf(j + 1) + "\" width=\"100%\" height=\"100%\" src=\"" + photo_image_data + "\" frameborder=\"0\" allowfullscreen=\"true\"></iframe>\n" +
                                        "</div>\n" +
                                        "</figure>\n" +
                                        "</div><p>";
                                entity_summary = entity_summary.replace(matcher2.group(i), media_data);
                            }
                        }
                    }
                }
            }

            // Turns each refresh meta tag into a comment marker carrying its content value, so the
            // tag no longer acts as a meta element.
            Pattern pattern3 = Pattern.compile("<meta http-equiv=\"refresh\" content=(.*?)>");
            Matcher matcher3 = pattern3.matcher(entity_summary);
            while (matcher3.find()) {
                if (matcher3.groupCount() > 0) {
                    // The prefix through the opening quote and the closing quote-bracket are cut
                    // off; <meta http-equiv="refresh" content="30"> becomes
                    // <!--@ARTICLE_REFRESH_30@-->.
                    String cutstr = matcher3.group(0).replace("<meta http-equiv=\"refresh\" content=\"", "");
                    cutstr = cutstr.replace("\">", "");
                    entity_summary = entity_summary.replace(matcher3.group(0), "<!--@ARTICLE_REFRESH_" + cutstr + "@-->");
                }
            }

            // Each poll marker becomes a div whose script builds a vote area named
            // poll_at_story_0_<code>; for code abc the element id is poll_at_story_0_abc.
            if (entity_summary.contains("<!--@ACTIVE_")) {
                Pattern p = Pattern.compile("\\<!--@ACTIVE(.*?)@-->");
                Matcher m = p.matcher(entity_summary);
                while (m.find()) {
                    for (int i = 0; i < m.groupCount(); i++) {
                        // The inserted script calls domready, getCountdown, getHighcharts, piepkg,
                        // loadTemplateJs and jQuery's $.getScript, so the page must provide them
                        // for the poll to render.
                        entity_summary = entity_summary.replace(m.group(i), "<div id=\"mainbar\"><script>domready(function() {" +
                        "if ( !countDownStatus ) getCountdown();" +
                        "if ( !highChartsStatus ) getHighcharts();" +
                        "});</script>\n<script id=\"poll_at_story_0_" + m.group(i).replace("<!--@ACTIVE_", "").replace("@-->", "") + "_script\">           \n" +
                        "    domready(function() {\n" +
                        "        var channelId = 2;\n" +
                        "        var actArea = \"poll_at_story_0_" + m.group(i).replace("<!--@ACTIVE_", "").replace("@-->", "") + "\";\n" +
                        "        var actCode = \"" + m.group(i).replace("<!--@ACTIVE_", "").replace("@-->", "") + "\";\n" +
                        "        var actTemplate = \"bar2\";\n" +
                        "        var elemDiv = document.createElement('div');\n" +
                        "        elemDiv.id = actArea;\n" +
                        "        elemDiv.className = 'vote_body area';\n" +
                        "        var scr = document.getElementById(actArea+'_script');\n" +
                        "        scr.parentNode.insertBefore(elemDiv, scr);\n" +
                        "        $.getScript('https://func.news.example/funcap/actIndex.jsp?actCode=' + actCode + '&channelId=' + channelId , function() {\n" +
                        "            actTemplate = eval('objAct_' + actCode + '.d1.actTemplate');\n" +
                        "            $.ajaxSetup({ cache: true });\n" +
                        "            $.getScript('https://static.news.example/func/js/' + actTemplate + '_min.js?20161104', function() {\n" +
                        "                $.ajaxSetup({ cache: false });\n" +
                        "                piepkg();\n" +
                        "                loadTemplateJs(actTemplate);\n" +
                        "                eval(actTemplate + 'view(\"' + '#' + actArea + '\");')\n" +
                        "            })\n" +
                        "        });\n" +
                        "    });\n" +
                        "</script></div>");
                    }
                }
            }

            // YouTube module 替換
            try {
                // Replaces embedded YouTube iframes, found by their src prefix, with YoutubeModule
                // player divs; at most five passes run, and a shared event-listener script is
                // appended once.
                String iframeStart = "src=\"https://www.youtube.com/";
                // Paired by index: a block runs from the last start marker before the iframe's src
                // to the end of the matching end marker after it, and the first pair that fits is
                // used.
                String[] startMarkers = {"<p><p><link href", "<p><iframe width="};
                String[] endMarkers = {"allowfullscreen></iframe></div><p><p>", "allowfullscreen></iframe><p>"};
                int searchIndex = 0;
                int js = 0;
                int re_count = 0;
                // A src whose surrounding markup matches neither pair is not removed, so the loop
                // depends on the re_count cap to end.
                while (entity_summary.contains(iframeStart)) {
                    try {
                        // Adding 5 skips src=" so the substring up to the next quote is the full
                        // YouTube URL, which is passed to YoutubeModule as given.
                        int index = entity_summary.indexOf(iframeStart) + 5;
                        int endIndex = entity_summary.indexOf("\"", index);
                        final String v = entity_summary.substring(index, endIndex);
                        String str2_result = "";
                        for (int i = 0; i < startMarkers.length; i++) {
                            String startMarker = startMarkers[i];
                            String endMarker = endMarkers[i];
                            // Searching from searchIndex and then backwards with lastIndexOf ties
                            // the start marker to this particular iframe.
                            int md1 = entity_summary.indexOf(iframeStart, searchIndex);
                            int pst = entity_summary.lastIndexOf(startMarker, md1);
                            int first = entity_summary.indexOf(endMarker, md1) + endMarker.length();
                            if (pst != -1 && first != -1 && pst < first) {
                                str2_result = entity_summary.substring(pst, first);
                                break;
                            }
                        }
                        if (!str2_result.isEmpty()) {
                            // The id combines the current milliseconds, a random number from 0 to
                            // 99 and a trailing "1" to keep several players in one page apart.
                            final String uniqueId = "youtube-module-player-" + System.currentTimeMillis() + new Random().nextInt(100) + String.valueOf(1);
                            entity_summary = entity_summary.replace(str2_result,
                                    "<div class=\"figure\" style=\"margin-bottom: 1.5rem;\">\n" +
                                    "    <figure>\n" +
                                    "        <div class=\"media video\">\n" +
                                    "            <div id=\"" + uniqueId + "\"></div>\n" +
                                    "        </div>\n" +
                                    "    </figure>\n" +
                                    "</div>\n" +
                                    "<script>\n" +
                                    "    (function() {\n" +
                                    "        var youtubeModule" + System.currentTimeMillis() + new Random().nextInt(100) + String.valueOf(1) + " = new YoutubeModule('" + uniqueId + "', '" + v + "');\n" +
                                    "    })();\n" +
                                    "</script>"
                            );
                        }
                        // When no further iframe exists this is -1; Java's indexOf treats a
                        // negative fromIndex as 0, so the next pass searches from the start.
                        int nextIndex = entity_summary.indexOf(iframeStart, endIndex);
                        searchIndex = nextIndex;
                        // The js flag makes the listener script be appended once, on the first
                        // pass, after the body.
                        if (js == 0) {
                            js = 1;
                            // This listener sends the raw event data to handleYoutubeGA before
                            // parsing it, pauses TTS on start or resume actions, and passes
                            // event.detail.data as a third progress argument.
                            entity_summary += "<script>\n" +
                                    "    (function() {\n" +
                                    "        document.addEventListener('youtubeModuleEventData', function(event) {\n" +
                                    "            var data = event.detail;\n" +
                                    "            console.log(\"youtubeModuleEventData: \" + data);\n" +
                                    "            AndroidFunction.handleYoutubeGA(data);\n" +
                                    "            var jsonObject = JSON.parse(data);\n" +
                                    "            switch (jsonObject.action) {\n" +
                                    "                case '開始播放':\n" +
                                    "                case '繼續播放':\n" +
                                    "                    console.log('Action: 開始或繼續播放');\n" +
                                    "                    AndroidFunction.pauseTTS();\n" +
                                    "                    break;\n" +
                                    "                case '暫停播放':\n" +
                                    "                    console.log('Action: 暫停播放');\n" +
                                    "                    break;\n" +
                                    "                case '播放完畢':\n" +
                                    "                    console.log('Action: 播放完畢');\n" +
                                    "                    break;\n" +
                                    "                default:\n" +
                                    "                    console.log('Action: 狀態不正確');\n" +
                                    "            }\n" +
                                    "        });\n" +
                                    "        document.addEventListener('youtubeModuleProgressPercentage', function(event) {\n" +
                                    "            var currentTime = event.detail.currentTime;\n" +
                                    "            var percent = event.detail.progress;\n" +
                                    "            var data = event.detail.data;\n" +
                                    "            console.log(\"youtubeModuleProgressPercentage currentTime: \" + currentTime);\n" +
                                    "            console.log(\"youtubeModuleProgressPercentage percent: \" + percent);\n" +
                                    "            AndroidFunction.youtubeModuleProgressPercentage(currentTime, percent, data);\n" +
                                    "        });\n" +
                                    "    })();\n" +
                                    "</script>";
                        }
                        re_count++;
                        // Caps the loop at five passes, so at most five iframes are converted per
                        // article.
                        if (re_count >= 5) {
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // The trace is stopped after the body transformations; an exception earlier in the
            // outer block skips this and returns an empty string.
            trackTrace.stop();

            // In-page anchors become calls to AndroidFunction.scrollToAnchor; href="#sec2" turns
            // into javascript:AndroidFunction.scrollToAnchor('sec2'). Only the exact <a
            // href="#..."> form is matched.
            entity_summary = entity_summary.replaceAll("<a\\s+href=\"#([^\"]+)\">", "<a href=\"javascript:AndroidFunction.scrollToAnchor('$1')\">");
            // CRLF is replaced first so a Windows line break becomes one <p> rather than two.
            entity_summary = entity_summary.replace("\r\n", "<p>");
            entity_summary = entity_summary.replace("\n", "<p>");
            entity_summary = entity_summary.replace("\r", "<p>");

            // The YoutubeModule.js script tag comes before the body, so its constructor is defined
            // by the time the inline player scripts run.
            String stf = resultDetailPage.replace("[article_page_contain]",
                "<script type=\"text/javascript\" src=\"file:///android_asset/resources/js/YoutubeModule.js\"></script>\n<p>" +
                entity_summary);
            return stf;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the outer catch, so a failed build returns an empty string.
        return "";
    }

    /**
     * Builds a video page from the embed template: an optional formatted date, a YoutubeModule
     * player for the item's embed value, and the item's description below it; an exception,
     * including a null item, returns an empty string.
     */
    public static String buildVideoPage(FragmentActivity context, ChannelOtherVideoMoreData.Category.Item.SubCategoryItem subCategoryItem) {
        try {
            InputStream is = context.getAssets().open("inner_article_page_embed.html");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                is.close();
                reader.close();
                String resultDetailPage = sb.toString();

                // The date block appears only when a timestamp exists; otherwise the reporter
                // placeholder is cleared.
                if (subCategoryItem.getTimestamp() != null) {
                    String date = subCategoryItem.getTimestamp().toString();

                    // The timestamp's string form is passed with the pattern yyyy-MM-dd HH:mm:ss
                    // to TimeHelper for formatting.
                    date = TimeHelper.timestampFormatDate(date, "yyyy-MM-dd HH:mm:ss");
                    resultDetailPage = resultDetailPage.replace("[article_reporter]",
                            "<div class=\"figure subinfo\">\n" +
                            "        <figure>\n" +
                            "            <figcaption>\n" +
                            "                <p><span id=\"id_player_date\">" + date + "</span></p>\n" +
                            "            </figcaption>\n" +
                            "        </figure>\n" +
                            "    </div>");
                } else {
                    resultDetailPage = resultDetailPage.replace("[article_reporter]", "");
                }
                // The description is inserted without encoding; a null description is concatenated
                // as the text "null".
                String entity_summary = subCategoryItem.getDesc();
                // The YoutubeModule.js script tag precedes the constructor call, so the
                // constructor is defined when the inline script runs.
                String video_url = "<div class=\"figure full_width\">\n" +
                        "<figure>\n" +
                        "<div class=\"media video\">\n" +
                        "<div id=\"youtube-module-player\"></div><BR><BR></div>\n" +
                        "</figure>\n" +
                        "</div>\n" +
                        "<script type=\"text/javascript\" src=\"file:///android_asset/resources/js/YoutubeModule.js\"></script>" +
                        "<script>" +
                            "var youtubeModule = new YoutubeModule('youtube-module-player', '" + subCategoryItem.getEmbed() + "');" +
                                "document.addEventListener('youtubeModuleEventData', function(event) {" +
                                "var data = event.detail;" +
                                "console.log(\"youtubeModuleEventData: \" + data);" +

                                "var jsonObject = JSON.parse(data);" +
                                "AndroidFunction.handleYoutubeGA(data);" +
                                "var target1 = \"開始播放\";" +
                                "var target2 = \"繼續播放\";" +
                                "if (jsonObject.action === target1 || jsonObject.action === target2) {" +
                                    "console.log('action 是 開始播放 或是 繼續播放');" +
                                    "AndroidFunction.pauseTTS();" +
                                "} else {" +
                                    "console.log('action 不是 開始播放 也不是 繼續播放');" +
                                "}" +
                                "});" +
                                "document.addEventListener('youtubeModuleProgressPercentage', function(event) {" +
                                "var currentTime = event.detail.currentTime;" +
                                "var percent = event.detail.progress;" +

                                "console.log(\"youtubeModuleProgressPercentage currentTime: \" + currentTime);" +
                                "console.log(\"youtubeModuleProgressPercentage percent: \" + percent);" +

                                "AndroidFunction.youtubeModuleProgressPercentage(currentTime, percent);" +
                                "});" +
                            "</script><!--影片 -->\n" +
                            "<!--影片 end--><div>" +
                        entity_summary + "</div>";
                // The player and description replace the content placeholder, and the
                // extended-reading and push placeholders are cleared.
                resultDetailPage = resultDetailPage.replace("[article_page_contain]", video_url);
                resultDetailPage = resultDetailPage.replace("[article_extend_list]", "");
                resultDetailPage = resultDetailPage.replace("[article_PageEndPushStatus_list]", "");
                // As in loadEmbedVideoPage, iframes in the template are rewritten to data-src and
                // so have no src attribute.
                resultDetailPage = resultDetailPage.replaceAll("<iframe src=", "<iframe data-src=");
                return resultDetailPage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
