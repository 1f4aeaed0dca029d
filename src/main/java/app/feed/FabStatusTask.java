/*
 * Fetches a JSON array of button settings on a background thread and reports to a
 * FabStatusListener on the main thread. doInBackground fills the public link, name, fileName and
 * highlighted fields from the first enabled FAB_ICON entry and returns true. onPostExecute then
 * passes those fields to onFabFound, or calls onFabMissing when nothing matched or any step threw.
 * The listener must be set before execute.
 */
package app.feed;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FabStatusTask extends AsyncTask<Void, Void, Boolean> {

    public final String url = "https://mapi.newsapp.example/datafeed/news/fabstatus.json";
    public FabStatusListener listener;
    public String link = null, name = null, fileName = null;
    public boolean highlighted = false;

    @Override
    public final Boolean doInBackground(Void[] params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            if (response.body() != null) {
                String json = response.body().string();
                JSONArray buttons = new JSONArray(json);
                for (int i = 0; i < buttons.length(); i++) {
                    // Entries whose code is not FAB_ICON are skipped, and a FAB_ICON entry whose
                    // status is not Y does not stop the scan, so a later enabled entry can still
                    // match.
                    if (buttons.getJSONObject(i).has("code") && buttons.getJSONObject(i).getString("code").equals("FAB_ICON")) {
                        JSONObject jsonObject = buttons.getJSONObject(i);
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("Y")) {
                            link = jsonObject.getString("link");
                            fileName = jsonObject.getString("fileName");
                            name = jsonObject.getString("name");
                            // A weight of 100 or more marks the button highlighted: 120 gives
                            // true, 99 gives false. A missing link, fileName, name or weight
                            // throws, and the task then ends in false.
                            highlighted = jsonObject.getInt("weight") >= 100;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result == true) {
            listener.onFabFound(link, name, fileName, highlighted);
        } else {
            listener.onFabMissing();
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
