/*
 * Builds a channel's feed as a JSONArray on a background thread and hands it to the list fragment
 * held by listener.target. doInBackground picks one branch by channelCode. "collection" merges a
 * remote picker block into locally stored collections. The live, election, "memberonly" and url
 * branches fetch url, then one or two extra blocks, merge them with mergeItems or insertAds, save
 * the result under channelCode + suffix, and read that file back if anything throws. onPostExecute
 * strips ad entries from member-only feeds, then shows the list, registers tracking data and fills
 * the fragment's article list, or reports failure; the trace spans onPreExecute to onPostExecute.
 */
package app.feed;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.MainActivity;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;

import app.core.MultiPurposeHandler;
import app.news.list.ChannelListAdapter;
import app.news.list.ChannelListFragment;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelFeedTask extends AsyncTask<Void, Void, JSONArray> {
    /**
     * Directory for cached channel feeds under the app cache dir, created on first write; this and
     * cachePath are built at construction, so the application instance must already exist.
     */
    public final File cacheDir = new File(UdnNewsApplication.getInstance().getCacheDir() + "/channels/");
    public final String cachePath = UdnNewsApplication.getInstance().getCacheDir() + "/channels/";
    /**
     * Feed endpoint for every branch except "collection", which only calls the picker endpoint.
     */
    public final String url;
    public final String channelCode;
    /**
     * Appended to channelCode to name the cache file, e.g. code focus with suffix list gives file
     * focuslist. "cover" makes the merge keep a single item, and only "list" lets onPostExecute
     * show the list.
     */
    public final String suffix;
    /**
     * 1 keeps every item and adds ad slots; with 0, items are filtered by type except on the
     * collection channel.
     */
    public final int mainType;
    /**
     * When null, onPostExecute shows and reports nothing; only the trace is stopped.
     */
    public MultiPurposeHandler listener;
    public final Trace trace;
    
    public ChannelFeedTask(String url, String channelCode, String suffix, int mainType) {
        super();
        this.url = url;
        this.channelCode = channelCode;
        this.suffix = suffix;
        this.mainType = mainType;
        // Each task gets its own api_request trace, tagged with the request URL.
        trace = FirebasePerformance.getInstance().newTrace("api_request");
        trace.putAttribute("api_url", url);
    }
    
    /**
     * Builds a 300x250 ad entry shaped as {udnMobileType: dfp, dfp: {id, w, h}}; on JSONException
     * the partly filled object is returned.
     */
    public static JSONObject buildAdItem(String adUrl) {
        JSONObject adItem = null;
        try {
            adItem = new JSONObject();
            adItem.put("udnMobileType", "dfp");
            adItem.put("dfp", new JSONObject().put("id", adUrl).put("w", 300).put("h", 250));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adItem;
    }
    
    /**
     * Returns the joined lines of the named cache file, or an empty string when the directory or
     * file is missing or unreadable. Callers parse the result with new JSONArray, so an empty
     * string throws JSONException and the task ends with null.
     */
    public final String readCache(String path) {
        StringBuilder content = new StringBuilder();
        
        if (cacheDir.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(new File(cachePath, path)))) {
                String line;
                
                while ((line = br.readLine()) != null) {
                    content.append(line);
                }
                
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        return content.toString();
    }
    
    /**
     * Overwrites the named cache file with item, creating the directory first if needed. If mkdirs
     * fails nothing is written; IOException is printed and swallowed, so the fetched feed is still
     * returned.
     */
    public final void writeCache(String path, String item) {
        try {
            if (!cacheDir.exists()) {
                if (cacheDir.mkdirs()) {
                    try (FileWriter writer = new FileWriter(new File(cachePath, path))) {
                        writer.write(item);
                    }
                }
            } else {
                try (FileWriter writer = new FileWriter(new File(cachePath, path))) {
                    writer.write(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies the live channel's items into a new array, adding focus after the first item and, for
     * mainType 1, ad slots. For any other channelCode nothing is copied and the array comes back
     * empty.
     */
    public final JSONArray insertAds(final JSONArray channel, final String channelCode, final JSONObject focus) {
        JSONArray results = new JSONArray();
        
        try {
            for (int i = 0; i < channel.length(); i++) {
                if (channelCode.equals(NewsGlobals.liveChannelId)) {
                    results.put(channel.getJSONObject(i));
                    
                    // With suffix cover the loop stops right after the first item, so the result
                    // holds that one item with no focus or ads.
                    if (suffix.equals("cover") && results.length() != 0) {
                        break;
                    }
                    
                    // focus follows the first item; a null focus adds nothing.
                    if (i == 0) {
                        if (focus != null) {
                            results.put(focus);
                        }
                    }
                    
                    // Ad slots follow input items 0, 8 and 16; e.g. 10 items with mainType 1 and a
                    // focus give 13 entries: item0, focus, ad 1, item1 to item8, ad 2, item9.
                    if (mainType == 1) {
                        if (i == 0) {
                            // In the ad test package all three slots use the test unit id.
                            if (UdnNewsApplication.getInstance().getPackageName().equals("com.galmebex.news.ad_test")) {
                                results.put(buildAdItem("300*250-test"));
                            } else {
                                results.put(buildAdItem("300*250-Main-1"));
                            }
                        } else if (i == 8) {
                            if (UdnNewsApplication.getInstance().getPackageName().equals("com.galmebex.news.ad_test")) {
                                results.put(buildAdItem("300*250-test"));
                            } else {
                                results.put(buildAdItem("300*250-Main-2"));
                            }
                        } else if (i == 16) {
                            if (UdnNewsApplication.getInstance().getPackageName().equals("com.galmebex.news.ad_test")) {
                                results.put(buildAdItem("300*250-test"));
                            } else {
                                results.put(buildAdItem("300*250-Main-3"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, and the entries built so far are returned.
            e.printStackTrace();
        }
    
        return results;
    }
    
    /**
     * Builds a new array from channels, keeping items by mainType, channel and type, then placing
     * focus after item 0 and, for mainType 1, ad slots; every caller passes a non-null focus.
     */
    public final JSONArray mergeItems(final JSONObject focus, final JSONArray channels) {
        JSONArray results = new JSONArray();
        
        try {
            for (int i = 0; i < channels.length(); i++) {
                // mainType 1 keeps every item, and so does the collection channel with mainType 0.
                if (mainType == 1) {
                    results.put(channels.getJSONObject(i));
                } else if (channelCode.equals("collection") && mainType == 0) {
                    results.put(channels.getJSONObject(i));
                } else if (channels.getJSONObject(i).has("udnMobileType") && (channels.getJSONObject(i).getString("udnMobileType").equals("news") || channels.getJSONObject(i).getString("udnMobileType").equals("dfp") || channels.getJSONObject(i).getString("udnMobileType").equals("adNews") || channels.getJSONObject(i).getString("udnMobileType").equals("videoPlus") || channels.getJSONObject(i).getString("udnMobileType").equals("election_slider") || channels.getJSONObject(i).getString("udnMobileType").equals("slider") || channels.getJSONObject(i).getString("udnMobileType").equals("focus_banner") || channels.getJSONObject(i).getString("udnMobileType").equals("popular_keyword") || channels.getJSONObject(i).getString("udnMobileType").equals("sportsgame_banner") || channels.getJSONObject(i).getString("udnMobileType").equals("sportsgame_slider") || channels.getJSONObject(i).getString("udnMobileType").equals("hottopic_slider") || channels.getJSONObject(i).getString("udnMobileType").equals("focus_live")) || (channels.getJSONObject(i).has("id") && channels.getJSONObject(i).has("timestamp") && channels.getJSONObject(i).has("title") && channels.getJSONObject(i).has("embed"))) {
                    results.put(channels.getJSONObject(i));
                } else {
                    // unsupported items are skipped together with the focus and ad slots of their index
                    continue;
                }
                
                // The loop breaks before focus is added, so a cover result holds only the first
                // kept item.
                if (suffix.equals("cover") && results.length() != 0) {
                    break;
                }
                
                // This is reached only when item 0 was kept, so focus is dropped when the first
                // item is filtered out; e.g. mainType 0, focus F and [news A, unknown B, news C]
                // give [A, F, C].
                if (i == 0) {
                    results.put(focus);
                }
                
                // Because mainType 1 keeps every item, these slots always follow input items 0, 8
                // and 16.
                if (mainType == 1) {
                    if (i == 0) {
                        if (UdnNewsApplication.getInstance().getPackageName().equals("com.galmebex.news.ad_test")) {
                            results.put(buildAdItem("300*250-test"));
                        } else {
                            results.put(buildAdItem("300*250-Main-1"));
                        }
                    } else if (i == 8) {
                        if (UdnNewsApplication.getInstance().getPackageName().equals("com.galmebex.news.ad_test")) {
                            results.put(buildAdItem("300*250-test"));
                        } else {
                            results.put(buildAdItem("300*250-Main-2"));
                        }
                    } else if (i == 16) {
                        if (UdnNewsApplication.getInstance().getPackageName().equals("com.galmebex.news.ad_test")) {
                            results.put(buildAdItem("300*250-test"));
                        } else {
                            results.put(buildAdItem("300*250-Main-3"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return results;
    }
    
    /**
     * Cache fallback runs only on exceptions; a feed that parses but lacks the expected fields, or
     * an empty live array, returns null without reading the cache.
     */
    @Override
    public final JSONArray doInBackground(Void... params) {
        // The collection branch never touches the file cache: every failure returns the stored
        // collections as they are.
        if (channelCode != null && channelCode.equals("collection")) {
            NewsDatabase newsDatabase = NewsDatabase.getInstance(UdnNewsApplication.getInstance());
            
            try {
                // 15000 ms is a 15-second connect timeout.
                OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .build();
    
                Request request = new Request
                    .Builder()
                    .url("https://api.news.example/datafeed/news/picker.json")
                    .build();
    
                // The HTTP status is not checked; a body that is not JSON throws in the parser and
                // takes the catch path.
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                final ResponseBody responseBody = response.body();
    
                if (responseBody != null) {
                    JSONObject channelJSON = new JSONObject(responseBody.string());
        
                    // A non-empty picker array is wrapped as a choiceNews block and placed after
                    // the first collection entry. With mainType 0 or 1 every collection entry is
                    // kept; with no stored collections the merge returns an empty array and the
                    // block is dropped.
                    if (channelJSON.has("item") && channelJSON.getJSONArray("item").length() != 0) {
                        JSONObject focus = new JSONObject();
                        focus.put("item", channelJSON.getJSONArray("item"));
                        focus.put("udnMobileType", "choiceNews");
    
                        return mergeItems(focus, newsDatabase.getCollections());
                    } else {
                        return newsDatabase.getCollections();
                    }
                } else {
                    return newsDatabase.getCollections();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return newsDatabase.getCollections();
            }
        } else if (channelCode != null && channelCode.equals(NewsGlobals.liveChannelId)) {
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .build();
    
            Request request = new Request
                    .Builder()
                    .url(url)
                    .build();
    
            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                final ResponseBody responseBody = response.body();
                
                if (responseBody != null) {
                    JSONArray channelArray = new JSONArray(responseBody.string());
                    
                    if (channelArray.length() != 0) {
                        // The picker block comes from the same client and becomes the focus when
                        // its item array is non-empty; otherwise insertAds runs with no focus.
                        Request request2 = new Request
                            .Builder()
                            .url("https://api.news.example/datafeed/news/picker.json")
                            .build();
    
                        Response response2 = FirebasePerfOkHttpClient.execute(client.newCall(request2));
                        final ResponseBody responseBody2 = response2.body();
    
                        if (responseBody2 != null) {
                            JSONObject channelJSON = new JSONObject(responseBody2.string());
        
                            if (channelJSON.has("item") && channelJSON.getJSONArray("item").length() != 0) {
                                JSONObject focus = new JSONObject();
                                focus.put("item", channelJSON.getJSONArray("item"));
                                focus.put("udnMobileType", "choiceNews");

                                JSONArray jsonArray = insertAds(channelArray, channelCode, focus);
                                // The cache holds the finished array with focus and ads, so a
                                // replay after a failure has the same shape.
                                writeCache(channelCode + suffix, jsonArray.toString());
                                return jsonArray;
                            } else {
                                JSONArray jsonArray = insertAds(channelArray, channelCode, null);
                                writeCache(channelCode + suffix, jsonArray.toString());
                                return jsonArray;
                            }
                        } else {
                            JSONArray jsonArray = insertAds(channelArray, channelCode, null);
                            writeCache(channelCode + suffix, jsonArray.toString());
                            return jsonArray;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
    
                try {
                    // An empty or corrupt cache throws here, and the method falls through to
                    // return null.
                    return new JSONArray(readCache(channelCode + suffix));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (channelCode != null && channelCode.equals(NewsGlobals.electionChannelId)) {
            OkHttpClient client = new OkHttpClient
                .Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
    
            Request request = new Request
                .Builder()
                .url(url)
                .build();
    
            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                final ResponseBody responseBody = response.body();
        
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
        
                    if (jsonObject.has("category")) {
                        JSONObject category = jsonObject.getJSONObject("category");
                        
                        if (category.has("item")) {
                            Request request2 = new Request
                                .Builder()
                                .url("https://banner.news.example/news/election_banner.json")
                                .build();
            
                            Response response2 = FirebasePerfOkHttpClient.execute(client.newCall(request2));
                            final ResponseBody responseBody2 = response2.body();
            
                            if (responseBody2 != null) {
                                JSONObject jsonObject2 = new JSONObject(responseBody2.string());
                
                                // A banner with state true is wrapped whole as an election_banner
                                // block and merged. Otherwise the raw items are cached and
                                // returned unfiltered, with no focus or ads.
                                if (jsonObject2.has("state") && jsonObject2.getBoolean("state")) {
                                    JSONObject focus = new JSONObject();
                                    focus.put("item", jsonObject2);
                                    focus.put("udnMobileType", "election_banner");
                                
                                    JSONArray jsonArray = mergeItems(focus, category.getJSONArray("item"));
                                    writeCache(channelCode + suffix, jsonArray.toString());
                                    return jsonArray;
                                } else {
                                    writeCache(channelCode + suffix, category.getJSONArray("item").toString());
                                    return category.getJSONArray("item");
                                }
                            } else {
                                writeCache(channelCode + suffix, category.getJSONArray("item").toString());
                                return category.getJSONArray("item");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
    
                try {
                    return new JSONArray(readCache(channelCode + suffix));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (channelCode != null && channelCode.equals("memberonly")) {
            OkHttpClient client = new OkHttpClient
                .Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
    
            Request request = new Request
                .Builder()
                .url(url)
                .build();
    
            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                final ResponseBody responseBody = response.body();
        
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
        
                    if (jsonObject.has("category")) {
                        JSONObject category = jsonObject.getJSONObject("category");
                        
                        if (category.has("item")) {
                            Request request2 = new Request
                                .Builder()
                                .url("https://api.news.example/datafeed/news/vipstatus.json")
                                .build();
            
                            Response response2 = FirebasePerfOkHttpClient.execute(client.newCall(request2));
                            final ResponseBody responseBody2 = response2.body();
            
                            if (responseBody2 != null) {
                                JSONArray jsonArray = new JSONArray(responseBody2.string());
                                // An empty status array makes get(0) throw, and a non-object entry
                                // fails the cast; both land in the catch and read the cache.
                                JSONObject jsonObject2 = (JSONObject) jsonArray.get(0);
                
                                // Only status "Y" adds a member_banner block; any other value
                                // returns the raw items.
                                if (jsonObject2.has("status") && jsonObject2.getString("status").equals("Y")) {
                                    JSONObject focus = new JSONObject();
                                    focus.put("item", jsonObject2);
                                    focus.put("udnMobileType", "member_banner");
                                    
                                    JSONArray jsonArray2 = mergeItems(focus, category.getJSONArray("item"));
                                    writeCache(channelCode + suffix, jsonArray2.toString());
                                    return jsonArray2;
                                } else {
                                    writeCache(channelCode + suffix, category.getJSONArray("item").toString());
                                    return category.getJSONArray("item");
                                }
                            } else {
                                writeCache(channelCode + suffix, category.getJSONArray("item").toString());
                                return category.getJSONArray("item");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
    
                try {
                    return new JSONArray(readCache(channelCode + suffix));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (url != null && url.length() != 0) {
            OkHttpClient client = new OkHttpClient
                .Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
            
            Request request = new Request
                .Builder()
                .url(url)
                .build();
            
            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                final ResponseBody responseBody = response.body();
                
                if (responseBody != null) {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    
                    if (jsonObject.has("category")) {
                        JSONObject category = jsonObject.getJSONObject("category");
                        
                        if (category.has("item")) {
                            JSONObject focus2 = null;
                            
                            // This local shadows the url field only within this block.
                            String url = "https://video.news.example/api-cowork/index-live";
    
                            Request request2 = new Request
                                .Builder()
                                .url(url)
                                .build();
    
                            Response response2 = FirebasePerfOkHttpClient.execute(client.newCall(request2));
                            final ResponseBody responseBody2 = response2.body();
    
                            if (responseBody2 != null) {
                                JSONObject jsonObject2 = new JSONObject(responseBody2.string());
        
                                // The first live video becomes a focus_live block; an empty or
                                // missing list leaves focus2 null.
                                if (jsonObject2.has("list") && jsonObject2.getJSONArray("list").length() != 0) {
                                    focus2 = new JSONObject();
                                    focus2.put("video_item", jsonObject2.getJSONArray("list").get(0));
                                    focus2.put("udnMobileType", "focus_live");
                                }
                            }
    
                            Request request3 = new Request
                                .Builder()
                                .url("https://api.news.example/datafeed/news/picker.json")
                                .build();
            
                            Response response3 = FirebasePerfOkHttpClient.execute(client.newCall(request3));
                            final ResponseBody responseBody3 = response3.body();
            
                            if (responseBody3 != null) {
                                JSONObject jsonObject3 = new JSONObject(responseBody3.string());
                
                                if (jsonObject3.has("item") && jsonObject3.getJSONArray("item").length() != 0) {
                                    JSONObject focus = new JSONObject();
                                    focus.put("item", jsonObject3.getJSONArray("item"));
                                    focus.put("udnMobileType", "choiceNews");
                                
                                    JSONArray jsonArray;
    
                                    if (focus2 != null && channelCode.equals("focus")) {
                                        // On the focus channel, put(5, ...) overwrites item 5
                                        // rather than inserting and pads the array when it is
                                        // shorter. focus_live is a kept type, so the merge carries
                                        // it through.
                                        jsonArray = mergeItems(focus, category.getJSONArray("item").put(5, focus2));
                                    } else {
                                        jsonArray = mergeItems(focus, category.getJSONArray("item"));
                                    }
                                    
                                    writeCache(channelCode + suffix, jsonArray.toString());
                                    return jsonArray;
                                } else {
                                    // The items are cached before put(4, ...) overwrites item 4 on
                                    // the focus channel, so the cached copy keeps the original
                                    // item 4.
                                    writeCache(channelCode + suffix, category.getJSONArray("item").toString());
                                    
                                    return focus2 != null && channelCode.equals("focus")
                                            ? category.getJSONArray("item").put(4, focus2)
                                            : category.getJSONArray("item");
                                }
                            } else {
                                // Same handling as above when the picker body is null.
                                writeCache(channelCode + suffix, category.getJSONArray("item").toString());
                                
                                return focus2 != null && channelCode.equals("focus")
                                        ? category.getJSONArray("item").put(4, focus2)
                                        : category.getJSONArray("item");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                
                try {
                    return new JSONArray(readCache(channelCode + suffix));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        return null;
    }
    
    /**
     * For member-only feeds, ad entries are removed before the result reaches the listener.
     */
    @Override
    public final void onPostExecute(JSONArray result) {
        super.onPostExecute(result);
        
        if (result != null) {
            // Set when the member-only feed holds at least one dfp entry.
            boolean isMemberonlyCollection = false;
            
            for (int i = 0; i < result.length(); i++) {
                try {
                    if (result.getJSONObject(i).has("udnMobileType") && result.getJSONObject(i).getString("udnMobileType").equals("dfp") && channelCode.equals("memberonly")) {
                        isMemberonlyCollection = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    
            // Removes every dfp entry; i-- rechecks the index that the removal shifted into, e.g.
            // [news, dfp, dfp, news] becomes [news, news].
            if (isMemberonlyCollection) {
                for (int i = 0; i < result.length(); i++) {
                    try {
                        if (result.getJSONObject(i).has("udnMobileType") && result.getJSONObject(i).getString("udnMobileType").equals("dfp")) {
                            result.remove(i);
                            i--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        // With no listener nothing is shown or reported.
        if (listener != null) {
            if (result != null) {
                // listener.target must be a ChannelListFragment, or the cast throws.
                ChannelListFragment fragment = (ChannelListFragment) listener.target;
                fragment.progressBar.setVisibility(View.GONE);
                fragment.progressBar.clearAnimation();
                
                try {
                    // Tracking data is stored under the fragment's channel code, built from the
                    // final list and the category name.
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        ((UdnNewsApplication) fragment.getActivity().getApplication()).putPlaylist(fragment.channelCode, NewsGlobals.buildChannelTracking(result, fragment.cateName));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                // Any non-null result, even an empty one, ends the refresh spinner and hides the
                // offline hint.
                fragment.swipeRefresh.setRefreshing(false);
                fragment.offlineHintLayout.setVisibility(View.GONE);
                
                // The list is rebuilt only for a non-empty result with suffix list; otherwise only
                // the collection channel changes its views.
                if (result != null && result.length() != 0 && suffix.equals("list")) {
                    fragment.swipeRefresh.setEnabled(true);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.collectionHintLayout.setVisibility(View.GONE);
                    
                    // The host activity is cast to MainActivity to set mediaActive, so the host
                    // must be one.
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        ((MainActivity) fragment.getActivity()).mediaActive = true;
                        FragmentActivity activity = fragment.getActivity();
                        int orientation = fragment.getResources().getConfiguration().orientation;
                        // The adapter receives the current orientation along with the fragment's
                        // list settings.
                        ChannelListAdapter adapter = fragment.adapter = new ChannelListAdapter(activity, result, fragment.listType, fragment.screenWidth, fragment.cateName, fragment.channelCode, fragment.channelType, fragment.mainType, orientation);
                        fragment.recyclerView.setAdapter(adapter);
                        
                        // landscape shows the list as a staggered grid
                        if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            fragment.layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        } else {
                            fragment.layoutManager = new LinearLayoutManager(fragment.getActivity());
                        }
                        
                        fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                        String channel = fragment.channelCode;
                        
                        // The live channel keeps the raw JSON; other channels rebuild
                        // fragment.items from scratch.
                        if (channel.equals(NewsGlobals.liveChannelId)) {
                            fragment.jsonItems = result;
                        } else {
                            ArrayList<ArticleResult> articles = fragment.items;
                            
                            if (articles != null) {
                                articles.clear();
                            }
                            
                            // collect the plain articles of the list
                            for (int i = 0; i < result.length(); i++) {
                                try {
                                    // mainType 0 on collection keeps every entry except the
                                    // choiceNews block, and mainType 0 elsewhere keeps only news
                                    // entries; any other mainType keeps entries with no
                                    // udnMobileType.
                                    if (fragment.mainType == 0) {
                                        if (channel.equals("collection")) {
                                            if (result.getJSONObject(i).has("udnMobileType") && !result.getJSONObject(i).getString("udnMobileType").equals("choiceNews")) {
                                                fragment.items.add(ArticleResult.getArticleResult(result.getJSONObject(i).toString()));
                                            } else if (!result.getJSONObject(i).has("udnMobileType")) {
                                                fragment.items.add(ArticleResult.getArticleResult(result.getJSONObject(i).toString()));
                                            }
                                        } else if (result.getJSONObject(i).has("udnMobileType") && result.getJSONObject(i).getString("udnMobileType").equals("news")) {
                                            fragment.items.add(ArticleResult.getArticleResult(result.getJSONObject(i).toString()));
                                        }
                                    } else if (!result.getJSONObject(i).has("udnMobileType")) {
                                        fragment.items.add(ArticleResult.getArticleResult(result.getJSONObject(i).toString()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        
                        // Makes the progress bar transparent once the list is in place.
                        fragment.progressBar.setAlpha(0.0F);
                    }
                } else if (fragment.channelCode.equals("collection")) {
                    fragment.swipeRefresh.setEnabled(false);
                    fragment.collectionHintLayout.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    
                    if (fragment.isAdded()) {
                        ((MainActivity) fragment.getActivity()).mediaActive = false;
                    }
                }
            } else {
                // A null result is reported to the listener, and the views are left as they are
                // here.
                listener.onReceiveFailed();
            }
        }
    
        // Stops the trace on every outcome, including when listener is null.
        trace.stop();
    }
    
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        trace.start();
    }
}
