/*
 * Fetches a JSON feed on a background thread, choosing the request and the result shape from
 * feedType, and hands the resulting JSONArray back on the UI thread. Most network branches write
 * their result to a file named feedType + feedKey under cachePath, and when a request or parse
 * throws they parse that file instead; the "collection" type reads the local NewsDatabase rather
 * than the network. onPreExecute sets the progress bar and starts the trace, doInBackground builds
 * the array, and onPostExecute hides the bar, passes the array to listener.populateList or calls
 * listener.onReceiveFailed, then stops the trace. Callers must set the public fields before
 * execute, because trace, cacheDir and feedKey are dereferenced on paths with no null check.
 */
package app.async;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import app.iab.TaskDispatcher;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非同步讀取外部傳入網址資訊，並回傳外部component的class
 */
public final class FeedLoadTask extends AsyncTask<Void, Void, JSONArray> {

    /**
     * 進度條
     */
    public ProgressBar progressBar;

    /**
     * 此次欲讀取的網址
     */
    public String url;

    /**
     * 此次讀取的識別key，並作為後續傳入{@link #listener}的key之用
     */
    public String feedKey;

    /**
     * 來源的類型code
     */
    public String feedType;

    /**
     * 欲存資料的資料夾路徑
     */
    public String cachePath;

    /**
     * 欲存資料的資料夾
     */
    public File cacheDir;

    /**
     * Opens the NewsDatabase in the collection branch, and in insertAds supplies the package name
     * that chooses the ad unit ids.
     */
    public FragmentActivity context;

    /**
     * Must be non-null: onPreExecute calls start outside any try, while onPostExecute calls stop
     * inside its try.
     */
    public Trace trace;

    /**
     * Receives populateList(result, feedKey) when doInBackground returns an array, or
     * onReceiveFailed() when it returns null.
     */
    public TaskDispatcher listener;

    /**
     * Only the value 1 makes insertAds add ad entries; any other value leaves the live list
     * without ads.
     */
    public int adEnabled;

