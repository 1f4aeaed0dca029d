/*
 * Endpoint constants for article, image-config, related-news and media requests. ARTICLE_URL
 * extends DOMAIN, and ARTICLE_MEDIA_URL ends in an "id=" parameter that the caller completes by
 * appending an article id.
 */
package com.galmebex.news.content.util;

public class ContentApiConnection {

	public static final String DOMAIN = "https://mapi.newsfeed.example/datafeed/newsapp/";

	public static final String ARTICLE_URL = DOMAIN + "article/";

	public static final String IMG_CONFIG_URL = "https://set.apihost.example/app/newsapp/img.config";

	public static final String RECOMMAND_NEWS_URL = "https://m.apihost.example/relatednews/articleSimilarityRec";

	public static final String ARTICLE_MEDIA_URL = "https://video.newsfeed.example/api-cowork/com-app-video?type=news&id=";

}
