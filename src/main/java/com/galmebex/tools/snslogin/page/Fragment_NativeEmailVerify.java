/*
 * Shows the screen that follows an activation or password-reset request and lets the user send it
 * again. newInstance puts site, page, account id and account into the arguments, and chained
 * setters add the verify type, an optional server JSON reply, the forgot-password mode and the
 * old-member flag. onCreateView reads these back, sets the texts for the verify type in initUI and
 * wires the buttons in initUIAction. When send_flag is set, it fires one activation resend at
 * once. Resends and reset requests run as background tasks; their listeners hide the host's
 * loading indicator and turn the server status code into an alert dialog.
 */
package com.galmebex.tools.snslogin.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.CasResendVerifyEmail;
import com.galmebex.tools.snslogin.task.ResetPasswordByEmail;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading, alerts and closing all go through MemberListActivity, so under any other host activity
 * those steps are skipped.
 */
public class Fragment_NativeEmailVerify extends Fragment {

    private static final String TAG = "Fragemtn_NativeEmailActivation";
    private SharedPreferences settings;
    String currentAccount;  // email or phone
    private ImageView icon_cancel;
    private TextView member_page_resend_email_if_not_received;
    private Button member_page_login_member, member_page_previous_step;
    private TextView title_tv, member_page_verification_info_tv, member_page_verification_email_sent_to, member_page_verification_email, member_page_verification_email_info;

    /**
     * Passed to both request tasks; setMemberIsOldOfficial also keeps it in the bundle so
     * onCreateView can read it back.
     */
    private Boolean OLD_MEMBER_IS_OFFICIAL = false;

    /**
     * cas_id identifies the account for resend requests; handleResult may replace it with the
     * value from a reset reply.
     */
    String siteName, pageView, cas_id, password;

    /**
     * While true, a resend reply that reaches onReceiveSuccess is handled without an alert and
     * clears the flag, so only later replies show alerts.
     */
    private Boolean send_flag = true;

    /**
     * Must be non-null when initUI and the resend click run, because a switch on a null enum
     * throws NullPointerException; it comes from setVerifyType or the arguments bundle.
     */
    private MemberListActivity.VerifyType verifyType = null;
    /**
     * Used only by the phone reset case to find a redirect URL; it is held only in the field, so
     * it is null again after the fragment is rebuilt from its arguments.
     */
    private JSONObject jsonObject = null;
    private Boolean isForgetPassword = false;

    /**
     * Arguments exist only after newInstance, so call this afterwards for the type to also reach
     * the bundle, where onCreateView looks when the field is null.
     */
    public Fragment_NativeEmailVerify setVerifyType(MemberListActivity.VerifyType type) {
        verifyType = type;
        if (getArguments() != null) {
            getArguments().putSerializable("verifyType", type);
        }
        return this;
    }

