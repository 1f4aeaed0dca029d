/*
 * Posts the member id and `shareLink` to a share-creation endpoint and parses the reply as a JSON
 * object. On the main thread it treats `holder.target` as a VipContentActivity and reads `url`
 * from the reply. It then shows the success panel and bottom bar for the current orientation and
 * hides the other orientation's. Both share panels are hidden, and the link goes to
 * `bindShareInfo`. A null result leaves the screen untouched.
 */
package app.async;

import android.os.AsyncTask;
import android.view.View;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galmebex.news.R;
import com.galmebex.news.vip.content.VipContentActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import app.news.util.NewsGlobals;
import app.core.MultiPurposeHandler;

public final class VipCreateShareTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * The cast of its `target` happens outside the try in onPostExecute, so it must be a
     * VipContentActivity or the cast throws.
     */
    public MultiPurposeHandler holder;
    /**
     * Sent as the `link` form field and must be set before `execute`.
     */
    public String shareLink;

    @Override
    public final JSONObject doInBackground(Void... voids) {
        OkHttpClient client = (new okhttp3.OkHttpClient.Builder()) .connectTimeout (30L, TimeUnit.SECONDS) .build ();

        FormBody body = new FormBody.Builder()
                .add ("um2", NewsGlobals.memberUm2)
                .add("link", shareLink)
                .build ();

        Request req = (new okhttp3.Request.Builder())
                .url ("https://misc.newsfeed.example/AppFeedMaker/vipCreateShare")
                .post (body) .build ();

        try {
            String responseText = FirebasePerfOkHttpClient.execute(client.newCall(req)).body().string();
            JSONObject result = new JSONObject(responseText);
            result.toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace ();
            return null;
        }
    }

    @Override
    public final void onPostExecute(JSONObject result) {
        super.onPostExecute (result);
        if (result != null) {
            VipContentActivity vipContentActivity = (VipContentActivity) holder.target;
            try {
                    String url = result.getString("url");
                    // Orientation picks which success and bottom views show: the portrait pair or
                    // the landscape pair.
                    if(vipContentActivity.isPortrait()){
                        vipContentActivity.findViewById(R.id.vip_share_success_portrait).setVisibility(View.VISIBLE);
                        vipContentActivity.findViewById(R.id.vip_share_success_land).setVisibility(View.GONE);
                        vipContentActivity.findViewById(R.id.vip_share_bottom_land).setVisibility(View.GONE);
                        vipContentActivity.findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.VISIBLE);
                    }else{
                        vipContentActivity.findViewById(R.id.vip_share_success_land).setVisibility(View.VISIBLE);
                        vipContentActivity.findViewById(R.id.vip_share_success_portrait).setVisibility(View.GONE);
                        vipContentActivity.findViewById(R.id.vip_share_bottom_land).setVisibility(View.VISIBLE);
                        vipContentActivity.findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.GONE);
                    }
                    // Both orientations' share panels are hidden whichever orientation is active.
                    vipContentActivity.findViewById(R.id.vip_share_portrait).setVisibility(View.GONE);
                    vipContentActivity.findViewById(R.id.vip_share_land).setVisibility(View.GONE);
                    // A reply without "url" throws before the views switch, so the share panels
                    // stay as they were.
                    vipContentActivity.bindShareInfo(url,false);
            } catch (Exception e) {
                // Also catches a failed view update. If `findViewById` returns null partway, the
                // panels are left partly switched and `bindShareInfo` is skipped.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onPreExecute() {
        super.onPreExecute ();
    }
}
