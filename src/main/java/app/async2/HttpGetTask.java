/*
 * Runs one HTTP GET off the UI thread and delivers the response body to listeners on the UI
 * thread. fetch builds an OkHttpClient with 15-second connect, write and read timeouts and a
 * cookie jar, executes the call through Firebase Performance, and calls itself again after a
 * socket timeout, with retryCount shared across those attempts. onPreExecute notifies the
 * pre-execute listener before the background work starts. onPostExecute shows a non-cancelable
 * dialog when the result is the timeout marker, then hands the result, which may be null, to the
 * post-execute listener if one is set.
 */
package app.async2;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.galmebex.news.content_video.DialogClickListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import adapter.AdapterHolder;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpGetTask extends AsyncTask<String, Integer, String> {
    public final Context context;
    public final int timeoutSeconds = 15;
    /**
     * Counts timed-out attempts across recursive fetch calls; a successful response sets it back
     * to zero.
     */
    public int retryCount = 0;
    public final String timeoutMessage;
    public OkHttpClient client;

    public OnCustomPostExecuteListener postExecuteListener;
    public OnCustomPreExecuteListener preExecuteListener;
    public OnProgressListener progressListener;

    static {
        MediaType.parse("application/json; charset=utf-8");
        MediaType.parse("image/png");
    }

    public HttpGetTask(Context context) {
        this.context = context;
        timeoutMessage = "請確認網路狀態是否順暢，並重新操作或重啟app";
    }

    /**
     * Uses only strings[0] as the URL, so at least one argument is required. Returns the body
     * text, the marker "timeoutError" after repeated timeouts, or null on any other I/O failure.
     */
    public String fetch(String... strings) {
        client = new OkHttpClient();
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        okClientBuilder.cookieJar(new AdapterHolder(this));
        okClientBuilder = okClientBuilder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS);

        // init OkHttpClient
        client = okClientBuilder.build();

        Request request = null;
        try {
            request = new Request.Builder()
                    .url(strings[0])
                    .build();

            Call call = client.newCall(request);
            Response response = FirebasePerfOkHttpClient.execute(call);

            // A non-success status closes the response to free its connection; the IOException
            // thrown next is caught below, so fetch returns null.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("GET_TYPE Unexpected code " + response);
            }
            String tmpS = response.body().string();

            retryCount = 0;
            return tmpS;
        } catch (SocketTimeoutException exception) {
            // Dealing with exception
            exception.printStackTrace();
            retryCount++;
            // Allows five attempts in all: timeouts on attempts one to four raise retryCount to
            // 1..4 and retry, the fifth makes it 5, and 5 < 5 fails, so the marker is returned.
            if (retryCount < 5) {
                return fetch(strings);
            } else {
                return "timeoutError";
            }
        } catch (IOException exception) {
            // Handles failed connections, non-success statuses and body read errors;
            // SocketTimeoutException extends IOException, so its handler has to come before this
            // one.
            exception.printStackTrace();
        }

        return null;
    }

    @Override
    public String doInBackground(String... strings) {
        return fetch(strings);
    }

    @Override
    public void onPreExecute() {
        if (preExecuteListener != null) {
            preExecuteListener.onCustomPreExecute();
        }

        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);

    }

    /**
     * <p>Runs on the UI thread after doInBackground(Params...). The result is passed as a parameter
     * to the interface {@link OnCustomPostExecuteListener}.</p>
     *
     * @param jsonString The result of the operation computed by doInBackground(Params...).
     */
    @Override
    public void onPostExecute(String jsonString) {

        // Compared by content, so a response body that is exactly "timeoutError" also opens the
        // dialog.
        if (jsonString != null &&
                jsonString.equals("timeoutError")) {

            // show dialog
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setMessage(timeoutMessage);
            dialogBuilder.setPositiveButton("確定", new DialogClickListener(this, 6));
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        } else if(jsonString != null) {
            if (jsonString.equals("")) {

            }
        }

        // Called for every outcome, including null and the timeout marker, after any dialog has
        // been shown.
        if (postExecuteListener != null) {
            postExecuteListener.onCustomPostExecute(jsonString);
        }
    }
}
