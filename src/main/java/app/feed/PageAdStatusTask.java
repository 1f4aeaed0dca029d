/*
 * Fetches the page ad status array and, on the main thread, shows its entries in the
 * ArticleFragment held by listener.target. Each entry needs status, fileName and link; only
 * entries with status Y are shown, loaded with Glide into one of two banner views with a click
 * listener given the whole array and an index. A two-entry array fills both banners, any other
 * length only the upper one. A JSON error stops binding midway, leaving any banner already set
 * visible.
 */
package app.feed;

import android.os.AsyncTask;
import android.view.View;

import app.content.ui.ArticleFragment;
import app.content.ui.ArticleLinkClickListener;
import app.content.ui.MultiClickListener;
import app.iab.TaskDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public final class PageAdStatusTask extends AsyncTask<Void, String, JSONArray> {

    /**
     * Must be set before execute whenever the request can succeed; onPostExecute reads its target
     * and passes it to the click listeners.
     */
    public TaskDispatcher listener;

    @Override
    public final JSONArray doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        String finalUrl = "https://api.news.example/datafeed/newsapp/pageadstatus.json";
        Request request = new Request.Builder().url(finalUrl).build();
        try {
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // The status code is not checked; any body that parses as a JSON array is used, and a
            // null body throws and returns null.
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
            TaskDispatcher h = listener;
            ArticleFragment fragment = (ArticleFragment) h.target;
            try {
                // Entry 0 drives the upper banner and sectionTitle, entry 1 the lower banner and
                // sectionSubtitle.
                if (result.length() == 2) {
                    for (int i = 0; i < result.length(); i++) {
                        // The body reads entries 0 and 1 directly rather than entry i, so the two
                        // passes repeat the same binding.
                        if (result.getJSONObject(0).getString("status").equals("Y")) {
                            fragment.sectionTitle = result.getJSONObject(0).getString("link");
                            fragment.hybridAdUpView.setVisibility(View.VISIBLE);

                            // A .gif suffix is loaded as an animated GIF and any other file as a
                            // still image, both center-cropped.
                            if (result.getJSONObject(0).getString("fileName").endsWith(".gif")) {
                                RequestBuilder<?> r = Glide.with(fragment.hostActivity).asGif().load(result.getJSONObject(0).getString("fileName")).centerCrop();
                                r.into(fragment.hybridAdUpView);
                            } else {
                                RequestBuilder<?> r = Glide.with(fragment.hostActivity).load(result.getJSONObject(0).getString("fileName")).centerCrop();
                                r.into(fragment.hybridAdUpView);
                            }
                            // This listener gets the whole array and index 0; the lower banner's
                            // gets index 1.
                            fragment.hybridAdUpView.setOnClickListener(new ArticleLinkClickListener(listener, result, 0));
                        }
                        if (result.getJSONObject(1).getString("status").equals("Y")) {
                            fragment.hybridAdDownView.setVisibility(View.VISIBLE);
                            fragment.sectionSubtitle = result.getJSONObject(1).getString("link");
                            if (result.getJSONObject(1).getString("fileName").endsWith(".gif")) {
                                RequestBuilder<?> r = Glide.with(fragment.hostActivity).asGif().load(result.getJSONObject(1).getString("fileName")).centerCrop();
                                r.into(fragment.hybridAdDownView);
                            } else {
                                RequestBuilder<?> r = Glide.with(fragment.hostActivity).load(result.getJSONObject(1).getString("fileName")).centerCrop();
                                r.into(fragment.hybridAdDownView);
                            }
                            fragment.hybridAdDownView.setOnClickListener(new ArticleLinkClickListener(listener, result, 1));
                        }
                    }
                } else {
                    // Every Y entry is loaded into the upper banner in turn, so the last one is
                    // shown. Example: statuses Y, N, Y show entry 2's file with a listener built
                    // for index 2, while sectionTitle is entry 0's link.
                    for (int i = 0; i < result.length(); i++) {
                        if (result.getJSONObject(i).getString("status").equals("Y")) {
                            fragment.hybridAdUpView.setVisibility(View.VISIBLE);
                            fragment.sectionTitle = result.getJSONObject(0).getString("link");
                            if (result.getJSONObject(i).getString("fileName").endsWith(".gif")) {
                                RequestBuilder<?> r = Glide.with(fragment.hostActivity).asGif().load(result.getJSONObject(i).getString("fileName")).centerCrop();
                                r.into(fragment.hybridAdUpView);
                            } else {
                                RequestBuilder<?> r = Glide.with(fragment.hostActivity).load(result.getJSONObject(i).getString("fileName")).centerCrop();
                                r.into(fragment.hybridAdUpView);
                            }
                            fragment.hybridAdUpView.setOnClickListener(new MultiClickListener(listener, i, 0, result));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

}
