/*
 * Runs the phone verification screen for a four-character SMS code. On creation it reads the
 * caller's phone, member id and site from the intent, starts a 60-second resend cooldown and asks
 * for a code to be sent. A hidden edit field feeds keystrokes into a shared buffer that is
 * mirrored into four display boxes. Once four characters are collected, the code is sent for
 * checking, and a success dialog returns RESULT_OK with isSuccess to the caller. Tapping the timer
 * label after the cooldown resends the code and restarts the countdown.
 */
package com.galmebex.tools.snslogin.verify;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.task.AuthMobileCode;
import com.galmebex.tools.snslogin.task.ResendVerifyPhone;
import com.galmebex.tools.snslogin.view.SnsloginBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VerifyActivity extends SnsloginBaseActivity {


    private  TextView time, phone;
    private  View blank_view;

    private  EditText editText;
    /**
     * Four display boxes filled in order, where box i shows stringBuffer.charAt(i).
     */
    private  List<TextView> textViewList = new ArrayList<>();
    /**
     * Holds the code typed so far, 0 to 4 characters. It is the only store of the entered
     * characters because the edit field is cleared after each input.
     */
    private  StringBuffer stringBuffer = new StringBuffer();
    /**
     * Set by the timer's onFinish and cleared on resend, so it gates the resend tap.
     */
    private  boolean isCanVerify = false;
    private  String getPhone = "", newPhone = "", cas_id = "", email = "";
    private  String site = "", um2;
    private  String authcode = "";
    private boolean isOfficial = true;
    /**
     * Outcome of the last check, read later by the dialog's button listener when it is tapped.
     */
    boolean isSuccess=false;
    private CountDownTimer countDownTimer;

    /**
     * Hides the spacer in landscape and shows it in portrait, and leaves it unchanged for any
     * other orientation value.
     */
    private void getConfigurationInfo() {
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            blank_view.setVisibility(View.GONE);
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            blank_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the collected authcode with the member id and site for checking on the thread pool.
     * The listener maps statusCode "000" to success and any other or missing status to failure,
     * then shows the result dialog.
     */
    public void AuthMobileCode() {
        AuthMobileCode mobileCode = new AuthMobileCode(this, cas_id, authcode, site,isOfficial);
        mobileCode.setOnDataReceiveListener(new AuthMobileCode.OnMemberCheckListener() {
            @Override
            public void onReceiveTaskStart() {

            }

            @Override
            public void onReceiveSuccess(JSONObject resultJson) {
                try {
                    boolean isSuccess;
                    // Example: {"statusCode":"000"} gives true, while {"statusCode":"101"} or a
                    // body without statusCode gives false.
                    isSuccess = resultJson.has("statusCode") && resultJson.getString("statusCode").equals("000");
                    CustomizedAlert(isSuccess);
                } catch (Exception e) {
                    // Any exception here, including one raised while showing the dialog, is only
                    // logged, and then no result is shown.
                    Misc.logE("OnMemberCheckListener.onReceiveSuccess(): ex = " + e);
                }
            }

            @Override
            public void onReceiveFailed(String errorMsg) {
                Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
            }
        });
        mobileCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the outcome in the field for the button listener, then shows a dialog that cannot be
     * cancelled. On failure the button only dismisses, and the buffer stays full, so nothing is
     * sent again until the user deletes a character and types a new one.
     */
    @SuppressLint("MissingInflatedId")
    public void CustomizedAlert(boolean isSuccess) {

        String tipTitle, errorTip;
        this.isSuccess = isSuccess;
        if (isSuccess) {
            tipTitle = "驗證成功";
            errorTip = "您現在可以使用會員完整服務";
        } else {
            tipTitle = "錯誤驗證碼";
            errorTip = "請再嘗試一次";
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(tipTitle);
        alertDialogBuilder.setMessage(errorTip);
        alertDialogBuilder.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if(VerifyActivity.this.isSuccess) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSuccess", VerifyActivity.this.isSuccess);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Asks for a new code for the stored phone. Success results are ignored and failures are only
     * logged.
     */
    public void ResendVerifyPhone() {
        ResendVerifyPhone resendTask = new ResendVerifyPhone(this, cas_id, getPhone, site, isOfficial);
        resendTask.setOnDataReceiveListener(new ResendVerifyPhone.OnMemberCheckListener() {
            @Override
            public void onReceiveTaskStart() {
            }

            @Override
            public void onReceiveSuccess(JSONObject resultJson) {
            }

            @Override
            public void onReceiveFailed(String errorMsg) {
                Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
            }
        });
        resendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts a 60-second countdown that ticks each second and shows the whole seconds left, so
     * 45500 ms left shows 45. At the end it recolours the label and allows a resend. Resend only
     * calls this after onFinish, so no earlier timer is still running when the field is
     * overwritten.
     */
    public void VerifyTime() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setTextColor(getResources().getColor(R.color.verify_time1));
                time.setText("重發驗證碼" + " ( " + millisUntilFinished / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                time.setTextColor(getResources().getColor(R.color.verify_time2));
                time.setText("重發驗證碼");
                isCanVerify = true;
            }
        }.start();
    }

    /**
     * Binds the views and reads the caller's extras. It must run after setContentView and before
     * anything that uses these fields.
     */
    public void init() {
        editText = findViewById(R.id.editCode);
        time = findViewById(R.id.time);
        phone = findViewById(R.id.phone);
        blank_view = findViewById(R.id.blank_view);
        textViewList.add((TextView) findViewById(R.id.txtCode1));
        textViewList.add((TextView) findViewById(R.id.txtCode2));
        textViewList.add((TextView) findViewById(R.id.txtCode3));
        textViewList.add((TextView) findViewById(R.id.txtCode4));

        // The field only captures input and always stays empty, so its cursor is hidden.
        editText.setCursorVisible(false);
        if(getIntent().getExtras()!=null){
            getPhone = getIntent().getExtras().getString("phone");
            cas_id = getIntent().getExtras().getString("cas_id");
            email = getIntent().getExtras().getString("email");
            site = getIntent().getExtras().getString("site");
            isOfficial = getIntent().getExtras().getBoolean("isOfficial");
            um2 = getIntent().getExtras().getString("um2");
        }
        // Masks all but the last four digits of a 10-character number, so 0900001234 becomes
        // ******1234. Any other length leaves the label as laid out.
        if(!getPhone.equals("")&&getPhone.length()==10) {
            newPhone = "******" + getPhone.substring(6, 10);
            phone.setText(newPhone);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getConfigurationInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that its callbacks stop updating views after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        // init must come first: the calls and listeners below use the views it binds, and the
        // resend uses the extras it reads.
        init();
        getConfigurationInfo();
        VerifyTime();
        // Sends a code immediately, while the countdown that has just started blocks the resend
        // tap for 60 seconds.
        ResendVerifyPhone();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each non-empty change is moved into the buffer and the field is cleared.
                // Clearing fires this watcher again with empty text, and this check ignores it.
                if (!editable.toString().equals("")) {
                    // The buffer already holds four characters, so the new input is discarded.
                    if (stringBuffer.length() > 3) {
                        editText.setText("");
                        return;
                    }
                    // Appends only as many characters as still fit. Pasting 123456 into an empty
                    // buffer keeps 1234, and with 3 held only the first new character is taken.
                    stringBuffer.append(editable, 0, Math.min(editable.length(), 4 - stringBuffer.length()));
                    editText.setText("");
                    // Reaching exactly four characters triggers one check, and later input is
                    // dropped by the full-buffer branch above.
                    if (stringBuffer.length() == 4) {
                        authcode = stringBuffer.toString();
                        AuthMobileCode();
                    }
                    // Redraws each box up to the buffer length. Boxes past it keep their text,
                    // which only the delete handler clears.
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        textViewList.get(i).setText(stringBuffer.charAt(i) + "" );
                    }
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles delete on key down only, so one press removes one character. The field
                // itself is always empty, so its own deletion would do nothing.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                        // After the removal the length equals the removed character's index. With
                        // 3 held, a delete leaves 2 and clears box 2.
                        textViewList.get(stringBuffer.length()).setText("");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown are ignored. Afterwards a tap resends the code, clears
                // the flag and restarts the timer.
                if (isCanVerify) {
                    ResendVerifyPhone();
                    isCanVerify = false;
                    VerifyTime();
                }
            }
        });
    }
}
