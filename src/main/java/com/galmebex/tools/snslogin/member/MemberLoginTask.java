/*
 * Logs a member in on a background thread and reports the outcome to a LoginListener.
 * doInBackground posts account credentials or a social access token to the login endpoint chosen
 * by type. It then uses the um2 cookie from that reply to fetch the profile and builds a
 * MemberData from both. That data is encrypted with a fresh AES key, which is wrapped under an RSA
 * public key fetched through LambdaPublicKeyHelperV2, and posted to a login-record API; a
 * successful reply is stored through MemberDBHelper and returned. Every failure returns null, most
 * after setting login_message, and onPostExecute hands either result to the listener.
 */
package com.galmebex.tools.snslogin.member;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.encrypt.AES;
import com.galmebex.tools.snslogin.encrypt.Des;
import com.galmebex.tools.snslogin.encrypt.RSA;
import com.galmebex.tools.snslogin.lambda.LambdaPublicKeyHelperV2;
import com.galmebex.tools.snslogin.sqlite.MemberDBHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * As an AsyncTask, doInBackground runs off the main thread, which the blocking HTTP and token
 * calls need, and onPostExecute runs back on the main thread.
 */
public class MemberLoginTask extends AsyncTask<Void, Void, MemberData> {

    /**
     * Receives the outcome on the main thread: onLoginSuccess gets the returned MemberData, and
     * onLoginFailed gets login_message, which may be null.
     */
    public interface LoginListener {
        void onLoginFailed(String str);

        void onLoginSuccess(MemberData memberData);
    }

    /**
     * Cognito identity id passed to LambdaPublicKeyHelperV2 when the RSA public key is fetched.
     */
    private String AWS_Cognito_ID;

    private Account mAccount;
    private Context mContext;
    private LoginListener mListener;

    /**
     * Set from the login reply's uid, or "" when absent. Google and Facebook logins use it as the
     * account id and prefix it, as in "FB/123".
     */
    private String uid;

    /**
     * Taken from the login reply, or "" when absent; it is copied into MemberData and the stored
     * row.
     */
    private String token_for_business;

    /**
     * Holds "udn", "G+" or "FB", chosen together with the login URL and written into every
     * MemberData and the stored row.
     */
    private String sns_type;

    /**
     * Matched against the PublicVariable login type constants; a value that matches none leaves
     * the URL null and the task fails with "url is null".
     */
    private int type;

    /**
     * Reason text for onLoginFailed. It stays null on paths that return null without setting it,
     * such as an empty record result array.
     */
    private String login_message = null;
    /**
     * Supplies account and password for udn and access_token for Facebook. The Google branch
     * writes its fetched token into this map, so the caller's map is changed.
     */
    private HashMap<String, String> task_params;

    /**
     * Passed through unchanged into MemberData and the database row.
     */
    private String last_app;

    public MemberLoginTask(Context mContext, int type, HashMap<String, String> task_params,
                           Account mAccount, String last_app, String AWS_Cognito_id) {
        this.mContext = mContext;
        this.type = type;
        this.task_params = task_params;
        this.mAccount = mAccount;
        this.last_app = last_app;
        this.AWS_Cognito_ID = AWS_Cognito_id;
    }

