/*
 * Fetches a remote announcement config as JSON off the main thread, then decides on the main
 * thread whether the main screen's announcement banner is shown. doInBackground downloads and
 * parses the file, and onPostExecute compares its "aId", "open" flag and the stored closeAction
 * against lastAnnounceId before calling the MainViewController. The public fields are never
 * assigned here, so callers must fill them before execute(). Once a display decision is made,
 * lastAnnounceId is updated and webView loads the config's "url". saveClickDateAfterDays writes a
 * future date to prefs, and isClickDateExpired later checks it for the "close_next_after" case.
 */
package announce;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.listeners.MainViewController;

/**
 * 抓取通告資訊
 */

public final class AnnounceTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Read and written only through the key string R.string.sp_announce_clickDate, using
     * dateFormat for both writing and parsing.
     */
    public SharedPreferences prefs;
    public Context context;
    public SimpleDateFormat dateFormat;
    /**
     * Only "close_forever" and "close_next_after" change the outcome; null or any other value
     * falls through to the default branches.
     */
    public String closeAction;
    public MainViewController listener; // 主畫面監聽
    public ViewGroup container; // banner容器
    /**
     * Holds the aId seen on the previous run; null means no announcement has been handled yet, so
     * the next open announcement counts as new.
     */
    public String lastAnnounceId; // 儲存上次通告的id

    /**
     * Used without a null check after every successful decision, so it must be set before the task
     * runs.
     */
    public WebView webView; // 顯示通告內容


    @Override
    public final void onPreExecute () {
        super.onPreExecute ();
    }

    @Override
    public final JSONObject doInBackground (Void ... voids) {
        // Stays null on a network or JSON failure, which makes onPostExecute return without
        // touching the UI.
        JSONObject results = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        try {
            // 設定抓取JSON來源位置
            final URL url = new URL ("https://set.newsapi.example/app/newsapp/announce_v3/202008/config.json");
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument (url.openConnection ());
            urlConnection.setRequestMethod ("GET");
            // Only the connect phase has a 7-second limit; a stalled read is not bounded here.
            urlConnection.setConnectTimeout (7000);
            inputStream = new BufferedInputStream (urlConnection.getInputStream ());
            bufferedReader = new BufferedReader (new InputStreamReader (inputStream, "utf-8"), 8);
            final StringBuilder stringBuilder = new StringBuilder ();

            // 開始讀取檔案資訊
            String line;
            // Lines are rejoined with "\n" so the text handed to JSONObject keeps its line breaks.
            while ((line = bufferedReader.readLine ()) != null) {
                stringBuilder
                        .append (line)
                        .append ("\n");
            }

            inputStream.close ();
            bufferedReader.close ();

            // 把檔案內容存成JSON Object
            results = new JSONObject (stringBuilder.toString ());

        } catch (IOException | JSONException e) {
            e.printStackTrace ();
        } finally {
            try {
                // Closing the reader also closes the wrapped stream; the else branch covers a
                // stream opened before the reader could be built.
                if (bufferedReader != null) bufferedReader.close ();
                else if (inputStream != null) inputStream.close ();
            } catch (IOException ignored) {
            }
            if (urlConnection != null) urlConnection.disconnect ();
        }

        return results;
    }

    @Override
    public final void onPostExecute (final JSONObject results) {
        super.onPostExecute (results);

        if (results == null || listener == null) return;

        try {
            // Example: config has open "on" and aId "A2" while lastAnnounceId is "A1", so the
            // second branch treats it as new and shows the banner with its min_version.
            if (results.has ("aId") && results.has ("open") && results.getString ("open").equals ("on")) {
                // 通告開啟中
                if (lastAnnounceId == null) {
                    // 第一次取得通告
                    listener.updateBannerVisibility (results.getString ("aId"), results.getString ("min_version"), true);
                } else if (!lastAnnounceId.equals (results.getString ("aId"))) {
                    // aId 有更新，表示是新的通告
                    listener.updateBannerVisibility (results.getString ("aId"), results.getString ("min_version"), true);
                } else if (closeAction != null && closeAction.equals ("close_forever")) {
                    // 同一則通告被永久關閉，就一直關閉
                    if (lastAnnounceId != null && lastAnnounceId.equals (results.getString ("aId"))) {
                        listener.setBannerVisible (false);
                    } else {
                        listener.setBannerVisible (true);
                    }
                } else if (closeAction != null && closeAction.equals ("close_next_after")) {
                    // 有設定日期，超過設定日期才顯示
                    final boolean expired = isClickDateExpired ();
                    final MainActivity activity = listener.activity;
                    if (expired) {
                        activity.announceLayout.setVisibility (View.VISIBLE);
                    } else {
                        activity.announceLayout.setVisibility (View.GONE);
                        activity.showUpdateDialog ();
                    }
                } else {
                    // Same announcement with no close action: the banner state is refreshed with
                    // show set to false.
                    listener.updateBannerVisibility (results.getString ("aId"), results.getString ("min_version"), false);
                }
            } else if (closeAction != null && closeAction.equals ("close_forever")) {
                if (lastAnnounceId != null && lastAnnounceId.equals (results.getString ("aId"))) {
                    listener.setBannerVisible (false);
                } else {
                    listener.setBannerVisible (true);
                }
            } else if (closeAction != null && closeAction.equals ("close_next_after")) {
                final boolean expired = isClickDateExpired ();
                final MainActivity activity = listener.activity;
                if (expired) {
                    activity.announceLayout.setVisibility (View.VISIBLE);
                } else {
                    activity.announceLayout.setVisibility (View.GONE);
                    activity.showUpdateDialog ();
                }
            } else {
                // No close action and no open announcement: a null id and version "0" are passed
                // to hide the banner.
                listener.updateBannerVisibility (null, "0", false);
            }

            // Stored only after a branch has run, so the next fetch compares against this aId; a
            // missing "aId" or "url" key throws and skips both lines.
            lastAnnounceId = results.getString ("aId");
            webView.loadUrl (results.getString ("url"));

        } catch (JSONException e) {
            e.printStackTrace ();
        }
    }


    // 儲存 after 天後的日期資訊
    public static void saveClickDateAfterDays (final AnnounceTask task, int after) {

        // Example: after = 3 on the 30th of a 31-day month gives the 2nd of the next month,
        // because Calendar.add rolls over months and years; a negative value moves the date back.
        final Calendar calendar = Calendar.getInstance ();
        final Date     now      = new Date ();
        calendar.setTime (now);
        calendar.add (Calendar.DAY_OF_YEAR, after);

        final Date date = calendar.getTime ();

        task.prefs.edit ()
                .putString (task.context.getString (R.string.sp_announce_clickDate),
                        task.dateFormat.format (date))
                .apply ();
    }

    // 現在是否已超過儲存的日期
    public final boolean isClickDateExpired () {

        // If the stored text can't be parsed, the ParseException leaves this false, so the
        // announcement stays hidden.
        boolean flag = false;
        try {
            final Date    date1     = dateFormat.parse (prefs.getString (context.getString (R.string.sp_announce_clickDate), ""));
            final Date    now       = new Date ();
            final Calendar calendar = Calendar.getInstance ();
            final Calendar calNow   = Calendar.getInstance ();
            calendar.setTime (date1);
            calNow.setTime (now);
            // A strict comparison: a stored time equal to now does not count as expired.
            flag = calNow.after (calendar);
        } catch (ParseException e) {
            e.printStackTrace ();
        }

        return flag;
    }


}
