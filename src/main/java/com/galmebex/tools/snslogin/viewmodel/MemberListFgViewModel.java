/*
 * Starts several sign-in flows from the member list screen and reports them to a caller-supplied
 * LoginStatusListener. Each flow reports a numeric source code through from(): 801 for both UDN
 * flows, 802 for Facebook, 803 for Google and 804 for LINE. The two UDN flows and the Google flow
 * act only when given a MemberListActivity. Their fragment callbacks tag the returned
 * WebMemberData with its origin and pass it on as a JSON string. For Facebook and LINE this class
 * only starts the SDK request and receives none of their results.
 */
package com.galmebex.tools.snslogin.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.member.WebMemberData;
import com.galmebex.tools.snslogin.page.Fragment_NativeMember;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;
import com.galmebex.tools.snslogin.view.FBLoginFragment;
import com.galmebex.tools.snslogin.view.MemberListActivity;
import com.galmebex.tools.snslogin.view.MemberListFragment;
import com.galmebex.tools.snslogin.view.callback.LoginStatusListener;



import java.util.Arrays;

public class MemberListFgViewModel {
    private final static String TAG = "MemberListFgViewModel";

    /**
     * Resource id kept for the caller through getAppicon/setAppicon; it is 0 until set, and the
     * static setImageResource does not read it.
     */
    private int appicon;

    /**
     * Static helper that puts the given resource id on the view directly, independent of any
     * instance.
     */
    public static void setImageResource(ImageView view, int appicon){
        view.setImageResource(appicon);
    }


    public void fbLogin(Fragment fragment, LoginManager manager, LoginStatusListener mLoginListener){
        try {
            // Appends a step marker to the shared login log string; the catch keeps a logging
            // failure from stopping the login.
            PublicVariable.memberLoginLogString = PublicVariable.memberLoginLogString + "3,";
        } catch (Exception e) {e.printStackTrace();}

        if(mLoginListener != null){
            mLoginListener.from(802);
        }
        AccessToken mAccessToken = AccessToken.getCurrentAccessToken();

        if (mAccessToken != null && !mAccessToken.isExpired()){
        }
        // The Facebook request is issued on the FBLoginFragment found by its class-name tag, so
        // the result goes back to that fragment. If it is not attached, no request is made and the
        // listener has only received from(802).
        Fragment fBLoginFragment = fragment.getFragmentManager().findFragmentByTag(FBLoginFragment.class.getName());
        if(fBLoginFragment != null){
            manager.logInWithReadPermissions(fBLoginFragment, Arrays.asList("public_profile", "email"));
        }
    }

    public int getAppicon() {
        return appicon;
    }

    public void setAppicon(int appicon) {
        this.appicon = appicon;
    }

    public void udnLogin(Activity act, String mClientId, String mClientSecret, String mRedirectUri, LoginStatusListener mLoginListener, boolean isOldOfficial, String webUrlValue){
        if(act instanceof MemberListActivity){
            // Web member page built with the UDN client id, secret and redirect URI, with actions
            // enabled and the given web URL value.
            Fragment_WebMember web = Fragment_WebMember.newInstance(mClientId, mClientSecret, mRedirectUri)
                    .setMemberIsOldOfficial(isOldOfficial)
                    .setActionEnable(true)
                    .setWebUrlValue(webUrlValue)
                    .setLoginListener(new Fragment_WebMember.LoginStatusListener() {
                        @Override
                        public void onLoginSuccess(WebMemberData webMember) {
                            if(mLoginListener != null){
                                mLoginListener.from(801);
                                // The origin is set before serializing, so the JSON handed to the
                                // listener identifies UDN as the source.
                                webMember.setFrom(WebMemberData.WebMemberFrom.UDN);
                                mLoginListener.onLoginSuccess(WebMemberData.getWebMemberDataJsonString(webMember));
                            }
                        }

                        @Override
                        public void onLoginFailed(String conment) {
                            if(mLoginListener != null){
                                // Failures also report 801 first, so the caller knows the source
                                // even without member data.
                                mLoginListener.from(801);
                                mLoginListener.onLoginFailed(conment);
                            }
                        }
                    });
            ((MemberListActivity)act).toFragment(web);
        }
    }


