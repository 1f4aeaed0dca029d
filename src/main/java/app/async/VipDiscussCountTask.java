/*
 * Fetches the discussion total for articleId on a background thread, then shows it on a count
 * badge over the message button of holder's activity. The badge is created on first use and reused
 * afterwards. A failed fetch still shows the badge, with the count 0.
 */
package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.vip.content.ExpireTimeListener;
import com.galmebex.news.vip.content.VipContentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import widget.CountBadgeView;

public final class VipDiscussCountTask extends AsyncTask<Void, Void, Integer> {

    public int articleId;

    /**
     * Must be non-null with a non-null activity, because onPostExecute dereferences both.
     */
    public ExpireTimeListener holder;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Integer doInBackground(Void... params) {
        // A 10-second connect timeout is used.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS).build();

        Request req = new Request.Builder().url("https://interactive.news.example/api/" +
                "discuss/list?article_id=" + articleId + "&channel_id=8799&page=1&sort=popular").build();

        try {
            Response res = FirebasePerfOkHttpClient.execute(client.newCall(req));
            if (res.body() != null) {
                JSONObject result = new JSONObject(res.body().string());

                // A missing "total", a missing body or any exception makes the result null.
                if (result.has("total"))
                    return result.getInt("total");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Integer totalCount) {
        super.onPostExecute(totalCount);

        // Counts above 99 are capped in the display: 150 shows "99+" and 42 shows "42". A null
        // result shows "0" through the same badge.
        if (totalCount != null) {
            VipContentActivity activity = holder.activity;
            if (activity.discussBadge == null) {
                activity.discussBadge = new CountBadgeView(activity, activity.messageButton);
            }
            if (totalCount > 99) {
                activity.discussBadge.setText("99+");
            } else {
                activity.discussBadge.setText(String.valueOf(totalCount));
            }
            activity.discussBadge.show(true, CountBadgeView.DEFAULT_MODE);
        }
        else{
            VipContentActivity activity = holder.activity;
            if (activity.discussBadge == null) {
                activity.discussBadge = new CountBadgeView(activity, activity.messageButton);
            }
            activity.discussBadge.setText(String.valueOf(0));
            activity.discussBadge.show(true, CountBadgeView.DEFAULT_MODE);
        }

    }
}
