package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.vip.content.PurchaseCallback;
import com.galmebex.news.vip.content.VipContentFragment;

import app.analytics.AnalyticsTracker;
import app.news.util.NewsGlobals;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches newsroom counts for one theme and applies them to host.owner according to host.mode.
 */
public final class NewsroomCountTask extends AsyncTask<Void, Void, JSONObject> {
    public PurchaseCallback host;
    public final String themeId;
    public NewsroomCountTask(String themeId) {
        this.themeId = themeId;
    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    public final JSONObject doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        // A GET with themeId appended to the query string as given, without encoding.
        Request request = new Request.Builder()
                .url("https://interactive.news-app.example/api/newsroom/num?channel_id=8799&theme_id=" + themeId)
                .build();
        try {
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            String articleContent = response.body().string();
            // The HTTP status is not checked. A body that is not a JSON object returns null, and
            // nothing is updated.
            return new JSONObject(articleContent);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public final void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (jsonObject != null) {
            // Kind 0 reports the newsroom (all stories) and its share event. Every other kind
            // requires a "share" object and updates the screen name first.
            switch (host.mode) {
                case 0: {
                    VipContentFragment fragment = host.owner;
                    if (jsonObject != null) {
                        fragment.newsroomJson = jsonObject;
                        // The assignment inside the argument list sets newsroomKey before
                        // sendNewsroomShare runs.
                        fragment.sendNewsroomShare(jsonObject, fragment.newsroomKey = host.storeId, true, "", "");
                        VipContentFragment.sendShareEvent(fragment, jsonObject, host.storeId);
                    }
                    break;
                }
                default: {
                    VipContentFragment fragment = host.owner;
                    if (jsonObject != null) {
                        fragment.newsroomJson = jsonObject;
                        try {
                            // A reply without a "share" object is logged and the screen name and
                            // share event are skipped.
                            jsonObject.getJSONObject("share");
                            NewsGlobals.currentScreenName = AnalyticsTracker.getPageUrl(fragment.shareTarget);
                            VipContentFragment.sendShareEvent(fragment, jsonObject, host.storeId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }
}
