/*
 * Fetches a JSON array of actions from a fixed endpoint and, on the main thread, keeps it in
 * `NewsGlobals.marketActions` when any entry's `platform` is 0 or 2. A network or parse failure
 * yields null, and then nothing is stored.
 */
package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

import app.netcore.PageEndPushHelper;
import app.news.util.NewsGlobals;

public final class MarketActionTask extends AsyncTask<Void, Void, JSONArray> {

    public PageEndPushHelper owner;

    @Override
    public final JSONArray doInBackground(Void... voids) {
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder()) .connectTimeout (30L, TimeUnit.SECONDS) .build ();

        Request req = (new okhttp3.Request.Builder()) .url ("https://misc.newsfeed.example/AppFeedMaker/marketaction") .build ();

        Response resp;
        try {
            resp = FirebasePerfOkHttpClient.execute(client.newCall(req));
        }
        catch (Exception e) {
            e.printStackTrace ();
            return null;
        }

        try {
            // An absent body also yields null.
            return (resp .body () != null) ? new org.json.JSONArray (resp .body () .string ()) : null;
        }
        catch (Exception e) {
            e.printStackTrace ();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONArray result) {
        super.onPostExecute (result);
        if (result != null) {
            // store the actions when any entry has platform 0 or 2
            try {
                // The whole array is stored, not only the matching entries. For
                // [{platform:1},{platform:2}], the second entry matches and all of it is kept. An
                // entry without an int `platform` throws and ends the loop, but an earlier match
                // has already stored the array.
                for (int i = 0; i < result.length(); i++) {
                    if (result.getJSONObject(i).getInt("platform") == 2 || result.getJSONObject(i).getInt("platform") == 0) {
                        NewsGlobals.marketActions = result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPreExecute() {
        super.onPreExecute ();
    }
}
