/*
 * onBindView builds the page and bar view models from the smsStatus argument and the saved tablet
 * flag, then binds both with this fragment as the click presenter. onClick sends the resend button
 * to a ResendVerifyEmail task for the account saved in shared preferences. The re-login button and
 * the bar's close button both finish the activity.
 */
package com.galmebex.tools.snslogin.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galmebex.tools.snslogin.PublicVariable;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin._tmp.Misc;
import com.galmebex.tools.snslogin.databinding.FragmentMemberBindedBinding;
import com.galmebex.tools.snslogin.task.ResendVerifyEmail;
import com.galmebex.tools.snslogin.utils.ScreenHelper;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberBindedViewModel;
import com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel;

import org.json.JSONObject;

/**
 * Shown once a social login has been registered and bound. While the registration is not complete
 * (smsStatus "N") the member is asked to confirm the e-mail and may have the mail sent again;
 * "log in again" leaves the member pages so that the member logs in anew.
 */
public class MemberBindedFragment extends BaseBindFragment<FragmentMemberBindedBinding> implements ClickPresenter {
    private static final String SMS_STATUS = "smsStatus";

    private MemberBindedViewModel viewModel;
    private MemberPageBarViewModel barViewModel;

    public static MemberBindedFragment newInstance() {
        return newInstance(null);
    }

    /**
     * smsStatus may be null, as the no-argument factory passes. onBindView reads it back with
     * requireArguments, so the fragment must be made through one of these factories.
     */
    public static MemberBindedFragment newInstance(String smsStatus) {
        MemberBindedFragment fragment = new MemberBindedFragment();
        Bundle args = new Bundle();
        args.putString(SMS_STATUS, smsStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_binded;
    }

    @Override
    public void onBindView(View view, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new MemberBindedViewModel(requireArguments().getString(SMS_STATUS));
        barViewModel = new MemberPageBarViewModel();
        barViewModel.setTable(ScreenHelper.isTableStatus(getContext()));
        // The close button's id lets the bar title sit right of it on a tablet, through
        // MemberPageBarViewModel.initBarTitle.
        barViewModel.setTitleRightOfRid(mBinding.memberPageBar.memberPageBarCloseBtn.getId());
        mBinding.setVm(viewModel);
        mBinding.setPresenter(this);
        mBinding.memberPageBar.setVm(barViewModel);
        mBinding.memberPageBar.setPresenter(this);

        // Only the exact value "N" shows the three e-mail views. Null or any other status hides
        // them with GONE, so they take no space.
        int mailVisibility = "N".equals(viewModel.getSmsStatus()) ? View.VISIBLE : View.GONE;
        mBinding.memberBindedCheckEmail.setVisibility(mailVisibility);
        mBinding.memberBindedResend.setVisibility(mailVisibility);
        mBinding.memberBindedResendHint.setVisibility(mailVisibility);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mBinding.memberBindedResend.getId()) {
            resendVerifyEmail();
        } else if (id == mBinding.memberBindedRelogin.getId() || id == mBinding.memberPageBar.memberPageBarCloseBtn.getId()) {
            barViewModel.onClose(getActivity());
        }
    }

    private void resendVerifyEmail() {
        // The account is read from the UDN_ACCOUNT_DATA preferences under CURRENT_ACCOUNT_KEY.
        // With none saved, the click does nothing and no request goes out.
        String account = requireContext().getSharedPreferences(PublicVariable.UDN_ACCOUNT_DATA, Context.MODE_PRIVATE)
                .getString(PublicVariable.CURRENT_ACCOUNT_KEY, null);
        if (account == null) {
            return;
        }
        ResendVerifyEmail task = new ResendVerifyEmail(requireContext(), account, "2", PublicVariable.isOfficial);
        task.setOnDataReceiveListener(new ResendVerifyEmail.OnMemberCheckListener() {
            @Override
            public void onReceiveTaskStart() {
            }

            @Override
            public void onReceiveSuccess(JSONObject result) {
                // isAdded guards requireContext, which throws once the fragment is detached before
                // the reply comes. Any statusCode other than "000" shows nothing.
                if (isAdded() && "000".equals(result.optString("statusCode"))) {
                    Misc.showToast(requireContext(), "驗證信已重發");
                }
            }

            @Override
            public void onReceiveFailed(String errorMsg) {
                // A failure is only logged, and the member sees no message.
                Misc.logE("MemberBindedFragment.resendVerifyEmail(): " + errorMsg);
            }
        });
        // Runs on the thread pool, so it does not queue behind other AsyncTasks on the default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
