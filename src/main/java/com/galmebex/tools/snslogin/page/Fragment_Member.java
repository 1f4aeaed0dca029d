/*
 * Runs a member sign-in screen: an email and password form handled by UdnLogin, two social sign-in
 * buttons handled by FBLogin and GPlusLogin, and buttons that open RegisterActivity and
 * ForgotPasswordActivity. A static factory stores siteName, last_app, browser_color,
 * AWS_Cognito_ID and optional tracking and link settings as arguments. onCreateView reads them,
 * loads the saved member id, binds the views, trims the social buttons for some site and app
 * pairs, then builds the three login helpers. Their callbacks go through the static dialog
 * helpers, which save the member id in SharedPreferences and report to the host's LoginListener.
 */
package com.galmebex.tools.snslogin.page;

import ContentHost.ViewInflater;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import browserkit.BrowserParameter;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;
import com.galmebex.tools.snslogin.LoginListener;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.analytic.GATools;
import com.galmebex.tools.snslogin.facebook.FBLogin;
import com.galmebex.tools.snslogin.google.GPlusLogin;
import com.galmebex.tools.snslogin.member.MemberData;
import com.galmebex.tools.snslogin.udn.UdnLogin;

import java.util.Arrays;
import java.util.List;

public class Fragment_Member extends Fragment {
    String TAG = "Fragment_Member";

    Context mContext;
    /**
     * Both dividers are recoloured by focusChangeListener and hidden by checkUdnLoginUI(true, ...)
     * together with the input rows.
     */
    View email_divider, password_divider;
    UdnLogin mUdnLogin;
    FBLogin mFBLogin;
    GPlusLogin mGPlusLogin;
    private LoginListener mLoginListener;
    /**
     * Set only through setCallbackManager and passed straight to FBLogin.startLogin; it stays null
     * until the host sets it.
     */
    CallbackManager callbackManager;
    /**
     * Every path that shows an alert dismisses the dialog held here before storing the new one, so
     * only one tracked alert is open at a time.
     */
    AlertDialog mAlertDialog;
    /**
     * Replaced on each showProgressDialog(true) after the old one is dismissed; showAlertDialog
     * also dismisses it, so a login result closes the spinner even on the failure callbacks that
     * never call toggleProgressDialog(false).
     */
    ProgressDialog mProgressDialog = null;

    TextView udn_email_title;
    TextView udn_password_title;
    EditText editText_udn_email;
    EditText editText_udn_password;
    /**
     * Read from the int argument "browser_color" (0 when the key is absent), used to tint the
     * in-app browser opened from license links and passed on to RegisterActivity.
     */
    int browser_color;
    Button btn_udn_forgotPwd;
    Button btn_udn_register;
    Button button_udnLogin;
    Button button_udnLogout;
    TextView textView_udnLicense;
    ImageButton imgBtn_facebook, imgBtn_google;
    LinearLayout snsLayout;
    private SharedPreferences settings;
    /**
     * Request code compared in onRequestPermissionsResult.
     */
    int REQUEST_GET_ACCOUNTS = 0;
    /**
     * Request code compared in onActivityResult for the account selection result.
     */
    int SELECT_ACCOUNT_RETURN = 999;
    String udnAccount_Data = "udnAccountData"; // 儲存會員ID的SharedPreferences
    String currentAccount = null; // 目前登入的會員ID，null 表示未登入
    /**
     * SharedPreferences key for the signed-in member id inside the udnAccountData file; logout
     * writes null under it.
     */
    String currentAccount_KEY = "currentAccount";

    //判斷UI layout
    LinearLayout headLayout,
            pages_layout,
            udnLoginLayout;
    RelativeLayout email_layout,
            password_layout,
            sns_divide;

    //GA 相關
    String pageView, GA_TrackerID;

    /**
     * Copied from the arguments in onCreateView; siteName and last_app choose the social button
     * layout in changeLoginUI and, with AWS_Cognito_ID, are forwarded to the login helpers' calls.
     */
    String siteName;
    String last_app;
    String AWS_Cognito_ID;

    //服務條款/隱私權 連結
    private String member_binding_service_url = "https://register.example/member/m_register_app.html";
    /**
     * Default terms and privacy pages; onCreateView replaces either one when the matching argument
     * is non-null, and the register button passes both to RegisterActivity.
     */
    private String member_binding_privacy_url = "https://privacy.example/members/privacy";

