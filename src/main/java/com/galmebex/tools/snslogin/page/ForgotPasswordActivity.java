/*
 * A password-reset screen for a member account: the user either enters an email in a native form
 * or, for the "app_money_edn" site, uses a web page loaded in a WebView. While the user types, a
 * plausible-looking email starts a MemberEmailCheckTask, and its listener shows or hides a check
 * icon. Submitting, by the confirm button or the keyboard's Done action, runs
 * sendForgotPassword_task, which POSTs the email and site name and shows the server's "message" in
 * a dialog. The site name must be resolved before initView runs, because initView picks the native
 * or web layout from it.
 */
package com.galmebex.tools.snslogin.page;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.activity.OnBackPressedCallback;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberEmailCheckTask;
import com.galmebex.tools.snslogin.view.SnsloginBaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;


import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends SnsloginBaseActivity {
    ImageButton imgBtn_close;
    EditText editText_udn_email;
    TextView udn_email_title;
    View email_divider;
    Button button_confirm;
    ImageView udn_email_check_icon;
    /**
     * Shared by every email check task started from the text watcher; it toggles the check icon
     * from the task's canUse result.
     */
    MemberEmailCheckTask.CheckResultListener mListener;

    MemberEmailCheckTask emailCheckTask;
    /**
     * Falls back to PublicVariable.UDNNEWS_SITE_NAME unless the launching intent supplies a
     * "siteName" extra; it decides the layout and is sent as the "site" form field.
     */
    String siteName = PublicVariable.UDNNEWS_SITE_NAME;
    /**
     * mAlertDialog holds the empty-email alert so a repeat tap can dismiss it first; dialog holds
     * the latest server-result dialog.
     */
    AlertDialog mAlertDialog, dialog;
    private WebView password_web;
    private LinearLayout native_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // otherwise the request is rejected.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_forgotpassword);

        // Read before initView because initView branches on siteName.
        if (getIntent().getExtras() != null) {
            Bundle extra = getIntent().getExtras();
            siteName = extra.getString("siteName", siteName);
        }

        initView();

        mListener = new MemberEmailCheckTask.CheckResultListener() {
            @Override
            public void onCheckFinish(Boolean canUse, String msg) {
                if (canUse)
                    udn_email_check_icon.setVisibility(View.VISIBLE);
                else
                    udn_email_check_icon.setVisibility(View.INVISIBLE);
            }
        };

        setupBackHandler();
    }

    private void initView() {
        imgBtn_close = (ImageButton) findViewById(R.id.imgBtn_close);
        imgBtn_close.setOnClickListener(clickListener);

        udn_email_title = (TextView) findViewById(R.id.udn_email_title);
        editText_udn_email = (EditText) findViewById(R.id.editText_udn_email);

        password_web = (WebView) findViewById(R.id.password_web);

        native_layout = (LinearLayout) findViewById(R.id.native_layout);


        // Only the exact string "app_money_edn" switches to the web page; any other site keeps the
        // native form and hides the WebView.
        if (siteName.equals("app_money_edn")){
            //app_money_edn 改用網頁版的忘記密碼頁
            native_layout.setVisibility(View.GONE);
            password_web.setVisibility(View.VISIBLE);
            WebSettings webSettings = password_web.getSettings();
            // JavaScript is turned on only for this web branch; the native branch never configures
            // the WebView.
            webSettings.setJavaScriptEnabled(true);
            password_web.loadUrl("https://finance.example/member/member_getpassword?app=y");
        }else {
            native_layout.setVisibility(View.VISIBLE);
            password_web.setVisibility(View.GONE);

        }

        editText_udn_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String email = editText_udn_email.getText().toString();
                if (email.contains("@") && email.contains(".com")) {
                    emailCheckTask = new MemberEmailCheckTask(editText_udn_email.getText().toString(), PublicVariable.udn_check_email_forgot_password_type);
                    emailCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    emailCheckTask.setLoginListener(mListener);
                } else {
                    udn_email_check_icon.setVisibility(View.INVISIBLE);
                }
            }
        });
        editText_udn_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits the current text straight away and returns true to consume the
                // action; other editor actions return false so default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    new sendForgotPassword_task(editText_udn_email.getText().toString(), siteName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return true;
                }
                return false;
            }
        });
        // The divider and check icon are looked up after the listeners are attached, but before
        // any focus or text callback can run.
        editText_udn_email.setOnFocusChangeListener(focusChangeListener);
        email_divider = findViewById(R.id.email_divider);
        udn_email_check_icon = (ImageView) findViewById(R.id.udn_email_check_icon);

        button_confirm = (Button) findViewById(R.id.button_confirm);
        button_confirm.setOnClickListener(clickListener);
    }

    private void setupBackHandler() {
        // Enabled from the start, so every back press closes this screen with the same slide-down
        // exit as the close button.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishActivity(ForgotPasswordActivity.this);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * overridePendingTransition is called right after finish so the exit uses the
     * nomove/slide_top_to_bottom pair; any exception is only logged.
     */
    public static void finishActivity(ForgotPasswordActivity activity) {
        try {
            activity.finish();
            activity.overridePendingTransition(R.anim.nomove, R.anim.slide_top_to_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When focused, the title and divider take member_page_color1 and the hint is cleared because
     * the title replaces it. When unfocused, the divider turns member_page_color3 and the title is
     * restyled. The title stays visible if text was entered; otherwise it is hidden and the
     * coloured hint comes back.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.getId() == R.id.editText_udn_email) {
                if (hasFocus) {
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    udn_email_title.setVisibility(View.VISIBLE);
                    editText_udn_email.setHint(null);
                } else {
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    setTitleWithColors(ForgotPasswordActivity.this, udn_email_title, getString(R.string.member_udn_forgotPassword_hint));
                    if (editText_udn_email.getText().toString().length() != 0) {
                        udn_email_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_email_title.setVisibility(View.INVISIBLE);
                        setHintWithColor(ForgotPasswordActivity.this, editText_udn_email, getString(R.string.member_udn_register_email_hint));
                    }
                }
            }
        }
    };

    /**
     * Static entry point that forwards to the instance method with fixed accent and title colours.
     */
    public static void setTitleWithColors(ForgotPasswordActivity activity, TextView view, String text) {
        activity.setTextDefault(view, text, 0xFFF46C00, 0xFFBEBEBE);
    }

    public static void setHintWithColor(ForgotPasswordActivity activity, EditText editText, String text) {
        activity.setTextDefault(editText, text, 0xFFF46C00);
    }

    // 最後一個字元以 needRedColor 標示
    private void setTextDefault(TextView view, String text, int needRedColor, int titleColor) {
        // The whole title takes titleColor, and the span below overrides only the last character.
        view.setTextColor(titleColor);
        SpannableStringBuilder needRed = new SpannableStringBuilder(text);
        // The span covers [length-1, length), so "Email*" (length 6) marks index 5, the final "*".
        // The text must be non-empty: an empty string gives a start of -1, which setSpan rejects.
        needRed.setSpan(new ForegroundColorSpan(needRedColor), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(needRed);
    }

    private void setTextDefault(EditText editText, String text, int needRedColor) {
        SpannableStringBuilder needRed = new SpannableStringBuilder(text);
        // Same last-character span as the title version, but it is applied to the hint and leaves
        // the field's text colour alone.
        needRed.setSpan(new ForegroundColorSpan(needRedColor), text.length() - 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        editText.setHint(needRed);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_close) {
                ForgotPasswordActivity.finishActivity(ForgotPasswordActivity.this);
            } else if (v.getId() == R.id.button_confirm) {
                // An empty field shows the alert and stops here; any non-empty text is sent
                // without a format check.
                if (editText_udn_email.getText() == null || editText_udn_email.getText().length() == 0) {
                    showAlertDialog(ForgotPasswordActivity.this, PublicVariable.alert_type_email_is_empty, ForgotPasswordActivity.this);
                    return;
                }

                new sendForgotPassword_task(editText_udn_email.getText().toString(), siteName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * A one-shot POST of email and site; it returns the parsed response, or null on any failure.
     */
    public class sendForgotPassword_task extends AsyncTask<Void, Void, JSONObject> {
        String email;
        String site;

        public sendForgotPassword_task(String email, String site) {
            this.email = email;
            this.site = site;
        }

        @Override
        public JSONObject doInBackground(Void... nothings) {
            HttpURLConnection httpsURLConnection = null;
            try {
                URL url = new URL(PublicVariable.memberUrl(PublicVariable.udn_forgot_password_api));
                String data = "email=" + URLEncoder.encode(email, "UTF-8") + "&" + "site=" + URLEncoder.encode(site, "UTF-8");
                byte[] postData = data.getBytes("UTF-8");
                // The connection is wrapped by Firebase Performance so the request is timed, then
                // cast back for POST setup.
                httpsURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                httpsURLConnection.setRequestMethod("POST");
                httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpsURLConnection.setRequestProperty("charset", "utf-8");
                httpsURLConnection.setRequestProperty("Content-Length", Integer.toString(postData.length));
                // setDoOutput(true) has to come before getOutputStream, otherwise the body cannot
                // be written.
                httpsURLConnection.setDoOutput(true);

                httpsURLConnection.getOutputStream().write(postData);

                InputStream in = new BufferedInputStream(httpsURLConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with "\n" so the whole body can be parsed as a single
                    // JSON object.
                    sb.append(line).append("\n");
                }
                in.close();
                reader.close();
                return new JSONObject(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, so the connection is released either way.
                if (httpsURLConnection != null) httpsURLConnection.disconnect();
            }
            return null;
        }

        @Override
        public void onPostExecute(JSONObject jObject) {
            super.onPostExecute(jObject);
            // A null result (network, HTTP or parse failure) silently shows nothing.
            if (jObject == null) {
                return;
            }
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ForgotPasswordActivity.this);
                // A response without a "message" key throws JSONException, which is caught below,
                // and no dialog appears.
                dialogBuilder.setMessage(jObject.getString("message"));
                dialogBuilder.setTitle(R.string.member_udn_forgotPwd_dialog_title);
                dialogBuilder.setPositiveButton(R.string.member_udn_forgotPwd_dialog_confirm, null);
                dialog = dialogBuilder.create();


                // Showing on a finishing or destroyed activity would fail, because the task can
                // finish after the screen has closed.
                if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void showAlertDialog(ForgotPasswordActivity activity, int type, Context context) {
        activity.showAlertDialogByType(type, context);
    }

    private void showAlertDialogByType(int type, Context context) {
        // Only the empty-email type is handled; any other type does nothing.
        if (type == PublicVariable.alert_type_email_is_empty) {
            // Dismisses the earlier alert so repeated confirm taps replace it instead of stacking
            // dialogs.
            if (mAlertDialog != null)
                mAlertDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_email_is_empty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        }
    }
}
