/*
 * Runs a forgot-password screen. The user types an email or phone number,
 * MemberListActivity.checkFormat classifies it, and a matching reset task runs in the background.
 * Each task's listener hides the host's loading indicator, parses the reply and passes it to
 * handleResult, which maps statusCode to an inline error, an alert, or a move to a verification
 * screen. The account, cas_id and the classic-member flag are fields shared by these steps: the
 * submit click sets the account and clears cas_id before any task runs, and handleResult or the
 * activation lookup fills cas_id before the next screen is built from it.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.CasGetFastWaitActivateMemberByActtel;
import com.galmebex.tools.snslogin.task.ResetPasswordByEmail;
import com.galmebex.tools.snslogin.task.ResetPasswordByPhone;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build this through newInstance so getArguments is non-null. onCreateView reads siteName,
 * pageView and cas_id only inside getArguments() != null checks, so a bare constructor leaves them
 * null until a submit click sets cas_id.
 */
public class Fragment_NativeForgetPassword extends Fragment {

    /**
     * currentAccount starts as the saved web account from preferences, but each submit replaces it
     * with the typed text. cas_id stays "" until a server reply supplies one. Both go to the next
     * screen's newInstance.
     */
    String siteName, pageView, cas_id, password, currentAccount;
    private SharedPreferences settings;
    // 會員是否為經典舊會員
    private Boolean OLD_MEMBER_IS_OFFICIAL = false;
    private EditText editText_udn_email_or_phone;
    private Button member_page_submit_button;
    private TextView member_page_login_member_tv, member_page_account_error_tv;
    private ImageView icon_cancel;

    private static final String TAG = "Fragment_NativeForgetPassword";

    /**
     * Both values go into the arguments Bundle so they survive the framework recreating the
     * fragment. Chain setMemberIsOldOfficial after this call, because that setter writes into the
     * same Bundle only when it already exists.
     */
    public static Fragment_NativeForgetPassword newInstance(
            String siteName,
            String pageView
    ) {
        Fragment_NativeForgetPassword fragment = new Fragment_NativeForgetPassword();
        Bundle args = new Bundle();
        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 會員是否為經典會員
     *
     * @param oldOfficial true -> 經典會員
     * @return Fragment instance
     */
    public Fragment_NativeForgetPassword setMemberIsOldOfficial(boolean oldOfficial) {
        // Returns this so it can be chained after newInstance. The flag is also kept in the
        // arguments Bundle, and it is passed to every task and next screen.
        OLD_MEMBER_IS_OFFICIAL = oldOfficial;
        // Writing into the Bundle lets onCreateView restore the flag. If arguments were never set,
        // only the field holds it.
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", oldOfficial);
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View udnNativeMemberResetPasswordLayout = inflater.inflate(R.layout.fragment_member_forget_password, container, false);

        // Mode 0 is Context.MODE_PRIVATE. The stored "currentWebAccount" (null if absent) is only
        // a starting value, since the submit click overwrites currentAccount with the typed text.
        if (getArguments() != null) {
            settings = getActivity().getSharedPreferences("udnAccountData", 0);
            currentAccount = settings.getString("currentWebAccount", null);
        }

        if (getArguments() != null) {
            siteName = getArguments().getString("siteName");
            pageView = getArguments().getString("pageView");
            // The field value is the fallback, so a flag already on the field is kept when the
            // Bundle has no "oldMemberIsOfficial" key.
            OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);
            cas_id = "";
        }

        // initUI must run first, because initUIAction attaches listeners to the views it looks up
        // and would throw NullPointerException on null fields.
        initUI(udnNativeMemberResetPasswordLayout);
        initUIAction();
        return udnNativeMemberResetPasswordLayout;
    }

    private void initUI(View view) {
        icon_cancel = view.findViewById(R.id.icon_cancel);
        member_page_login_member_tv = view.findViewById(R.id.member_page_login_member_tv);
        member_page_account_error_tv = view.findViewById(R.id.member_page_account_error_tv);
        editText_udn_email_or_phone = view.findViewById(R.id.editText_udn_email_or_phone);
        member_page_submit_button = view.findViewById(R.id.member_page_submit_button);
    }

