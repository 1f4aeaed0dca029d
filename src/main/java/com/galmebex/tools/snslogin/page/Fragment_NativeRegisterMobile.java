/*
 * Drives the phone-activation step of native member registration: it shows the account with part
 * of a phone number masked, collects a real name and a four-box one-time code, and submits them to
 * activate the member. onCreateView reads the arguments that newInstance stores, looks up and
 * wires the views, and may fire an automatic first code send through resend. It then starts a
 * 25-second countdown that keeps the resend button disabled. Submitting runs
 * ActivateMemberByActtel on the thread pool and maps its statusCode to inline error labels or
 * activity alerts; on success a dialog's dismissal returns to Fragment_NativeMember or closes the
 * activity. sendRegister_flag is shared by onCreateView, resend and handleResendClick and marks
 * whether the pending send response belongs to the automatic first send.
 */
package com.galmebex.tools.snslogin.page;

import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.ActivateMemberByActtel;
import com.galmebex.tools.snslogin.task.CasResendVerifyPhone;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Meant to be created through newInstance so the arguments onCreateView reads are present;
 * setMemberIsOldOfficial can be chained on the result before the fragment is shown.
 */
public class Fragment_NativeRegisterMobile extends Fragment {

    private static final String TAG = "Fragment_NativeRegisterMobile";

    private SharedPreferences settings;
    /**
     * siteName is mapped through Misc.decideSiteId before each task, cas_id identifies the member
     * to the activation task, and currentAccount is both the target of the code send and the text
     * shown, masked, in the verification message.
     */
    String siteName, currentAccount, pageView, cas_id, password;
    /**
     * This is set through setMemberIsOldOfficial, which also copies it into the arguments, so it
     * is kept if the system recreates the fragment from its arguments. Both the resend task and
     * the activation task receive it.
     */
    private Boolean OLD_MEMBER_IS_OFFICIAL = false;

    private ImageView icon_cancel;
    private TextView member_native_verify_tv;
    private EditText editText_udn_real_name;
    private TextView member_page_account_error_tv, member_page_security_prompt_error_tv, member_page_enter_real_name_tv;