    public Fragment_NativeEmailVerify setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        return this;
    }

    /**
     * Only changes two texts in initUI and, like the JSON payload, is kept only in the field.
     */
    public Fragment_NativeEmailVerify isForgetPassword(Boolean isForgetPassword) {
        this.isForgetPassword = isForgetPassword;
        return this;
    }

    /**
     * Reads currentAccount and verifyType, so onCreateView must fill both before calling it.
     */
    private void initUI(View root) {
        icon_cancel = root.findViewById(R.id.icon_cancel);
        member_page_resend_email_if_not_received = root.findViewById(R.id.member_page_resend_email_if_not_received);
        member_page_login_member = root.findViewById(R.id.member_page_login_member);
        member_page_previous_step = root.findViewById(R.id.member_page_previous_step);
        title_tv = root.findViewById(R.id.title_tv);
        member_page_verification_info_tv = root.findViewById(R.id.member_page_verification_info_tv);
        member_page_verification_email_sent_to = root.findViewById(R.id.member_page_verification_email_sent_to);
        member_page_verification_email = root.findViewById(R.id.member_page_verification_email);
        member_page_verification_email_info = root.findViewById(R.id.member_page_verification_email_info);

        // Runs before the switch, so for ACTIVATION_EMAIL the email-verification title set below
        // replaces this title, while the info text keeps the forgot-password string.
        if (isForgetPassword) {
            title_tv.setText(R.string.member_page_forgot_or_change_password);
            member_page_verification_info_tv.setText(R.string.member_page_forgot_or_change_password);
        }

        switch (verifyType) {
            case ACTIVATION_EMAIL:

                title_tv.setText(R.string.member_page_email_verification);
                member_page_verification_email.setText(currentAccount);
                break;

            case RESET_PASSWORD_PHONE:

                try {
                    String account = currentAccount;
                    // Masks three digits of a phone number, e.g. 0912345678 becomes 0912***678
                    // (indexes 4 to 6 replaced); an account shorter than four characters makes
                    // replace throw, and the catch then skips the rest of this case.
                    if (MemberListActivity.checkFormat(account) == MemberListActivity.InputType.PHONE) {
                        StringBuilder hidden_phone = new StringBuilder(currentAccount);
                        hidden_phone.replace(4,7, "***");
                        account = hidden_phone.toString();
                    }
                    member_page_verification_email.setText(account);
                    member_page_verification_email_sent_to.setText(R.string.member_page_verification_phone_sent_to);
                    member_page_verification_email_info.setText(R.string.member_page_verification_phone_sent_info);
                    // When the reply has data.REDIRECTURL with a non-empty value, that URL is
                    // opened through ACTION_VIEW; any missing key just skips this step.
                    if (jsonObject != null) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data.has("REDIRECTURL")) {
                                String redirectUrl = data.getString("REDIRECTURL");
                                if (redirectUrl != null && !redirectUrl.isEmpty()) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                                    requireContext().startActivity(i);
                                }
                            }
                        }
                    }

                    // The resend link has no action for the phone case, so it is hidden; INVISIBLE
                    // keeps its layout space.
                    member_page_resend_email_if_not_received.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESET_PASSWORD_EMAIL:

                member_page_verification_email.setText(currentAccount);
                member_page_verification_email_sent_to.setText(R.string.member_page_verification_email_password_sent_to);
                break;
        }
    }

    /**
     * The cancel and previous-step buttons behave the same, each popping one back-stack entry.
     */
    private void initUIAction() {
        icon_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    requireActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        member_page_resend_email_if_not_received.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Any other verify type matches no case, so the link does nothing for it.
                    switch (verifyType) {
                        case ACTIVATION_EMAIL:
                            resend();
                            break;
                        case RESET_PASSWORD_EMAIL:
                            resetPasswordByEmail();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        member_page_login_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The member fragment is looked up by its class name, used as both tag and
                    // back-stack name; popBackStack with flag 0 pops down to that entry and leaves
                    // it on top. Without it, the host activity is closed instead.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    String backStateName = Fragment_NativeMember.class.getName();
                    Fragment tf = fragmentManager.findFragmentByTag(backStateName);
                    if(tf != null) {
                        fragmentManager.popBackStack(backStateName, 0);
                    } else {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).close();
                        }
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
                    requireActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * siteName, pageView, cas_id, currentAccount and send_flag travel in the arguments bundle.
     * Verify type, JSON payload, forget-password mode and the old-member flag are set through the
     * chained setters instead; setVerifyType also copies the verify type into the bundle.
     */
    public static Fragment_NativeEmailVerify newInstance (String siteName, String pageView, String cas_id, String currentAccount, Boolean send_flag) {
        Fragment_NativeEmailVerify f = new Fragment_NativeEmailVerify();
        Bundle args = new Bundle();
        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        args.putString("cas_id", cas_id);
        args.putString("currentAccount", currentAccount);
        args.putBoolean("send_flag", send_flag);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_member_native_email_verify, container, false);

        if (getArguments() != null) {
            settings = getActivity().getSharedPreferences("udnAccountData", 0);
            currentAccount = settings.getString("currentWebAccount", null);
        }

        if (getArguments() != null) {
            siteName = getArguments().getString("siteName");
            pageView = getArguments().getString("pageView");
            // trim() throws NullPointerException if currentAccount or cas_id is missing from the
            // bundle, so newInstance must receive non-null values for both.
            currentAccount = getArguments().getString("currentAccount").trim();
            cas_id = getArguments().getString("cas_id").trim();
            send_flag = getArguments().getBoolean("send_flag");
            // The field is the default, so a value set before arguments existed is kept when the
            // bundle lacks the key.
            OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);
            // A type already set on this instance through setVerifyType wins over the bundle copy.
            if (verifyType == null) {
                verifyType = (MemberListActivity.VerifyType) getArguments().getSerializable("verifyType");
            }
        }

        initUI(root);
        initUIAction();

        // The automatic send is always an activation resend, whatever the verify type; its reply
        // is handled silently through send_flag.
        if (send_flag) {
            resend();
        }

        return root;
    }

    /**
     * Shows the host's loading indicator, then starts a resend task for cas_id with the site id
     * derived from siteName. The failure and success listeners and the startup catch each hide the
     * indicator again.
     */
    private void resend() {

        try {
            // getActivity() returns null once the fragment is detached, and instanceof on null is
            // false, so the host call is skipped rather than throwing.
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{

            String site_id = Misc.decideSiteId(siteName);
            CasResendVerifyEmail easyAsyncTask = new CasResendVerifyEmail(requireContext(), cas_id, OLD_MEMBER_IS_OFFICIAL, site_id);
            easyAsyncTask.setOnCasResendVerifyEmailListener(new CasResendVerifyEmail.OnCasResendVerifyEmailListener() {
                @Override
                public void onReceiveFailed(String Message) {
                    // A failed request only hides the indicator: it shows no alert and leaves
                    // send_flag unchanged.
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceiveTaskStart() {}

                @Override
                public void onReceiveSuccess(JSONObject jsonObject) {

                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Objects.toString(jsonObject);
                        // getBoolean and getString throw when their keys are missing; the outer
                        // catch then ends the handling with no alert.
                        boolean status = jsonObject.getBoolean("status");
                        String statusCode = jsonObject.getString("statusCode");

                        if(status)
                        {
                            try {
                                // The automatic send on entry clears the flag here and stays
                                // silent; manual resends show the success alert.
                                if (getSendFlag()) {
                                    clearSendFlag();
                                } else if (getActivity() instanceof MemberListActivity) {
                                    ((MemberListActivity) getActivity()).showAlert("驗證信發送成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            int errorCode = -1;
                            // Maps E01 to 0 (resend failed), E02 to 1 (account error) and any
                            // other code to -1 (connection error), each handled with the same flag
                            // check below.
                            switch(statusCode)
                            {

                                case "E01":
                                    errorCode= 0;
                                    break;
                                case "E02":
                                    errorCode= 1;
                                    break;
                                default:
                                    errorCode= -1;
                                    break;
                            }

                            switch (errorCode) {
                                case 0:

                                    try {
                                        if (getSendFlag()) {
                                            clearSendFlag();
                                        } else if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("重送失敗");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1:

                                    try {
                                        if (getSendFlag()) {
                                            clearSendFlag();
                                        } else if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("帳號錯誤");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case -1:
                                default:
                                    try {
                                        if (getSendFlag()) {
                                            clearSendFlag();
                                        } else if (getActivity() instanceof MemberListActivity) {
                                            ((MemberListActivity) getActivity()).showAlert("連線異常，請稍後再試");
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
                }
            });
            // Runs on AsyncTask's shared thread pool rather than its default serial executor, so
            // it does not queue behind other tasks.
            easyAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
     * Requests a reset-password mail for currentAccount, not cas_id, with the same
     * loading-indicator handling as resend.
     */
    private void resetPasswordByEmail() {

        try {
            if (getActivity() instanceof MemberListActivity) {
                ((MemberListActivity) getActivity()).showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            String site_id = Misc.decideSiteId(siteName);
            ResetPasswordByEmail easyAsyncTask = new ResetPasswordByEmail(requireContext(), OLD_MEMBER_IS_OFFICIAL, currentAccount, site_id);
            easyAsyncTask.setOnResetPasswordByEmailListener(new ResetPasswordByEmail.setOnResetPasswordByEmailListener() {
                @Override
                public void onReceiveFailed(int result) {

                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("未知的錯誤");
                    // Every failure code gets the generic connection-error alert.
                    showConnectionError();
                }

                @Override
                public void onReceiveSuccess(String httpResponseMessage) {
                    try {
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).hideLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // A body that is not JSON or has no statusCode throws JSONException and
                        // ends in the connection-error alert.
                        JSONObject jsonObject = new JSONObject(httpResponseMessage);
                        String statusCode = jsonObject.getString("statusCode");


                        handleResult(jsonObject, MemberListActivity.VerifyType.RESET_PASSWORD_EMAIL);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("未知的錯誤");
                        showConnectionError();
                    }

                }
            });
            easyAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
     * Shows one alert per reset status code. The verifyType parameter is not read here.
     */
    private void handleResult(JSONObject jsonObject, MemberListActivity.VerifyType verifyType) {
        try {

            String statusCode_start = jsonObject.getString("statusCode");

            // 認證用的key
            if(jsonObject.has("data"))
            {
                // Runs before the status switch, so any reply with a data object, error replies
                // included, overwrites cas_id, with the empty string if data has no cas_id key.
                cas_id = jsonObject.getJSONObject("data").optString("cas_id", "").trim();
            }

            // 000 is the success case; P03 and P11 share the send-failed message, and any code not
            // listed gets the connection-error text.
            switch (statusCode_start) {

                case "000":
                    System.out.println("更新成功");
                    showAlert("更新成功");
                    break;

                case "P02":

                    System.out.println("帳號錯誤");
                    showAlert("帳號錯誤");
                    break;

                case "999":

                    System.out.println("重設密碼出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                    showAlert("重設密碼出現問題，請稍後再試。若問題持續發生，請改用其他登入方式或聯絡客服取得協助。");
                    break;

                case "P03":
                case "P11":
                    System.out.println("重設密碼信件發送失敗");
                    showAlert("重設密碼信件發送失敗");
                    break;
                case "P10":
                    System.out.println("超過今日重設密碼上限");
                    showAlert("超過今日重設密碼上限");
                    break;

                case "P12":
                    System.out.println("未設定安全性問答，請改用 Email 重設密碼");
                    showAlert("未設定安全性問答，請改用 Email 重設密碼");
                    break;
                case "P07":
                    System.out.println("手機尚未認證");
                    showAlert("手機尚未認證");
                    break;
                default:
                    System.out.println("未知的錯誤碼");
                    showAlert("連線異常，請稍後再試");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

            System.out.println("未知的錯誤");
            showAlert("連線異常，請稍後再試");
        }
    }

    private void showConnectionError() {
        showAlert("連線異常，請稍後再試");
    }

    /**
     * requireContext throws once the fragment is detached; the catch then drops the dialog instead
     * of crashing on a late reply.
     */
    private void showAlert(String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setMessage(message);
            builder.setPositiveButton("確定",new DialogClickListener());
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * As a static nested class it holds no reference to the fragment, and its only action is
     * dismissing the dialog.
     */
    private static class DialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissAlert(dialog, which);
        }
    }

    /**
     * Like setVerifyType, it writes to the bundle only when arguments already exist, that is after
     * newInstance.
     */
    public Fragment_NativeEmailVerify setMemberIsOldOfficial(boolean type) {
        this.OLD_MEMBER_IS_OFFICIAL = type;
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", type);
        }
        return this;
    }

    private Boolean getSendFlag() {
        return send_flag;
    }

    /**
     * Changes only the field; the bundle keeps the send_flag value that onCreateView reads.
     */
    private void clearSendFlag() {
        send_flag = false;
    }
}
