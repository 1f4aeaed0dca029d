/*
 * Runs one page of a keyword article search and loads the results into the ArticleListFragment
 * held by host.target. trace, keyword, page and host must be set before execute. onPreExecute
 * starts the trace, and doInBackground fetches and parses the page into total and items.
 * onPostExecute stops the trace and either appends to the fragment's existing list and adapter or,
 * for the first page, builds them.
 */
package app.feed;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.UiDelegate;
import app.scroll.ArticleAdapter;
import app.scroll.ArticleListFragment;

import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.content.util.ArticleResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class KeywordSearchTask extends AsyncTask<Void, Void, Boolean> {

    public Trace trace;
    public String keyword;
    public int page;

    public UiDelegate host;
    public int total;
    /**
     * A raw list of ArticleResult objects parsed from the reply. It stays null when the reply has
     * no item key.
     */
    public ArrayList items;

    @Override
    public final Boolean doInBackground(Void... voids) {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
            // The keyword is URI-encoded into the path and the page goes in the query. Keyword "a
            // b" with page 2 gives the path segment a%20b and page=2.
            Request request = new Request.Builder()
                    .url("https://misc.newsapp.example/service/plus_qword/[keyword]?page=[page]"
                            .replace("[keyword]", Uri.encode(keyword))
                            .replace("[page]", String.valueOf(page)))
                    .build();
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.body() != null) {
                String json = response.body().string();
                JSONObject results = new JSONObject(json);
                // A reply without item still counts as success, with items left null. A reply that
                // has item but no final key throws and yields false.
                if (results.has("item")) {
                    total = results.getInt("final");
                    items = new ArrayList();
                    for (int i = 0; i < results.getJSONArray("item").length(); i++) {
                        items.add(ArticleResult.getArticleResult(results.getJSONArray("item").getJSONObject(i).toString()));
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        trace.stop();

        if (result) {
            ArticleListFragment fragment = (ArticleListFragment) host.target;
            fragment.total = total;
            // total and page are updated before the isAdded check, so both change even for a
            // detached fragment. Views are touched only while the fragment is added.
            fragment.page++;
            if (fragment.isAdded()) {
                fragment.progressView.setVisibility(View.GONE);
                if (fragment.articles != null && fragment.adapter != null) {
                    // Further page: append to the list already shown
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            fragment.articles.add((ArticleResult) items.get(i));
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    // First page: the list is the parsed items, or an empty list when the reply
                    // had no item key. The adapter shares this same list object, so later appends
                    // show after notifyDataSetChanged.
                    fragment.articles = items != null ? items : new ArrayList();
                    FragmentActivity activity = fragment.getActivity();
                    ArticleAdapter adapter = new ArticleAdapter();
                    Locale locale = Locale.TAIWAN;
                    adapter.fullDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", locale);
                    adapter.shortDateFormat = new SimpleDateFormat("MM/dd HH:mm", locale);
                    adapter.activity = activity;
                    adapter.articles = fragment.articles;
                    adapter.keyword = fragment.keyword;
                    adapter.listType = fragment.listType;
                    adapter.sourceName = fragment.sourceName;
                    fragment.adapter = adapter;
                    fragment.listView.setAdapter(adapter);
                }
                // The empty view and the list swap visibility based on how many articles are held
                // in total across all pages.
                if (fragment.articles.size() != 0) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                fragment.loading = false;
            }
        } else {
            // On failure, page and total stay unchanged, so a retry asks for the same page.
            ArticleListFragment fragment = (ArticleListFragment) host.target;
            fragment.progressView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        trace.start();
    }
}
