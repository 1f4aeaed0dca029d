package com.galmebex.tools.snslogin.member;

import android.os.AsyncTask;

import com.galmebex.tools.snslogin.PublicVariable;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Asks the member server whether an e-mail address is registered. For the register check
 * (udn_check_email_register_type) an address is valid when it is not found yet; for the
 * forgot-password check (udn_check_email_forgot_password_type) when it is already registered.
 */
public class MemberEmailCheckTask extends AsyncTask<Void, Void, String[]> {

    public interface CheckResultListener {
        void onCheckFinish(Boolean isValidEmail, String message);
    }

    private final String email;
    private final int type;
    private CheckResultListener mListener;

    public MemberEmailCheckTask(String email, int type) {
        this.email = email;
        this.type = type;
    }

    public void setLoginListener(CheckResultListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Gives the reply's status and message; a failed request gives a null status.
     */
    @Override
    protected String[] doInBackground(Void... params) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(7, TimeUnit.SECONDS).build();
        FormBody formBody = new FormBody.Builder().add("email", email).build();
        Request request = new Request.Builder().url(PublicVariable.memberUrl(PublicVariable.udn_check_email_api))
                .post(formBody).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            return new String[]{json.optString("status", null), json.optString("message")};
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{null, "Exception: " + e};
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (mListener == null) {
            return;
        }
        String status = result[0];
        boolean isValidEmail;
        if (type == PublicVariable.udn_check_email_register_type) {
            isValidEmail = PublicVariable.udn_check_email_not_found.equals(status);
        } else {
            isValidEmail = PublicVariable.udn_check_email_already_have.equals(status);
        }
        mListener.onCheckFinish(isValidEmail, result[1]);
    }
}
