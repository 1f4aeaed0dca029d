package app.async;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Redeems a VIP ticket (the code of a member/qa/code?ticket= link) for the web account and the
 * product. The parsed reply goes to host; a failed request reaches no one.
 */
public final class TicketValidateTask extends AsyncTask<Void, Void, JSONObject> {

    public String account;
    public String ticketCode;
    public String productId;
    public SuccessCallback host;

    @Override
    public final JSONObject doInBackground(Void... voids) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).build();
        FormBody body = new FormBody.Builder()
                .add("account", account)
                .add("ticket", ticketCode)
                .add("productId", productId)
                .build();
        Request req = new Request.Builder()
                .url("https://misc.newsfeed.example/AppFeedMaker/vipTicket")
                .post(body).build();
        try {
            return new JSONObject(FirebasePerfOkHttpClient.execute(client.newCall(req)).body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject result) {
        if (result != null && host != null) {
            host.onReceiveSuccess(result);
        }
    }
}