    public void udnLoginNative(Activity act, String mClientId, String mClientSecret, String mRedirectUri, LoginStatusListener mLoginListener, boolean isOldOfficial, String webUrlValue){
        if(act instanceof MemberListActivity){
            // The native page takes only the client id and secret; mRedirectUri and webUrlValue
            // are accepted but not passed on.
            Fragment_NativeMember web = Fragment_NativeMember.newInstance(mClientId, mClientSecret)
                    .setMemberIsOldOfficial(isOldOfficial)
                    .setLoginListener(new Fragment_NativeMember.LoginStatusListener() {
                        @Override
                        public void onLoginSuccess(WebMemberData webMember) {
                            if(mLoginListener != null){
                                mLoginListener.from(801);
                                webMember.setFrom(WebMemberData.WebMemberFrom.UDN);
                                mLoginListener.onLoginSuccess(WebMemberData.getWebMemberDataJsonString(webMember));
                            }
                        }

                        @Override
                        public void onLoginFailed(String conment) {
                            if(mLoginListener != null){
                                mLoginListener.from(801);
                                mLoginListener.onLoginFailed(conment);
                            }
                        }
                    });
            ((MemberListActivity)act).handleUdnNativeMemberFragment(web);
        }
    }

    // Line -------------------------
    public void lineLogin(MemberListFragment frag, LoginStatusListener mLoginListener) {
        // The LINE login intent needs the host activity, so a detached fragment stops the flow
        // before anything is reported.
        Activity act = frag.getActivity();
        if (act == null) {
            Misc.logE("lineLogin(): act == null");
            return;
        }
        if(mLoginListener != null){
            mLoginListener.from(804);
        }

        try {
            LineAuthenticationParams lineParams = new LineAuthenticationParams.Builder()
                    .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.EMAIL)).build();
            // The channel id comes from the fragment's lineChannelId field.
            LineAuthenticationConfig lineConfig = new LineAuthenticationConfig.Builder(frag.lineChannelId).build();
            Intent loginIntent = LineLoginApi.getLoginIntent(act, lineConfig, lineParams);
            // Started from the fragment with request code 2, so the LINE result goes to that
            // fragment's onActivityResult.
            frag.startActivityForResult(loginIntent, 2);
        } catch (Exception e) {
            // SDK errors are only logged. The listener has already received from(804) but gets
            // neither success nor failure.
            Misc.logE("lineLogin(): e = " + e);
        }
    }

    public void googleLogin(Activity act, String mClientId, String mClientSecret, String mRedirectUri, LoginStatusListener mLoginListener, boolean isOldOfficial){
        if(act instanceof MemberListActivity){

            // Same web member page as the UDN flow, but with page type 101 and no web URL value.
            Fragment_WebMember web = Fragment_WebMember.newInstance(mClientId, mClientSecret, mRedirectUri)
                    .setPageType(101)
                    .setMemberIsOldOfficial(isOldOfficial)
                    .setActionEnable(true)
                    .setLoginListener(new Fragment_WebMember.LoginStatusListener() {
                @Override
                public void onLoginSuccess(WebMemberData webMember) {
                    if(mLoginListener != null){
                        mLoginListener.from(803);
                        // The data is tagged GOOGLE before serializing, so the caller can tell it
                        // apart from UDN results.
                        webMember.setFrom(WebMemberData.WebMemberFrom.GOOGLE);
                        mLoginListener.onLoginSuccess(WebMemberData.getWebMemberDataJsonString(webMember));
                    }
                }

                @Override
                public void onLoginFailed(String conment) {
                    if(mLoginListener != null){
                        mLoginListener.from(803);
                        mLoginListener.onLoginFailed(conment);
                    }
                }
            });
            ((MemberListActivity)act).toFragment(web);
        }
    }


}
