/*
 * Builds the HTML strings for an article screen: the article page, a related-news list and a
 * series list. Each is made by reading an HTML template from the app assets and replacing its
 * bracketed placeholders. buildArticlePage shows the article body, or for an empty body under
 * member levels 1 and 2 a paywall built from the summary and from subscription products parsed out
 * of NewsGlobals.lastPageUrl. It then rewrites the comment markers in the body into audio hints,
 * timelines, photos, videos, refresh markers and poll scripts. Photo, link and list text passes
 * through escapeText, and link targets carry prefixed strings whose fields are separated by
 * literal <p> text.
 */
package app.settings.sheet;

import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.metrics.Trace;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content.util.TimeHelper;

import app.news.util.NewsGlobals;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no instance state, so the methods work from their arguments and,
 * on the paywall path, from static fields of NewsGlobals.
 */
public abstract class ArticlePageBuilder {
    /**
     * Returns the full article page HTML, or an empty string if any step throws. Placeholders are
     * filled in a fixed order: the reporter and extended-reading slots first, then the body slot
     * once every marker in the body has been rewritten. memberLevel, paperMode and channel only
     * matter when the entity body is empty, and fetchTrace is stopped just before the successful
     * return.
     */
    public static String buildArticlePage(FragmentActivity requestContext, ArticleResult articleResult, int memberLevel, boolean paperMode, String channel, Trace fetchTrace) {
        try {
            // A missing asset throws here and sends control to the catch at the end, giving an
            // empty page.
            InputStream input = requestContext.getAssets().open("vip_inner_article_page_embed.html");
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"), 8);
            StringBuilder builder = new StringBuilder();

            String line;
            // readLine strips line ends, so appending a newline after each line keeps the
            // template's line structure intact.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }

            input.close();
            reader.close();
            String temp;
            temp = builder.toString();
            // The reporter placeholder is always blanked, so no reporter text ever reaches the
            // page.
            temp = temp.replace("[article_reporter]", "");

            // With a null or empty extended list the placeholder is still removed, so no bracketed
            // token is left visible in the page.
            if (articleResult.getExtendLists() != null && articleResult.getExtendLists().size() != 0) {
                String extendTitle = "";

                for (int i = 0; i < articleResult.getExtendLists().size(); ++i) {
                    String extendTitlex = articleResult.getExtendLists().get(i).getTitle();
                    // The link target packs a prefix, the title and the URL with literal <p> text
                    // between them. Title T and URL U give ExtendedRead_<p>T<p>U, which is escaped
                    // into the href so the fields can be split apart again on <p>.
                    String extendHref = "ExtendedRead_" + "<p>" + extendTitlex + "<p>" + articleResult.getExtendLists().get(i).getUrl();
                    extendTitle = extendTitle + "<li class=\"item\"><a href=\"" + escapeText(extendHref) + "\">" + escapeText(extendTitlex) + "</a></li>";
                }

                // All items go into one list inside a headed section, preceded by a horizontal
                // rule.
                temp = temp.replace("[article_extend_list]", "<hr class=\"hr_style1\"><section class=\"group listStyle_dot\">\n<h2>延伸閱讀</h2>\n<ul>" + extendTitle + "</ul></section>");
                temp = temp.replace("[article_extend_list]", "");
            } else {
                temp = temp.replace("[article_extend_list]", "");
            }

            // The key passed to checkAccessLevel is paper when paperMode is set, else article.
            String articleKey = "article";
            if (paperMode) {
                articleKey = "paper";
            }

            String articleContain = "";
            // The paywall path is taken only when the body is the empty string and memberLevel is
            // 1 or 2. Every other case drops to the final else and shows the body as given.
            if (articleResult.getEntity().getBody().equals("") && (memberLevel == 1 || memberLevel == 2)) {
                // When NewsGlobals.isMemberRequired is set, or the channel is the string 1, the
                // empty body is kept and no paywall markup is built.
                if (NewsGlobals.isMemberRequired) {
                    articleContain = articleResult.getEntity().getBody();
                } else if (channel.equals("1")) {
                    articleContain = articleResult.getEntity().getBody();
                } else {
                    String photoLists = "";
                    // photoLists holds a figure block for the lead photo, or stays empty when
                    // there are no photos. It goes ahead of the summary in every paywall variant.
                    if (articleResult.getPhotoLists() == null || articleResult.getPhotoLists().size() <= 0) {
                        photoLists = "";
                    } else {
                        int photoListI = 0;

                        int productListI;
                        for (productListI = 0; productListI < articleResult.getPhotoLists().size(); ++productListI) {
                        }

                        // photoListI stays 0, so the block shows the first photo in the list,
                        // linked as img/photo/ plus its id. Its file name, description and
                        // producer are escaped.
                        photoLists = "<p><div class=\"figure full_width\">\n<figure>\n<div class=\"media\"><a href=\"img/photo/" + articleResult.getPhotoLists().get(photoListI).getPhotoId() + "\"><img src=\"" + escapeText(articleResult.getPhotoLists().get(photoListI).getFileName()) + "\" alt=\"\"/></a></div>\n<figcaption>\n<p>" + escapeText(articleResult.getPhotoLists().get(photoListI).getDescription()) + " " + escapeText(articleResult.getPhotoLists().get(photoListI).getProducer()) + "</p>\n</figcaption>\n</figure>\n</div></p>";
                    }

                    // checkAccessLevel turns the member level, the article or paper key and the
                    // two free-time values into a NewsGlobals status code, which picks the paywall
                    // variant below. A status matching none of the three shows the body.
                    int accessLevel = NewsGlobals.checkAccessLevel(memberLevel, requestContext, articleKey, articleResult.getInfo().getMemberFreeTime(), articleResult.getInfo().getFreeTime());
                    JSONObject jsonStr;
                    StringBuilder contentBuilder;
                    String detail;
                    // The three status branches build the same paywall head: photo, then summary
                    // or highlights, then the opening unlock_permission and container divs. They
                    // differ only in the status passed to appendSubscriptionProducts, and each
                    // yields an empty body when the product JSON is missing or empty.
                    if (accessLevel == NewsGlobals.STATUS_ALLOWED) {
                        String allowed = "";
                        // The product list comes from NewsGlobals.lastPageUrl parsed as JSON. If
                        // that text is empty, does not parse, or is an empty object, the content
                        // becomes the empty string and no paywall is drawn.
                        if (!TextUtils.isEmpty(NewsGlobals.lastPageUrl) && (jsonStr = parseJsonObject(NewsGlobals.lastPageUrl)) != null && jsonStr.length() > 0) {
                            contentBuilder = new StringBuilder();
                            if (articleResult.getEntity().getSummary() != null) {
                                // A summary whose impress paywall value is ai is rendered as the
                                // highlights block. Any other value, or none, shows the summary as
                                // a single paragraph.
                                if (articleResult.getEntity().getImpressPaywallSummary() == null ||
                                        !articleResult.getEntity().getImpressPaywallSummary().equals("ai")) {
                                    contentBuilder.append(photoLists)
                                            .append("<p>").append(articleResult.getEntity().getSummary()).append("</p>")
                                            .append("<div id=\"unlock_permission\">")
                                            .append("<div class=\"container\">");
                                } else {
                                    // For an ai-marked summary the helper writes the photo, the
                                    // highlights and the opening divs into contentBuilder itself.
                                    appendNewsHighlights(photoLists, articleResult.getEntity().getSummary(), contentBuilder);
                                }
                            } else {
                                // Without a summary only the photo and the two opening divs go in,
                                // and appendSubscriptionProducts fills and closes them.
                                contentBuilder.append(photoLists)
                                        .append("<div id=\"unlock_permission\">")
                                        .append("<div class=\"container\">");
                            }

                            // appendSubscriptionProducts appends to this same builder and returns
                            // its whole text, so detail already contains the head built above. It
                            // returns the empty string when the products cannot be read.
                            detail = appendSubscriptionProducts(jsonStr, contentBuilder, NewsGlobals.STATUS_ALLOWED);
                            articleContain = detail;
                        } else {
                            articleContain = allowed;
                        }
                    } else if (NewsGlobals.checkAccessLevel(memberLevel, requestContext, articleKey, articleResult.getInfo().getMemberFreeTime(), articleResult.getInfo().getFreeTime()) == NewsGlobals.STATUS_MEMBER_LOGIN) {
                        String allowed = "";
                        articleContain = allowed;
                        if (!TextUtils.isEmpty(NewsGlobals.lastPageUrl)){
                            jsonStr = parseJsonObject(NewsGlobals.lastPageUrl);
                            if (jsonStr != null && jsonStr.length() > 0) {
                                contentBuilder = new StringBuilder();
                                if (articleResult.getEntity().getSummary() != null) {
                                    if (articleResult.getEntity().getImpressPaywallSummary() == null ||
                                            !articleResult.getEntity().getImpressPaywallSummary().equals("ai")) {
                                        contentBuilder.append(photoLists)
                                                .append("<p>").append(articleResult.getEntity().getSummary()).append("</p>")
                                                .append("<div id=\"unlock_permission\">")
                                                .append("<div class=\"container\">");
                                    } else {
                                        appendNewsHighlights(photoLists, articleResult.getEntity().getSummary(), contentBuilder);
                                    }
                                } else {
                                    contentBuilder.append(photoLists)
                                            .append("<div id=\"unlock_permission\">")
                                            .append("<div class=\"container\">");
                                }

                                detail = appendSubscriptionProducts(jsonStr, contentBuilder, NewsGlobals.STATUS_MEMBER_LOGIN);
                                articleContain = detail;
                            }
                        }
                    } else if (NewsGlobals.checkAccessLevel(memberLevel, requestContext, articleKey, articleResult.getInfo().getMemberFreeTime(), articleResult.getInfo().getFreeTime()) == NewsGlobals.STATUS_SUBSCRIBE) {
                        String allowed = "";
                        if (!TextUtils.isEmpty(NewsGlobals.lastPageUrl) && (jsonStr = parseJsonObject(NewsGlobals.lastPageUrl)) != null && jsonStr.length() > 0) {
                            contentBuilder = new StringBuilder();
                            if (articleResult.getEntity().getSummary() != null) {
                                if (articleResult.getEntity().getImpressPaywallSummary() == null ||
                                        !articleResult.getEntity().getImpressPaywallSummary().equals("ai")) {
                                    contentBuilder.append(photoLists)
                                            .append("<p>").append(articleResult.getEntity().getSummary()).append("</p>")
                                            .append("<div id=\"unlock_permission\">")
                                            .append("<div class=\"container\">");
                                } else {
                                    appendNewsHighlights(photoLists, articleResult.getEntity().getSummary(), contentBuilder);
                                }
                            } else {
                                contentBuilder.append(photoLists)
                                        .append("<div id=\"unlock_permission\">")
                                        .append("<div class=\"container\">");
                            }

                            detail = appendSubscriptionProducts(jsonStr, contentBuilder, NewsGlobals.STATUS_SUBSCRIBE);
                            articleContain = detail;
                        } else {
                            articleContain = allowed;
                        }
                    } else {
                        // Any other access status shows the entity body, which on this path is the
                        // empty string.
                        articleContain = articleResult.getEntity().getBody();
                    }
                }
            } else {
                // Bodies with text, and member levels other than 1 and 2, are shown as given
                // before the marker rewriting below.
                articleContain = articleResult.getEntity().getBody();
            }

		//--- 建置音訊圖示 ---
            if (articleContain.contains("<!--@AUDIO")){
                // Only markers of the form <!--@AUDIO_digits_CENTER@--> are replaced, each with
                // the same listening hint. Other AUDIO markers stay as HTML comments.
                articleContain = articleContain.replaceAll("<!--@AUDIO_\\d+_CENTER@-->", "<div class=\"article-info\" aria-label=\"聆聽提示\"><p class=\"label\">點擊頁面右上方“耳機”圖示即可聆聽</p></div>");
            }
            //--- 建置時間線 ---
            if (articleContain.contains("<!--@TIMELINE")){
                // The lazy .*? keeps each match to a single marker when several sit in the same
                // body.
                Pattern patternTimeline = Pattern.compile("\\<!--@TIMELINE(.*?)@-->");
                Matcher matcherTimeline = patternTimeline.matcher(articleContain);

                // The matcher keeps scanning the body text it was created on, while each
                // replacement produces a new articleContain string.
                while(matcherTimeline.find()) {
                    // This pattern has one group, so the loop runs once with index 0. group(0) is
                    // the whole marker text, including the <!--@ and @--> delimiters.
                    for(int index = 0; index < matcherTimeline.groupCount(); ++index) {
                        // 檢查匹配內容是否符合標籤格式
                        if (String.valueOf(matcherTimeline.group(index)).split("_").length == 4) {
                            // 獲取時間軸標題和日期時間資訊
                            String timeLineTitle = String.valueOf(matcherTimeline.group(index)).split("_")[2];
                            // Splitting on underscores, a marker such as <!--@TIMELINE_x_Title_day
                            // time@--> gives four parts. Part 2 is the title and part 3 is the
                            // date and time, which still carries the trailing @--> that is
                            // stripped below. Markers with any other part count, such as a title
                            // containing an underscore, are left untouched.
                            String timeLineDateTime = String.valueOf(matcherTimeline.group(index)).split("_")[3];

                            // 創建 HTML 代碼以替代原始標籤
                            if (timeLineDateTime.contains(" ")) {
                                // 如果日期時間包含空格，則顯示日期和時間
                                timeLineDateTime = "			<time class=\"timeline-datetime\" datetime=\"\">\n" +
                                        " <span class=\"timeline-datetime__date\">" + timeLineDateTime.split(" ")[0].replaceAll("@-->","") + "</span>" +
                                        " <span class=\"timeline-datetime__time\">" + timeLineDateTime.split(" ")[1].replaceAll("@-->","") + "</span>" +
                                        "<h2 class=\"timeline-title\">" + timeLineTitle + "</h2></time>";
                            } else {
                                // 如果日期時間只包含日期，則僅顯示日期
                                timeLineDateTime = "			<time class=\"timeline-datetime\" datetime=\"\">\n" +
                                        " <span class=\"timeline-datetime__date\">" + timeLineDateTime.replaceAll("@-->","") + "</span>" +
                                        "<h2 class=\"timeline-title\">" + timeLineTitle + "</h2></time>";
                            }
                            // 替換原始標籤為 HTML 代碼
                            articleContain = articleContain.replace(matcherTimeline.group(index), timeLineDateTime);
                        }
                    }
                }
            }

            // Photo markers are only rewritten when the article has photos; otherwise IMAGE
            // markers stay as comments in the HTML.
            if (articleResult.getPhotoLists() != null && articleResult.getPhotoLists().size() != 0) {
                Pattern patternIMAGE = Pattern.compile("\\<!--@IMAGE(.*?)@-->");
                Matcher matcherIMAGE = patternIMAGE.matcher(articleContain);

                while(matcherIMAGE.find()) {
                    for(int i = 0; i < matcherIMAGE.groupCount(); ++i) {
                        // Every photo whose id matches is tried. After the first replacement has
                        // consumed the marker, later matches find nothing left to replace.
                        for(int imageId = 0; imageId < articleResult.getPhotoLists().size(); ++imageId) {
                            // As with timelines, only the whole marker is examined. For
                            // <!--@IMAGE_12_CENTER@--> the second underscore part is 12, which
                            // must equal a photo id. A part that is not an integer throws
                            // NumberFormatException, which the outer catch turns into an empty
                            // page.
                            if (articleResult.getPhotoLists().get(imageId).getPhotoId() == Integer.valueOf(matcherIMAGE.group(i).split("_")[1].trim())) {
                                // Each matching photo becomes a full-width figure linking
                                // img/photo/ plus its id, with the escaped file name as the image
                                // source and the description plus producer as the caption.
                                String figureHtml = "<p><div class=\"figure full_width\">\n<figure>\n<div class=\"media\"><a href=\"img/photo/" + articleResult.getPhotoLists().get(imageId).getPhotoId() + "\"><img src=\"" + escapeText(articleResult.getPhotoLists().get(imageId).getFileName()) + "\" alt=\"\"/></a></div>\n<figcaption>\n<p>" + escapeText(articleResult.getPhotoLists().get(imageId).getDescription()) + " " + escapeText(articleResult.getPhotoLists().get(imageId).getProducer()) + "</p>\n</figcaption>\n</figure>\n</div><p>";
                                // String.replace swaps every occurrence of the same marker text,
                                // so a photo referenced twice is expanded in both places.
                                articleContain = articleContain.replace(matcherIMAGE.group(i), figureHtml);
                            }
                        }
                    }
                }
            }

            if (articleResult.getMediaLists() != null && articleResult.getMediaLists().size() != 0) {
                Pattern patternTV = Pattern.compile("<!--@TV(.*?)@-->");
                Matcher matcherTV = patternTV.matcher(articleContain);

                while(matcherTV.find()) {
                    for(int i = 0; i < matcherTV.groupCount(); ++i) {
                        for(int mediaId = 0; mediaId < articleResult.getMediaLists().size(); ++mediaId) {
                            // The media id is the second underscore part of the whole TV marker;
                            // unlike the image id, it is not trimmed before parsing.
                            if (articleResult.getMediaLists().get(mediaId).getMediaId() == Integer.valueOf(matcherTV.group(i).split("_")[1])) {
                                String videoUrl;
                                // Every /app/ in the URL is replaced by /v/ before the URL is
                                // embedded; other URLs are used unchanged.
                                if (articleResult.getMediaLists().get(mediaId).getUrl().contains("/app/")) {
                                    videoUrl = articleResult.getMediaLists().get(mediaId).getUrl().replaceAll("/app/", "/v/");
                                } else {
                                    videoUrl = articleResult.getMediaLists().get(mediaId).getUrl();
                                }

                                // The iframe id is media-frame- plus the entry's 1-based position
                                // in the media list, so the third entry gives media-frame-3
                                // whatever its media id is.
                                String videoHtml = "<p><div class=\"figure full_width\" id = \"article_video\" >\n<figure>\n<div class=\"media video\">\n<iframe id=\"media-frame-" + String.valueOf(mediaId + 1) + "\" width=\"100%\" height=\"100%\" src=\"" + escapeText(videoUrl) + "\" frameborder=\"0\" allowfullscreen=\"true\"></iframe>\n</div>\n</figure>\n</div><p>";
                                articleContain = articleContain.replace(matcherTV.group(i), videoHtml);
                            }
                        }
                    }
                }
            }

            // Runs on every body. Meta refresh tags become ARTICLE_REFRESH comment markers, which
            // keep the content value but no longer act as tags in the page.
            Pattern patternRefresh = Pattern.compile("<meta http-equiv=\"refresh\" content=(.*?)>");
            Matcher matcherRefresh = patternRefresh.matcher(articleContain);

            while(matcherRefresh.find()) {
                if (matcherRefresh.groupCount() > 0) {
                    // For a tag with content="300", stripping the fixed prefix and the closing
                    // quote and bracket leaves 300, giving <!--@ARTICLE_REFRESH_300@-->.
                    String refreshContent = matcherRefresh.group(0).replace("<meta http-equiv=\"refresh\" content=\"", "");
                    refreshContent = refreshContent.replace("\">", "");
                    articleContain = articleContain.replace(matcherRefresh.group(0), "<!--@ARTICLE_REFRESH_" + refreshContent + "@-->");
                }
            }

            // Poll markers <!--@ACTIVE_code@--> are expanded into a div holding scripts. The code
            // is the marker with its prefix and suffix removed, so <!--@ACTIVE_abc@--> yields the
            // element id poll_at_story_0_abc and actCode abc.
            if (articleContain.contains("<!--@ACTIVE_")) {
                Pattern patternActive = Pattern.compile("\\<!--@ACTIVE(.*?)@-->");
                Matcher matcherActive = patternActive.matcher(articleContain);

                while(matcherActive.find()) {
                    for(int i = 0; i < matcherActive.groupCount(); ++i) {
                        // Once the DOM is ready, the generated script creates the poll container
                        // just before its own script tag, then loads the poll definition and its
                        // template script remotely. The page must supply domready, jQuery as $,
                        // and the countdown and chart helpers the script calls.
                        articleContain = articleContain.replace(matcherActive.group(i), "<div id=\"mainbar\"><script>domready(function() {if ( !countDownStatus ) getCountdown();if ( !highChartsStatus ) getHighcharts();});</script>\n<script id=\"poll_at_story_0_" + matcherActive.group(i).replace("<!--@ACTIVE_", "").replace("@-->", "") + "_script\">           \n    domready(function() {\n        var channelId = 2;\n        var actArea = \"poll_at_story_0_" + matcherActive.group(i).replace("<!--@ACTIVE_", "").replace("@-->", "") + "\";\n        var actCode = \"" + matcherActive.group(i).replace("<!--@ACTIVE_", "").replace("@-->", "") + "\";\n        var actTemplate = \"bar2\";\n        var elemDiv = document.createElement('div');\n        elemDiv.id = actArea;\n        elemDiv.className = 'vote_body area';\n        var scr = document.getElementById(actArea+'_script');\n        scr.parentNode.insertBefore(elemDiv, scr);\n        $.getScript('https://func.news.example/funcap/actIndex.jsp?actCode=' + actCode + '&channelId=' + channelId , function() {\n            actTemplate = eval('objAct_' + actCode + '.d1.actTemplate');\n            $.ajaxSetup({ cache: true });\n            $.getScript('https://js.news.example/func/js/' + actTemplate + '_min.js?20161104', function() {\n                $.ajaxSetup({ cache: false });\n                piepkg();\n                loadTemplateJs(actTemplate);\n                eval(actTemplate + 'view(\"' + '#' + actArea + '\");')\n            })\n        });\n    });\n</script></div>");
                    }
                }
            }


            temp.replace("[article_page_contain]", "<p>" + articleContain + "</p>");
            // Line breaks left in the body become <p> tags. CRLF pairs are handled before lone LF
            // and CR, so each CRLF yields one <p> rather than two.
            String pageContain = articleContain.replace("\r\n", "<p>");
            pageContain = pageContain.replace("\n", "<p>");
            pageContain = pageContain.replace("\r", "<p>");
            // The trace is stopped after all page building, so the span it measures ends once the
            // body is final.
            fetchTrace.stop();
            // The rewritten body goes into the page wrapped in one outer paragraph.
            return temp.replace("[article_page_contain]", "<p>" + pageContain + "</p>");
        } catch (Exception e) {
            // Any exception is printed and reported to the caller as an empty string.
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Appends the paywall head for an ai-marked summary to contentBuilder and returns that same
     * builder. Each p element in the summary becomes one bulleted list item holding its inner
     * HTML, so <p>A</p><p class=x>B</p> gives items A and B; text outside p elements is dropped.
     */
    public static StringBuilder appendNewsHighlights(String photoLists, String summary, StringBuilder contentBuilder) {
        //--- 建置新聞重點
        StringBuilder listBuilder = new StringBuilder("<ul class=\"news-highlights__list\">");

        // 定義正則表達式模式
        Pattern pattern = Pattern.compile("<p[^>]*>(.*?)</p>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        // DOTALL lets a paragraph span lines and CASE_INSENSITIVE accepts uppercase tags. The lazy
        // group stops at the first closing tag after each opening one.
        Matcher matcher = pattern.matcher(summary);

        // 尋找所有 <p> 標籤中的內容
        boolean hasContent = false;
        while (matcher.find()) {
            hasContent = true;
            String pContent = matcher.group(1); // 取得 <p> 標籤內的內容

            // 構建 <li> 標籤
            listBuilder.append("<li class=\"news-highlights__item\">").append("<svg class=\"news-highlights__bullet\" width=\"24\" height=\"24\" viewBox=\"0 0 24 24\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\" aria-hidden=\"true\" focusable=\"false\">").append("<path d=\"M10.74 10.75L12 8L13.25 10.75L16 12L13.25 13.26L12 16L10.74 13.26L8 12L10.74 10.75Z\" fill=\"#CB2529\"></path>").append("</svg>").append("<span class=\"news-highlights__text\">").append(pContent).append("</span>").append("</li>");
        }
        // 添加結束 </ul>
        listBuilder.append("</ul>");

        // 如果沒有找到 <p> 標籤，將原始 summary 放在裡面
        if (!hasContent) {
            // With no p elements found, the summary falls back to the single-paragraph form used
            // for other summaries.
            contentBuilder.append(photoLists).append("<p>").append(summary).append("</p>").append("<div id=\"unlock_permission\">").append("<div class=\"container\">");
        } else {
            // Otherwise a highlights section is built: a header with the title and AI tag, then
            // the item list, then a call-to-action line.
            contentBuilder.append(photoLists).append("<section class=\"news-highlights\">").append("<header class=\"news-highlights__header\">").append("<h2 class=\"news-highlights__title\">新聞重點</h2>");

            //--- AI 標籤 ---
            contentBuilder.append("<span class=\"news-highlights__ai-tag\" aria-hidden=\"true\">")
                    .append("<svg class=\"news-highlights__ai-icon\" width=\"20\" height=\"20\" viewBox=\"0 0 20 20\" fill=\"none\" xmlns=\"http://www.w3.org/2000/svg\" focusable=\"false\">")
                    .append("<mask id=\"news-highlights-ai-mask\" style=\"mask-type:alpha\" maskUnits=\"userSpaceOnUse\" x=\"0\" y=\"0\" width=\"20\" height=\"20\">")
                    .append("<rect width=\"20\" height=\"20\" fill=\"#D9D9D9\"></rect>")
                    .append("</mask>")
                    .append("<g mask=\"url(#news-highlights-ai-mask)\">")
                    .append("<path d=\"M9.99996 18.3334C8.84718 18.3334 7.76385 18.1146 6.74996 17.6771C5.73607 17.2396 4.85413 16.6459 4.10413 15.8959C3.35413 15.1459 2.76038 14.2639 2.32288 13.25C1.88538 12.2361 1.66663 11.1528 1.66663 10C1.66663 8.84724 1.88538 7.76391 2.32288 6.75002C2.76038 5.73613 3.35413 4.85419 4.10413 4.10419C4.85413 3.35419 5.73607 2.76044 6.74996 2.32294C7.76385 1.88544 8.84718 1.66669 9.99996 1.66669C10.3888 1.66669 10.7743 1.69446 11.1562 1.75002C11.2517 1.76392 11.3705 1.7865 11.495 1.81256C11.9274 1.90313 12.1706 2.35671 12.0286 2.77509C11.8467 3.23404 11.353 3.46734 10.8645 3.39585C10.5798 3.35419 10.2916 3.33335 9.99996 3.33335C8.13885 3.33335 6.56246 3.97919 5.27079 5.27085C3.97913 6.56252 3.33329 8.13891 3.33329 10C3.33329 11.8611 3.97913 13.4375 5.27079 14.7292C6.56246 16.0209 8.13885 16.6667 9.99996 16.6667C11.8611 16.6667 13.4375 16.0209 14.7291 14.7292C16.0208 13.4375 16.6666 11.8611 16.6666 10C16.6666 9.70835 16.6458 9.42016 16.6041 9.13544C16.6018 9.1196 16.5992 9.10292 16.5963 9.08554C16.5201 8.63194 16.7508 8.17459 17.1848 8.02248C17.619 7.85517 18.1057 8.10311 18.1986 8.55903C18.2199 8.66359 18.2381 8.76216 18.25 8.84377C18.3055 9.22571 18.3333 9.61113 18.3333 10C18.3333 11.1528 18.1145 12.2361 17.677 13.25C17.2395 14.2639 16.6458 15.1459 15.8958 15.8959C15.1458 16.6459 14.2638 17.2396 13.25 17.6771C12.2361 18.1146 11.1527 18.3334 9.99996 18.3334Z\" fill=\"#CB2529\"></path>")
                    .append("</g>")
                    .append("<path d=\"M12.6238 12.9053V7.09479H13.797V12.9053H12.6238Z\" fill=\"#CB2529\"></path>")
                    .append("<path d=\"M12.0331 12.9053H10.7569L10.2495 11.5854H7.9269L7.44731 12.9053H6.20276L8.46594 7.09473H9.70653L12.0331 12.9053ZM9.873 10.6064L9.07236 8.45026L8.28758 10.6064H9.873Z\" fill=\"#CB2529\"></path>")
                    .append("<path d=\"M16.8479 0L17.6992 2.30074L20 3.15208L17.6992 4.00343L16.8479 6.30417L15.9965 4.00343L13.6958 3.15208L15.9965 2.30074L16.8479 0Z\" fill=\"#CB2529\"></path>")
                    .append("</svg>")
                    .append("<span class=\"news-highlights__ai-text\">AI協助整理</span>")
                    .append("</span>");
            contentBuilder.append("</header>");
            // 添加 <ul> 列表
            contentBuilder.append(listBuilder);

            // Both branches end by opening the unlock_permission and container divs, which
            // appendSubscriptionProducts closes at its end.
            contentBuilder.append("<p class=\"news-highlights__cta\">").append("訂閱解鎖全文，掌握完整新聞脈絡！").append("</p>").append("</section>").append("<div id=\"unlock_permission\">").append("<div class=\"container\">");

        }
        // Returning the argument allows chaining; buildArticlePage keeps using its own reference
        // to the builder.
        return contentBuilder;
    }

    //--- 建置訂閱商品 ---
    public static String appendSubscriptionProducts(JSONObject product, StringBuilder contentBuilder, int permission) {
        // Appends one subscription card per entry of the products array, then the terms line, an
        // optional login sub-action and the two closing divs, and returns the builder's whole
        // text. permission selects the buy link target and the sub-action. Any exception gives an
        // empty string, while whatever was already appended stays in contentBuilder.
        try {
            JSONObject productJsonObject;
            // The products array is looked up on every pass. A missing products key throws
            // JSONException here and ends in the empty-string return.
            for(int i = 0; i < product.getJSONArray("products").length(); i++) {
                try {
                    productJsonObject = product.getJSONArray("products").getJSONObject(i);
                } catch (JSONException e) {
                    // A non-object entry is rethrown unchecked, and the outer catch turns that
                    // into the empty-string return too, so one bad entry drops the whole product
                    // list.
                    throw new RuntimeException(e);
                }

                // Missing fields fall back to empty strings, and a missing discounted price falls
                // back to -1, which is then printed as the price.
                String storeID = productJsonObject.optString("store_id", "");
                String productName = productJsonObject.optString("product_name", "");
                int productDiscountedPrice = productJsonObject.optInt("product_discountprice", -1);
                String productOrderUnit = productJsonObject.optString("product_orderunit", "");
                String info = productJsonObject.optString("product_info", "");
                String productTag = productJsonObject.optString("product_tag", "");

                contentBuilder.append("<div class=\"subscription\">");
                contentBuilder.append("<div class=\"content\">");
                contentBuilder.append("<div class=\"header\">");
                contentBuilder.append("<div class=\"login-prompt\">");
                // Product name, price, unit, info and tag texts are HTML-escaped before insertion.
                contentBuilder.append(Html.escapeHtml(productName));
                contentBuilder.append("</div>");
                contentBuilder.append("</div>");
                contentBuilder.append("<div class=\"pricing-information\">");
                contentBuilder.append("<div class=\"price\">");
                contentBuilder.append("<div class=\"text-wrapper\">");
                contentBuilder.append(Html.escapeHtml(String.valueOf(productDiscountedPrice)));
                contentBuilder.append("</div>");
                contentBuilder.append("<div class=\"period\"><div class=\"div\">元 / ");
                contentBuilder.append(Html.escapeHtml(productOrderUnit));
                contentBuilder.append("</div></div>");
                contentBuilder.append("</div>");

                // The per-period info line appears only when product_info is non-empty.
                if (!TextUtils.isEmpty(info)) {
                    contentBuilder.append("<div class=\"everage-period\">")
                            .append(Html.escapeHtml(info))
                            .append("</div>");
                }

                String href;
                // For STATUS_MEMBER_LOGIN the button links to directToIabProduct; for any other
                // status it links to loginAndDirectToIab. Both carry the store id as productId.
                if (permission == NewsGlobals.STATUS_MEMBER_LOGIN) {
                    href = "<a class=\"buttons-FAB-s-var\" href=\"directToIabProduct" + "?" + "productId=";
                } else {
                    href = "<a class=\"buttons-FAB-s-var\" href=\"loginAndDirectToIab" + "?" + "productId=";
                }

                // Closes the pricing block. The button link then sits inside the content div,
                // which is closed after it, and the optional tag follows content within the card.
                contentBuilder.append("</div>");
                contentBuilder.append(href + storeID + "\">");
                contentBuilder.append("<div class=\"button\">訂閱</div>");
                contentBuilder.append("</a>");
                contentBuilder.append("</div>");

                if (!TextUtils.isEmpty(productTag)) {
                	contentBuilder.append("<div class=\"tag\">");
                	contentBuilder.append("<div class=\"text-wrapper-2\">");
                	contentBuilder.append(Html.escapeHtml(productTag));
                	contentBuilder.append("</div>");
                	contentBuilder.append("</div>");
                }
                
                // Closes the subscription card, so each product yields one complete card.
                contentBuilder.append("</div>");
                
            }

            // Button labels can be overridden by the login_free_button and login_button keys in
            // the JSON; the built-in defaults are used when those keys are absent.
            String loginFreeText = product.optString("login_free_button", "登入解鎖限時免費文章");
            String loginText = product.optString("login_button", "已訂閱？登入");
            contentBuilder.append("<p class=\"additional-info\"><span class=\"span\">訂閱即同意《</span><span class=\"text-wrapper-3\"><a href=\"https://member.news.example/member/rule.jsp?_gl=LINKER_PARAM_PLACEHOLDER#vip\" target=\"_blank\">會員服務條款</a></span><span class=\"span\">》，您可隨時終止續訂。</span></p>");


            // Only STATUS_ALLOWED adds the free-article login button (wallType=1), and only
            // STATUS_SUBSCRIBE adds the subscriber login button (wallType=3). STATUS_MEMBER_LOGIN
            // gets neither.
            if (permission == NewsGlobals.STATUS_ALLOWED) {
                contentBuilder.append("<div class=\"subaction\">");
                contentBuilder.append("<a class=\"button\" href=\"memberOnlyLogin?wallType=1\">");
                contentBuilder.append("<button onclick=\"\">");
                contentBuilder.append(loginFreeText);
                contentBuilder.append("</button>");
                contentBuilder.append("</div>");
            } else if (permission == NewsGlobals.STATUS_SUBSCRIBE) {
                contentBuilder.append("<div class=\"subaction\">");
                contentBuilder.append("<a class=\"button\" href=\"memberOnlyLogin?wallType=3\">");
                contentBuilder.append("<button onclick=\"\">");
                contentBuilder.append(loginText);
                contentBuilder.append("</button>");
                contentBuilder.append("</div>");
            }

            // Closes the container and unlock_permission divs that the caller opened before
            // passing contentBuilder in.
            contentBuilder.append("</div></div>");
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            return "";
        }

        return contentBuilder.toString();
    }

    /**
     * Turns a JSON string into an org.json JSONObject by parsing it with Gson first and handing
     * Gson's serialized form to JSONObject. Empty or null input, input that does not parse, and
     * JSON whose top level is not an object all give null.
     */
    public static JSONObject parseJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JsonElement element = JsonParser.parseString(json);
                return new JSONObject(element.toString());
            } catch (Exception e2) {
                e2.getMessage();
                // Parse failures from either library are swallowed and reported as null.
                return null;
            }
        }
    }

