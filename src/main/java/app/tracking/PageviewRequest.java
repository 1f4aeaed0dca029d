package app.tracking;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Records one page view by requesting its URL; the reply is not read and a failure is only printed. */
public final class PageviewRequest implements Runnable {
    public final String url;

    public PageviewRequest(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        try {
            FirebasePerfOkHttpClient.execute(client.newCall(new Request.Builder().url(url).build())).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
