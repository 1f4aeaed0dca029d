/*
 * Posts the device id to the server's IP check and updates NewsGlobals from the state flag in the
 * JSON reply. doInBackground returns the parsed object, or null on any failure. onPostExecute sets
 * isVipIp and shows a one-time notice dialog when state is true, and clears vipIpCustomName when
 * state is false.
 */
package app.feed;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.R;
import com.galmebex.news.vip.content.ArticleHolderCallbacks;

import java.util.concurrent.TimeUnit;

import ads.util.MixedAdsListener;
import app.news.util.NewsGlobals;
import app.news.util.StatusDialogFragment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class VipIpCheckTask extends AsyncTask<Void, Void, JSONObject> {

    public ArticleHolderCallbacks host;
    public String deviceId;

    @Override
    public final JSONObject doInBackground(Void[] params) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        // deviceId must be set before execute. The form and request are built outside the try
        // block, so failures there are not caught.
        FormBody formBody = new FormBody.Builder()
                .add("device_id", deviceId)
                .build();
        Request request = new Request.Builder()
                .url("https://misc.newsapp.example/AppFeedMaker/vipIpCheck/")
                .post(formBody)
                .build();
        try {
            // The status code is not checked: any body is parsed. A missing body or non-JSON text
            // throws and yields null.
            String response = FirebasePerfOkHttpClient.execute(client.newCall(request)).body().string();
            return new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject result) {
        super.onPostExecute(result);

        if (result != null) {
            if (result.has("state")) {
                try {
                    // A false state clears vipIpCustomName and leaves isVipIp as it was.
                    if (!result.getBoolean("state")) {
                        NewsGlobals.vipIpCustomName = "";
                        return;
                    }
                    NewsGlobals.isVipIp = true;
                    // The notice is shown only once
                    if (!NewsGlobals.vipIpNoticeShown) {
                        // The shown flag is set before custom_name is read. If custom_name is
                        // missing, the exception skips the dialog and it is not retried.
                        NewsGlobals.vipIpNoticeShown = true;
                        NewsGlobals.vipIpCustomName = result.getString("custom_name");
                        StatusDialogFragment dialog = StatusDialogFragment.newInstance(R.mipmap.icon_tick_toast,
                                "目前您所在的網路位置，可免費閱讀全站內容");
                        // host.fragment.activity must be non-null here; otherwise the exception is
                        // only logged.
                        dialog.show(host.fragment.activity.getSupportFragmentManager(), "Dialog");
                        dialog.dismissListener = new MixedAdsListener(20);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
