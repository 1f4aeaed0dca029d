/*
 * Asks a status endpoint whether the bot animation is enabled and updates the bot button on the UI
 * thread. holder and checkUrl must be set before execute. doInBackground reads checkUrl, writes
 * status and animationUrl from the JSON reply, and returns true only for status "Y". onPostExecute
 * reads those fields, records the state in NewsGlobals, and then either loads and plays the
 * animation or hides the button, depending on the IS_OPEN_BOT preference.
 */
package app.feed;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.MainActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import news.paper.ui.NotificationState;

import app.news.util.NewsGlobals;

public final class BotAnimationLoader extends AsyncTask<Void, Void, Boolean> {
    public NotificationState holder;
    public String animationUrl;
    public String status;
    public String checkUrl;

    @Override
    public Boolean doInBackground(Void... params) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(checkUrl)
                .build();

        try {
            Call call = client.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);

            // success
            if (response.body() != null) {

                String result = response.body().string();
                final JSONObject jsonObject = new JSONObject(result);

                // check data is ok and status is good
                if (jsonObject.has("status") && jsonObject.getString("status").equals("Y")) {

                    // A "Y" reply without animationUrl makes getString throw, and the catch below
                    // turns that into false.
                    animationUrl = jsonObject.getString("animationUrl");
                    status = "Y";
                    return true;
                }
                status = "N";
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any exception and when the response has no body.
        return false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A false result leaves the button and the globals untouched.
        if (result) {
            MainActivity activity = (MainActivity) holder.activity;
            if (status.equals("Y")) {
                NewsGlobals.botStatus = "Y";
                // The preference counts as enabled when it has never been stored.
                if (((SharedPreferences) holder.preferences).getBoolean("IS_OPEN_BOT", true)) {
                    if (NewsGlobals.botVisible) {
                        // botVisible only governs visibility; the animation is still loaded,
                        // played and counted when it is false.
                        activity.botFab.setVisibility(View.VISIBLE);
                    }
                    activity.botFab.setAnimationFromUrl(animationUrl);
                    // start the animation
                    LottieAnimationView view = activity.botFab;
                    view.playAnimation();
                    NewsGlobals.botPlayCount++;
                    return;
                }
                activity.botFab.setVisibility(View.GONE);
                return;
            }
            NewsGlobals.botStatus = "N";
            activity.botFab.setVisibility(View.GONE);
        }
    }
}
