/*
 * Drives a sign-in form that adds a udn account: the user types an email and password, the form is
 * checked, and UdnLogin runs the login while a progress dialog is shown. Its listener callbacks
 * then show a result dialog, and on success the activity closes with result code
 * ADD_ACCOUNT_RETURN and the extra "addAccount_status" set to true. Cancelling sets the same code
 * with false. The back key only closes the screen with an animation. The register and
 * forgot-password buttons open other screens, and links in the licence text open in an in-app
 * browser. Static helpers forward to private instance methods that share mAlertDialog and
 * mProgressDialog, so at most one of each is tracked at a time.
 */
package com.galmebex.tools.snslogin.page;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.activity.OnBackPressedCallback;

import browserkit.BrowserParameter;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberData;
import com.galmebex.tools.snslogin.udn.UdnLogin;
import com.galmebex.tools.snslogin.view.SnsloginBaseActivity;

public class AddAccountActivity extends SnsloginBaseActivity {
    AlertDialog mAlertDialog;
    EditText editText_udn_email;
    EditText editText_udn_password;
    View email_divider, password_divider;
    Button button_AddUdnAccount;
    Button btn_udn_register,btn_udn_forgotPwd;
    TextView udn_email_title, udn_password_title, textView_udnLicense;
    ImageButton icon_cancel;
    String last_app;
    String siteName;
    String AWS_Cognito_ID;
    int browser_color;
    Context mContext;
    UdnLogin mUdnLogin;
    ProgressDialog mProgressDialog;

    /**
     * Used as the result code passed to setResult, not as a request code; the caller tells success
     * from failure by the boolean extra "addAccount_status".
     */
    int ADD_ACCOUNT_RETURN = 998;

