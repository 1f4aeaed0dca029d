package com.galmebex.tools.snslogin.task;

import android.os.AsyncTask;

import com.galmebex.tools.snslogin.PublicVariable;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts a form to one endpoint of the member server's CAS API and hands the reply body to the
 * subclass on the main thread. A reply other than 2xx, or no reply, gives a null body; then
 * responseCode holds the HTTP status (-1 when none came) and errorMessage says why.
 */
abstract class CasApiTask extends AsyncTask<Void, Void, String> {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    int responseCode = -1;
    String errorMessage = "";

    private final String url;
    private final FormBody form;

    /**
     * pairs holds the form's names and values in turn; a null value is sent as "".
     */
    CasApiTask(boolean isOfficial, String api, String... pairs) {
        url = apiUrl(isOfficial, api);
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.add(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        form = builder.build();
    }

    /**
     * The official host serves live members, the test host the test ones.
     */
    static String apiUrl(boolean isOfficial, String api) {
        String domain = isOfficial ? "api.newsportal.example" : "member-test.newsportal.example";
        return PublicVariable.memberUrl("https://" + domain + "/member/cas/" + api);
    }

    @Override
    protected String doInBackground(Void... params) {
        Request request = new Request.Builder().url(url).post(form).build();
        try (Response response = client.newCall(request).execute()) {
            responseCode = response.code();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            errorMessage = "HTTP " + responseCode;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.toString();
        }
        return null;
    }

    /**
     * The body as a JSON object, or null (with errorMessage set) when there is none or it is no
     * JSON object.
     */
    JSONObject toJson(String body) {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            errorMessage = "not a JSON object: " + e.getMessage();
            return null;
        }
    }
}
