package app.async;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.vip.content.ArticleAdClickListener;
import com.galmebex.news.vip.content.ContentFragmentHolder;
import com.galmebex.news.vip.content.ContentStateListener;
import com.galmebex.news.vip.content.VipContentFragment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The ad task of a VIP article page (started once the article body has loaded): fetches the VIP ad
 * list, keeps the ad meant for this reader (VipContentFragment.pickAdTarget) as the fragment's
 * adObject, puts its picture on the bottom ad views and loads the end-of-article ad page (type 10),
 * which shows the picture and link once it has loaded. The list's address follows the other VIP
 * feeds of AppFeedMaker; no ad, or a failed fetch, leaves the page without ads.
 */
public final class VipAdTask extends AsyncTask<Void, Void, JSONArray> {

    public ContentStateListener host;

    @Override
    public final JSONArray doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.newsapp.example/AppFeedMaker/vipad")
                .build();
        try {
            try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request))) {
                if (response.isSuccessful() && response.body() != null) {
                    return new JSONArray(response.body().string());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(JSONArray result) {
        super.onPostExecute(result);
        if (result == null || host == null) {
            return;
        }
        VipContentFragment fragment = host.fragment;
        if (!fragment.isAdded() || fragment.article == null) {
            return;
        }
        try {
            fragment.adObject = fragment.pickAdTarget(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (fragment.adObject.length() == 0) {
            return;
        }
        String picture = fragment.adObject.optString("ad_img");
        Glide.with(fragment.activity).load(picture).into(fragment.adImagePhone);
        Glide.with(fragment.activity).load(picture).into(fragment.adImageTablet);
        fragment.adImagePhone.setOnClickListener(new ArticleAdClickListener(new ContentFragmentHolder(fragment), 0));
        fragment.adImageTablet.setOnClickListener(new ArticleAdClickListener(new ContentFragmentHolder(fragment), 1));
        VipContentFragment.loadArticleBody(fragment, fragment.article, 10, fragment.adNewsWebView);
    }
}
