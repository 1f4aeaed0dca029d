/*
 * Runs the account-binding and register-and-bind screens. It switches layout visibility, tints and
 * animations, checks that required fields are filled, opens in-app browser pages, and makes RxJava
 * network calls through the bind and register-bind models. Each network method subscribes on the
 * io scheduler and stores its Disposable in one shared field. It attaches the response's cookies
 * to the body, serializes the body into a JSON string field, and hands that string on completion
 * either to a MemberJsonResponseListener or to a status dialog. loadBindAndFBLogin chains a bind
 * call into a login call when the bind status is "200". memberBindDestory and memberRegBindDestory
 * both dispose the same field, so only the most recent subscription is held.
 */
package com.galmebex.tools.snslogin.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import browserkit.BrowserParameter;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;
import com.galmebex.tools.snslogin.MemberNativeApiConnection;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.retrofit.AddCookiesInterceptor;
import com.galmebex.tools.snslogin.retrofit.ApiHelper;
import com.galmebex.tools.snslogin.retrofit.callback.MemberJsonResponseListener;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberBindResultData;
import com.galmebex.tools.snslogin.retrofit.data.MemberRegBindResultData;
import com.galmebex.tools.snslogin.retrofit.model.FBLoginModel;
import com.galmebex.tools.snslogin.retrofit.model.MemberBindModel;
import com.galmebex.tools.snslogin.retrofit.model.MemberRegBindModel;
import com.galmebex.tools.snslogin.utils.LogHelper;
import com.galmebex.tools.snslogin.utils.ScreenHelper;
import com.galmebex.tools.snslogin.view.MemberBindedFragment;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;



import java.util.HashSet;


import retrofit2.Response;

public class MemberBindingViewModel {

    /**
     * Prefix put before the bind JSON when loadBindAndFBLogin gets a bind status other than "200".
     * That string still goes to onLoginSuccess, so a listener that checks for this prefix can tell
     * a bind result from a login result.
     */
    public static final String MEMBER_BIND_ERROR_KEY = "MemberBindErrorData:";
    private static final String TAG = "MemberBindingViewModel";
    /**
     * Result codes of mustFieldCheckStatus, read only by mustFieldCheck. 200 means every checked
     * field passed, and each other code names the first failed check.
     */
    private final int FIELD_STATUS_SUCCESS = 200;
    private final int FIELD_STATUS_EMAIL_EMPTY = 401;
    private final int FIELD_STATUS_PASSWORD_EMPTY = 402;
    private final int FIELD_STATUS_CHECK_PASSWORD_EMPTY = 403;
    private final int FIELD_STATUS_PHONE_EMPTY = 404;
    private final int FIELD_STATUS_PASSWORD_CHECK_DIFFERENT = 405;
    /**
     * Written by setTable and read by isTable. No other method here reads it; fbAccountUiChange
     * takes its flag as an argument instead.
     */
    private boolean isTable;
    /**
     * JSON of the last bind body seen by onlyBinding's onNext. It is null when the body was null,
     * and onComplete then skips the success callback.
     */
    private String mBindResult;
    /**
     * JSON of the last register-bind body. onNext sets it and onComplete parses it back to choose
     * the dialog; null or empty means no dialog from onComplete.
     */
    private String mRegBindResult;
    /**
     * Value that loadBindAndFBLogin hands to onLoginSuccess. It is the login JSON, or
     * MEMBER_BIND_ERROR_KEY followed by the bind JSON when binding did not return "200".
     */
    private String mFBLoginResult;
    /**
     * Subscription of whichever network call subscribed last. Every onSubscribe here overwrites
     * it, and both destroy methods dispose it.
     */
    private Disposable disposable;

    private MemberBindModel memberBindModel;
    private MemberRegBindModel memberRegBindModel;
    private FBLoginModel fbLoginModel;

    /**
     * Created in loadBindAndFBLogin with HTML escaping disabled and shared by its flatMap and
     * observer. The other network methods build their own local Gson.
     */
    private Gson gson;

