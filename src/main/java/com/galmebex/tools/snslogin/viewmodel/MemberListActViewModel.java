/*
 * Handles the results of social and site logins for an Android screen and runs the network calls
 * that back them. Three loaders call RxJava models on the io scheduler, turn each response body
 * plus its cookies into one JSON string, and pass it to a MemberJsonResponseListener.
 * activityResult parses a login result, stores the member in the "udnAccountData"
 * SharedPreferences and the WebMemberDBHelper database, refreshes the nickname on a worker thread,
 * then finishes the Activity with the JSON as its result. showDialog turns a status code into a
 * message and reaches activityResult either at once or after the user confirms. The loaders share
 * the result and disposable fields, so each instance tracks one request at a time, and the
 * matching OnDestory method disposes only the most recent subscription.
 */
package com.galmebex.tools.snslogin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.retrofit.AddCookiesInterceptor;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.callback.MemberJsonResponseListener;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberChkEmailResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberRegBindResultData;
import com.galmebex.tools.snslogin.retrofit.model.FBLoginModel;
import com.galmebex.tools.snslogin.retrofit.model.MemberChkEmailModel;
import com.galmebex.tools.snslogin.retrofit.model.MemberRegBindModel;
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper;
import com.galmebex.tools.snslogin.task.BlogApiService;
import com.galmebex.tools.snslogin.utils.LogHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * One instance serves one screen; siteName is fixed at construction and is read only by showDialog
 * when it forwards to activityResult.
 */
public class MemberListActViewModel {
    private static final String TAG = "MemberListActViewModel";

    /**
     * Prefix for a failed reg-bind: loadRegBindAndFBLogin sets result to this text followed by the
     * reg-bind JSON, for example "MemberRegErrorData:{...}", and still delivers it through
     * onLoginSuccess, so a receiver must check for the prefix.
     */
    public final static String MEMBER_REG_ERROR_KEY = "MemberRegErrorData:";

    /**
     * Rebuilt by each loader with HTML escaping turned off, so characters such as =, < and & in
     * cookie values stay literal in the JSON.
     */
    private Gson gson;
    /**
     * The last serialized response. onNext or the flatMap writes it and onComplete reads it, so a
     * stream that completes without emitting passes on whatever an earlier call left, which is
     * null on a fresh instance.
     */
    private String result;
    /**
     * Holds only the latest subscription; every onSubscribe overwrites it, so an OnDestory call
     * cancels only the request started last.
     */
    private Disposable disposable;

    private MemberChkEmailModel memberChkEmailModel;
    private MemberRegBindModel memberRegBindModel;
    private FBLoginModel fbLoginModel;

    private String siteName;

    public MemberListActViewModel(String siteName) {
        this.siteName = siteName;
    }

