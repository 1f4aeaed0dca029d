/*
 * Fetches the signed-in member's VIP share records as a JSON array and shows them in the
 * activity's history list. The member id is read from NewsGlobals when the task runs, and
 * activityHolder must be set before execute. A failed request or a reply that is not a JSON array
 * leaves the list untouched.
 */
package app.async;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.click.MultiTypeNewsAdapter;
import app.news.util.NewsGlobals;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.vip.content.ShareQuotaListener;
import com.galmebex.news.vip.content.VipContentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;

public final class VipShareRecordTask extends AsyncTask<Void, Void, JSONArray> {
    public ShareQuotaListener activityHolder;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final JSONArray doInBackground(Void...params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("um2", NewsGlobals.memberUm2)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.news-app.example/AppFeedMaker/vipsharerecord")
                .post(formBody)
                .build();

        try {
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            String myResponse = response.body().string();
            return new JSONArray(myResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(JSONArray fields) {
        super.onPostExecute(fields);
        if (fields != null) {
            VipContentActivity activity = activityHolder.activity;
            // Each successful load installs a fresh layout manager and adapter, replacing whatever
            // the list showed before.
            activity.historyRecycler.setLayoutManager(new LinearLayoutManager(activity));
            MultiTypeNewsAdapter myAdapter = new MultiTypeNewsAdapter();
            myAdapter.items = new JSONArray();
            new JSONArray();
            new JSONArray();
            // The adapter shows the reply array itself, and item events reach the activity through
            // callback.
            myAdapter.items = fields;
            myAdapter.callback = activity;
            // With nested scrolling off, the list scrolls with its parent instead of on its own.
            activity.historyRecycler.setNestedScrollingEnabled(false);
            activity.historyRecycler.setAdapter(myAdapter);
        }
    }
}
