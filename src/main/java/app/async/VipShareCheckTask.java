/*
 * Posts the member id and the share link given to the constructor to an endpoint that checks for
 * an existing share, and parses the reply as a JSON object. On the main thread a non-null object
 * goes to `callback`. Any failure ends the task without calling the callback at all.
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

public final class VipShareCheckTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Read only when the result is non-null, but it must be set before `execute` for a success to
     * be delivered.
     */
    public SuccessCallback callback;
    public final String shareLink;

    public VipShareCheckTask(String shareLink){
        this.shareLink = shareLink;
    }

    @Override
    public final JSONObject doInBackground(Void... voids) {
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder()) .connectTimeout (30L, TimeUnit.SECONDS) .build ();

        FormBody body = new FormBody.Builder()
                .add ("um2", NewsGlobals.memberUm2)
                .add("link", shareLink)
                .build ();

        Request req = (new okhttp3.Request.Builder())
                .url ("https://misc.newsfeed.example/AppFeedMaker/vipCheckExistShare")
                .post (body) .build ();

        try {
            // A missing body throws here, and the task then ends with a null result.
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
        // There is no failure branch, so a caller waiting on `callback` gets no signal when the
        // request fails.
        if (result != null) {
            callback.onReceiveSuccess(result);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPreExecute() {
        super.onPreExecute ();
    }
}