    /**
     * @api {M}   导向成员机制介面
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic) selectFrame选择动画监控switch UI
     */
    private void memberSelectFrameUiType(Context mContext, boolean isUdnMember, boolean isHasFbEmail, LinearLayout emailPasswordFrame, LinearLayout notUdnSelectFrame, RelativeLayout underUdnSelectFrame, TextView writeTitleTv) {
        // When isUdnMember is true, the email/password frame and underUdnSelectFrame are shown and
        // notUdnSelectFrame is hidden. Otherwise the two select frames swap, and the title text
        // switches to the matching string resource.
        if (isUdnMember) {
            emailPasswordFrame.setVisibility(View.VISIBLE);
            notUdnSelectFrame.setVisibility(View.GONE);
            underUdnSelectFrame.setVisibility(View.VISIBLE);

            writeTitleTv.setText(mContext.getResources().getString(R.string.member_binding_register_title));
        } else {
            writeTitleTv.setText(mContext.getResources().getString(R.string.member_binding_not_register_title));

            // In the other branch the email/password frame depends only on isHasFbEmail: true
            // hides it and false shows it.
            if (isHasFbEmail) {
                emailPasswordFrame.setVisibility(View.GONE);
            } else {
                emailPasswordFrame.setVisibility(View.VISIBLE);
            }
            notUdnSelectFrame.setVisibility(View.VISIBLE);
            underUdnSelectFrame.setVisibility(View.GONE);
        }
    }

    /**
     * @api {M} 必填栏位显示状态
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    private int mustFieldCheckStatus(boolean onlyPwd, boolean onlyMobile, EditText fieldEmail, EditText fieldPassWord, EditText fieldCheckPassword, EditText fieldPhone) {
        // Every field is trimmed before it is checked, so input made only of spaces counts as
        // empty.
        String userEmail = fieldEmail.getText().toString().trim();
        String userPassword = fieldPassWord.getText().toString().trim();
        String userCheckPassword = fieldCheckPassword.getText().toString().trim();
        String userPhone = fieldPhone.getText().toString().trim();
        // onlyPwd is checked before onlyMobile. If both are true, only the password is checked and
        // an empty phone still passes.
        if (onlyPwd) {
            if (userPassword.equals("")) {
                return FIELD_STATUS_PASSWORD_EMPTY;
            }
        } else if (onlyMobile) {
            if (userPhone.equals("")) {
                return FIELD_STATUS_PHONE_EMPTY;
            }
        } else {
            // The full form checks email, password, check password and phone, then whether the two
            // passwords match. The first failure decides the code: empty email plus empty phone
            // returns 401, not 404.
            if (userEmail.equals("")) {
                return FIELD_STATUS_EMAIL_EMPTY;
            }

            if (userPassword.equals("")) {
                return FIELD_STATUS_PASSWORD_EMPTY;
            }

            if (userCheckPassword.equals("")) {
                return FIELD_STATUS_CHECK_PASSWORD_EMPTY;
            }

            if (userPhone.equals("")) {
                return FIELD_STATUS_PHONE_EMPTY;
            }

            // The two passwords are compared after trimming, so "abc " and "abc" match and return
            // 200.
            if (!userPassword.equals(userCheckPassword)) {
                return FIELD_STATUS_PASSWORD_CHECK_DIFFERENT;
            }
        }

        return FIELD_STATUS_SUCCESS;
    }

    /**
     * @api {M} 勾選動態變色
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public static void setOnCheckedChangeListener(CheckBox checkBox, boolean isSwitch) {
        // With isSwitch false nothing is attached, and any listener set earlier on the checkbox
        // stays in place.
        if (isSwitch) {
            CheckBox.OnCheckedChangeListener onCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The tint changes only on later state changes, so the box keeps its
                        // current tint until it is first toggled. Checked uses member_page_C6 and
                        // unchecked the gray checkbox color.
                        buttonView.setButtonTintList(checkBox.getContext().getResources().getColorStateList(R.color.member_page_C6));
                    } else {
                        buttonView.setButtonTintList(checkBox.getContext().getResources().getColorStateList(R.color.member_binding_gray_checkbox));
                    }
                }
            };
            // Replaces any OnCheckedChangeListener set earlier on this checkbox.
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * @api {M} 触碰画面隐藏键盘
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public static void setTouchHideSoftInputFromWindow(View view, boolean onlyPhone) {
        // Only attaches when onlyPhone is true; otherwise the view's touch listener is left as it
        // was.
        if (onlyPhone) {
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The keyboard is hidden on ACTION_DOWN only. Returning false leaves the event
                    // to the view's other handling, so taps, focus and scrolling still work.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return false;
                }
            };
            // Replaces any touch listener set earlier on this view.
            view.setOnTouchListener(onTouchListener);
        }

    }

    /**
     * @api {M} show showRegBindStatusDialog Message notice
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic) 以AlertDialog Builder的方式送出通知
     */
    private void showRegBindStatusDialog(Context mContext, Activity mActivity, String status, String smsStatus) {
        String dialogMessage;
        // A null status becomes empty, which matches no code and falls to the default error
        // message.
        status = status != null ? status : "";
        // On "200" a host that is a MemberListActivity moves to MemberBindedFragment, with
        // isComplete passed in as smsStatus. The empty message that follows suppresses the dialog.
        if (status.equals("200")) {
            if (mActivity instanceof MemberListActivity) {
                ((MemberListActivity) mActivity).toFragment(MemberBindedFragment.newInstance(smsStatus));
            }
            dialogMessage = "";
        } else if (status.equals("001")) {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        } else if (status.equals("002")) {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        } else if (status.equals("003")) {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        } else if (status.equals("004")) {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        } else if (status.equals("007")) {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        } else if (status.equals("008")) {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        } else if (status.equals("009")) {
            // Only "009" has its own message. Every other non-200 code, listed or not, shows
            // member_reg_bind_error_default.
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_009);
        } else {
            dialogMessage = mContext.getResources().getString(R.string.member_reg_bind_error_default);
        }