    //--- 建置推薦閱讀 ---
    public static String buildMoreNews(FragmentActivity requestContext, ArrayList<ArticleResult> resultArrayList, ArticleResult articleResult, String source) {
        // Builds the related-news block: up to six articles from resultArrayList that share
        // articleResult's category, placed into the more-news template. Returns an empty string
        // when articleResult or its info is null, when the list is empty, or when any exception
        // occurs.
        String moreNewsContain = "";
        String moreNewsItem = "";

        try {
            String temp = "";

            // A null resultArrayList throws here and is caught, so it also yields the empty
            // string.
            if (articleResult == null || articleResult.getInfo() == null || resultArrayList.size() == 0) {
                return "";
            }

            moreNewsContain = "<ul id = \"more_news_group\"> <div style=\"display:block\">";

            // A failed template read only prints the error. temp stays empty, so every replace
            // below yields an empty result and the method returns an empty string.
            try {
                InputStream inputDFP = requestContext.getAssets().open("vip_inner_more_news_dfp.html");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputDFP, "utf-8"), 8);
                StringBuilder builder = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }

                inputDFP.close();
                reader.close();
                temp = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // currentIndex is the position of articleResult itself in the list, found by matching
            // category name and article id. If the article appears more than once the last match
            // wins; if it is absent, currentIndex stays 0.
            int currentIndex = 0;

