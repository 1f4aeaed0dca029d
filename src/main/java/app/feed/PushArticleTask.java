/*
 * Finds one article by id in the breaking-news push feed and reports it to an ArticleCallback. On
 * success onArticleReceived gets the parsed article; when the feed has no item with that id,
 * onReceiveFailed gets "noPushData"; every other failure, including an id of -1, passes errorKey.
 * Only a thrown exception falls back to a cached file named by the id under the cache's contents
 * folder, which this task reads but never writes.
 */
package app.feed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.content.util.ArticleResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushArticleTask extends AsyncTask<Void, Integer, ArticleResult> {

    public final Trace trace;
    public final int articleId;
    public final File contentsDir;
    public final String contentsPath;
    /**
     * Must be set before execute; onPostExecute calls it on every path.
     */
    public ArticleCallback listener;
    public String errorKey = "";
    /**
     * Set in the background when the feed lacks the id, then read and cleared in onPostExecute.
     */
    public boolean noData = false;

    public PushArticleTask(Context context, int articleId, String errorKey) {
        this.articleId = articleId;
        contentsDir = new File(context.getCacheDir() + "/contents/");
        contentsPath = context.getCacheDir() + "/contents/";
        this.errorKey = errorKey;
        trace = FirebasePerformance.getInstance().newTrace("api_request");
        trace.putAttribute("api_url", "https://api.news.example/datafeed/newsapp/onlypush.json");
    }

    @Override
    public final ArticleResult doInBackground(Void... voids) {
        ArticleResult result = null;
        // An id of -1 skips the request, so result stays null and errorKey is reported.
        if (articleId != -1) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();

            Request request = new Request.Builder().url("https://api.news.example/datafeed/newsapp/onlypush.json").build();
            try {
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                if (response.code() == 200 && response.body() != null) {
                    String json = response.body().string();

                    JSONObject originalData = new JSONObject(json);
                    JSONObject breakingNewsData = originalData.getJSONObject("breakingNews");
                    JSONArray items = breakingNewsData.getJSONArray("item");
                    JSONObject article = new JSONObject();
                    // The loop does not stop at a match, so the last item with the id wins. An
                    // item without info or articleId throws JSONException, which sends this run to
                    // the cache fallback.
                    for (int i = 0; i < items.length(); i++) {

                        if (articleId == items.getJSONObject(i).getJSONObject("info").getInt("articleId")) {
                            article = items.getJSONObject(i);
                        }
                    }
                    // The object starts empty, so length 0 means no item matched; this returns
                    // before any cache lookup.
                    if (article.length() == 0) {
                        noData = true;
                        return null;
                    }
                    result = ArticleResult.getArticleResult(article.toString());
                } else {
                    // A non-200 status or missing body leaves result null without trying the
                    // cache.
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                String contents = "";
                String name = String.valueOf(articleId);
                // Example: article 815 is read from contents/815, with line breaks dropped by
                // readLine; a missing file is caught and leaves the text empty, so result stays
                // null.
                if (contentsDir != null && contentsDir.exists()) {
                    StringBuilder text = new StringBuilder();
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(new File(contentsPath, name)));
                        String line;
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        br.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    contents = text.toString();
                }
                if (contents.length() != 0) {
                    result = ArticleResult.getArticleResult(contents);
                }
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(ArticleResult result) {
        super.onPostExecute(result);

        if (result != null) {
            listener.onArticleReceived(result);
        } else if (noData){
            noData = false;
            listener.onReceiveFailed("noPushData");
        }else {
            listener.onReceiveFailed(errorKey);
        }
        trace.stop();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        trace.start();
    }

}
