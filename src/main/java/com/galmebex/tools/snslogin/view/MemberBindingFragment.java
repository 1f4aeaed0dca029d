/*
 * onBindView unpacks the site name, the official flag and the Facebook login result, which Gson
 * turns into FBLoginResultData. It then sets up the page and bar view models and shows the
 * Facebook e-mail. onClick keeps isUdnMember in step with the two radio rows and hands the other
 * clicks to the view model. submit takes one of two paths: loadBindAndFBLogin for a site member,
 * or regestAndBinding for a new registration. onDestroy tears down the view model's bind and
 * register work.
 */
package com.galmebex.tools.snslogin.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.databinding.FragmentMemberBindingBinding;
import com.galmebex.tools.snslogin.retrofit.callback.MemberJsonResponseListener;
import com.galmebex.tools.snslogin.retrofit.data.FBLoginResultData;
import com.galmebex.tools.snslogin.utils.ScreenHelper;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel;
import com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel;
import com.google.gson.Gson;

/**
 * Links a Facebook login to a member account. A site member enters e-mail and password to bind it
 * (MemberBind, then the Facebook login); anyone else registers with the Facebook account, giving a
 * mobile number (and e-mail and password when Facebook gave no e-mail).
 */
public class MemberBindingFragment extends BaseBindFragment<FragmentMemberBindingBinding> implements ClickPresenter {
    private static final String SITE_NAME = "siteName";
    private static final String IS_OFFICIAL = "isOfficial";
    private static final String FB_LOGIN_RESULT = "fbLoginResult";
    private static final String MEMBER_CHK_EMAIL_RESULT = "memberChkEmailResult";

    private String siteName;
    private boolean isOfficial;
    private FBLoginResultData fbLoginResultData;
    /**
     * Starts true to match the member radio button that onBindView checks. onClick changes the
     * field and both buttons together.
     */
    private boolean isUdnMember = true;
    private MemberBindingViewModel viewModel;
    private MemberPageBarViewModel barViewModel;

    public static MemberBindingFragment newInstance(String siteName, boolean isOfficial, String fbLoginResultJson, String memberChkEmailJson) {
        MemberBindingFragment fragment = new MemberBindingFragment();
        Bundle args = new Bundle();
        args.putString(SITE_NAME, siteName);
        args.putBoolean(IS_OFFICIAL, isOfficial);
        args.putString(FB_LOGIN_RESULT, fbLoginResultJson);
        args.putString(MEMBER_CHK_EMAIL_RESULT, memberChkEmailJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_binding;
    }

    @Override
    public void onBindView(View view, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        siteName = args.getString(SITE_NAME);
        isOfficial = args.getBoolean(IS_OFFICIAL);
        // Gson gives null for a null JSON string, so fbLoginResultData may be null. The e-mail
        // text, hasFbEmail and the submit click each check for that.
        fbLoginResultData = new Gson().fromJson(args.getString(FB_LOGIN_RESULT), FBLoginResultData.class);

        viewModel = new MemberBindingViewModel();
        viewModel.setTable(ScreenHelper.isTableStatus(getContext()));
        barViewModel = new MemberPageBarViewModel();
        // The bar takes the tablet flag from the page view model, so both lay out the same way.
        barViewModel.setTable(viewModel.isTable());
        barViewModel.setTitleRightOfRid(mBinding.memberPageBar.memberPageBarCloseBtn.getId());
        mBinding.setVm(viewModel);
        mBinding.setPresenter(this);
        mBinding.memberPageBar.setVm(barViewModel);
        mBinding.memberPageBar.setPresenter(this);

        mBinding.memberBindingFbAccount.setText(fbLoginResultData != null ? fbLoginResultData.getEmail() : "");
        // Tells the view model whether Facebook gave an e-mail, so it can adjust the account title
        // and text.
        viewModel.fbAccountUiChange(hasFbEmail(), mBinding.memberBindingFbAccountTitle, mBinding.memberBindingFbAccount);
        mBinding.memberBindingIsUdnRadiobtn.setChecked(true);
    }

    private boolean hasFbEmail() {
        // A null result, a null e-mail and an empty e-mail all count as no e-mail. This decides
        // the default e-mail in submit and the onlyMobile flag for registration.
        return fbLoginResultData != null && fbLoginResultData.getEmail() != null && !fbLoginResultData.getEmail().isEmpty();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mBinding.memberBindingIsUdnRadiobtnLayout.getId() || id == mBinding.memberBindingNotUdnRadiobtnLayout.getId()) {
            // A click anywhere on a row's layout selects that row. The two buttons are then set
            // explicitly, each the opposite of the other.
            isUdnMember = id == mBinding.memberBindingIsUdnRadiobtnLayout.getId();
            mBinding.memberBindingIsUdnRadiobtn.setChecked(isUdnMember);
            mBinding.memberBindingNotUdnRadiobtn.setChecked(!isUdnMember);
            viewModel.memberSelectFrameUiChange(getContext(), isUdnMember, hasFbEmail(), mBinding.memberBindingEmailPasswordFrame,
                    mBinding.memberBindingNotUdnSelectFrame, mBinding.memberBindingUnderSelectFrame, mBinding.memberBindingEditTitle);
        } else if (id == mBinding.memberBindingForgotEmail.getId()) {
            viewModel.onForgotEmail(getContext());
        } else if (id == mBinding.memberBindingForgotPassword.getId()) {
            viewModel.onForgotPassword(getContext(), siteName, isOfficial);
        } else if (id == mBinding.memberPageBar.memberPageBarCloseBtn.getId()) {
            barViewModel.onClose(getActivity());
        } else if (id == mBinding.memberBindingSubmit.getId() && fbLoginResultData != null) {
            submit();
        }
    }

