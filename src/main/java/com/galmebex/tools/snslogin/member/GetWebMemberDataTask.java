package com.galmebex.tools.snslogin.member;

import android.os.AsyncTask;

import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;

/**
 * Reads the saved member of an account from WebMemberDBHelper off the main thread and hands it to
 * the listener on the main thread; null when the account has none.
 */
public class GetWebMemberDataTask extends AsyncTask<Void, Void, WebMemberData> {

    public interface OnGetMemberDataListener {
        void onFinished(WebMemberData data);
    }

    private final WebMemberDBHelper helper;
    private final String account;
    private OnGetMemberDataListener listener;

    public GetWebMemberDataTask(WebMemberDBHelper helper, String account) {
        this.helper = helper;
        this.account = account;
    }

    public void setOnGetMemberDataListener(OnGetMemberDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected WebMemberData doInBackground(Void... params) {
        try {
            return helper.getWebMemberData(account);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(WebMemberData data) {
        if (listener != null) {
            listener.onFinished(data);
        }
    }
}
