/*
 * Runs one request for a JSON array on a background thread and hands the parsed array to the main
 * thread, where it replaces the shared global. A failed request or an unparseable body leaves the
 * previous value in place.
 */
package app.feed;

import android.os.AsyncTask;

import app.network2.DialogCallback;
import app.news.util.NewsGlobals;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Fetches the Funlife status array (partner blocks per channel: code, status, link) and stores it
 * in NewsGlobals.adConfigList, where the article page looks its channel up.
 */
public final class FunlifeStatusTask extends AsyncTask<Void, String, JSONArray> {

    public DialogCallback listener;

    @Override
    public final JSONArray doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        String finalUrl = "https://api.news.example/datafeed/newsapp/FunlifeStatus.json";
        Request request = new Request.Builder().url(finalUrl).build();
        try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // The status code is not checked, so any response whose body parses as a JSON array is
            // accepted; a null body throws and is caught, returning null.
            String currentResponse = response.body().string();
            return new JSONArray(currentResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(JSONArray result) {
        super.onPostExecute(result);
        if (result != null) {
            NewsGlobals.adConfigList = result;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

}
