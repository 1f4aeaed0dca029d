/*
 * Shows a login form that takes an email or phone number and a password, and turns it into a
 * stored, signed-in member. When the login button is tapped, the input is classified by
 * MemberListActivity.checkFormat and a CasLoginByEmail or CasLoginByPhone task runs. Its JSON
 * reply fills the shared cookie, um2 and cas_id fields, and handleCasLoginResult switches on the
 * status code to show field errors, show alerts or open a verification fragment. Status "000"
 * starts a GetProfile task with um2 as its token. Its reply is reshaped by transformProfile,
 * turned into WebMemberData by getMemberData, then passed through showAlertDialog to onLogin,
 * which writes SharedPreferences and the member database and notifies the optional
 * LoginStatusListener. The fragment must be built through newInstance, because onCreateView only
 * loads preferences and site settings when arguments exist.
 */
package com.galmebex.tools.snslogin.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;
import com.galmebex.tools.snslogin.task.CasLoginByEmail;
import com.galmebex.tools.snslogin.task.CasLoginByPhone;
import com.galmebex.tools.snslogin.task.GetProfile;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_NativeMember extends Fragment {


    /**
     * Chosen per site from the "siteName" argument and compared with string literals in several
     * branches, so it must be non-null before any login reply arrives, or those equals calls throw
     * NullPointerException.
     */
    String siteName;
    String pageView ;

    /**
     * Opened on the "udnAccountData" file only in onCreateView. It is read for the saved account
     * and written by the login reply handlers and onLogin.
     */
    private SharedPreferences settings;// SharedPreferences
    /**
     * Holds the last result dialog so showAlertDialog can dismiss it before building a new one,
     * which keeps at most one result dialog from this fragment on screen.
     */
    AlertDialog mAlertDialog;
    private static final String TAG = "Fragment_NativeMember";

    /**
     * Forwarded to every login task, to GetProfile and to each follow-up fragment.
     * setMemberIsOldOfficial may set it before the view exists, and onCreateView then re-reads it
     * from the arguments with the current value as the fallback.
     */
    private Boolean OLD_MEMBER_IS_OFFICIAL = false;
    /**
     * Pre-filled in onCreateView from the saved "currentWebAccount" and replaced with the text
     * field content on each login tap. The login tasks and checkInputTypeByVerify both classify
     * and send this value.
     */
    String currentAccount;
    String password;
    private ImageView icon_cancel;
    private ImageView imageView_toggle_password_visibility;
    private RelativeLayout imageView_toggle_password_visibility_rl;
    private TextView member_page_login_member_tv;
    private TextView member_udn_password_title_tv;
    private TextView member_page_account_error_tv;
    private TextView member_page_password_error_text;
    private TextView member_page_forgot_password_text;
    private TextView member_page_resend_activation_text;
    private EditText editText_udn_email_or_phone;
    private EditText editText_udn_password;
    private Button member_page_login_button;
    private Button member_page_register_new_member;

    /**
     * Holds "key=value; key=value" text built by handleCookie from the latest login reply.
     * getMemberData later splits it again with getCookie.
     */
    private String cookie = "";
    /**
     * The trimmed setCookie.um2 value from the latest login reply, used as the GetProfile token
     * when the status is "000".
     */
    private String um2 = "";
    /**
     * Taken from data.cas_id of the login reply and handed to the phone and email verification
     * fragments.
     */
    private String cas_id = "";
    /**
     * Nothing in this class reassigns it, so handleMemberData tags every member record with the
     * UDN source.
     */
    private String loginFrom = LOGIN_FROM_UDN;


    /**
     * Source tags that handleMemberData compares against loginFrom to choose the
     * WebMemberData.WebMemberFrom value.
     */
    private final static String LOGIN_FROM_UDN = "udn";// 登入來源
    private final static String LOGIN_FROM_FB = "fb";
    private final static String LOGIN_FROM_GOOGLE = "google";


    private void GetProfileCAS(final String token) {
    }

    /**
     * Runs the profile lookup for a successful login. On failure it only logs, so neither a dialog
     * nor a listener callback follows. Running on THREAD_POOL_EXECUTOR lets the task run alongside
     * other AsyncTasks instead of queuing behind them on the default serial executor.
     */
    private void GetProfile(final String token) {
        GetProfile GetProfile = new GetProfile(getActivity(), token,OLD_MEMBER_IS_OFFICIAL);
        GetProfile.setOnDataReceiveListener(new GetProfile.OnMemberCheckListener() {

            @Override
            public void onReceiveTaskStart() {
            }

            @Override
            public void onReceiveFailed(String errorMsg) {
                Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
            }

            @Override
            public void onReceiveSuccess(JSONObject json) {
                try {
                    // 表示網路請求到 json
                    String result = json.toString();

                    // Only the "app_udnnews" site keeps the raw profile reply, under
                    // "sp_c03_udn_login_get_profile", before it is reshaped.
                    if (siteName.equals("app_udnnews")) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("sp_c03_udn_login_get_profile", json.toString());
                        editor.apply();

                        String test = settings.getString("sp_c03_udn_login_get_profile","");
                    }

                    // 整理一下 result
                    String outputResult = transformProfile(json);

                    handleMemberData(outputResult);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        GetProfile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }
    private String transformProfile(JSONObject inputJson) {
        try {
            JSONObject data = inputJson.getJSONObject("data");
            JSONObject outputJson = new JSONObject();
            // "200" is the status that makes getMemberData build the full member record with
            // cookies, rather than the status-and-message-only form.
            outputJson.put("status", "200");
            outputJson.put("message", "登入成功");

            String email = data.optString("email", "");
            outputJson.put("account", data.optString("cas_id", "").trim());
            outputJson.put("email", email);
            outputJson.put("activeService", "N");
            // Because "from" is present, getMemberData passes "udn" as the token_for_business
            // argument of WebMemberData instead of reading a token_for_business key.
            outputJson.put("from", "udn");

            Misc.logD("OnMemberCheckListener.onReceiveSuccess() outputJson.toString():   " + outputJson.toString());
            return outputJson.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null; // 返回错误
    }
    /**
     * Converts the reshaped JSON into WebMemberData using the current cookie field, tags its
     * source, and hands its status and message to showAlertDialog. A null result from
     * getMemberData stops here with no feedback to the user.
     */
    private void handleMemberData(String result) {
        try {
            // 會員資料
            WebMemberData data = getMemberData(result, cookie);
            if (data != null) {

                if (loginFrom.equals(LOGIN_FROM_UDN))
                    data.setFrom(WebMemberData.WebMemberFrom.UDN);
                else if (loginFrom.equals(LOGIN_FROM_FB))
                    data.setFrom(WebMemberData.WebMemberFrom.FB);
                else if (loginFrom.equals(LOGIN_FROM_GOOGLE))
                    data.setFrom(WebMemberData.WebMemberFrom.GOOGLE);

                showAlertDialog(data.getStatus(), data.getMessage(), data);
            }
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }
    /**
     * Returns null unless the text starts with "{" and has a "status" key. Status "200" yields the
     * full record, with um2, udnmember, fg_avatar and fg_user pulled out of the cookie string. Any
     * other status yields a record holding only the status and message. optString with a null
     * default leaves missing keys as null.
     */
    private WebMemberData getMemberData(String jsonString, String cookie) throws JSONException {
        if (jsonString != null && jsonString.length() != 0 && jsonString.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(jsonString);


            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if (status.equals("200")) {
                    String token_for_business = null;
                    // A "from" key takes priority over "token_for_business", so a reply carrying
                    // both uses the source tag as the business token.
                    if (jsonObject.has("from")) {
                        token_for_business = jsonObject.optString("from", null);
                    } else {
                        token_for_business = jsonObject.optString("token_for_business", null);
                    }

                    return new WebMemberData(
                            jsonObject.optString("status", null),
                            jsonObject.optString("message", null),
                            jsonObject.optString("account", null),
                            getCookie(cookie, "um2"),
                            getCookie(cookie, "udnmember"),
                            cookie,                                 // all cookies
                            jsonObject.optString("email", null),
                            jsonObject.optString("bindingMember", null),
                            jsonObject.optString("activeService", null),
                            token_for_business,
                            getCookie(cookie, "fg_avatar"),
                            getCookie(cookie, "fg_user")
                    );
                } else {
                    return new WebMemberData(
                            jsonObject.optString("status", null),
                            jsonObject.optString("message", null));
                }
            }
        }
        return null;
    }

    /**
     * Finds one cookie's value in a "k=v; k=v" string. All spaces are removed first, then the
     * string is split on ";" and the first entry starting with "key=" wins. For example, "um2=abc;
     * udnmember=x=y" with key "udnmember" gives "x=y", because the limit of 2 keeps later "="
     * signs in the value. It returns null when the key is absent, and allCookies itself must be
     * non-null.
     */
    private String getCookie(String allCookies, String cookieKey) {
        String value = null;
        String[] splitCookies = allCookies.replace(" ", "").split(";");
        for (String cookie : splitCookies) {
            // Matching on "key=" rather than just the key stops a search for "um2" from hitting an
            // entry such as "um22=...".
            if (cookie.startsWith(cookieKey + "=")) {
                value = cookie.split("=", 2)[1];
                break;
            }
        }
        // Only the fg_avatar value has its double quotes stripped, so a quoted avatar value
        // reaches WebMemberData without them.
        if (value != null && cookieKey.equals("fg_avatar"))
            value = value.replace("\"", "");
        return value;
    }

    /**
     * Handles the codes L03, L13 and L14 by classifying currentAccount again. A phone number opens
     * Fragment_NativeRegisterMobile and an email opens Fragment_NativeEmailVerify in activation
     * mode, each given cas_id and the account. Input that matches neither shows the account error
     * label. Navigation only happens when the host is MemberListActivity, otherwise the call hides
     * the keyboard and stops.
     */
    private void  checkInputTypeByVerify() {
        MemberListActivity.InputType inputType = MemberListActivity.checkFormat(currentAccount);
        switch (inputType){
            case PHONE:
                try {
                    hideKeyboard();
                    Fragment_NativeRegisterMobile fragment_nativeRegisterMobile = Fragment_NativeRegisterMobile.newInstance(siteName, pageView,cas_id,currentAccount,true)
                            .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL);

                    if (getActivity() instanceof MemberListActivity) {
                        ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(fragment_nativeRegisterMobile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EMAIL :
                try {
                    hideKeyboard();
                    Fragment_NativeEmailVerify fragment_nativeEmailVerify = Fragment_NativeEmailVerify.newInstance(siteName, pageView,cas_id,currentAccount,true)
                            .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL)
                            .setVerifyType(MemberListActivity.VerifyType.ACTIVATION_EMAIL);

                    if (getActivity() instanceof MemberListActivity) {
                        ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(fragment_nativeEmailVerify);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case INVALID:
                try {
                    member_page_account_error_tv.setText("帳號錯誤");
                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }





    /**
     * Four site names skip the dialog and call onLogin at once. Other sites first build a message:
     * success with no message uses the default success string, failure with a message appends the
     * status (for example "Bad input" and status "401" become "Bad input\nStatus: 401"), and
     * failure with no message uses the default failure string.
     */
    private void showAlertDialog(String result, String msg, WebMemberData data) {
        if (siteName.equals("app_udnnews")
                || siteName.equals("app_money_edn")
                || siteName.equals("app_reading")
                || siteName.equals("app_jinfm")
        ) {
            onLogin(result, data);
        } else {
            if (result != null && result.equals(PublicVariable.udn_loginStatus_Success)) {
                if (msg == null || msg.length() <= 0) {
                    msg = getString(R.string.member_udn_login_dialog_result_success);
                }
            } else {
                if (msg != null && msg.length() > 0) {
                    msg += "\n" + "Status: " + result;
                } else {
                    msg = getString(R.string.member_udn_login_dialog_result_failed);
                }
            }
            // 開通知
            if (isAdded()) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                final String dialogMessage = msg;
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise, so the dialog is always built on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.member_udn_login_dialog_title);
                        builder.setMessage(dialogMessage);
                        // Non-cancelable, so the only way out is the confirm button, which
                        // guarantees that onLogin runs once the dialog is dismissed.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onLogin(result, data);
                            }
                        });
                        mAlertDialog = builder.show();
                    }
                });
            }
        }
    }
    /**
     * Delegates to the host's alert. When the host is not a MemberListActivity the message is
     * dropped.
     */
    private void showAlert(String msg) {
        try {
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showAlert(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A status equal to PublicVariable.udn_loginStatus_Success persists the session and then
     * notifies onLoginSuccess, so the listener sees data that is already stored. Any other status,
     * including null, is passed raw to onLoginFailed. Without a listener, the result is only
     * stored.
     */
    private void onLogin(String loginStatus, WebMemberData data) {
        if (loginStatus != null && loginStatus.equals(PublicVariable.udn_loginStatus_Success)) {
            // 存到 sharedPreferences 保留記錄
            SharedPreferences.Editor editor = settings.edit();

            editor.putString("currentWebAccount", data.getAccount());
            editor.putString("currentWebCookies", data.getCookies());
            // The cookie set is optional, and putStringSet is skipped when it is null, which
            // leaves any earlier saved set in place.
            if (data.getCookieSet() != null) {
                editor.putStringSet("currentWebCookieSet", data.getCookieSet());
            }
            editor.apply();

            saveMemberData(data);

            if (mLoginListener != null)
                mLoginListener.onLoginSuccess(data);

        } else {
            if (mLoginListener != null) {
                mLoginListener.onLoginFailed(loginStatus);
            }
        }
    }
    /**
     * Writes the member to WebMemberDBHelper. It does nothing when the fragment is detached or the
     * data is null. A non-null business token takes the insertFacebookUser path with
     * "token:SOURCE" as its key, so token "udn" with source UDN gives "udn:UDN". Otherwise
     * insertUdnUser stores the plain account record.
     */
    private void saveMemberData(WebMemberData data) {
        if (!isAdded() || data == null)
            return;

        WebMemberDBHelper dbHelper = new WebMemberDBHelper(getActivity());
        if (data.getTokenBusiness() != null) {
            String from = "";
            if (data.getFrom() != null) {
                from = data.getFrom().name();
            }
            dbHelper.insertFacebookUser(data.getAccount(), data.getTokenBusiness() + ":" + from, null, data.getBindingMember(), null, data.getCookies(), data.getUm2(), data.getActiveService(), data.getAvatar(), data.getEmail(), data.getName(), data.getStatus(), data.getMessage(), data.getFrom().name());
        } else {
            dbHelper.insertUdnUser(data.getAccount(), data.getEmail(), data.getActiveService(), data.getCookies(), data.getUm2(), data.getStatus(), data.getMessage(), data.getFrom().name());
        }
    }


    /**
     * Shows the loading overlay, then sends account and password with the site id from
     * Misc.decideSiteId. Both callbacks hide the overlay first. A failure shows the generic
     * connection alert whatever the error code. A success reply is parsed, the cookie and um2
     * fields are filled, and the reply is passed on to handleCasLoginResult.
     */
    private void loginCasLoginByEmail() {


        try {
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String site = Misc.decideSiteId(siteName);
            CasLoginByEmail casLoginByEmail = new CasLoginByEmail(requireContext(), OLD_MEMBER_IS_OFFICIAL,currentAccount, password,site);
            casLoginByEmail.setOnCasLoginByEmailListener(new CasLoginByEmail.setOnCasLoginByEmailListener() {
                @Override
                public void onReceiveFailed(int ErrorCode) {
                    // 隱藏 Loading 白色方框
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        System.out.println("未知的錯誤");

                        showAlert("連線異常，請稍後再試");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onReceiveSuccess(String result) {

                    // 隱藏 Loading 白色方框
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when "statusCode" is missing, which sends such a reply
                        // to the catch block below and its generic alert.
                        String statusCode = jsonObject.getString("statusCode");

                        cookie = handleCookie(jsonObject);
                        um2 = getUm2(jsonObject);

                        if (cookie != null && um2 != null) {

                            // On "app_udnnews", the return codes L14, L03 and L07 record the login
                            // type "email" before handleCasLoginResult turns them into the success
                            // path.
                            if (siteName.equals("app_udnnews")){
                                // getJSONObject throws when "data" is absent, so on this site a
                                // reply without "data" also ends in the catch block.
                                if (jsonObject.getJSONObject("data")
                                        .optString("RETURNCODE", "").trim().equals("L14") ||

                                        jsonObject.getJSONObject("data")
                                                .optString("RETURNCODE", "").trim().equals("L03") ||

                                        jsonObject.getJSONObject("data")
                                                .optString("RETURNCODE", "").trim().equals("L07")
                                ) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("sp_c03_udn_login_type_key", "email");
                                    editor.apply();

                                    String test = settings.getString("sp_c03_udn_login_type_key","");
                                }

                            }
                            handleCasLoginResult(jsonObject);

                        }

                    } catch (JSONException e) {
                        // A malformed reply clears both field error labels so no stale error stays
                        // beside the connection alert.
                        e.printStackTrace();
                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);
                        System.out.println("未知的錯誤");

                        showAlert("連線異常，請稍後再試");
                    }
                }
            });
            casLoginByEmail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone counterpart of loginCasLoginByEmail. It differs in recording the login type
     * "acttel" for L14, L03 and L07, and in hiding the overlay when building or starting the task
     * throws.
     */
    private void loginCasLoginByPhone() {

        try {
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String site = Misc.decideSiteId(siteName);
            CasLoginByPhone casLoginByPhone = new CasLoginByPhone(requireContext(),OLD_MEMBER_IS_OFFICIAL, currentAccount, password,site);
                casLoginByPhone.setOnCasLoginByPhoneListener(new CasLoginByPhone.setOnCasLoginByPhoneListener() {
                @Override
                public void onReceiveFailed(int ErrorCode) {
                    // 隱藏 Loading 白色方框
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println("未知的錯誤");

                    showAlert("連線異常，請稍後再試");

                }

                @Override
                public void onReceiveSuccess(String result) {
                    // 隱藏 Loading 白色方框
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String statusCode = jsonObject.getString("statusCode");

                        cookie = handleCookie(jsonObject);
                        um2 = getUm2(jsonObject);

                        if (cookie != null && um2 != null) {

                            if (siteName.equals("app_udnnews") ) {
                                if (jsonObject.getJSONObject("data")
                                        .optString("RETURNCODE", "").trim().equals("L14") ||
                                        jsonObject.getJSONObject("data")
                                                .optString("RETURNCODE", "").trim().equals("L03") ||

                                        jsonObject.getJSONObject("data")
                                                .optString("RETURNCODE", "").trim().equals("L07")
                                ) {
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("sp_c03_udn_login_type_key", "acttel");
                                    editor.apply();

                                    String test = settings.getString("sp_c03_udn_login_type_key","");
                                }

                            }

                            handleCasLoginResult(jsonObject);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);
                        System.out.println("未知的錯誤");

                        showAlert("連線異常，請稍後再試");
                    }
                }
            });
            casLoginByPhone.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Without this, an exception before executeOnExecutor would leave the loading overlay
            // shown above on screen, since no callback would ever hide it.
            e.printStackTrace();
        // 隱藏 Loading 白色方框
            try {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }
            } catch (Exception HideLoadingException) {
                HideLoadingException.printStackTrace();
            }
        }
    }


    /**
     * Returns data.setCookie.um2, trimmed. For example, {"data":{"setCookie":{"um2":" abc "}}}
     * gives "abc". A missing "data" key, a missing "setCookie" object or a missing um2 key all
     * give an empty string, and the first two are caught as exceptions.
     */
    private String getUm2(JSONObject jsonObject) {
        try {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject setCookie = data.getJSONObject("setCookie");

                String um2 = setCookie.optString("um2", "").trim();

                return um2.toString(); // Return um2 value
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ""; // Return empty string if um2 is not found
    }

    /**
     * Joins every non-empty setCookie entry into the "k=v; k=v" form that getCookie reads back.
     * For example, {"um2":" abc ","udnmember":"x","fg_user":""} gives "um2=abc; udnmember=x": the
     * empty fg_user is skipped, each value is trimmed and the last separator is removed. A missing
     * "data" or "setCookie" object gives an empty string.
     */
    private String handleCookie(JSONObject jsonObject) {
        try {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject setCookie = data.getJSONObject("setCookie");

                StringBuilder sb = new StringBuilder();
                Iterator<String> keys = setCookie.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = setCookie.optString(key).trim();

                    if (!value.isEmpty()) {
                        sb.append(key).append("=").append(value).append("; ");
                    }
                }

                // To remove trailing "; "
                if (sb.length() > 0) {
                    // Cuts the two characters "; " added after the last pair. The length check
                    // keeps an empty builder from being set to a negative length.
                    sb.setLength(sb.length() - 2);
                }

                return sb.toString(); // Return the concatenated string
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ""; // Return empty string if there's an error or no "data" object found
    }


    /**
     * Re-reads cookie, um2 and cas_id from the reply and then acts on statusCode. A missing
     * statusCode, or any other exception, falls to the catch block at the end, which clears the
     * field errors and shows the generic alert.
     */
    private void handleCasLoginResult(JSONObject jsonObject) {

        try {
            String statusCode = jsonObject.getString("statusCode");
            cookie = handleCookie(jsonObject);
            um2 = getUm2(jsonObject);

            // Captures um2 at this point so the GetProfile call below uses the token from this
            // very reply.
            String um2_string = um2;

            JSONObject casData = jsonObject.optJSONObject("data");
            if (casData != null) {
                cas_id = casData.optString("cas_id", "").trim();
            }

            if (siteName.equals("app_udnnews")){
                // && binds tighter than ||, so each line forms its own has("data") && equals(...)
                // pair, and a reply without "data" never reaches getJSONObject.
                if (jsonObject.has("data") && jsonObject.getJSONObject("data")
                        .optString("RETURNCODE", "").trim().equals("L14") ||
                        jsonObject.has("data") && jsonObject.getJSONObject("data")
                                .optString("RETURNCODE", "").trim().equals("L03") ||
                        jsonObject.has("data") && jsonObject.getJSONObject("data")
                                .optString("RETURNCODE", "").trim().equals("L07")
                ) {
                    // Stores cas_id under "sp_c03_cas_id" for these return codes on "app_udnnews",
                    // so the value is kept past this fragment.
                    cas_id = jsonObject.getJSONObject("data").optString("cas_id", "").trim();
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("sp_c03_cas_id", cas_id);
                    editor.apply();

                    String test = settings.getString("sp_c03_cas_id","");

                }

            }

                String result = jsonObject.toString();

                if (siteName.equals("app_udnnews") ) {
                    if (jsonObject.has("data") && jsonObject.getJSONObject("data")
                            .optString("RETURNCODE", "").trim().equals("L14") ||
                            jsonObject.has("data") && jsonObject.getJSONObject("data")
                                    .optString("RETURNCODE", "").trim().equals("L03") ||
                            jsonObject.has("data") && jsonObject.getJSONObject("data")
                                    .optString("RETURNCODE", "").trim().equals("L07")
                    ) {
                        // 這些 RETURNCODE 改走一般成功流程
                        statusCode = "000";



                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("sp_c03_status", true);
                        editor.apply();
                        boolean test = settings.getBoolean("sp_c03_status",false);

                    }
                }


                // "000" clears the errors and fetches the profile. L01, L04 and L06 mark the
                // account field and L02 marks the password field. L03, L13 and L14 go to
                // checkInputTypeByVerify. L05, L07 and L15 show their own alert. "999" and unknown
                // codes show the generic connection alert.
                switch (statusCode) {
                    case "000":
                        System.out.println("登入成功，直接登入 APP");

                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);

                        // statusCode 是 000 表示 CAS 登入成功，此時直接登入 APP
                        GetProfile(um2_string);
                        break;
                    case "L01":
                    // These three codes share one branch by falling through, so each of them shows
                    // the same account error and clears the password error.
                    case "L04":
                    case "L06":
                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                        member_page_account_error_tv.setText("帳號錯誤");
                        member_page_password_error_text.setVisibility(View.INVISIBLE);
                        break;
                    case "L02":

                        System.out.println("密碼錯誤");
                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setText("密碼錯誤");
                        member_page_password_error_text.setVisibility(View.VISIBLE);
                        break;
                    case "L03":

                        System.out.println("Email 未啟用，切換至提示啟用頁");

                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);

                        checkInputTypeByVerify();
                        break;
                    case "L05":

                        System.out.println("Email 已存在多組會員資料");

                        showAlert("Email 已存在多組會員資料");
                        break;
                    case "L07":

                        System.out.println("手機尚未完成認證，原本要切換至手機驗證碼頁，但由於無法取得 CAS_ID 因此停留在本頁面");

                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);

                        showAlert("手機尚未完成認證");
                        break;
                    case "L13":

                        System.out.println("Email 未啟用，切換至提示啟用頁");

                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);

                        checkInputTypeByVerify();

                        break;

                    case "L14":

                        System.out.println("手機尚未完成認證，切換至手機驗證碼頁");

                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_password_error_text.setVisibility(View.INVISIBLE);

                        checkInputTypeByVerify();
                        break;


                    case "L15":
                        System.out.println("手機號碼對應多組待啟用帳號");

                        showAlert("手機號碼對應多組待啟用帳號");

                        break;

                    case "999":
                        System.out.println("系統異常");
                        showAlert("連線異常，請稍後再試");
                        break;

                    default:
                        System.out.println("未知的錯誤碼");

                        showAlert("連線異常，請稍後再試");
                        break;
                }
            }catch (Exception e) {
            e.printStackTrace();
            member_page_account_error_tv.setVisibility(View.INVISIBLE);
            member_page_password_error_text.setVisibility(View.INVISIBLE);
                System.out.println("未知的錯誤");
                showAlert("連線異常，請稍後再試");

        }

    }



    /**
     * 初始化所有 UI物件
     */
    private void initUI(View view){

        icon_cancel = view.findViewById(R.id.icon_cancel);
        imageView_toggle_password_visibility_rl =view.findViewById(R.id.imageView_toggle_password_visibility_rl);
        imageView_toggle_password_visibility =view.findViewById(R.id.imageView_toggle_password_visibility);
        member_page_login_member_tv = view.findViewById(R.id.member_page_login_member_tv);
        member_udn_password_title_tv = view.findViewById(R.id.member_udn_password_title_tv);
        member_page_account_error_tv =view.findViewById(R.id.member_page_account_error_tv);
        member_page_password_error_text =view.findViewById(R.id.member_page_password_error_text);
        member_page_forgot_password_text =view.findViewById(R.id.member_page_forgot_password_text);
        member_page_resend_activation_text =view.findViewById(R.id.member_page_resend_activation_text);
        editText_udn_email_or_phone = view.findViewById(R.id.editText_udn_email_or_phone);
        editText_udn_password = view.findViewById(R.id.editText_udn_password);
        member_page_login_button = view.findViewById(R.id.member_page_login_button);
        member_page_register_new_member = view.findViewById(R.id.member_page_register_new_member);



    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View view = (View) inflater.inflate(R.layout.fragment_member_native, container, false);
            // Initialize SharedPreferences

            if ( getArguments() != null ) {
                // Preferences and the saved account are only loaded when arguments exist, which
                // newInstance guarantees. A fragment made any other way keeps settings null.
                settings = getActivity().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE);
                currentAccount = settings.getString("currentWebAccount", null);
            }




            // Get arguments
            if ( getArguments() != null ) {
                siteName = getArguments().getString("siteName");
                pageView = getArguments().getString("pageView");
                // Uses the current field value as the default, so a flag set through
                // setMemberIsOldOfficial is kept when the bundle has no entry.
                OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);
            }

            // init UI
            initUI(view);
            // init UIAction
            initUIAction();

            return view;




    }
    /**
     * Closes the host screen when it is a MemberListActivity and does nothing otherwise.
     */
    private void memberBarCloseClick() {
        if (getActivity() instanceof MemberListActivity) {
            ((MemberListActivity) getActivity()).close();
        }
    }

    /**
     * 註冊所有監聽事件
     */
    private void initUIAction(){

        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // requireActivity throws IllegalStateException when the fragment is detached,
                    // and the catch turns a tap in that state into a logged error.
                    requireActivity().getSupportFragmentManager().popBackStack();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        editText_udn_email_or_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The title is shown only while the field has text. INVISIBLE rather than GONE
                // keeps its space in the layout, so the form does not shift while typing.
                if (editable != null && !editable.toString().isEmpty()){
                    member_page_login_member_tv.setVisibility(View.VISIBLE);
                }else {
                    member_page_login_member_tv.setVisibility(View.INVISIBLE);

                }

            }
        });


        editText_udn_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().isEmpty()){
                    member_udn_password_title_tv.setVisibility(View.VISIBLE);
                }else {
                    member_udn_password_title_tv.setVisibility(View.INVISIBLE);

                }

            }
        });

        imageView_toggle_password_visibility_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPasswordVisible records the current mode, so each tap swaps both the icon and
                // the input type and then flips the flag.
                if (isPasswordVisible) {
                    imageView_toggle_password_visibility.setImageResource(R.drawable.ic_view_off);
                    editText_udn_password.setInputType(129); // Sets input type to password
                    isPasswordVisible = false;
                } else {
                    imageView_toggle_password_visibility.setImageResource(R.drawable.ic_view_on);
                    editText_udn_password.setInputType(145); // Sets input type to visible password
                    isPasswordVisible = true;
                }
            }
        });


        member_page_forgot_password_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    hideKeyboard();
                    // Hides the keyboard before swapping fragments, so it does not stay open over
                    // the next page. The old-member flag is carried forward.
                    Fragment_NativeForgetPassword fragment_NativeForgetPassword = Fragment_NativeForgetPassword.newInstance(siteName, pageView)
                            .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL);

                    if (getActivity() instanceof MemberListActivity) {
                        ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(fragment_NativeForgetPassword);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        member_page_resend_activation_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TODO 行為尚未實作
            }
        });

        member_page_login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    hideKeyboard();
                    // The raw text, untrimmed, is what the login tasks receive. Trimming is used
                    // only for the emptiness checks below.
                    currentAccount = editText_udn_email_or_phone.getText().toString();
                    password = editText_udn_password.getText().toString();
                    // The account and password checks run independently, so both error labels can
                    // appear from one tap.
                    if (currentAccount.trim().equals("")){

                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                        member_page_account_error_tv.setText("帳號錯誤");
                    }
                    if (password.trim().equals("")){
                        // 密碼錯誤
                        System.out.println("密碼錯誤");


                        member_page_password_error_text.setText("密碼錯誤");
                        member_page_password_error_text.setVisibility(View.VISIBLE);
                    }
                    // 取完兩者值後，做檢查決定 email 還是 phone
                    if (!currentAccount.trim().equals("") && !password.trim().equals("")) {
                        MemberListActivity.InputType inputType = MemberListActivity.checkFormat(currentAccount);

                        // The format check chooses the phone or email login task. Input that is
                        // neither shows the account error without any network call.
                        switch (inputType){
                            case PHONE :
                                try {
                                    loginCasLoginByPhone();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case EMAIL :
                                try {
                                    loginCasLoginByEmail();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case INVALID:
                                try {
                                    member_page_account_error_tv.setText("帳號錯誤");
                                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }

                    }

                } catch (Exception e ) {
                    e.printStackTrace();
                }

            }
        });


        member_page_register_new_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    hideKeyboard();
                    // Opens registration with the same site name, page view and old-member flag as
                    // this page.
                    Fragment_NativeRegister fragment_NativeRegister = Fragment_NativeRegister.newInstance(siteName, pageView )
                            .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL);

                    if (getActivity() instanceof MemberListActivity) {
                        ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(fragment_NativeRegister);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 隱藏鍵盤
     */
    private void hideKeyboard() {
        // 獲取 InputMethodManager
        View view = this.requireActivity().getCurrentFocus();
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Puts siteName and pageView into the argument bundle that onCreateView requires. The
     * old-member flag is not set here, and setMemberIsOldOfficial adds it to the same bundle
     * afterwards.
     */
    public static Fragment_NativeMember newInstance(String siteName, String pageView) {
        Fragment_NativeMember result = new Fragment_NativeMember();
        Bundle args = new Bundle();
        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        result.setArguments(args);
        return result;
    }

    /**
     * Callback for the end of the login flow. onLoginSuccess fires after the session is saved to
     * preferences and the database. onLoginFailed receives the raw status string, which can be
     * null.
     */
    public interface LoginStatusListener {
        void onLoginSuccess(WebMemberData data);

        void onLoginFailed(String status);
    }

    private LoginStatusListener mLoginListener;

    /**
     * Returns this so it can be chained after newInstance. Setting it is optional, and onLogin
     * checks it for null.
     */
    public Fragment_NativeMember setLoginListener(LoginStatusListener loginListener) {
        this.mLoginListener = loginListener;
        return this;
    }
    /**
     * Writes the flag to both the field and the argument bundle. Arguments survive fragment
     * re-creation, so onCreateView reads the same value back.
     */
    public Fragment_NativeMember setMemberIsOldOfficial(boolean memberIsOldOfficial) {
        this.OLD_MEMBER_IS_OFFICIAL = memberIsOldOfficial;
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", memberIsOldOfficial);
        }
        return this;
    }

    /**
     * Starts false, so the first tap on the eye icon shows the password and switches the icon to
     * ic_view_on.
     */
    private boolean isPasswordVisible = false;

}
