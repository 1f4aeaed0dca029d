/*
 * Fetches five kinds of remote data (article, article media, image configuration, recommended news
 * and a buy-ad entry) over HTTP GET and turns each response string into a result object for the
 * caller. Every loader method builds a new HttpGetTask, wires its pre-execute, post-execute and
 * progress hooks to this helper's listener fields, starts the task on the thread-pool executor and
 * returns this helper at once, so results arrive later through listeners rather than return
 * values. Callers register listeners with the chained set methods. The hooks read those fields
 * through the static accessors only when they fire, so a listener set or cleared after a request
 * starts still takes effect. Each parsing loader reports null for a null response or a
 * JSONException, and one progress listener is shared by all five loaders.
 */
package com.galmebex.news.content.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.async2.HttpGetTask;
import app.async2.OnCustomPostExecuteListener;
import app.async2.OnCustomPreExecuteListener;
import app.async2.OnProgressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds at most one listener of each kind, so two requests of the same kind started
 * on one instance both deliver to that listener, in whatever order their responses finish.
 */
public class LoadDataHelper {
    @SuppressWarnings("unused")
    private final static String TAG = "LoadDataHelper";

    /**
     * Listener pair for getArticleMediaData: the pre listener is notified before the request, and
     * the post listener gets the parsed ArticleMediaResult, or null when parsing could not
     * complete.
     */
    private OnArticleMediaOnPostExecute onArticleMediaOnPostExecute;
    private OnArticleMediaOnPreExecute onArticleMediaOnPreExecute;

    /**
     * Listener pair for getArticleData; the post listener gets either a fully parsed ArticleResult
     * or null, never a partly filled one.
     */
    private OnArticlePostExecuteListener onArticlePostExecuteListener;
    private OnArticlePreExecuteListener onArticlePreExecuteListener;

    /**
     * Listener pair for getImgConfig; its post listener receives the raw response string, which
     * may be null.
     */
    private OnImgConfigPostExecute onImgConfigPostExecute;
    private OnImgConfigPreExecute onImgConfigPreExecute;

    /**
     * Listener pair for getRecommandNewsData.
     */
    private OnRecommandNewsPostExecute onRecommandNewsPostExecute;
    private OnRecommandNewsPreExecute onRecommandNewsPreExecute;

    /**
     * Shared by every loader in this class: each task's progress hook forwards to this one
     * listener, with no argument saying which request reported.
     */
    private OnTimeOutProgress onTimeOutProgress;

    /**
     * Listener pair for getUdnBuyData.
     */
    private OnUdnBuyPostExecute onUdnBuyPostExecute;
    private OnUdnBuyPreExecute onUdnBuyPreExecute;

    /**
     * Receives the media result, or null when the response was null or any required field was
     * absent or of the wrong type.
     */
    public static interface OnArticleMediaOnPostExecute {
        public void onMediaPostExecute(ArticleMediaResult result);
    }

    public static interface OnArticleMediaOnPreExecute {
        public void onMediaPreExecute();
    }

    /**
     * Receives an ArticleResult whose sections are set only for top-level keys that were present
     * and not JSON null, or null on a null response or a parse failure.
     */
    public static interface OnArticlePostExecuteListener {
        public void onResult(ArticleResult result);
    }

    public static interface OnArticlePreExecuteListener {
        public void onArticlePreExecute();
    }

    /**
     * Receives the response text exactly as the task delivered it, null included; nothing is
     * parsed on this path.
     */
    public static interface OnImgConfigPostExecute {
        public void onPostExecute(String result);
    }

    public static interface OnImgConfigPreExecute {
        public void onPreExecute();
    }

    /**
     * Receives the parsed recommendation response, or null on a null response or a parse failure.
     */
    public static interface OnRecommandNewsPostExecute {
        public void onPostExecute(RecommandNewsResult result);
    }

    public static interface OnRecommandNewsPreExecute {
        public void onPreExecute();
    }

    /**
     * Called from the progress hook of every task this helper starts.
     */
    public static interface OnTimeOutProgress {
        public void onProgress();
    }

    /**
     * Receives the ad result built from the response array, or null on a null response or a parse
     * failure.
     */
    public static interface OnUdnBuyPostExecute {
        public void OnPostExecute(UdnBuyAdResult result);
    }