            int count;
            for (count = 0; count < resultArrayList.size(); ++count) {
                if (resultArrayList.get(count).getInfo() != null && resultArrayList.get(count).getInfo().getCategoryName() != null && articleResult.getInfo().getCategoryName().equals(resultArrayList.get(count).getInfo().getCategoryName()) && articleResult.getInfo().getArticleId() == resultArrayList.get(count).getInfo().getArticleId()) {
                    currentIndex = count;
                }
            }

            count = 0;

            // Entries without info are skipped before any of their fields are read.
            for (int index = 0; index < resultArrayList.size(); ++index) {
                if (resultArrayList.get(index).getInfo() == null) {
                    continue;
                }
                articleResult.getInfo().getCategoryName();
                resultArrayList.get(index).getInfo().getCategoryName();
                source.equals("search");
                if (articleResult.getInfo().getCategoryName().equals(resultArrayList.get(index).getInfo().getCategoryName())) {
                    // An item must share the category, must not be the current article, and must
                    // lie no more than three places before the current one. With currentIndex 10
                    // only indices from 7 up qualify, while a currentIndex of 3 or less admits
                    // every index.
                    if (articleResult.getInfo().getArticleId() != resultArrayList.get(index).getInfo().getArticleId() && (currentIndex <= 3 || index >= currentIndex - 3)) {
                        if (resultArrayList.get(index).getInfo() != null && resultArrayList.get(index).getEntity() != null) {
                            // count includes every qualifying article, whether or not markup is
                            // added for it, and drives both the six-item cap and whether the
                            // heading appears.
                            ++count;
                            String headLine = resultArrayList.get(index).getEntity().getHeadline();
                            String imgUrl = "";
                            String time = "";
                            // The thumbnail is the first entry of getPhotoLists, else the first of
                            // getPhotoList, else empty. The img onerror handler swaps in the
                            // bundled default picture when the source fails to load, checking the
                            // current src first so the swap happens only once.
                            if (resultArrayList.get(index).getPhotoLists() != null && resultArrayList.get(index).getPhotoLists().size() != 0) {
                                imgUrl = resultArrayList.get(index).getPhotoLists().get(0).getFileName();
                            } else if (resultArrayList.get(index).getPhotoList() != null && resultArrayList.get(index).getPhotoList().size() != 0) {
                                imgUrl = resultArrayList.get(index).getPhotoList().get(0).getFileName();
                            }

                            time = resultArrayList.get(index).getInfo().getPresentDate();
                            // TimeHelper reduces the present date to a month-day part and an
                            // hour-minute part joined by a space.
                            time = TimeHelper.getMMdd(time) + " " + TimeHelper.getHHmm(time);
                            String imgUrlHtml = imgUrl;
                            String unit_id = String.valueOf(resultArrayList.get(index).getInfo().getArticleId());
                            String siteId = String.valueOf(resultArrayList.get(index).getInfo().getCategoryId());
                            // The link target packs MoreNews_, the URL, article id, category id
                            // and headline with <p> between fields, and is escaped into the href.
                            String articleUrlHtml = "MoreNews_" + "<p>" + resultArrayList.get(index).getInfo().getUrl() + "<p>" + unit_id + "<p>" + siteId + "<p>" + headLine;
                            // Markup is added only when the input list has more than two entries.
                            if (resultArrayList.size() > 2) {
                                moreNewsItem = moreNewsItem + "<li class=\"item\" id=\"more_news_item\" style='background-color:#F3F5F8;'>\n<div class=\"cf\">\n<div class=\"item_img\">\n<img src=\"" + escapeText(imgUrlHtml) + "\" onerror=\"if (this.src != 'file:///android_asset/resources/images/sample/bg_content_default_vip.png') this.src = 'file:///android_asset/resources/images/sample/bg_content_default_vip.png';\" alt=\"\">\n</div>\n<div class=\"item_hd\">\n<h3>" + escapeText(headLine) + "</h3>\n<div class=\"info\">" + escapeText(time) + "</div>\n</div>\n</div>\n<a href=\"" + escapeText(articleUrlHtml) + "\"></a>\n</li>";
                            }

                            // The loop ends once six qualifying articles have been counted.
                            if (count >= 6) {
                                break;
                            }
                        }
                    }
                }
            }