    /**
     * Closes the screen with a slide-down exit animation but does not call setResult itself. On a
     * back press the caller therefore gets the default result unless one was set earlier.
     * overridePendingTransition has to follow finish so that the animation applies to this exit.
     */
    private void finishWithResult() {
        try {
            finish();
            overridePendingTransition(R.anim.nomove,R.anim.slide_top_to_bottom);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both fields, which are told apart by view id. The focused field's divider and
     * title get color1, and the other field's get color3 and color4. A field's floating title
     * stays visible while it has focus or holds text. Otherwise the title becomes INVISIBLE, which
     * keeps its layout space, and the hint comes back, so title and hint never show together.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (v.getId() == R.id.editText_udn_email) {
                if (hasFocus) {
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    udn_email_title.setVisibility(View.VISIBLE);
                    editText_udn_email.setHint(null);
                } else {
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    if (editText_udn_email.getText().toString().length() != 0) {
                        udn_email_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_email_title.setVisibility(View.INVISIBLE);
                        editText_udn_email.setHint(getResources().getString(R.string.member_udn_email_hint));
                    }
                }
            } else if (v.getId() == R.id.editText_udn_password) {
                if (hasFocus) {
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    // Focusing the password field recolours the email divider and title but leaves
                    // the email title's visibility as the email field's own focus-loss branch set
                    // it.
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));

                    udn_password_title.setVisibility(View.VISIBLE);
                    editText_udn_password.setHint(null);
                } else {
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    if (editText_udn_password.getText().toString().length() != 0) {
                        udn_password_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_password_title.setVisibility(View.INVISIBLE);
                        editText_udn_password.setHint(getResources().getString(R.string.member_udn_password_hint));
                    }
                }
            }
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
                int id =  v.getId();
                // Checks email first, then password, so only one "empty" dialog appears even when
                // both are blank. Login starts only when both have text. The keyboard is hidden in
                // all three outcomes.
                if (id== R.id.button_AddUdnAccount) {
                    if (editText_udn_email.getText() == null || editText_udn_email.getText().length() == 0) {
                        showAlertDialogOfType(AddAccountActivity.this,PublicVariable.alert_type_email_is_empty);
                    } else if (editText_udn_password.getText() == null || editText_udn_password.getText().length() == 0) {
                        showAlertDialogOfType(AddAccountActivity.this,PublicVariable.alert_type_password_is_empty);
                    } else {
                        showProgress(AddAccountActivity.this,true);
                        mUdnLogin.startLogin(AddAccountActivity.this, editText_udn_email.getText().toString(), editText_udn_password.getText().toString(), last_app, siteName, AWS_Cognito_ID);
                    }
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(button_AddUdnAccount.getWindowToken(), 0);

                } else if (id== R.id.btn_udn_register) {
                    Intent intent = new Intent();
                    intent.setClass(AddAccountActivity.this, RegisterActivity.class);
                    intent.putExtra("siteName", siteName);
                    // browser_color is forwarded to registration, while the forgot-password screen
                    // below receives only siteName.
                    intent.putExtra("browser_color", browser_color);
                    ActivityOptions transitionActivityOptions = ActivityOptions.makeCustomAnimation(AddAccountActivity.this, R.anim.slide_bottom_to_top, R.anim.nomove);
                    AddAccountActivity.this.startActivity(intent, transitionActivityOptions.toBundle());

                } else if (id== R.id.btn_udn_forgotPwd) {
                    Intent intent = new Intent();
                    intent.setClass(AddAccountActivity.this, ForgotPasswordActivity.class);
                    intent.putExtra("siteName", siteName);
                    ActivityOptions transitionActivityOptions = ActivityOptions.makeCustomAnimation(AddAccountActivity.this, R.anim.slide_bottom_to_top, R.anim.nomove);
                    AddAccountActivity.this.startActivity(intent, transitionActivityOptions.toBundle());
                } else if (id== R.id.icon_cancel) {
                    Intent intent = new Intent();
                    intent.putExtra("addAccount_status", false);
                    // Reports a cancelled add (false) under the same result code that a successful
                    // add uses.
                    setResult(ADD_ACCOUNT_RETURN, intent);
                    finish();
                    overridePendingTransition(R.anim.nomove,R.anim.slide_top_to_bottom);
            }
        }
    };

    private void initUdnLogin() {
        mUdnLogin = new UdnLogin();
        mUdnLogin.setUdnLoginListener(new UdnLogin.LoginListener() {
            @Override
            public void onLoginSuccess(MemberData memberData) {
                // Callbacks may arrive after the user has left. Returning early keeps dialogs from
                // being built on a finishing or destroyed activity's window.
                if (AddAccountActivity.this.isFinishing() || AddAccountActivity.this.isDestroyed()) return;
                showProgress(AddAccountActivity.this,false);
                showAccountAlert(AddAccountActivity.this,true,null);
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                if (AddAccountActivity.this.isFinishing() || AddAccountActivity.this.isDestroyed()) return;
                // The failure path does not call showProgress(false). showAlertDialog dismisses
                // the progress dialog after the alert is shown. The password is cleared so the
                // user retypes it.
                showAccountAlert(AddAccountActivity.this,false,errorMessage);
                editText_udn_password.setText("");
            }
        });
    }

    /**
     * Must run after setContentView, and it binds every view that the focus listener touches
     * before any field can gain focus. It runs before the intent extras are read. The link spans
     * read browser_color only when clicked, so they still use the value read afterwards.
     */
    public void initView() {
        udn_email_title = findViewById(R.id.udn_email_title);
        udn_password_title = findViewById(R.id.udn_password_title);
        editText_udn_email = findViewById(R.id.editText_udn_email);
        editText_udn_email.setOnFocusChangeListener(focusChangeListener);
        editText_udn_password = findViewById(R.id.editText_udn_password);
        editText_udn_password.setOnFocusChangeListener(focusChangeListener);

        textView_udnLicense = findViewById(R.id.textView_udnLicense);
        setTextViewHTML(textView_udnLicense, getString(R.string.udnLicense_text));

        email_divider = findViewById(R.id.email_divider);
        password_divider = findViewById(R.id.password_divider);

        button_AddUdnAccount = findViewById(R.id.button_AddUdnAccount);
        button_AddUdnAccount.setOnClickListener(onClickListener);

        btn_udn_register = findViewById(R.id.btn_udn_register);
        btn_udn_register.setOnClickListener(onClickListener);

        btn_udn_forgotPwd = findViewById(R.id.btn_udn_forgotPwd);
        btn_udn_forgotPwd.setOnClickListener(onClickListener);

        icon_cancel = findViewById(R.id.icon_cancel);
        icon_cancel.setOnClickListener(onClickListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before super.onCreate and setContentView install
        // the content. Otherwise the framework rejects the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mContext = this;


        setContentView(R.layout.activity_addaccount);
        initView();
        // When no extras are supplied, siteName, last_app and AWS_Cognito_ID stay null and
        // browser_color stays 0. These values are passed on as they are to login, registration and
        // the browser.
        if (getIntent().getExtras() != null) {
            siteName = getIntent().getExtras().getString("siteName");
            last_app = getIntent().getExtras().getString("last_app");
            browser_color = getIntent().getExtras().getInt("browser_color");
            AWS_Cognito_ID = getIntent().getExtras().getString("AWS_Cognito_ID");
        }
        initUdnLogin();
        // 處理 androidx 版本返回事件
        setupBackHandler();
    }

    /**
     * 設置返回事件處理
     */
    private void setupBackHandler() {
        // The callback is enabled from the start and tied to this activity's lifecycle. It
        // replaces the default back handling, so every back press goes through finishWithResult
        // and its slide-down animation.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    finishFromBackPress(AddAccountActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void finishFromBackPress(AddAccountActivity activity) {
        activity.finishWithResult();
    }

    /**
     * 表單提交後 提示 弄個dialog
     */
    private void showAlertDialog(final boolean account_add_status, String message) {
        // When the caller gives no message, for example on success (null is passed), the generic
        // success or failure text is shown instead.
        String 底部訊息 = account_add_status ? getString(R.string.member_udn_account_dialog_result_success) : getString(R.string.member_udn_account_dialog_result_failed);
        if (message == null) {
            message = 底部訊息;
        }
        // The previous dialog is dismissed before mAlertDialog is replaced, so a stale dialog is
        // never left on screen untracked.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.member_udn_login_dialog_title);
        builder.setMessage(message);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog by back or outside tap is handled like pressing confirm.
                // On success both return true and finish the activity, without the slide-down
                // animation. On failure they only close the dialog and leave the form open for
                // another try.
                if (account_add_status) {
                    Intent intent = new Intent();
                    intent.putExtra("addAccount_status", true);
                    setResult(ADD_ACCOUNT_RETURN, intent);
                    finish();
                }
            }
        });
        builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (account_add_status) {
                    Intent intent = new Intent();
                    intent.putExtra("addAccount_status", true);
                    setResult(ADD_ACCOUNT_RETURN, intent);
                    finish();
                }
            }
        });
        mAlertDialog = builder.show();

        // Runs after the alert is shown, and it is what hides the spinner on the failure path.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Static entry point used by the login callbacks. It forwards to the private dialog method of
     * the given activity instance.
     */
    public static void showAccountAlert(AddAccountActivity addAccountActivity,boolean account_add_status, String message) {
        addAccountActivity.showAlertDialog(account_add_status,message);
    }
    /**
     * 表單 空白 彈出提示
     */
    private void showAlertDialogByType(int alert_type) {
        // Only the two empty-field types produce a dialog, and any other value is ignored. A null
        // positive-button listener makes confirm just dismiss the dialog.
        if (alert_type == PublicVariable.alert_type_email_is_empty) {

            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.member_udn_login_dialog_title);
            builder.setMessage(R.string.alert_message_email_is_empty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();

        } else if (alert_type == PublicVariable.alert_type_password_is_empty) {

            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.member_udn_login_dialog_title);
            builder.setMessage(R.string.alert_message_password_is_empty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();

        }
    }
    public static void showAlertDialogOfType(AddAccountActivity addAccountActivity,int alert_type) {
        addAccountActivity.showAlertDialogByType(alert_type);
    }

    /**
     * Always dismisses any current spinner first, so calling with true twice never stacks two
     * dialogs. The dialog is indeterminate and cancelable, so the back key can hide it. Cancelling
     * does not stop the running login, and its callback still shows the result.
     */
    private void showProgressDialog(boolean show) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (show) {
            mProgressDialog = ProgressDialog.show(mContext,
                    getString(R.string.member_udn_login_dialog_title),
                    getString(R.string.member_udn_account_dialog_message),
                    true,
                    true);
        }
    }
    public static void showProgress(AddAccountActivity addAccountActivity,boolean show) {
       addAccountActivity.showProgressDialog(show);
    }
    /**
     * Html.fromHtml turns anchor tags into URLSpans, and each one is swapped for a custom
     * clickable span. LinkMovementMethod is required, or the TextView would not pass taps to the
     * spans.
     */
    public void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The URLSpan's start, end and flags are copied, so the replacement span covers exactly the
     * same characters and behaves the same at the edges. Removing the URLSpan leaves only the new
     * span there, so the link opens in the in-app browser, with sharing and spinner off and
     * landscape allowed. The title and close icon are tinted with browser_color as it is when
     * clicked.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BrowserParameter inAppBrowserParameter = new BrowserParameter();
                inAppBrowserParameter.setAllowShare(false).setSupportSpinner(false);
                inAppBrowserParameter.setSupportLandscape(true);
                inAppBrowserParameter.setTvTitleTextColor(browser_color);
                inAppBrowserParameter.setIvCloseFilterColor(browser_color);
                InAppBrowserActivity.openUrlWithParameter(AddAccountActivity.this, span.getURL(), inAppBrowserParameter);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
