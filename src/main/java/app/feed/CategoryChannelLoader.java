package app.feed;

import android.database.Cursor;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import app.news.store.NewsDatabase;

/**
 * Fetches the channel list for one type, caches it on disk, syncs it into channel_list and passes
 * it to callback.
 */
public final class CategoryChannelLoader extends AsyncTask<Void, Void, JSONArray> {
    public final Trace trace;
    public final NewsDatabase database;
    public final String apiUrl;
    public final int type;
    public final File cacheDir;
    public final String cacheDirPath;
    public CategoryCallback callback;


    /**
     * apiUrl becomes the fileName of the first entry whose type equals i. It stays null when i is
     * neither 0 nor 1, when nothing matches, or on a JSON error.
     */
    public CategoryChannelLoader(FragmentActivity context, JSONArray jsonArray, int i) {

        // Both fields name the same cache/category directory.
        cacheDir = new File(context.getCacheDir() + "/category/");
        cacheDirPath = context.getCacheDir() + "/category/";

        String obj = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            int i2 = 0;
            try {
                if (i == 0) {
                    int i3 = 0;
                    while (true) {
                        if (i3 >= jsonArray.length()) {
                            break;
                        } else if (jsonArray.getJSONObject(i3).getInt("type") == 0) {
                            obj = jsonArray.getJSONObject(i3).getString("fileName");
                            break;
                        } else {
                            i3++;
                        }
                    }
                } else if (i == 1) {
                    while (true) {
                        if (i2 >= jsonArray.length()) {
                            break;
                        } else if (jsonArray.getJSONObject(i2).getInt("type") == 1) {
                            obj = jsonArray.getJSONObject(i2).getString("fileName");
                            break;
                        } else {
                            i2 = i2 + 1;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        apiUrl = obj;
        this.type = i;
        this.database = NewsDatabase.getInstance(context);
        trace = FirebasePerformance.getInstance().newTrace("api_request");
        trace.putAttribute("api_url", apiUrl);
    }

    // Keeps the channels of the second array whose code is also in the first one; the others are deleted from the channel list
    public JSONArray filterExisting(JSONArray jSONArray, JSONArray jSONArray2) throws JSONException {
        // The result follows the order of the second array. A code that appears twice in the first
        // array is added twice.
        JSONArray jSONArray3 = new JSONArray();
        for (int i = 0; i < jSONArray2.length(); i++) {
            boolean z = false;
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                if (jSONArray.getJSONObject(i2).getString("code").equals(jSONArray2.getJSONObject(i).getString("code"))) {
                    jSONArray3.put(jSONArray2.getJSONObject(i));
                    z = true;
                }
            }
            if (!z) {
                String code = jSONArray2.getJSONObject(i).getString("code");
                this.database.getWritableDatabase().delete("channel_list", "code LIKE ?", new String[]{code});
            }
        }
        return jSONArray3;
    }

    /**
     * Lines are joined without separators. A missing directory or file returns "", which later
     * fails JSON parsing.
     */
    public String readCache(String str) {
        if (this.cacheDir.exists()) {
            StringBuilder sb = new StringBuilder();
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(this.cacheDirPath, str)))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        }
        return "";
    }

    public void writeCache(String str, String str2) {
        try {
            File file = this.cacheDir;
            // Writes only if the directory could be created. An existing file is overwritten.
            if (!file.exists()) {
                if (file.mkdirs()) {

                    try (FileWriter fileWriter = new FileWriter(new File(this.cacheDirPath, str))) {
                        fileWriter.write(str2);
                    }
                }
            } else {
                try (FileWriter fileWriter2 = new FileWriter(new File(this.cacheDirPath, str))) {
                    fileWriter2.write(str2);
                }
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        trace.start();
    }


    @Override
    public JSONArray doInBackground(Void... voidArr) {
        String body;
        NewsDatabase writableDatabase = this.database;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .build();

        try {
            Request request = new Request.Builder()
                    .url(this.apiUrl)
                    .build();
            Call call = client.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            if (response.isSuccessful()) {
                body = response.body().string();
            } else {
                response.close();
                body = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        // The cache file is named "channel_" plus the type; for example, "channel_1".
        int i = this.type;
        StringBuilder cacheName = new StringBuilder();
        cacheName.append("channel_");
        cacheName.append(i);
        try {
            // A fresh body replaces the cache. When there is no body, the last cached copy is used
            // instead.
            if (body != null) {
                writeCache(cacheName.toString(), body);
            } else {
                String readCache = readCache(cacheName.toString());
                body = readCache;
            }
            JSONArray jSONArray2 = new JSONArray(body);
            // An empty array returns null, so the callback reports failure.
            if (jSONArray2.length() != 0) {
                Cursor query = writableDatabase.getReadableDatabase().query("channel_list", new String[]{"main_type"}, "main_type = ?", new String[]{String.valueOf(i)}, null, null, "user_weight DESC");
                long j = 0;
                // j is the number of stored channels of this type. Zero means this is a first
                // load.
                if (query.moveToFirst() && query.getCount() != 0) {
                    j = (long) query.getCount();
                }
                query.close();
                int i2 = 0;
                if (j > 0) {
                    while (i2 < jSONArray2.length()) {
                        // user_weight counts down from length - 1. For example, three channels get
                        // 2, 1 and 0, matching the descending sort.
                        jSONArray2.getJSONObject(i2).put("user_weight", (jSONArray2.length() - 1) - i2);
                        // With an existing list, this passes false and -1, where a first load
                        // passes true and the computed user_weight.
                        this.database.saveChannel(false, jSONArray2.getJSONObject(i2).getString("code"), jSONArray2.getJSONObject(i2).getString("name"), jSONArray2.getJSONObject(i2).getString("fileName"), jSONArray2.getJSONObject(i2).getInt("type"), this.type, jSONArray2.getJSONObject(i2).getInt("weight"), -1);
                        i2++;
                    }
                    // The result is the stored channels that are still in the response. Stored
                    // channels missing from it are deleted.
                    jSONArray2 = filterExisting(jSONArray2, writableDatabase.getChannels(i));
                } else {
                    while (i2 < jSONArray2.length()) {
                        jSONArray2.getJSONObject(i2).put("user_weight", (jSONArray2.length() - 1) - i2);
                        this.database.saveChannel(true, jSONArray2.getJSONObject(i2).getString("code"), jSONArray2.getJSONObject(i2).getString("name"), jSONArray2.getJSONObject(i2).getString("fileName"), jSONArray2.getJSONObject(i2).getInt("type"), this.type, jSONArray2.getJSONObject(i2).getInt("weight"), jSONArray2.getJSONObject(i2).getInt("user_weight"));
                        i2++;
                    }
                }
                return jSONArray2;
            }
        } catch (Exception e2) {
            // A failure partway through keeps the rows already saved and returns null.
            e2.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(JSONArray jSONArray) {
        super.onPostExecute(jSONArray);
        CategoryCallback categoryCallback = this.callback;
        if (categoryCallback != null) {
            if (jSONArray != null) {
                categoryCallback.onSuccess(jSONArray);
            } else {
                categoryCallback.onReceiveFailed();
            }
        }
        // Stopped after the callback on every path, matching the start in onPreExecute.
        this.trace.stop();
    }

}
