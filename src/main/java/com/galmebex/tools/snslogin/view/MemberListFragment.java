/*
 * Login screen fragment offering a site account button plus Facebook, Google and LINE sign-in, and
 * passing each outcome to a LoginStatusListener supplied by the host. Configuration arrives two
 * ways: newInstance packs strings into the argument Bundle, which initData copies into fields
 * during onBindView, while the fluent setters write fields directly. onBindView also registers the
 * Facebook callback and creates both view models bound to the layout. init, run from
 * onActivityCreated, then uses them to set the icon, tablet mode and button visibility. Clicks
 * route through onClick to one login method per button, and the LINE result comes back through
 * onActivityResult.
 */
package com.galmebex.tools.snslogin.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.databinding.FragmentMemberListBinding;
import com.galmebex.tools.snslogin.retrofit.model.CallBackFromModel;
import com.galmebex.tools.snslogin.retrofit.model.FBLoginGraphModel;
import com.galmebex.tools.snslogin.utils.ScreenHelper;
import com.galmebex.tools.snslogin.view.callback.LoginStatusListener;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberListFgViewModel;
import com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel;

/**
 * Acts as the ClickPresenter for both its own layout and the member page bar, so every bound click
 * lands in onClick.
 */
public class MemberListFragment extends BaseBindFragment<FragmentMemberListBinding> implements ClickPresenter {

    private static final String TAG = MemberListFragment.class.getSimpleName();

    /**
     * Passed to the site account login calls; stays true unless setMemberIsOfficial changes it.
     */
    private boolean isOfficial = true;
    private boolean isTable;
    private MemberListFgViewModel viewModel;
    private MemberPageBarViewModel barViewModel;
    private LoginStatusListener mLoginListener;
    private FBLoginGraphModel fbLoginGraphModel;
    private CallbackManager callbackManager;
    /**
     * Fallback site name, replaced by the siteName argument when that key exists, then passed to
     * the view model login calls.
     */
    private String site = "app_ccstore";
    private String pageView = "";
    private String GA_TrackerID = "";
    /**
     * These three flags default to enabled; init hides the matching button for any that is false,
     * and initData lets an argument with the same key override the setter value.
     */
    private boolean isNativeFBEnable = true;
    private boolean isNativeGoogleEnable = true;
    private boolean isNativeLineEnable = true;

    /**
     * Request codes for the two sign-in flows; only the LINE one is matched in onActivityResult
     * here.
     */
    public static final int REQ_CODE_LINE_LOG_IN = 2;
    private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 1; //google


