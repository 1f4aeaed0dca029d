package subscription;

import android.os.AsyncTask;

import app.async.AuthCallback;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Queries the Hami partner subscription of a web account (HamiMemberManager.checkPermissionAlert):
 * posts webAccount and the stored Hami subscriber number subNo, and hands the parsed reply
 * ({"msg": "OK"} while the rights are in force, else the rights' "expire" time
 * "yyyy-MM-dd HH:mm:ss") to callback on the main thread; no reply gives onReceiveFailed.
 */
public final class SubscriptionQueryTask extends AsyncTask<Void, Void, JSONObject> {
    public String webAccount = "";
    public String subNo = "";
    public AuthCallback callback;

    @Override
    public final JSONObject doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        FormBody formBody = new FormBody.Builder()
                .add("account", webAccount == null ? "" : webAccount)
                .add("subNo", subNo == null ? "" : subNo)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.news-app.example/AppFeedMaker/hamiSubscription")
                .post(formBody)
                .build();
        try {
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            return new JSONObject(response.body().string());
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