        //do nothing if dialogMessage is empty
        if (!dialogMessage.equals("")) {
            // The button only dismisses the dialog; nothing else follows from it.
            new AlertDialog.Builder(mContext)
                    .setMessage(dialogMessage)
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * @api {M}  同意申明
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public boolean agreeStatementCheck(Context mContext, CheckBox agreeStatementCheckBox) {
        // An unchecked box shows a hint dialog and returns false so the caller can stop. A checked
        // box returns true and shows nothing.
        if (!agreeStatementCheckBox.isChecked()) {
            String showMessage = mContext.getResources().getString(R.string.member_reg_agree_statement_hint);
            // A hard-coded text is used when the string resource resolves to empty.
            if (showMessage.equals("")) {
                showMessage = "請勾選同意「會員服務條款」及「隱私權聲明」";
            }
            new AlertDialog.Builder(mContext)
                    .setMessage(showMessage)
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * @api {M}  切换email栏位显示
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void fbAccountUiChange(boolean onlyTable, TextView title, TextView emailInputText) {
        // onlyTable true shows both the title and the email input; false hides both views.
        if (onlyTable) {
            title.setVisibility(View.VISIBLE);
            emailInputText.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
            emailInputText.setVisibility(View.GONE);
        }
    }

    public boolean isTable() {
        return isTable;
    }

    /**
     * @api {M}  会员绑定成功后以FB token登入
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void loadBindAndFBLogin(final Context mContext, final Activity mActivity, final String email, final String password, final String site, final boolean isOfficial, final String opera, final FBLoginResultData data, MemberJsonResponseListener responseListener) {
        //create model
        memberBindModel = new MemberBindModel();
        // A new model and a new Gson are made on each call. The Gson is captured by both the
        // flatMap and the observer below.
        gson = new GsonBuilder().disableHtmlEscaping().create();

        // The uid from the earlier login result is sent as the bind's open id, and that result's
        // cookies are handed to the interceptor below.
        final String fbOpenId = data.getUid();
        final String bindCookie = data.getCookie();
        final HashSet<String> bindCookieSet = data.getCookieSet() != null ? data.getCookieSet() : null;

        // Password, cookie and cookie set are masked in the logs; email, site, source and open id
        // are logged as they are.
        LogHelper.d(TAG, "MemberBindModel loadBindAndFBLogin email: " + email + ", password: ***" + ", site: " + site + ", source: " + opera + ", openid: " + fbOpenId);
        LogHelper.d(TAG, "MemberBindModel loadBindAndFBLogin cookie: ***");
        LogHelper.d(TAG, "MemberBindModel loadBindAndFBLogin cookieSet: ***");

        Observer<Response<FBLoginResultData>> observer = new Observer<Response<FBLoginResultData>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Response<FBLoginResultData> response) {
                // A non-null response has its cookies copied into the body. If the body has no
                // email or an empty one, the email typed for binding is filled in, so the JSON
                // sent on always has an email when one was entered.
                if (response != null) {
                    String cookie = ApiHelper.getCookies(response);
                    HashSet<String> cookieSet = ApiHelper.getCookieSet(response);
                    FBLoginResultData loginResultData = response.body();
                    if (loginResultData != null) {
                        loginResultData.setCookie(cookie);
                        loginResultData.setCookieSet(cookieSet);
                        if (loginResultData.getEmail() == null || loginResultData.getEmail().equals("")) {
                            loginResultData.setEmail(email);
                        }
                    }
                    // A null body leaves mFBLoginResult null and reports onLoginFailed with the
                    // HTTP message. The null result then keeps onComplete from also reporting
                    // success.
                    mFBLoginResult = loginResultData != null ? gson.toJson(loginResultData) : null;
                    if (loginResultData == null && responseListener != null) {
                        responseListener.onLoginFailed(response.message());
                    }
                }
                LogHelper.d(TAG, "loadBindAndFBLogin onNext mFBLoginResult: " + mFBLoginResult);
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the bind request, from apply in the flatMap, or from the login
                // request all arrive here. Under RxJava's contract onComplete is then not called,
                // so only onLoginFailed fires.
                String errorMessage = e.getMessage();
                if (responseListener != null) {
                    responseListener.onLoginFailed(errorMessage);
                }
            }

            @Override
            public void onComplete() {
                // This runs after a login response and also after the empty stream from a non-200
                // bind. In the second case mFBLoginResult starts with MEMBER_BIND_ERROR_KEY, and
                // it still goes to onLoginSuccess.
                if (responseListener != null && mFBLoginResult != null) {
                    responseListener.onLoginSuccess(mFBLoginResult);
                }
            }
        };

        // The interceptor gets both forms of the earlier result's cookies, the set and the string,
        // and is passed to the bind model with the request.
        AddCookiesInterceptor addCookiesInterceptor = new AddCookiesInterceptor(mContext);
        addCookiesInterceptor.setCookies(bindCookieSet);
        addCookiesInterceptor.setCookieString(bindCookie);

        // Three scheduler hops: the request is subscribed on Schedulers.io(), the flatMap runs on
        // Schedulers.io(), and the observer runs on AndroidSchedulers.mainThread().
        // Listener callbacks therefore run on the main scheduler.
        memberBindModel.loadMemberBindJson(mContext.getApplicationContext(), email, password, site, isOfficial, opera, fbOpenId, addCookiesInterceptor)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<Response<MemberBindResultData>, ObservableSource<Response<FBLoginResultData>>>() {
                    @Override
                    public ObservableSource<Response<FBLoginResultData>> apply(Response<MemberBindResultData> response) throws Exception {
                        // The bind body is serialized whole. Its status alone decides whether the
                        // login call is chained.
                        MemberBindResultData memberBindResultData = response.body();
                        String bindJsonString = gson.toJson(memberBindResultData);
                        // A null status counts as empty and takes the non-200 branch.
                        String status = memberBindResultData.getStatus() != null ? memberBindResultData.getStatus() : "";

                        LogHelper.d(TAG, "loadBindAndFBLogin loadMemberBindJson json: " + bindJsonString);
                        // On "200" the chained stream is the login call, using the SDK's current
                        // AccessToken and the same site and isOfficial flags. Its response reaches
                        // the observer's onNext.
                        if (status.equals("200")) {//绑定成功
                            //create FBLoginModel::FacebookLogin
                            fbLoginModel = new FBLoginModel();
                            //透过token登入FB会员
                            AccessToken token = AccessToken.getCurrentAccessToken();

                            return fbLoginModel.loadFBLoginJson(site, isOfficial, token.getToken());
                        } else {
                            // Any other status stores the prefixed bind JSON and returns an empty
                            // stream. The observer then gets no onNext and goes straight to
                            // onComplete, which sends this string to onLoginSuccess.
                            mFBLoginResult = MEMBER_BIND_ERROR_KEY + bindJsonString;
                            return Observable.empty();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * @api {M} 成员绑定模式註销
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void memberBindDestory() {
        // Releases the bind model and the shared subscription. The null checks let this run safely
        // before any request has started.
        if (memberBindModel != null) {
            memberBindModel.onDestory();
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * @api {M} 成员注册模式註销
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void memberRegBindDestory() {
        // Same as memberBindDestory but for the register-bind model. Since disposable is shared,
        // either method cancels whichever request subscribed last.
        if (memberRegBindModel != null) {
            memberRegBindModel.onDestory();
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * @api {M} SelectFramework Animation Waiting for finished
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic) selectFrame选择动画
     */
    public void memberSelectFrameUiChange(Context context, boolean isUdnMember, boolean isHasFbEmail, LinearLayout emailPasswordFrame, LinearLayout notUdnSelectFrame, RelativeLayout underUdnSelectFrame, TextView writeTitleTv) {

        // With isUdnMember true, the slide-up plays on notUdnSelectFrame first, and the visibility
        // switch waits for onAnimationEnd. The frame therefore stays visible while it animates
        // out, and only then is hidden.
        if (isUdnMember) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.select_frame_slide_up);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    memberSelectFrameUiType(context, isUdnMember, isHasFbEmail, emailPasswordFrame, notUdnSelectFrame, underUdnSelectFrame, writeTitleTv);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            notUdnSelectFrame.startAnimation(animation);
        } else {
            // Otherwise the visibility switches first, making notUdnSelectFrame visible, and then
            // the slide-down plays on it so it animates in.
            memberSelectFrameUiType(context, isUdnMember, isHasFbEmail, emailPasswordFrame, notUdnSelectFrame, underUdnSelectFrame, writeTitleTv);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.select_frame_slide_down);
            notUdnSelectFrame.startAnimation(animation);
        }
    }

