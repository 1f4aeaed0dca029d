/*
 * Posts a member's recommendation notification setting to the server on a background thread. The
 * form always carries um2 and notify fixed at 1, plus days only when given. When a callback is
 * set, onPostExecute reads the status field of the JSON reply and logs any parse error.
 */
package app.feed;

import android.os.AsyncTask;

import app.ads.AdUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * HTTP POST uses AsyncTask to set recommendation.
 */
public final class RecommendSetTask extends AsyncTask<Void, Void, String> {

  public AdUtils callback;
  public final String userId;
  public final int notify;
  public final Integer days;

  /**
   * days may be null, in which case the days field is left out. With days 7, the form sends
   * notify=1 and days=7.
   */
  public RecommendSetTask(String id, Integer days) {
    this.userId = id;
    this.notify = 1;
    this.days = days;
  }

  @Override
  public final String doInBackground(Void[] params) {
    try {
      OkHttpClient client = new OkHttpClient();

      FormBody.Builder bodyBuilder = new FormBody.Builder()
          .add("um2", userId)
          .add("notify", String.valueOf(notify));

      if (days != null) {
        bodyBuilder.add("days", String.valueOf(days));
      }

      FormBody formBody = bodyBuilder.build();

      Request request = new Request.Builder()
          .url("https://misc.newsapp.example/AppFeedMaker/vipairecommend/set")
          .post(formBody)
          .addHeader("Content-Type", "application/x-www-form-urlencoded")
          .build();

      Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));

      // Returns the body only for a successful response that has a body. Otherwise the response is
      // closed and null is returned, as on any exception.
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
  public final void onPostExecute(String result) {
    super.onPostExecute(result);

    if (callback != null) {
      if (result != null) {
        try {
          JSONObject response = new JSONObject(result);
          // status defaults to fail when the reply has no status key.
          String status = response.optString("status", "fail");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public final void onPreExecute() {
    super.onPreExecute();
  }
}