    private void initUIAction() {
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Popping the back stack returns to the previous screen. requireActivity
                    // throws IllegalStateException when the fragment is detached; that is caught
                    // and only printed.
                    requireActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        editText_udn_email_or_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE, not GONE, keeps the view's space in the layout, so the form does not
                // shift as the field is emptied and refilled. Example: typing "a" shows it, and
                // deleting back to "" hides it again.
                if (editable != null && !editable.toString().isEmpty()) {
                    member_page_login_member_tv.setVisibility(View.VISIBLE);
                } else {
                    member_page_login_member_tv.setVisibility(View.INVISIBLE);
                }
            }
        });

        member_page_submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // cas_id is cleared so that an id from an earlier attempt cannot reach the
                    // next screen when this attempt's reply carries no data.cas_id.
                    currentAccount = editText_udn_email_or_phone.getText().toString();
                    cas_id = "";

                    hideKeyboard();
                    submit();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    /**
     * Builds the email-verify screen from the shared siteName, pageView, cas_id, currentAccount
     * and flag, plus the whole reply and the verify type. If the host is not a MemberListActivity,
     * no screen change happens.
     */
    private void showAlertGoNextFragment(String message, JSONObject jsonObj, MemberListActivity.VerifyType type) {
        try {
            hideKeyboard();
            Fragment_NativeEmailVerify fragment_nativeEmailVerify = Fragment_NativeEmailVerify
                    .newInstance(siteName, pageView, cas_id, currentAccount, false)
                    // 會員是否為經典舊會員
                    .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL)
                    .setVerifyType(type)
                    .setJSONObject(jsonObj)
                    .isForgetPassword(true);
            if(getActivity() instanceof MemberListActivity){
                ((MemberListActivity)getActivity()).handleUdnNativeMemberFragment(fragment_nativeEmailVerify);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds the mobile-registration screen from the shared fields once the activation lookup has
     * filled cas_id. The host activity does the fragment switch.
     */
    private void showAlertGoNextFragmentPhone(String message) {
        try {
            hideKeyboard();
            Fragment_NativeRegisterMobile fragment_nativeRegisterMobile = Fragment_NativeRegisterMobile
                    .newInstance(siteName, pageView, cas_id, currentAccount, true)
                    // 會員是否為經典舊會員
                    .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL)
            ;
            if(getActivity() instanceof MemberListActivity){
                ((MemberListActivity)getActivity()).handleUdnNativeMemberFragment(fragment_nativeRegisterMobile);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Matches DialogInterface.OnClickListener's onClick(DialogInterface, int), so it can be passed
     * as a method reference to setPositiveButton.
     */
    static void dismissAlert(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }

    private void hideKeyboard() {
        // The soft keyboard is hidden through the window token of whichever view has focus. When
        // no view is focused, nothing is done.
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void submit() {
        try {
            // Example: an input classified as EMAIL starts the email reset task and PHONE starts
            // the phone task. INVALID only shows the inline account-error text and makes no
            // network call.
            switch (MemberListActivity.checkFormat(currentAccount)) {
                case EMAIL:
                    try {
                        resetPasswordByEmail();
                        break;
                    } catch (Exception e) {e.printStackTrace(); break;}
                case PHONE:
                    try {
                        resetPasswordByPhone();
                        break;
                    } catch (Exception e) { e.printStackTrace(); break; }
                case INVALID:
                    try {
                        member_page_account_error_tv.setText("帳號錯誤");
                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                        break;
                    } catch (Exception e) { e.printStackTrace(); break; }
                default:
                    break;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * requireContext throws when the fragment is detached, for instance when a reply arrives after
     * the user left. The catch then drops the alert instead of crashing.
     */
    private void showAlert(String errorMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(errorMsg);
            builder.setPositiveButton("確定", Fragment_NativeForgetPassword::dismissAlert);
            builder.show();
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void resetPasswordByPhone() {

        // Loading is shown before the task is created. Every exit below hides it again: both
        // listener callbacks, and the catch for a task that could not be built or started.
        try {
            if(getActivity() instanceof MemberListActivity){
                ((MemberListActivity)getActivity()).showLoading();
            }
        } catch (Exception e) { e.printStackTrace(); }

        try {
            // siteId comes from siteName through Misc.decideSiteId. It is passed to the task
            // together with the flag and the typed account.
            String siteId = Misc.decideSiteId(siteName);
            ResetPasswordByPhone resetPasswordByPhone = new ResetPasswordByPhone(requireContext(), OLD_MEMBER_IS_OFFICIAL, currentAccount, siteId);
            resetPasswordByPhone.setOnResetPasswordByPhoneListener(new ResetPasswordByPhone.setOnResetPasswordByPhoneListener() {
                @Override
                public void onReceiveSuccess(String response) {
                    try {
                        if(getActivity() instanceof MemberListActivity){
                            ((MemberListActivity)getActivity()).hideLoading();
                        }
                    } catch (Exception e) { e.printStackTrace(); }

                    try {
                        JSONObject jobj = new JSONObject(response);
                        // The value is thrown away. The call only makes a reply without statusCode
                        // throw JSONException, which leads to the connection-error alert instead
                        // of handleResult.
                        jobj.getString("statusCode");

                        handleResult(jobj, MemberListActivity.VerifyType.RESET_PASSWORD_PHONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        System.out.println("未知的錯誤");

                        showConnectionError();
                    }
                }

                @Override
                public void onReceiveFailed(int responseCode) {
                    try {
                        if(getActivity() instanceof MemberListActivity){
                            ((MemberListActivity)getActivity()).hideLoading();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    System.out.println("未知的錯誤");

                    showConnectionError();
                }
            });
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing on AsyncTask's default serial executor.
            resetPasswordByPhone.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Reached when the task cannot be built or started, for example requireContext on a
            // detached fragment. No listener will fire then, so the loading indicator is hidden
            // here.
            e.printStackTrace();
            try {
                if(getActivity() instanceof MemberListActivity){
                    ((MemberListActivity)getActivity()).hideLoading();
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * 當接收到連線異常時，顯示的 alert message
     */
    private void showConnectionError() {
        showAlert("連線異常，請稍後再試");
    }

    /**
     * Follows resetPasswordByPhone step for step. It differs only in the task class and in passing
     * RESET_PASSWORD_EMAIL as the verify type to handleResult.
     */
    private void resetPasswordByEmail() {
        try {
            if(getActivity() instanceof MemberListActivity){
                ((MemberListActivity)getActivity()).showLoading();
            }
        } catch (Exception e) { e.printStackTrace(); }

        try {
            String siteId = Misc.decideSiteId(siteName);

            ResetPasswordByEmail resetPasswordByEmail = new ResetPasswordByEmail(requireContext(), OLD_MEMBER_IS_OFFICIAL, currentAccount, siteId);
            resetPasswordByEmail.setOnResetPasswordByEmailListener(new ResetPasswordByEmail.setOnResetPasswordByEmailListener() {
                @Override
                public void onReceiveSuccess(String response) {
                    try {
                        if(getActivity() instanceof MemberListActivity){
                            ((MemberListActivity)getActivity()).hideLoading();
                        }
                    } catch (Exception e) { e.printStackTrace(); }

                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Only checks that statusCode exists, so a reply without it takes the
                        // connection-error branch below.
                        jObj.getString("statusCode");

                        handleResult(jObj, MemberListActivity.VerifyType.RESET_PASSWORD_EMAIL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        System.out.println("未知的錯誤");

                        showConnectionError();
                    }
                }

                @Override
                public void onReceiveFailed(int responseCode) {
                    try {
                        if(getActivity() instanceof MemberListActivity){
                            ((MemberListActivity)getActivity()).hideLoading();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    System.out.println("未知的錯誤");

                    showConnectionError();
                }
            });
            resetPasswordByEmail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if(getActivity() instanceof MemberListActivity){
                    ((MemberListActivity)getActivity()).hideLoading();
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * When data is present, cas_id is first set from data.cas_id, trimmed, or "" if the key is
     * missing. Example: {"statusCode":"000","data":{"cas_id":" 42 "}} sets cas_id to "42" and
     * opens the email-verify screen with this reply. {"statusCode":"P10"} leaves cas_id unchanged
     * and shows the daily-limit alert.
     */
    private void handleResult(JSONObject jsonObj, MemberListActivity.VerifyType type) {
        try {
            String stateCode = jsonObj.getString("statusCode");
            if (jsonObj.has("data")) {
                // getJSONObject throws if data is not a JSON object. The outer catch turns that
                // into the generic connection alert.
                cas_id = jsonObj.getJSONObject("data").optString("cas_id", "").trim();
            }

            switch (stateCode) {
                // "000" means the update succeeded. The inline error is hidden before the screen
                // change so it does not linger if the user comes back.
                case "000":
                    /** 更新成功 */
                    System.out.println("更新成功");
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    showAlertGoNextFragment("更新成功", jsonObj, type);
                    break;
                // P02 shows the account-error text inline, as an INVALID input does, rather than
                // opening an alert.
                case "P02":
                    /** 帳號錯誤 */
                    member_page_account_error_tv.setText("帳號錯誤");
                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                    break;
                // P03 and P11 share one branch: both report that the reset mail could not be sent.
                case "P03":
                case "P11":
                    /** 重設密碼信件發送失敗 */
                    System.out.println("重設密碼信件發送失敗");
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    showAlert("重設密碼信件發送失敗");
                    break;
                // P10 reports that today's reset limit has been reached. It is shown as an alert,
                // and the inline error is hidden.
                case "P10":
                    /** 超過今日重設密碼上限 */
                    System.out.println("超過今日重設密碼上限");
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    showAlert("超過今日重設密碼上限");
                    break;
                // P12 reports that no security question is set and points the user to the email
                // reset instead.
                case "P12":
                    /** 未設定安全性問答，請改用 Email 重設密碼 */
                    System.out.println("未設定安全性問答，請改用 Email 重設密碼");
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    showAlert("未設定安全性問答，請改用 Email 重設密碼");
                    break;
                // P07 (phone not yet verified) is shown inline and opens no alert or new screen.
                case "P07":
                    /** 手機尚未認證 */
                    System.out.println("手機尚未認證");
                    member_page_account_error_tv.setText("手機尚未認證");
                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                    break;
                // P08 sets the inline text without changing its visibility. It then starts a
                // lookup for the pending phone member, and that lookup opens phone verification
                // when it returns a cas_id.
                case "P08":
                    System.out.println("手機註冊會員尚未完成啟用");
                    member_page_account_error_tv.setText("手機註冊會員尚未完成啟用");
                    getFastWaitActivateMemberByActtel();
                    break;
                // 999 shows only the alert and leaves the inline error view as it was.
                case "999":
                    System.out.println("重設密碼出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                    showAlert("重設密碼出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                    break;
                // Any statusCode not listed above ends up here, including an empty string, and is
                // treated as a connection failure.
                default:
                    System.out.println("未知的錯誤碼");
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    showAlert("連線異常，請稍後再試");
                    break;
            }
        } catch (Exception e) {
            // Any JSONException or runtime exception while reading the reply or updating views
            // ends here with the same generic alert.
            e.printStackTrace();
            member_page_account_error_tv.setVisibility(View.INVISIBLE);
            System.out.println("未知的錯誤");
            showAlert("連線異常，請稍後再試");
        }
    }

    /**
     * 查詢尚未完成啟用的手機註冊會員，取得 cas_id 後前往手機認證頁
     */
    private void getFastWaitActivateMemberByActtel() {
        try {
            if (getActivity() instanceof MemberListActivity) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lookup reuses the shared currentAccount and flag. Its reply must carry data.cas_id
        // for a screen change; a reply without it ends with no screen change and no alert.
        try {
            CasGetFastWaitActivateMemberByActtel getFastWaitActivateMemberByActtel = new CasGetFastWaitActivateMemberByActtel(requireContext(), OLD_MEMBER_IS_OFFICIAL, currentAccount);
            getFastWaitActivateMemberByActtel.setOnCasGetFastWaitActivateMemberByActtelListener(new CasGetFastWaitActivateMemberByActtel.setOnCasGetFastWaitActivateMemberByActtelListener() {
                @Override
                public void onReceiveSuccess(String response) {
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jobj = new JSONObject(response);
                        // The status value is not compared, so any reply whose data contains
                        // cas_id moves on to phone verification.
                        jobj.getString("statusCode");

                        if(jobj.has("data")){
                            JSONObject data = jobj.getJSONObject("data");
                            if(data.has("cas_id")){
                                // Overwrites the cas_id set by handleResult just before, so the
                                // phone screen receives the id from this lookup, untrimmed.
                                cas_id = jobj.getJSONObject("data").getString("cas_id");
                                goToPhoneVerification();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("未知的錯誤");

                        showConnectionError();
                    }
                }

                @Override
                public void onReceiveFailed(int responseCode) {
                    // There is no hideLoading call here; the reset reply had already hidden the
                    // loading indicator before handleResult started this lookup.
                    System.out.println("未知的錯誤");
                    showConnectionError();
                }
            });
            // Runs on the thread pool, like the reset tasks, so it does not queue behind other
            // AsyncTasks.
            getFastWaitActivateMemberByActtel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens the mobile-registration screen. Call it only after cas_id has been set, because the
     * screen is built from the field values at this moment.
     */
    private void goToPhoneVerification() {
        showAlertGoNextFragmentPhone("");
    }
}
