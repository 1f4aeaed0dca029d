/*
 * Loads one members-only article on a background thread and delivers it to callback as an
 * ArticleResult. doInBackground reuses a supplied article that already has body text. Otherwise it
 * fetches by category and article id, either through a plain GET that writes the response into the
 * contents cache, or through fetchFromNetwork, which POSTs member values along with the stored
 * cookie. When either request throws, the path falls back to the cached file named by the article
 * id. callback must be set before execute, because onPreExecute and onPostExecute call it without
 * a null check.
 */
package app.async;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.news.util.NewsGlobals;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.content.util.ArticleResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 非同步讀取外部傳入網址資訊，並回傳外部component的class
 */
public final class VipArticleLoadTask extends AsyncTask<Void, Void, ArticleResult> {
    public ArticleResult article;
    public ArticleCallback callback;
    public final File contentsDir;
    public final String contentsPath;

    /**
     * -1 means the id is unset. The id-based paths run only when both ids are set.
     */
    public int categoryId = -1;
    public int articleId = -1;
    public String failUrl = "";
    /**
     * Captured once when the task is created, so later changes to the global cookie do not affect
     * this task.
     */
    public final String cookie = NewsGlobals.memberCookies;
    public boolean cacheOnly = false;

    /**
     * 建構式
     *
     * @param context 執行此class之context
     */
    public VipArticleLoadTask(FragmentActivity context, ArticleResult article, String failUrl,
                              boolean cacheOnly, int articleId, int categoryId) {

        this.article = article;
        // Both forms name the same "contents" folder under the app cache directory. contentsPath
        // keeps the trailing slash for use as the parent of cache files.
        this.contentsDir = new File(context.getCacheDir() + "/contents/");
        this.contentsPath = context.getCacheDir() + "/contents/";
        this.failUrl = failUrl;
        this.cacheOnly = cacheOnly;
        this.categoryId = categoryId;
        this.articleId = articleId;
    }

    /**
     * This constructor leaves article null, so doInBackground relies on cacheOnly and the two ids.
     */
    public VipArticleLoadTask(Context context, String failUrl,
                              boolean cacheOnly, int articleId, int categoryId) {
        contentsDir = new File(context.getCacheDir() + "/contents/");
        contentsPath = context.getCacheDir() + "/contents/";
        this.failUrl = failUrl;
        this.cacheOnly = cacheOnly;
        this.categoryId = categoryId;
        this.articleId = articleId;
    }

    /**
     * 從網路再次取出內容，失敗時改讀快取
     * @return 取出內容的結果，若取不到，則為null
     */
    @SuppressWarnings("HardCodedStringLiteral")
    public ArticleResult fetchFromNetwork() {
        String url = "https://misc.news.example/AppFeedMaker/viparticle/" + categoryId + "/" + articleId;
        FormBody postBody = new FormBody.Builder()
                .add("um2", NewsGlobals.memberUm2)
                .add("device_id", NewsGlobals.deviceId)
                .build();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build();
        // Sends the stored cookie together with the um2 and device id form fields as a POST. A
        // 30-second connect timeout applies.
        Request req = new Request.Builder().addHeader("Cookie", cookie).url(url).post(postBody).build();

        try {
            Response res = FirebasePerfOkHttpClient.execute(client.newCall(req));
            // A non-200 status or a missing body closes the response and returns null without
            // reading the cache; only an exception triggers the cache fallback. This path never
            // writes to the cache.
            if (res.code() == 200 && res.body() != null) {
                return ArticleResult.getArticleResult(res.body().string());
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                String cache;

                // The cache key is the supplied article's own id when there is one; otherwise it
                // is articleId, and only when both ids are set.
                if (this.article != null)
                    cache = readCache(String.valueOf(this.article.getInfo().getArticleId()));
                else if (categoryId != -1 && articleId != -1)
                    cache = readCache(String.valueOf(articleId));
                else
                    cache = "";

                if (cache != null && !cache.equals(""))
                    return ArticleResult.getArticleResult(cache);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return null;
    }

    /**
     * 通知callback開始讀取
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    /**
     * 讀取文章內容並寫入快取，網路讀取失敗時改讀快取
     */
    @Override
    @SuppressWarnings("HardCodedStringLiteral")
    public ArticleResult doInBackground(Void... params) {

        if (this.article != null) {
            // A supplied article with a null or empty body is refetched. Otherwise it is returned
            // unchanged, with no request.
            if (this.article.getEntity().getBody() == null || this.article.getEntity().getBody().length() == 0) {
                return fetchFromNetwork();
            }
            return this.article;
        } else if (cacheOnly) {
            return fetchFromNetwork();
        } else if (categoryId != -1 && articleId != -1) {
            String url = "https://misc.news.example/AppFeedMaker/viparticle/" + categoryId + "/" + articleId;
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build();
            Request req = new Request.Builder().url(url).build();

            try {
                Response res = FirebasePerfOkHttpClient.execute(client.newCall(req));
                // Only a 200 response with a body is cached, under the article id, and then
                // parsed. Any other status returns null.
                if (res.code() == 200 && res.body() != null) {
                    String content = res.body().string();
                    writeCache(String.valueOf(articleId), content);
                    return ArticleResult.getArticleResult(content);
                }
                res.close();
            } catch (Exception e) {
                e.printStackTrace();
                String cache = readCache(String.valueOf(articleId));
                if (cache.length() != 0)
                    return ArticleResult.getArticleResult(cache);
            }
        }

        return null;
    }

    /**
     * 將結果交給callback，失敗時回傳文章網址
     */
    @Override
    public void onPostExecute(ArticleResult rtnResult) {
        super.onPostExecute(rtnResult);

        // On failure, the callback gets the supplied article's URL when there is one, and failUrl
        // otherwise.
        if (rtnResult != null) {
            callback.onArticleLoaded(rtnResult);
        } else {
            if (article != null) {
                callback.onReceiveFailed(article.getInfo().getUrl());
            } else {
                callback.onReceiveFailed(failUrl);
            }
        }
    }

    /**
     * 讀取快取內容，並回傳
     * @param feedKey 快取來源檔的識別key值
     * @return 快取字串
     */
    public String readCache(String feedKey) {
        // Returns the file's lines joined without separators, or an empty string when the folder
        // is missing or the file cannot be read.
        StringBuilder text = new StringBuilder();

        if (!contentsDir.exists()) {
            return "";
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(contentsPath, feedKey)));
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
        try {
            // If the folder cannot be created, nothing is written. A failed write deletes the
            // partial file, and the error is only logged.
            if (!contentsDir.exists()) {
                // 無法建立資料夾時不寫入
                if (!contentsDir.mkdirs()) {
                    return;
                }
            }

            File cacheFile = new File(contentsPath, feedKey);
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
}
