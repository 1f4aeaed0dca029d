package app.account;

import android.content.Context;
import android.os.AsyncTask;

import app.common.AdapterHolder;
import app.feed.VipAchievementTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an article the member read to the VIP reading record collector (VipAchievementTask),
 * which then shows any achievement earned; context is the screen the dialogs open on.
 */
public final class ReadingHistoryReporter {
    public final Context context;

    public ReadingHistoryReporter(Context context) {
        this.context = context;
    }

    public void report(String url, String categoryId) {
        JSONObject record = new JSONObject();
        try {
            record.put("url", url);
            record.put("category_id", categoryId);
            record.put("read_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        VipAchievementTask task = new VipAchievementTask();
        task.setAchievement(record);
        task.setManager(new AdapterHolder(this, 31, categoryId, false));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
