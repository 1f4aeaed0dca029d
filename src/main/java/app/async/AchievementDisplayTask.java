/*
 * Sends one achievement display request for a member and an item on a background thread, and
 * reports back through the SharedHelper listener on the main thread. doInBackground reduces the
 * server reply to a boolean, and onPostExecute acts only on true. uid, itemId and listener must be
 * assigned before execute, because neither step checks them.
 */
package app.async;

import android.os.AsyncTask;

import app.util2.SharedHelper;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Posts uid and itemId, then calls showSendSuccess on listener.secondary with
 * listener.primary (the member) when the send succeeded; a failed send calls nothing.
 */
public final class AchievementDisplayTask extends AsyncTask<Void, Void, Boolean> {
    public String uid, itemId;
    public SharedHelper listener;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Boolean doInBackground(Void...params) {
        // A new client is built for each task, with a 30-second connect timeout; read and write
        // timeouts keep the OkHttp defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("um2", uid)
                .add("id", itemId)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.news-app.example/AppFeedMaker/vipachievementdisplay")
                .post(formBody)
                .build();

        try {
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            String myResponse = response.body().string();
            // A reply containing "fail" anywhere counts as failure, and an empty reply counts as
            // success. Any exception, including a network error or a null body, falls through to
            // false.
            return myResponse != null && !myResponse.contains("fail");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // Exceptions from the callback are caught.
        if (isSuccess != null && isSuccess) {
            try {
                ((SharedHelper) listener.getSecondary()).showSendSuccess((String) listener.getPrimary());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
