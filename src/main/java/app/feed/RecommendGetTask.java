/*
 * Asks the server whether AI article recommendations should be shown for a member, then shows them
 * from cache or fetches them. doInBackground posts the um2 id and returns the reply body only for
 * a successful response. onPostExecute derives a show flag from the reply. It then shows the
 * cached result, starts a VipArticleTask when no usable cache exists, or calls e_2.F with the
 * result key when recommendations are hidden. Nothing happens if the reply is null or callback is
 * unset.
 */
package app.feed;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.vip.content.ArticleHolderCallbacks;
import com.galmebex.news.vip.content.ContentStateListener;
import com.galmebex.news.vip.content.VipContentFragment;

import app.news.util.NewsGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP POST uses AsyncTask to get recommendation.
 */
public final class RecommendGetTask extends AsyncTask<Void, Void, String> {

  public ContentStateListener callback;
  public final String userId;

  public RecommendGetTask(@NonNull String id) {
    this.userId = id;
  }

  @Nullable
  @Override
  public final String doInBackground(Void[] params) {
    try {
      OkHttpClient client = new OkHttpClient();
      FormBody formBody = new FormBody.Builder()
          .add("um2", userId)
          .build();
      Request request = new Request.Builder()
          .url("https://misc.newsapp.example/AppFeedMaker/vipairecommend/get")
          .post(formBody)
          .addHeader("Content-Type", "application/x-www-form-urlencoded")
          .build();

      Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

      // Non-2xx replies and missing bodies close the response and return null, as do exceptions,
      // so onPostExecute skips all of its work.
      if (response.isSuccessful() && response.body() != null) {
        String responseBody = response.body().string();
        return responseBody;
      } else {
        int responseCode = response.code();
        response.close();
        return null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public final void onPostExecute(@Nullable String result) {
    super.onPostExecute(result);

    if (result != null && callback != null) {
      VipContentFragment fragment = callback.fragment;
      Boolean showRecommendation;

      // parse whether the AI recommendation may be shown
      try {
        JSONArray array = new JSONArray(result);

        // An empty array shows recommendations.
        if (array.length() == 0) {
          showRecommendation = true;
        } else {
          JSONObject json = array.getJSONObject(0);
          // A missing notify defaults to 0, which shows recommendations. A nonzero notify hides
          // them until expire_time passes. They are hidden outright when expire_time is missing or
          // when any parse step throws.
          int notify = json.optInt("notify", 0);
          String expireTimeStr = json.optString("expire_time", "");

          if (notify == 0) {
            showRecommendation = true;
          } else if (!expireTimeStr.isEmpty()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
            Date expireTime = dateFormat.parse(expireTimeStr);
            Date now = new Date();

            if (expireTime != null) {
              // Showing resumes once the current time is at or past expire_time; before that time
              // it stays off.
              showRecommendation = now.before(expireTime) ? false : true;
            } else {
              showRecommendation = false;
            }
          } else {
            showRecommendation = false;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        showRecommendation = false;
      }

      try {
        if (showRecommendation) {
          boolean hasCache;
          
          // Without an activity no preferences can be read, so the cache counts as absent.
          if (fragment.activity != null) {
            android.content.SharedPreferences prefs = fragment.activity.getSharedPreferences("app_shared_prefs", android.content.Context.MODE_PRIVATE);
            String expKey = "Vipaiarticle_result" + "_expire";
            // An expiry of 0 means none is stored, so only the presence of the key counts. With
            // expireAt 5000 and a current time of 6000 ms, the entry is expired: e_2.F is called
            // with the result key and the cache counts as absent.
            long expireAt = prefs.getLong(expKey, 0);
            
            if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
              com.bumptech.glide.e_2.F(fragment.activity, "Vipaiarticle_result");
              hasCache = false;
            } else {
              hasCache = prefs.contains("Vipaiarticle_result");
            }
          } else {
            hasCache = false;
          }

          if (hasCache) {
            VipContentFragment.showAiRecommendation(fragment, false, com.bumptech.glide.e_2.w(fragment.activity, "Vipaiarticle_result", ""));
          } else {
            try {
              // The fetch uses the global memberUm2 rather than userId. It runs only for a
              // logged-in member with a non-empty id; otherwise nothing is shown.
              if (NewsGlobals.isLoggedIn && !NewsGlobals.memberUm2.equals("")) {
                VipArticleTask task = new VipArticleTask(NewsGlobals.memberUm2);
                task.callback = new ArticleHolderCallbacks(fragment);
                task.execute();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        } else {
          com.bumptech.glide.e_2.F(fragment.activity, "Vipaiarticle_result");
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
