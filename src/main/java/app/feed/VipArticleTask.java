/*
 * Fetches the AI-recommended articles for a member id and displays them in the VipContentFragment
 * reached through callback. doInBackground posts the um2 id and returns the raw reply body, or
 * null on a failed response or exception. onPostExecute passes that body to e_2.E under
 * Vipaiarticle_result, the key RecommendGetTask checks before starting this task, and then shows
 * it.
 */
package app.feed;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.vip.content.ArticleHolderCallbacks;
import com.galmebex.news.vip.content.VipContentFragment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP POST uses AsyncTask to get recommendation.
 */
public final class VipArticleTask extends AsyncTask<Void, Void, String> {

  public ArticleHolderCallbacks callback;
  public final String userId;

  public VipArticleTask(@NonNull String id) {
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
          .url("https://misc.newsapp.example/AppFeedMaker/vipaiarticle")
          .post(formBody)
          .addHeader("Content-Type", "application/x-www-form-urlencoded")
          .build();

      Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

      // A non-2xx response or a missing body closes the response and yields null, which makes
      // onPostExecute do nothing.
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

      try {
        // e_2.E runs before display, so if it throws, the recommendation is not shown and the
        // error is only logged.
        com.bumptech.glide.e_2.E(fragment.activity, "Vipaiarticle_result", result);
        VipContentFragment.showAiRecommendation(fragment, false, result);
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
