/*
 * Drives the phone-verification screen that activates a member account. It shows the account with
 * its middle digits masked, can send an SMS code as soon as it opens, and collects a four-box code
 * plus the text in editText_udn_real_name. onCreateView reads the arguments, wires the views, may
 * fire resend(), and starts a 25-second countdown that keeps the resend button disabled.
 * Submitting runs activateMemberByActtel on the thread-pool executor and maps the returned
 * statusCode to inline error labels or alerts. A successful activation raises a dialog whose
 * dismissal pops back to the member page or closes the host. sendRegister_flag is shared by
 * creation, taps and resend responses so the automatic first send stays silent.
 */
package com.galmebex.tools.snslogin.page;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.ActivateMemberByActtel;
import com.galmebex.tools.snslogin.task.CasResendVerifyPhone;
import com.galmebex.tools.snslogin.verify.VerifyForAppActivity;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import org.json.JSONObject;

/**
 * Can be hosted by MemberListActivity or VerifyForAppActivity. Loading indicators and showAlert
 * messages appear only when the host is a MemberListActivity, while the cancel icon assumes a
 * VerifyForAppActivity. Each host-specific call sits behind an instanceof check or a try/catch.
 */
public class Fragment_NativeRegisterMobileForApp extends Fragment {

    private static final String TAG = "Fragment_NativeRegisterMobileForApp";

    /**
     * Passed to both CasResendVerifyPhone and ActivateMemberByActtel. It starts false and can be
     * set through setMemberIsOldOfficial. onCreateView then overwrites it from the
     * "oldMemberIsOfficial" argument, using the current value as the default when that key is
     * absent.
     */
    private Boolean OLD_MEMBER_IS_OFFICIAL = false;

    // params
    String siteName;
    String pageView;
    /**
     * Sent only with the activation request; trimmed when read from the arguments.
     */
    String cas_id;
    /**
     * The account shown on screen, masked when it is a phone number, and sent with the resend
     * request. onCreateView first loads it from shared preferences, then replaces it with the
     * trimmed argument value.
     */
    String currentAccount;

    /**
     * Handle to the "udnAccountData" preferences; it is read only once, in onCreateView.
     */
    private SharedPreferences settings;

    // UI
    private ImageView icon_cancel;
    private TextView member_native_verify_tv;
    private TextView member_page_account_error_tv, member_page_security_prompt_error_tv;
    private TextView member_page_enter_real_name_tv;
    private EditText otpBox1;
    private EditText otpBox2;
    private EditText otpBox3;
    private EditText otpBox4;
    private EditText editText_udn_real_name;
    private Button resendButton;
    private Button member_page_submit_button, member_page_previous_step;

    // resendButton
    int resendTime = 25;
    /**
     * Replaced by each startResendTimer call; onDestroyView clears pending callbacks on whichever
     * handler is stored here.
     */
    private Handler timerHandler;

    /**
     * True means the next resend response is the automatic one from screen creation, and every
     * resend outcome branch then clears the flag without an alert. Once it is false, each response
     * shows its alert. handleResendClick forces it to false before sending.
     */
    private Boolean sendRegister_flag = true;
    /**
     * Packs every parameter into the argument bundle so they survive fragment recreation;
     * onCreateView reads them back under the same keys. Chain setMemberIsOldOfficial on the result
     * to add the old-member flag to the same bundle.
     */
    public static Fragment_NativeRegisterMobileForApp newInstance(String siteName, String pageView, String cas_id, String currentAccount, Boolean sendRegister) {

        Fragment_NativeRegisterMobileForApp fragment = new Fragment_NativeRegisterMobileForApp();
        Bundle bundle = new Bundle();
        bundle.putString("siteName", siteName);
        bundle.putString("pageView", pageView);
        bundle.putString("cas_id", cas_id);
        bundle.putString("currentAccount", currentAccount);
        bundle.putBoolean("sendRegister_flag", sendRegister);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments are read before initUI because initUI masks currentAccount. initUI must run before
     * initUIAction and the timer, since both touch the views it looks up. Any exception is logged
     * and the partly set-up view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_member_native_register_mobile, container, false);