    public static interface OnUdnBuyPreExecute {
        public void onPreExecute();
    }

    /**
     * The static accessors take the helper as an argument; the anonymous hooks call them with
     * LoadDataHelper.this so each reads the field's value at the moment the hook runs, not when
     * the request was started.
     */
    public static OnArticleMediaOnPostExecute getOnArticleMediaOnPostExecute(
            LoadDataHelper helper) {
        return helper.onArticleMediaOnPostExecute;
    }

    public static OnArticleMediaOnPreExecute getOnArticleMediaOnPreExecute(
            LoadDataHelper helper) {
        return helper.onArticleMediaOnPreExecute;
    }

    public static OnArticlePostExecuteListener getOnArticlePostExecuteListener(
            LoadDataHelper helper) {
        return helper.onArticlePostExecuteListener;
    }

    public static OnArticlePreExecuteListener getOnArticlePreExecuteListener(
            LoadDataHelper helper) {
        return helper.onArticlePreExecuteListener;
    }

    public static OnImgConfigPostExecute getOnImgConfigPostExecute(
            LoadDataHelper helper) {
        return helper.onImgConfigPostExecute;
    }

    public static OnImgConfigPreExecute getOnImgConfigPreExecute(
            LoadDataHelper helper) {
        return helper.onImgConfigPreExecute;
    }

    public static OnRecommandNewsPostExecute getOnRecommandNewsPostExecute(
            LoadDataHelper helper) {
        return helper.onRecommandNewsPostExecute;
    }

    public static OnRecommandNewsPreExecute getOnRecommandNewsPreExecute(
            LoadDataHelper helper) {
        return helper.onRecommandNewsPreExecute;
    }

    public static OnTimeOutProgress getOnTimeOutProgress(LoadDataHelper helper) {
        return helper.onTimeOutProgress;
    }

    public static OnUdnBuyPostExecute getOnUdnBuyPostExecute(LoadDataHelper helper) {
        return helper.onUdnBuyPostExecute;
    }

    public static OnUdnBuyPreExecute getOnUdnBuyPreExecute(LoadDataHelper helper) {
        return helper.onUdnBuyPreExecute;
    }