    /**
     * Builds one list entry whose type key is "dfp" and whose "dfp" object carries the unit id
     * with a fixed 300 by 250 size. For example, "300*250-Main-2" gives {type:"dfp",
     * dfp:{id:"300*250-Main-2", w:300, h:250}}. Returns null only if a JSONException stops
     * construction.
     */
    public static JSONObject buildDfpAd(String adid) {
        JSONObject adItem = null;

        try {
            adItem = new JSONObject();
            adItem.put("udnMobileType", "dfp");
            adItem.put("dfp", new JSONObject().put("id", adid).put("w", 300).put("h", 250));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adItem;
    }

    /**
     * Regroups the "item" array of a category into three group objects, always in the order title
     * group, third-level group, catch-all group. Because the three groups are appended only after
     * the loop, any exception (a missing "item" array, or a child that is not an object) is
     * swallowed and an empty array is returned rather than a partial grouping.
     */
    public static JSONArray groupSubCategories(JSONObject subCatResult) {
        JSONArray subCategories = new JSONArray();

        try {
            JSONArray items = subCatResult.getJSONArray("item");

            // The first group gets an id and a name only from an item whose id is "NYTITLE".
            // Without one, it holds just the children flattened into it.
            JSONObject catName = new JSONObject();
            catName.put("subCategoryItem", new JSONArray());

            JSONObject thirdCatName = new JSONObject();
            thirdCatName.put("subCategoryId", "NYTHIRD");
            thirdCatName.put("subCategoryName", "紐時政經");
            thirdCatName.put("subCategoryItem", new JSONArray());

            JSONObject catSecond = new JSONObject();
            catSecond.put("subCategoryId", "NYSub");
            catSecond.put("subCategoryItem", new JSONArray());

            // These are the same array instances stored inside the three groups, so each put below
            // fills its group in place without storing it again.
            JSONArray thisCatName = catName.getJSONArray("subCategoryItem");
            JSONArray thisThirdCatName = thirdCatName.getJSONArray("subCategoryItem");
            JSONArray thisCatSecond = catSecond.getJSONArray("subCategoryItem");

            for (int i = 0; i < items.length(); i++) {
                JSONObject second = items.getJSONObject(i);

                String subCategoryId = second.optString("subCategoryId");
                int textEleValue;
                // Maps each id to a small code so the second switch can share one path for both
                // second-level ids. For example, "NYSECOND_2" maps to 2 and falls through with 1.
                // An unknown id maps to -1 and reaches the default case.
                switch (subCategoryId) {
                    case "NYSECOND_1":
                        textEleValue = 1;
                        break;
                    case "NYSECOND_2":
                        textEleValue = 2;
                        break;
                    case "NYTHIRD":
                        textEleValue = 3;
                        break;
                    case "NYTITLE":
                        textEleValue = 0;
                        break;
                    case "NYQUIZ":
                        textEleValue = 4;
                        break;
                    default:
                        textEleValue = -1;
                        break;
                }
                switch (textEleValue) {
                    case 0:
                        // A later title item overwrites this id and name, but its children are
                        // still added after the earlier ones.
                        catName.put("subCategoryId", second.optString("subCategoryId"));
                        catName.put("subCategoryName", second.optString("subCategoryName"));
                        JSONArray subCategoryItem = second.optJSONArray("subCategoryItem");
                        if (subCategoryItem != null) {
                            for (int j = 0; j < subCategoryItem.length(); j++) {
                                thisCatName.put(subCategoryItem.getJSONObject(j));
                            }
                        }
                        break;
                    // Second-level items add only their children to the first group; their own id
                    // and name are dropped.
                    case 1:
                    case 2:
                        subCategoryItem = second.optJSONArray("subCategoryItem");
                        if (subCategoryItem != null) {
                            for (int j = 0; j < subCategoryItem.length(); j++) {
                                thisCatName.put(subCategoryItem.getJSONObject(j));
                            }
                        }
                        break;
                    // The third-level item sets the second group's name and adds its children. The
                    // id "NYTHIRD" is already preset above, so the second group keeps that id even
                    // when no such item arrives.
                    case 3:
                        thirdCatName.put("subCategoryId", second.optString("subCategoryId"));
                        thirdCatName.put("subCategoryName", second.optString("subCategoryName"));
                        subCategoryItem = second.optJSONArray("subCategoryItem");
                        if (subCategoryItem != null) {
                            for (int j = 0; j < subCategoryItem.length(); j++) {
                                thisThirdCatName.put(subCategoryItem.getJSONObject(j));
                            }
                        }
                        break;
                    // Quiz items are kept whole beside the third-level children instead of being
                    // flattened.
                    case 4:
                        thisThirdCatName.put(second);
                        break;
                    default:
                        // Any unrecognised item is kept whole in the catch-all group, whose id is
                        // preset to "NYSub" and which never gets a name.
                        thisCatSecond.put(second);
                        break;
                }
            }

            subCategories.put(catName);
            subCategories.put(thirdCatName);
            subCategories.put(catSecond);
        } catch (Exception e) {
            e.toString();
        }

        return subCategories;
    }

    /**
     * Returns a new array holding the same element objects as the input, which is a shallow copy.
     * If an element is not a JSON object, copying stops there and the elements copied so far are
     * returned.
     */
    public static JSONArray copyArray(JSONArray new_array) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < new_array.length(); i++) {
                array.put(new_array.getJSONObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 讀取快取內容，並回傳
     * @param feedKey 快取來源檔的識別key值
     * @return 快取字串
     */
    public String readCache(String feedKey) {
        // Lines are joined with no separator, which is harmless for JSON text. The result is empty
        // when the cache directory is missing, or when the file is absent or unreadable, because
        // the IOException is only logged. doInBackground passes this string to new JSONArray, so
        // an empty result there becomes a JSONException that is caught and logged.
        StringBuilder text = new StringBuilder();

        if (!cacheDir.exists()) {
            return "";
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(cachePath, feedKey)));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text.toString();
    }

    /**
     * 將讀取的新資料作快取
     * @param feedKey 此次讀取的資料類型識別字串
     * @param content 此次讀取的全部資料字串
     */
    public void writeCache(String feedKey, String content) {
        // Creates the cache directory on first use. If it cannot be created, the write is skipped
        // without error.
        try {
            if (!cacheDir.exists()) {
                // 無法建立資料夾時不寫入
                if (!cacheDir.mkdirs()) {
                    return;
                }
            }

            File cacheFile = new File(cachePath, feedKey);
            // If the write fails, the partly written file is deleted before rethrowing, so a later
            // readCache does not parse truncated JSON. The outer catch then logs the error, so
            // callers never see the failure.
            try (FileWriter fileWriter = new FileWriter(cacheFile)) {
                fileWriter.write(content);
            } catch (IOException e) {
                cacheFile.delete();
                throw e;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 依來源類型讀取資料並寫入快取，網路讀取失敗時改讀快取
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public JSONArray doInBackground(Void... params) {

        // Branches are tested in this order: "collection", the live channel, the election channel,
        // the list type, then a null or empty url (which returns null), and finally the generic
        // category or newsroom fetch.
        String url = this.url;
        String feedKey = this.feedKey;
        String feedType = this.feedType;

        // 收藏
        if (feedType != null && feedType.equals("collection")) {
            // Every return in this branch yields the stored collections from the database. The
            // picker response only decides whether that array is returned as a copy or directly,
            // and a network failure still returns the collections.
            NewsDatabase dba = NewsDatabase.getInstance(context);

            try {
                // A fresh client with a 15-second connect timeout is built on each call. No
                // timeout other than the connect timeout is set here.
                String pickerURL = "https://mapi.news.example/datafeed/news/picker.json";
                OkHttpClient picker_client = new OkHttpClient.Builder()
                        .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
                Request picker_req = new Request.Builder().url(pickerURL).build();
                Response picker_res = FirebasePerfOkHttpClient.execute(picker_client.newCall(picker_req));
                if (picker_res.body() != null) {
                    JSONObject json_picker_array = new JSONObject(picker_res.body().string());
                    if (json_picker_array.has("item") && json_picker_array.getJSONArray("item").length() != 0) {
                        JSONObject json_picker = new JSONObject();
                        json_picker.put("item", json_picker_array.getJSONArray("item"));
                        json_picker.put("udnMobileType", "choiceNews");

                        JSONArray json_collections = copyArray(dba.getCollections());
                        return json_collections;
                    }
                }
                if (feedKey.equals("list"))
                    return dba.getCollections();
                else
                    return dba.getCollections();
            } catch (Exception e) {
                e.printStackTrace();
                if (feedKey.equals("list"))
                     return dba.getCollections();
                else
                    return dba.getCollections();
            }
        }

        else if (feedType != null && feedType.equals(NewsGlobals.liveChannelId)) {
            // The live channel expects the response to be a top-level JSON array.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
            Request request = new Request.Builder().url(url).build();

            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                if (response.body() != null) {
                    JSONArray json_result = new JSONArray(response.body().string());
                    // An empty array returns null without touching the cache, so the listener
                    // reports failure instead of showing an empty list.
                    if (json_result.length() != 0) {
                        String pickerURL = "https://mapi.news.example/datafeed/news/picker.json";

                        Request picker_req = new Request.Builder().url(pickerURL).build();
                        Response picker_res = FirebasePerfOkHttpClient.execute(client.newCall(picker_req));

                        if (picker_res.body() != null) {
                            JSONObject json_picker_array = new JSONObject(picker_res.body().string());
                            // The picker block is passed to insertAds only when the picker
                            // response has a non-empty "item" array. Otherwise insertAds gets null
                            // and adds no picker entry.
                            if (json_picker_array.has("item") && json_picker_array.getJSONArray("item").length() != 0) {
                                JSONObject json_picker = new JSONObject();
                                json_picker.put("item", json_picker_array.getJSONArray("item"));
                                json_picker.put("udnMobileType", "choiceNews");

                                JSONArray rtn = insertAds(json_result, feedType, json_picker);
                                // The cache file name is feedType joined directly to feedKey. For
                                // example, feedType "x1" with feedKey "list" gives the file
                                // "x1list". The error paths below read back the same name.
                                writeCache(feedType + feedKey, rtn.toString());
                                return rtn;
                            } else {
                                JSONArray rtn = insertAds(json_result, feedType, null);
                                writeCache(feedType + feedKey, rtn.toString());
                                return rtn;
                            }
                        } else {
                            JSONArray rtn = insertAds(json_result, feedType, null);
                            writeCache(feedType + feedKey, rtn.toString());
                            return rtn;
                        }
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                // Any exception here falls back to the cached copy, whether it comes from the
                // request, from parsing, or from either picker step. An empty or corrupt cache
                // throws a JSONException that is logged, which leaves the method at the final
                // return null.
                e.printStackTrace();
                try {
                    return new JSONArray(readCache(feedType + feedKey));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // 大選舉
        else if (feedType != null && feedType.equals(NewsGlobals.electionChannelId)) {
            // The election channel expects an object holding "category", which must hold an "item"
            // array. If either is missing, the method returns null and leaves the cache as it was.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
            Request request = new Request.Builder().url(url).build();

            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                if (response.body() != null) {
                    JSONObject jsonArray = new JSONObject(response.body().string());

                    if (jsonArray.has("category")) {
                        JSONObject json_category = jsonArray.getJSONObject("category");
                        if (json_category.has("item")) {

                            String bannerURL = "https://api.news.example/news/election_banner.json";
                            Request banner_req = new Request.Builder().url(bannerURL).build();
                            Response banner_res = FirebasePerfOkHttpClient.execute(client.newCall(banner_req));
                            if (banner_res.body() != null) {
                                JSONObject json_banner_array = new JSONObject(banner_res.body().string());
                                // getBoolean throws when "state" is not a boolean. That exception
                                // lands in the catch below, which serves the cached copy.
                                if (json_banner_array.has("state") && json_banner_array.getBoolean("state")) {
                                    JSONObject json_banner = new JSONObject();

                                    json_banner.put("item", json_banner_array);
                                    json_banner.put("udnMobileType", "election_banner");

                                    // On every banner outcome, the array that is cached and
                                    // returned holds only category.item; the banner object is
                                    // built and then not added.
                                    JSONArray rtn = copyArray(json_category.getJSONArray("item"));

                                    writeCache(feedType + feedKey, rtn.toString());
                                    return rtn;
                                } else {
                                    writeCache(feedType + feedKey, json_category.getJSONArray("item").toString());
                                    return json_category.getJSONArray("item");
                                }
                            } else {
                                writeCache(feedType + feedKey, json_category.getJSONArray("item").toString());
                                return json_category.getJSONArray("item");
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return new JSONArray(readCache(feedType + feedKey));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        } else if (feedType != null && feedType.equals(NewsGlobals.listTypeCode)) {
            // The list type has no cache. It returns the grouped subcategories only when
            // category.code equals the list type code, and it returns null on any other shape or
            // on any exception.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
            Request request = new Request.Builder().url(url).build();

            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                // The body is read without a null check. A missing body throws here and is handled
                // by the catch, which returns null.
                JSONObject json_subcategory = new JSONObject(response.body().string());
                if (json_subcategory.has("category")) {
                    JSONObject json_category = json_subcategory.getJSONObject("category");

                    if (json_category.getString("code").equals(NewsGlobals.listTypeCode)) {
                        return groupSubCategories(json_category);
                    }
                }

                return null;
            } catch (Exception e) {
                e.toString();
                return null;
            }
        } else if (url == null || url.length() == 0) {
            return null;
        }

        else {
            // The generic path needs a non-null feedType, because equals is called on it below.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15 * 1000, TimeUnit.MILLISECONDS).build();
            Request request = new Request.Builder().url(url).build();

            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

                if (response.body() != null) {
                    JSONObject jsonArray = new JSONObject(response.body().string());

                    // Newsroom feeds take their entries from a top-level "lists" array. Every
                    // other type reads category.item.
                    if (feedType.equals("newsroom")) {
                        if (jsonArray.has("lists") && jsonArray.getString("lists") != null) {
                            String pickerURL = "https://mapi.news.example/datafeed/news/picker.json";
                            Request picker_req = new Request.Builder().url(pickerURL).build();
                            Response picker_res = FirebasePerfOkHttpClient.execute(client.newCall(picker_req));
                            if (picker_res.body() != null) {
                                JSONObject picker_array = new JSONObject(picker_res.body().string());
                                if (picker_array.has("item") && picker_array.getJSONArray("item").length() != 0) {
                                    JSONObject json_picker = new JSONObject();
                                    json_picker.put("item", picker_array.getJSONArray("item"));
                                    json_picker.put("udnMobileType", "choiceNews");

                                    JSONArray rtn = copyArray(jsonArray.getJSONArray("lists"));
                                    // As in the other branches, the picker block is built but only
                                    // the copied "lists" array is cached and returned.
                                    writeCache(feedType + feedKey, rtn.toString());
                                    return rtn;
                                } else {
                                    writeCache(feedType + feedKey, jsonArray.getJSONArray("lists").toString());
                                    return jsonArray.getJSONArray("lists");
                                }
                            } else {
                                writeCache(feedType + feedKey, jsonArray.getJSONArray("lists").toString());
                                return jsonArray.getJSONArray("lists");
                            }
                        } else {
                            return null;
                        }
                    } else {
                        if (jsonArray.has("category")) {
                            JSONObject json_category = jsonArray.getJSONObject("category");
                            // A category whose code is "focus" returns its items at once, with no
                            // picker request and no cache write, so a later failure has nothing
                            // cached for it to fall back on.
                            if (json_category.getString("code").equals("focus")) {
                                return json_category.getJSONArray("item");
                            }

                            // has() guards getString, which would otherwise throw for a missing
                            // key. A present "item" yields a non-null string, so this effectively
                            // checks only that the key exists.
                            if (json_category.has("item") && json_category.getString("item") != null) {
                                String pickerURL = "https://mapi.news.example/datafeed/news/picker.json";
                                Request picker_req = new Request.Builder().url(pickerURL).build();
                                Response picker_res = FirebasePerfOkHttpClient.execute(client.newCall(picker_req));

                                if (picker_res.body() != null) {
                                    JSONObject picker_array = new JSONObject(picker_res.body().string());
                                    if (picker_array.has("item") && picker_array.getJSONArray("item").length() != 0) {
                                        JSONObject json_picker = new JSONObject();
                                        json_picker.put("item", picker_array.getJSONArray("item"));
                                        json_picker.put("udnMobileType", "choiceNews");

                                        JSONArray rtn = copyArray(json_category.getJSONArray("item"));
                                        writeCache(feedType + feedKey, rtn.toString());
                                        return rtn;
                                    } else {
                                        writeCache(feedType + feedKey, json_category.getJSONArray("item").toString());
                                        return json_category.getJSONArray("item");
                                    }
                                } else {
                                    writeCache(feedType + feedKey, json_category.getJSONArray("item").toString());
                                    return json_category.getJSONArray("item");
                                }
                            } else {
                                return null;
                            }
                        } else {
                            return null;
                        }
                    }

                } else {
                    return null;
                }

            } catch (Exception e) {
                // Same fallback as the other branches: the file named feedType + feedKey, or null
                // if that file does not parse as an array.
                e.printStackTrace();
                try {
                    return new JSONArray(readCache(feedType + feedKey));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Reached when a live or election response has no body, or when the cache fallback failed
        // to parse.
        return null;
    }

    /**
     * Builds a new array for the live channel; the input array itself is never returned. Each
     * result item is copied. Unless feedKey is "cover", the picker block follows the first item.
     * When adEnabled is 1, an ad follows the items at indexes 0, 8 and 16. For example, 20 items
     * with a picker give item0, picker, ad1, item1 to item8, ad2, item9 to item16, ad3, item17 to
     * item19, which is 24 entries in all. If an exception occurs partway, the array built so far
     * is returned.
     */
    public JSONArray insertAds(JSONArray json_result, String feedType, JSONObject json_picker) {
        Context application = context;

        JSONArray mArray = new JSONArray();
        try {
            for (int i = 0; i < json_result.length(); i++) {

                if (this.feedType.equals("focus")) {
                    if (json_result.getJSONObject(i).getString("subCategoryId").equals("Paper"))
                        json_result.remove(i);
                }

                // Items are copied only when the feedType argument is the live channel id; for any
                // other type, the result is an empty array.
                if (feedType.equals(NewsGlobals.liveChannelId)) {
                    mArray.put(json_result.getJSONObject(i));

                    // For a "cover" feed, the first item is added, the next check finds the array
                    // non-empty, and the loop ends, so a cover gets a single item with no picker
                    // and no ads.
                    if (feedKey.equals("cover")) {
                        if (mArray.length() != 0) {
                            break;
                        } else {
                            continue;
                        }
                    } else if (i == 0 && json_picker != null) {
                        mArray.put(json_picker);
                    }

                    if (adEnabled == 1) {
                        if (i == 0) {
                            // The ad-test package uses the test unit id at all three positions.
                            // Any other package uses the Main-1, Main-2 and Main-3 ids in that
                            // order.
                            if ((application).getPackageName().equals("com.galmebex.news.ad_test")) {
                                JSONObject adItem = buildDfpAd("300*250-test");
                                mArray.put(adItem);
                            } else {
                                JSONObject adItem = buildDfpAd("300*250-Main-1");
                                mArray.put(adItem);
                            }
                        } else if (i == 8) {
                            if ((application).getPackageName().equals("com.galmebex.news.ad_test")) {
                                JSONObject adItem = buildDfpAd("300*250-test");
                                mArray.put(adItem);
                            } else {
                                JSONObject adItem = buildDfpAd("300*250-Main-2");
                                mArray.put(adItem);
                            }
                        } else if (i == 16) {
                            if ((application).getPackageName().equals("com.galmebex.news.ad_test")) {
                                JSONObject adItem = buildDfpAd("300*250-test");
                                mArray.put(adItem);
                            } else {
                                JSONObject adItem = buildDfpAd("300*250-Main-3");
                                mArray.put(adItem);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mArray;
    }

    /**
     * 隱藏進度條，並將結果交給listener
     */
    @Override
    public void onPostExecute(JSONArray json_result) {
        super.onPostExecute(json_result);

        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Any null from doInBackground counts as failure, including an empty live array or a
            // missing category. trace.stop sits inside the try, so it is skipped if the listener
            // call throws.
            if (json_result != null) {
                listener.populateList(json_result, feedKey);
            } else {
                listener.onReceiveFailed();
            }
            trace.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 依feedKey決定是否顯示進度條，並開始計時
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (progressBar != null) {
            try {
                // The bar stays hidden for "cover" loads and is shown for all others. A null
                // feedKey throws here; the catch logs it and leaves the bar as it was.
                if (feedKey.equals("cover"))
                    progressBar.setVisibility(View.GONE);
                else
                    progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after the bar update and outside the try, so a null trace makes onPreExecute throw.
        trace.start();
    }

}
