/*
 * Posts the member id to a products endpoint and expects an object whose `products` array holds
 * entries with a `store_id`. On the main thread it collects those ids in order and passes them to
 * `state.activity.startPurchase`. When `state.index` is not 3, it first stores the full entries in
 * `NewsGlobals.pendingTtsItems` and the ids in `NewsGlobals.pendingArticles`. A null result,
 * meaning a failed request or parse, does nothing.
 */
package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.main.listeners.MainFragmentRefresher;
import app.news.util.NewsGlobals;

public final class VipProductsTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Supplies the branch selector `index` and the `activity` that receives the product ids.
     */
    public MainFragmentRefresher state;

    @Override
    public final JSONObject doInBackground(Void... voids) {
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder()) .connectTimeout (30L, TimeUnit.SECONDS) .build ();

        FormBody body = new FormBody.Builder() .add ("um2", NewsGlobals.memberUm2) .build ();

        Request req = (new okhttp3.Request.Builder())
                .url ("https://misc.newsfeed.example/AppFeedMaker/vipProductsV2/Android/")
                .post (body) .build ();

        try {
            String responseText = FirebasePerfOkHttpClient.execute(client.newCall(req)).body().string();
            return new JSONObject(responseText);
        } catch (Exception e) {
            e.printStackTrace ();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject result) {
        super.onPostExecute (result);
        if (result != null) {
            // index 3 only shows the picker; every other value first stores the raw items and
            // ids in NewsGlobals.
            switch(state.index){
                case 3: {
                    ArrayList<String> productIdsFromServer = new ArrayList<>();

                    try {
                        // A missing `products` array or a missing `store_id` throws. The partial
                        // list is dropped, and `startPurchase` is not called.
                        JSONArray productsFromServer = result.getJSONArray("products");
                        // For products [{store_id:"a"},{store_id:"b"}], the list becomes
                        // ["a","b"].
                        for(int i=0;i<productsFromServer.length();i++){
                            JSONObject temp = productsFromServer.getJSONObject(i);
                            productIdsFromServer.add(temp.getString("store_id"));
                        }
                        state.activity.startPurchase(productIdsFromServer);
                    } catch (org.json.JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                }
                default:
                    try {
                        JSONArray productsFromServer = result.getJSONArray("products");

                        ArrayList<JSONObject> ttsItems = new ArrayList<>();
                        ArrayList<String> productIdsFromServer = new ArrayList<>();

                        for(int i=0;i<productsFromServer.length();i++){
                            ttsItems.add(productsFromServer.getJSONObject(i));
                            productIdsFromServer.add(productsFromServer.getJSONObject(i).getString("store_id"));
                        }

                        // The globals are assigned only after every entry has been read, so a bad
                        // entry leaves their earlier values in place.
                        NewsGlobals.pendingTtsItems = ttsItems;
                        NewsGlobals.pendingArticles = productIdsFromServer;

                        // Both branches hand `startPurchase` the same id list; only the stored
                        // globals differ.
                        state.activity.startPurchase(productIdsFromServer);
                    } catch (JSONException e) {
                        e.toString ();
                    }
                    break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPreExecute() {
        super.onPreExecute ();
    }
}