        try {
            // The preference value read here is replaced a few lines down by the trimmed
            // currentAccount argument.
            if (getArguments() != null){
                settings = getActivity().getSharedPreferences("udnAccountData", 0);
                currentAccount = settings.getString("currentWebAccount", null);
            }
            if (getArguments() != null) {
                siteName = getArguments().getString("siteName");
                pageView = getArguments().getString("pageView");
                // cas_id and currentAccount are required: a missing value makes trim() throw, and
                // the outer catch then skips initUI, the listeners, the automatic send and the
                // timer.
                cas_id = getArguments().getString("cas_id").trim();
                currentAccount = getArguments().getString("currentAccount").trim();
                sendRegister_flag = getArguments().getBoolean("sendRegister_flag");
                // newInstance does not set this key; it is present only when
                // setMemberIsOldOfficial ran after the arguments were attached.
                OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);

            }
            initUI(v);
            initUIAction();

            // Sends a code automatically on open. Because sendRegister_flag is still true, that
            // first response produces no alert.
            if (sendRegister_flag) {
                resend();
            }

            // Reset, then start: resendButtonTimerUI sets resendTime to 25 and disables the button
            // before the countdown begins.
            resendButtonTimerUI();
            startResendTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * Looks up the views and fills in the prompt text. currentAccount must already be set, because
     * the masking works on it.
     */
    private void initUI(View v) {
        try {
            icon_cancel = v.findViewById(R.id.icon_cancel);
            member_native_verify_tv = v.findViewById(R.id.member_native_verify_tv);

            // 原手機
            String maskedAcct = currentAccount;
            // Only phone-format accounts are masked. Characters at index 4 to 6 become asterisks,
            // so 0912345678 shows as 0912***678; other accounts are shown unchanged.
            if (MemberListActivity.checkFormat(currentAccount) == MemberListActivity.InputType.PHONE) {
                StringBuilder sb = new StringBuilder(currentAccount);
                sb.replace(4, 7, "***");
                maskedAcct = sb.toString();
            }

            // The prompt is the two resource strings with the masked account between them, joined
            // by single spaces.
            member_native_verify_tv.setText(getResources().getString(R.string.member_page_verification_info_1) + " " + maskedAcct + " " + getResources().getString(R.string.member_page_verification_info_2));
            member_page_account_error_tv = v.findViewById(R.id.member_page_account_error_tv);
            member_page_security_prompt_error_tv = v.findViewById(R.id.member_page_security_prompt_error_tv);
            member_page_enter_real_name_tv = v.findViewById(R.id.member_page_enter_real_name_tv);


            // new input ui
            editText_udn_real_name = v.findViewById(R.id.editText_udn_real_name);
            otpBox1 = v.findViewById(R.id.otpBox1);
            otpBox2 = v.findViewById(R.id.otpBox2);
            otpBox3 = v.findViewById(R.id.otpBox3);
            otpBox4 = v.findViewById(R.id.otpBox4);
            resendButton = v.findViewById(R.id.resendButton);

            member_page_submit_button = v.findViewById(R.id.member_page_submit_button);
            member_page_previous_step = v.findViewById(R.id.member_page_previous_step);
            // The previous-step button is hidden, so its back-stack listener in initUIAction
            // cannot be reached from the screen.
            member_page_previous_step.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches all listeners and assumes initUI found every view. A null here throws, and the
     * catch in onCreateView then skips the automatic send and the timer as well.
     */
    private void initUIAction() {

        // Closing casts the host to VerifyForAppActivity. Under another host the cast throws and
        // is caught, so the tap only logs.
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((VerifyForAppActivity) getActivity()).finishActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editText_udn_real_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The label for the field is visible only while the field holds text; clearing the
                // field hides it again.
                if (editable == null || editable.toString().isEmpty()) {
                    member_page_enter_real_name_tv.setVisibility(View.INVISIBLE);
                } else {
                    member_page_enter_real_name_tv.setVisibility(View.VISIBLE);
                }
            }
        });

        member_page_submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both checks always run, so an empty name field and an incomplete code can
                    // show both error labels at once. Nothing here hides the labels when input is
                    // valid; the activation response handlers do that.
                    Boolean flag = true;
                    if (editText_udn_real_name.getText().toString().equals("")) {
                        member_page_security_prompt_error_tv.setVisibility(View.VISIBLE);
                        flag = false;
                    }
                    if (otpBox1.getText().toString().equals("") || otpBox2.getText().toString().equals("") || otpBox3.getText().toString().equals("") || otpBox4.getText().toString().equals("")) {
                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                        flag = false;
                    }

                    // Boxes are joined in order; for example, 1, 2, 3 and 4 give the code 1234.
                    String otp = otpBox1.getText().toString() + otpBox2.getText().toString() + otpBox3.getText().toString() + otpBox4.getText().toString();

