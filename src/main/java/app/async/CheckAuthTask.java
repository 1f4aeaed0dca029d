/*
 * Posts the member id and device id to the authorization check in the background. On the main
 * thread it passes the parsed JSON reply to callback, or calls onReceiveFailed when anything went
 * wrong. callback must be assigned before execute.
 */
package app.async;

import android.os.AsyncTask;

import app.news.util.NewsGlobals;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class CheckAuthTask extends AsyncTask<Void, Void, JSONObject> {
    public AuthCallback callback;
    public String userId = "";
    public final String deviceId;

    public CheckAuthTask(String deviceId, String userId) {
        this.deviceId = deviceId;
        // An empty userId falls back to the signed-in member id held in NewsGlobals; a null userId
        // throws here.
        if (userId.equals("")) {
            this.userId = NewsGlobals.memberUm2;
        } else {
            this.userId = userId;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final JSONObject doInBackground(Void...params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("um2", userId)
                .add("deviceId", deviceId)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.news-app.example/AppFeedMaker/checkAuth")
                .post(formBody)
                .build();

        try {
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            String myResponse = response.body().string();
            // A reply that is not a JSON object throws, as a network error does, and the task
            // yields null, which becomes onReceiveFailed. The reply's fields are not inspected
            // here.
            JSONObject jsonObject = new JSONObject(myResponse);
            jsonObject.toString();
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        if (jsonObject != null) {
            callback.onReceiveSuccess(jsonObject);
        } else {
            callback.onReceiveFailed();
        }
    }
}
