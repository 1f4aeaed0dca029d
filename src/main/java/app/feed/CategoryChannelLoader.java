/*
 * Loads the channel list for one main type and keeps the local channel_list table in step with it.
 * The constructor picks the request URL from a configuration array. doInBackground downloads a
 * JSON array and stores it as a cache file, or falls back to that file when the download fails. It
 * then gives each channel a descending user_weight and saves it, and on later loads narrows the
 * stored channels to those still served. onPostExecute reports the array or a failure to the
 * callback. A Firebase trace is started in onPreExecute and stopped in onPostExecute, so it spans
 * the whole run.
 */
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

public final class CategoryChannelLoader extends AsyncTask<Void, Void, JSONArray> {
    public final Trace trace;
    public final NewsDatabase database;
    public final String apiUrl;
    public final int type;
    public final File cacheDir;
    public final String cacheDirPath;
    public CategoryCallback callback;


    /**
     * apiUrl becomes the fileName of the first entry whose type equals the type argument. It stays null when it is
     * neither 0 nor 1, when nothing matches, or on a JSON error.
     */
    public CategoryChannelLoader(FragmentActivity context, JSONArray jsonArray, int type) {

        // Both fields name the same category folder under the app cache directory; the string form
        // is joined with file names when reading and writing.
        cacheDir = new File(context.getCacheDir() + "/category/");
        cacheDirPath = context.getCacheDir() + "/category/";

        String fileName = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            int typeOneIndex = 0;
            try {
                if (type == 0) {
                    int typeZeroIndex = 0;
                    // Linear scan for the first matching entry. For example, with entries of type
                    // 1, 0, 0 and a type argument of 0, the loop stops at index 1 and takes that
                    // entry's fileName.
                    while (true) {
                        if (typeZeroIndex >= jsonArray.length()) {
                            break;
                        } else if (jsonArray.getJSONObject(typeZeroIndex).getInt("type") == 0) {
                            fileName = jsonArray.getJSONObject(typeZeroIndex).getString("fileName");
                            break;
                        } else {
                            typeZeroIndex++;
                        }
                    }
                } else if (type == 1) {
                    while (true) {
                        if (typeOneIndex >= jsonArray.length()) {
                            break;
                        } else if (jsonArray.getJSONObject(typeOneIndex).getInt("type") == 1) {
                            fileName = jsonArray.getJSONObject(typeOneIndex).getString("fileName");
                            break;
                        } else {
                            typeOneIndex = typeOneIndex + 1;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        apiUrl = fileName;
        this.type = type;
        this.database = NewsDatabase.getInstance(context);
        trace = FirebasePerformance.getInstance().newTrace("api_request");
        trace.putAttribute("api_url", apiUrl);
    }

    // Keeps the channels of the second array whose code is also in the first one; the others are deleted from the channel list
    public JSONArray filterExisting(JSONArray fetched, JSONArray stored) throws JSONException {
        JSONArray kept = new JSONArray();
        // The output keeps the order of stored. Each stored entry is appended once per fetched
        // entry with the same code, so duplicate codes in fetched produce duplicates in the
        // result.
        for (int i = 0; i < stored.length(); i++) {
            boolean found = false;
            for (int i2 = 0; i2 < fetched.length(); i2++) {
                if (fetched.getJSONObject(i2).getString("code").equals(stored.getJSONObject(i).getString("code"))) {
                    kept.put(stored.getJSONObject(i));
                    found = true;
                }
            }
            if (!found) {
                String code = stored.getJSONObject(i).getString("code");
                // Rows are removed as the loop goes, so the table has already lost unmatched
                // channels even if a later JSON lookup throws.
                this.database.getWritableDatabase().delete("channel_list", "code LIKE ?", new String[]{code});
            }
        }
        return kept;
    }

    public String readCache(String fileName) {
        // A missing cache folder yields an empty string, which makes the JSONArray parse in
        // doInBackground throw, so the load ends as a failure.
        if (this.cacheDir.exists()) {
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators; a missing file inside an existing folder is
            // logged and also yields an empty string.
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(this.cacheDirPath, fileName)))) {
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

    public void writeCache(String fileName, String content) {
        try {
            File file = this.cacheDir;
            // The first write creates the folder; if mkdirs fails, nothing is written and no error
            // is reported.
            if (!file.exists()) {
                if (file.mkdirs()) {

                    try (FileWriter fileWriter = new FileWriter(new File(this.cacheDirPath, fileName))) {
                        fileWriter.write(content);
                    }
                }
            } else {
                // FileWriter truncates, so each successful download replaces the previous cache
                // file.
                try (FileWriter fileWriter = new FileWriter(new File(this.cacheDirPath, fileName))) {
                    fileWriter.write(content);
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
        NewsDatabase database = this.database;

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .build();

        try {
            Request request = new Request.Builder()
                    .url(this.apiUrl)
                    .build();
            Call call = client.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);
            // A non-success status is treated like a network error: the response is closed and the
            // cached copy is used instead.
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
        int type = this.type;
        // Cache file name per main type; for example, type 1 gives channel_1.
        StringBuilder cacheName = new StringBuilder();
        cacheName.append("channel_");
        cacheName.append(type);
        try {
            if (body != null) {
                writeCache(cacheName.toString(), body);
            } else {
                body = readCache(cacheName.toString());
            }
            JSONArray channels = new JSONArray(body);
            // An empty array falls through to return null, which the callback receives as a
            // failure.
            if (channels.length() != 0) {
                Cursor query = database.getReadableDatabase().query("channel_list", new String[]{"main_type"}, "main_type = ?", new String[]{String.valueOf(type)}, null, null, "user_weight DESC");
                long storedCount = 0;
                // storedCount is the number of stored channels of this type. Zero means this is a first
                // load.
                if (query.moveToFirst() && query.getCount() != 0) {
                    // Only the row count is used; the selected column and the ordering do not
                    // affect it.
                    storedCount = (long) query.getCount();
                }
                query.close();
                int index = 0;
                if (storedCount > 0) {
                    while (index < channels.length()) {
                        // Weights count down from the end, so three channels get 2, 1 and 0, and
                        // the first listed ranks highest under the user_weight DESC ordering.
                        channels.getJSONObject(index).put("user_weight", (channels.length() - 1) - index);
                        // Unlike the first-load branch, this passes false and -1 in place of true
                        // and the computed user_weight.
                        this.database.saveChannel(false, channels.getJSONObject(index).getString("code"), channels.getJSONObject(index).getString("name"), channels.getJSONObject(index).getString("fileName"), channels.getJSONObject(index).getInt("type"), this.type, channels.getJSONObject(index).getInt("weight"), -1);
                        index++;
                    }
                    // From here the result is the stored channel list for this type, limited to
                    // codes present in the download, not the downloaded array itself.
                    channels = filterExisting(channels, database.getChannels(type));
                } else {
                    while (index < channels.length()) {
                        channels.getJSONObject(index).put("user_weight", (channels.length() - 1) - index);
                        this.database.saveChannel(true, channels.getJSONObject(index).getString("code"), channels.getJSONObject(index).getString("name"), channels.getJSONObject(index).getString("fileName"), channels.getJSONObject(index).getInt("type"), this.type, channels.getJSONObject(index).getInt("weight"), channels.getJSONObject(index).getInt("user_weight"));
                        index++;
                    }
                }
                return channels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(JSONArray channels) {
        super.onPostExecute(channels);
        CategoryCallback categoryCallback = this.callback;
        // With no callback the result is dropped, but the trace is still stopped.
        if (categoryCallback != null) {
            if (channels != null) {
                categoryCallback.onSuccess(channels);
            } else {
                categoryCallback.onReceiveFailed();
            }
        }
        this.trace.stop();
    }

}
