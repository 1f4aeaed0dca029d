/*
 * Fetches a JSON array from url, refreshing a cached copy, and falls back to that copy on failure.
 * The result goes to the ChannelMainFragment held by holder.target, which then starts a
 * CategoryChannelLoader to continue loading; with no data at all, a MainActivity host shows its
 * offline page. activity, holder and url must be set before execute, since onPreExecute already
 * reads holder.
 */
package app.feed;

import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.cache.ChannelSortCache;
import app.core.MultiPurposeHandler;
import app.dispatch2.MultiDispatchAdapter;
import app.news.list.ChannelMainFragment;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public final class HomeDataTask extends AsyncTask<Void, String, JSONArray> {

    public FragmentActivity activity;
    public MultiPurposeHandler holder;
    public String url;

    @Override
    public final JSONArray doInBackground(Void... voids) {
        FragmentActivity c = activity;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(url).build();
        JSONArray sortJson = null;
        try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // A null body falls back to the cache. The cache is saved only after the fresh body
            // parses, so malformed text never replaces it; a parse error throws and also ends in
            // the cache fallback.
            if (response.body() != null) {
                String json = response.body().string();
                sortJson = new JSONArray(json);
                ChannelSortCache.save(c, sortJson.toString());
            } else {
                sortJson = ChannelSortCache.load(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sortJson = ChannelSortCache.load(c);
            } catch (JSONException t) {
                t.printStackTrace();
                // Null here sends onPostExecute to the offline page.
                sortJson = null;
            }
        }
        return sortJson;
    }

    @Override
    public final void onPostExecute(JSONArray resultList) {
        super.onPostExecute(resultList);

        if (resultList != null) {
            MultiPurposeHandler h = holder;
            ChannelMainFragment fragment = (ChannelMainFragment) h.target;
            fragment.sortResult = resultList;

            // The loader runs on the thread pool executor, so it does not queue behind other tasks
            // on AsyncTask's default serial executor; its callback dispatches back through the
            // same holder with 13.
            CategoryChannelLoader loader = new CategoryChannelLoader(fragment.activity, resultList, 0);
            loader.callback = new MultiDispatchAdapter(h, 13);
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            ChannelMainFragment fragment = (ChannelMainFragment) holder.target;
            FragmentActivity activity = fragment.activity;

            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showOfflinePage();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        ChannelMainFragment fragment = (ChannelMainFragment) holder.target;
        // Shown before the request starts; this task never hides it.
        fragment.progressBarLayout.setVisibility(View.VISIBLE);
    }

}
