/*
 * Lets the user link a social login, chosen by the from argument ("fb", "line", or any other value
 * treated as Google), to one of the member accounts passed in. newInstance packs the site name,
 * tokens, member list and from into arguments. onCreateView inflates the layout, and init reads
 * those arguments, fills the labels, adds a radio button per member when there is more than one,
 * and wires the clicks. The chosen member lives in chooseEmail and chooseJsonObject: the radio
 * listener updates them, and the submit click reads them to start the matching binding task. A
 * successful result is handed to the host activity through CallbackManager, which onAttach
 * obtains.
 */
package com.galmebex.tools.snslogin.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.page.ForgotPasswordActivity;
import com.galmebex.tools.snslogin.task.GetFbLoginBinding;
import com.galmebex.tools.snslogin.task.GetGoogleLoginBinding;
import com.galmebex.tools.snslogin.task.GetLineLoginBinding;
import com.galmebex.tools.snslogin.utils.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 綁定FB帳號相關的FRAGMENT。
 * <p>
 * A simple {@link Fragment} subclass. Activities that contain this fragment must implement the {@link CallbackManager}
 * interface to handle interaction events. Use the {@link FBCheckFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class FBCheckFragment extends Fragment {
    private static final String TAG = "FBCheckFragment";
    private View view;
    /**
     * Parsed in init from the member_list argument. Every element is read for "email" and
     * "cas_id", and its index doubles as its radio button id.
     */
    private JSONArray member_list;
    /**
     * The member to bind. It stays null until chosen, and the submit click does nothing while it
     * is null. It is set in init for a single member or the Google flow, and by the radio
     * listener.
     */
    private JSONObject chooseJsonObject;
    /**
     * The host activity, cast in onAttach. It receives the success JSON from each binding task.
     */
    private CallbackManager callbackManager;
    /**
     * Google Token。
     */
    private String googleToken;
    String currentAccount;
    /**
     * Email sent with the binding request. It starts as the first member's email and then follows
     * the checked radio button's text.
     */
    private String chooseEmail = "";
    private String siteName;
    private String from;
    /**
     * Name of the preferences file and the key under which init reads the stored current account.
     */
    String udnAccount_Data = "udnAccountData";
    String currentAccount_KEY = "currentAccount";
    private SharedPreferences settings;
    private EditText password_editText;
    private TextView forgot_password, fb_account, your_account;
    private ImageView icon_cancel;
    String access_token;
    private RadioGroup radiogroup;
    private TextView title;
    private Button button_submit;

    public FBCheckFragment() {
        // Required empty public constructor
    }

    /**
     * Opens ForgotPasswordActivity for the same siteName, sliding it up from the bottom while this
     * screen stays still.
     */
    private void ForgotPassword() {
        Intent i = new Intent();
        i.setClass(getContext(), ForgotPasswordActivity.class);
        i.putExtra("siteName", siteName);

        startActivity(i, ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_bottom_to_top, R.anim.nomove).toBundle());
    }

    /**
     * To initialize.
     *
     * @param view the view
     */
    private void init(View view) {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = getContext().getSharedPreferences(udnAccount_Data, 0);
        currentAccount = settings.getString(currentAccount_KEY, null);
        // siteName and from are compared with equals below, so both must be present in the
        // arguments set by newInstance.
        siteName = getArguments().getString("siteName");
        from = getArguments().getString("from");
        access_token = getArguments().getString("access_token");
        googleToken = getArguments().getString("googleToken");
        try {
            // If the text cannot be parsed, the error is only logged and member_list keeps its
            // previous value.
            member_list = new JSONArray(getArguments().getString("member_list"));
        } catch (JSONException e) {
            e.printStackTrace();
            Misc.logE(TAG+ ".init(): e = " + e);
        }
        icon_cancel = view.findViewById(R.id.icon_cancel);
        password_editText = view.findViewById(R.id.password_editText);
        fb_account = view.findViewById(R.id.fb_account);
        button_submit = view.findViewById(R.id.button_submit);
        forgot_password = view.findViewById(R.id.forgot_password);
        radiogroup = view.findViewById(R.id.radiogroup);
        title = view.findViewById(R.id.title);
        your_account = view.findViewById(R.id.your_account);

        if (siteName.equals("app_udnnews")) { //不顯示UDN密碼輸入框。
            password_editText.setVisibility(View.GONE);
        }

        // The header always shows the first member. "fb" and "line" differ only in their string
        // resources. Any other value of from is handled as Google, which also preselects the
        // first member.
        try {
            JSONObject pJsonObj = member_list.getJSONObject(0);
            if (from.equals("fb")) {
                fb_account.setText(pJsonObj.getString("email"));
                title.setText(getString(R.string.facebook_login_setting));
                your_account.setText(getString(R.string.facebook_account));
                chooseEmail = pJsonObj.getString("email");
            } else if (from.equals("line")) {
                fb_account.setText(pJsonObj.getString("email"));
                title.setText(getString(R.string.line_login_setting));
                your_account.setText(getString(R.string.line_account));
                chooseEmail = pJsonObj.getString("email");
            } else {
                fb_account.setText(member_list.getJSONObject(0).getString("email"));
                title.setText(getString(R.string.google_login_setting));
                your_account.setText(getString(R.string.google_account));
                chooseEmail = member_list.getJSONObject(0).getString("email");
                chooseJsonObject = member_list.getJSONObject(0);
            }

            // The bind message is formatted through the Activity. Without one, the problem is only
            // logged and tvBindMsg is left unchanged.
            Activity act = getActivity();
            if (act != null) {
                String bindMsg=null;
                // "line" and the Google flow change the label. "fb" keeps "Facebook".
                String loginTypeName = "Facebook";
                if (from.equals("line"))
                    loginTypeName = "Line";
                else if (!from.equals("fb"))
                    loginTypeName = "Google";

                // Several members mean the user has to pick one. Each member becomes a RadioButton
                // whose id is its index: with three members the ids are 0, 1 and 2, so checking
                // the second button selects member_list index 1.
                if (member_list.length() > 1) {
                    if (siteName.equals("app_udnnews")) // udn
                        bindMsg = act.getString(R.string.bind_msg_2_for_udn, loginTypeName);
                    else
                        bindMsg = act.getString(R.string.bind_msg_2, loginTypeName);

                    for (int i = 0; i < member_list.length(); i++) {
                        RadioButton rb = new RadioButton(getContext());
                        rb.setText(member_list.getJSONObject(i).getString("email"));
                        rb.setId(i);
                        rb.setChecked(false);
                        radiogroup.addView(rb);
                    }
                } else {
                    bindMsg = act.getString(R.string.bind_msg_1, loginTypeName);

                    // A single member needs no choice, so it is selected at once and no radio
                    // buttons are added.
                    chooseJsonObject = member_list.getJSONObject(0);
                }

                TextView tv = view.findViewById(R.id.tvBindMsg);
                tv.setText(bindMsg);
            } else
                Misc.logE(TAG+ ".init(): act == null");
        } catch (JSONException e) {
            // An empty list or a member without "email" ends up here, which skips the rest of the
            // block and can leave the labels and message only partly set.
            e.printStackTrace();
        }

        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPassword();
            }

        });
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Sends the click through the back dispatcher so cancel acts like system back.
                    // Any exception is only printed.
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With several members under "fb" or "line" and none checked yet, the click is
                    // ignored.
                    if (chooseJsonObject == null) return;
                    // Only "app_money_edn" maps to "23". Every other site name, listed or not,
                    // ends with "2".
                    String vendor = "2";
                    if (siteName.equals("app_udnnews")) vendor = "2";
                    else if (siteName.equals("app_money_edn")) vendor = "23";
                    else if (siteName.equals("app_ccstore") || siteName.equals("DCStore") || siteName.equals("app_reading"))
                        vendor = "2";
                    else if (siteName.equals("app_jinfm"))
                        vendor = "2";

                    if (from.equals("fb")) {
                        // All bindings take cas_id from the chosen member. The Google branch
                        // uses googleToken instead of access_token.
                        GetFbLoginBinding task = new GetFbLoginBinding(access_token, vendor, password_editText.getText().toString(), chooseEmail, chooseJsonObject.getString("cas_id"), siteName);
                        task.setOnDataReceiveListener(new GetFbLoginBinding.OnMemberCheckListener() {
                            @Override
                            public void onReceiveSuccess(JSONObject jObj) {
                                // The success JSON goes straight to the host activity. The failure
                                // callback here does nothing.
                                callbackManager.callback(jObj.toString());
                            }

                            @Override
                            public void onReceiveFailed(String errorMsg) {

                            }
                        });

                        // Runs on the shared thread pool instead of AsyncTask's serial default
                        // executor.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    else if (from.equals("line")) {
                        GetLineLoginBinding task = new GetLineLoginBinding(access_token, vendor, password_editText.getText().toString(), chooseEmail, chooseJsonObject.getString("cas_id"), siteName);
                        task.setOnDataReceiveListener(new GetLineLoginBinding.OnMemberCheckListener() {
                            @Override
                            public void onReceiveFailed(String errorMsg) {
                                // Unlike the fb and Google branches, a Line failure is logged.
                                Misc.logE("OnMemberCheckListener.onReceiveFailed(): errorMsg = " + errorMsg);
                            }

                            @Override
                            public void onReceiveSuccess(JSONObject jObj) {
                                callbackManager.callback(jObj.toString());
                            }
                        });

                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Reached for any from value other than "fb" and "line".
                        GetGoogleLoginBinding task2 = new GetGoogleLoginBinding(googleToken, vendor, password_editText.getText().toString(), chooseEmail, chooseJsonObject.getString("cas_id"),siteName);
                        task2.setOnDataReceiveListener(new GetGoogleLoginBinding.OnMemberCheckListener() {
                            @Override
                            public void onReceiveSuccess(JSONObject jObj) {
                                callbackManager.callback(jObj.toString());
                            }

                            @Override
                            public void onReceiveFailed(String errorMsg) {

                            }
                        });
                        task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } catch (JSONException e) {
                    // A chosen member without "cas_id" ends here and no task starts. The tag says
                    // init because this listener is created there.
                    Misc.logE(TAG +".init(): e = " + e);
                }
            }

        });

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id read back from the group is the member index, since the loop above set
                // ids 0 to n-1.
                int radioButtonId = radiogroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) view.findViewById(radioButtonId);
                chooseEmail = rb.getText().toString();
                try {
                    // If the index lookup fails, chooseJsonObject keeps its previous member while
                    // chooseEmail has already changed.
                    chooseJsonObject = member_list.getJSONObject(checkedId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param siteName a site name.
     * @param token    a token.
     * @return A new instance of fragment FBCheckFragment.
     */
    public static FBCheckFragment newInstance(String siteName, String token, JSONArray member_list, String from, String googleToken, String access_token) {
        Bundle bundle = new Bundle();
        bundle.putString("siteName", siteName);
        bundle.putString("json", token);
        // The list is stored as JSON text and parsed back in init.
        bundle.putString("member_list", member_list.toString());
        bundle.putString("from", from);
        bundle.putString("googleToken", googleToken);
        bundle.putString("access_token", access_token);
        FBCheckFragment fragment = new FBCheckFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only logs the request and result codes and takes no further action.
        LogHelper.d(TAG, "onActivityResult requestCode: " + requestCode + ", resultCode: " + resultCode);
    }

    @Override
    public void onAttach(Context context) {
        try {
            // The host activity is expected to implement CallbackManager. If the cast fails, the
            // exception is swallowed and callbackManager keeps its earlier value.
            callbackManager = (CallbackManager) context;
        } catch (Exception e) {
            ;
        }

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container without attaching, so its layout params apply. init does
        // every view lookup on this root.
        view = inflater.inflate(R.layout.fragment_fb_member, container, false);
        init(view);
        return view;
    }

    /**
     * This interface must be implemented by activities that contain this fragment to allow an interaction in this
     * fragment to be communicated to the activity and potentially other fragments contained in that activity.
     */
    public interface CallbackManager {
        /**
         * Receives the binding response as JSON text.
         */
        public void callback(String json);
    }
}