    /**
     * 同步最新的部落格暱稱到 cookies 和 JSON 資料中
     */
    private String syncLatestDataFromApi(Activity activity, String jsonStr, int callbackLoginType) {
        // Any exception, whether from bad JSON, the nickname API or the charset decode, drops to
        // the final return, so the caller gets either the updated JSON or the unchanged input.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString gives "" for a missing key, so an absent cookies entry still reaches the
            // append branch below.
            String account = jsonObj.optString("account");
            String cookies = jsonObj.optString("cookies");
            
            // 在子線程中同步呼叫 API 取得最新暱稱
            String freshNickname = (String) BuildersKt.runBlocking(
                    Dispatchers.getIO(),
                    (scope, continuation) -> BlogApiService.getBlogNickname(account, continuation)
            );
            
            // runBlocking above blocks this thread until the nickname call ends, which is why
            // activityResult calls this method from its own Thread. A null or empty nickname
            // leaves the JSON, database and preferences untouched.
            if (freshNickname != null && !freshNickname.isEmpty()) {
                // 更新 cookies 字串
                String newCookies;
                if (cookies.contains("nickname=")) {
                    // Only the first nickname value is swapped, up to the next semicolon:
                    // "a=1;nickname=old;b=2" becomes "a=1;nickname=new;b=2". The nickname is the
                    // replacement argument, so replaceFirst reads any $ or backslash in it as a
                    // group reference or escape.
                    newCookies = cookies.replaceFirst("nickname=[^;]*", "nickname=" + freshNickname);
                } else {
                    // Appends a new pair, adding a separator only if one is missing: "a=1" and
                    // "a=1;" both become "a=1;nickname=abc;", and an empty string becomes
                    // ";nickname=abc;".
                    String suffix = cookies.endsWith(";") ? "" : ";";
                    newCookies = cookies + suffix + "nickname=" + freshNickname + ";";
                }
                
                // 更新 JSON
                jsonObj.put("cookies", newCookies);
                // 把 nickname 也換成 API 抓到的最新資料
                jsonObj.put("nickname", URLDecoder.decode(freshNickname, "Big5"));
                
                // 同步更新資料庫與 SharedPreferences 裡的 cookie
                WebMemberDBHelper helper = new WebMemberDBHelper(activity);
                // saveMemberData has already written the cookies from the login result to the
                // database and to currentWebCookies, so these later writes replace them with the
                // nickname-updated string.
                helper.updateCookieByAccount(account, newCookies);
                // apply() writes to disk in the background; the in-memory value can be read at
                // once.
                activity.getSharedPreferences("udnAccountData", Context.MODE_PRIVATE)
                        .edit()
                        .putString("currentWebCookies", newCookies)
                        .apply();
                
                // The cookie string keeps the nickname as the API returned it, while the separate
                // nickname field holds the Big5-decoded text.
                return jsonObj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Ends the login screen with its result. For types other than 801 it parses the JSON, saves
     * the member and flattens the cookies object; a JSONException finishes with RESULT_CANCELED
     * before any thread starts. Otherwise the Activity finishes later, only after the nickname
     * sync thread has run. The siteName parameter shadows the field.
     */
    public void activityResult(final Activity mActivity, final String status, String result, String siteName, int callbackLoginType) {
        JSONObject jsonObj = null;

        // Type 801 skips parsing and saving, so jsonObj stays null and the raw result string goes
        // to the sync step unchanged.
        if (callbackLoginType == 801) {
        }
        else {
            try {
                jsonObj = new JSONObject(result);
                WebMemberData.WebMemberFrom memberFrom;
                // 803, 804 and 802 map to GOOGLE, Line and FB; every other value, including
                // unknown ones, maps to UDN.
                switch (callbackLoginType) {
                    case 803:
                        memberFrom = WebMemberData.WebMemberFrom.GOOGLE;
                        break;
                    case 804:
                        memberFrom = WebMemberData.WebMemberFrom.Line;
                        break;
                    case 802:
                        memberFrom = WebMemberData.WebMemberFrom.FB;
                        break;
                    default:
                        memberFrom = WebMemberData.WebMemberFrom.UDN;
                        break;
                }
                WebMemberData webMemberData = FBLoginResultData.newParseForWebMemberData(jsonObj);
                webMemberData.setFrom(memberFrom);
                // Saving happens before the cookies rewrite, so the stored record is built from
                // the original cookies object.
                saveMemberData(mActivity, webMemberData, false, callbackLoginType);
                // getJSONObject throws if "cookies" is missing or is not an object. That sends
                // control to the cancel path, although the member has already been saved.
                JSONObject cookieJsonObj = jsonObj.getJSONObject("cookies");
                jsonObj.remove("cookies");
                // Replaces the nested cookies object with what FBLoginResultData.getCookies makes
                // of it, so the returned JSON and the sync step see that form under "cookies".
                jsonObj.put("cookies", FBLoginResultData.getCookies(cookieJsonObj));
                FBLoginResultData.getCookies(cookieJsonObj);
            }
            catch (JSONException e) {
                e.printStackTrace();
                Misc.logE("MemberListActViewModel.activityResult(): e = " + e);
                // Only JSONException is handled here; any other runtime exception from parsing or
                // saving propagates to the caller.
                mActivity.setResult(Activity.RESULT_CANCELED);
                mActivity.finish();
                return;
            }

        }

        // Type 801 passes the original string on, while parsed types pass the re-serialized object
        // with its rewritten cookies.
        final String initialDataString = jsonObj != null ? jsonObj.toString() : result;
        
        // 在子線程中同步最新資料並返回結果
        new Thread(() -> {
            // 同步最新的暱稱到 cookies 和 JSON
            String finalDataString = syncLatestDataFromApi(mActivity, initialDataString, callbackLoginType);
            
            // 在主線程中設置結果
            mActivity.runOnUiThread(() -> {
                // This block runs on the UI thread because setResult and finish are called on the
                // Activity.
                Intent intent;
                Bundle bundle;
                try {
                    intent = new Intent();
                    bundle = new Bundle();

                    if (callbackLoginType == 801 || siteName.equals("app_money_edn")) {
                        bundle.putString("memberDataJson", finalDataString);
                    }
                    else {
                        bundle.putString("memberDataJson", finalDataString);
                    }
                    // The caller reads the extras "memberDataJson" and "memberDataStatus" from the
                    // result Intent.
                    bundle.putString("memberDataStatus", status);

                    intent.putExtras(bundle);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Nested so that a failure while building the OK result still tries to cancel
                    // and close, and a second failure is only logged.
                    try {
                        mActivity.setResult(Activity.RESULT_CANCELED);
                        mActivity.finish();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }).start();
    }

    /**
     * Asks the server whether the social account's email is known. The openid sent is the
     * 32-character MD5 of the social uid, and the listener receives the response body with its
     * cookies as JSON.
     */
    public void loadCheckEmail(final Context context, String siteName, boolean isDebug
            , final FBLoginResultData fbLoginResultData, final MemberJsonResponseListener listener) {

        memberChkEmailModel = new MemberChkEmailModel();
        gson = new GsonBuilder().disableHtmlEscaping().create();

        String openid = "";
        try {
            // If MD5_32bit2 throws NoSuchAlgorithmException, ApiHelper.getMD5String supplies the
            // hash instead.
            openid = ApiHelper.MD5_32bit2(fbLoginResultData.getUid());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            openid = ApiHelper.getMD5String(fbLoginResultData.getUid());
        }

        String email = fbLoginResultData.getEmail();

        // The request runs on Schedulers.io(), and callbacks arrive on the main scheduler so
        // the listener may touch the UI.
        memberChkEmailModel.loadMemberChkEmailJson(siteName, isDebug, email, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<MemberChkEmailResultData>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that checkEmailOnDestory can cancel the request and stop later
                        // callbacks.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<MemberChkEmailResultData> response) {
                        String cookie = ApiHelper.getCookies(response);
                        MemberChkEmailResultData memberChkEmailResultData = response.body();
                        //將 cookie 插入 json 物件中
                        memberChkEmailResultData.setCookie(cookie);
                        HashSet<String> headers = ApiHelper.getCookieSet(response);
                        memberChkEmailResultData.setCookieSet(headers);
                        // The cookie string and the Set-Cookie set go into the body object, so one
                        // JSON string carries both to the listener.
                        result = gson.toJson(memberChkEmailResultData);
                    }

                    @Override
                    public void onComplete() {
                        // Success is reported from onComplete, so the listener gets the string
                        // built by the last onNext.
                        LogHelper.d(TAG,"loadCheckEmail onComplete result: " + result);
                        if (listener != null ) {
                            listener.onLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.d(TAG,"loadCheckEmail onError: " + e.getMessage());
                        if (listener != null) {
                            // Only the message reaches the listener, and it may be null for
                            // exceptions that carry none.
                            listener.onLoginFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Call when the screen is destroyed. It stops the model and disposes whatever subscription the
     * shared field holds.
     */
    public void checkEmailOnDestory() {
        if (memberChkEmailModel != null) {
            memberChkEmailModel.onDestory();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Runs the reg-bind request alone and hands its body, with the cookie string added, to the
     * listener as JSON; context is passed on to the model.
     */
    public void loadMemberRegBind(Context context, String siteName
            , boolean isDebug, String source, String openid, final MemberJsonResponseListener listener) {
        memberRegBindModel = new MemberRegBindModel();
        gson = new GsonBuilder().disableHtmlEscaping().create();

        memberRegBindModel.loadMemberRegBindJson(context, siteName, isDebug, source, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<MemberRegBindResultData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<MemberRegBindResultData> response) {
                        String cookie = ApiHelper.getCookies(response);
                        MemberRegBindResultData memberRegBindResultData = response.body();
                        //將 cookie 插入 json 物件中
                        memberRegBindResultData.setCookie(cookie);

                        Gson gson = new Gson();
                        result = gson.toJson(memberRegBindResultData);
                    }

                    @Override
                    public void onComplete() {
                        LogHelper.d(TAG,"loadMemberRegBind onComplete result: " + result);
                        if (listener != null) {
                            listener.onLoginSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.d(TAG,"loadMemberRegBind onError: " + e.getMessage());
                        if (listener != null) {
                            listener.onLoginFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Chains two requests. Reg-bind is sent with the cookies of the earlier login; a "200" status
     * then starts an FB login with the SDK's current token. The listener's onLoginSuccess receives
     * either the FB login JSON or the prefixed reg-bind error JSON, and onLoginFailed receives
     * errors from either step.
     */
    public void loadRegBindAndFBLogin(Context context, String email
            , String site, boolean isOfficial, String source, final FBLoginResultData fbLoginResultData,
                                      final MemberJsonResponseListener listener) {
        memberRegBindModel = new MemberRegBindModel();
        gson = new GsonBuilder().disableHtmlEscaping().create();

        // Unlike loadCheckEmail, the raw uid is sent as openid, not its MD5.
        final String openid = fbLoginResultData.getUid();

        String cookie = fbLoginResultData.getCookie();
        HashSet<String> cookieSet = fbLoginResultData.getCookieSet() != null
                ? fbLoginResultData.getCookieSet() : null;

        // Receives the FB login response, the second stage of the chain.
        Observer<Response<FBLoginResultData>> checkEmailSubscriber
                = new Observer<Response<FBLoginResultData>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Response<FBLoginResultData> response) {
                LogHelper.d(TAG, "loadRegBindAndFBLogin onNext");

                // A null response is skipped and leaves result as it was.
                if (response != null) {
                    String cookie = ApiHelper.getCookies(response);
                    HashSet<String> cookieSet = ApiHelper.getCookieSet(response);

                    FBLoginResultData webTokenData = response.body();

                    if (webTokenData != null) {
                        webTokenData.setCookie(cookie);
                        webTokenData.setCookieSet(cookieSet);

                        // An empty or missing email in the FB login reply falls back to the email
                        // argument.
                        if (webTokenData.getEmail() == null || webTokenData.getEmail().equals("")) {
                            webTokenData.setEmail(email);
                        }
                    }

                    // Gson turns a null body into the text "null", and that becomes the result.
                    result = gson.toJson(webTokenData);
                }

                LogHelper.d(TAG, "loadRegBindAndFBLogin onNext result: " + result);
            }

            @Override
            public void onComplete() {
                // Also runs when the flatMap returned an empty Observable, in which case result
                // holds the prefixed error text.
                if (listener != null) {
                    listener.onLoginSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onLoginFailed(e.getMessage());
                }
            }
        };

        LogHelper.d(TAG,"loadRegBindAndFBLogin site: " + site +
                ", source: " + source + ", openid: " + openid);

        // The interceptor attaches the earlier login's cookies to the reg-bind request. It prefers
        // the parsed set and otherwise builds a set from the raw cookie string with the String
        // overload of getCookieSet.
        AddCookiesInterceptor addCookiesInterceptor = new AddCookiesInterceptor(context);
        if (cookieSet != null) {
            addCookiesInterceptor.setCookies(cookieSet);
        } else {
            addCookiesInterceptor.setCookies(ApiHelper.getCookieSet(cookie));
        }
        addCookiesInterceptor.setCookieString(cookie);

        // The flatMap runs after the switch to AndroidSchedulers.mainThread(), and final delivery moves
        // to the main scheduler.
        memberRegBindModel.loadMemberRegBindJson(context, site
                , isOfficial, source, openid, addCookiesInterceptor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Response<MemberRegBindResultData>, ObservableSource<Response<FBLoginResultData>>>() {
                    @Override
                    public ObservableSource<Response<FBLoginResultData>> apply(Response<MemberRegBindResultData> response) throws Exception {
                        // A null body throws here. RxJava routes exceptions from the mapper to
                        // onError, so the listener gets onLoginFailed.
                        MemberRegBindResultData memberRegBindResultData = response.body();
                        String regBindJson = gson.toJson(memberRegBindResultData);
                        // A missing status counts as "", which takes the error branch.
                        String status = memberRegBindResultData.getStatus() != null
                                ? memberRegBindResultData.getStatus() : "";

                        LogHelper.d(TAG,"loadRegBindAndFBLogin regBind json: " + regBindJson);

                        if (status.equals("200")) {
                            fbLoginModel = new FBLoginModel();

                            // 以目前 logged in 的 FB Token 取代 post 回來的 FB Token
                            String currentAccessToken = AccessToken.getCurrentAccessToken().getToken();
                            // The token comes from the Facebook SDK, not from the earlier result.
                            // getCurrentAccessToken returns null when no user is logged in, and
                            // the resulting NullPointerException also ends in onError.
                            return fbLoginModel.loadFBLoginJson(site, isOfficial
                                    ,currentAccessToken);
                        } else {
                            result = MEMBER_REG_ERROR_KEY + regBindJson;
                            // An empty Observable completes without emitting, so onNext is skipped
                            // and onComplete reports the error string set on the line above.
                            return Observable.empty();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkEmailSubscriber);
    }

    /**
     * Cleanup for loadRegBindAndFBLogin: both models are stopped, because either stage may still
     * be running.
     */
    public void memberRegBindAndFBLoginOnDestory() {
        if (memberRegBindModel != null) {
            memberRegBindModel.onDestory();
        }
        if (fbLoginModel != null) {
            fbLoginModel.onDestory();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Cleanup for loadMemberRegBind alone.
     */
    public void memberRegBindOnDestory() {
        if (memberRegBindModel != null) {
            memberRegBindModel.onDestory();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }


    /**
     * Stores the logged-in member. Account, cookies and, when present, the cookie set go to
     * preferences first. Then one database row is written: a social user row when tokenBusiness is
     * set, otherwise a UDN user row.
     */
    public void saveMemberData(Activity activity, WebMemberData webMemberData
            , boolean isTwAccountRegister, int callbackLoginType) {
        if (webMemberData != null) {
            SharedPreferences.Editor udnAccountData = activity.getSharedPreferences("udnAccountData", Context.MODE_PRIVATE).edit();
            udnAccountData.putString("currentWebAccount", webMemberData.getAccount());
            udnAccountData.putString("currentWebCookies", webMemberData.getCookies());
            // Skipping a null set leaves any earlier currentWebCookieSet in preferences.
            if (webMemberData.getCookieSet() != null) {
                udnAccountData.putStringSet("currentWebCookieSet", webMemberData.getCookieSet());
            }
            udnAccountData.apply();

            WebMemberDBHelper webMemberDBHelper = new WebMemberDBHelper(activity);
            String tokenBusiness = webMemberData.getTokenBusiness();
            if (tokenBusiness != null) {
                // The old source is kept only to log a warning; the stored source always follows
                // callbackLoginType.
                WebMemberData.WebMemberFrom chkFrom = webMemberData.getFrom();
                //FB & Google 另外再區分
                String tokenBusinessString;
                if (callbackLoginType == 803) {
                    tokenBusinessString = "google";
                    webMemberData.setFrom(WebMemberData.WebMemberFrom.GOOGLE);
                } else
                if (callbackLoginType == 802) {
                    tokenBusinessString = "FB";
                    webMemberData.setFrom(WebMemberData.WebMemberFrom.FB);
                } else
                if (callbackLoginType == 804) {
                    tokenBusinessString = "Line";
                    webMemberData.setFrom(WebMemberData.WebMemberFrom.Line);
                }
                else {
                    tokenBusinessString = "UDN";
                    webMemberData.setFrom(WebMemberData.WebMemberFrom.UDN);
                }
                if (chkFrom != webMemberData.getFrom()) {
                    Misc.logW("================================================");
                    Misc.logW("MemberListActViewModel.saveMemberData(): chkFrom != webMemberData.getFrom()");
                    Misc.logW("MemberListActViewModel.saveMemberData(): chkFrom = " + chkFrom);
                    Misc.logW("MemberListActViewModel.saveMemberData(): webMemberData.getFrom() = " + webMemberData.getFrom());
                }

                // The token column combines the token and a label, for example token "abc" with
                // type 803 is stored as "abc:google".
                webMemberDBHelper.insertFacebookUser(
                        webMemberData.getAccount(), webMemberData.getTokenBusiness() + ":" + tokenBusinessString, null,
                        webMemberData.getBindingMember(), null,
                        webMemberData.getCookies(),
                        webMemberData.getUm2(),
                        webMemberData.getActiveService(),
                        webMemberData.getAvatar(),
                        webMemberData.getEmail(),
                        webMemberData.getName(),
                        webMemberData.getStatus(),
                        webMemberData.getMessage(),
                        webMemberData.getFrom().name());
            } else {
                // The source is not reassigned in this branch, so the caller must have set it;
                // activityResult does so before calling here.
                webMemberDBHelper.insertUdnUser(
                        webMemberData.getAccount(), webMemberData.getEmail(), webMemberData.getActiveService(),
                        webMemberData.getCookies(), webMemberData.getUm2(), webMemberData.getStatus(),
                        webMemberData.getMessage(), webMemberData.getFrom().name());
            }
        }
    }

    /**
     * Shows the outcome of a login. The message comes from return_message or a string resource
     * chosen by status. With closeAutoLoginDialog and status "200" it finishes at once with no
     * dialog. In every other case the dialog shows, and the result is returned after confirmation
     * only when closeAutoLoginDialog is set.
     */
    public void showDialog(Activity mActivity, String status, String json
            , boolean closeAutoLoginDialog, int callbackLoginType) {
        String message = "";
        try {
            // Appends a step marker to a static log string shared across the app.
            PublicVariable.memberLoginLogString += "8,";
        }catch (Exception e) {
            e.printStackTrace();
        }

        // JSON that does not parse ends the method silently: no dialog is shown and no result is
        // returned.
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("return_message")) {
                message = jsonObj.getString("return_message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Misc.logE("MemberListActViewModel.showDialog(): e = " + e);
            return;
        }

        // Exact codes are checked first. Any other status is matched by substring, in order, so a
        // status containing both "fb_login_cancel" and "004" counts as a cancel.
        if (status.equals("200")) {
            message = mActivity.getResources().getString(R.string
                    .member_udn_login_dialog_result_success);
        } else if (status.equals("001")) {
            message = mActivity.getResources().getString(R.string.fblogin_error_001);
        }  else if (status.equals("002")) {
            if (callbackLoginType == 804) {
                message = mActivity.getResources().getString(R.string.line_login_error_002);
            } else {
                message = mActivity.getResources().getString(R.string.fblogin_error_002);
            }
        } else {
            if (status.contains("fb_login_cancel")) {
                LogHelper.d(TAG,"FBLoginGraphModel : fb_login_cancel");
                // 使用者取消 FB / Google 登入，免彈訊息
                return;
            } else if (status.contains("noEmail")) {
                message = mActivity.getResources().getString(R.string.fb_error_no_email);
            } else if (status.contains("004")) {
                message = mActivity.getResources().getString(R.string
                        .member_udn_login_dialog_result_success);
            } else if (status.contains("005") || status.contains("006") || status.contains("error")) {
                //一般這種狀況發生時，API會回一個比較合理的訊息...
            } else {
                message = mActivity.getResources().getString(R.string.fblogin_error_default);
            }
        }

        // The automatic path hands over before any dialog is queued.
        if (closeAutoLoginDialog && status.equals("200")) {
            activityResult(mActivity, status, json, siteName, callbackLoginType);
            return;
        }

        final String dialogMessage = message;

        // Posted to the UI thread so that callers on worker threads can use this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.member_udn_login_dialog_title)
                        .setMessage(dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.member_udn_login_dialog_result_confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // Without closeAutoLoginDialog, confirming only dismisses
                                        // the dialog and the Activity stays open.
                                        if (closeAutoLoginDialog) {
                                            activityResult(mActivity, status, json, siteName, callbackLoginType);
                                        }
                                    }
                                }).show();
            }
        });
    }

    /**
     * Shows a reg-bind error. Empty input leaves the status as "", which falls to the default
     * message.
     */
    public void showRegBindStatusDialog(Context context, Activity activity, String jsonString) {
        String status = "";
        if (!jsonString.equals("")) {
            MemberRegBindResultData memberRegBindResultData
                    = new Gson().fromJson(jsonString, MemberRegBindResultData.class);
            status = memberRegBindResultData.getStatus();
        }

        String message = "";
        // Only "200" leaves the message empty, and an empty message means no dialog. "009" has its
        // own text; every other code shares the default text.
        if(status.equals("200")) {
            //成功
        } else if(status.equals("001")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        } else if(status.equals("002")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        } else if(status.equals("003")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        } else if(status.equals("004")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        } else if(status.equals("007")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        } else if(status.equals("008")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        } else if(status.equals("009")) {
            message = context.getResources().getString(R.string.member_reg_bind_error_009);
        } else {
            message = context.getResources().getString(R.string.member_reg_bind_error_default);
        }

        if (!message.equals("")) {
            // AlertDialog needs a context that can show a window, such as an Activity.
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

}
