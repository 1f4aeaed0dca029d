/*
 * Registers or removes this device's push tag on a remote server with a single GET request, run
 * off the main thread. The subscribe flag chooses between the registration endpoint, which also
 * sends registerId and userData, and the deletion endpoint, which sends only deviceId and tag. The
 * public fields must be set before execute() because they are read only when the URL is built. The
 * response body is returned but not used afterwards.
 */
package notification;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SnsRegistrationTask extends AsyncTask<Void, Void, String> {

    public boolean subscribe;
    public String registerId;
    public String userData;
    public String deviceId;
    public String tag;

    @Override
    public final String doInBackground(Void... voids) {

        String body = null;

        String url = null;


        // The fields are concatenated as they are, so a null field becomes the text "null" in the
        // query.
        if(subscribe)
            url = "https://a.newsapi.example/push/admin/snsdata.php?package_name=com.example.newsapp&register_id="+registerId+"&user_data="+userData+"&token=YOUR_SNS_PLATFORM_APPLICATION_ARN&tag="+tag+"&deviceid="+deviceId;
        else
            url = "https://a.newsapi.example/push/admin/del_tagdata_topic.php?package_name=com.example.newsapp&deviceid="+deviceId+"&tag="+tag+"&token=YOUR_SNS_PLATFORM_APPLICATION_ARN";

        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();

        Response response = null;
        try {
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // Only an HTTP 200 yields a body; any other status leaves the result null.
            if(response.code() == 200)
                body = response.body().string();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // The response is closed in every case once it exists, which frees its connection even
            // when the status isn't 200.
            if(response != null)
                response.close();
        }

        return body;
    }

    @Override
    public final void onPostExecute(String results) {
        // The server's reply is not examined, so a failed registration goes unnoticed by the
        // caller.
        super.onPostExecute(results);

    }
}