    private EditText otpBox1, otpBox2, otpBox3, otpBox4;
    private Button resendButton, member_page_submit_button, member_page_previous_step;
    /**
     * Seconds left on the resend countdown. resendButtonTimerUI resets it to 25 and each tick
     * shows then decrements it: ticks at 1s to 25s show 25 down to 1, and the tick at 26s sees 0
     * and re-enables the button.
     */
    int resendTime = 25;
    /**
     * True means the next resend response belongs to the automatic first send and is handled
     * without any alert; every response path in resend sets it to false. onCreateView replaces
     * this default with the argument value.
     */
    private Boolean sendRegister_flag = true;
    /**
     * Kept so a new countdown or onDestroyView can remove the pending tick; otherwise two tick
     * chains could decrement resendTime and write the button label at the same time.
     */
    private Handler resendHandler;
    private Runnable resendRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_member_native_register_mobile, container, false);

        // Any exception in these steps is printed and the inflated view is still returned, so a
        // failure part way leaves the later steps, such as listener wiring or the countdown, not
        // done.
        try {

            // With arguments present, currentAccount is first read from the stored
            // currentWebAccount preference; the currentAccount argument read just below then
            // replaces it.
            if (getArguments() != null) {
                settings = getActivity().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE);
                currentAccount = settings.getString("currentWebAccount", null);
            }

            if (getArguments() != null) {

                siteName = getArguments().getString("siteName");
                pageView = getArguments().getString("pageView");
                // Both cas_id and currentAccount arguments must be non-null because trim is called
                // on them; a missing one throws here, the outer catch prints it, and initUI and
                // every later step are skipped.
                cas_id = getArguments().getString("cas_id").trim();
                currentAccount = getArguments().getString("currentAccount").trim();
                // Bundle.getBoolean without a default gives false when the key is absent, so the
                // automatic first send only happens when the caller passed true.
                sendRegister_flag = getArguments().getBoolean("sendRegister_flag");
                // The current field value is the default, so a value set by setMemberIsOldOfficial
                // is kept when the arguments lack the key.
                OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);
            }

            // initUI must run before initUIAction and the timer methods, since they dereference
            // the views it looks up.
            initUI(view);
            initUIAction();

            // Only the automatic first send happens here; later sends come from the resend button
            // through handleResendClick.
            if (sendRegister_flag) {
                resend();
            }

            // The button is disabled and the count reset before the first tick is posted, so the
            // user cannot request another code during the first countdown.
            resendButtonTimerUI();
            startResendTimer();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Returns this so it can be chained on newInstance. It must be called before the view is
     * created and before submitting, since onCreateView reloads the field from the arguments and
     * both tasks read it when they are constructed.
     */
    public Fragment_NativeRegisterMobile setMemberIsOldOfficial(boolean member_is_old_official) {
        OLD_MEMBER_IS_OFFICIAL = member_is_old_official;
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", member_is_old_official);
        }
        return this;
    }

    /**
     * Looks up every view this fragment uses and builds the verification message. When checkFormat
     * reports PHONE, the characters at indexes 4 to 6 are replaced by three asterisks: for example
     * "0912345678" is shown as "0912***678". Any other format is shown unchanged. An exception is
     * printed and leaves the remaining fields unassigned.
     */
    private void initUI(View view) {
        try {

            icon_cancel = view.findViewById(R.id.icon_cancel);

            member_native_verify_tv = view.findViewById(R.id.member_native_verify_tv);
            String NewcurrentWebAccount = currentAccount;
            MemberListActivity.InputType type = MemberListActivity.checkFormat(currentAccount);
            if (type == MemberListActivity.InputType.PHONE) {

                StringBuilder currentWebAccountBuilder = new StringBuilder(currentAccount);
                currentWebAccountBuilder.replace(4, 7, "***");
                NewcurrentWebAccount = currentWebAccountBuilder.toString();

            }
            // The message is the first resource string, a space, the masked account, a space and
            // the second resource string.
            member_native_verify_tv.setText(getResources().getString(R.string.member_page_verification_info_1) + " " + NewcurrentWebAccount + " " + getResources().getString(R.string.member_page_verification_info_2));

            member_page_account_error_tv = view.findViewById(R.id.member_page_account_error_tv);
            member_page_security_prompt_error_tv = view.findViewById(R.id.member_page_security_prompt_error_tv);
            member_page_enter_real_name_tv = view.findViewById(R.id.member_page_enter_real_name_tv);
            editText_udn_real_name = view.findViewById(R.id.editText_udn_real_name);

            otpBox1 = view.findViewById(R.id.otpBox1);
            otpBox2 = view.findViewById(R.id.otpBox2);
            otpBox3 = view.findViewById(R.id.otpBox3);
            otpBox4 = view.findViewById(R.id.otpBox4);
            resendButton = view.findViewById(R.id.resendButton);

            member_page_submit_button = view.findViewById(R.id.member_page_submit_button);
            member_page_previous_step = view.findViewById(R.id.member_page_previous_step);

        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    private void initUIAction() {

        // Both the close icon and the previous-step button pop the top back stack entry, returning
        // to whatever was shown before this fragment was added.
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // 返回上一層
                    requireActivity().getSupportFragmentManager().popBackStack();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles the real-name label: it is visible while the name field has text and invisible
        // when it is empty. It does not touch member_page_security_prompt_error_tv, which only a
        // new submit or a server response changes.
        editText_udn_real_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 检查输入框是否为空
                if (s == null || s.toString().isEmpty()) {
                    member_page_enter_real_name_tv.setVisibility(View.INVISIBLE);
                } else {
                    member_page_enter_real_name_tv.setVisibility(View.VISIBLE);
                }
            }
        });

        // *送出
        member_page_submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Both checks run even when the first fails, so both error labels can appear
                    // together. Neither label is hidden here once its field is filled; only a
                    // later server response hides them.
                    Boolean isValid = true;

                    // 姓名
                    if (editText_udn_real_name.getText().toString().equals("")) {
                        member_page_security_prompt_error_tv.setVisibility(View.VISIBLE);
                        isValid = false;
                    }

                    // OTP
                    if (otpBox1.getText().toString().equals("") || otpBox2.getText().toString().equals("") || otpBox3.getText().toString().equals("") || otpBox4.getText().toString().equals("")) {
                        member_page_account_error_tv.setVisibility(View.VISIBLE);
                        isValid = false;
                    }
                    // The code is the four boxes joined in order, so boxes holding 1, 2, 3 and 4
                    // give "1234". It is built even when a box is empty but only sent when both
                    // checks passed.
                    String otpCode = otpBox1.getText().toString() + otpBox2.getText().toString() + otpBox3.getText().toString() + otpBox4.getText().toString();

                    if (isValid) {
                        activateMemberByActtel(editText_udn_real_name.getText().toString(), otpCode);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // *上一步
        member_page_previous_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // 返回上一層
                    requireActivity().getSupportFragmentManager().popBackStack();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setupOTPInput();

        // A click restarts the countdown and may request a new code, as handleResendClick decides.
        resendButton.setOnClickListener(v -> handleResendClick(v));
    }

    /**
     * Shows the spinner, builds ActivateMemberByActtel with the official flag, cas_id, the entered
     * name, the joined code and the mapped site id, and runs it on the thread pool. Each listener
     * path hides the spinner before anything else, and if building or starting the task throws,
     * for example when requireContext finds the fragment detached, the outer catch hides it too.
     */
    private void activateMemberByActtel(String Name, String memberOTP) {
        try {

            // 讀取框開啟
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // The same siteName-to-id mapping is used for the resend request, so both requests
            // name the same site.
            String siteId = Misc.decideSiteId(siteName);

            ActivateMemberByActtel asyncTaskRunner = new ActivateMemberByActtel(
                    requireContext(),
                    OLD_MEMBER_IS_OFFICIAL,
                    cas_id,
                    Name,
                    memberOTP,
                    siteId
            );

            asyncTaskRunner.setOnActivateMemberByActtelListener(new ActivateMemberByActtel.setOnActivateMemberByActtelListener() {
                @Override
                public void onReceiveSuccess(String jsonstringData) {
                    // 讀取框關閉
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The response must be a JSON object with a string statusCode; a parse
                        // failure or missing key falls to the catch below, which shows the generic
                        // connection alert.
                        JSONObject jsonObject = new JSONObject(jsonstringData);

                        String statusCode = jsonObject.getString("statusCode");

                        // "000" shows the success dialog; A04 and Q04 show an inline label under
                        // the related field; A01, A02, A03, A05, A06, A07 and 999 hide both labels
                        // and show an activity alert with their own text; any other code gets the
                        // generic connection alert.
                        switch (statusCode) {
                            case "000":
                                // "啟用成功"
                                try {
                                    System.out.println("啟用成功，讓用戶重新登入");
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);
                                    // The success dialog navigates away only when it is dismissed,
                                    // whichever way that happens.
                                    showAlertGoLoginPage("帳號啟用完成，請重新登入會員");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A01":
                                // 已啟用過
                                try {
                                    System.out.println("已啟用過");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("已啟用過");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A02":
                                // 啟用碼錯誤
                                try {
                                    System.out.println("啟用碼錯誤");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("啟用碼錯誤");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A03":
                                // 帳號錯誤
                                try {
                                    System.out.println("帳號錯誤");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("帳號錯誤");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A04":
                                // OTP碼錯誤
                                try {
                                    System.out.println("驗證碼錯誤");

                                    // 錯誤 TextView 顯示
                                    member_page_account_error_tv.setText("驗證碼錯誤");
                                    // This replaces the label's layout text, so if a later submit
                                    // finds an empty box, the same label shows this server message
                                    // instead of the original text.
                                    member_page_account_error_tv.setVisibility(View.VISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A05":
                                // 非手機註冊
                                try {
                                    System.out.println("非手機註冊");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("非手機註冊");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A06":
                                // 手機號碼尚未設定
                                try {
                                    System.out.println("手機號碼尚未設定");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("手機號碼尚未設定");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "A07":
                                // 手機號碼已被其他帳號驗證過
                                try {
                                    System.out.println("手機號碼已被其他帳號驗證過");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("手機號碼已被其他帳號驗證過");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "Q04":
                                // 安全性提示錯誤
                                try {
                                    System.out.println("安全性提示錯誤");

                                    // 錯誤 TextView 顯示
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    // As with A04, the label keeps this text afterwards, so a
                                    // later empty-name submit shows it too.
                                    member_page_security_prompt_error_tv.setText("安全性提示錯誤");
                                    member_page_security_prompt_error_tv.setVisibility(View.VISIBLE);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "999":
                                // 回傳提示：驗證與啟用出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。
                                try {
                                    System.out.println("驗證與啟用出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");

                                    // 錯誤 TextView 消失
                                    member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                    member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("驗證與啟用出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Unknown codes are treated like a connection problem rather than
                            // shown raw to the user.
                            default:
                                System.out.println("未知的錯誤碼");

                                // 錯誤 TextView 消失
                                member_page_account_error_tv.setVisibility(View.INVISIBLE);
                                member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                                if (getActivity() instanceof MemberListActivity) {
                                    ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
                                }
                                break;
                        }


                    } catch (Exception e) {
                        // Reached on malformed JSON or a missing statusCode, and also when a step
                        // inside the switch outside its own try throws, such as in the default
                        // branch.
                        e.printStackTrace();
                        try {

                            // 錯誤 TextView 消失
                            member_page_account_error_tv.setVisibility(View.INVISIBLE);
                            member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                            if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
                            }

                        } catch (Exception f) {
                            f.printStackTrace();
                        }
                    }
                }

                @Override
                public void onReceiveFailed(int errorCode) {

                    // 讀取框關閉
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // 錯誤 TextView 消失
                        member_page_account_error_tv.setVisibility(View.INVISIBLE);
                        member_page_security_prompt_error_tv.setVisibility(View.INVISIBLE);

                        if(getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity)getActivity()).showAlert("連線異常，請稍後再試");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead
            // of waiting in the serial default executor.
            asyncTaskRunner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            // Construction or start failed, so no callback will come; the spinner shown above must
            // be hidden here or it would stay open.
            e.printStackTrace();
            try {

                // 讀取框關閉
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    // 建立 TextWatcher 监听器
    public static class OTPTextWatcher implements TextWatcher {
        /**
         * Moves focus forward through the four code boxes: after any edit that leaves the box
         * non-empty, focus goes to nextBox, and a null nextBox marks the last box. Deleting text
         * never moves focus back.
         */
        private final EditText currentBox;
        private final EditText nextBox;

        public OTPTextWatcher(EditText currentBox, EditText nextBox) {
            this.currentBox = currentBox;
            this.nextBox = nextBox;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 这里不需要实现任何逻辑
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 如果输入了字符并且下一个输入框不为空，则将焦点移到下一个输入框
            if (!s.toString().isEmpty() && nextBox != null) {
                nextBox.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 这里不需要实现任何逻辑
        }
    }

    // 设置输入监听器
    private void setupOTPInput() {
        // Chains the boxes 1 to 2 to 3 to 4 so typing one character per box fills them in order.
        otpBox1.addTextChangedListener(new OTPTextWatcher(otpBox1, otpBox2));
        otpBox2.addTextChangedListener(new OTPTextWatcher(otpBox2, otpBox3));
        otpBox3.addTextChangedListener(new OTPTextWatcher(otpBox3, otpBox4));
        otpBox4.addTextChangedListener(new OTPTextWatcher(otpBox4, null)); // 最后一个框没有下一个框
    }

    /**
     * Replaces any running countdown with a new tick chain. new Handler() binds to the calling
     * thread's looper, which is the main thread here since the callers are onCreateView and the
     * click handler, so the runnable may update the button.
     */
    private void startResendTimer() {

        try {

            // Removing the old tick first stops a restart from adding a second chain that would
            // count down twice as fast.
            if (resendHandler != null && resendRunnable != null) {
                resendHandler.removeCallbacks(resendRunnable);
            }
            Handler handler = new Handler();
            resendHandler = handler;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {

                        // Relies on resendButtonTimerUI having reset resendTime first; called
                        // without it after a finished countdown, the first tick would take the
                        // else branch and enable the button at once.
                        if (resendTime > 0) {
                            resendButton.setText("重發(" + resendTime + ")");
                            resendTime--;
                            // The runnable reposts itself until resendTime reaches 0, or until
                            // onDestroyView removes it when the view goes away.
                            handler.postDelayed(this, 1000); // 每秒更新一次
                        } else {
                            resendButton.setText("重發");
                            resendButton.setEnabled(true);
                            // Restoring member_page_color8 pairs with the member_page_C4
                            // background set while disabled.
                            resendButton.setBackgroundColor(getResources().getColor(R.color.member_page_color8)); // 修改底色
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            resendRunnable = r;
            // The first tick is delayed one second, so the label only shows the count from then
            // on.
            handler.postDelayed(r, 1000); // 启动倒计时

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the pending tick here stops the runnable from touching resendButton and resources
     * after the view hierarchy has been released.
     */
    @Override
    public void onDestroyView() {
        if (resendHandler != null && resendRunnable != null) {
            resendHandler.removeCallbacks(resendRunnable);
        }
        super.onDestroyView();
    }

    /**
     * Shows a dialog with only a title, an empty message and one button. Every dismissal, whether
     * by the button, the back key or a tap outside, runs navigateToLogin, so the user always
     * leaves this page once the dialog closes.
     */
    private void showAlertGoLoginPage(String title) {

        try {

            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext());

            alertDialog.setTitle(title);
            alertDialog.setMessage("");
            alertDialog.setPositiveButton("確定", Fragment_NativeRegisterMobile::ignoreAlertClick);

            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // 回到登入頁
                    navigateToLogin(dialog);
                }
            });

            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button only closes the dialog; going back to the login page happens on its dismissal.
     */
    static void ignoreAlertClick(DialogInterface dialog, int which) {
    }

    /**
     * Returns to the member page if it is still in the fragment manager, otherwise closes the
     * activity when it is a MemberListActivity. The lookup uses the class name as the fragment tag
     * and popBackStack uses it as the back stack entry name, so the member fragment must have been
     * added with that name for both; flag 0 pops the entries above it and leaves it on top.
     */
    void navigateToLogin(DialogInterface dialog) {

        try {

            FragmentActivity activity = getActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            // 直接通過 Fragment 的名稱取得已存在的 Fragment
            String fragmentName = Fragment_NativeMember.class.getName();
            Fragment fragmentNativeMember = fragmentManager.findFragmentByTag(fragmentName);

            if (fragmentNativeMember != null) {
                // 若該 Fragment 已經存在，則返回到它
                fragmentManager.popBackStack(fragmentName, 0);
            } else {
                // 若 Fragment 不存在，則關閉頁面
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the countdown and, unless the automatic first send's response is still pending,
     * asks for a new code. While sendRegister_flag is still true a click only restarts the timer,
     * because every response path in resend clears it and the later clicks then send.
     */
    public void handleResendClick(View view) {
        resendButtonTimerUI();
        startResendTimer();
        if (!sendRegister_flag) {
            resend();
        }
    }

    /**
     * Shows the spinner and asks the server to send the code to currentAccount. In every response
     * branch, the response to the automatic first send clears sendRegister_flag silently, and
     * later responses show an alert. A transport failure only hides the spinner, shows nothing and
     * clears the flag.
     */
    private void resend() {

        try {

            // 讀取框開啟
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            String siteId = Misc.decideSiteId(siteName);

            // The code is sent to currentAccount, not cas_id, together with the official flag and
            // the mapped site id.
            CasResendVerifyPhone asyncTaskRunner = new CasResendVerifyPhone(requireContext(), currentAccount, OLD_MEMBER_IS_OFFICIAL, siteId);

            asyncTaskRunner.setOnCasResendVerifyPhoneListener(new CasResendVerifyPhone.OnCasResendVerifyPhoneListener() {

                @Override
                public void onReceiveSuccess(JSONObject jsonstringData) {
                    // 讀取框關閉
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Objects.toString(jsonstringData);

                        // Both "status" and "statusCode" are required, even on success. If either
                        // is missing, all branches are skipped, the flag is cleared and nothing is
                        // shown.
                        boolean status = jsonstringData.getBoolean("status");

                        String statusCode = jsonstringData.getString("statusCode");

                        // A true status counts as a successful send whatever statusCode holds;
                        // only a false status looks at the code.
                        if (status) {
                            // API 成功
                            try {
                                if (sendRegister_flag) {
                                    sendRegister_flag = false;
                                } else {
                                    // 簡訊發送成功
                                    if (getActivity() instanceof MemberListActivity) {
                                        ((MemberListActivity) getActivity()).showAlert("發送成功");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // API 失敗
                            switch (statusCode) {
                                case "S01":
                                case "S02":
                                case "S03":
                                    // 帳號錯誤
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
                                    // 驗證碼發送失敗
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
                                    // 已完成認證
                                case "S07":
                                    // 已完成認證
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
                                    // status=false及statusCode=S08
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
                                    // status=false及回傳提示：發送驗證碼出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。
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
                        // Clearing the flag here means the next resend click sends a request
                        // rather than being treated as still waiting for the automatic send.
                        e.printStackTrace();
                        sendRegister_flag = false;
                    }

                }

                @Override
                public void onReceiveFailed(String error) {
                    // The flag is cleared before anything else so that a transport failure of the
                    // automatic send still lets the next click send.
                    sendRegister_flag = false;

                    // 讀取框關閉
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceiveTaskStart() {
                }
            });

            // Runs on the thread pool like the activation task, so a resend and a submit can be in
            // flight together.
            asyncTaskRunner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
            try {

                // 讀取框關閉
                if (getActivity() instanceof MemberListActivity) {
                    ((MemberListActivity) getActivity()).hideLoading();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Puts the button into its waiting state: the count goes back to 25, the background switches
     * to member_page_C4 and clicks are disabled until the countdown re-enables it. Must run before
     * startResendTimer for the count to restart from 25.
     */
    private void resendButtonTimerUI() {
        resendTime = 25;
        resendButton.setBackgroundColor(getResources().getColor(R.color.member_page_C4)); // 立刻修改背景色
        resendButton.setEnabled(false); // 禁用按鈕
    }

    /**
     * Stores the five values under the keys onCreateView reads. sendRegister_flag is unboxed by
     * putBoolean, so passing null throws here. The official flag is not part of these arguments;
     * setMemberIsOldOfficial adds it afterwards.
     */
    public static Fragment_NativeRegisterMobile newInstance(String siteName, String pageView, String cas_id, String currentAccount, Boolean sendRegister_flag) {
        Fragment_NativeRegisterMobile fragment = new Fragment_NativeRegisterMobile();

        Bundle args = new Bundle();
        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        args.putString("cas_id", cas_id);
        args.putString("currentAccount", currentAccount);
        args.putBoolean("sendRegister_flag", sendRegister_flag);

        // Store bundle in fragment as an argument
        fragment.setArguments(args);

        return fragment;
    }
}
