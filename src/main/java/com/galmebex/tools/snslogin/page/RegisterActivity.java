/*
 * Runs a sign-up screen that collects email, password, phone and an optional account name, then
 * posts them to a member registration API. Focus changes on the four fields drive which titles,
 * hints, info texts and divider colours are shown, and leaving the email field may start a remote
 * email check whose listener toggles a check icon. The confirm button validates the fields in a
 * fixed order, then starts sendAccountRegister_task, which shows a progress dialog, posts the form
 * on a background thread and shows the server's result in a dialog. Shared state includes
 * checkMessage_status, which the opt-in toggle flips and the request sends as "1" or "0", and
 * mAlertDialog, which keeps at most one validation alert open. License text with two substituted
 * links opens those links in an in-app browser.
 */
package com.galmebex.tools.snslogin.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import browserkit.BrowserParameter;

import com.galmebex.lib.hybridad.inappbrowser.InAppBrowserActivity;
import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.member.MemberEmailCheckTask;
import com.galmebex.tools.snslogin.view.SnsloginBaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static helpers below take the activity explicitly and forward to private instance methods,
 * so the anonymous listeners and the inner AsyncTask reach them through RegisterActivity.this.
 */
public class RegisterActivity extends SnsloginBaseActivity {

    /**
     * Starts true, so the opt-in is sent as "1" unless the user taps the toggle. Each tap flips it
     * and swaps the icon between icon_agree (true) and btn_circle (false).
     */
    boolean checkMessage_status = true;
    /**
     * dialog holds the latest registration-result dialog. mAlertDialog holds the latest validation
     * alert and is dismissed before each new one is shown, so alerts never stack.
     */
    AlertDialog dialog, mAlertDialog;
    /**
     * Reassigned each time the progress dialog is turned on, and dismissed when it is turned off.
     */
    ProgressDialog mProgressDialog;
    /**
     * Read from the launching intent and sent as the site parameter. It stays null when the intent
     * carries no extras.
     */
    String siteName;
    ImageButton imgBtn_close, imgBtn_checkMessage;
    Button button_confirm;
    EditText editText_udn_email, editText_udn_password, editText_udn_account,
            editText_udn_phone;
    TextView udn_email_title, udn_password_title, udn_account_title, udn_phone_title,
            textView_udnLicense;
    TextView udn_email_info, udn_password_info, udn_account_info, udn_phone_info;
    View email_divider, password_divider, account_divider, phone_divider;
    ImageView udn_email_check_icon;
    /**
     * A new task is created each time the email field loses focus with text that passes the format
     * test. mListener is built once in onCreate and reused by every task.
     */
    MemberEmailCheckTask emailCheckTask;
    MemberEmailCheckTask.CheckResultListener mListener;
    /**
     * Both URLs replace placeholder tokens in the license HTML in initView. An empty string leaves
     * the matching token untouched.
     */
    private String member_binding_service_url = "https://members.example/register_app.html";//規章設定
    private String member_binding_privacy_url = "https://members.example/privacy";//隱私權條款
    /**
     * Passed to the in-app browser as the colour for its title text and its close-icon filter.
     */
    int browser_color;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this call comes
        // before super.onCreate and setContentView. Requesting them later throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_register);
        // A link URL passed in replaces its default; one not passed keeps it. getInt gives 0 when
        // browser_color is absent.
        if (getIntent().getExtras() != null) {
            // Stays null if the key is missing. encodeParam then sends it as the text "null".
            siteName = getIntent().getExtras().getString("siteName");
            browser_color = getIntent().getExtras().getInt("browser_color");
            member_binding_service_url = getIntent().getExtras().getString("member_binding_service", member_binding_service_url);
            member_binding_privacy_url = getIntent().getExtras().getString("member_binding_privacy", member_binding_privacy_url);
        }
        // initView has to run after the extras are read, because it substitutes the two link URLs
        // into the license text. Calling it earlier would always show the default URLs.
        initView();
        // Only the Boolean result is used, and the message is ignored. The if unboxes
        // isValidEmail, so a null value would throw instead of hiding the icon.
        mListener = new MemberEmailCheckTask.CheckResultListener() {
            @Override
            public void onCheckFinish(Boolean isValidEmail, String message) {
                if (isValidEmail) {
                    udn_email_check_icon.setVisibility(View.VISIBLE);
                } else {
                    udn_email_check_icon.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Back presses go through the same close path as the close button, so both exits play the
        // same slide-out animation.
        setupBackHandler();
    }


    private void initView() {
        // Every edit text shares focusChangeListener, and every button shares clickListener. Both
        // listeners dispatch on the view id.
        imgBtn_close = (ImageButton) findViewById(R.id.imgBtn_close);
        imgBtn_close.setOnClickListener(clickListener);

        udn_email_title = (TextView) findViewById(R.id.udn_email_title);
        udn_password_title = (TextView) findViewById(R.id.udn_password_title);
        udn_phone_title = (TextView) findViewById(R.id.udn_phone_title);
        udn_account_title = (TextView) findViewById(R.id.udn_account_title);
        udn_email_check_icon = (ImageView) findViewById(R.id.udn_email_check_icon);

        editText_udn_email = (EditText) findViewById(R.id.editText_udn_email);
        editText_udn_email.setOnFocusChangeListener(focusChangeListener);
        // Email, password and phone start with a hint whose last character is coloured. The
        // account field gets no hint here, so it keeps whatever the layout sets until it loses
        // focus while empty.
        setEditHintDefault(this, editText_udn_email, getString(R.string.member_udn_register_email_hint));

        editText_udn_password = (EditText) findViewById(R.id.editText_udn_password);
        editText_udn_password.setOnFocusChangeListener(focusChangeListener);
        setEditHintDefault(this, editText_udn_password, getString(R.string.member_udn_register_password_hint));

        editText_udn_phone = (EditText) findViewById(R.id.editText_udn_phone);
        editText_udn_phone.setOnFocusChangeListener(focusChangeListener);
        setEditHintDefault(this, editText_udn_phone, getString(R.string.member_udn_register_phone_hint));

        editText_udn_account = (EditText) findViewById(R.id.editText_udn_account);
        editText_udn_account.setOnFocusChangeListener(focusChangeListener);

        email_divider = findViewById(R.id.email_divider);
        password_divider = findViewById(R.id.password_divider);
        phone_divider = findViewById(R.id.phone_divider);
        account_divider = findViewById(R.id.account_divider);

        imgBtn_checkMessage = (ImageButton) findViewById(R.id.imgBtn_checkMessage);
        imgBtn_checkMessage.setOnClickListener(clickListener);

        button_confirm = (Button) findViewById(R.id.button_confirm);
        button_confirm.setOnClickListener(clickListener);

        textView_udnLicense = (TextView) findViewById(R.id.textView_udnLicense);
        String html = getString(R.string.member_udn_register_license_text);
        String linkHtml = html;
        if (!member_binding_service_url.equals("")) {
            linkHtml = html.replace("member_binding_service", member_binding_service_url);
        }
        if (!member_binding_privacy_url.equals("")) {
            // Runs on linkHtml rather than html, so the privacy substitution stacks on top of the
            // service substitution.
            linkHtml = linkHtml.replace("member_binding_privacy", member_binding_privacy_url);
        }
        setTextViewHTML(textView_udnLicense, linkHtml);

        udn_email_info = (TextView) findViewById(R.id.udn_email_info);
        udn_password_info = (TextView) findViewById(R.id.udn_password_info);
        udn_phone_info = (TextView) findViewById(R.id.udn_phone_info);
        udn_account_info = (TextView) findViewById(R.id.udn_account_info);
    }

    /**
     * Each field follows the same pattern. Gaining focus shows its info text, colours its divider
     * and title with member_page_color1, resets the other titles, and clears its hint so the title
     * acts as the label. Losing focus hides the info text, sets the divider to member_page_color3
     * and resets the titles. The title then stays visible only if the field has text; otherwise
     * the hint comes back.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.getId() == R.id.editText_udn_email) {
                if (hasFocus) {
                    udn_email_info.setVisibility(View.VISIBLE);
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_email_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    // The account title is recoloured rather than reset with setTitleTextDefault,
                    // so its last character keeps its earlier colour.
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    udn_email_title.setVisibility(View.VISIBLE);
                    editText_udn_email.setHint(null);
                } else {
                    udn_email_info.setVisibility(View.GONE);
                    email_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));

                    if (editText_udn_email.getText().toString().contains("@") && editText_udn_email.getText().toString().contains(".com")) {
                        emailCheckTask = new MemberEmailCheckTask(editText_udn_email.getText().toString(), PublicVariable.udn_check_email_register_type);
                        emailCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        emailCheckTask.setLoginListener(mListener);
                    } else {
                        udn_email_check_icon.setVisibility(View.INVISIBLE);
                    }

                    // The hint was cleared when focus arrived, so a non-empty field keeps its
                    // title visible as the label. An empty field hides the title and restores the
                    // coloured hint.
                    if (editText_udn_email.getText().toString().length() != 0) {
                        udn_email_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_email_title.setVisibility(View.INVISIBLE);
                        setEditHintDefault(RegisterActivity.this, editText_udn_email, getString(R.string.member_udn_register_email_hint));
                    }

                }
            } else if (view.getId() == R.id.editText_udn_password) {
                if (hasFocus) {
                    udn_password_info.setVisibility(View.VISIBLE);
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    udn_password_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    udn_password_title.setVisibility(View.VISIBLE);
                    editText_udn_password.setHint(null);
                } else {
                    udn_password_info.setVisibility(View.GONE);
                    password_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));

                    if (editText_udn_password.getText().toString().length() != 0) {
                        udn_password_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_password_title.setVisibility(View.INVISIBLE);
                        setEditHintDefault(RegisterActivity.this, editText_udn_password, getString(R.string.member_udn_register_password_hint));
                    }

                }
            } else if (view.getId() == R.id.editText_udn_phone) {
                if (hasFocus) {
                    udn_phone_info.setVisibility(View.VISIBLE);
                    phone_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    udn_phone_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));
                    udn_phone_title.setVisibility(View.VISIBLE);
                    editText_udn_phone.setHint(null);
                } else {
                    udn_phone_info.setVisibility(View.GONE);
                    phone_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));

                    if (editText_udn_phone.getText().toString().length() != 0) {
                        udn_phone_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_phone_title.setVisibility(View.INVISIBLE);
                        setEditHintDefault(RegisterActivity.this, editText_udn_phone, getString(R.string.member_udn_register_phone_hint));
                    }

                }
            } else if (view.getId() == R.id.editText_udn_account) {
                if (hasFocus) {
                    udn_account_info.setVisibility(View.VISIBLE);
                    account_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color1));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color1));
                    udn_account_title.setVisibility(View.VISIBLE);
                    editText_udn_account.setHint(null);
                } else {
                    udn_account_info.setVisibility(View.GONE);
                    account_divider.setBackgroundColor(getResources().getColor(R.color.member_page_color3));
                    setTitleTextDefault(RegisterActivity.this, udn_email_title, getString(R.string.member_udn_register_email_title));
                    setTitleTextDefault(RegisterActivity.this, udn_password_title, getString(R.string.member_udn_register_password_title));
                    setTitleTextDefault(RegisterActivity.this, udn_phone_title, getString(R.string.member_udn_register_phone_title));
                    udn_account_title.setTextColor(getResources().getColor(R.color.member_page_color4));

                    if (editText_udn_account.getText().toString().length() != 0) {
                        udn_account_title.setVisibility(View.VISIBLE);
                    } else {
                        udn_account_title.setVisibility(View.INVISIBLE);
                        // Unlike the other fields, the account hint is restored as a plain
                        // resource string with no coloured last character.
                        editText_udn_account.setHint(getResources().getString(R.string.member_udn_register_account_hint));
                    }

                }
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getId() == R.id.imgBtn_close) {
                finishRegisterActivity(RegisterActivity.this);
            } else if (view.getId() == R.id.imgBtn_checkMessage) {
                // Flips the opt-in state. Its current value is read only when confirm is pressed.
                if (!checkMessage_status) {
                    checkMessage_status = true;
                    imgBtn_checkMessage.setImageResource(R.drawable.icon_agree);
                } else {
                    checkMessage_status = false;
                    imgBtn_checkMessage.setImageResource(R.drawable.btn_circle);
                }
            } else if (view.getId() == R.id.button_confirm) {
                // Checks run in a fixed order, and the first failure shows one alert and stops.
                // First come emptiness checks (email, password, phone), then email format,
                // password length from 6 to 20 inclusive, and a phone length of exactly 10
                // characters. The account field is never checked and may be sent empty.
                if (editText_udn_email.getText() == null || editText_udn_email.getText().length() == 0) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_email_is_empty, RegisterActivity.this);
                    return;
                }
                if (editText_udn_password.getText() == null || editText_udn_password.getText().length() == 0) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_password_is_empty, RegisterActivity.this);
                    return;
                }
                if (editText_udn_phone.getText() == null || editText_udn_phone.getText().length() == 0) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_phone_is_empty, RegisterActivity.this);
                    return;
                }
                if (!editText_udn_email.getText().toString().contains("@")) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_email_format_error, RegisterActivity.this);
                    return;
                }
                if (!editText_udn_email.getText().toString().contains(".com")) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_email_format_error, RegisterActivity.this);
                    return;
                }
                // For example, a 5-character password triggers the less_six alert, and a
                // 21-character one triggers more_twenty.
                if (editText_udn_password.getText().toString().length() < 6) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_password_less_six, RegisterActivity.this);
                    return;
                }
                if (editText_udn_password.getText().toString().length() > 20) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_password_more_twenty, RegisterActivity.this);
                    return;
                }
                // Length counts characters, not digits. A 10-digit number such as "0912345678"
                // passes, but the same digits written with spaces do not.
                if (editText_udn_phone.getText().toString().length() != 10) {
                    showAlertByType(RegisterActivity.this, PublicVariable.alert_type_phone_format_error, RegisterActivity.this);
                    return;
                }
                // The two calls differ only in the orderEdm argument: "1" when the toggle is on
                // and "0" when it is off.
                if (checkMessage_status) {
                    new sendAccountRegister_task(editText_udn_email.getText().toString(), editText_udn_password.getText().toString(),
                            editText_udn_account.getText().toString(), "1", siteName, editText_udn_phone.getText().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new sendAccountRegister_task(editText_udn_email.getText().toString(), editText_udn_password.getText().toString(),
                            editText_udn_account.getText().toString(), "0", siteName, editText_udn_phone.getText().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    };

    /**
     * An inner class, so it holds the activity. onPreExecute shows the progress dialog on the UI
     * thread, doInBackground performs the POST off the UI thread, and onPostExecute hides the
     * progress dialog and reports the result.
     */
    public class sendAccountRegister_task extends AsyncTask<Void, Void, JSONObject> {
        String email, password, account, orderEdm, site, mobile;

        /**
         * orderEdm is sent under the parameter name orderedm, and mobile under mobile.
         */
        public sendAccountRegister_task(String email, String password, String account, String orderEdm, String site, String mobile) {
            this.email = email;
            this.password = password;
            this.account = account;
            this.orderEdm = orderEdm;
            this.site = site;
            this.mobile = mobile;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Opens an indeterminate, non-cancelable progress dialog that stays until
            // onPostExecute turns it off.
            showProgress(RegisterActivity.this, true);
        }

        // Form-encodes a value for the POST body
        private String encodeParam(String value) throws UnsupportedEncodingException {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }

        public JSONObject doInBackground(Void... params) {
            URL url;
            HttpURLConnection connection = null;
            JSONObject jsonObject;
            try {
                // The endpoint comes from PublicVariable.memberUrl, given the register-account
                // key.
                url = new URL(PublicVariable.memberUrl(PublicVariable.udn_register_account_api));
                String urlParameters = "email=" + encodeParam(email) + "&account=" + encodeParam(account) + "&password=" + encodeParam(password) + "&orderedm=" + encodeParam(orderEdm) + "&site=" + encodeParam(site) + "&mobile=" + encodeParam(mobile);
                // Content-Length uses the byte count of the UTF-8 body, not the character count. A
                // character that needs three bytes in UTF-8 adds 3 to the length.
                byte[] postData = urlParameters.getBytes("UTF-8");
                int postDataLength = postData.length;

                // The connection is cast to HttpURLConnection through URLConnection because
                // instrument takes and returns a plain Object.
                connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("POST");
                // Only the connect timeout is set, at 7 seconds. The read timeout keeps the
                // connection's default.
                connection.setConnectTimeout(7000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                // Output must be enabled before getOutputStream is called. Try-with-resources
                // closes the stream after writing the body.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postData);
                }
                // HttpURLConnection throws from getInputStream for HTTP error statuses. That
                // exception lands in the catch below, and the task then returns null.
                InputStream in = new BufferedInputStream(connection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
                StringBuilder result = new StringBuilder();
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with "\n". JSON parsing ignores that whitespace, so
                        // the body's structure survives the line splitting.
                        result.append(line).append("\n");
                    }
                } finally {
                    in.close();
                    reader.close();
                }
                // A body that is not a JSON object throws JSONException here, which is also caught
                // and ends in null.
                jsonObject = new JSONObject(result.toString());
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and failure, so the connection is always released once it
                // has been opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
          return null;
        }

        @Override
        public void onPostExecute(JSONObject mJSONObject) {
            super.onPostExecute(mJSONObject);
            showProgress(RegisterActivity.this, false);
            // On a null result the progress dialog is closed and no dialog is shown, so a failed
            // request gives no message.
            if (mJSONObject != null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    // Success requires a "status" key whose string value is exactly "000". Any
                    // other status, or a missing key, takes the error branch.
                    if (mJSONObject.has("status") && mJSONObject.getString("status").equals("000")) {
                        builder.setMessage(R.string.member_udn_register_success_message);
                        builder.setTitle(R.string.member_udn_register_dialog_title);
                        builder.setPositiveButton(R.string.member_udn_register_dialog_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                               // After a successful registration, confirming the dialog closes the
                               // screen through the same path as the close button.
                               finishRegisterActivity(RegisterActivity.this);
                            }
                        });
                    } else {
                        // Shows the server's own "message" text. If that key is missing, getString
                        // throws, the catch logs it, and no dialog appears.
                        builder.setMessage(mJSONObject.getString("message"));
                        builder.setTitle(R.string.member_udn_register_dialog_title);
                        builder.setPositiveButton(R.string.member_udn_register_dialog_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                    }
                    // The field is overwritten on every result, so it always refers to the newest
                    // result dialog.
                    dialog = builder.create();
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets the inner task toggle the progress dialog through an explicit activity reference.
     */
    public static void showProgress(RegisterActivity activity, boolean show) {
        activity.showProgressDialog(show);
    }

    /**
     * Passes the alert type on to the private dispatcher. Callers supply the activity for both
     * arguments.
     */
    public static void showAlertByType(RegisterActivity activity, int type, Context context) {
        activity.showAlertDialogByType(type, context);
    }

    /**
     * Each branch dismisses any open validation alert, then shows a new one with the register
     * title, a message chosen by type, and a confirm button with no listener, which just closes
     * it. builder.show creates and shows the dialog in one step, and the result is stored for the
     * next dismiss. An unknown type shows nothing and leaves the previous alert open.
     */
    private void showAlertDialogByType(int alert_type, Context context) {
        if (alert_type == PublicVariable.alert_type_email_is_empty) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_email_is_empty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        } else if (alert_type == PublicVariable.alert_type_password_is_empty) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_password_is_empty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        } else if (alert_type == PublicVariable.alert_type_phone_is_empty) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_phone_is_empty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        } else if (alert_type == PublicVariable.alert_type_email_format_error) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_email_format_error);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();

        } else if (alert_type == PublicVariable.alert_type_password_less_six) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_password_less_six);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        } else if (alert_type == PublicVariable.alert_type_password_more_twenty) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_password_more_twenty);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        } else if (alert_type == PublicVariable.alert_type_phone_format_error) {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.member_udn_register_dialog_title);
            builder.setMessage(R.string.alert_message_phone_format_error);
            builder.setPositiveButton(R.string.member_udn_login_dialog_result_confirm, null);
            mAlertDialog = builder.show();
        }
    }

    private void showProgressDialog(boolean on) {
        if (on) {
            // The trailing arguments mark the dialog indeterminate and non-cancelable, so back
            // presses cannot close it while the request runs.
            mProgressDialog = ProgressDialog.show(this, getString(R.string.member_udn_register_dialog_title), getString(R.string.member_udn_register_dialog_message), true, false);
        } else if ((mProgressDialog != null)) {
            mProgressDialog.dismiss();
        }
    }

    private void finishWithResult() {
        try {
            // overridePendingTransition must follow finish directly to take effect. The returning
            // screen stays still while this one slides down. Exceptions are logged, not rethrown.
            finish();
            overridePendingTransition(R.anim.nomove, R.anim.slide_top_to_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupBackHandler() {
        // The callback is enabled from the start and tied to this activity's lifecycle, so it is
        // dropped when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    finishRegisterActivity(RegisterActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The single static close entry point, shared by the close button, the back handler and the
     * success dialog.
     */
    public static void finishRegisterActivity(RegisterActivity activity) {
        activity.finishWithResult();
    }

    /**
     * Paints the whole title grey (0xFFBEBEBE) and its last character orange (0xFFF46C00). For a
     * 6-character title, the orange span covers index 5 up to 6.
     */
    public static void setTitleTextDefault(RegisterActivity activity, TextView textView, String oldString) {
        activity.setTextDefault(textView, oldString, 0xFFF46C00, 0xFFBEBEBE);
    }

    /**
     * Colours only the hint's last character orange. The field's own text colour is left alone.
     */
    public static void setEditHintDefault(RegisterActivity registerActivity, EditText editText, String oldString) {
        registerActivity.setTextDefault(editText, oldString, 0xFFF46C00);
    }

    /**
     * oldString must not be empty. An empty string gives a span start of -1, which setSpan rejects
     * with an exception.
     */
    private void setTextDefault(TextView textView, String oldString, int Color, int Color2) {
        textView.setTextColor(Color2);
        SpannableStringBuilder builder = new SpannableStringBuilder(oldString);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color);
        builder.setSpan(span1, oldString.length() - 1, oldString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Same span rule as the title overload, but applied to the hint, so typed text is unaffected.
     */
    private void setTextDefault(EditText editText, String oldString, int Color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(oldString);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color);
        builder.setSpan(span1, oldString.length() - 1, oldString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        editText.setHint(builder);
    }

    public void setTextViewHTML(TextView text, String html) {
        // Html.fromHtml turns each anchor into a URLSpan. Those spans are found and replaced
        // below.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // getSpans returns an array, so the loop can add and remove spans on strBuilder without
        // disturbing the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts a ClickableSpan over the same range and with the same flags as the URLSpan, then
     * removes the URLSpan. Only the in-app browser path remains to handle the tap, instead of
     * URLSpan's own view intent.
     */
    public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                BrowserParameter params = new BrowserParameter();
               /*
               ** allowShare: 是否允許分享
               ** supportSpinner: 是否支援旋轉器
               ** supportLandscape:支援轉變鏡頭後橫向顯示
               **
               ** */
                params.setAllowShare(false).setSupportSpinner(false);
                params.setSupportLandscape(true);
                // The title text and the close-icon filter share the same browser_color value.
                params.setTvTitleTextColor(browser_color);
                params.setIvCloseFilterColor(browser_color);
                // span.getURL still works after removeSpan, because the closure keeps the span
                // object itself, not its position in the text.
                InAppBrowserActivity.openUrlWithParameter(RegisterActivity.this, span.getURL(), params);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

}
