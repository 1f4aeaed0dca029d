package com.galmebex.tools.snslogin.member;

import android.content.Context;
import android.os.AsyncTask;

import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Records an app start of the logged-in member (the current web account) with the member server.
 * The listener gets true when the server took it, else false and the server's status code
 * (udn_login_status_timeout_code when the login has expired); null when no member is logged in or
 * no reply came. Setting the listener starts the task, as its one caller expects.
 */
public class StartAppTask extends AsyncTask<Void, Void, String> {

    public interface ResultListener {
        void onFinished(Boolean result, String errorcode);
    }

    private final Context mContext;
    private final String appKey;
    private ResultListener mListener;

    public StartAppTask(Context mContext, String appKey) {
        this.mContext = mContext;
        this.appKey = appKey;
    }

    public void setResultListener(ResultListener mListener) {
        this.mListener = mListener;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String doInBackground(Void... params) {
        String account = mContext.getSharedPreferences(PublicVariable.UDN_ACCOUNT_DATA, 0)
                .getString(PublicVariable.CURRENT_ACCOUNT_KEY, null);
        try {
            WebMemberData member = new WebMemberDBHelper(mContext).getWebMemberData(account);
            if (member == null) {
                return null;
            }
            String url = PublicVariable.memberUrl(PublicVariable.udn_mobile_official_api
                    ? PublicVariable.udn_start_app_record_api : PublicVariable.udn_start_app_record_api_test);
            FormBody formBody = new FormBody.Builder()
                    .add("account", member.getAccount())
                    .add("um2", member.getUm2() == null ? "" : member.getUm2())
                    .add("app_key", appKey == null ? "" : appKey)
                    .add("device_type", "Android")
                    .build();
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(15, TimeUnit.SECONDS).build();
            try (Response response = client.newCall(new Request.Builder().url(url).post(formBody).build()).execute()) {
                return new JSONObject(response.body().string()).optString("status", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String status) {
        if (mListener != null) {
            boolean success = PublicVariable.udn_loginStatus_Success.equals(status);
            mListener.onFinished(success, success ? null : status);
        }
    }
}
