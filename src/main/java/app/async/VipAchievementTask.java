/*
 * Posts a user id as `um2` to a fixed achievement-state endpoint and parses the reply as a JSON
 * object. On the main thread it reports to `listener`: onReceiveSuccess with the object, or
 * onReceiveFailed when the request, the body or the parse failed. `listener` must be set before
 * `execute`.
 */
package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import app.news.util.NewsGlobals;

public final class VipAchievementTask extends AsyncTask<Void, Void, JSONObject> {
    public String userId = "";
    public VipResultListener listener;

    /**
     * An empty string falls back to `NewsGlobals.memberUm2`. A null argument throws a
     * NullPointerException at `equals`.
     */
    public VipAchievementTask(String userId){
        if(userId.equals("")){
            this.userId = NewsGlobals.memberUm2;
        }else{
            this.userId = userId;
        }
    }

    @Override
    public final JSONObject doInBackground(Void... voids) {
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder()) .connectTimeout (30L, TimeUnit.SECONDS) .build ();

        FormBody body = new FormBody.Builder().add ("um2", userId).build ();

        Request req = (new okhttp3.Request.Builder())
                .url ("https://misc.newsfeed.example/AppFeedMaker/vipachievementstate")
                .post (body) .build ();

        try {
            // A missing body makes `body()` null and throws here; the catch turns that into a null
            // result.
            String responseText = FirebasePerfOkHttpClient.execute(client.newCall(req)).body().string();
            JSONObject result = new JSONObject(responseText);
            result.toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace ();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject result) {
        super.onPostExecute (result);
        if (result != null) {
            listener.onReceiveSuccess(result);
        } else {
            // One failure signal covers network errors, missing bodies and JSON that is not an
            // object.
            listener.onReceiveFailed();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPreExecute() {
        super.onPreExecute ();
    }
}
