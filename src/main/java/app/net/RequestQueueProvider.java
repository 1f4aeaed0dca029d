package app.net;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app-wide queue that sends page-view records in the background. Each added request is sent
 * once; failures are only logged, as a lost page view changes nothing on screen.
 */
public final class RequestQueueProvider {

    private static RequestQueueProvider queue;

    private final OkHttpClient client;

    private RequestQueueProvider() {
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
    }

    public static synchronized RequestQueueProvider getQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueueProvider();
        }
        return queue;
    }

    public PageViewRequest add(PageViewRequest request) {
        client.newCall(new Request.Builder().url(request.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                response.close();
            }
        });
        return request;
    }
}
