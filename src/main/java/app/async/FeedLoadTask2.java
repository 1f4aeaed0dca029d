/*
 * Fetches a JSON array from the address in `url` on a background thread, saves a copy through
 * ChannelSortCache, and falls back to that saved copy when the request or the parse fails. Before
 * the run, onPreExecute shows the progress layout of the ChannelFragment held in `holder.target`.
 * Afterwards, onPostExecute hands a non-null array to that fragment and starts a ChannelListTask
 * on it. A null result shows the offline page when the fragment's activity is a MainActivity.
 * `holder`, `url` and `context` must all be set before `execute`, since the callbacks and the
 * background step read them.
 */
package app.async;

import android.os.AsyncTask;
import android.view.View;

import app.cache.ChannelSortCache;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

import app.feed2.ChannelFragment;
import app.iab.TaskDispatcher;
import billing.ActionRunner;

public final class FeedLoadTask2 extends AsyncTask<Void, Void, JSONArray> {

    /**
     * Its `target` is cast to ChannelFragment in both UI callbacks, so it must point at one.
     */
    public TaskDispatcher holder;

    public String url;
    public FragmentActivity context;

    public FeedLoadTask2() {

    }

    @Override
    public final JSONArray doInBackground(Void... voids) {
        // A new client is built for each run. Only the connect timeout is set, to 30 seconds, and
        // the read and write timeouts keep the builder defaults.
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder()) .connectTimeout (30L, TimeUnit.SECONDS) .build ();

        Request req = (new okhttp3.Request.Builder()) .url (url) .build ();

        Response resp;
        try {
            // Runs the call synchronously on the worker thread; a connection failure or timeout
            // lands in the catch below.
            resp = FirebasePerfOkHttpClient.execute(client.newCall(req));
        }
        // fall back to the cached feed
        catch (Exception e) {
            e.printStackTrace ();
            // Only a JSONException from ChannelSortCache.load makes this task return null.
            try { return ChannelSortCache.load(context); }
            catch (org.json.JSONException e1) {
                e1.printStackTrace();
                return null;
            }
        }

        try {
            // A response with no body is treated like a failed fetch and answered from the cache.
            if (resp .body () != null) {
                // A body that is not a JSON array throws here, before the write below, so
                // ChannelSortCache.save only receives text that parsed.
                org.json.JSONArray array = new org.json.JSONArray (resp .body () .string ());
                // cache the feed
                ChannelSortCache.save(context, array.toString ());
                return array;
            } else { return ChannelSortCache.load(context); }
        }
        catch (Exception e) {
            e.printStackTrace ();
            try { return ChannelSortCache.load(context); }
            catch (org.json.JSONException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(JSONArray result) {
        super.onPostExecute (result);
        if (result != null ) {
            TaskDispatcher dispatcher = this.holder;
            ChannelFragment fragment = (ChannelFragment) dispatcher.target;
            fragment.channelList = result;
            // Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so it does not
            // wait behind other queued AsyncTasks.
            ChannelListTask listTask = new ChannelListTask(fragment.activity, result);
            listTask.callbackListener = new ActionRunner(dispatcher, 23);
            Void[] params = new Void[0];
            listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            // Reached only when both the network path and `ChannelSortCache.load` failed with a
            // JSONException.
            FragmentActivity activity = ((ChannelFragment) this.holder.target).activity;
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showOfflinePage();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPreExecute() {
        // The progress layout is made visible here, and nothing in this class hides it again.
        super.onPreExecute ();
        ((ChannelFragment) holder.target).progressBarLayout.setVisibility(View.VISIBLE);
    }
}