    /**
     * Shared by both input fields and told apart by view id. The focused field gets colour1 on its
     * divider and title while the other field's divider drops to colour3 and its title to colour4,
     * and the hint is cleared so the title stands in for it. On losing focus the title is hidden
     * and the hint restored only if the field is empty; typing "a" into the email field and moving
     * on keeps the email title visible and the hint null.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.editText_udn_email) {
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    udn_email_title.setVisibility(View.VISIBLE);
                    editText_udn_email.setHint(null);
                } else {// 此处为失去焦点时的处理内容
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    //Email輸入欄位與內容有字元，不改變hint
                    if (editText_udn_email.getText().toString().length() == 0) {
                        udn_email_title.setVisibility(View.INVISIBLE);
                        editText_udn_email.setHint(getResources().getString(R.string.member_udn_email_hint));
                    } else
                        udn_email_title.setVisibility(View.VISIBLE);
                }
            } else if (v.getId() == R.id.editText_udn_password) {
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    udn_password_title.setVisibility(View.VISIBLE);
                    editText_udn_password.setHint(null);
                } else {// 此处为失去焦点时的处理内容
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    //Password輸入欄位與內容有字元，不改變hint
                    if (editText_udn_password.getText().toString().length() == 0) {
                        udn_password_title.setVisibility(View.INVISIBLE);
                        editText_udn_password.setHint(getResources().getString(R.string.member_udn_password_hint));
                    } else
                        udn_password_title.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * One listener for all six buttons bound in initView, dispatched on view id; every branch
     * except logout first sends a GATools event, but only when a pageView argument was given.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_udnLogin) {
                if (pageView != null) {
                    GATools.sendEventTracker(mContext,
                            "會員",
                            "登入會員/udn",
                            "",
                            pageView);
                }
                // Email is checked before password, so with both empty only the email alert
                // appears; the login helper is called only when both fields hold at least one
                // character.
                if ((editText_udn_email.getText() == null) || (editText_udn_email.getText().length() == 0))
                    showTypedAlertDialog(Fragment_Member.this, PublicVariable.alert_type_email_is_empty);
                else if ((editText_udn_password.getText() == null) || (editText_udn_password.getText().length() == 0))
                    showTypedAlertDialog(Fragment_Member.this, PublicVariable.alert_type_password_is_empty);
                else {
                    //顯示Dialog
                    toggleProgressDialog(Fragment_Member.this, true);
                    // The progress dialog shown just above stays until a UdnLogin callback reaches
                    // toggleProgressDialog(false) or showAlertDialog, which dismisses it.
                    mUdnLogin.startLogin(getActivity(),
                            editText_udn_email.getText().toString(),
                            editText_udn_password.getText().toString(),
                            last_app,
                            siteName,
                            AWS_Cognito_ID);
                }
                // Runs after every branch above, including the empty-field alerts, so the keyboard
                // is closed whichever dialog appears.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(button_udnLogin.getWindowToken(), 0);
            } else if (id == R.id.button_udnLogout) {
                //登出，將 currentAccount 改為 null
                currentAccount = null;
                // This clears the stored id, restores the logged-out form and confirms the logout.
                settings.edit().putString(currentAccount_KEY, currentAccount).apply();
                // checkUdnLoginUI(false, ...) leaves the login and logout buttons untouched, so
                // they are switched back here.
                button_udnLogin.setVisibility(View.VISIBLE);
                button_udnLogout.setVisibility(View.GONE);
                checkUdnLoginUI(false, null);
                // isLoginAction false makes showAlertDialog show the logout text and skip
                // Login_Success and Login_Failed; its confirm button still calls
                // Login_Confirm_Click(false).
                showAlertDialog(false, false, null);
            } else if (id == R.id.imgBtn_facebook) {
                //加入GA事件追蹤
                //手動追蹤事件
                if (pageView != null) {
                    GATools.sendEventTracker(mContext,
                            "會員",
                            "登入會員/fb",
                            "",
                            pageView);
                }
                // No progress dialog is shown on this path; callbackManager is whatever
                // setCallbackManager supplied, or null if it was never called.
                mFBLogin.startLogin(getActivity(), callbackManager, last_app, AWS_Cognito_ID);
            } else if (id == R.id.imgBtn_google) {
                //加入GA事件追蹤
                //手動追蹤事件
                if (pageView != null) {
                    GATools.sendEventTracker(mContext,
                            "會員",
                            "登入會員/G+",
                            "",
                            pageView);
                }
                // The spinner cannot be cancelled by the user, so it stays until a GPlusLogin
                // callback or showAlertDialog closes it; last_app and AWS_Cognito_ID reach
                // GPlusLogin later, through sendGPlus_SignResult.
                toggleProgressDialog(Fragment_Member.this, true);
                mGPlusLogin.startLogin(mContext, getActivity());
            } else if (id == R.id.btn_udn_register) {
                //加入GA事件追蹤
                //手動追蹤事件
                if (pageView != null) {
                    GATools.sendEventTracker(mContext,
                            "會員",
                            "加入會員/udn",
                            "",
                            pageView);
                }
                // RegisterActivity gets siteName, the browser colour and both link URLs, which are
                // the defaults unless the eight-argument factory supplied non-null ones.
                Intent intent = new Intent();
                intent.setClass(mContext, RegisterActivity.class);
                intent.putExtra("siteName", siteName);
                intent.putExtra("browser_color", browser_color);
                intent.putExtra("member_binding_service", member_binding_service_url);
                intent.putExtra("member_binding_privacy", member_binding_privacy_url);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_bottom_to_top,
                        R.anim.nomove);
                startActivity(intent, options.toBundle());
            } else if (id == R.id.btn_udn_forgotPwd) {
                //加入GA事件追蹤
                //手動追蹤事件
                if (pageView != null) {
                    GATools.sendEventTracker(mContext,
                            "會員",
                            "忘記密碼/udn",
                            "",
                            pageView);
                }
                // Only siteName is passed to ForgotPasswordActivity, opened with the same
                // animation pair as registration.
                Intent intent_fobpwd = new Intent();
                intent_fobpwd.setClass(mContext, ForgotPasswordActivity.class);
                intent_fobpwd.putExtra("siteName", siteName);
                ActivityOptions options_fobpwd = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_bottom_to_top,
                        R.anim.nomove);
                startActivity(intent_fobpwd, options_fobpwd.toBundle());
            }
        }
    };

    /**
     * Picks which social buttons show from exact siteName and last_app pairs; both must match, and
     * a null in either falls to the last branch, which shows everything. For example siteName
     * "DCStore" with last_app "15" matches no pair and keeps both buttons. It must run after
     * initView, because it reads the layout params of views bound there, and the casts need them
     * to be LinearLayout.LayoutParams.
     */
    private void changeLoginUI(String siteName, String last_app) {

        // Besides hiding the social views, the three section weights are reset to 2.5, 6.5 and
        // 1.0, giving the form 6.5 of 10 weight units and the social row 1.0.
        if (siteName != null && last_app != null && siteName.equals("app_money_bar") && last_app.equals("15")) { //money bar 不顯示SNS登入
            sns_divide.setVisibility(View.GONE);
            imgBtn_facebook.setVisibility(View.GONE);
            imgBtn_google.setVisibility(View.GONE);

            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
            headParams.weight = 2.5f;
            headLayout.setLayoutParams(headParams);
            LinearLayout.LayoutParams udnLoginParams = (LinearLayout.LayoutParams) udnLoginLayout.getLayoutParams();
            udnLoginParams.weight = 6.5f;
            udnLoginLayout.setLayoutParams(udnLoginParams);
            LinearLayout.LayoutParams snsParams = (LinearLayout.LayoutParams) snsLayout.getLayoutParams();
            snsParams.weight = 1.0f;
            snsLayout.setLayoutParams(snsParams);

        } else if (siteName != null && last_app != null && siteName.equals("DCStore") && last_app.equals("14")) {//  SNS登入中只保留FB登入
            // Only the google button is hidden here; the facebook button's start margin is zeroed
            // by changing its existing params object in place rather than passing new params to
            // setLayoutParams.
            imgBtn_google.setVisibility(View.GONE);
            // 移除FB按鈕的起始Margin
            ((LinearLayout.LayoutParams) imgBtn_facebook.getLayoutParams()).setMarginStart(0);

        } else if (siteName != null && last_app != null && siteName.equals("app_udnnews") && last_app.equals("0")) {    //  SNS登入中只保留Google登入
            // Mirror of the previous branch: the facebook button is hidden and the google button's
            // end margin is zeroed.
            imgBtn_facebook.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) imgBtn_google.getLayoutParams()).setMarginEnd(0);

        } else {
            sns_divide.setVisibility(View.VISIBLE);
            imgBtn_facebook.setVisibility(View.VISIBLE);
            imgBtn_google.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the form between its signed-in look (inputs and pages_layout gone, social section
     * enlarged) and its signed-out look. New LayoutParams are built on each call, so weights and
     * margins that changeLoginUI set earlier are replaced. The currentAccount parameter shadows
     * the field and only decides between the login and logout buttons when isLogin is true; the
     * false branch leaves both buttons as they are.
     */
    private void checkUdnLoginUI(boolean isLogin, String currentAccount) {
        if (isLogin == true) {
            // A true isLogin with a null id still shows the login button and hides logout.
            if (currentAccount != null) {
                button_udnLogin.setVisibility(View.GONE);
                button_udnLogout.setVisibility(View.VISIBLE);
            } else {
                button_udnLogin.setVisibility(View.VISIBLE);
                button_udnLogout.setVisibility(View.GONE);
            }
            udn_email_title.setVisibility(View.INVISIBLE);
            email_layout.setVisibility(View.GONE);
            email_divider.setVisibility(View.GONE);
            udn_password_title.setVisibility(View.INVISIBLE);
            password_layout.setVisibility(View.GONE);
            password_divider.setVisibility(View.GONE);

            pages_layout.setVisibility(View.GONE);
            // Signed-in weights are 3.0 head, 2.0 form and 5.0 social, so the social section holds
            // half of the 10 units.
            LinearLayout.LayoutParams udnLoginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2.0f);
            // The 43dp margin is converted to pixels for the screen density and truncated by the
            // int cast; at density 2.0 it is 86 px, at 2.625 it is 112.875, truncated to 112.
            udnLoginParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            udnLoginParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            udnLoginLayout.setLayoutParams(udnLoginParams);

            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.0f);
            headParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            headParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            headLayout.setLayoutParams(headParams);

            LinearLayout.LayoutParams snsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 5.0F);
            snsParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            snsParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            snsLayout.setLayoutParams(snsParams);

        } else {
            udn_email_title.setVisibility(View.INVISIBLE);
            email_layout.setVisibility(View.VISIBLE);
            email_divider.setVisibility(View.VISIBLE);
            udn_password_title.setVisibility(View.INVISIBLE);
            password_layout.setVisibility(View.VISIBLE);
            password_divider.setVisibility(View.VISIBLE);

            pages_layout.setVisibility(View.VISIBLE);
            // Signed-out weights are 2.0 head, 4.5 form and 3.5 social, again 10 units, with the
            // same 43dp side margins.
            LinearLayout.LayoutParams udnLoginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 4.5f);
            udnLoginParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            udnLoginParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            udnLoginLayout.setLayoutParams(udnLoginParams);

            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2.0f);
            headParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            headParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            headLayout.setLayoutParams(headParams);

            LinearLayout.LayoutParams snsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3.5F);
            snsParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            snsParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources().getDisplayMetrics()));
            snsLayout.setLayoutParams(snsParams);
        }
    }

    /**
     * Builds the FBLogin helper and routes its results back into this fragment; the permission
     * list is set here in onCreateView, before any button can reach startLogin.
     */
    private void initFBLogin() {
        mFBLogin = new FBLogin();
        mFBLogin.setFBLoginListener(new FBLogin.LoginListener() {
            @Override
            public void onLoginFailed(String message) {
                // No toggleProgressDialog call is made here; showAlertDialog dismisses any open
                // progress dialog when the fragment is added.
                showLoginResultDialog(Fragment_Member.this, false, message);
            }

            @Override
            public void onLoginSuccess(MemberData memberData) {
                //關閉Dialog
                toggleProgressDialog(Fragment_Member.this, false);
                //顯示成功訊息
                showLoginResultDialog(Fragment_Member.this, true, null);
                // The member id from MemberData is saved under currentAccount_KEY; apply() writes
                // it to disk asynchronously.
                currentAccount = memberData.getMember_id();
                settings.edit().putString(currentAccount_KEY, currentAccount).apply();
            }
        });
        // Arrays.asList gives a fixed-size list backed by the array; these three names are handed
        // to FBLogin.setPermissionsList.
        List<String> permissionList = Arrays.asList(new String[]
                {
                        "email",
                        "public_profile",
                        "user_friends"
                });
        mFBLogin.setPermissionsList(permissionList);
    }

    /**
     * Builds the GPlusLogin helper; unlike the other two, its success path also calls signOut on
     * the helper right after saving the id, while currentAccount stays set.
     */
    private void initGPlusLogin() {
        mGPlusLogin = new GPlusLogin();
        mGPlusLogin.setLoginListener(new GPlusLogin.LoginListener() {
            @Override
            public void onLoginFailed(String message) {
                // As with FBLogin failures, the spinner started by the google button is closed
                // through showAlertDialog rather than toggleProgressDialog.
                showLoginResultDialog(Fragment_Member.this, false, message);
            }

            @Override
            public void onLoginSuccess(MemberData memberData) {
                //關閉Dialog
                toggleProgressDialog(Fragment_Member.this, false);
                //顯示成功訊息
                showLoginResultDialog(Fragment_Member.this, true, null);
                //設定currentAccount
                currentAccount = memberData.getMember_id();
                // Saved before signOut runs; onLogout below is empty, so nothing here clears the
                // stored id when a logout is reported.
                settings.edit().putString(currentAccount_KEY, currentAccount).apply();
                //登出
                mGPlusLogin.signOut(mContext);
            }

            @Override
            public void onLogout(String message) {
                //登出時不做處理
            }
        });
    }

    /**
     * Builds the UdnLogin helper used by the email and password form.
     */
    private void initUdnLogin() {
        mUdnLogin = new UdnLogin();
        mUdnLogin.setUdnLoginListener(new UdnLogin.LoginListener() {
            @Override
            public void onLoginFailed(String message) {
                showLoginResultDialog(Fragment_Member.this, false, message);
                // Only this helper clears the password field on failure; the email text is kept
                // for another try.
                editText_udn_password.setText("");
            }

            @Override
            public void onLoginSuccess(MemberData memberData) {
                //關閉Dialog
                toggleProgressDialog(Fragment_Member.this, false);
                //顯示成功訊息
                showLoginResultDialog(Fragment_Member.this, true, null);
                currentAccount = memberData.getMember_id();
                settings.edit().putString(currentAccount_KEY, currentAccount).apply();
            }
        });
    }

    /**
     * These three static helpers take the fragment itself as their first argument and forward to
     * its private dialog methods, which is why the anonymous listeners pass Fragment_Member.this.
     */
    public static void showLoginResultDialog(Fragment_Member context, boolean isSuccess, String failedMessage) {
        context.showAlertDialog(isSuccess, true, failedMessage);
    }

    public static void showTypedAlertDialog(Fragment_Member context, int type) {
        context.showAlertDialogByType(type);
    }

    public static void toggleProgressDialog(Fragment_Member context, boolean isShow) {
        context.showProgressDialog(isShow);
    }

    /**
     * Four-argument factory: with no pageView key, onCreateView sets no tracking id and every
     * click skips its GATools event, and with no link keys the default URLs stay.
     */
    public static Fragment newInstance(String siteName, String last_app, int browser_color, String AWS_Cognito_ID) {
        Fragment mFragment = new Fragment_Member();
        Bundle args = ViewInflater.bundleOf(
                "siteName",
                siteName,
                "last_app",
                last_app
        );
        args.putInt("browser_color", browser_color);
        args.putString("AWS_Cognito_ID", AWS_Cognito_ID);
        // Read in onCreateView; only true changes the shared PublicVariable flag.
        args.putBoolean("forTest", false);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Same as newInstance except forTest is true, which onCreateView turns into
     * PublicVariable.udn_mobile_official_api = false.
     */
    public static Fragment newInstanceForTest(String siteName, String last_app, int browser_color, String AWS_Cognito_ID) {
        Fragment mFragment = new Fragment_Member();
        Bundle args = ViewInflater.bundleOf(
                "siteName",
                siteName,
                "last_app",
                last_app
        );
        args.putInt("browser_color", browser_color);
        args.putString("AWS_Cognito_ID", AWS_Cognito_ID);
        args.putBoolean("forTest", true);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Picks the message and notifies the listener first, then builds the dialog. Trace: logout
     * (isLoginAction false) gives "登出成功" with no listener call; success gives "登入成功" and
     * Login_Success; failure gives "登入失敗" and Login_Failed. mLoginListener is used without a null
     * check, so setLoginListener must have been called before any login or logout result.
     */
    private void showAlertDialog(boolean isSuccess, boolean isLoginAction, String failedMessage) {
        String message = "登入成功";
        if (!isLoginAction) {
            message = "登出成功";
        } else if (isSuccess) {
            mLoginListener.Login_Success();
        } else {
            message = "登入失敗";
            mLoginListener.Login_Failed();
        }

        // Only the dialog work is guarded: when the fragment is not added, the listener has
        // already been told, no alert is built and the progress dialog is left as is.
        if (isAdded()) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            // Any non-null failedMessage forces the failure text; the text of failedMessage itself
            // is not displayed.
            if (failedMessage != null) {
                message = "登入失敗";
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle(R.string.member_udn_login_dialog_title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isSuccess is passed on as is, so logout and failure confirmations
                            // both report false.
                            mLoginListener.Login_Confirm_Click(isSuccess);
                        }
                    });
            mAlertDialog = alertDialogBuilder.show();

            // Dismissed after the alert appears, so a progress dialog from a login tap closes on
            // every path that reaches here.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } else {
            isAdded();
        }
    }

    /**
     * Handles only the two empty-field types; any other type value shows nothing and leaves the
     * current alert open. Both alerts have a confirm button with no click handler, so the
     * LoginListener hears nothing about these validation alerts.
     */
    private void showAlertDialogByType(int type) {
        if (type == PublicVariable.alert_type_email_is_empty) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle(R.string.member_udn_login_dialog_title);
            alertDialogBuilder.setMessage(R.string.alert_message_email_is_empty);
            alertDialogBuilder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = alertDialogBuilder.show();
        } else if (type == PublicVariable.alert_type_password_is_empty) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setTitle(R.string.member_udn_login_dialog_title);
            alertDialogBuilder.setMessage(R.string.alert_message_password_is_empty);
            alertDialogBuilder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = alertDialogBuilder.show();
        }
    }

    /**
     * Always dismisses the tracked progress dialog first, so true replaces it and false just
     * closes it. The last two arguments make it indeterminate and not cancelable, so only code can
     * close it.
     */
    private void showProgressDialog(boolean isShow) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (isShow) {
            mProgressDialog = ProgressDialog.show(mContext, getString(R.string.member_udn_login_dialog_title), getString(R.string.member_udn_login_dialog_message), true, false);
        }
    }

    /**
     * Binds every view field and attaches the shared focus and click listeners; it must run before
     * changeLoginUI, checkUdnLoginUI or any listener, which all use these fields. The license text
     * is built after onCreateView has read the binding URLs from the arguments.
     */
    public void initView(View v) {
        //Email 標題提示字
        udn_email_title = (TextView) v.findViewById(R.id.udn_email_title);
        //Password 標題提示字
        udn_password_title = (TextView) v.findViewById(R.id.udn_password_title);
        //Email 輸入框
        editText_udn_email = (EditText) v.findViewById(R.id.editText_udn_email);
        // Both fields share one focus listener, which tells them apart by id.
        editText_udn_email.setOnFocusChangeListener(focusChangeListener);
        //Password 輸入框
        editText_udn_password = (EditText) v.findViewById(R.id.editText_udn_password);
        editText_udn_password.setOnFocusChangeListener(focusChangeListener);

        headLayout = (LinearLayout) v.findViewById(R.id.headLayout);
        udnLoginLayout = (LinearLayout) v.findViewById(R.id.udnLoginLayout);
        button_udnLogin = (Button) v.findViewById(R.id.button_udnLogin);
        button_udnLogin.setOnClickListener(onClickListener);
        button_udnLogout = (Button) v.findViewById(R.id.button_udnLogout);
        button_udnLogout.setOnClickListener(onClickListener);

        sns_divide = (RelativeLayout) v.findViewById(R.id.sns_divide);
        snsLayout = (LinearLayout) v.findViewById(R.id.snsLayout);
        imgBtn_facebook = (ImageButton) v.findViewById(R.id.imgBtn_facebook);
        imgBtn_facebook.setOnClickListener(onClickListener);
        imgBtn_google = (ImageButton) v.findViewById(R.id.imgBtn_google);
        imgBtn_google.setOnClickListener(onClickListener);

        btn_udn_register = (Button) v.findViewById(R.id.btn_udn_register);
        btn_udn_register.setOnClickListener(onClickListener);
        btn_udn_forgotPwd = (Button) v.findViewById(R.id.btn_udn_forgotPwd);
        btn_udn_forgotPwd.setOnClickListener(onClickListener);

        textView_udnLicense = (TextView) v.findViewById(R.id.textView_udnLicense);
        String htmlString3 = getString(R.string.udnLicense_text);
        // udnLicense_text carries the default pages' addresses themselves, not the tokens
        // "member_binding_service" and "member_binding_privacy" (AddAccountActivity shows it with
        // no replacing), so these replaces find nothing and the links keep those pages.
        if (!member_binding_service_url.equals("")) {
            htmlString3 = htmlString3.replace("member_binding_service", member_binding_service_url);
        }
        if (!member_binding_privacy_url.equals("")) {
            htmlString3 = htmlString3.replace("member_binding_privacy", member_binding_privacy_url);
        }
        // setTextViewHTML turns the links in this HTML into in-app browser links.
        setTextViewHTML(textView_udnLicense, htmlString3);

        email_divider = (View) v.findViewById(R.id.email_divider);
        password_divider = (View) v.findViewById(R.id.password_divider);

        email_layout = (RelativeLayout) v.findViewById(R.id.email_layout);
        password_layout = (RelativeLayout) v.findViewById(R.id.password_layout);
        pages_layout = (LinearLayout) v.findViewById(R.id.pages_layout);
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same start, end and flags, keeping the span's
     * URL, so a tap opens it in InAppBrowserActivity instead of the default link handler. Any
     * exception is printed and swallowed; if it happens before setSpan, the original URLSpan stays
     * in place.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        try {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    try {
                        BrowserParameter parameter = new BrowserParameter();
                        parameter.setAllowShare(false).setSupportSpinner(false);
                        parameter.setSupportLandscape(true);
                        parameter.setTvTitleTextColor(browser_color);
                        parameter.setIvCloseFilterColor(browser_color);
                        // Sharing and the spinner are turned off, landscape is allowed and
                        // browser_color tints the title and close icon; a failure to open is
                        // printed and ignored.
                        InAppBrowserActivity.openUrlWithParameter(getContext(), span.getURL(), parameter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The new span is attached before the URLSpan is removed, so the range always carries
            // one of the two link spans.
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only SELECT_ACCOUNT_RETURN (999). Null data returns the form to its signed-out
     * layout; data whose "selectAccount" extra is non-null saves an id, switches to the signed-in
     * layout and shows the success dialog. Data with a null "selectAccount" changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ACCOUNT_RETURN && data == null) { //使用者在 選取帳號頁面 中按下 取消 按鈕
            checkUdnLoginUI(false, null);
        }else if(requestCode == SELECT_ACCOUNT_RETURN && data.getExtras().getString("selectAccount") != null){ // 使用者選取 一個帳號 並完成
            // Presence is tested on "selectAccount" but the id comes from "member_id"; if that
            // extra is absent, null is saved and checkUdnLoginUI shows the login button.
            currentAccount = data.getExtras().getString("member_id");
            settings.edit().putString(currentAccount_KEY, currentAccount).apply();
            checkUdnLoginUI(true, currentAccount);
            showLoginResultDialog(Fragment_Member.this, true, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: arguments and URLs are read before initView, which builds the license text
     * from the URLs; settings is loaded before any listener can write to it; the login helpers are
     * built before the view is returned and can be clicked. The stored currentAccount is read
     * here, but the form layout is not switched from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_member, container, false);
        mContext = getActivity();

        // getArguments() is used without a null check, so the fragment must be created through one
        // of the newInstance or newInstanceForTest factories.
        siteName = getArguments().getString("siteName");
        last_app = getArguments().getString("last_app");
        browser_color = getArguments().getInt("browser_color");
        AWS_Cognito_ID = getArguments().getString("AWS_Cognito_ID");
        // Tracking is set up only when pageView was passed, which happens only through the six-
        // and eight-argument factories.
        if (getArguments().getString("pageView") != null) {
            pageView = getArguments().getString("pageView");
            GA_TrackerID = getArguments().getString("GA_TrackerID");
            GATools.setTrackingId(GA_TrackerID);   //只會在 Fragment 內有設定 GA id 才有
        }

        //加入GA追蹤
        String testLable = getString(R.string.google_analytics_page_view);
        // The screen event is sent on every view creation, whether or not a pageView or tracking
        // id was given.
        GATools.sendScreenTracker(mContext, testLable);

        // The flag is static and nothing here sets it back to true, so a later non-test instance
        // does not restore it.
        if (getArguments().getBoolean("forTest")) {
            PublicVariable.udn_mobile_official_api = false;
        }
        // A missing key and a null value both read as null, so either keeps the default URL.
        if (getArguments().getString("member_binding_service") != null) {
            member_binding_service_url = getArguments().getString("member_binding_service");
        }
        if (getArguments().getString("member_binding_privacy") != null) {
            member_binding_privacy_url = getArguments().getString("member_binding_privacy");
        }

        // Private file "udnAccountData"; an absent key gives null, the signed-out value.
        settings = mContext.getSharedPreferences(udnAccount_Data, Context.MODE_PRIVATE);
        currentAccount = settings.getString(currentAccount_KEY, null);

        // Views first, then the per-site button changes that read their layout params.
        initView(v);
        changeLoginUI(siteName, last_app);

        initUdnLogin();
        initFBLogin();
        initGPlusLogin();

        return v;
    }

    /**
     * Only REQUEST_GET_ACCOUNTS with a non-empty result array is examined; the length check keeps
     * index 0 in bounds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_GET_ACCOUNTS && grantResults.length != 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Forwards the GPlusLogin sign-in result intent together with last_app and AWS_Cognito_ID;
     * mGPlusLogin exists only after onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public void sendGPlus_SignResult(Context context, Intent signResultIntent) {
        mGPlusLogin.getSignResult(context, signResultIntent, last_app, AWS_Cognito_ID);
    }

    /**
     * Must be called before the FBLogin button is tapped, since the click passes this field as it
     * is.
     */
    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    /**
     * Must be called before any login or logout result, since showAlertDialog uses the listener
     * without a null check; the last call wins.
     */
    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    /**
     * Parses the HTML, then rewrites each URLSpan through makeLinkClickable on a mutable
     * SpannableStringBuilder copy, so spans can be added and removed. The span array is taken
     * before the loop, so removing spans inside it does not disturb the iteration.
     */
    public void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would show
        // but not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //GA 相關設定
    public static Fragment newInstance(String siteName, String last_app, int browser_color, String AWS_Cognito_ID,
                                       String pageView, String GA_TrackerID) {
        // Six-argument factory: adds pageView and GA_TrackerID, so onCreateView sets the tracking
        // id and clicks send GATools events when pageView is non-null; the link keys are absent,
        // so the default URLs stay.
        Fragment mFragment = new Fragment_Member();
        Bundle args = ViewInflater.bundleOf(
                "siteName",
                siteName,
                "last_app",
                last_app
        );
        args.putInt("browser_color", browser_color);
        args.putString("AWS_Cognito_ID", AWS_Cognito_ID);
        //GA相關
        args.putString("pageView", pageView);
        args.putString("GA_TrackerID", GA_TrackerID);
        args.putBoolean("forTest", false);

        mFragment.setArguments(args);
        return mFragment;
    }

    //GA 相關設定
    public static Fragment newInstanceForTest(String siteName, String last_app, int browser_color, String AWS_Cognito_ID,
                                              String pageView, String GA_TrackerID) {
        // Same arguments as the six-argument newInstance except forTest is true.
        Fragment mFragment = new Fragment_Member();
        Bundle args = ViewInflater.bundleOf(
                "siteName",
                siteName,
                "last_app",
                last_app
        );
        args.putInt("browser_color", browser_color);
        args.putString("AWS_Cognito_ID", AWS_Cognito_ID);
        //GA相關
        args.putString("pageView", pageView);
        args.putString("GA_TrackerID", GA_TrackerID);
        args.putBoolean("forTest", true);

        mFragment.setArguments(args);
        return mFragment;
    }

    //GA 相關設定及服務條款/隱私權連結
    public static Fragment newInstance(String siteName, String last_app, int browser_color, String AWS_Cognito_ID,
                                       String pageView, String GA_TrackerID, String service_url, String privacy_url) {
        // Non-null service and privacy URLs replace the register page's default license links
        // (this form's own line keeps the addresses of udnLicense_text). Null keeps the defaults.
        Fragment mFragment = new Fragment_Member();
        Bundle args = ViewInflater.bundleOf(
                "siteName",
                siteName,
                "last_app",
                last_app
        );
        args.putInt("browser_color", browser_color);
        args.putString("AWS_Cognito_ID", AWS_Cognito_ID);
        //GA相關
        args.putString("pageView", pageView);
        args.putString("GA_TrackerID", GA_TrackerID);
        args.putBoolean("forTest", false);
        //服務條款、隱私權連結
        args.putString("member_binding_service", service_url);
        // Both keys are written even when null; onCreateView treats a null value the same as an
        // absent key.
        args.putString("member_binding_privacy", privacy_url);

        mFragment.setArguments(args);
        return mFragment;
    }

    //GA 相關設定及服務條款/隱私權連結
    public static Fragment newInstanceForTest(String siteName, String last_app, int browser_color, String AWS_Cognito_ID,
                                              String pageView, String GA_TrackerID, String service_url, String privacy_url) {
        // Same as the eight-argument newInstance but with forTest true, so the shared API flag is
        // cleared as well.
        Fragment mFragment = new Fragment_Member();
        Bundle args = ViewInflater.bundleOf(
                "siteName",
                siteName,
                "last_app",
                last_app
        );
        args.putInt("browser_color", browser_color);
        args.putString("AWS_Cognito_ID", AWS_Cognito_ID);
        //GA相關
        args.putString("pageView", pageView);
        args.putString("GA_TrackerID", GA_TrackerID);
        args.putBoolean("forTest", true);
        //服務條款、隱私權連結
        args.putString("member_binding_service", service_url);
        args.putString("member_binding_privacy", privacy_url);

        mFragment.setArguments(args);
        return mFragment;
    }

}