    /**
     * Hybrid encryption: a new AES key string encrypts the JSON, and the RSA public key parsed
     * from key encrypts that AES key's bytes. Both ciphertexts are returned as unpadded, unwrapped
     * Base64 under "key" and "data". Both getBytes calls use the platform default charset. Any
     * exception sets login_message and yields null.
     */
    private JSONObject RSA_AES_ENCRYPT(String key, String post_json_data) {

        try {
            String AES_KEY = AES.generateKeyString();

            RSAPublicKey publicKey = RSA.loadPublicKey(key);

            byte[] data_encrypt = AES.encrypt(post_json_data.getBytes(), AES_KEY.getBytes());
            byte[] key_encrypt = RSA.encryptByPublicKey(AES_KEY.getBytes(), publicKey);

            JSONObject object_data = new JSONObject();

            object_data.put("key", Base64.encodeToString(key_encrypt, Base64.NO_PADDING | Base64.NO_WRAP));
            object_data.put("data", Base64.encodeToString(data_encrypt, Base64.NO_PADDING | Base64.NO_WRAP));

            return object_data;
        } catch (Exception e) {
            login_message = "Exception: " + e;
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses every Set-Cookie value of an already answered connection into a fresh cookie store.
     * It returns the value of the first cookie named key, or null when there is none. Only the
     * first cookie of each header value is kept, and the headers are parsed again on every call.
     */
    private String getCookies(String key, HttpURLConnection connection) {

        String cookie = null;

        CookieManager cookieManager = new CookieManager();
        // Header names are case-insensitive (the JVM's connection keeps them as the server sent them).
        List<String> cookieList = null;
        // The status line is listed under a null key, which equalsIgnoreCase rejects; if several
        // entries match, the last one wins.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if ("set-cookie".equalsIgnoreCase(header.getKey())) {
                cookieList = header.getValue();
            }
        }

        if (cookieList != null) {
            for (String cookieTemp : cookieList) {
                // A null URI stores the cookie without tying it to a host.
                cookieManager.getCookieStore().add(null, HttpCookie.parse(cookieTemp).get(0));
            }
        }

        if (cookieManager.getCookieStore().getCookies().size() != 0) {
            for (int i = 0; i < cookieManager.getCookieStore().getCookies().size(); i++) {
                if (cookieManager.getCookieStore().getCookies().get(i).getName().equals(key)) {
                    cookie = cookieManager.getCookieStore().getCookies().get(i).getValue();
                    break;
                }
            }
        }

        return cookie;
    }

