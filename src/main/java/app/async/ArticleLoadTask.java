/*
 * Loads one VIP article on a background thread, from the server first and from a file cache only
 * when the request throws. The parsed result is then handed to the hosting VipContentActivity.
 * onPreExecute starts the performance trace and onPostExecute stops it whether or not an article
 * arrived, so trace, host and the cache fields must be set before execute.
 */
package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.vip.content.VipActivityHolder;
import com.galmebex.news.vip.content.VipContentActivity;

import app.news.util.NewsGlobals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class ArticleLoadTask extends AsyncTask<Void, Void, ArticleResult> {
    public String cacheDirPath;
    public int articleId;
    public int categoryId;
    public Trace trace;
    public File cacheDir;
    public VipActivityHolder host;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        trace.start();
    }

    @Override
    public final ArticleResult doInBackground(Void... voids) {
        String articleContent = "";
        // An articleId of -1 skips all network and cache work and yields null, so onPostExecute
        // only stops the trace.
        if (articleId != -1) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();

            FormBody body = new FormBody.Builder()
                    .add("um2", NewsGlobals.memberUm2)
                    .add("device_id", NewsGlobals.deviceId)
                    .build();
            // The ids become path segments: category 5 and article 1234 give
            // .../viparticle/5/1234.
            String path = new StringBuilder()
                    .append("https://misc.news-app.example/AppFeedMaker/viparticle/")
                    .append(categoryId)
                    .append("/")
                    .append(articleId)
                    .toString();
            Request request = new Request.Builder()
                    .url(path)
                    .post(body)
                    .build();
            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                // A non-200 status or a null body is not an exception, so it reaches return null
                // without trying the cache.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Round-tripping through JSONObject rejects a malformed body by throwing,
                        // which sends it to the cache fallback.
                        articleContent = new JSONObject(response.body().string()).toString();
                        return ArticleResult.getArticleResult(articleContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String filePath = String.valueOf(articleId);
                // fall back to the cached copy of the article
                String cachedContent;
                // The cached copy is a file named after the article id in cacheDirPath, while
                // existence is checked on cacheDir.
                if (cacheDir != null && cacheDir.exists()) {
                    StringBuilder builder = new StringBuilder();
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(new File(cacheDirPath, filePath)));
                        String line;
                        // readLine drops line breaks, so the cached text is rejoined as one line.
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    cachedContent = builder.toString();
                } else {
                    cachedContent = "";
                }
                // A missing or unreadable file leaves the builder empty, and the task returns
                // null.
                if (cachedContent.length() != 0) {
                    return ArticleResult.getArticleResult(cachedContent);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    public final void onPostExecute(ArticleResult articleResult) {
        super.onPostExecute(articleResult);
        // The activity's results are replaced by a one-item list. The article is then selected and
        // queued as a one-item playlist under the activity's channel code.
        if (articleResult != null) {
            VipContentActivity activity = host.activity;
            activity.articleResults = new ArrayList<>();
            activity.articleResults.add(articleResult);
            activity.selectArticle(articleResult.getInfo().getArticleId(),
                    articleResult.getInfo().getUrl());
            UdnNewsApplication application = (UdnNewsApplication) activity.getApplication();
            application.putPlaylist(activity.channelCode,
                    NewsGlobals.toSingleTtsItem(articleResult.getInfo().getCategoryName(),
                    articleResult));
        }

        trace.stop();
    }
}