    /**
     * @api {M} 必填栏位显示
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public boolean mustFieldCheck(Context mContext, boolean onlyPwd, boolean onlyMobile, EditText fieldEmail, EditText fieldPassWord, EditText fieldCheckPassword, EditText fieldPhone) {
        // Each failing code maps to one dialog text. All four empty-field codes share the
        // required-field hint, and a password mismatch uses the check-password hint.
        String showMessage = "";
        int mustFieldStatus = mustFieldCheckStatus(onlyPwd, onlyMobile, fieldEmail, fieldPassWord, fieldCheckPassword, fieldPhone);
        LogHelper.d(TAG, "mustFieldCheck status: " + mustFieldStatus);

        // Returns true with no dialog only for 200. Every other code reaches the dialog below and
        // returns false.
        if (mustFieldStatus == FIELD_STATUS_SUCCESS) {
            return true;
        } else {
            switch (mustFieldStatus) {
                case FIELD_STATUS_EMAIL_EMPTY:
                case FIELD_STATUS_PASSWORD_EMPTY:
                case FIELD_STATUS_CHECK_PASSWORD_EMPTY:
                case FIELD_STATUS_PHONE_EMPTY:
                    showMessage = mContext.getResources().getString(R.string.member_reg_required_field_hint);
                    // A hard-coded text is used when the resource string is empty; the mismatch
                    // case below does the same.
                    if (showMessage.equals("")) {
                        showMessage = "資料不完整，請輸入「必填*」欄位。";
                    }
                    break;
                case FIELD_STATUS_PASSWORD_CHECK_DIFFERENT:
                    showMessage = mContext.getResources().getString(R.string.member_reg_check_password_hint);
                    if (showMessage.equals("")) {
                        showMessage = "輸入密碼與原設定不符，請重新輸入";
                    }
                    break;
                default:
                    break;
            }
        }

        // Shown for every non-200 status, with a button that only dismisses it.
        new AlertDialog.Builder(mContext)
                .setMessage(showMessage)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                }).show();
        return false;
    }

    /**
     * @api {M} 忘记帐号
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void onForgotEmail(Context context) {
        // Each browser opener in this class builds the same parameters: no share, no spinner and
        // landscape allowed. The helper's color is applied to the title and the close icon.
        BrowserParameter inAppBrowserParameter = new BrowserParameter();
        inAppBrowserParameter.setAllowShare(false).setSupportSpinner(false);
        inAppBrowserParameter.setSupportLandscape(true);
        int color = ScreenHelper.getBrowserColor(context);
        // A color of 0 is skipped, so the title and close-icon color stay unset.
        if (color != 0) {
            inAppBrowserParameter.setTvTitleTextColor(color);
            inAppBrowserParameter.setIvCloseFilterColor(color);
        }
        // Opens a fixed address. Unlike onForgotPassword, it does not depend on site or online.
        InAppBrowserActivity.openUrlWithParameter(context, "https://member.news.example/member/memberEmail.jsp", inAppBrowserParameter);
    }

    /**
     * @api {M} 忘记密码
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void onForgotPassword(Context context, String site, boolean online) {
        BrowserParameter inAppBrowserParameter = new BrowserParameter();
        inAppBrowserParameter.setAllowShare(false).setSupportSpinner(false);
        inAppBrowserParameter.setSupportLandscape(true);
        int color = ScreenHelper.getBrowserColor(context);
        if (color != 0) {
            inAppBrowserParameter.setTvTitleTextColor(color);
            inAppBrowserParameter.setIvCloseFilterColor(color);
        }
        // The address comes from MemberNativeApiConnection for the given site and online flag.
        InAppBrowserActivity.openUrlWithParameter(context, MemberNativeApiConnection.MEMBER_PASSWORD(site, online), inAppBrowserParameter);
    }

    /**
     * @api {M} 隐私权声明
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void onMemberPrivacy(Context context) {
        BrowserParameter inAppBrowserParameter = new BrowserParameter();
        inAppBrowserParameter.setAllowShare(false).setSupportSpinner(false);
        inAppBrowserParameter.setSupportLandscape(true);
        int color = ScreenHelper.getBrowserColor(context);
        if (color != 0) {
            inAppBrowserParameter.setTvTitleTextColor(color);
            inAppBrowserParameter.setIvCloseFilterColor(color);
        }
        // Same browser parameters as onForgotEmail, with a fixed privacy page address.
        InAppBrowserActivity.openUrlWithParameter(context, "https://www.mediaholding.example/members/member_privacy", inAppBrowserParameter);
    }

    /**
     * @api {M} 服务条款
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void onMemberRule(Context context) {
        BrowserParameter inAppBrowserParameter = new BrowserParameter();
        inAppBrowserParameter.setAllowShare(false).setSupportSpinner(false);
        inAppBrowserParameter.setSupportLandscape(true);
        int color = ScreenHelper.getBrowserColor(context);
        if (color != 0) {
            inAppBrowserParameter.setTvTitleTextColor(color);
            inAppBrowserParameter.setIvCloseFilterColor(color);
        }
        // Same browser parameters as onForgotEmail, with a fixed rule page address.
        InAppBrowserActivity.openUrlWithParameter(context, "https://member.news.example/member/rule.jsp", inAppBrowserParameter);
    }

    /**
     * @api {M}  會員bind nativeapi get String
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void onlyBinding(Context mContext, Activity mActivity, final String email, final String password, final String site, final boolean isOfficial, final String opera, final String openid, final String cookie, final MemberJsonResponseListener memberJsonResponseListener) {
        //create model
        memberBindModel = new MemberBindModel();

        // Only the password is masked in this log line.
        LogHelper.d(TAG, "MemberBindModel onlyBinding email: " + email + ", password: ***" + ", site: " + site + ", source: " + opera + ", openid: " + openid);

        // Cookies come from the cookie-string argument, parsed into a set by ApiHelper. Unlike
        // loadBindAndFBLogin, no cookie string is set on the interceptor.
        AddCookiesInterceptor addCookiesInterceptor = new AddCookiesInterceptor(mContext);
        addCookiesInterceptor.setCookies(ApiHelper.getCookieSet(cookie));

        // A single bind request with no chained login. The observer runs on the main thread, so
        // the listener is called there.
        memberBindModel.loadMemberBindJson(mContext.getApplicationContext(), email, password, site, isOfficial, opera, openid, addCookiesInterceptor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<MemberBindResultData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<MemberBindResultData> response) {
                        // The response's cookies are attached to the body before it is serialized,
                        // so the JSON the listener gets includes them.
                        String cookie = ApiHelper.getCookies(response);
                        MemberBindResultData data = response.body();
                        // A null body clears mBindResult and reports onLoginFailed with the HTTP
                        // message. onComplete then sends nothing.
                        if (data == null) {
                            mBindResult = null;
                            if (memberJsonResponseListener != null) {
                                memberJsonResponseListener.onLoginFailed(response.message());
                            }
                            return;
                        }
                        data.setCookie(cookie);
                        Gson gson = new Gson();
                        mBindResult = gson.toJson(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.d(TAG, "MemberBindModel loadMemberBindJson error: " + "\n" + e.getMessage());
                        if (memberJsonResponseListener != null) {
                            memberJsonResponseListener.onLoginFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Success is reported only after completion, and only if onNext stored a
                        // result. The JSON is passed on whatever its status, and
                        // showOnlyBindStatusDialog can turn it into a message.
                        LogHelper.d(TAG, "MemberBindModel loadMemberBindJson jsonString: " + "\n" + mBindResult);
                        if (memberJsonResponseListener != null && mBindResult != null) {
                            memberJsonResponseListener.onLoginSuccess(mBindResult);
                        }
                    }
                });
    }

    /**
     * @api {M}  會員注册bind nativeapi get String
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void regestAndBinding(final Context mContext, final Activity mActivity, final boolean onlyMobile, final String email, final String password, final String mobile, final String site, final boolean isOfficial, final String opera, final String openid, final String isReceive) {
        //create model
        memberRegBindModel = new MemberRegBindModel();

        // onlyMobile chooses between two request forms: mobile only, or password, email and
        // mobile. Neither takes a listener; both report the outcome through
        // showRegBindStatusDialog.
        if (onlyMobile) {
            LogHelper.d(TAG, "MemberRegBindModel loadMemberRegBindJson onlyMobile input : " + "\n mobile: " + mobile + ", site: " + site + ", source: " + opera + ", openid: " + openid + ", isReceive: " + isReceive);
            memberRegBindModel.loadMemberRegBindJson(mContext, mobile, site, isOfficial, opera, openid, isReceive)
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
                            MemberRegBindResultData data = response.body();
                            // A null body shows the default error dialog at once. onComplete then
                            // finds mRegBindResult null and shows nothing, so only one dialog
                            // appears.
                            if (data == null) {
                                mRegBindResult = null;
                                showRegBindStatusDialog(mContext, mActivity, "", null);
                                return;
                            }
                            data.setCookie(cookie);
                            Gson gson = new Gson();
                            mRegBindResult = gson.toJson(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors here are logged. This method takes no listener, so the
                            // default error dialog is shown.
                            LogHelper.d(TAG, "MemberRegBindModel loadMemberRegBindJson onlyMobile error: " + "\n" + e.getMessage());
                            showRegBindStatusDialog(mContext, mActivity, "", null);
                        }

                        @Override
                        public void onComplete() {
                            LogHelper.d(TAG, "MemberRegBindModel loadMemberRegBindJson onlyMobile jsonString: " + "\n" + mRegBindResult);
                            // The stored JSON is parsed back to read status and isComplete.
                            // isComplete reaches showRegBindStatusDialog as smsStatus, which is
                            // used only on "200".
                            if (mRegBindResult != null && !mRegBindResult.equals("")) {
                                Gson gson = new Gson();
                                MemberRegBindResultData memberRegBindResultData = gson.fromJson(mRegBindResult, MemberRegBindResultData.class);
                                String isComplete = memberRegBindResultData.getIsComplete();
                                String memberBindStatus = memberRegBindResultData.getStatus();

                                showRegBindStatusDialog(mContext, mActivity, memberBindStatus, isComplete);
                            }
                        }
                    });
        } else {
            LogHelper.d(TAG, "MemberRegBindModel loadMemberRegBindJson onlyMobile input : " + "\n password: ***" + ", email: " + email + ", mobile: " + mobile + ", site: " + site + ", source: " + opera + ", openid: " + openid + ", isReceive: " + isReceive);
            memberRegBindModel.loadMemberRegBindJson(mContext, password, email, mobile, site, isOfficial, opera, openid, isReceive)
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
                            MemberRegBindResultData data = response.body();
                            // Same as the mobile branch: a null body shows the default dialog once
                            // and clears the stored result.
                            if (data == null) {
                                mRegBindResult = null;
                                showRegBindStatusDialog(mContext, mActivity, "", null);
                                return;
                            }
                            data.setCookie(cookie);
                            Gson gson = new Gson();
                            mRegBindResult = gson.toJson(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogHelper.d(TAG, "MemberRegBindModel loadMemberRegBindJson error: " + "\n" + e.getMessage());
                            // Request errors show the default error dialog, since this method
                            // takes no listener.
                            showRegBindStatusDialog(mContext, mActivity, "", null);
                        }

                        @Override
                        public void onComplete() {
                            // Unlike the mobile branch, the JSON is logged only when a result is
                            // present.
                            if (mRegBindResult != null && !mRegBindResult.equals("")) {
                                LogHelper.d(TAG, "MemberRegBindModel loadMemberRegBindJson jsonString: " + "\n" + mRegBindResult);
                                Gson gson = new Gson();
                                MemberRegBindResultData memberRegBindResultData = gson.fromJson(mRegBindResult, MemberRegBindResultData.class);
                                String isComplete = memberRegBindResultData.getIsComplete();
                                String memberBindStatus = memberRegBindResultData.getStatus();

                                showRegBindStatusDialog(mContext, mActivity, memberBindStatus, isComplete);
                            }
                        }
                    });
        }
    }

    /**
     * @api {M} 訂閱勾選結果
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public String subscribeResult(CheckBox subscribeCheckBox) {
        // Returns "Y" when the box is checked and "N" otherwise, a string flag rather than a
        // boolean.
        String subscribeResult;
        if (subscribeCheckBox.isChecked()) {
            subscribeResult = "Y";
        } else {
            subscribeResult = "N";
        }
        return subscribeResult;
    }

    public void setTable(boolean table) {
        isTable = table;
    }

    /**
     * @api {M} 仅绑定帐密显示Message notice
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic) 以AlertDialog Builder的方式送出通知
     */
    public void showOnlyBindStatusDialog(Context mContext, Activity mActivity, String memberAccountBindingJsonString) {
        String dialogMessage;
        String memberBindStatus = "";

        // Expects a non-null string. An empty string skips parsing and leaves the status empty,
        // which shows the default message; a JSON string such as the one onlyBinding delivers is
        // parsed for its status.
        if (!memberAccountBindingJsonString.equals("")) {
            Gson gson = new Gson();
            MemberBindResultData memberBindResultData = gson.fromJson(memberAccountBindingJsonString, MemberBindResultData.class);
            memberBindStatus = memberBindResultData.getStatus() != null ? memberBindResultData.getStatus() : "";
        }


        // On "200" a host that is a MemberListActivity moves to MemberBindedFragment with no
        // argument, and the empty message keeps the dialog from showing.
        if (memberBindStatus.equals("200")) {
            if (mActivity instanceof MemberListActivity) {
                ((MemberListActivity) mActivity).toFragment(MemberBindedFragment.newInstance());
            }
            dialogMessage = "";
        } else if (memberBindStatus.equals("001")) {
            // Codes "002", "003" and "004" each have their own text. "001", "S01", "S02", "S04",
            // "S05", an empty status and any unknown code all use member_bind_error_default.
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_default);
        } else if (memberBindStatus.equals("002")) {
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_002);
        } else if (memberBindStatus.equals("003")) {
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_003);
        } else if (memberBindStatus.equals("004")) {
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_004);
        } else if (memberBindStatus.equals("S01") || memberBindStatus.equals("S02") || memberBindStatus.equals("S04")) {
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_default);
        } else if (memberBindStatus.equals("S05")) {
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_default);
        } else {
            dialogMessage = mContext.getResources().getString(R.string.member_bind_error_default);
        }

        //do nothing if dialogMessage is empty
        if (!dialogMessage.equals("")) {
            new AlertDialog.Builder(mContext)
                    .setMessage(dialogMessage)
                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    }).show();
        }

    }

    /**
     * @api {M} RadioButton change ui
     * @apiGroup MemberBindingViewModel
     * @apiParam (logic)
     */
    public void udnRadioUiChange(final Context mContext, boolean forYes, final LinearLayout yesLinearLayout, final LinearLayout notLinearLayout, final RadioButton yesRadioButton, final RadioButton notRadioButton) {
        // forYes true sets the "not" side on: its layout gets the on background, its button gets
        // the C1 tint and is checked, and the yes side is set off and gray. forYes false does the
        // reverse.
        if (forYes) {
            yesLinearLayout.setBackgroundResource(R.drawable.textview_member_binding_selector_off);
            notLinearLayout.setBackgroundResource(R.drawable.textview_member_binding_selector_on);

            yesRadioButton.setButtonTintList(mContext.getResources().getColorStateList(R.color.member_binding_gray_selector));
            notRadioButton.setButtonTintList(mContext.getResources().getColorStateList(R.color.member_page_C1));
            yesRadioButton.setChecked(false);
            notRadioButton.setChecked(true);
        } else {
            yesLinearLayout.setBackgroundResource(R.drawable.textview_member_binding_selector_on);
            notLinearLayout.setBackgroundResource(R.drawable.textview_member_binding_selector_off);

            yesRadioButton.setButtonTintList(mContext.getResources().getColorStateList(R.color.member_page_C1));
            notRadioButton.setButtonTintList(mContext.getResources().getColorStateList(R.color.member_binding_gray_selector));
            yesRadioButton.setChecked(true);
            notRadioButton.setChecked(false);
        }
    }
}
