/*
 * Shows a sign-up form that takes an email address or phone number plus a password, and sends them
 * to one of two background registration tasks. A tap on the register button works only while the
 * terms checkbox is on. It copies the fields into currentAccount and password, classifies the
 * account with MemberListActivity.checkFormat, and starts the matching task. Each task's success
 * callback parses the JSON reply and keeps cas_id. It then either turns the status code into
 * inline or dialog errors, or shows a success dialog whose dismissal opens the next page. The
 * loading indicator and page switching go through the host activity only when it is a
 * MemberListActivity.
 */
package com.galmebex.tools.snslogin.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.CasRegisterByEmail;
import com.galmebex.tools.snslogin.task.CasRegisterByPhone;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import org.json.JSONObject;

/**
 * Create it through newInstance, optionally followed by setMemberIsOldOfficial, so the arguments
 * Bundle exists; onCreateView reads the site, page and flag values only when arguments are
 * present.
 */
public class Fragment_NativeRegister extends Fragment {

    private static final String TAG = "Fragemtn_NativeRegister";

    /**
     * Opened in onCreateView only when arguments exist, and used just to seed currentAccount.
     */
    private SharedPreferences settings;
    /**
     * Starts as the stored currentWebAccount value, or null. Each register tap overwrites it with
     * the account field's text, and that text is what gets classified, sent, and passed to the
     * next page.
     */
    String currentAccount;
    /**
     * Filled from data.cas_id of a registration reply and handed to the next page; keeps its
     * previous value when a reply has no data object.
     */
    String cas_id = "";
    /**
     * Passed unchanged to both registration tasks and to the next page; set by
     * setMemberIsOldOfficial and restored from the oldMemberIsOfficial argument in onCreateView.
     */
    private Boolean OLD_MEMBER_IS_OFFICIAL = false;
    String siteName, pageView, password;

    private EditText editText_udn_email_or_phone;
    private ImageView imageView_toggle_password_visibility;
    private EditText editText_udn_password;

    /**
     * Starts false, matching the masked input type that the toggle switches back to.
     */
    private boolean isPasswordVisible = false;

    private TextView member_page_account_error_tv, member_page_password_error_text;

    private TextView member_page_login_member_tv, member_udn_password_title_tv;

    private Button member_page_register_button;

    private ImageView my_checkbox;
    /**
     * Starts true, so registration is allowed until the user unticks the checkbox.
     */
    private Boolean my_checkbox_flag = true;

    private RelativeLayout imageView_toggle_password_visibility_rl;

    private ImageView icon_cancel;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment;
     * values arrive through the arguments Bundle instead.
     */
    public Fragment_NativeRegister() {
    }

    /**
     * Stores siteName and pageView as arguments so they survive recreation. Example:
     * newInstance(site, page) followed by setMemberIsOldOfficial(true) leaves all three values in
     * the same Bundle.
     */
    public static Fragment_NativeRegister newInstance(String siteName, String pageView) {
        Fragment_NativeRegister fragment = new Fragment_NativeRegister();
        Bundle args = new Bundle();
        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({"MissingInflatedId", "CutPasteId"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_member_register, container, false);

        if (getArguments() != null) {
            // Reads the last stored account under currentWebAccount; the result is null when none
            // has been saved.
            settings = getActivity().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE);
            currentAccount = settings.getString("currentWebAccount", null);
        }

        if (getArguments() != null) {
            siteName = getArguments().getString("siteName");
            pageView = getArguments().getString("pageView");
            // Falls back to the field's current value when the key is absent.
            OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);
        }

        // Views are looked up before listeners are attached, because initUIAction dereferences the
        // fields that initUI assigns.
        initUI(view);
        initUIAction();

