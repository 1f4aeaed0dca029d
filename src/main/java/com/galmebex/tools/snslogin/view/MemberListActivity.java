/*
 * Runs the social-login screen: it reads launch options from the intent extras, builds a view
 * model, and installs a list fragment whose LoginStatusListener sends Facebook, Line and Google
 * sign-in results back into this activity. Each provider token goes to a background check task,
 * and the return_code in the JSON reply picks the next step: "000" shows a success dialog through
 * the view model, "001" moves to account binding, and other codes show the server's
 * return_message. Binding replies come back through callback(), which turns their codes into
 * view-model dialogs or an activity result. State shared across these paths includes
 * callbackLoginType, which the fragment's from() sets and every dialog call reads, and the static
 * memberLoginLogString, to which most steps append a progress marker. initAct must finish before
 * any of these callbacks, because it creates the fragment manager, gson, the view model and the
 * Facebook callback manager.
 */
package com.galmebex.tools.snslogin.view;

import static com.galmebex.tools.snslogin.PublicVariable.memberLoginLogString;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.databinding.ActivityMemberListBinding;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.retrofit.callback.MemberJsonResponseListener;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberChkEmailResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberRegBindResultData;
import com.galmebex.tools.snslogin.task.ActivateService;
import com.galmebex.tools.snslogin.task.GetFbLoginBinding;
import com.galmebex.tools.snslogin.task.GetFbLoginCheck;
import com.galmebex.tools.snslogin.task.GetGoogleLoginBinding;
import com.galmebex.tools.snslogin.task.GetGoogleLoginCheck;
import com.galmebex.tools.snslogin.task.GetLineLoginBinding;
import com.galmebex.tools.snslogin.task.GetLineLoginCheck;
import com.galmebex.tools.snslogin.utils.AlertDebugHelper;
import com.galmebex.tools.snslogin.utils.LogHelper;
import com.galmebex.tools.snslogin.utils.ScreenHelper;
import com.galmebex.tools.snslogin.view.callback.LoginStatusListener;
import com.galmebex.tools.snslogin.viewmodel.MemberListActViewModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberListActivity extends BaseBindActivity<ActivityMemberListBinding>
        implements FBCheckFragment.CallbackManager {
    /**
     * Intent extra keys. Of these, init reads IS_TABLE_OVER_TYPE, CLOSE_AUTO_LOGIN_DIALOG and
     * APP_ICON_RID; the others are only public constants here.
     */
    public static final String MEMBER_DATA_STATUS = "memberDataStatus";
    public static final String IS_TABLE_OVER_TYPE = "isTableOverType";
    public static final String MEMBER_DATA_JSON = "memberDataJson";
    public static final String CLOSE_AUTO_LOGIN_DIALOG = "closeAutoLoginDialog";
    public static final String APP_ICON_RID = "appIconRid";
    /**
     * onActivityResult compares against this code, and only results carrying it start the Google
     * member check.
     */
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1;
    private static final String TAG = "MemberListActivity";
    private String siteName;
    private String pageView;
    private String GA_TrackerID;
    private String subcategoryid;
    private String articleid;
    private boolean isOfficial;
    private boolean alertDebugTest;

    /**
     * The login type reported by the fragment through from(). onActivityResult forces it to 803
     * for Google. onLoginResult skips saving for 801 and 803 and tags saved data as FB for 802.
     * Every view-model dialog call receives it.
     */
    private int callbackLoginType;
    private CallbackManager callbackManager;
    private MemberListActViewModel viewModel;
    private String userEmail;
    private FragmentManager fragmentManager;
    private Gson gson;
    /**
     * Set from the Google sign-in result intent, and read back through getCredential when a "001"
     * reply needs the Google id token for binding.
     */
    private SignInCredential credential;
    private int isTableOverType;
    /**
     * Defaults to true, may be overridden by the CLOSE_AUTO_LOGIN_DIALOG extra, and is forced back
     * to true inside showDialog for the listed sites. It is passed to view-model dialogs and read
     * by the empty-branch checks in the message dialogs.
     */
    private boolean closeAutoLoginDialog;
    private int appIconRid;
    private String googleClinetId;
    private String lineChannelId;
    /**
     * Stays null if the layout lookup fails in init, which is why showLoading and hideLoading
     * check it before use.
     */
    private View loading_overlay;

    /**
     * Zero means "no color": init applies the color only when the extra is present and nonzero.
     */
    private int browser_color;

    /**
     * The three native-login switches default to enabled and are only forwarded to the list
     * fragment; the extras in init can turn them off.
     */
    private boolean isNativeFBEnable = true;
    private boolean isNativeGoogleEnable = true;
    private boolean isNativeLineEnable = true;
    private String memberLoginUrlValue = "";


    public enum VerifyType {
        RESET_PASSWORD_EMAIL,
        RESET_PASSWORD_PHONE,
        ACTIVATION_EMAIL
    }

    /**
     * Result of checkFormat: PHONE for exactly ten digits, EMAIL for an address matching its
     * pattern, INVALID for everything else, including null.
     */
    public enum InputType {
        PHONE,
        EMAIL,
        INVALID
    }

    /**
     * Sets the defaults that init keeps whenever a matching extra is missing; for example, without
     * an "isOfficial" extra the member calls run with isOfficial = true.
     */
    public MemberListActivity() {
        siteName = "";
        pageView = "";
        GA_TrackerID = "";
        subcategoryid = "";
        articleid = "";

        isOfficial = true;
        alertDebugTest = false;
        googleClinetId = "";
        lineChannelId = "";

        browser_color = 0;

        closeAutoLoginDialog = true;

        isNativeFBEnable = true;
        isNativeGoogleEnable = true;
        isNativeLineEnable = true;
        memberLoginUrlValue = "";
    }   // public MemberListActivity()


    /**
     * Sends a register-and-bind request with login type "F" through the view model. On success the
     * reply is parsed into MemberRegBindResultData and serialized back to JSON. A failed reply
     * triggers no action, and an exception thrown while starting the request is only logged.
     */
    private void regestAndBinding(String account, String bindingToken) {
        try {
            viewModel.loadMemberRegBind(getApplicationContext(), account, isOfficial, "F", bindingToken, new MemberJsonResponseListener() {
                @Override
                public void onLoginSuccess(String json) {
                    MemberRegBindResultData data = getGson(MemberListActivity.this).fromJson(json, MemberRegBindResultData.class);
                    String memberData = getGson(MemberListActivity.this).toJson(data);
                } // onLoginSuccess()

                @Override
                public void onLoginFailed(String error) {
                }
            });

        } catch (Exception e) {
            LogHelper.d(TAG, "regestAndBinding error: " + e.getMessage());
        }

    }   // private void regestAndBinding(String account, String bindingToken)


    /**
     * Shared click handler that closes a dialog; showAlert uses it for its positive button.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Left empty on purpose. Registering even an empty click listener makes the overlay clickable,
     * so while it is visible it takes taps instead of passing them to the views underneath.
     */
    static void handleLoadingOverlayClick(View view) {
    }

    /**
     * Registers the email and binds it, then logs in with the Facebook result, all in one
     * view-model call with login type "F". Whenever AlertDebugHelper is in test mode, a debug
     * alert shows the raw reply first, and the real next step runs only after its positive button
     * is pressed. The same pattern repeats across this class.
     */
    private void regestBindAndFBLogin(Activity mActivity, Context mContext, String email,
                                      String site, FBLoginResultData loginResultData) {
        try {
            viewModel.loadRegBindAndFBLogin(getApplicationContext(), email, site, isOfficial, "F", loginResultData, new MemberJsonResponseListener() {
                @Override
                public void onLoginSuccess(String json) {
                    // A reply containing the "MemberRegErrorData:" marker is an error. The marker
                    // is stripped, and the remaining text goes to the status dialog as host_name.
                    // Any other reply is treated as a login result JSON.
                    if (json.contains("MemberRegErrorData:")) {
                        if (AlertDebugHelper.isIsTest()) {
                            AlertDebugHelper.show(mActivity, mContext, "MemberRegBind not 200", json.replace("MemberRegErrorData:", ""),
                                    new AlertDebugHelper.CallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            String host_name = json.replace("MemberRegErrorData:", "");
                                            viewModel.showRegBindStatusDialog(MemberListActivity.this,
                                                    MemberListActivity.this, host_name);
                                        }
                                    });
                        } else {
                            String host_name = json.replace("MemberRegErrorData:", "");
                            viewModel.showRegBindStatusDialog(MemberListActivity.this,
                                    MemberListActivity.this, host_name);
                        }
                    } else {
                        if (AlertDebugHelper.isIsTest()) {
                            AlertDebugHelper.show(mActivity, mContext, "MemberRegBind Success to FbLogin", json,
                                    new AlertDebugHelper.CallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            onLoginResult(json);
                                        }
                                    });
                        } else {
                            onLoginResult(json);
                        }
                    }

                } // onLoginSuccess

                @Override
                public void onLoginFailed(String error) {
                    if (AlertDebugHelper.isIsTest()) {
                        AlertDebugHelper.show(mActivity, mContext, "MemberRegBind And FbLogin Error", error,
                                new AlertDebugHelper.CallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        onLoginResultFailed("failed: " + error);
                                    }
                                });
                    } else {
                        onLoginResultFailed("failed: " + error);
                    }
                } // onLoginFailed()
            });

        } catch (Exception e) {
            LogHelper.d(TAG, "regestBindAndFBLogin error: " + e.getMessage());
            // A failure while starting the request ends the same way as a failed reply. Because
            // onLoginResultFailed adds its own prefix, an exception message "x" reaches showDialog
            // as the status "failed: failed: x".
            onLoginResultFailed("failed: " + e.getMessage());
        }

    }   //  private void regestBindAndFBLogin()


    /**
     * Checks an email through the view model. On success, control passes through the static
     * invokeCheckEmailSuccess to checkEmailSuccess. On failure, a generic "error status" dialog
     * opens with auto-close off.
     */
    private void checkEmail(String email, FBLoginResultData fbLoginResultData) {

        LogHelper.d(TAG, "jinfm checkEmail 沒人呼叫這段 code");

        try {

            viewModel.loadCheckEmail(getApplicationContext(), email, isOfficial, fbLoginResultData, new MemberJsonResponseListener() {
                @Override
                public void onLoginSuccess(String json) {
                    if (AlertDebugHelper.isIsTest()) {
                        AlertDebugHelper.show(MemberListActivity.this, MemberListActivity.this, "CheckEmail", json,
                                new AlertDebugHelper.CallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        invokeCheckEmailSuccess(MemberListActivity.this, fbLoginResultData, json);
                                    }
                                });
                    } else {
                        invokeCheckEmailSuccess(MemberListActivity.this, fbLoginResultData, json);
                    }

                } // onLoginSuccess()

                @Override
                public void onLoginFailed(String error) {
                    if (AlertDebugHelper.isIsTest()) {
                        AlertDebugHelper.show(MemberListActivity.this, MemberListActivity.this, "CheckEmail Error", error,
                                new AlertDebugHelper.CallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        viewModel.showDialog(MemberListActivity.this, "error status", "error message", false,
                                                callbackLoginType);
                                    }
                                });
                    } else {
                        viewModel.showDialog(MemberListActivity.this, "error status", "error message", false,
                                callbackLoginType);
                    }

                }
            });


        } catch (Exception e) {
            LogHelper.d(TAG, "checkEmail error: " + e.getMessage());
        }

    }   // private void checkEmail(String email, FBLoginResultData fbLoginResultData)

    /**
     * Branches on the parsed status. "200" opens MemberBindingFragment carrying both the member
     * JSON and the Facebook result JSON. "001" registers, binds and logs in, using userEmail,
     * which onLoginResult sets earlier. Any other status does nothing.
     */
    private void checkEmailSuccess(FBLoginResultData fbLoginResultData, String json) {

        LogHelper.d(TAG, "jinfm checkEmail 沒人呼叫這段 code");

        // Depends on the gson field, so init must already have run.
        MemberChkEmailResultData data = gson.fromJson(json, MemberChkEmailResultData.class);
        String status = data.getStatus();

        if (status.equals("200")) {
            String memberJson = gson.toJson(data);
            String fbLoginResultJson = gson.toJson(fbLoginResultData);
            Fragment fragment = MemberBindingFragment.newInstance(siteName, isOfficial, fbLoginResultJson, memberJson);
            toFragment(fragment);
        } else if (status.equals("001")) {
            String fbuid = fbLoginResultData.getUid();
            String fbToken = fbLoginResultData.getCookie();
            regestBindAndFBLogin(MemberListActivity.this, MemberListActivity.this, userEmail, siteName, fbLoginResultData);
        }

    }   // private void checkEmailSuccess(FBLoginResultData fbLoginResultData, String json)

    public static InputType checkFormat(String text) {
        try {
            if (text.matches("^[0-9]{10}$")) {
                return InputType.PHONE;
            }
            String emailRegex = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
            if (text.matches(emailRegex)) {
                return InputType.EMAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InputType.INVALID;   // 其他輸入都會是非法字母 , 例如空字串,亂輸入一串英文
    }   // checkFormat

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_list;
    }   // public int getLayoutId()

    /**
     * The order matters. init creates fragmentManager, gson and callbackManager and reads
     * siteName. initDataBinding then builds the view model from siteName. initFragment needs all
     * of these to build and commit the list fragment.
     */
    @Override
    public void initAct() {
        init();
        initDataBinding();
        initFragment();
        initHandler();
    }   // public void initAct()


    /**
     * The activity must be started with extras: getExtras() returns null otherwise, and the first
     * containsKey call would throw.
     */
    private void init() {
        fragmentManager = getSupportFragmentManager();
        gson = new Gson();


        Bundle incomingbundle = getIntent().getExtras();
        if (incomingbundle.containsKey(IS_TABLE_OVER_TYPE)) {
            isTableOverType = incomingbundle.getInt(IS_TABLE_OVER_TYPE);
            ScreenHelper.initTableStatus(this, isTableOverType);
        } else {
            ScreenHelper.initTableStatus(this);
        }

        // Created before initFragment hands it to both fragments, and before onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        // These five extras are read without containsKey checks, so a missing key sets the field
        // to null rather than keeping the constructor's empty string. A null siteName later breaks
        // the equals calls in the site-id mapping.
        siteName = incomingbundle.getString("siteName");
        pageView = incomingbundle.getString("pageView");
        GA_TrackerID = incomingbundle.getString("GA_TrackerID");
        subcategoryid = incomingbundle.getString("subcategoryid");
        articleid = incomingbundle.getString("articleid");
        if(incomingbundle.containsKey("isOfficial")){
            isOfficial = incomingbundle.getBoolean("isOfficial");
            // Also copied into the shared PublicVariable, so code outside this activity sees the
            // same official/test choice.
            PublicVariable.isOfficial = incomingbundle.getBoolean("isOfficial");
        }
        if (incomingbundle.containsKey("googleClinetId")) {
            googleClinetId = incomingbundle.getString("googleClinetId");
        }
        if (incomingbundle.containsKey("channelId")) {
            // The key can be present yet mapped to null. That case is logged and replaced with an
            // empty channel id before it reaches the fragment.
            lineChannelId = incomingbundle.getString("channelId");
            if (lineChannelId == null) {
                Misc.logE("MemberListActivity.init(): lineChannelId == null");
                lineChannelId = "";
            }
        }

        if (incomingbundle.containsKey("isNativeFBEnable")) {
            isNativeFBEnable = incomingbundle.getBoolean("isNativeFBEnable");
        }
        if (incomingbundle.containsKey("isNativeGoogleEnable")) {
            isNativeGoogleEnable = incomingbundle.getBoolean("isNativeGoogleEnable");
        }
        if (incomingbundle.containsKey("isNativeLineEnable")) {
            isNativeLineEnable = incomingbundle.getBoolean("isNativeLineEnable");
        }
        if (incomingbundle.containsKey("memberLoginUrlValue")) {
            memberLoginUrlValue = incomingbundle.getString("memberLoginUrlValue");
        }

        if (incomingbundle.containsKey("browser_color")) {
            browser_color = incomingbundle.getInt("browser_color");

            if (browser_color != 0) {
                ScreenHelper.setBrowserColor(this, browser_color);
            }
        }

        if (incomingbundle.containsKey(CLOSE_AUTO_LOGIN_DIALOG)) {
            closeAutoLoginDialog = incomingbundle.getBoolean(CLOSE_AUTO_LOGIN_DIALOG);
        }

        // Switches AlertDebugHelper into test mode for the whole process. From then on, every
        // isIsTest() check in this class shows a debug alert before continuing.
        if (incomingbundle.containsKey("alertDebugTest")) {
            alertDebugTest = incomingbundle.getBoolean("alertDebugTest");
            AlertDebugHelper.setIsTest(alertDebugTest);
        }

        // getInt returns 0 when the key is absent, so the fragment then receives icon resource 0.
        appIconRid = incomingbundle.getInt(APP_ICON_RID);


        // If the overlay view is missing, setOnClickListener throws. The exception is caught here,
        // and loading_overlay stays null.
        try {
            loading_overlay = findViewById(R.id.loading_overlay);
            loading_overlay.setOnClickListener(v -> handleLoadingOverlayClick(v));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }   // private void init()


    /**
     * Binds the view model to the layout through the binding object that the base class inflates
     * from getLayoutId().
     */
    private void initDataBinding() {
        viewModel = new MemberListActViewModel(siteName);
        mBinding.setVm(viewModel);
    }   // private void initDataBinding()


    /**
     * Builds the list fragment with every launch option plus a LoginStatusListener that routes
     * each provider outcome back into this activity. It then commits that fragment together with a
     * Facebook login fragment.
     */
    public void initFragment() {
        Fragment mFragment = MemberListFragment.newInstance(callbackManager,
                siteName,
                pageView,
                GA_TrackerID,
                subcategoryid,
                articleid,
                googleClinetId,
                lineChannelId)
                .setAppIcon(appIconRid)
                .setMemberIsOfficial(isOfficial)
                .setNativeFBEnable(isNativeFBEnable)
                .setNativeGoogleEnable(isNativeGoogleEnable)
                .setNativeLineEnable(isNativeLineEnable)
                .setMemberLoginUrlValue(memberLoginUrlValue)
                .setLoginListener(new LoginStatusListener() {
                    @Override
                    public void onLoginFBSuccess(String token) {

                        // Site-id mapping: "app_money_edn" gives "23", and every other site name,
                        // listed or not, gives "2". decideSiteId implements the same mapping.
                        String siteId = "2";
                        if (getSiteName(MemberListActivity.this).equals("app_udnnews")) {
                            siteId = "2";
                        } else if (getSiteName(MemberListActivity.this).equals("app_money_edn")) {
                            siteId = "23";
                        } else if (getSiteName(MemberListActivity.this).equals("app_ccstore") ||
                                getSiteName(MemberListActivity.this).equals("DCStore") ||
                                getSiteName(MemberListActivity.this).equals("app_reading")) {
                            siteId = "2";
                        } else if (getSiteName(MemberListActivity.this).equals("app_jinfm")) {
                            siteId = "2";
                        }

                        try {
                            // memberLoginLogString is a shared static trail of progress markers.
                            // Each step appends a code followed by a comma, and the try/catch
                            // keeps a failed append from interrupting the login.
                            memberLoginLogString += "62,";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        FbCheck(token, siteId);
                    }

                    // Provider login failed. A marker is appended, then the error goes to
                    // onLoginResultFailed, after a debug alert in test mode.
                    @Override
                    public void onLoginFailed(String error) {

                        try {
                            memberLoginLogString += "64,";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (AlertDebugHelper.isIsTest()) {
                                AlertDebugHelper.show(MemberListActivity.this, MemberListActivity.this, "FBLogin Error", error,
                                        new AlertDebugHelper.CallBack() {
                                            @Override
                                            public void onPositiveClick() {
                                                onLoginResultFailed("failed: " + error);
                                            }
                                        });
                            } else {
                                onLoginResultFailed("failed: " + error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoginSuccess(String json) {

                        // The "61," marker is appended only on the non-test path. In test mode,
                        // onLoginResult runs after the alert without that marker.
                        if (AlertDebugHelper.isIsTest()) {
                            AlertDebugHelper.show(MemberListActivity.this, MemberListActivity.this, "FBLogin", json,
                                    new AlertDebugHelper.CallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            onLoginResult(json);
                                        }
                                    });

                        } else {
                            try {
                                memberLoginLogString += "61,";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            onLoginResult(json);
                        }  // 是否為測試

                    } // public void onLoginSuccess(String json)

                    @Override
                    public void from(int type) {
                        // Records which login type the fragment is handling, so that later dialogs
                        // and onLoginResult branch on it.
                        callbackLoginType = type;
                    }   // public void from(int type)

                    // Line login succeeded. The site id comes from decideSiteId, and the Line id
                    // token goes to the server check.
                    @Override
                    public void onLoginLineSuccess(String idToken) {
                        Misc.logD("checkLine LoginStatusListener.onLoginLineSuccess(): token = " +
                                idToken);
                        String siteId;
                        try {
                            memberLoginLogString += "63,";
                        } catch (Exception e) {
                            Misc.logE("checkLine LoginStatusListener.onLoginLineSuccess(): e = " +
                                    e);
                        }
                        siteId = decideSiteId(getSiteName(MemberListActivity.this));
                        lineCheck(idToken, siteId);
                    }
                });
        // The list fragment replaces the container's content. FBLoginFragment is then added
        // through toFragment with container id 0, which attaches it without placing it in any
        // view.
        toFragment(
                mFragment,
                FBLoginFragment.newInstance(callbackManager)
        );
    }   // initFragment() {


    /**
     * Static accessors like this one let the anonymous listeners reach instance state through an
     * explicit activity reference.
     */
    private static Gson getGson(MemberListActivity activity) {
        return activity.gson;
    }

    private static String getSiteName(MemberListActivity activity) {
        return activity.siteName;
    }

    /**
     * Maps a site name to its id: "app_money_edn" gives "23", and anything else gives "2". A null
     * site throws on equals.
     */
    private String decideSiteId(String site) {
        String id = "2";
        if (site.equals("app_udnnews")) {
            id = "2";
        } else if (site.equals("app_money_edn")) {
            id = "23";
        } else {
            id = "2";
        }
        return id;
    }

    /**
     * Lets listener code reach the private checkEmailSuccess through an explicit activity
     * reference.
     */
    private static void invokeCheckEmailSuccess(MemberListActivity activity,
                                                FBLoginResultData fbLoginResultData, String json) {

        activity.checkEmailSuccess(fbLoginResultData, json);

    } // private static void invokeCheckEmailSuccess()


    private static MemberListActViewModel getViewModel(MemberListActivity activity) {
        return activity.viewModel;
    }

    public static int getCallbackLoginType(MemberListActivity activity) {
        return activity.callbackLoginType;
    }

    public static boolean getCloseAutoLoginDialog(MemberListActivity activity) {
        return activity.closeAutoLoginDialog;
    }

    public static SignInCredential getCredential(MemberListActivity activity) {
        return activity.credential;
    }



    /**
     * Sends the Facebook access token to the server member check on the thread pool. The first
     * marker records the site, for example "7_23_app_money_edn,". The listener then reads
     * return_code to choose a success dialog, binding, or a message dialog.
     */
    public void FbCheck(String access_token, String siteId) {

        try {
            memberLoginLogString += "7_" + siteId + "_" + siteName + ",";
        } catch (Exception e) {
            e.printStackTrace();
        }

        GetFbLoginCheck fbLoginCheck = new GetFbLoginCheck(access_token, siteId, siteName);

        fbLoginCheck.setOnDataReceiveListener(new GetFbLoginCheck.OnMemberCheckListener() {
            @Override
            public void onReceiveSuccess(JSONObject jsonObject) {

                try {
                    memberLoginLogString += "71,";
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                try {

                    // A null reply gets only the "78," marker: no dialog opens and no binding
                    // starts.
                    if (jsonObject == null) { //error json不進入
                        try {
                            memberLoginLogString += "78,";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return; //不進入
                    }

                    if (jsonObject.has("return_code")) {

                        try {
                            // Records the code, for example "72_001,". If getString fails here,
                            // the marker is skipped, but the switch below still runs.
                            memberLoginLogString += "72_" + jsonObject.getString("return_code") + ",";
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }


                        try {
                            String returnCode = jsonObject.getString("return_code");

                            switch (returnCode) {
                                case "000": {

                                    try {
                                        memberLoginLogString += "73,";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The server's "000" is passed to the view model as status
                                    // "200", together with the full reply, the
                                    // closeAutoLoginDialog flag and the current login type.
                                    getViewModel(MemberListActivity.this).showDialog(MemberListActivity.this, "200", jsonObject.toString(), getCloseAutoLoginDialog(MemberListActivity.this), getCallbackLoginType(MemberListActivity.this));

                                }
                                break;
                                case "001": {

                                    try {
                                        memberLoginLogString += "74,";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // "001" means the token matches existing members. The
                                    // member_list array goes to fbFragment with from "fb", an
                                    // empty id token and the Facebook access token. A missing
                                    // member_list throws and ends in the "79," marker.
                                    JSONArray memberList = jsonObject.getJSONArray("member_list");
                                    fbFragment(jsonObject.toString(), memberList, "fb", "", access_token);
                                }
                                break;
                                default:

                                    try {
                                        // The value read is thrown away. This call only makes sure
                                        // return_message exists: if it is missing, getString
                                        // throws and "75," is not appended.
                                        jsonObject.getString("return_message");
                                        memberLoginLogString += "75,";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Builds the message dialog inside runOnUiThread, so the
                                    // dialog is created on the main thread. If return_message is
                                    // missing, the exception is caught and "76," is appended
                                    // instead of a dialog.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                new AlertDialog.Builder(MemberListActivity.this)
                                                        .setTitle(R.string.member_udn_login_dialog_title)
                                                        .setMessage(jsonObject.getString("return_message"))
                                                        .setCancelable(false)
                                                        .setPositiveButton(R.string.member_udn_login_dialog_result_confirm, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                dialog.dismiss();
                                                                if (getCloseAutoLoginDialog(MemberListActivity.this)) {

                                                                }
                                                            }
                                                        }).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                try {
                                                    memberLoginLogString += "76,";
                                                } catch (Exception ec) {
                                                    ec.printStackTrace();
                                                }

                                            } // try
                                        } // run()
                                    });

                                    break;

                            } // switch
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                memberLoginLogString += "79,";
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // A reply without return_code gets the "77_" marker and an "error" dialog
                        // showing the whole reply, with auto-close off.
                        try {
                            memberLoginLogString += "77_" + jsonObject.getString("return_message") + ",";
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        getViewModel(MemberListActivity.this).showDialog(MemberListActivity.this, "error", jsonObject.toString(), false, getCallbackLoginType(MemberListActivity.this));
                    } // if (jsonObject.has("return_code"))
                } catch (Exception e) {

                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        memberLoginLogString += "79,";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }


            } // onReceiveSuccess(JSONObject jsonObject)

            @Override
            public void onReceiveFailed(String errorMsg) {

                try {
                    memberLoginLogString += "70,";
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } // public void onReceiveFailed(String errorMsg)
        }); // fbLoginCheck.setOnDataReceiveListener()

        fbLoginCheck.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }   // FbCheck

    /**
     * Activates the member service for cas_id. When the reply's "status" is false and retries
     * remain, it calls itself with one fewer. For example, count 2 allows at most three requests.
     * A failed request or an unparsable reply stops the chain.
     */
    public void callActivateService(String cas_id, int count) {

        try {
            String mSiteId = Misc.decideSiteId(siteName);

            // The one-element array lets the listener read the count. Local variables captured by
            // an anonymous class must be effectively final.
            int retry_count[] = {count};

            ActivateService activateService = new ActivateService(this, isOfficial, cas_id, mSiteId, "");
            activateService.setOnActivateServiceListener(new ActivateService.setOnActivateServiceListener() {
                @Override
                public void onReceiveSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        boolean active_status = jsonObject.getBoolean("status");
                        if (!active_status && retry_count[0] != 0) {
                            callActivateService(cas_id, retry_count[0] - 1);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceiveFailed(int errorCode) {

                }
            });

            activateService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }   // try

    }   // callActivateService(String cas_id, int count)


    /**
     * Handles binding replies from the three binding tasks and from FBCheckFragment through the
     * CallbackManager interface. "000" becomes an activity result with code "004", and "001" and
     * "002" become dialogs "005" and "006" with auto-close off. Other codes are ignored, and a
     * reply that cannot be parsed or has no return_code is only logged.
     */
    @Override
    public void callback(String json) {

        String returnCode;
        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(json);

            returnCode = jsonObject.getString("return_code");
            if (returnCode.equals("000")) {
                getViewModel(MemberListActivity.this).activityResult(MemberListActivity.this, "004", json, siteName, callbackLoginType);

            } else if (returnCode.equals("001")) {
                getViewModel(MemberListActivity.this).showDialog(MemberListActivity.this, "005", json, false, callbackLoginType);
            } else if (returnCode.equals("002")) {
                getViewModel(MemberListActivity.this).showDialog(MemberListActivity.this, "006", json, false, callbackLoginType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Misc.logE("MemberListActivity.callback(): e = " + e);
        }

    }   // public void callback(String json)


    /**
     * Chooses how to bind. Exactly one listed member, on a site where Misc.needPasswdBinding is
     * false, binds immediately. Any other case opens FBCheckFragment so the user can choose, for
     * example a two-member list, a one-member list on a site that needs password binding, or an
     * empty list.
     */
    public void fbFragment(String json, JSONArray member_list, String from, String id_token, String token) {
        Fragment mFragment = null;

        boolean s_return = Misc.needPasswdBinding(siteName);

        Misc.dProcD("================================================");
        Misc.dProcD("MemberListActivity.fbFragment(): siteName = " + siteName);
        Misc.dProcD("MemberListActivity.fbFragment(): member_list = " + member_list);

        if (member_list.length() == 1 && !s_return) {
            //Binding Member
            Binding(siteName, member_list, from, id_token, token); //from = fb, google ,line
        } else {
            //Binding Member Choice
            mFragment = FBCheckFragment.newInstance(siteName, json, member_list, from, id_token, token);
            toFragment(mFragment);
        }   // if (member_list.length() == 1 && !s_return)

    }   // fbFragment


    /**
     * Starts the binding task that matches from, always using the first member's email and cas_id.
     * "fb" and "line" send token. Any other value, such as "google", sends id_token. Each reply
     * goes to callback(), and failures are only logged.
     */
    public void Binding(String mSiteName, JSONArray member_list, String from, String id_token, String token) {

        Misc.dProcD("================================================");
        Misc.dProcD("MemberListActivity.Binding(): siteName = " + mSiteName);
        Misc.dProcD("MemberListActivity.Binding(): from = " + from);

        try {

            String siteId = Misc.decideSiteId(mSiteName);

            if (from.equals("fb")) {
                GetFbLoginBinding fbLoginBinding = new GetFbLoginBinding(token, siteId, "",
                        member_list.getJSONObject(0).getString("email"),
                        member_list.getJSONObject(0).getString("cas_id"),
                        mSiteName);

                fbLoginBinding.setOnDataReceiveListener(new GetFbLoginBinding.OnMemberCheckListener() {
                    @Override
                    public void onReceiveSuccess(JSONObject jsonObject) {
                        callback(jsonObject.toString());
                    }

                    @Override
                    public void onReceiveFailed(String errorMsg) {
                        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
                    }
                });
                fbLoginBinding.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (from.equals("line")) {
                GetLineLoginBinding lineLoginBinding = new GetLineLoginBinding(token, siteId, "",
                        member_list.getJSONObject(0).getString("email"),
                        member_list.getJSONObject(0).getString("cas_id"), mSiteName);
                lineLoginBinding.setOnDataReceiveListener(new GetLineLoginBinding.OnMemberCheckListener() {
                    @Override
                    public void onReceiveSuccess(JSONObject jsonObject) {
                        callback(jsonObject.toString());
                    }

                    @Override
                    public void onReceiveFailed(String errorMsg) {
                        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
                    }
                });
                lineLoginBinding.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                GetGoogleLoginBinding googleLoginBinding = new GetGoogleLoginBinding(id_token, siteId, "",
                        member_list.getJSONObject(0).getString("email"),
                        member_list.getJSONObject(0).getString("cas_id"), mSiteName);
                googleLoginBinding.setOnDataReceiveListener(new GetGoogleLoginBinding.OnMemberCheckListener() {
                    @Override
                    public void onReceiveSuccess(JSONObject jsonObject) {
                        callback(jsonObject.toString());
                    }

                    @Override
                    public void onReceiveFailed(String errorMsg) {
                        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
                    }
                });
                googleLoginBinding.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } catch (JSONException e) {
            Misc.logE("OnMemberCheckListener.onReceiveFailed(): e = " + e);
        }

    }   // public void Binding(String mSiteName,JSONArray member_list,String from,String id_token,String token)


    public void showAlert(String message) {
        try {
            // Uses the AppCompat dialog builder, unlike the platform AlertDialog used for the
            // server messages.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("確定", (dialog, which) -> dismissDialog(dialog, which));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        finish();
    }

    /**
     * Shows fragments[0] in the member list container, tagged with its class name. Any further
     * fragments are added with container id 0, so they attach without a view slot. At least one
     * fragment is required, since fragments[0] is read unconditionally.
     */
    public void toFragment(Fragment... fragments) {

        FragmentManager fragmentManager = this.fragmentManager;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.member_list_fragment, fragments[0], fragments[0].getClass().getName());

        fragmentManager.popBackStack(fragments[0].getId(), 0);
        // 以新增的形式加入 Fragment
        for (int i = 0; i < fragments.length; i++) {
            if (i != 0) {
                fragmentTransaction.add(0, fragments[i], fragments[i].getClass().getName());
            }
        }

        // commitAllowingStateLoss lets the change go through even after the activity has saved its
        // state; such a change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        // 顯示 Fragment

    }   // toFragment()

    /**
     * Replaces the container with fragments[0] and records the change on the back stack under its
     * class name, so Back returns to the previous fragment. Fragments after the first are ignored.
     */
    public void handleUdnNativeMemberFragment(Fragment... fragments) {

        FragmentManager fragmentManager = this.fragmentManager;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.member_list_fragment, fragments[0], fragments[0].getClass().getName());

        fragmentTransaction.addToBackStack(fragments[0].getClass().getName());


        fragmentTransaction.commitAllowingStateLoss();
        // 顯示 Fragment

    }   // handleUdnNativeMemberFragment()



    /**
     * Handles a login result JSON. The email is kept in userEmail for checkEmailSuccess. Login
     * types 801 and 803 skip saving and go straight to a view-model dialog with auto-close on.
     * Otherwise a "200" status is converted to WebMemberData and saved, tagged FB when the type is
     * 802. Every status then goes to showDialog.
     */
    public void onLoginResult(String response) {
        LogHelper.d(TAG, "onLoginResult json: " + response);

        try {
            memberLoginLogString += "611,";
        } catch (Exception e) {
            e.printStackTrace();
        }

        FBLoginResultData fbLoginResultData = new Gson().fromJson(response, FBLoginResultData.class);
        userEmail = fbLoginResultData.getEmail();

        if (callbackLoginType == 801 ||
                callbackLoginType == 803) {

            onlyIntentResult(fbLoginResultData.getStatus(), response);

        } else {

            if (fbLoginResultData.getStatus().equals("200")) {
                WebMemberData webMemberData = FBLoginResultData.parseForWebMemberData(fbLoginResultData);
                if (callbackLoginType == 802) {
                    webMemberData.setFrom(WebMemberData.WebMemberFrom.FB);
                }

                saveData(webMemberData);
                showDialog(fbLoginResultData.getStatus(), response);
            } else if (fbLoginResultData.getStatus().equals("003")) {
                showDialog(fbLoginResultData.getStatus(), response);
            } else {
                showDialog(fbLoginResultData.getStatus(), response);
            }
        }
    }


    /**
     * Reports a failure through showDialog with empty data. On the sites listed there, that empty
     * data leads to FbCheck with an empty token.
     */
    private void onLoginResultFailed(String status) {
        try {
            memberLoginLogString += "641,";
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogHelper.d(TAG, "onLoginResultFailed status: " + status);
        showDialog("failed: " + status, "");
    }


    /**
     * Used for login types 801 and 803: it forwards the status and JSON to the view model with
     * auto-close forced on, without saving.
     */
    private void onlyIntentResult(String status, String json) {
        viewModel.showDialog(this, status, json, true, callbackLoginType);
    }


    /**
     * For the four listed sites, auto-close is forced on and no dialog opens here. Instead, the
     * member check runs again with the access_token taken from data. For example, data
     * {"access_token":"abc"} on "app_udnnews" calls FbCheck("abc", "2"). Other sites get a
     * view-model dialog that uses the current closeAutoLoginDialog.
     */
    private void showDialog(String status, String data) {

        try {
            memberLoginLogString += "611_641,";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (siteName.equals("app_udnnews") || siteName.equals("app_ccstore") || siteName.equals("app_reading") || siteName.equals("app_jinfm")) {
                closeAutoLoginDialog = true;
                String siteId = "";
                if (siteName.equals("app_udnnews")) {
                    siteId = "2";
                } else if (siteName.equals("app_money_edn")) {
                    siteId = "23";
                } else if (siteName.equals("app_ccstore") || siteName.equals("DCStore") || siteName.equals("app_reading")) {
                    siteId = "2";
                } else if (siteName.equals("app_jinfm")) {
                    siteId = "2";
                }

                try {
                    // Empty data, as onLoginResultFailed sends, still triggers the check with an
                    // empty token. Data without access_token throws JSONException, which is
                    // printed, and the flow stops there.
                    if (!data.equals("")) {
                        JSONObject jsonObject = null;
                        jsonObject = new JSONObject(data);
                        String access_token = jsonObject.getString("access_token");
                        FbCheck(access_token, siteId);
                    } else {
                        FbCheck("", siteId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } else {
                viewModel.showDialog(this, status, data, closeAutoLoginDialog, callbackLoginType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves through the view model with false as the flag; setMemberData uses true for the Google
     * path.
     */
    private void saveData(WebMemberData dataResult) {
        viewModel.saveMemberData(this, dataResult, false, callbackLoginType);
    }

    private void initHandler() {
    }

    /**
     * Facebook's CallbackManager receives every result first so the Facebook SDK can finish its
     * own login. Only REQUEST_CODE_GOOGLE_SIGN_IN then starts the Google member check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Misc.dProcD("================================================");
        Misc.dProcD("MemberListActivity.onActivityResult(): requestCode = " + requestCode);
        Misc.dProcD("MemberListActivity.onActivityResult(): resultCode = " + resultCode);
        Misc.dProcD("MemberListActivity.onActivityResult(): siteName = " + siteName);

        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);


        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            Misc.dProcD("MemberListActivity.onActivityResult(): requestCode == REQUEST_CODE_GOOGLE_SIGN_IN");
            GetGoogleLoginCheck googleLoginCheck;
            String siteId;

            siteId = Misc.decideSiteId(siteName);

            // Cleared before parsing, so a failed Google result cannot leave an earlier credential
            // for getCredential to return.
            credential = null;
            try {

                // Set before the check starts, so every dialog and save on this path reports the
                // Google login type.
                callbackLoginType = 803;

                // Throws ApiException when the intent carries no usable credential, for example
                // after the user cancels. That case is logged below, and no check runs.
                credential = Identity.getSignInClient(this).getSignInCredentialFromIntent(data);
                googleLoginCheck = new GetGoogleLoginCheck(credential.getGoogleIdToken(), siteId, siteName);
                googleLoginCheck.setOnDataReceiveListener(new GetGoogleLoginCheck.OnMemberCheckListener() {
                    @Override
                    public void onReceiveSuccess(JSONObject jsonObject) {
                        Misc.dProcD("================================================");
                        Misc.dProcD("OnMemberCheckListener.onReceiveSuccess(): jsonObject = " + jsonObject);

                        if (jsonObject != null) {
                            if (jsonObject.has("return_code")) {
                                try {
                                    Misc.dProcD("OnMemberCheckListener.onReceiveSuccess(): return_code = " + jsonObject.getString("return_code"));
                                    if (jsonObject.getString("return_code").equals("000")) {
                                        // "000" builds and saves member data through
                                        // setMemberData, then opens the "200" dialog with
                                        // auto-close on regardless of closeAutoLoginDialog.
                                        WebMemberData memberData = setMemberData(jsonObject);
                                        getViewModel(MemberListActivity.this).showDialog(MemberListActivity.this, "200", jsonObject.toString(), true, getCallbackLoginType(MemberListActivity.this));
                                    } else if (jsonObject.getString("return_code").equals("001")) {
                                        JSONArray member_list = jsonObject.getJSONArray("member_list");
                                        // "001" binds with from "google", passing the Google id
                                        // token in the id_token slot and an empty access token.
                                        fbFragment(jsonObject.toString(), member_list, "google", getCredential(MemberListActivity.this).getGoogleIdToken(), "");
                                    } else {
                                        // Any other code shows the server's return_message in a
                                        // non-cancelable dialog on the UI thread.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                try {
                                                    new AlertDialog.Builder(MemberListActivity.this)
                                                            .setTitle(R.string.member_udn_login_dialog_title)
                                                            .setMessage(jsonObject.getString("return_message"))
                                                            .setCancelable(false)
                                                            .setPositiveButton(R.string.member_udn_login_dialog_result_confirm, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                    dialog.dismiss();
                                                                    if (getCloseAutoLoginDialog(MemberListActivity.this)) {

                                                                    }
                                                                }
                                                            }).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } // if(jsonObject.getString("return_code").equals("000"))
                                } catch (JSONException e) {
                                    Misc.logE("OnMemberCheckListener.onReceiveSuccess(): e = " + e);
                                }

                            } // if (jsonObject.has("return_code"))
                        } // if(jsonObject != null)
                    } // onReceiveSuccess(JSONObject jsonObject)

                    @Override
                    public void onReceiveFailed(String errorMsg) {
                        Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
                    }
                });
                googleLoginCheck.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (ApiException apiException) {
                Misc.logE("MemberListActivity.onActivityResult(): e = " + apiException);
            }
        } // if(requestCode == REQUEST_CODE_GOOGLE_SIGN_IN)

    }   // public void onActivityResult(int requestCode,int resultCode,Intent data)

    /**
     * Line counterpart of the Facebook check. "000" opens the "200" dialog using
     * closeAutoLoginDialog, "001" binds with from "line" and the id token as the access token, and
     * other codes show return_message. A reply without return_code and a failed request are only
     * logged.
     */
    public void lineCheck(String idToken, String siteId) {
        GetLineLoginCheck lineLoginCheck = new GetLineLoginCheck(idToken, siteId, siteName);
        lineLoginCheck.setOnDataReceiveListener(new GetLineLoginCheck.OnMemberCheckListener() {
            @Override
            public void onReceiveSuccess(JSONObject jsonObject) {
                Misc.logD("checkLine OnMemberCheckListener.onReceiveSuccess(): jsonObject = " +
                        jsonObject);

                if (jsonObject.has("return_code")) {
                    try {
                        String returnCode = jsonObject.getString("return_code");
                        JSONArray memberList;
                        switch (returnCode) {
                            case "000":
                                getViewModel(MemberListActivity.this).showDialog(
                                        MemberListActivity.this, "200", jsonObject.toString(),
                                        getCloseAutoLoginDialog(MemberListActivity.this),
                                        getCallbackLoginType(MemberListActivity.this));
                                break;
                            case "001":
                                memberList = jsonObject.getJSONArray("member_list");
                                fbFragment(jsonObject.toString(), memberList, "line", "", idToken);
                                break;
                            default:
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            new AlertDialog.Builder(MemberListActivity.this)
                                                    .setTitle(R.string.member_udn_login_dialog_title)
                                                    .setMessage(jsonObject.getString("return_message"))
                                                    .setCancelable(false)
                                                    .setPositiveButton(R.string.member_udn_login_dialog_result_confirm,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                    dialog.dismiss();
                                                                    if (getCloseAutoLoginDialog(MemberListActivity.this)) {

                                                                    }  // if
                                                                }   // onClick
                                                            }).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Misc.logE("checkLine " +
                                                    "OnMemberCheckListener.onReceiveSuccess().run(): " +
                                                    "e = " + e);
                                        }
                                    } // run()
                                }); // new Runnable() { // runOnUiThread()
                                break;

                        }   // switch

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Misc.logE("checkLine OnMemberCheckListener.onReceiveSuccess(): e = " + e);
                    }
                } else {
                    Misc.logE("checkLine OnMemberCheckListener.onReceiveSuccess(): " +
                            "!jsonObject.has(return_code)");
                    Misc.logE("checkLine OnMemberCheckListener.onReceiveSuccess(): jsonObject = " +
                            jsonObject);
                } // if (jsonObject.has("return_code"))
            } // onReceiveSuccess(JSONObject jsonObject)

            @Override
            public void onReceiveFailed(String errorMsg) {
                Misc.logE("checkLine OnMemberCheckListener.onReceiveFailed(): " +
                        "errorMsg = " + errorMsg);
            }   // public void onReceiveFailed(String errorMsg)
        });
        lineLoginCheck.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }   // public void lineCheck(String idToken, String siteId)


    /**
     * Copies email, cookies, account, the "um2" value nested in the cookies object, and
     * token_for_business into a WebMemberData, then saves it with the flag true. A missing key
     * stops at that field: the fields after it stay unset, nothing is saved, and the partly filled
     * object is still returned.
     */
    public WebMemberData setMemberData(JSONObject memberData) {

        WebMemberData returnData = new WebMemberData();
        try {
            returnData.setEmail(memberData.getString("email"));
            returnData.setCookies(memberData.getString("cookies"));
            returnData.setAccount(memberData.getString("account"));
            returnData.setUm2(memberData.getJSONObject("cookies").getString("um2"));
            returnData.setTokenBusiness(memberData.getString("token_for_business"));

            getViewModel(MemberListActivity.this).saveMemberData(this, returnData, true, callbackLoginType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnData;
    }

    /**
     * Shows the overlay, which also takes taps because of its click listener; this does nothing
     * when the overlay was never found.
     */
    public void showLoading() {
        try {
            if (loading_overlay != null) {
                loading_overlay.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            if (loading_overlay != null) {
                loading_overlay.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the platform teardown, the view model's three destroy hooks are called, one for each
     * kind of request this activity starts through it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.checkEmailOnDestory();
        viewModel.memberRegBindOnDestory();
        viewModel.memberRegBindAndFBLoginOnDestory();
    }



    private static void logEmail(String email) {
        Misc.logE("Email: " + email);
    }

    private static void logEmailFailure(Exception e) {
        Misc.logE("Failed to get email: " + e.getMessage());
    }

    /**
     * Looks up the email for a Google id token on a background thread. It sends a GET to Google's
     * OAuth2 tokeninfo endpoint with the token as a query parameter, reads the whole body into one
     * string and takes its "email" field. The result, or any failure such as an HTTP error or a
     * missing field, is logged on the UI thread, and the connection is closed in finally.
     */
    private void getEmailFromToken(String token) {
        AsyncTask.execute(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL("https://www.googleapis.com/oauth2/v3/tokeninfo?id_token=" + token);
                // The connection is wrapped by Firebase Performance Monitoring's URL-connection
                // instrumentation so the request is recorded there.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);

                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();

                String line;
                // Lines are appended without separators. That is enough here because the body is
                // parsed as one JSON object.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }

                bufferedReader.close();
                inputStreamReader.close();

                String response = stringBuilder.toString();
                JSONObject jsonObject = new JSONObject(response);

                String email = jsonObject.getString("email");

                runOnUiThread(() -> logEmail(email));

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> logEmailFailure(e));
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

}