    private void submit() {
        String email = mBinding.memberBindingEmailEdit.getText().toString().trim();
        // A typed e-mail (trimmed) wins; an empty field falls back to Facebook's e-mail when there
        // is one.
        if (email.isEmpty() && hasFbEmail()) {
            email = fbLoginResultData.getEmail();
        }
        // The password is not trimmed, so any spaces are sent as typed.
        String password = mBinding.memberBindingPasswordEdit.getText().toString();
        if (isUdnMember) {
            // A member gives the password of the account to bind (its e-mail defaults to Facebook's).
            if (!viewModel.mustFieldCheck(getContext(), true, false, mBinding.memberBindingEmailEdit,
                    mBinding.memberBindingPasswordEdit, mBinding.memberBindingPasswordEdit, mBinding.memberBindingPhoneEdit)) {
                return;
            }
            // The view model runs the bind and then the Facebook login. This listener gets the
            // final JSON, a bind error wrapped in the JSON, or a failure.
            viewModel.loadBindAndFBLogin(getContext(), getActivity(), email, password, siteName, isOfficial, "F",
                    fbLoginResultData, new MemberJsonResponseListener() {
                        @Override
                        public void onLoginSuccess(String json) {
                            // A reply starting with MEMBER_BIND_ERROR_KEY is a bind error: the key
                            // is cut off and the rest is shown in the bind status dialog. Any
                            // other reply goes to MemberListActivity.onLoginResult, and a
                            // different host activity gets nothing.
                            if (json != null && json.startsWith(MemberBindingViewModel.MEMBER_BIND_ERROR_KEY)) {
                                viewModel.showOnlyBindStatusDialog(getContext(), getActivity(),
                                        json.substring(MemberBindingViewModel.MEMBER_BIND_ERROR_KEY.length()));
                            } else if (getActivity() instanceof MemberListActivity) {
                                ((MemberListActivity) getActivity()).onLoginResult(json);
                            }
                        }

                        @Override
                        public void onLoginFailed(String error) {
                            // The dialog gets an empty message here, so the error text is not
                            // shown.
                            viewModel.showOnlyBindStatusDialog(getContext(), getActivity(), "");
                        }
                    });
        } else {
            // onlyMobile goes to both the field check and the registration, so the two agree on
            // which fields count.
            boolean onlyMobile = hasFbEmail();
            // The agreement is checked first. Because || stops at the first false, the field check
            // runs only once the statement is ticked.
            if (!viewModel.agreeStatementCheck(getContext(), mBinding.memberBindingCheckboxAgree)
                    || !viewModel.mustFieldCheck(getContext(), false, onlyMobile, mBinding.memberBindingEmailEdit,
                    mBinding.memberBindingPasswordEdit, mBinding.memberBindingCheckPasswordEdit, mBinding.memberBindingPhoneEdit)) {
                return;
            }
            // Registration sends the Facebook uid and the subscribe checkbox result. The mobile
            // number is sent untrimmed.
            viewModel.regestAndBinding(getContext(), getActivity(), onlyMobile, email,
                    password, mBinding.memberBindingPhoneEdit.getText().toString(), siteName, isOfficial, "F",
                    fbLoginResultData.getUid(), viewModel.subscribeResult(mBinding.memberBindingCheckboxSubscribe));
        }
    }

    @Override
    public void onDestroy() {
        // viewModel is null when the view was never bound. Otherwise both the bind and the
        // registration work are torn down, whichever path ran.
        if (viewModel != null) {
            viewModel.memberBindDestory();
            viewModel.memberRegBindDestory();
        }
        super.onDestroy();
    }
}