    /**
     * Forwarded unchanged to both site account login variants; empty until setMemberLoginUrlValue
     * sets it.
     */
    private String memberLoginUrlValue = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the view models and binding created in onBindView, so onBindView must have
        // run first.
        init();
        initHandler();
    }

    private void initHandler() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the LINE request code is handled; any other code, including
        // REQUEST_CODE_GOOGLE_SIGN_IN, is logged and passed to the superclass.
        switch (requestCode) {
            case REQ_CODE_LINE_LOG_IN:
                onActResultLine(data);
                break;
            default:
                Misc.logE("MemberListFragment.onActivityResult(): Unknown requestCode <" + requestCode + ">");
                Misc.logE("MemberListFragment.onActivityResult(): resultCode = " + resultCode);
                Misc.logE("MemberListFragment.onActivityResult(): data = " + data);
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    //-------- google
    private SignInClient oneTapClient;
    private BeginSignInRequest signInRequest;
    /**
     * Refreshed in onStart from the last signed-in Google account; null when there is none.
     */
    GoogleSignInAccount account;
    private String googleClinetId;

    public static void launchGoogleSignIn(FragmentActivity mContext, PendingIntent result) {
        try {
            // Started on the activity with request code 1 and no fill-in intent, flags or options,
            // so the result is delivered to the activity's onActivityResult rather than this
            // fragment's.
            mContext.startIntentSenderForResult(result.getIntentSender(), REQUEST_CODE_GOOGLE_SIGN_IN, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            Misc.logE("MemberListFragment.googleLogin().onSuccess(): e = " + e);
        }
    }

    public static void logGoogleLoginFailure(Exception e) {
        Misc.logE("MemberListFragment.googleLogin().onFailure(): e = " + e);
    }

    /**
     * Asynchronous: asks for a sign-in PendingIntent for the server client id read from the
     * arguments, then launches it on success or only logs on failure; the login listener is told
     * about neither outcome here.
     */
    private void googleLogin() {
        FragmentActivity mContext = getActivity();
        // Returns early when the fragment has no activity, since both the Identity client and the
        // launch need it.
        if (mContext == null) {
            Misc.logE("MemberListFragment.googleLogin(): act == null");
            return;
        }
        GetSignInIntentRequest.Builder builder = GetSignInIntentRequest.builder();
        builder.setServerClientId(googleClinetId);
        GetSignInIntentRequest request = builder.build();
        Identity.getSignInClient(mContext)
                .getSignInIntent(request)
                .addOnSuccessListener(result -> launchGoogleSignIn(mContext, result))
                .addOnFailureListener(e -> logGoogleLoginFailure(e));
    }

    private void signInClient() {
        oneTapClient = Identity.getSignInClient(getActivity());
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(googleClinetId)
                        .setFilterByAuthorizedAccounts(true)
                        .build())
                .setAutoSelectEnabled(true)
                .build();
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
        } catch (ApiException e) {
            int demoStatusCode = e.getStatusCode();
        }
    }

    private void init() {
        // Reads the screen mode once and hands it to the bar view model; nothing here updates it
        // later.
        isTable = ScreenHelper.isTableStatus(getContext());
        viewModel.setAppicon(appIconRid);
        barViewModel.setTable(isTable);
        barViewModel.setTitleRightOfRid(mBinding.memberPageBar.memberPageBarCloseBtn.getId());

        // init btn visibility
        if (!isNativeFBEnable) {
            // Buttons are only ever set to GONE here and only during init, so a setter called
            // after init changes no visibility.
            mBinding.memberListFbBtn.setVisibility(View.GONE);
        }
        if (!isNativeGoogleEnable) {
            mBinding.memberListGoogleBtn.setVisibility(View.GONE);
        }
        if (!isNativeLineEnable) {
            mBinding.memberListLineBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each argument into its field only when the key exists, so missing keys keep the field
     * defaults or setter values; it assumes arguments were set, as newInstance does. For example,
     * newInstance with a null siteName stores null under siteName, so site becomes null rather
     * than app_ccstore.
     */
    private void initData() {
        if (getArguments().containsKey("siteName")) {
            site = getArguments().getString("siteName");
        }

        if (getArguments().containsKey("pageView")) {
            pageView = getArguments().getString("pageView");
        }

        if (getArguments().containsKey("GA_TrackerID")) {
            GA_TrackerID = getArguments().getString("GA_TrackerID");
        }

        if (getArguments().containsKey("subcategoryid")) {
            subcategoryid = getArguments().getString("subcategoryid");
        }

        if (getArguments().containsKey("articleid")) {
            articleid = getArguments().getString("articleid");
        }

        // newInstance never writes these three keys, so they apply only when a caller supplies its
        // own arguments.
        if (getArguments().containsKey("isNativeFBEnable")) {
            isNativeFBEnable = getArguments().getBoolean("isNativeFBEnable");
        }

        if (getArguments().containsKey("isNativeGoogleEnable")) {
            isNativeGoogleEnable = getArguments().getBoolean("isNativeGoogleEnable");
        }

        if (getArguments().containsKey("isNativeLineEnable")) {
            isNativeLineEnable = getArguments().getBoolean("isNativeLineEnable");
        }

        if (getArguments().containsKey("googleClinetId")) {
            googleClinetId = getArguments().getString("googleClinetId");
        }

        // A present but null channelId is logged and turned into an empty string, so this path
        // never leaves lineChannelId null.
        if (getArguments().containsKey("channelId")) {
            lineChannelId = getArguments().getString("channelId");

            if (lineChannelId == null) {
                Misc.logE("MemberListFragment.initData(): lineChannelId == null");
                lineChannelId = "";
            }
        }
    }

    /**
     * Chooses the native variant only for the app_udnnews and app_money_edn site arguments; every
     * other name, including the empty default when the key is absent, uses plain udnLogin. Any
     * exception, including one from a null siteName argument reaching equals, is printed and no
     * login starts.
     */
    private void udnLogin() {
        try {
            String siteName = "";
            if (getArguments() != null && getArguments().containsKey("siteName")) {
                siteName = getArguments().getString("siteName");

            }

            if (siteName.equals("app_udnnews") || siteName.equals("app_money_edn")) {
                // The view model receives the site field, which initData filled from the same
                // siteName key.
                viewModel.udnLoginNative(getActivity(), site, pageView, GA_TrackerID, mLoginListener, isOfficial, memberLoginUrlValue);
            } else {
                viewModel.udnLogin(getActivity(), site, pageView, GA_TrackerID, mLoginListener, isOfficial, memberLoginUrlValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String subcategoryid = "";
    private String articleid = "";

    private void fbLogin() {
        try {
            // Appends step 2 to the shared login log; after onClick resets it to fb,1 the string
            // reads fb,12 before the view model starts the Facebook flow with the cached
            // LoginManager.
            PublicVariable.memberLoginLogString += "2";
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.fbLogin(this, loginManager, mLoginListener);
    }

    private LoginManager loginManager;

    private void initRxJavaFB() {
        loginManager = LoginManager.getInstance();
        fbLoginGraphModel = new FBLoginGraphModel();
        try {
            fbLoginGraphModel.loginAndCheckBinding(getContext().getApplicationContext(), loginManager, callbackManager, site, isOfficial, new CallBackFromModel() {
                @Override
                public void onResponse(String m) {
                    if (getLoginListener(MemberListFragment.this) != null) {
                        getLoginListener(MemberListFragment.this).onLoginSuccess(m);
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (getLoginListener(MemberListFragment.this) != null) {
                        getLoginListener(MemberListFragment.this).onLoginFailed(message);
                    }
                }
            });
        } catch (Exception ex) {
            if (mLoginListener != null) {
                mLoginListener.onLoginFailed(ex.getMessage());
            }
        }
    }

    private void onClose() {
        barViewModel.onClose(getActivity());
    }

    @Override
    public void onClick(View mView) {
        // Dispatches on the clicked view id; each login button first records its source with
        // setClickFrom, and an unrecognised id is only logged.
        int id = mView.getId();
        if (id == R.id.member_list_udn_btn) { //udn
            Misc.dProcD("MemberListFragment.onClick(): id == R.id.member_list_udn_btn");
            PublicVariable.setClickFrom("udn");
            udnLogin();

        } else if (id == R.id.member_list_fb_btn) { //fb
            Misc.dProcD("MemberListFragment.onClick(): id == R.id.member_list_fb_btn");
            try {
                // Resets the Facebook log string so this attempt's steps start from fb,1.
                PublicVariable.memberLoginLogString = "fb,1";
            } catch (Exception e) {
                Misc.logE("MemberListFragment.onClick(): e = " + e);
            }

            PublicVariable.setClickFrom("fb");
            fbLogin();

        } else if (id == R.id.member_list_google_btn) { //google
            Misc.dProcD("MemberListFragment.onClick(): id == R.id.member_list_google_btn");
            PublicVariable.setClickFrom("google");
            googleLogin();

        } else if (id == R.id.member_list_line_btn) { //line
            Misc.dProcD("MemberListFragment.onClick(): id == R.id.member_list_line_btn");
            PublicVariable.setClickFrom("line");
            lineLogin();

        } else if (id == R.id.member_page_bar_close_btn) {
            Misc.dProcD("MemberListFragment.onClick(): id == R.id.member_page_bar_close_btn");
            onClose();

        } else {
            Misc.logE("MemberListFragment.onClick(): Unexpected id <" + id + ">");
        }
    }

    /**
     * The CallbackManager is set directly on the instance, not in the Bundle; every other value
     * goes into the arguments under the keys initData reads, including the googleClinetId spelling
     * and channelId for lineChannelId.
     */
    public static MemberListFragment newInstance(CallbackManager callbackManager, String siteName, String pageView, String GA_trackerID, String subcategoryid, String articleid, String GoogleClientId, String lineChannelId) {
        Bundle args = new Bundle();

        MemberListFragment fragment = new MemberListFragment();
        fragment.setCallbackManager(callbackManager);

        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        args.putString("GA_TrackerID", GA_trackerID);
        args.putString("subcategoryid", subcategoryid);
        args.putString("articleid", articleid);
        args.putString("googleClinetId",GoogleClientId);
        args.putString("channelId",lineChannelId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    //google---------

    public static LoginStatusListener getLoginListener(MemberListFragment f1) {
        // Static accessor used from the anonymous callbacks; returns null until setLoginListener
        // is called.
        return f1.mLoginListener;
    }


    @Override
    public void onBindView(@Nullable View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs first so the argument values are in place before the callback and view
        // models are set up.
        initData();
        loginManager = LoginManager.getInstance();
        // Facebook results reach these callbacks through the CallbackManager passed to
        // newInstance.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success logs step 51, hands the access token to the listener and then logs out
                // through PublicVariable; following fb,12 the log reads fb,1251,.
                String token = "";

                try {
                    token = loginResult.getAccessToken().getToken();
                    PublicVariable.memberLoginLogString += "51,";
                } catch (Exception err) {
                    err.printStackTrace();
                }

                getLoginListener(MemberListFragment.this).onLoginFBSuccess(loginResult.getAccessToken().getToken());

                PublicVariable.facebook_logout();
            }

            @Override
            public void onCancel() {
                // Cancel logs step 52 and logs out, but notifies no listener.
                try {
                    PublicVariable.memberLoginLogString += "52,";
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PublicVariable.facebook_logout();
            }

            @Override
            public void onError(FacebookException exception) {
                // Error logs step 53, logs out and reports the exception message through
                // onLoginFailed when a listener is set; exceptions inside are printed and
                // swallowed.
                String message = "";
                try {
                    message = exception.getMessage();
                    PublicVariable.memberLoginLogString += "53,";
                } catch (Exception err) {
                    err.printStackTrace();
                }

                try {
                    PublicVariable.facebook_logout();
                    if (getLoginListener(MemberListFragment.this) != null) {
                        getLoginListener(MemberListFragment.this).onLoginFailed(exception.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The view models are created after the arguments are read and bound, together with this
        // presenter, to both the main layout and the page bar.
        viewModel = new MemberListFgViewModel();
        barViewModel = new MemberPageBarViewModel();

        mBinding.setVm(viewModel);
        mBinding.setPresenter(this);
        mBinding.memberPageBar.setVm(barViewModel);
        mBinding.memberPageBar.setPresenter(this);
    }

    @Override
    public void onStart() {
        // Caches the last signed-in Google account before the superclass start runs.
        account = GoogleSignIn.getLastSignedInAccount(getActivity());
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // fbLoginGraphModel is only created by initRxJavaFB, so it can still be null here.
        if (fbLoginGraphModel != null) {
            fbLoginGraphModel.onDestory();
        }
    }

    /**
     * Setters return this for chaining; the listener set here receives the success and failure
     * reports from every flow.
     */
    public MemberListFragment setLoginListener(LoginStatusListener loginListener) {
        mLoginListener = loginListener;
        return this;
    }

    public MemberListFragment setMemberIsOfficial(boolean isOfficial) {
        this.isOfficial = isOfficial;
        return this;
    }

    private int appIconRid;

    /**
     * Must be set before init, which pushes the icon resource into the view model once.
     */
    public MemberListFragment setAppIcon(int resourceId) {
        appIconRid = resourceId;
        return this;
    }

    /**
     * The three enable setters must run before init reads the flags, and an argument with the same
     * key read in initData overrides them.
     */
    public MemberListFragment setNativeFBEnable(boolean enable) {
        isNativeFBEnable = enable;
        return this;
    }

    public MemberListFragment setNativeGoogleEnable(boolean enable) {
        isNativeGoogleEnable = enable;
        return this;
    }

    public MemberListFragment setNativeLineEnable(boolean enable) {
        isNativeLineEnable = enable;
        return this;
    }


    //LINE

    public String lineChannelId = "";

    private void lineLogin() {
        // Delegates to the view model with this fragment and the listener; onActivityResult routes
        // REQ_CODE_LINE_LOG_IN results to onActResultLine.
        viewModel.lineLogin(this, mLoginListener);
    }

    private void onActResultLine(Intent data) {
        // A null intent or a missing authentication_result extra still yields a LineLoginResult
        // built by LineLoginResult.g from a message, so the switch always has a result to read;
        // any exception is logged and swallowed.
        try {
            LineLoginResult result;
            if (data == null) {
                result = LineLoginResult.g("Callback intent is null");
            } else {
                int lineActivityValue = LineAuthenticationActivity.d;
                result = (LineLoginResult) data.getParcelableExtra("authentication_result");
                if (result == null) {
                    result = LineLoginResult.g("Authentication result is not found.");
                }
            }

            // response code ordinal: 0 delivers the id token, 4 is ignored, the rest are errors
            switch (result.f().ordinal()) {
                case 0:
                    LineIdToken idToken = result.d();
                    // A missing id token or listener is only logged, so the host hears nothing in
                    // those cases.
                    if (idToken != null) {
                        if (mLoginListener != null) {
                            mLoginListener.onLoginLineSuccess(idToken.h());
                        } else {
                            Misc.logE("MemberListFragment.onActResultLine(): mLoginListener == null");
                        }
                    } else {
                        Misc.logE("MemberListFragment.onActResultLine(): idToken == null");
                    }
                    break;
                case 4:
                    break;
                default:
                    onActResultLineErr(result);
                    break;
            }
        } catch (Exception e) {
            Misc.logE("MemberListFragment.onActResultLine(): e = " + e);
        }
    }

    private void onActResultLineErr(LineLoginResult result) {
        // Logs the LineApiError and forwards err.c() to onLoginFailed; without a listener the
        // error is only logged.
        LineApiError err = result.c();
        Misc.logE("MemberListFragment.onActResultLineErr(): err = " + err);
        Misc.logE("MemberListFragment.onActResultLineErr(): err.getMessage() = " + err.c());

        if (mLoginListener != null) {
            mLoginListener.onLoginFailed(err.c());
        } else {
            Misc.logE("MemberListFragment.onActResultLineErr(): mLoginListener == null");
        }
    }

    public MemberListFragment setMemberLoginUrlValue(String urlValue) {
        // Stored for the site account login calls, so it must be set before the udn button is
        // clicked to take effect.
        memberLoginUrlValue = urlValue;
        return this;
    }

}