                    // No request is sent unless the name field and all four boxes are non-empty.
                    if (flag) {
                        activateMemberByActtel(editText_udn_real_name.getText().toString(), otp);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        member_page_previous_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Pops the top entry of the host's fragment back stack.
                    requireActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Chains focus through the four code boxes, left to right.
        setupOTPInput();

        resendButton.setOnClickListener(v -> handleResendClick(v));
    }

    /**
     * Handles a resend tap by restarting the 25-second lockout and sending a new code. The button
     * stays disabled until the previous countdown has finished, so the old timer runnable has
     * already stopped reposting when this starts a new one.
     */
    public void handleResendClick(View view) {
        resendButtonTimerUI();
        startResendTimer();
        // a tap always sends and reports its outcome, even if the first send got no usable response
        sendRegister_flag = false;
        resend();
    }

    /**
     * Sets the lockout state. Callers run startResendTimer right after, and it counts down from
     * the resendTime set here.
     */
    private void resendButtonTimerUI() {
        resendTime = 25;
        // Grey colour while disabled; the timer restores member_page_color8 when it re-enables the
        // button.
        resendButton.setBackgroundColor(getResources().getColor(R.color.member_page_C4));
        resendButton.setEnabled(false);
    }

    /**
     * Each box passes focus to the next one on input; the last box has no successor.
     */
    private void setupOTPInput() {

        otpBox1.addTextChangedListener(new OTPTextWatcher(otpBox1, otpBox2));

        otpBox2.addTextChangedListener(new OTPTextWatcher(otpBox2, otpBox3));

        otpBox3.addTextChangedListener(new OTPTextWatcher(otpBox3, otpBox4));

        otpBox4.addTextChangedListener(new OTPTextWatcher(otpBox4, null));

    }

    /**
     * Moves focus forward as soon as a box receives text. It never moves focus back, so deleting a
     * digit leaves the cursor in that box.
     */
    public static class OTPTextWatcher implements TextWatcher {
        private final EditText currentBox;
        private final EditText nextBox;

