package app.feed;

import android.os.AsyncTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one small JSON document: GET url, or POST body when one is given. The text goes to
 * listener; a failed request or a non-200 answer gives defaultValue instead.
 */
public final class JsonFetchTask extends AsyncTask<Void, Void, String> {
    /** Receives the fetched text. */
    public interface Listener {
        void onResult(String result);
    }

    public String url;
    public String body;
    public String defaultValue;
    public Listener listener;

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (body != null) {
                request.post(RequestBody.create(body, MediaType.parse("application/json; charset=utf-8")));
            }
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                ResponseBody responseBody = response.body();
                if (response.code() == 200 && responseBody != null) {
                    return responseBody.string();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