    // Form-encodes a value for the request body; null stays null.
    private static String encodeFormValue(String value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Must be called before the task finishes, because onPostExecute calls the listener without a
     * null check.
     */
    public void setLoginListener(LoginListener mListener) {

        this.mListener = mListener;

    }

    @Override
    public MemberData doInBackground(Void... params) {

        try {

            String query = null;
            URL url = null;

            // Each branch picks the login URL, the form query and sns_type; nothing is sent yet.
            if (type == PublicVariable.login_type_udn) {

                url = new URL(PublicVariable.memberUrl(PublicVariable.udn_login_url));

                String account = task_params.get("account");
                String password = task_params.get("password");

                // Both values are form-encoded; for example, account "a b" and password "p&q" give
                // "account=a+b&password=p%26q&site=DCStore".
                query = "account=" + encodeFormValue(account) + "&password=" + encodeFormValue(password) + "&site=DCStore";

                sns_type = "udn";

            } else if (type == PublicVariable.login_type_google) {

                url = new URL(PublicVariable.memberUrl(PublicVariable.udn_google_auth_url));

                // Blocking request for an OAuth token with profile and email scopes. It must not
                // run on the main thread, and its exceptions reach the outer catch. The token is
                // stored in task_params and then read back from there.
                String code = GoogleAuthUtil.getToken(mContext, mAccount, "oauth2:profile email");

                task_params.put("access_token", code);

                String access_token = task_params.get("access_token");

                query = "access_token=" + access_token + "&site=DCStore";

                sns_type = "G+";

            } else if (type == PublicVariable.login_type_facebook) {

                url = new URL(PublicVariable.memberUrl(PublicVariable.udn_facebook_auth_url));

                String access_token = task_params.get("access_token");

                query = "access_token=" + access_token + "&site=DCStore";

                sns_type = "FB";

            }

            // url is null only when type matched no branch.
            if (url != null) {

                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Only the connect time is bounded, at 7 s; reads use the connection's default.
                conn.setConnectTimeout(7000);

                byte[] data = query.getBytes("UTF-8");

                StringBuilder sb = new StringBuilder();
                try {
                    // Writing the body sends the POST. getInputStream then throws for an HTTP
                    // error status.
                    OutputStream os = conn.getOutputStream();
                    try {
                        os.write(data);
                    } finally {
                        os.close();
                    }
                    InputStream in = new BufferedInputStream(conn.getInputStream());
                    // Lines are joined again with "\n" so the whole body parses as one JSON
                    // object; the 8-char buffer only affects how reads are chunked.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
                    try {
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                    } finally {
                        in.close();
                        reader.close();
                    }
                } catch (Exception e) {
                    // The connection is closed and the exception is passed to the outer catch,
                    // which records it in login_message.
                    conn.disconnect();
                    throw e;
                }

                JSONObject response = new JSONObject(sb.toString());

                String status = null;

                // status may arrive as a number or as text. optInt gives 0 for text, so
                // {"status":200} becomes "200" while {"status":"ok"} stays "ok"; the result is
                // then compared with udn_loginStatus_Success.
                if (response.has("status")) {
                    if (response.optInt("status") != 0) {
                        status = String.valueOf(response.optInt("status"));
                    } else {
                        status = response.optString("status");
                    }
                }

                // On any other status, the server's message, or "response error" if there is none,
                // becomes login_message.
                if (status != null && status.equals(PublicVariable.udn_loginStatus_Success)) {

                    if (response.has("token_for_business")) {
                        token_for_business = response.getString("token_for_business");
                    } else {
                        token_for_business = "";
                    }

                    if (response.has("uid")) {
                        uid = response.getString("uid");
                    } else {
                        uid = "";
                    }

                    // The profile request reuses the login session by sending the first
                    // connection's um2 cookie, set under both a Cookies and a Cookie header.
                    HttpURLConnection conn_getProfile = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(PublicVariable.memberUrl(PublicVariable.udn_member_profile_url)).openConnection());
                    conn_getProfile.setRequestMethod("POST");
                    conn_getProfile.setDoOutput(true);
                    conn_getProfile.setRequestProperty("Cookies", "um2=" + getCookies("um2", conn));
                    conn_getProfile.setRequestProperty("Cookie", "um2=" + getCookies("um2", conn));

                    // account must be present in the login reply; getString throws otherwise, and
                    // the outer catch ends the login.
                    String query_profile = "account=" + encodeFormValue(response.getString("account"));

                    OutputStream os_getProfile = conn_getProfile.getOutputStream();
                    os_getProfile.write(query_profile.getBytes("UTF-8"));
                    os_getProfile.close();

                    InputStream in_getProfile = new BufferedInputStream(conn_getProfile.getInputStream());
                    BufferedReader reader_getProfile = new BufferedReader(new InputStreamReader(in_getProfile, "utf-8"), 8);
                    StringBuilder sb_getProfile = new StringBuilder();
                    String line_getProfile = null;
                    while ((line_getProfile = reader_getProfile.readLine()) != null) {
                        sb_getProfile.append(line_getProfile).append("\n");
                    }
                    in_getProfile.close();
                    reader_getProfile.close();

                    JSONObject response_getProfile = new JSONObject(sb_getProfile.toString());

                    // Optional profile fields default to "", but email, nickname and imgAvatar are
                    // read with getString below and so are required.
                    String mobile = response_getProfile.has("mobile") ? response_getProfile.getString("mobile") : "";
                    String gender = response_getProfile.has("gender") ? response_getProfile.getString("gender") : "";
                    String birthday = response_getProfile.has("birthday") ? response_getProfile.getString("birthday") : "";
                    String location = response_getProfile.has("location") ? response_getProfile.getString("location") : "";
                    String blogger = response_getProfile.has("blog") ? response_getProfile.getString("blog") : "";

                    MemberData memberData;
                    // The three branches differ only in the second and sixth arguments. udn passes
                    // the profile account to both, while Google and Facebook pass "G+/" or "FB/"
                    // plus uid (uid 42 gives "G+/42") and then uid itself.
                    if (type == PublicVariable.login_type_udn) {

                        // A missing account, or the literal text "null", yields no MemberData and
                        // ends with "member data error".
                        if (response_getProfile.has("account")
                                && response_getProfile.getString("account") != null && !response_getProfile.getString("account").equals("null")) {
                            memberData = new MemberData(
                                    getCookies("um2", conn),
                                    response_getProfile.getString("account"),
                                    Build.SERIAL,
                                    response_getProfile.getString("account"),
                                    sns_type,
                                    response_getProfile.getString("account"),
                                    token_for_business,
                                    response_getProfile.getString("email"),
                                    response_getProfile.getString("nickname"),
                                    blogger,
                                    response_getProfile.getString("imgAvatar"),
                                    response_getProfile.getString("email"),
                                    mobile,
                                    birthday,
                                    gender,
                                    location,
                                    last_app,
                                    "",
                                    "Android");
                        } else memberData = null;
                    } else if (type == PublicVariable.login_type_google) {

                        if (response_getProfile.has("account")
                                && response_getProfile.getString("account") != null && !response_getProfile.getString("account").equals("null")) {
                            memberData = new MemberData(
                                    getCookies("um2", conn),
                                    "G+/" + uid,
                                    Build.SERIAL,
                                    response_getProfile.getString("account"),
                                    sns_type,
                                    uid,
                                    token_for_business,
                                    response_getProfile.getString("email"),
                                    response_getProfile.getString("nickname"),
                                    blogger,
                                    response_getProfile.getString("imgAvatar"),
                                    response_getProfile.getString("email"),
                                    mobile,
                                    birthday,
                                    gender,
                                    location,
                                    last_app,
                                    "",
                                    "Android");
                        } else memberData = null;

                    } else if (type == PublicVariable.login_type_facebook) {

                        if (response_getProfile.has("account")
                                && response_getProfile.getString("account") != null && !response_getProfile.getString("account").equals("null")) {
                            memberData = new MemberData(
                                    getCookies("um2", conn),
                                    "FB/" + uid,
                                    Build.SERIAL,
                                    response_getProfile.getString("account"),
                                    sns_type,
                                    uid,
                                    token_for_business,
                                    response_getProfile.getString("email"),
                                    response_getProfile.getString("nickname"),
                                    blogger,
                                    response_getProfile.getString("imgAvatar"),
                                    response_getProfile.getString("email"),
                                    mobile,
                                    birthday,
                                    gender,
                                    location,
                                    last_app,
                                    "",
                                    "Android");
                        } else memberData = null;

                    } else {
                        memberData = null;
                    }

                    if (memberData != null) {

                        // udn_mobile_official_api chooses between the test public key and the
                        // official one. key_data must supply a "key" string and an integer "id".
                        LambdaPublicKeyHelperV2 Helper = new LambdaPublicKeyHelperV2(mContext, AWS_Cognito_ID);

                        JSONObject key_data;
                        if (!PublicVariable.udn_mobile_official_api) {
                            key_data = Helper.getPublicKeyTest();
                        } else {
                            key_data = Helper.getPublicKey();
                        }


                        JSONObject encrypt_data = RSA_AES_ENCRYPT(
                                key_data.getString("key"),
                                memberData.getJSONObjectData().toString());

                        // RSA_AES_ENCRYPT has already set login_message.
                        if (encrypt_data == null) {
                            return null;
                        }

                        URL url_OFFICIAL = new URL(PublicVariable.memberUrl(PublicVariable.udn_member_login_record_api));

                        // The same flag picks the test or official record URL, matching the key
                        // that was used.
                        url = (!PublicVariable.udn_mobile_official_api) ? new URL(PublicVariable.memberUrl(PublicVariable.udn_member_login_record_api_test)) : url_OFFICIAL;

                        // Only the read timeout is changed, to 15 s; OkHttp's default connect
                        // timeout applies.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.readTimeout(15000, TimeUnit.MILLISECONDS);

                        OkHttpClient client = builder.build();

                        // id tells the server which public key was used, sent as decimal text.
                        FormBody formBody = new FormBody.Builder()
                                .add("data", encrypt_data.getString("data"))
                                .add("key", encrypt_data.getString("key"))
                                .add("id", String.valueOf(key_data.getInt("id")))
                                .build();

                        okhttp3.Request request = new okhttp3.Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();

                        // Synchronous call, which is allowed because this runs on the background
                        // thread; a body that is not JSON makes the next line throw.
                        okhttp3.Response response_post = client.newCall(request).execute();

                        JSONObject record_response = new JSONObject(response_post.body().string());

                        // getString turns a numeric 200 into "200", so both the number and the
                        // text pass.
                        if (record_response.has("status")
                                && record_response.getString("status").equals("200")) {

                            if (record_response.has("result")
                                    && record_response.getJSONArray("result").length() != 0) {

                                // Only the first entry of result is used.
                                JSONObject record_result = record_response.getJSONArray("result").getJSONObject(0);

                                MemberDBHelper dbHelper = new MemberDBHelper(mContext);

                                String member_id = record_result.getString("member_id");
                                // The cookie is stored encrypted with Des, together with the Des
                                // key returned by getSecretKey.
                                String cookie = Des.encode(getCookies("um2", conn));
                                String device = Build.SERIAL;
                                String big_udn_id = record_result.getString("big_udn_id");
                                String login_type = sns_type;
                                // uid fills both account columns of the row.
                                String account = uid;
                                String name = record_result.getString("name");
                                String link = record_result.getString("link");
                                String avatar = record_result.getString("profile_picture");
                                String email = record_result.getString("email");
                                String moible_number = record_result.getString("mobile_number");
                                String birthday_new = record_result.getString("birthday");
                                String gender_new = record_result.getString("gender");
                                String location_new = record_result.getString("location");
                                String last_app_new = last_app;
                                String old_member_id = record_result.getString("old_member_id");
                                String AES_KEY = Des.getSecretKey();
                                String device_type = "Android";

                                dbHelper.insertData(
                                        member_id,
                                        cookie,
                                        device,
                                        big_udn_id,
                                        login_type,
                                        account,
                                        token_for_business,
                                        account,
                                        name,
                                        link,
                                        avatar,
                                        email,
                                        moible_number,
                                        birthday_new,
                                        gender_new,
                                        location_new,
                                        last_app_new,
                                        old_member_id,
                                        AES_KEY,
                                        device_type
                                );

                                // The returned data carries the plain cookie and the record's
                                // fields, not the ones built from the profile.
                                return new MemberData(
                                        getCookies("um2", conn),
                                        record_result.getString("member_id"),
                                        device,
                                        record_result.getString("big_udn_id"),
                                        sns_type,
                                        uid,
                                        token_for_business,
                                        uid,
                                        record_result.getString("name"),
                                        record_result.getString("link"),
                                        record_result.getString("profile_picture"),
                                        record_result.getString("email"),
                                        record_result.getString("mobile_number"),
                                        record_result.getString("birthday"),
                                        record_result.getString("gender"),
                                        record_result.getString("location"),
                                        last_app_new,
                                        record_result.getString("old_member_id"),
                                        device_type);


                            } else return null;

                        } else {

                            // A status other than 200 is reported as "status: " plus its value.
                            if (record_response.has("status")) {
                                login_message = "status: " + record_response.getString("status");
                            }

                            return null;
                        }


                    } else {
                        // Execution then falls through to the final return null.
                        login_message = "member data error";
                    }


                } else {
                    if (response.has("message")) {
                        login_message = response.getString("message");

                    } else {
                        login_message = "response error";
                    }

                    return null;
                }


            } else {
                login_message = "url is null";
                return null;
            }

        } catch (Exception e) {
            // Catches JSON, network and token failures from every step, including the profile and
            // record requests.
            login_message = "Exception: " + e;
            e.printStackTrace();
            return null;
        }

        return null;
    }

    @Override
    public void onPostExecute(MemberData memberData) {
        super.onPostExecute(memberData);

        if (memberData != null) {

            mListener.onLoginSuccess(memberData);

        } else {

            mListener.onLoginFailed(login_message);
        }

    }
}
