/*
 * Holds one article's media record parsed from a JSON response: text fields, a duration, and an
 * Image with small and large variants. getArticleMediaResult builds the record in one pass and
 * always returns an object. Callers must therefore handle unset fields rather than a null result.
 */
package com.galmebex.news.content.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleMediaResult {

	private static final String TAG = "ArticleMediaResult";

	private String ad;

	public String getAd() {
		return ad;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getEmbed() {
		return embed;
	}

	public void setEmbed(String embed) {
		this.embed = embed;
	}

	public String getHls() {
		return hls;
	}

	public void setHls(String hls) {
		this.hls = hls;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getNews_date() {
		return news_date;
	}

	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}

	public String getNews_time() {
		return news_time;
	}

	public void setNews_time(String news_time) {
		this.news_time = news_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String category;

	private String content;

	private int duration;

	private String embed;

	private String hls;

	private String id;

	private Image image;

	private String news_date;

	private String news_time;

	private String title;

	/**
	 * Holds the "small" and "large" strings from the response's "image" object.
	 */
	public static class Image {
		private String small;
		private String large;

		public String getLarge() {
			return large;
		}

		public String getSmall() {
			return small;
		}

		public void setLarge(String large) {
			this.large = large;
		}

		public void setSmall(String small) {
			this.small = small;
		}
	}

	/**
	 * The input must not be null, because equals is called on it. An empty string returns a record
	 * with every field null and duration 0. Fields are filled in order, image first. The first
	 * missing or wrongly typed key throws JSONException, which is caught and printed. Fields set
	 * before it keep their values and later ones stay unset. For example, a response without
	 * "category" fills image, id, title, content, date and time, but leaves category, embed, hls
	 * and ad null and duration 0.
	 */
	public static ArticleMediaResult getArticleMediaResult(String result) {

		ArticleMediaResult articleMediaResult = new ArticleMediaResult();

		if (!result.equals("")) {

			try {
				JSONObject data = new JSONObject(result);

				// image
				Image image = new Image();

				// A missing "image" object stops the parse before any other field is set.
				JSONObject imageObject = data.getJSONObject("image");

				image.setSmall(imageObject.getString("small"));
				image.setLarge(imageObject.getString("large"));

				articleMediaResult.setImage(image);

				articleMediaResult.setId(data.getString("id"));
				articleMediaResult.setTitle(data.getString("title"));
				articleMediaResult.setContent(data.getString("content"));
				articleMediaResult.setNews_date(data.getString("news_date"));
				articleMediaResult.setNews_time(data.getString("news_time"));
				articleMediaResult.setCategory(data.getString("category"));
				articleMediaResult.setEmbed(data.getString("embed"));
				// Duration is the only numeric field. A value that getInt cannot convert throws
				// here, leaving hls and ad unset.
				articleMediaResult.setDuration(data.getInt("duration"));
				articleMediaResult.setHls(data.getString("hls"));
				articleMediaResult.setAd(data.getString("ad"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return articleMediaResult;
	}

}