        public OTPTextWatcher(EditText currentBox, EditText nextBox) {
            this.currentBox = currentBox;
            this.nextBox = nextBox;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Empty text, as after a deletion, or a null nextBox leaves focus where it is.
            if (!charSequence.toString().isEmpty() && nextBox != null) {
                nextBox.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Counts the resend lockout down once a second. Trace with resendTime 25: the first tick after
     * 1 s shows 25 and leaves 24. The 25th tick, at 25 s, shows 1 and leaves 0. The 26th tick, at
     * 26 s, shows the plain label and enables the button without reposting.
     */
    private void startResendTimer() {


        try {
            // new Handler() binds to the calling thread's looper. This method is called from
            // onCreateView and click handlers, which run on the main thread, so the runnable may
            // update the views.
            timerHandler = new Handler();
            Runnable timerRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (resendTime > 0) {
                            resendButton.setText("重發(" + resendTime + ")");
                            resendTime--;
                            // The runnable reposts itself through the timerHandler field, so it
                            // always uses whichever handler that field currently holds.
                            timerHandler.postDelayed(this, 1000);
                        } else {
                            // Final tick: with no repost, the chain ends here.
                            resendButton.setText("重發");
                            resendButton.setEnabled(true);
                            resendButton.setBackgroundColor(getResources().getColor(R.color.member_page_color8));
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The first tick is delayed a full second, so the label keeps its layout text for that
            // second.
            timerHandler.postDelayed(timerRunnable, 1000);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks so the runnable never runs against a destroyed view hierarchy.
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Shown only after a successful activation. Navigation is done by the dismiss listener rather
     * than the button, so every way of closing the dialog leads to the same place.
     */
    private void showAlertGoLoginPage(String msg) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(msg);
            // The title carries the message; the body is left empty.
            builder.setMessage("");
            // The handler does nothing, but the button still dismisses the dialog, and that fires
            // onAlertDismissed.
            builder.setPositiveButton("確定", Fragment_NativeRegisterMobileForApp::onAlertPositiveClick);
            builder.setOnDismissListener(Fragment_NativeRegisterMobileForApp.this::onAlertDismissed);

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void onAlertPositiveClick(DialogInterface dialog, int which) {

    }

    /**
     * Runs on every dismissal, whether from the button, back or an outside tap. If the lookup
     * keyed by Fragment_NativeMember's class name yields a fragment, the back stack is popped to
     * that name; otherwise the hosting activity is closed.
     */
    void onAlertDismissed(DialogInterface dialogInterface) {

        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // This branch finds the member page only if it was added with its class name as both
            // the fragment tag and the back-stack name.
            String backStateName = Fragment_NativeMember.class.getName();
            Fragment fragmentMember = fragmentManager.findFragmentByTag(backStateName);
            if (fragmentMember != null) {
                // Flag 0 pops the entries above the named one and leaves the member page on top.
                fragmentManager.popBackStack(backStateName, 0);
            } else {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).close();
                } else if (getActivity() instanceof VerifyForAppActivity){
                    ((VerifyForAppActivity) getActivity()).finishActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the code and the name-field text to activate the account. It shows the loading
     * indicator first. The response handlers and the catch below hide it again for
     * MemberListActivity hosts.
     */
    private void activateMemberByActtel(String realName, String otp) {
        try {
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // siteName is mapped to the site id in the same way as in resend().
            String _siteId = Misc.decideSiteId(siteName);
            ActivateMemberByActtel mActivateMemberByActtel = new ActivateMemberByActtel(requireContext(), OLD_MEMBER_IS_OFFICIAL, cas_id, realName, otp, _siteId);

            mActivateMemberByActtel.setOnActivateMemberByActtelListener(new ActivateMemberByActtel.setOnActivateMemberByActtelListener() {
                @Override
                public void onReceiveSuccess(String resultData) {
                    try {
                        try {
                            if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // statusCode is read as a string. A body that is not JSON, or that
                            // lacks the key, falls into the catch below, which shows the generic
                            // connection alert.
                            JSONObject json = new JSONObject(resultData);
                            String statusCode = json.getString("statusCode");
                            switch (statusCode) {
                                // Success clears both error labels and shows the dialog whose
                                // dismissal navigates away. Unlike the showAlert branches, this
                                // one also works under a VerifyForAppActivity host.
                                case "000":// 啟用成功
                                    try {
                                        System.out.println("啟用成功，讓用戶重新登入");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        showAlertGoLoginPage("帳號啟用完成，請重新登入會員");
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // A01, A02, A03, A05, A06, A07 and 999 all follow one pattern:
                                // clear both inline labels, then show a host alert. Under a host
                                // other than MemberListActivity they only hide the labels.
                                case "A01":// 已啟用過
                                    try {
                                        System.out.println("已啟用過");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("已啟用過");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "A02":// 啟用碼錯誤
                                    try {
                                        System.out.println("啟用碼錯誤");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("啟用碼錯誤");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "A03":// 帳號錯誤
                                    try {
                                        System.out.println("帳號錯誤");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("帳號錯誤");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // A04 is the only code reported under the code boxes; the text is
                                // set here, replacing whatever the layout held.
                                case "A04":// 驗證碼 OTP
                                    try {
                                        System.out.println("驗證碼錯誤");
                                        member_page_account_error_tv.setText("驗證碼錯誤");
                                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "A05":// 非手機註冊
                                    try {
                                        System.out.println("非手機註冊");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("非手機註冊");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "A06":// 電話號碼尚未設定
                                    try {
                                        System.out.println("手機號碼尚未設定");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("手機號碼尚未設定");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "A07":// 手機已被其他帳號驗證過
                                    try {
                                        System.out.println("手機號碼已被其他帳號驗證過");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("手機號碼已被其他帳號驗證過");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Q04 is the only code reported under the name field; it hides the
                                // code-box label and shows its own.
                                case "Q04":// 安全性提示錯誤
                                    try {
                                        System.out.println("安全性提示錯誤");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setText("安全性提示錯誤");
                                        member_page_security_prompt_error_tv.setVisibility(View.VISIBLE);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "999":
                                    try {
                                        System.out.println("驗證與啟用出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("驗證與啟用出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                                        }
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Unlisted codes get the same generic connection alert as a parse
                                // failure or a failed request.
                                default:
                                    System.out.println("未知的錯誤碼");
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Parsing failed, so the labels are cleared and the generic alert is
                            // shown in the same way as for an unknown code.
                            e.printStackTrace();
                            try {
                                member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                if (getActivity() instanceof MemberListActivity) {
                                    ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Receives an int rather than a body. The value is ignored and the generic
                // connection alert is shown.
                @Override
                public void onReceiveFailed(int resultData) {
                    try {
                        try {
                            if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            member_page_account_error_tv.setVisibility(View.INVISIBLE);
                            member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                            if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs on the shared thread pool rather than the default serial executor, so it is not
            // queued behind other AsyncTasks.
            mActivateMemberByActtel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Construction or launch failed, so no callback will come; the indicator is hidden
            // here instead.
            e.printStackTrace();
            try {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to send a new code to currentAccount. Each outcome is alerted only when
     * sendRegister_flag is false; otherwise the flag is cleared silently.
     */
    private void resend() {
        try {
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // siteName goes through the same Misc.decideSiteId mapping as the activation request.
            String _siteId = Misc.decideSiteId(siteName);
            CasResendVerifyPhone mCasResendVerifyPhone = new CasResendVerifyPhone(requireContext(), currentAccount, OLD_MEMBER_IS_OFFICIAL, _siteId);

            mCasResendVerifyPhone.setOnCasResendVerifyPhoneListener(new CasResendVerifyPhone.OnCasResendVerifyPhoneListener() {
                @Override
                public void onReceiveSuccess(JSONObject resultData) {
                    try {
                        try {
                            if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            JSONObject jsonObject = resultData;

                            // Both keys are read before branching. If either is missing, the catch
                            // logs and no branch runs, so sendRegister_flag stays unchanged even
                            // when status is true.
                            Boolean statusBooleanValue = jsonObject.getBoolean("status");
                            String status = jsonObject.getString("statusCode");

                            if (statusBooleanValue) {
                                try {
                                    // The first success after creation is silent; later ones
                                    // confirm with an alert.
                                    if (sendRegister_flag) {
                                        sendRegister_flag = false;
                                    } else {
                                        if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("發送成功");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Every failure branch applies the same rule: clear the flag the
                                // first time, alert afterwards. Going by their alert texts, S01 to
                                // S03 mean an account error, S05 a send failure, S06 and S07 that
                                // verification is already done, and S08 the daily SMS limit.
                                switch (status) {
                                    case "S01":
                                    case "S02":
                                    case "S03":
                                        try {
                                            if (sendRegister_flag) {
                                                sendRegister_flag = false;
                                            } else {
                                                if (getActivity() instanceof MemberListActivity) {
                                                    ((MemberListActivity) getActivity()).showAlert("帳號錯誤");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "S05":
                                        try {
                                            if (sendRegister_flag) {
                                                sendRegister_flag = false;
                                            } else {
                                                if (getActivity() instanceof MemberListActivity) {
                                                    ((MemberListActivity) getActivity()).showAlert("驗證碼發送失敗");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "S06":
                                    case "S07":
                                        try {
                                            if (sendRegister_flag) {
                                                sendRegister_flag = false;
                                            } else {
                                                if (getActivity() instanceof MemberListActivity) {
                                                    ((MemberListActivity) getActivity()).showAlert("已完成認證");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "S08":
                                        try {
                                            if (sendRegister_flag) {
                                                sendRegister_flag = false;
                                            } else {
                                                if (getActivity() instanceof MemberListActivity) {
                                                    ((MemberListActivity) getActivity()).showAlert("超過今日發送簡訊上限");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "999":
                                        try {
                                            if (sendRegister_flag) {
                                                sendRegister_flag = false;
                                            } else {
                                                if (getActivity() instanceof MemberListActivity) {
                                                    ((MemberListActivity) getActivity()).showAlert("發送驗證碼出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // Unknown codes get the generic connection alert, again only
                                    // after the first silent response.
                                    default:
                                        try {
                                            if (sendRegister_flag) {
                                                sendRegister_flag = false;
                                            } else {
                                                if (getActivity() instanceof MemberListActivity) {
                                                    ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A transport failure only hides the indicator. It shows no alert and does not
                // clear sendRegister_flag; a later tap still alerts because handleResendClick sets
                // the flag to false itself.
                @Override
                public void onReceiveFailed(String resultData) {
                    try {
                        try {
                            if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Empty: the indicator is already shown synchronously at the top of resend().
                @Override
                public void onReceiveTaskStart() {

                }
            });

            // Uses the same thread-pool execution as the activation request.
            mCasResendVerifyPhone.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // No callback will arrive, so the loading indicator is hidden here.
            e.printStackTrace();

            try {
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Builder-style setter meant to be chained after newInstance. Storing the value in the
     * argument bundle keeps it across fragment recreation, when the field would start again as
     * false. Before arguments are attached, only the field is set.
     */
    public Fragment_NativeRegisterMobileForApp setMemberIsOldOfficial(boolean boolValue) {
        OLD_MEMBER_IS_OFFICIAL = boolValue;
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", boolValue);
        }
        return this;
    }
}
