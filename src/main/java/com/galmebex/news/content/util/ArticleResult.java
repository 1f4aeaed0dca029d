/*
 * Converts article JSON text into an ArticleResult made of nested Serializable holder classes, and
 * converts such a result back into JSON text. It also builds a reduced result from a list-item map
 * and picks follow-on articles out of a list. getArticleResult(String) reads the sections in a
 * fixed order: info, status, entity, author, serialList, photoList, extendList, mediaList,
 * tagList. One outer catch ends parsing at the first failure and keeps the sections that were
 * already attached. getJSONObject writes the non-null, non-empty sections back under the same
 * keys, though it writes fewer info keys than the parser reads.
 */
package com.galmebex.news.content.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleResult implements Serializable{
	private static final String TAG = "ArticleResult";

	/**
	 * Each section field stays null when its key is absent or JSON null in the input;
	 * getJSONObject relies on that null to leave the section out of its output.
	 */
	private Status status;
	private Entity entity;
	private Info info;
	private Author author;
	private ArrayList<PhotoList> photoLists;
	private ArrayList<TagList> tagLists;
	private ArrayList<MediaList> mediaLists;
	private ArrayList<ExtendList> extendLists;
	private ArrayList<SerialList> serialList;
	
	/**
	 * These singular-named lists are separate from photoLists and tagLists; the parser, the
	 * serializer and the tag-string helper read and write only the plural fields.
	 */
	private ArrayList<PhotoList> photoList;
	private ArrayList<TagList> tagList;

	public ArticleResult(){
	}
	
	/**
	 * Parses a full article response into a new ArticleResult, attaching each section only after
	 * all of that section's keys were read without error.
	 */
	public static ArticleResult getArticleResult(String result){
		// An empty string gives null, while a null argument throws NullPointerException from this
		// equals call. Any other text that fails to parse falls into the outer catch and returns a
		// non-null result with every section null, so callers see two different failure shapes.
		if(result.equals(""))return null;
		
		ArticleResult ar = new ArticleResult();
		
		try{
			JSONObject json = new JSONObject(result);
			
			// Each section is guarded by has and isNull, so a missing section and an explicit JSON
			// null both leave the matching field null.
			if (json.has("info") && !json.isNull("info")) {
				Info  info = new Info();
				JSONObject infoJson = json.getJSONObject("info");
				// Optional info keys are read only when present; absent ones keep the Java
				// defaults, which are 0 for ints, null for strings and false for the boolean.
				if (infoJson.has("channelId")) {
					info.setChannelId(infoJson.getInt("channelId"));
				}
	
				if (infoJson.has("articleId")) {
					info.setArticleId(infoJson.getInt("articleId"));
				}
				
				if (infoJson.has("provider")) {
					info.setProvider(infoJson.getString("provider"));
				}
				
				if (infoJson.has("sourceName")) {
					info.setSourceName(infoJson.getString("sourceName"));
				}
				
				if (infoJson.has("reporter")) {
					info.setReporter(infoJson.getString("reporter"));
				}
				if (infoJson.has("upperCategoryId")) {
					info.setUpperCategoryId(infoJson.getInt("upperCategoryId"));
				}
				if (infoJson.has("upperCategoryName")) {
					info.setUpperCategoryName(infoJson.getString("upperCategoryName"));
				}
				
				if (infoJson.has("categoryId")) {
					info.setCategoryId(infoJson.getInt("categoryId"));
				}
				if (infoJson.has("subCategoryId")) {
					info.setSubCategoryId(infoJson.getInt("subCategoryId"));
				}

				if (infoJson.has("subCategoryName")) {
					info.setSubCategoryName(infoJson.getString("subCategoryName"));
				}
				if (infoJson.has("categoryName")) {
					info.setCategoryName(infoJson.getString("categoryName"));
				}
				if (infoJson.has("newsCategoryName")) {
					info.setNewsCategoryName(infoJson.getString("newsCategoryName"));
				}
				
				// publishTime, presentDate, postDate and weight are read without a has guard. A
				// missing one throws here, so setInfo below is never reached and every later
				// section is skipped, which leaves the result entirely null.
				info.setPublishTime(infoJson.getString("publishTime"));
				info.setPresentDate(infoJson.getString("presentDate"));
				info.setPostDate(infoJson.getString("postDate"));
				
				info.setWeight(infoJson.getInt("weight"));
				
				if (infoJson.has("duration")) {
					info.setDuration(infoJson.getInt("duration"));
				}
				if (infoJson.has("comId")) {
					info.setComId(infoJson.getInt("comId"));
				}
	
				if (infoJson.has("newsGPS")) {
					info.setNewsGPS(infoJson.getString("newsGPS"));
				}
				if (infoJson.has("senderGPS")) {
					info.setSenderGPS(infoJson.getString("senderGPS"));
				}
				
				if (infoJson.has("url")) {
					info.setUrl(infoJson.getString("url"));
				}
				
				
				if (infoJson.has("offlineTime")) {
					info.setOfflineTime(infoJson.getString("offlineTime"));
				}
				
				// docType accepts mixed input types. getInt succeeds for a number such as 3 and
				// also for a numeric string such as "3". A non-numeric string takes the fallback
				// and stores 0, and any error inside the fallback also stores 0, so docType never
				// aborts the parse.
				if (infoJson.has("docType")) {
					try{
						info.setDocType(infoJson.getInt("docType"));
					}catch(Exception e){
						try{
							// opt returns the raw stored value without throwing, which lets the
							// instanceof checks decide between an Integer and a String.
							Object obj = infoJson.opt("docType");
							if(obj != null){
								if(obj instanceof Integer){
									info.setDocType((Integer)obj);
								}else{
									if(obj instanceof String){
										String str = (String)obj;
										info.setDocType(0);
									}
								}
							}
						}catch(Exception ex){
							ex.printStackTrace();
							info.setDocType(0);
						}
					}
				}
				
				if (infoJson.has("choice")) {
					info.setChoice(infoJson.getString("choice"));
				}
				
				if (infoJson.has("score")) {
					info.setScore(infoJson.getInt("score"));
				}
	
				if (infoJson.has("showTts")) {
					info.setShowTts(infoJson.getInt("showTts"));
				}
				if (infoJson.has("memberOnly")) {
					info.setMemberOnly(infoJson.getInt("memberOnly"));
				}
				if (infoJson.has("porn")) {
					info.setPorn(infoJson.getString("porn"));
				}
	
				if (infoJson.has("memberFreeTime")) {
					info.setMemberFreeTime(infoJson.getString("memberFreeTime"));
				}
				if (infoJson.has("freeTime")) {
					info.setFreeTime(infoJson.getString("freeTime"));
				}
				if (infoJson.has("discussionBoardVisible")) {
					// getBoolean accepts a JSON boolean as well as the strings "true" and "false";
					// other values throw and abort the remaining parse.
					info.setDiscussionBoardVisible(infoJson.getBoolean("discussionBoardVisible"));
				}
				if (infoJson.has("podcastUrl")) {
					info.setPodcastUrl(infoJson.getString("podcastUrl"));
				}
	
				// The info section is attached only here, after every key above was read, so a
				// failure part-way through leaves info null instead of half-filled.
				ar.setInfo(info);
			}
			
			// By this point info is already attached, so a failure from here on still returns the
			// info section.
			if (json.has("status") && !json.isNull("status")) {
				Status status = new Status();
				JSONObject statusJson = json.getJSONObject("status");
				if (statusJson.has("code")) {
					status.setStatusCode(statusJson.getString("code"));
				}
				if (statusJson.has("message")) {
					status.setStatusMessage(statusJson.getString("message"));
				}
				ar.setStatus(status);
			}
			
			if (json.has("entity") && !json.isNull("entity")) {
				Entity entity = new Entity();
				JSONObject entityJson = json.getJSONObject("entity");
				
				if (entityJson.has("header")) {
					entity.setHeader(entityJson.getString("header"));
				}
				
				// headline, body and summary are mandatory. If one is missing, entity is never
				// attached, and author and every list section are skipped as well.
				entity.setHeadline(entityJson.getString("headline"));
				if (entityJson.has("subHeadline")) {
					entity.setSubHeadline(entityJson.getString("subHeadline"));
				}
				entity.setBody(entityJson.getString("body"));
				entity.setSummary(entityJson.getString("summary"));
				// The JSON key is the lower-case, underscore form "impresspaywall_summary";
				// getJSONObject writes back under the same spelling.
				if (entityJson.has("impresspaywall_summary")) {
					entity.setImpressPaywallSummary(entityJson.getString("impresspaywall_summary"));
				}
	
				ar.setEntity(entity);
			}
			
			// Author keys use underscore names such as author_id, unlike the camel-case keys of
			// the other sections.
			if (json.has("author") && !json.isNull("author")) {
				Author author = new Author();
				JSONObject authorJson = json.getJSONObject("author");
				
				if (authorJson.has("author_id")) {
					author.setAuthorId(authorJson.getInt("author_id"));
				}
	
				if (authorJson.has("author_name")) {
					author.setAuthorName(authorJson.getString("author_name"));
				}
	
				if (authorJson.has("author_desc")) {
					author.setAuthorDesc(authorJson.getString("author_desc"));
				}
	
				if (authorJson.has("author_pic")) {
					author.setAuthorPic(authorJson.getString("author_pic"));
				}
	
				if (authorJson.has("author_title")) {
					author.setAuthorTitle(authorJson.getString("author_title"));
				}
				ar.setAuthor(author);
			}
			
			// serialList is read into a list only when it holds a JSON array; if it holds an
			// object, the result gets an empty list.
			if (json.has("serialList") && !json.isNull("serialList")) {
				
				ArrayList<SerialList> serialLists = new ArrayList<SerialList>();
				JSONObject serialListJson = null;
				// getJSONObject throws when the value is an array. The empty catch leaves
				// serialListJson null, and that null is what selects the array branch below.
				try{
					serialListJson = json.getJSONObject("serialList");			
				}catch(JSONException e){
					
				}
				
				// 只有陣列格式才會解析
				if (serialListJson == null) {
					
					// A value that is neither an object nor an array, such as a plain string,
					// throws here and ends parsing through the outer catch.
					JSONArray serialListJsonArray = json.getJSONArray("serialList");
					
					for (int i = 0; i < serialListJsonArray.length(); i++) {
						SerialList serialList = new SerialList();
						// Every serial field is optional. Each element must still be a JSON
						// object, or getJSONObject(i) throws and aborts the parse.
						if (serialListJsonArray.getJSONObject(i).has("title")) {
							serialList.setSerialListTitle(serialListJsonArray.getJSONObject(i).getString("title"));
						}
						if (serialListJsonArray.getJSONObject(i).has("url")) {
							serialList.setSerialListUrl(serialListJsonArray.getJSONObject(i).getString("url"));
						}	
						
						if (serialListJsonArray.getJSONObject(i).has("openWindow")) {
							serialList.setSerialListOpenWindow(serialListJsonArray.getJSONObject(i).getInt("openWindow"));
						}
						if (serialListJsonArray.getJSONObject(i).has("presentDate")) {
							serialList.setSerialListPresentDate(serialListJsonArray.getJSONObject(i).getString("presentDate"));
						}
						if (serialListJsonArray.getJSONObject(i).has("photo")) {
							serialList.setSerialListPhoto(serialListJsonArray.getJSONObject(i).getString("photo"));
						}
						serialLists.add(serialList);
					}
					
				}
				
				// The list is attached even when it is empty. getJSONObject skips empty lists, so
				// that key disappears on re-serialization.
				ar.setSerialList(serialLists);
			
			}
			
			// photoList accepts either a single photo object or an array of them, and both shapes
			// end up as a list in photoLists.
			if (json.has("photoList") && !json.isNull("photoList")) {
				
				JSONObject photoJsonObject = null;
				
				try {
					
					// Only the object case assigns photoJsonObject; an array leaves it null, which
					// routes to the array loop.
					if (json.get("photoList") instanceof JSONObject) {
						photoJsonObject = json.getJSONObject("photoList");		
					}else if(json.get("photoList") instanceof JSONArray){
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				// A null here means the value was not an object. A non-array value then throws at
				// getJSONArray and aborts the remaining sections.
				if (photoJsonObject == null) {
					ArrayList<PhotoList> photoLists = new ArrayList<PhotoList>();
					JSONArray photoListJsonArray = json.getJSONArray("photoList");
					
					for (int i = 0; i < photoListJsonArray.length(); i++) {
						PhotoList photoList = new PhotoList();
						JSONObject photoObject = photoListJsonArray.getJSONObject(i);	
						
						// photoId may be a string or a number. For example, "123" gives 123, ""
						// gives 0, and the number 45 gives 45.
						if (photoObject.get("photoId") instanceof String) {
							String photoIdStr = photoObject.getString("photoId");
							if (photoIdStr.length() != 0) {
								// A non-numeric string such as "12a" makes Integer.valueOf throw
								// NumberFormatException. The outer catch then drops the whole
								// photo list, because setPhotoLists runs only after the loop, and
								// drops all later sections too.
								photoList.setPhotoId(Integer.valueOf(photoObject
										.getString("photoId")));
							} else {
								photoList.setPhotoId(0);
							}
						}else{
							photoList.setPhotoId(photoObject.getInt("photoId"));
						}
	
						// fileName is required; a missing one throws and aborts like any other
						// required key.
						photoList.setFileName(photoObject.getString("fileName"));
						// isNull is true both for a missing key and for a JSON null, so either
						// case stores "" instead of null.
						photoList.setDescription(photoObject.isNull("description") ? "" : photoObject.getString("description"));
						photoList.setProducer(photoObject.isNull("producer") ? "" : photoObject.getString("producer"));
						
						// weight is optional and stays 0 when absent.
						if (photoObject.has("weight")) {
							photoList.setWeight(photoObject.getInt("weight"));
						}
						
						photoLists.add(photoList);
					}
					
					ar.setPhotoLists(photoLists);
				
				} else {
					
					// A single photo object is wrapped in a one-element list so that callers
					// handle both input shapes the same way.
					PhotoList photoList = new PhotoList();
					ArrayList<PhotoList> photoLists = new ArrayList<PhotoList>();
					
					if (photoJsonObject.get("photoId") instanceof String) {
						String photoIdStr = photoJsonObject.getString("photoId");
						if (photoIdStr.length() != 0) {
							photoList.setPhotoId(Integer.valueOf(photoJsonObject.getString("photoId")));
						} else {
							photoList.setPhotoId(0);
						}						
					}else{
						photoList.setPhotoId(photoJsonObject.getInt("photoId"));
					}
					
					photoList.setFileName(photoJsonObject.getString("fileName"));
					photoList.setDescription(photoJsonObject.isNull("description") ? "" : photoJsonObject.getString("description"));
					photoList.setProducer(photoJsonObject.isNull("producer") ? "" : photoJsonObject.getString("producer"));
					
					if (photoJsonObject.has("weight")) {
						photoList.setWeight(photoJsonObject.getInt("weight"));
					}
					
					photoLists.add(photoList);
					ar.setPhotoLists(photoLists);
					
				}
			}
			
			// extendList must be a JSON array. title, url and openWindow are all required in each
			// element, and a missing one aborts the remaining parse.
			if (json.has("extendList") && !json.isNull("extendList")) {
				ArrayList<ExtendList> extendList = new ArrayList<ExtendList>();
				
				JSONArray photoListJsonArray = json.getJSONArray("extendList");
				
				for (int i = 0; i < photoListJsonArray.length(); i++) {
					ExtendList extend = new ExtendList();
					JSONObject photoObject = photoListJsonArray.getJSONObject(i);
					
					extend.setTitle(photoObject.getString("title"));
					extend.setUrl(photoObject.getString("url"));
					extend.setOpenWindow(photoObject.getInt("openWindow"));
					
					extendList.add(extend);
				}			
				ar.setExtendLists(extendList);
			
			}
			
			// Each mediaList element needs all seven keys. One missing key drops the whole media
			// list, because setMediaLists runs after the loop, and drops tagList as well.
			if (json.has("mediaList") && !json.isNull("mediaList")) {
				ArrayList<MediaList> mediaList = new ArrayList<MediaList>();
				
				JSONArray photoListJsonArray = json.getJSONArray("mediaList");
				
				for (int i = 0; i < photoListJsonArray.length(); i++) {
					
					MediaList media = new MediaList();
					JSONObject photoObject = photoListJsonArray.getJSONObject(i);
					
					media.setMediaId(photoObject.getInt("mediaId"));
					media.setTitle(photoObject.getString("title"));
					media.setCover(photoObject.getString("cover"));
					media.setUrl(photoObject.getString("url"));
					media.setDescription(photoObject.getString("description"));
					media.setProducer(photoObject.getString("producer"));
					media.setMediaTime(photoObject.getString("mediaTime"));
					
					mediaList.add(media);
					
				}			
				
				ar.setMediaLists(mediaList);
					
			}
			
			// tagList is parsed last, so it survives only if every earlier section parsed without
			// throwing; tagId and tagName are required in each element.
			if (json.has("tagList") && !json.isNull("tagList")) {
				ArrayList<TagList> tagLists = new ArrayList<TagList>();
				
				JSONArray tagListJsonArray = json.getJSONArray("tagList");
				
				for (int i = 0; i < tagListJsonArray.length(); i++) {
					
					TagList tag = new TagList();
					JSONObject tagObject = tagListJsonArray.getJSONObject(i);
					
					tag.setTagId(tagObject.getInt("tagId"));
					tag.setTagName(tagObject.getString("tagName"));
					
					tagLists.add(tag);					
				}			
				
				ar.setTagLists(tagLists);
					
			}

		
		}catch(Exception e){
			// Parse failures are only printed. The caller receives whatever sections were attached
			// before the failure.
			e.printStackTrace();
		}
		return ar;
	}

	/**
	 * Serializes an ArticleResult back into JSON text. A section whose field is null, and a list
	 * that is null or empty, is left out entirely, and a result with nothing set gives "{}".
	 */
	public static String getJSONObject(ArticleResult ar) {
		JSONObject resultJson = new JSONObject();
		Info info = ar.getInfo();
		if (info != null) {
			JSONObject infoJson = new JSONObject();
			try {
				// Only the keys put below are written. channelId, porn, memberOnly,
				// memberFreeTime, freeTime, discussionBoardVisible and podcastUrl are not, so
				// reparsing this output gives them their defaults. org.json's put with a null
				// value removes the key, so null string fields are simply absent from the output.
				infoJson.put("articleId", info.getArticleId());
				infoJson.put("provider", info.getProvider());
				infoJson.put("sourceName", info.getSourceName());
				infoJson.put("reporter", info.getReporter());
				infoJson.put("upperCategoryId", info.getUpperCategoryId());
				infoJson.put("upperCategoryName", info.getUpperCategoryName());
				infoJson.put("categoryId", info.getCategoryId());
				// A subCategoryId of 0 counts as unset, and both subCategoryId and subCategoryName
				// are then left out. For example, id 0 with name "x" writes neither key, while id
				// 12 writes both keys.
				if (info.getSubCategoryId() != 0) {
					infoJson.put("subCategoryId", info.getSubCategoryId());
					infoJson.put("subCategoryName", info.getSubCategoryName());
				}
				infoJson.put("categoryName", info.getCategoryName());
				infoJson.put("newsCategoryName", info.getNewsCategoryName());
				infoJson.put("publishTime", info.getPublishTime());
				infoJson.put("presentDate", info.getPresentDate());
				infoJson.put("postDate", info.getPostDate());
				infoJson.put("weight", info.getWeight());
				infoJson.put("duration", info.getDuration());
				infoJson.put("comId", info.getComId());
				infoJson.put("newsGPS", info.getNewsGPS());
				infoJson.put("senderGPS", info.getSenderGPS());
				infoJson.put("url", info.getUrl());
				infoJson.put("offlineTime", info.getOfflineTime());
				infoJson.put("docType", info.getDocType());
				infoJson.put("choice", info.getChoice());
				infoJson.put("score", info.getScore());
				infoJson.put("showTts", info.getShowTts());
				
				resultJson.put("info", infoJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Status status = ar.getStatus();

		if (status != null) {
			JSONObject statusJson = new JSONObject();
			try {
				statusJson.put("code", status.getStatusCode());
				statusJson.put("message", status.getStatusMessage());
				
				resultJson.put("status", statusJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		Entity entity = ar.getEntity();
		if (entity != null) {
			JSONObject entityJson = new JSONObject();
			try {
				entityJson.put("header", entity.getHeader());
				entityJson.put("headline", entity.getHeadline());
				entityJson.put("subHeadline", entity.getSubHeadline());
				entityJson.put("body", entity.getBody());
				entityJson.put("summary", entity.getSummary());
				entityJson.put("impresspaywall_summary", entity.getImpressPaywallSummary());
				
				resultJson.put("entity", entityJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Author author = ar.getAuthor();
		if (author != null) {
			JSONObject authorJson = new JSONObject();
			try {
				authorJson.put("author_id", author.getAuthorId());
				authorJson.put("author_name", author.getAuthorName());
				authorJson.put("author_desc", author.getAuthorDesc());
				authorJson.put("author_pic", author.getAuthorPic());
				authorJson.put("author_title", author.getAuthorTitle());
				
				resultJson.put("author", authorJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		
		ArrayList<SerialList> serialLists = ar.getSerialList();
		// A null or empty serial list writes no "serialList" key at all, rather than an empty
		// array.
		if (serialLists != null && serialLists.size() != 0) {
			JSONArray serialListBody = new JSONArray();

			for (int i = 0; i < serialLists.size(); i++) {
				JSONObject serialListBodySub = new JSONObject();

				try {
					serialListBodySub.put("title",
							serialLists.get(i).getSerialListTitle());
					serialListBodySub.put("url", serialLists.get(i)
							.getSerialListUrl());
					serialListBodySub.put("openWindow", serialLists.get(i)
							.getSerialListOpenWindow());
					serialListBodySub.put("presentDate", serialLists.get(i)
							.getSerialListPresentDate());
					serialListBodySub.put("photo", serialLists.get(i)
							.getSerialListPhoto());

					// Each element is appended only if all of its puts succeeded, so a failing
					// element is skipped and the array simply becomes shorter.
					serialListBody.put(serialListBodySub);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			try {
				resultJson.put("serialList", serialListBody);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		// Photos are always written as an array, even when the parser read them from a single
		// object; the parser accepts both shapes, so the round trip still works.
		ArrayList<PhotoList> photoLists = ar.getPhotoLists();
		if (photoLists != null && photoLists.size() != 0) {
			JSONArray photoListBody = new JSONArray();
			
			for (int i = 0; i < photoLists.size(); i++) {
				JSONObject photoListBodySub = new JSONObject();

				try {
					photoListBodySub.put("photoId", photoLists.get(i)
							.getPhotoId());
					photoListBodySub.put("fileName", photoLists.get(i)
							.getFileName());
					photoListBodySub.put("description", photoLists.get(i)
							.getDescription());
					photoListBodySub.put("producer", photoLists.get(i)
							.getProducer());
					// weight is always written, so a photo parsed without a weight comes back with
					// "weight": 0.
					photoListBodySub.put("weight", photoLists.get(i)
							.getWeight());
					photoListBody.put(photoListBodySub);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			try {
				resultJson.put("photoList", photoListBody);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		ArrayList<ExtendList> extendLists = ar.getExtendLists();
		if(extendLists != null && extendLists.size() != 0){
			JSONArray extendListBody = new JSONArray();
			
			for(int i = 0; i < extendLists.size(); i++){
				
				JSONObject extendListBodySub = new JSONObject();
				
				try{
					extendListBodySub.put("title", extendLists.get(i).getTitle());
					extendListBodySub.put("url", extendLists.get(i).getUrl());
					extendListBodySub.put("openWindow", extendLists.get(i).getOpenWindow());
					extendListBody.put(extendListBodySub);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			try{
				resultJson.put("extendList", extendListBody);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			

		}
		
		ArrayList<MediaList> mediaLists = ar.getMediaLists();
		if(mediaLists != null && mediaLists.size() != 0){
			JSONArray mediaListBody = new JSONArray();
			
			for(int i = 0; i < mediaLists.size(); i++){
				
				JSONObject mediaListBodySub = new JSONObject();
				
				try{
					mediaListBodySub.put("mediaId", mediaLists.get(i).getMediaId());
					mediaListBodySub.put("title", mediaLists.get(i).getTitle());
					mediaListBodySub.put("cover", mediaLists.get(i).getCover());
					mediaListBodySub.put("url", mediaLists.get(i).getUrl());
					mediaListBodySub.put("description", mediaLists.get(i).getDescription());
					mediaListBodySub.put("producer", mediaLists.get(i).getProducer());
					mediaListBodySub.put("mediaTime", mediaLists.get(i).getMediaTime());
					mediaListBody.put(mediaListBodySub);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			try{
				resultJson.put("mediaList", mediaListBody);
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		ArrayList<TagList> tagLists = ar.getTagLists();
		if(tagLists != null && tagLists.size() != 0){
			JSONArray tagListBody = new JSONArray();
			
			for(int i = 0; i < tagLists.size(); i++){
				
				JSONObject tagListBodySub = new JSONObject();
				
				try{
					tagListBodySub.put("tagId", tagLists.get(i).getTagId());
					tagListBodySub.put("tagName", tagLists.get(i).getTagName());
					tagListBody.put(tagListBodySub);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			try{
				resultJson.put("tagList", tagListBody);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// The key order in the returned text follows JSONObject's own ordering and not the order
		// of the puts.
		return resultJson.toString();
		
	}

	/**
	 * Returns up to six articles from oriData that come after the article matching both arguments,
	 * with the article right after the match skipped. The matching compares the info's article id
	 * and its category id against the two arguments.
	 */
	public static ArrayList<ArticleResult> getMoreNewsData(ArrayList<ArticleResult> oriData, 
			int currentArticleId, int currentSubCategoryId) {
		
		ArrayList<ArticleResult> temp = new ArrayList<ArticleResult>();
		
		// A null or empty input list returns the new empty list, never null.
		if(oriData == null || oriData.size() == 0){
		}else{
			
			// index starts at the list size, so no position can fall inside the window until a
			// match resets it.
			int index = oriData.size();
			boolean startGetData = false;
			
			for(int i = 0; i < oriData.size(); i++){
				// Every element scanned must have non-null info, otherwise
				// getInfo().getArticleId() throws NullPointerException, which this method does not
				// catch.
				if (currentArticleId == (oriData.get(i).getInfo().getArticleId())) {
					if(currentSubCategoryId == (oriData.get(i).getInfo().getCategoryId())){
						startGetData = true;
						index = i;
					}
				}
				
				if (startGetData) {
					// Window example: in a list of 10 with the match at position 2, positions 4
					// through 9 are collected, which is six items. A match at position 8 collects
					// nothing. A later second match moves index, so the window restarts from that
					// position.
					if (i >= (index + 2) && i <= (index + 7)) {
						temp.add(oriData.get(i));
					}
				}
			}
			
		}
		return temp;

	}

	/**
	 * Builds a JSON array string of the parsed tags, returning "" when articleResult is null or
	 * its tag list is empty.
	 */
	public static String getTagListJsonArrayString(ArticleResult articleResult) {
		String jsonArrayString = "";
		if(articleResult != null){
			
			// This reads tagLists, the list that getArticleResult fills. If the input had no
			// tagList key, that field is null and the size call below throws NullPointerException.
			ArrayList<TagList> tagList = articleResult.getTagLists();
			if(tagList.size() != 0){
				JSONArray jsonArray = new JSONArray();
				for(int i = 0; i < tagList.size(); i++){
					TagList tagOfList = tagList.get(i);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("tagId", tagOfList.getTagId());
						jsonObject.put("tagName", tagOfList.getTagName());
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// For example, a single tag with id 5 and name "x" gives
				// [{"tagId":5,"tagName":"x"}].
				jsonArrayString = jsonArray.toString();
			}
		}
		return jsonArrayString;
	}

	public Author getAuthor() {
		return author;
	}

	public Entity getEntity() {
		return entity;
	}
	
	public ArrayList<ExtendList> getExtendLists() {
		return extendLists;
	}
	
	public Info getInfo() {
		return info;
	}
	
	public ArrayList<MediaList> getMediaLists() {
		return mediaLists;
	}

	/**
	 * Returns the singular photoList field, which only setPhotoList fills; parsed photos are in
	 * getPhotoLists.
	 */
	public ArrayList<PhotoList> getPhotoList() {
		return photoList;
	}

	public ArrayList<PhotoList> getPhotoLists() {
		return photoLists;
	}

	public ArrayList<SerialList> getSerialList(){
		return serialList;
	}
	
	public Status getStatus() {
		return status;
	}

	/**
	 * Returns the singular tagList field, which only setTagList fills; parsed tags are in
	 * getTagLists.
	 */
	public ArrayList<TagList> getTagList() {
		return tagList;
	}

	public ArrayList<TagList> getTagLists() {
		return tagLists;
	}

	public void setAuthor(Author author) {
		this.author = author;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public void setExtendLists(ArrayList<ExtendList> extendLists) {
		this.extendLists = extendLists;
	}

	public void setInfo(Info info) {
		this.info = info;
	}
	
	public void setMediaLists(ArrayList<MediaList> mediaLists) {
		this.mediaLists = mediaLists;
	}

	public void setPhotoList(ArrayList<PhotoList> photoList) {
		this.photoList = photoList;
	}

	public void setPhotoLists(ArrayList<PhotoList> photoLists) {
		this.photoLists = photoLists;
	}

	public void setSerialList (ArrayList<SerialList> serialList) {
		this.serialList = serialList;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setTagList(ArrayList<TagList> tagList) {
		this.tagList = tagList;
	}

	public void setTagLists(ArrayList<TagList> tagLists) {
		this.tagLists = tagLists;
	}

	/***
	 * json article detail 
	 */
	public static class Status implements Serializable{

		/**
		 * Holds the "code" and "message" strings from the "status" object; code is read with
		 * getString, so it is stored as text.
		 */
		private String code;
		private String message;

		public String getStatusCode() {
			return code;
		}

		public String getStatusMessage() {
			return message;
		}

		public void setStatusCode(String code) {
			this.code = code;
		}

		public void setStatusMessage(String message) {
			this.message = message;
		}
	}

	public static class Entity implements Serializable{

		/**
		 * headline, body and summary always hold values after a successful parse. header,
		 * subHeadline and impressPaywallSummary stay null when their keys are absent.
		 */
		private String header, headline, subHeadline, body, summary, impressPaywallSummary;

		public String getBody() {
			return body;
		}

		public String getHeader() {
			return header;
		}

		public String getHeadline() {
			return headline;
		}

		public String getImpressPaywallSummary(){
			return impressPaywallSummary;
		}
		
		public String getSubHeadline() {
			return subHeadline;
		}

		public String getSummary() {
			return summary;
		}

		public void setBody(String body) {
			this.body = body;
		}

		public void setHeader(String header) {
			this.header = header;
		}

		public void setHeadline(String headline) {
			this.headline = headline;
		}
		
		public void setImpressPaywallSummary(String impressPaywallSummary){
			this.impressPaywallSummary = impressPaywallSummary;
		}

		public void setSubHeadline(String subHeadline) {
			this.subHeadline = subHeadline;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}
	}

	public static class Info implements Serializable{

		private String categoryName;
		/**
		 * Int fields default to 0 when their key is absent. getJSONObject treats a subCategoryId
		 * of 0 as meaning there is no sub-category.
		 */
		private int channelId, articleId, weight, duration, comId, showTts;
		private String sourceName, reporter, newsCategoryName;
		private int categoryId, subCategoryId, upperCategoryId;
		private String url, subCategoryName, upperCategoryName;
		private String provider, publishTime, presentDate, postDate, newsGPS, senderGPS, offlineTime, choice,
		porn, memberFreeTime, freeTime, podcastUrl;
		/**
		 * A docType of 0 is both the default and the value the parser stores for a non-numeric
		 * docType.
		 */
		private int docType, score, memberOnly;
		/**
		 * discussionBoardVisible is read by the parser but not written by getJSONObject, so it
		 * returns to false after a round trip.
		 */
		private boolean discussionBoardVisible;

		public int getArticleId() {
			return articleId;
		}

		public int getCategoryId() {
			return categoryId;
		}

		
		public String getCategoryName() {
			return categoryName;
		}
		

		public int getChannelId() {
			return channelId;
		}

		public String getChoice() {
			return choice;
		}

		public int getComId() {
			return comId;
		}

		public boolean getDiscussionBoardVisible(){
			return discussionBoardVisible;
		}

		public int getDocType() {
			return docType;
		}

		public int getDuration() {
			return duration;
		}

		public String getFreeTime() {
			return freeTime;
		}

		public String getMemberFreeTime() {
			return memberFreeTime;
		}

		public int getMemberOnly() {
			return memberOnly;
		}

		public String getNewsCategoryName(){
			return newsCategoryName;
		}

		public String getNewsGPS() {
			return newsGPS;
		}

		public String getOfflineTime() {
			return offlineTime;
		}

		public String getPodcastUrl(){
			return podcastUrl;
		}

		public String getPorn() {
			return porn;
		}

		public String getPostDate() {
			return postDate;
		}

		public String getPresentDate() {
			return presentDate;
		}

		public String getProvider() {
			return provider;
		}

		public String getPublishTime() {
			return publishTime;
		}
		public String getReporter(){
			return reporter;
		}

		public int getScore() {
			return score;
		}

		public String getSenderGPS() {
			return senderGPS;
		}

		public int getShowTts() {
			return showTts;
		}

		public String getSourceName(){
			return sourceName;
		}

		public int getSubCategoryId() {
			return subCategoryId;
		}

		public String getSubCategoryName() {
			return subCategoryName;
		}

		public int getUpperCategoryId() {
			return upperCategoryId;
		}

		public String getUpperCategoryName() {
			return upperCategoryName;
		}

		public String getUrl() {
			return url;
		}

		public int getWeight() {
			return weight;
		}

		public void setArticleId(int articleId) {
			this.articleId = articleId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public void setChannelId(int channelId) {
			this.channelId = channelId;
		}

		public void setChoice(String choice) {
			this.choice = choice;
		}

		public void setComId(int comId) {
			this.comId = comId;
		}

		public void setDiscussionBoardVisible(boolean discussionBoardVisible){
			this.discussionBoardVisible = discussionBoardVisible;
		}

		public void setDocType(int docType) {
			this.docType = docType;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setFreeTime(String freeTime) {
			this.freeTime = freeTime;
		}

		public void setMemberFreeTime(String memberFreeTime) {
			this.memberFreeTime = memberFreeTime;
		}

		public void setMemberOnly(int memberOnly) {
			this.memberOnly = memberOnly;
		}

		public void setNewsCategoryName(String newsCategoryName){
			this.newsCategoryName = newsCategoryName;
		}

		public void setNewsGPS(String newsGPS) {
			this.newsGPS = newsGPS;
		}

		public void setOfflineTime(String offlineTime) {
			this.offlineTime = offlineTime;
		}

		public void setPodcastUrl(String podcastUrl){
			this.podcastUrl = podcastUrl;
		}

		public void setPorn(String porn) {
			this.porn = porn;
		}

		public void setPostDate(String postDate) {
			this.postDate = postDate;
		}

		public void setPresentDate(String presentDate) {
			this.presentDate = presentDate;
		}

		public void setProvider(String provider) {
			this.provider = provider;
		}

		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}

		public void setReporter(String reporter){
			this.reporter = reporter;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public void setSenderGPS(String senderGPS) {
			this.senderGPS = senderGPS;
		}

		public void setShowTts(int showTts) {
			this.showTts = showTts;
		}

		public void setSourceName(String sourceName){
			this.sourceName = sourceName;
		}
		
		public void setSubCategoryId(int subCategoryId) {
			this.subCategoryId = subCategoryId;
		}

		public void setSubCategoryName(String subCategoryName) {
			this.subCategoryName = subCategoryName;
		}

		public void setUpperCategoryId(int upperCategoryId) {
			this.upperCategoryId = upperCategoryId;
		}

		public void setUpperCategoryName(String upperCategoryName) {
			this.upperCategoryName = upperCategoryName;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}
	}

	public static class PhotoList implements Serializable{

		private String description, fileName, producer;
		/**
		 * photoId is 0 when the input gave an empty string; weight is 0 when the key was absent.
		 */
		private int photoId, weight;

		public String getDescription() {
			return description;
		}

		public String getFileName() {
			return fileName;
		}

		public int getPhotoId() {
			return photoId;
		}

		public String getProducer() {
			return producer;
		}

		public int getWeight() {
			return weight;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setPhotoId(int photoId) {
			this.photoId = photoId;
		}

		public void setProducer(String producer) {
			this.producer = producer;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}
	}

	/**
	 * One entry of the "extendList" array, with title, url and an int openWindow, all of them
	 * required when parsing.
	 */
	public static class ExtendList implements Serializable {

		private String title, url;
		private int openWindow;

		public int getOpenWindow() {
			return openWindow;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public void setOpenWindow(int openWindow) {
			this.openWindow = openWindow;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * One entry of the "mediaList" array; the parser requires all seven values and the serializer
	 * writes all seven.
	 */
	public static class MediaList implements Serializable{

		private String title, cover, url, description, producer, mediaTime;
		private int mediaId;

		public String getCover() {
			return cover;
		}

		public String getDescription() {
			return description;
		}

		public int getMediaId() {
			return mediaId;
		}

		public String getMediaTime() {
			return mediaTime;
		}

		public String getProducer() {
			return producer;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		
		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setMediaId(int mediaId) {
			this.mediaId = mediaId;
		}

		public void setMediaTime(String mediaTime) {
			this.mediaTime = mediaTime;
		}

		public void setProducer(String producer) {
			this.producer = producer;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * One entry of the "tagList" array, holding an int tagId and a tagName;
	 * getTagListJsonArrayString writes the same two keys.
	 */
	public static class TagList implements Serializable{

		private String tagName;
		private int tagId;

		public int getTagId() {
			return tagId;
		}

		public String getTagName() {
			return tagName;
		}

		public void setTagId(int tagId) {
			this.tagId = tagId;
		}

		public void setTagName(String tagName) {
			this.tagName = tagName;
		}
	}

	public static class Author implements Serializable{

		/**
		 * Field names copy the underscore JSON keys, while the getters and setters use camel-case
		 * names.
		 */
		private String author_name, author_desc, author_pic, author_title;
		private int author_id;

		public String getAuthorDesc() {
			return author_desc;
		}

		public int getAuthorId() {
			return author_id;
		}

		public String getAuthorName() {
			return author_name;
		}

		public String getAuthorPic() {
			return author_pic;
		}

		public String getAuthorTitle() {
			return author_title;
		}

		public void setAuthorDesc(String desc) {
			this.author_desc = desc;
		}

		public void setAuthorId(int id) {
			this.author_id = id;
		}

		public void setAuthorName(String name) {
			this.author_name = name;
		}

		public void setAuthorPic(String pic) {
			this.author_pic = pic;
		}

		public void setAuthorTitle(String title) {
			this.author_title = title;
		}
	}

	public static class SerialList implements Serializable{

		/**
		 * Fields use bare names while their accessors carry a SerialList prefix; every field stays
		 * at its default when its key is absent.
		 */
		private String title, url, presentDate, photo;
		private int openWindow;

		public int getSerialListOpenWindow() {
			return openWindow;
		}

		public String getSerialListPhoto() {
			return photo;
		}

		public String getSerialListPresentDate() {
			return presentDate;
		}
		
		public String getSerialListTitle() {
			return title;
		}

		public String getSerialListUrl() {
			return url;
		}

		public void setSerialListOpenWindow(int openWindow) {
			this.openWindow = openWindow;
		}

		public void setSerialListPhoto(String photo) {
			this.photo = photo;
		}

		public void setSerialListPresentDate(String presentDate) {
			this.presentDate = presentDate;
		}
		
		public void setSerialListTitle(String title) {
			this.title = title;
		}

		public void setSerialListUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * 由列表項目資料建立簡易的文章結果
	 */
	public static ArticleResult getArticleResult(Map<String, Object> map) {
		
		// Builds a reduced result from a list row. The keys art_id, art_url, subcategory_id and
		// categoryName must all be present and non-null, because a missing one throws
		// NullPointerException at toString. Any failure returns null here, unlike the string
		// parser, which returns a partial result.
		try{

			ArticleResult ar = new ArticleResult();
			Info info = new Info();
			// The value goes through toString before parsing, so the Integer 42 and the string
			// "42" both give 42. A non-numeric value throws NumberFormatException and ends in
			// null.
			info.setArticleId(Integer.valueOf(map.get("art_id").toString()));
			info.setUrl(map.get("art_url").toString());
			// Only subCategoryId is set, not categoryId. getJSONObject therefore writes categoryId
			// as 0, and writes subCategoryId only when it is non-zero.
			info.setSubCategoryId(Integer.valueOf(map.get("subcategory_id").toString()));
			info.setCategoryName(map.get("categoryName").toString());
			ar.setInfo(info);

			Entity entity = new Entity();
			// An empty headline gives the result a non-null entity whose other text fields are
			// null; getJSONObject then writes only the headline key for it.
			entity.setHeadline("");
			ar.setEntity(entity);
			return ar;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		// Reached only when building from the map threw, so callers must check for null.
		return null;
	}
}