        return view;
    }

    /**
     * Binds each widget field to its view in fragment_member_register; an id missing from the
     * layout leaves its field null.
     */
    private void initUI(View view) {
        icon_cancel = view.findViewById(R.id.icon_cancel);

        imageView_toggle_password_visibility_rl = view.findViewById(R.id.imageView_toggle_password_visibility_rl);

        imageView_toggle_password_visibility = view.findViewById(R.id.imageView_toggle_password_visibility);

        member_page_login_member_tv = view.findViewById(R.id.member_page_login_member_tv);
        member_udn_password_title_tv = view.findViewById(R.id.member_udn_password_title_tv);

        member_page_account_error_tv = view.findViewById(R.id.member_page_account_error_tv);
        member_page_password_error_text = view.findViewById(R.id.member_page_password_error_text);

        editText_udn_email_or_phone = view.findViewById(R.id.editText_udn_email_or_phone);

        editText_udn_password = view.findViewById(R.id.editText_udn_password);

        my_checkbox = view.findViewById(R.id.my_checkbox);

        member_page_register_button = view.findViewById(R.id.member_page_register_button);
    }

    private void initUIAction() {
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Pops the top entry of the activity's fragment back stack; failures such as a
                    // detached fragment are only logged.
                    requireActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editText_udn_email_or_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows member_page_login_member_tv while the account field holds any text and hides
            // it when the field is empty; INVISIBLE keeps its layout space, so the form does not
            // shift.
            @Override
            public void afterTextChanged(Editable input) {
                if (input == null || input.toString().isEmpty()) {
                    member_page_login_member_tv.setVisibility(View.INVISIBLE);
                } else {
                    member_page_login_member_tv.setVisibility(View.VISIBLE);
                }
            }
        });

        editText_udn_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Applies the same rule to member_udn_password_title_tv for the password field.
            @Override
            public void afterTextChanged(Editable input) {
                if (input == null || input.toString().isEmpty()) {
                    member_udn_password_title_tv.setVisibility(View.INVISIBLE);
                } else {
                    member_udn_password_title_tv.setVisibility(View.VISIBLE);
                }
            }
        });

        imageView_toggle_password_visibility_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between the masked and plain input types and swaps the icon to
                // match. Example: the first tap from the initial false state shows ic_view_on and
                // plain text.
                if (isPasswordVisible) {
                    imageView_toggle_password_visibility.setImageResource(R.drawable.ic_view_off);

                    // The text class is combined with the variation flag, since a variation alone
                    // is not a complete input type.
                    editText_udn_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isPasswordVisible = false;
                } else {
                    imageView_toggle_password_visibility.setImageResource(R.drawable.ic_view_on);

                    editText_udn_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isPasswordVisible = true;
                }
            }
        });

        my_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Flips the flag first and then picks the image from the new value, so the
                    // flag and the picture stay in step.
                    my_checkbox_flag = !my_checkbox_flag;
                    if (my_checkbox_flag) {
                        my_checkbox.setImageResource(R.drawable.btn_checkbox_on);
                    } else {
                        my_checkbox.setImageResource(R.drawable.btn_checkbox_off);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        member_page_register_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check terms & condition before action
                try {
                    // Registration proceeds only while the checkbox flag is true; otherwise an
                    // alert asks the user to accept the terms and the privacy statement.
                    if (my_checkbox_flag) {
                        // Takes the text as typed, without trimming, and replaces any prefilled
                        // account value.
                        currentAccount = editText_udn_email_or_phone.getText().toString();
                        password = editText_udn_password.getText().toString();
                        hideKeyboard();
                        checkRegisterInputType();
                    } else {
                        showAlert("請勾選同意「會員服務條款」與「隱私權聲明」");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Routes the account string by the enum value that MemberListActivity.checkFormat returns.
     * PHONE and EMAIL start the matching registration. INVALID shows an inline account error and
     * sends nothing, and any other value does nothing.
     */
    private void checkRegisterInputType() {

        try {
            // 判斷 currentAccount
            MemberListActivity.InputType current_account_type = MemberListActivity.checkFormat(currentAccount);

            switch (current_account_type) {
                case PHONE: {
                    try {
                        hideKeyboard();
                        casRegisterByPhone(currentAccount, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case EMAIL: {
                    try {
                        hideKeyboard();
                        casRegisterByEmail(currentAccount, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case INVALID:
                    try {
                        // The error text stays visible until a later reply clears or replaces it;
                        // an INVALID input leaves the password error as it was.
                        member_page_account_error_tv.setText("帳號錯誤");
                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the host's loading indicator, then builds a CasRegisterByEmail task from the flag,
     * account, password and a site id from Misc.decideSiteId, and runs it. Each callback and the
     * start-up catch block hide the indicator again.
     */
    private void casRegisterByEmail(String email, String password) {

        try {
            // show loading
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String siteId = Misc.decideSiteId(siteName);

            CasRegisterByEmail task = new CasRegisterByEmail(requireContext(), OLD_MEMBER_IS_OFFICIAL, email, password, siteId);

            task.setOnCasRegisterByEmailListener(new CasRegisterByEmail.setOnCasRegisterByEmailListener() {
                @Override
                public void onReceiveSuccess(String result) {
                    // hide loading
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // A reply without status or statusCode makes the JSON getters below throw
                        // JSONException, which the catch at the end only logs.
                        JSONObject responseJsonObject = new JSONObject(result);

                        boolean status = responseJsonObject.getBoolean("status");
                        String statusCode = responseJsonObject.getString("statusCode");

                        // data is optional, but when present it must hold cas_id; otherwise
                        // getString throws and the whole reply ends in the catch.
                        if (responseJsonObject.has("data")) {
                            JSONObject responseJsonObjectData = responseJsonObject.getJSONObject("data");
                            // 從 data 中取得 cas_id
                            cas_id = responseJsonObjectData.getString("cas_id").trim();
                        }

                        // With status true, only statusCode 000 counts as success: it clears both
                        // inline errors and shows the success dialog. Any other code with status
                        // true leaves the screen as it is.
                        if (status) {
                            switch (statusCode) {
                                case "000":
                                    System.out.println("註冊成功，將 cas_id 和 email 帶到下一頁");

                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_password_error_text.setVisibility(View.INVISIBLE);

                                    // 註冊成功，關閉提示後導向 Fragment_NativeEmailVerify
                                    showRegisterSuccessEmail();
                                    break;
                            }
                        } else {
                            // With status false, handleRegisterResultErrorCode turns the code into
                            // a message.
                            handleRegisterResultErrorCode(statusCode);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only the loading indicator is reset here; no message is shown for the response
                // code.
                @Override
                public void onReceiveFailed(int responseCode) {
                    // hide loading
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs on the shared thread pool rather than the serial default executor, so it does
            // not queue behind other AsyncTasks.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Start-up failed, for example when requireContext threw for a detached fragment, so
            // the indicator shown above is hidden here.
            e.printStackTrace();

            // hide loading
            try {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

    }

    private void callActivateService() {
    }

    /**
     * Works like casRegisterByEmail but uses CasRegisterByPhone. The reply is parsed the same way,
     * and success opens the phone follow-up page instead of email verification.
     */
    private void casRegisterByPhone(String phone, String password) {

        try {
            // show loading
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String siteId = Misc.decideSiteId(siteName);

            CasRegisterByPhone task = new CasRegisterByPhone(requireContext(), OLD_MEMBER_IS_OFFICIAL, phone, password, siteId);

            task.setOnCasRegisterByPhoneListener(new CasRegisterByPhone.setOnCasRegisterByPhoneListener() {
                @Override
                public void onReceiveSuccess(String result) {

                    // hide loading
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject responseJsonObject = new JSONObject(result);

                        boolean status = responseJsonObject.getBoolean("status");
                        String statusCode = responseJsonObject.getString("statusCode");

                        if (responseJsonObject.has("data")) {
                            JSONObject responseJsonObjectData = responseJsonObject.getJSONObject("data");
                            // 從 data 中取得 cas_id
                            cas_id = responseJsonObjectData.getString("cas_id").trim();
                        }

                        if (status) {
                            switch (statusCode) {
                                case "000":
                                    System.out.println("註冊成功，將 cas_id 和 email 帶到下一頁");

                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_password_error_text.setVisibility(View.INVISIBLE);

                                    // Continues to showRegisterSuccessPhone, whose dialog opens
                                    // Fragment_NativeRegisterMobile when it is dismissed.
                                    showRegisterSuccessPhone();
                                    break;
                            }

                        } else {
                            handleRegisterResultErrorCode(statusCode);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceiveFailed(int responseCode) {
                    // hide loading
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();

            // hide loading
            try {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

    }

    /**
     * Turns a failed reply's statusCode into feedback. Account codes write under the account field
     * and hide the password error, while R03 writes under the password field and hides the account
     * error. R32, 999 and unlisted codes show a dialog. Example: R04 gives the duplicate-account
     * text and R19 the bad-format text.
     */
    private void handleRegisterResultErrorCode(String status_code) {
        // show error message
        try {
            switch (status_code) {
                case "R01":
                case "R04":
                case "R43": // 已有相同的帳號
                    System.out.println("已有相同的帳號");
                    member_page_account_error_tv.setText("已有相同的帳號");
                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                    member_page_password_error_text.setVisibility(View.INVISIBLE);
                    break;
                case "R02":
                case "R05":
                case "R18":
                case "R19":
                case "R41": // 帳號格式錯誤
                    System.out.println("帳號格式錯誤");
                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                    member_page_account_error_tv.setText("帳號格式錯誤");
                    member_page_password_error_text.setVisibility(View.INVISIBLE);
                    break;
                case "R03": // 密碼錯誤: 密碼須為 6~20 碼
                    System.out.println("密碼須為 6~20 碼");
                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                    member_page_password_error_text.setText("密碼須為 6~20 碼");
                    member_page_password_error_text.setVisibility(View.VISIBLE);
                    break;
                // The dialog-only cases leave any earlier inline error as it was.
                case "R32": // 此手機號碼已被認證使用過
                    System.out.println("此手機號碼已被認證使用過");
                    showAlert("此手機號碼已被認證使用過");
                    break;
                case "999":
                    System.out.println("註冊出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                    showAlert("註冊出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                    break;
                // Any code not listed above gets a generic connection alert.
                default:
                    System.out.println("未知的錯誤碼");
                    showAlert("連線異常，請稍後再試");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the focused view's window token to hide the soft keyboard and skips the call when
     * nothing has focus. requireActivity throws IllegalStateException if the fragment is not
     * attached.
     */
    private void hideKeyboard() {
        View currentFocusView = requireActivity().getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    /**
     * Shows a one-button message dialog. If the fragment has no context, such as when a reply
     * arrives after it was detached, requireContext throws and the error is only logged.
     */
    private void showAlert(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(msg);
            builder.setPositiveButton("確定", Fragment_NativeRegister::onAlertConfirm);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static so that it can be passed as a method reference matching
     * DialogInterface.OnClickListener; it just dismisses the dialog.
     */
    static void onAlertConfirm(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The button only closes the success dialog; the next page opens on its dismissal.
     */
    static void onEmailAlertConfirm(DialogInterface dialogInterface, int i) {
    }

    /**
     * Serves as the button handler of the phone success dialog; the button's own dismissal
     * triggers proceedToPhoneNext.
     */
    static void onPhoneAlertConfirm(DialogInterface dialogInterface, int i) {
    }

    /**
     * The flag is also copied into the arguments Bundle, so it is restored along with siteName
     * and pageView. It is returned for chaining after newInstance.
     */
    public Fragment_NativeRegister setMemberIsOldOfficial(boolean isOldOfficial) {
        OLD_MEMBER_IS_OFFICIAL = isOldOfficial;
        // newInstance always sets arguments, so this branch runs for fragments built that way.
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", isOldOfficial);
        }
        return this;
    }

    /**
     * Email and phone successes use separate dialogs because each dismissal opens a different
     * page.
     */
    private void showRegisterSuccessEmail() {
        showAlertGoEmailNextFragmentEmail("註冊成功");
    }

    private void showRegisterSuccessPhone() {
        showAlertGoNextFragmentPhone("註冊成功");
    }

    /**
     * A title-only dialog with an empty message and a confirm handler that does nothing, so
     * navigation rests wholly on the dismiss listener. A back press also dismisses the dialog and
     * leads to the verify page.
     */
    private void showAlertGoEmailNextFragmentEmail(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

            builder.setTitle(msg);
            builder.setMessage("");
            builder.setPositiveButton("確定", Fragment_NativeRegister::onEmailAlertConfirm);
            // 對話框關閉後前往信箱驗證頁
            builder.setOnDismissListener(dialogInterface -> proceedToEmailVerify(dialogInterface));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows the same pattern as the email dialog and leads to proceedToPhoneNext on dismissal.
     */
    private void showAlertGoNextFragmentPhone(String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

            builder.setTitle(msg);
            builder.setMessage("");
            builder.setPositiveButton("確定", Fragment_NativeRegister::onPhoneAlertConfirm);
            // 對話框關閉後前往手機驗證頁
            builder.setOnDismissListener(dialogInterface -> proceedToPhoneNext(dialogInterface));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the email verification page from siteName, pageView, the reply's cas_id and the
     * submitted account. It carries over the flag and sets the verify type to ACTIVATION_EMAIL,
     * then hands the page to the host; with any other host the page is not shown.
     */
    void proceedToEmailVerify(DialogInterface dialog) {
        hideKeyboard();
        Fragment_NativeEmailVerify fragment = Fragment_NativeEmailVerify.newInstance(siteName, pageView, cas_id, currentAccount, false)
                .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL)
                .setVerifyType(MemberListActivity.VerifyType.ACTIVATION_EMAIL);
        if (getActivity() instanceof MemberListActivity) {
            ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(fragment);
        }
    }

    /**
     * Builds Fragment_NativeRegisterMobile from the same values and flag, with no verify type, and
     * hands it to the host in the same way.
     */
    void proceedToPhoneNext(DialogInterface dialog) {
        hideKeyboard();
        Fragment_NativeRegisterMobile nativeRegisterMobile = Fragment_NativeRegisterMobile.newInstance(siteName, pageView, cas_id, currentAccount, false)
                .setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL);
        if (getActivity() instanceof MemberListActivity) {
            ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(nativeRegisterMobile);
        }
    }

}
