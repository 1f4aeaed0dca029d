/*
 * Fetches one article by id in the background and shows it on the content screen held by
 * presenter.fragment, or rebuilds that screen's category pager when no article comes back.
 * doInBackground asks the search endpoint for the id and parses the first entry of its "item"
 * array. If anything throws, it reads a copy cached in a file named after the id. presenter and
 * loadTrace are dereferenced without null checks, so both must be set before execute.
 */
package app.feed;

import android.os.AsyncTask;

import app.ads.HtmlUtils;
import app.content.ui.ArticlePagerAdapter;
import app.content.ui.ArticleRequest;
import app.news.util.NewsGlobals;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArticleLoadTask extends AsyncTask<Void, Void, ArticleResult> {
    public File cacheDirFile;
    public String cacheDirPath;
    
    public Trace loadTrace;
    public ArticleRequest presenter;
    public String categoryName;
    public int articleId;
    
    @Override
    public final ArticleResult doInBackground(Void... params) {
        // An id of -1 skips both the request and the cache, so null is returned and onPostExecute
        // rebuilds the category pager.
        if (articleId != -1) {
            String url = HtmlUtils.concat(articleId, "https://misc.news.example/service/search_in_term?id=", ".json");
        
            // Builds a new client for each task with a 30-second connect timeout; the other
            // timeouts keep the library defaults.
            OkHttpClient client = new OkHttpClient
                .Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        
            Request request = new Request
                .Builder()
                .url(url)
                .build();
        
            try {
                // Runs the call synchronously on the background thread, wrapped so Firebase
                // Performance records it.
                Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            
                // A non-200 reply, a missing body or an empty item list returns null without trying
                // the cache; only an exception reads it.
                if (response.code() == 200 && response.body() != null) {
                    String body = response.body().string();
                    // A body that is not a JSON object with an "item" array throws JSONException,
                    // which sends control to the cache fallback below.
                    JSONArray jsonArray = new JSONObject(body).getJSONArray("item");
                
                    if (jsonArray.length() > 0) {
                        // Only the first match is used.
                        return ArticleResult.getArticleResult(jsonArray.get(0).toString());
                    } else {
                        ContentFragment content = presenter.fragment;
                        // Views are touched on the main thread only; then null is returned.
                        content.runOnUiThread(() -> {
                            ArticlePagerAdapter adapter = content.pagerAdapter = new ArticlePagerAdapter(content.getSupportFragmentManager(), categoryName, presenter.kind);
                            content.viewPager.setAdapter(adapter);
                            content.viewPager.setCurrentItem(0);
                        });
                    }
                }
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            
                String articleIdString = String.valueOf(articleId);
                // Starting from an empty string makes a missing cache directory end in the null
                // return below.
                String result = "";
            
                if (cacheDirFile != null && cacheDirFile.exists()) {
                    StringBuilder content = new StringBuilder();
                
                    try {
                        // The file is named by the plain id, e.g. id 123 reads cacheDirPath/123; a
                        // missing file throws FileNotFoundException, which is caught below and
                        // leaves content empty.
                        BufferedReader br = new BufferedReader(new FileReader(new File(cacheDirPath, articleIdString)));
                        String line;
                    
                        while ((line = br.readLine()) != null) {
                            // Lines are joined without their line breaks, which leaves JSON text
                            // parseable.
                            content.append(line);
                        }
                    
                        br.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                
                    result = content.toString();
                }
            
                if (result.length() != 0) {
                    return ArticleResult.getArticleResult(result);
                }
            }
        }
        
        return null;
    }
    
    @Override
    public final void onPostExecute(ArticleResult articleResult) {
        super.onPostExecute(articleResult);
        
        if (articleResult != null) {
            String pageName = presenter.value;
            int pageIndex = presenter.kind;
            // The article list is replaced by a new list holding only this article before it is
            // selected.
            ContentFragment content = presenter.fragment;
            (content.articleList = new ArrayList<>()).add(articleResult);
            // presenter.kind is passed as the page index and presenter.value as the page name;
            // tracking data is then stored under the fragment's channel code.
            content.selectArticleFromList(pageIndex, pageName);
            ((UdnNewsApplication) content.getApplication()).putPlaylist(content.channelCode, NewsGlobals.buildArticleTracking(articleResult.getInfo().getCategoryName(), articleResult));
        } else {
            // Null covers id -1, a non-200 reply, an empty item list and an unusable cache; the
            // pager for categoryName is rebuilt at the first page.
            ContentFragment content = presenter.fragment;
            ArticlePagerAdapter adapter = content.pagerAdapter = new ArticlePagerAdapter(content.getSupportFragmentManager(), categoryName, presenter.kind);
            content.viewPager.setAdapter(adapter);
            content.viewPager.setCurrentItem(0);
        }
        
        // Stops the trace started in onPreExecute on both outcomes.
        loadTrace.stop();
    }
    
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        loadTrace.start();
    }
}