            // The heading appears only when at least one article qualified.
            if (count == 0) {
                temp = temp.replace("[[more_news_title]]", "");
            } else {
                temp = temp.replace("[[more_news_title]]", "<div id=\"more_news_title\"><h2>相關新聞</h2></div>");
            }

            // The list markup opens a ul and a display:block div, both closed here after the
            // items.
            temp = temp.replace("[[more_news]]", moreNewsContain + moreNewsItem + "</div></ul>");
            moreNewsContain = temp;

            return moreNewsContain;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    //--- 建置系列新聞 ---
    public static String buildSerialNews(FragmentActivity requestContext, ArrayList<ArticleResult> resultArrayList, ArticleResult articleResult) {
        // Builds the series block from up to six entries of articleResult's serial list, using its
        // own template. Only the template read is guarded, so an exception while building items
        // reaches the caller.
        String moreNewsItem = "";

        String moreNewsContain = "";

        String temp = "";

        // resultArrayList is only checked for emptiness; its entries are not read here.
        if (articleResult == null || articleResult.getInfo() == null || resultArrayList.size() == 0) {
            return "";
        } else {
            moreNewsContain = "<ul id = \"more_news_group\"> <div style=\"display:block\">";

            int index;
            // On a failed template read temp stays empty, so the method returns an empty string.
            try {
                InputStream inputDFP = requestContext.getAssets().open("vip_inner_serial_list_news_dfp.html");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputDFP, "utf-8"), 8);
                StringBuilder builder = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }

