/*
 * Lets the user type an account and press resend, then hides the keyboard and classifies the text
 * with MemberListActivity.checkFormat. Only phone input leads anywhere: it builds a
 * Fragment_NativeRegisterMobile and hands it to the hosting MemberListActivity. newInstance puts
 * siteName and pageView into the arguments, and setMemberIsOldOfficial can add the old-member flag
 * to them. onCreateView reads those arguments back before it wires the views. The old-member flag
 * is carried through to the mobile register fragment unchanged.
 */
package com.galmebex.tools.snslogin.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.view.MemberListActivity;

public class Fragment_NativeResendActivation extends Fragment{

    private static final String TAG = "Fragemtn_NativeResendActivation";
    private SharedPreferences settings;
    private ImageView icon_cancel;
    private Button member_page_resend;
    private EditText editText_udn_email_or_phone;
    String siteName, pageView, cas_id, currentAccount;
    String password;

    /**
     * Defaults to false. setMemberIsOldOfficial sets it, and onCreateView may reload it from the
     * arguments.
     */
    private Boolean OLD_MEMBER_IS_OFFICIAL=false;

    public Fragment_NativeResendActivation(){

    }

    /**
     * Uses the focused view's window token to close the soft keyboard, so nothing happens when no
     * view has focus.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initUI(View v){
        icon_cancel = (ImageView) v.findViewById(R.id.icon_cancel);
        // 輸入帳號欄位
        editText_udn_email_or_phone = (EditText) v.findViewById(R.id.editText_udn_email_or_phone);
        // 下一步 btn
        member_page_resend = (Button) v.findViewById(R.id.member_page_resend);
    }
    /**
     * Must run after initUI, because both listeners attach to views found there. Cancel pops this
     * fragment off the activity's back stack.
     */
    private void initUIAction(){
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    requireActivity().getSupportFragmentManager().popBackStack();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        member_page_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The typed text replaces any account loaded from preferences in onCreateView,
                    // so resend always works on what is in the field at click time.
                    currentAccount = editText_udn_email_or_phone.getText().toString();
                    hideKeyboard();
                    resend();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stores only siteName and pageView. The oldMemberIsOfficial key is added later by
     * setMemberIsOldOfficial, once these arguments exist.
     */
    public static Fragment_NativeResendActivation newInstance(String siteName, String pageView) {
        Fragment_NativeResendActivation f = new Fragment_NativeResendActivation();
        Bundle args = new Bundle();
        args.putString("siteName", siteName);
        args.putString("pageView", pageView);
        f.setArguments(args);

        return f;
    }

    // 前往重寄認證信
    private void resend() {
        try {
            // Only PHONE input reaches the switch's action. Email or any other type falls to
            // default, and the click then does nothing and shows no message.
            MemberListActivity.InputType inputType = MemberListActivity.checkFormat(currentAccount);
            String sns_site = Misc.decideSiteId(siteName);
            switch (inputType) {
                case PHONE:
                    try {
                        hideKeyboard();

                        // The new fragment gets the same siteName and pageView, the derived site
                        // id, the typed account and this fragment's old-member flag.
                        Fragment_NativeRegisterMobile nativeRegisterMobile = Fragment_NativeRegisterMobile.newInstance(siteName, pageView, sns_site,currentAccount,true).setMemberIsOldOfficial(OLD_MEMBER_IS_OFFICIAL);
                        // When the host is not a MemberListActivity, the fragment is built but
                        // never shown.
                        if (getActivity() instanceof MemberListActivity) {
                            ((MemberListActivity) getActivity()).handleUdnNativeMemberFragment(nativeRegisterMobile);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_member_native_resend_activation, container, false);


        if (getArguments() != null) {
            // Preferences are read only when arguments exist, and currentAccount stays null if the
            // key is absent.
            settings = getActivity().getSharedPreferences("udnAccountData", Context.MODE_PRIVATE);
            currentAccount = settings.getString("currentWebAccount", null);
        }

        if (getArguments() != null) {
            siteName = getArguments().getString("siteName");
            pageView = getArguments().getString("pageView");
            // The field's current value is the default, so the flag survives when the key was
            // never written into the arguments.
            OLD_MEMBER_IS_OFFICIAL = getArguments().getBoolean("oldMemberIsOfficial", OLD_MEMBER_IS_OFFICIAL);
            cas_id = "";
        }

        initUI(v);
        initUIAction();

        return v;
    }

    /**
     * Returns this so it can be chained after newInstance. The flag reaches the arguments only if
     * they already exist, so onCreateView can reload it. On a fragment built with the bare
     * constructor, only the field changes.
     */
    public Fragment_NativeResendActivation setMemberIsOldOfficial(boolean status) {
        OLD_MEMBER_IS_OFFICIAL = status;
        if (getArguments() != null) {
            getArguments().putBoolean("oldMemberIsOfficial", status);
        }
        return this;
    }

}
