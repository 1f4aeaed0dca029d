package app.async;

import android.os.AsyncTask;

import app.news.util.NewsGlobals;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Records this device for the logged-in member (um2) when the member chose to go on past the
 * device limit; the server signs out the earliest device. The parsed reply goes to listener on
 * the main thread; a failed request or a reply that is no JSON object is not reported.
 */
public final class DeviceRecordTask extends AsyncTask<Void, Void, JSONObject> {
    public SuccessCallback listener;
    public final String deviceId;

    public DeviceRecordTask(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final JSONObject doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("um2", NewsGlobals.memberUm2)
                .add("deviceId", deviceId)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.news-app.example/AppFeedMaker/deviceRecord")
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
        if (jsonObject != null && listener != null) {
            listener.onReceiveSuccess(jsonObject);
        }
    }
}