    /**
     * Starts an asynchronous GET of url and returns this helper immediately; the parsed
     * ArticleResult reaches the article post listener later, so nothing about the article is known
     * when this call returns.
     */
    public LoadDataHelper getArticleData(Activity act, Context mContext,
            String url) {
        // A fresh task per call, so repeated calls run independently and share only this helper's
        // listener fields.
        HttpGetTask task = new HttpGetTask(mContext);
        // Listeners are optional: every hook checks for null first, so a stage with no registered
        // listener is simply skipped.
        task.preExecuteListener = new OnCustomPreExecuteListener() {
            @Override
            public void onCustomPreExecute() {
                if (getOnArticlePreExecuteListener(LoadDataHelper.this) != null) {
                    getOnArticlePreExecuteListener(LoadDataHelper.this)
                            .onArticlePreExecute();
                }
            }
        };
        task.postExecuteListener = new OnCustomPostExecuteListener() {
            @Override
            public void onCustomPostExecute(String result) {
                // A null response skips parsing and the listener gets null, the same value a parse
                // failure produces, so a caller cannot tell the two cases apart.
                if (result != null) {
                    ArticleResult articleResult = new ArticleResult();
                    try {
                        // Malformed JSON, or any required key that is missing or of the wrong
                        // type, throws JSONException; the partly filled articleResult is then
                        // dropped and null is reported instead.
                        JSONObject jObj = new JSONObject(result);
                        boolean infoCheck = jObj.has("info");
                        // Each top-level section is parsed only when its key exists and is not
                        // JSON null, so an absent section leaves that part of the result unset
                        // instead of failing. Example: a body {"entity":{...}} with no info key
                        // gives a result whose entity is set and whose info setter was never
                        // called.
                        if (infoCheck && !jObj.isNull("info")) {
                            ArticleResult.Info info = new ArticleResult.Info();
                            JSONObject infoJSONObject = jObj
                                    .getJSONObject("info");
                            // Within info, each field read with a bare getInt or getString is
                            // required, so one missing key among them, such as articleId or
                            // docType, fails the whole article.
                            info.setArticleId(infoJSONObject
                                    .getInt("articleId"));
                            info.setProvider(infoJSONObject
                                    .getString("provider"));
                            info.setSourceName(infoJSONObject
                                    .getString("sourceName"));
                            info.setReporter(infoJSONObject
                                    .getString("reporter"));
                            // The optional keys here are guarded by has alone, unlike the
                            // top-level sections; a key that is present with a JSON null value
                            // still reaches getInt or getString.
                            if (infoJSONObject.has("upperCategoryId")) {
                                info.setUpperCategoryId(infoJSONObject
                                        .getInt("upperCategoryId"));
                            }
                            if (infoJSONObject.has("upperCategoryName")) {
                                info.setUpperCategoryName(infoJSONObject
                                        .getString("upperCategoryName"));
                            }
                            info.setCategoryId(infoJSONObject
                                    .getInt("categoryId"));
                            info.setCategoryName(infoJSONObject
                                    .getString("categoryName"));
                            info.setPublishTime(infoJSONObject
                                    .getString("publishTime"));
                            info.setPresentDate(infoJSONObject
                                    .getString("presentDate"));
                            info.setPostDate(infoJSONObject
                                    .getString("postDate"));
                            info.setWeight(infoJSONObject.getInt("weight"));
                            info.setDuration(infoJSONObject.getInt("duration"));
                            info.setComId(infoJSONObject.getInt("comId"));
                            if (infoJSONObject.has("newsGPS")) {
                                info.setNewsGPS(infoJSONObject
                                            .getString("newsGPS"));
                            }
                            if (infoJSONObject.has("senderGPS")) {
                                info.setSenderGPS(infoJSONObject
                                            .getString("senderGPS"));
                            }
                            info.setUrl(infoJSONObject.getString("url"));
                            info.setOfflineTime(infoJSONObject
                                    .getString("offlineTime"));
                            info.setDocType(infoJSONObject.getInt("docType"));
                            // The choice, score and showTts keys follow the same rule: has alone
                            // decides whether they are read.
                            if (infoJSONObject.has("choice")) {
                                info.setChoice(infoJSONObject.getString("choice"));
                            }
                            if (infoJSONObject.has("score")) {
                                info.setScore(infoJSONObject.getInt("score"));
                            }
                            if (infoJSONObject.has("showTts")) {
                                info.setShowTts(infoJSONObject.getInt("showTts"));
                            }
                            // Info is attached only after every one of its fields has been read,
                            // so a failure inside it never leaves a half-built info on the result.
                            articleResult.setInfo(info);
                        }

                        // Once entity is present, all five of its string fields are required.
                        boolean entityCheck = jObj.has("entity");
                        if (entityCheck && !jObj.isNull("entity")) {
                            ArticleResult.Entity entity = new ArticleResult.Entity();
                            JSONObject entityJsonObject = jObj
                                    .getJSONObject("entity");
                            entity.setHeader(entityJsonObject
                                    .getString("header"));
                            entity.setHeadline(entityJsonObject
                                    .getString("headline"));
                            entity.setSubHeadline(entityJsonObject
                                    .getString("subHeadline"));
                            entity.setBody(entityJsonObject.getString("body"));
                            entity.setSummary(entityJsonObject
                                    .getString("summary"));
                            articleResult.setEntity(entity);
                        }

                        boolean photoListCheck = jObj.has("photoList");
                        // List order follows the JSON array. An empty array still sets an empty
                        // list, while a missing or null key leaves the list unset, and a single
                        // bad element fails the whole article.
                        if (photoListCheck && !jObj.isNull("photoList")) {
                            ArrayList<ArticleResult.PhotoList> photoLists = new ArrayList<ArticleResult.PhotoList>();
                            JSONArray jsonArray = jObj
                                    .getJSONArray("photoList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArticleResult.PhotoList photoList = new ArticleResult.PhotoList();
                                JSONObject photoListObj = jsonArray
                                        .getJSONObject(i);
                                photoList.setPhotoId(photoListObj
                                        .getInt("photoId"));
                                photoList.setFileName(photoListObj
                                        .getString("fileName"));
                                photoList.setDescription(photoListObj
                                        .getString("description"));
                                photoList.setProducer(photoListObj
                                        .getString("producer"));
                                photoList.setWeight(photoListObj
                                        .getInt("weight"));
                                photoLists.add(photoList);
                            }
                            articleResult.setPhotoLists(photoLists);
                        }

                        boolean extendListCheck = jObj.has("extendList");
                        // Same pattern as photoList: all three fields of every element are
                        // required, with openWindow read as an int.
                        if (extendListCheck && !jObj.isNull("extendList")) {
                            ArrayList<ArticleResult.ExtendList> extendListLists = new ArrayList<ArticleResult.ExtendList>();
                            JSONArray jsonArray = jObj
                                    .getJSONArray("extendList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArticleResult.ExtendList extendList = new ArticleResult.ExtendList();
                                JSONObject extendListObj = jsonArray
                                        .getJSONObject(i);
                                extendList.setTitle(extendListObj
                                        .getString("title"));
                                extendList.setUrl(extendListObj
                                        .getString("url"));
                                extendList.setOpenWindow(extendListObj
                                        .getInt("openWindow"));
                                extendListLists.add(extendList);
                            }
                            articleResult.setExtendLists(extendListLists);
                        }

                        boolean mediaListCheck = jObj.has("mediaList");
                        // Every media element needs all seven fields; mediaId is the only int.
                        if (mediaListCheck && !jObj.isNull("mediaList")) {
                            ArrayList<ArticleResult.MediaList> mediaLists = new ArrayList<ArticleResult.MediaList>();
                            JSONArray jsonArray = jObj
                                    .getJSONArray("mediaList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArticleResult.MediaList mediaList = new ArticleResult.MediaList();
                                JSONObject mediaListObj = jsonArray
                                        .getJSONObject(i);
                                mediaList.setMediaId(mediaListObj
                                        .getInt("mediaId"));
                                mediaList.setTitle(mediaListObj
                                        .getString("title"));
                                mediaList.setCover(mediaListObj
                                        .getString("cover"));
                                mediaList
                                        .setUrl(mediaListObj.getString("url"));
                                mediaList.setDescription(mediaListObj
                                        .getString("description"));
                                mediaList.setProducer(mediaListObj
                                        .getString("producer"));
                                mediaList.setMediaTime(mediaListObj
                                        .getString("mediaTime"));
                                mediaLists.add(mediaList);
                            }
                            articleResult.setMediaLists(mediaLists);
                        }

                        boolean tagListCheck = jObj.has("tagList");
                        // Each tag element needs both tagId and tagName.
                        if (tagListCheck && !jObj.isNull("tagList")) {
                            ArrayList<ArticleResult.TagList> tagLists = new ArrayList<ArticleResult.TagList>();
                            JSONArray jsonArray = jObj.getJSONArray("tagList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArticleResult.TagList tagList = new ArticleResult.TagList();
                                JSONObject tagListObj = jsonArray
                                        .getJSONObject(i);
                                tagList.setTagId(tagListObj.getInt("tagId"));
                                tagList.setTagName(tagListObj
                                        .getString("tagName"));
                                tagLists.add(tagList);
                            }
                            articleResult.setTagLists(tagLists);
                        }
                        // Reached only when every section present in the body has parsed, so the
                        // listener sees a complete result.
                        if (getOnArticlePostExecuteListener(LoadDataHelper.this) != null) {
                            getOnArticlePostExecuteListener(LoadDataHelper.this)
                                    .onResult(articleResult);
                        }
                    } catch (JSONException e) {
                        // The trace goes to standard error and the listener still gets a callback
                        // (null), so a UI waiting on this request is not left hanging.
                        e.printStackTrace();
                        if (getOnArticlePostExecuteListener(LoadDataHelper.this) != null) {
                            getOnArticlePostExecuteListener(LoadDataHelper.this)
                                    .onResult(null);
                        }
                    }
                } else {
                    if (getOnArticlePostExecuteListener(LoadDataHelper.this) != null) {
                        getOnArticlePostExecuteListener(LoadDataHelper.this)
                                .onResult(null);
                    }
                }
            }
        };
        // Progress reports from this task go to the single listener that is shared by all loaders.
        task.progressListener = new OnProgressListener() {
            @Override
            public void onProgress() {
                if (getOnTimeOutProgress(LoadDataHelper.this) != null) {
                    getOnTimeOutProgress(LoadDataHelper.this).onProgress();
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue; url is the task's only parameter.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        // Returning the helper allows chained calls, but the result has not arrived yet.
        return LoadDataHelper.this;
    }

    /**
     * Same flow as getArticleData, but every field is required: the body must be a JSON object
     * with an image object holding small and large, plus id, title, content, news_date, news_time,
     * category, embed, duration and hls and ad. Any one missing gives onMediaPostExecute(null).
     */
    public LoadDataHelper getArticleMediaData(Activity act,
            Context mContext, String url) {
        HttpGetTask atask = new HttpGetTask(mContext);
        atask.preExecuteListener = new OnCustomPreExecuteListener() {
            @Override
            public void onCustomPreExecute() {
                if (getOnArticleMediaOnPreExecute(LoadDataHelper.this) != null) {
                    getOnArticleMediaOnPreExecute(LoadDataHelper.this).onMediaPreExecute();
                }

            }
        };
        atask.postExecuteListener = new OnCustomPostExecuteListener() {
            @Override
            public void onCustomPostExecute(String result) {
                if (result != null) {
                    ArticleMediaResult mediaResult = new ArticleMediaResult();
                    try {
                        JSONObject jobj = new JSONObject(result);
                        ArticleMediaResult.Image image = new ArticleMediaResult.Image();
                        // Image is read first, so a body lacking it fails before any other field
                        // is read.
                        JSONObject imgJs = jobj.getJSONObject("image");
                        image.setSmall(imgJs.getString("small"));
                        image.setLarge(imgJs.getString("large"));
                        mediaResult.setImage(image);
                        mediaResult.setId(jobj.getString("id"));
                        mediaResult.setTitle(jobj.getString("title"));
                        mediaResult.setContent(jobj.getString("content"));
                        mediaResult.setNews_date(jobj.getString("news_date"));
                        mediaResult.setNews_time(jobj.getString("news_time"));
                        mediaResult.setCategory(jobj.getString("category"));
                        mediaResult.setEmbed(jobj.getString("embed"));
                        // Duration is the only field read as an int; all the others are kept as
                        // strings.
                        mediaResult.setDuration(jobj.getInt("duration"));
                        mediaResult.setHls(jobj.getString("hls"));
                        mediaResult.setAd(jobj.getString("ad"));
                        // Delivered only after every field has been set; a failure partway through
                        // reports null instead of the partial mediaResult.
                        if (getOnArticleMediaOnPostExecute(LoadDataHelper.this) != null) {
                            getOnArticleMediaOnPostExecute(LoadDataHelper.this).onMediaPostExecute(mediaResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getOnArticleMediaOnPostExecute(LoadDataHelper.this) != null) {
                            getOnArticleMediaOnPostExecute(LoadDataHelper.this).onMediaPostExecute(null);
                        }
                    }
                } else {
                    if (getOnArticleMediaOnPostExecute(LoadDataHelper.this) != null) {
                        getOnArticleMediaOnPostExecute(LoadDataHelper.this).onMediaPostExecute(null);
                    }
                }
            }
        };
        atask.progressListener = new OnProgressListener() {
            @Override
            public void onProgress() {
                if (getOnTimeOutProgress(LoadDataHelper.this) != null) {
                    getOnTimeOutProgress(LoadDataHelper.this).onProgress();
                }
            }
        };
        atask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        return LoadDataHelper.this;
    }

    /**
     * Passes the response through unparsed, so no JSONException path exists here and the post
     * listener gets exactly the string the task produced.
     */
    public LoadDataHelper getImgConfig(Activity act, Context mContext, String url) {
        HttpGetTask task = new HttpGetTask(mContext);
        task.preExecuteListener = new OnCustomPreExecuteListener() {
            @Override
            public void onCustomPreExecute() {
                if (getOnImgConfigPreExecute(LoadDataHelper.this) != null) {
                    getOnImgConfigPreExecute(LoadDataHelper.this).onPreExecute();
                }
            }
        };
        task.postExecuteListener = new OnCustomPostExecuteListener() {
            @Override
            public void onCustomPostExecute(String result) {
                if (result != null) {
                    result.split(",");
                }
                // There is no separate null branch: null and non-null responses both reach the
                // listener through this single call.
                if (getOnImgConfigPostExecute(LoadDataHelper.this) != null) {
                    getOnImgConfigPostExecute(LoadDataHelper.this).onPostExecute(result);
                }
            }
        };
        task.progressListener = new OnProgressListener() {
            @Override
            public void onProgress() {
                if (getOnTimeOutProgress(LoadDataHelper.this) != null) {
                    getOnTimeOutProgress(LoadDataHelper.this).onProgress();
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        return LoadDataHelper.this;
    }

    /**
     * Expects a JSON object with status, error_message and a recommend_list array, all required.
     * Status and error_message are stored without being checked, so a body that reports an error
     * but is well formed still reaches the listener as a non-null result.
     */
    public LoadDataHelper getRecommandNewsData(Activity activity,
            Context context, String url) {
        HttpGetTask httpGetTask = new HttpGetTask(context);
        httpGetTask.preExecuteListener = new OnCustomPreExecuteListener() {
                    @Override
                    public void onCustomPreExecute() {
                        if (getOnRecommandNewsPreExecute(LoadDataHelper.this) != null) {
                            getOnRecommandNewsPreExecute(LoadDataHelper.this).onPreExecute();
                        }
                    }
                };
        httpGetTask.postExecuteListener = new OnCustomPostExecuteListener() {
                    @Override
                    public void onCustomPostExecute(String result) {
                        if (result != null) {
                            RecommandNewsResult recommandNewsResult = new RecommandNewsResult();
                            try {
                                JSONObject jobj = new JSONObject(result);
                                recommandNewsResult.setStatus(jobj.getString("status"));
                                recommandNewsResult
                                        .setError_message(jobj.getString("error_message"));
                                ArrayList<RecommandNewsResult.RecommandItem> newsList = new ArrayList<RecommandNewsResult.RecommandItem>();
                                // Each item needs all five string keys. An empty recommend_list
                                // yields a result holding an empty list rather than null.
                                JSONArray aryList = jobj.getJSONArray("recommend_list");
                                for (int i = 0; i < aryList.length(); i++) {
                                    RecommandNewsResult.RecommandItem newsItem = new RecommandNewsResult.RecommandItem();
                                    JSONObject itemObj = aryList.getJSONObject(i);
                                    newsItem.setEntity_headline(itemObj.getString("entity_headline"));
                                    newsItem.setPhotoList_fileName(itemObj.getString("photoList_fileName"));
                                    newsItem.setInfo_presentDate(itemObj.getString("info_presentDate"));
                                    newsItem.setInfo_url(itemObj.getString("info_url"));
                                    newsItem.setSimilarity_score(itemObj.getString("similarity_score"));
                                    newsList.add(newsItem);
                                }
                                // The list is set only after every item parses; one bad item turns
                                // the whole response into null.
                                recommandNewsResult.setRecommandList(newsList);
                                if (getOnRecommandNewsPostExecute(LoadDataHelper.this) != null) {
                                    getOnRecommandNewsPostExecute(LoadDataHelper.this).onPostExecute(recommandNewsResult);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (getOnRecommandNewsPostExecute(LoadDataHelper.this) != null) {
                                    getOnRecommandNewsPostExecute(LoadDataHelper.this).onPostExecute(null);
                                }
                            }
                        } else {
                            if (getOnRecommandNewsPostExecute(LoadDataHelper.this) != null) {
                                getOnRecommandNewsPostExecute(LoadDataHelper.this).onPostExecute(null);
                            }
                        }
                    }
                };
        httpGetTask.progressListener = new OnProgressListener() {
                    @Override
                    public void onProgress() {
                        if (getOnTimeOutProgress(LoadDataHelper.this) != null) {
                            getOnTimeOutProgress(LoadDataHelper.this).onProgress();
                        }
                    }
                };
        httpGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        return LoadDataHelper.this;
    }

    /**
     * Expects the body to be a top-level JSON array of objects with name, link and status. A body
     * that is a JSON object, not an array, throws and reports null.
     */
    public LoadDataHelper getUdnBuyData(Activity act, Context mContext,
            String url) {
        HttpGetTask atask = new HttpGetTask(mContext);
        atask.preExecuteListener = new OnCustomPreExecuteListener() {
            @Override
            public void onCustomPreExecute() {
                if (getOnUdnBuyPreExecute(LoadDataHelper.this) != null) {
                    getOnUdnBuyPreExecute(LoadDataHelper.this).onPreExecute();
                }
            }
        };
        atask.postExecuteListener = new OnCustomPostExecuteListener() {
            @Override
            public void onCustomPostExecute(String result) {
                if (result != null) {
                    UdnBuyAdResult adResult = new UdnBuyAdResult();
                    try {
                        // An empty array skips the loop, so the listener still receives a non-null
                        // adResult whose setters were never called.
                        JSONArray jArray = new JSONArray(result);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jObj = jArray.getJSONObject(0);
                            adResult.setName(jObj.getString("name"));
                            adResult.setLink(jObj.getString("link"));
                            adResult.setStatus(jObj.getString("status"));
                        }
                        // Reached only after the loop completes without a JSONException.
                        if (getOnUdnBuyPostExecute(LoadDataHelper.this) != null) {
                            getOnUdnBuyPostExecute(LoadDataHelper.this).OnPostExecute(adResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (getOnUdnBuyPostExecute(LoadDataHelper.this) != null) {
                            getOnUdnBuyPostExecute(LoadDataHelper.this).OnPostExecute(null);
                        }
                    }
                } else {
                    if (getOnUdnBuyPostExecute(LoadDataHelper.this) != null) {
                        getOnUdnBuyPostExecute(LoadDataHelper.this).OnPostExecute(null);
                    }
                }
            }
        };
        atask.progressListener = new OnProgressListener() {
            @Override
            public void onProgress() {
                if (getOnTimeOutProgress(LoadDataHelper.this) != null) {
                    getOnTimeOutProgress(LoadDataHelper.this).onProgress();
                }
            }
        };
        atask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        return LoadDataHelper.this;
    }

    /**
     * Each setter replaces the single listener of its kind and returns this helper for chaining.
     * Passing null stops delivery for that stage. Because hooks read the field when they fire, a
     * change also affects requests already in flight.
     */
    public LoadDataHelper setOnArticleMediaOnPostExecute(
            OnArticleMediaOnPostExecute onArticleMediaOnPostExecute) {
        this.onArticleMediaOnPostExecute = onArticleMediaOnPostExecute;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnArticleMediaOnPreExecute(
            OnArticleMediaOnPreExecute onArticleMediaOnPreExecute) {
        this.onArticleMediaOnPreExecute = onArticleMediaOnPreExecute;
        return LoadDataHelper.this;
    }

    /**
     * Set this before starting getArticleData if the caller needs the result, or at least before
     * the response arrives.
     */
    public LoadDataHelper setOnArticlePostExecuteListener(
            OnArticlePostExecuteListener onArticlePostExecuteListener) {
        this.onArticlePostExecuteListener = onArticlePostExecuteListener;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnArticlePreExecuteListener(
            OnArticlePreExecuteListener onArticlePreExecuteListener) {
        this.onArticlePreExecuteListener = onArticlePreExecuteListener;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnImgConfigPostExecute(
            OnImgConfigPostExecute onImgConfigPostExecute) {
        this.onImgConfigPostExecute = onImgConfigPostExecute;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnImgConfigPreExecute(
            OnImgConfigPreExecute onImgConfigPreExecute) {
        this.onImgConfigPreExecute = onImgConfigPreExecute;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnRecommandNewsPostExecute(
            OnRecommandNewsPostExecute onRecommandNewsPostExecute) {
        this.onRecommandNewsPostExecute = onRecommandNewsPostExecute;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnRecommandNewsPreExecute(
            OnRecommandNewsPreExecute onRecommandNewsPreExecute) {
        this.onRecommandNewsPreExecute = onRecommandNewsPreExecute;
        return LoadDataHelper.this;
    }

    /**
     * Affects progress reports from all five loaders at once, including requests already started.
     */
    public LoadDataHelper setOnTimeOutProgress(
            OnTimeOutProgress onTimeOutProgress) {
        this.onTimeOutProgress = onTimeOutProgress;
        return LoadDataHelper.this;
    }

    public LoadDataHelper setOnUdnBuyPostExecute(
            OnUdnBuyPostExecute onUdnBuyPostExecute) {
        this.onUdnBuyPostExecute = onUdnBuyPostExecute;
        return LoadDataHelper.this;
    }

    /**
     * Like the other setters, this has effect only on hooks that fire after it runs.
     */
    public LoadDataHelper setOnUdnBuyPreExecute(
            OnUdnBuyPreExecute onUdnBuyPreExecute) {
        this.onUdnBuyPreExecute = onUdnBuyPreExecute;
        return LoadDataHelper.this;
    }
}