                inputDFP.close();
                reader.close();
                temp = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null serial list skips the loop and leaves index at 0, giving an untitled, empty
            // list block.
            ArrayList<ArticleResult.SerialList> serialLists = articleResult.getSerialList();

            index = 0;

            if (serialLists != null) {
                // Entries are taken in order. index records how many have been added, ending at i
                // + 1, and the loop stops after the sixth.
                for (int i = 0; i < articleResult.getSerialList().size(); i++) {
                    if (articleResult.getSerialList() != null) {
                        String headLine = articleResult.getSerialList().get(i).getSerialListTitle();
                        String imgUrlHtml = articleResult.getSerialList().get(i).getSerialListPhoto();
                        String time = articleResult.getSerialList().get(i).getSerialListPresentDate();
                        time  = TimeHelper.getMMdd(time)+ " " + TimeHelper.getHHmm(time);
                        // The link target is SerialNews_, the entry URL and its title joined by
                        // <p>, escaped into the href.
                        String articleUrlHtml = "SerialNews_" + "<p>" + articleResult.getSerialList().get(i).getSerialListUrl() + "<p>" + headLine;
                        if (articleResult.getSerialList() != null && articleResult.getSerialList().size() > 0) {
                            moreNewsItem = moreNewsItem + "<li class=\"item\" id=\"more_news_item\" style='background-color:#F3F5F8;'>\n<div class=\"cf\">\n<div class=\"item_img\">\n<img src=\"" + escapeText(imgUrlHtml) + "\" onerror=\"if (this.src != 'file:///android_asset/resources/images/sample/bg_content_default_vip.png') this.src = 'file:///android_asset/resources/images/sample/bg_content_default_vip.png';\" alt=\"\">\n</div>\n<div class=\"item_hd\">\n<h3>" + escapeText(headLine) + "</h3>\n<div class=\"info\">" + escapeText(time) + "</div>\n</div>\n</div>\n<a href=\"" + escapeText(articleUrlHtml) + "\"></a>\n</li>";
                        }
                        index = i + 1;
                        if (index >= 6) {
                            break;
                        }
                    }
                }
            }
            // The series heading is shown only when at least one entry was added.
            if (index == 0) {
                temp = temp.replace("[[serial_news_title]]", "");
            } else {
                temp = temp.replace("[[serial_news_title]]", "<div id=\"serial_news_title\"><h2>系列新聞</h2></div>");
            }
            temp = temp.replace("[[serial_news]]", moreNewsContain + moreNewsItem + "</div></ul>");
            moreNewsContain = temp;
            return moreNewsContain;
        }
    }


    /**
     * Escapes HTML special characters with Html.escapeHtml. String.valueOf turns null into the
     * text null, so a missing value shows as that word rather than throwing.
     */
    private static String escapeText(String text) {
        return Html.escapeHtml(String.valueOf(text));
    }

    /**
     * Returns a javascript: URL that calls changeFontSize with reportMode as a quoted string and
     * fontSize as a number; fontSize 18 with mode m gives javascript:changeFontSize('m',18).
     * reportMode is inserted unescaped, so it must not contain a single quote.
     */
    public static String fontSizeScript(int fontSize, String reportMode){
       return  "javascript:changeFontSize('" + reportMode + "'," + fontSize + ")";
    }

}
