/*
 * Holds final references to the views of the fragment_member_binding layout and to the
 * MemberPageBarBinding of its included page bar, plus two bindable variables: a ClickPresenter and
 * a MemberBindingViewModel. Callers get an instance through the static inflate or bind factories,
 * all of which end in ViewDataBinding's inflateInternal or bind for
 * R.layout.fragment_member_binding. A concrete subclass must implement setPresenter and setVm, and
 * these decide how a new variable reaches the views.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel;

public abstract class FragmentMemberBindingBinding extends ViewDataBinding {
    /**
     * Each public view field is set once in the constructor and never reassigned. The subclass
     * chooses which lookup slot fills which field, so the declaration order here does not follow
     * the layout's order.
     */
    public final EditText memberBindingCheckPasswordEdit;

    public final LinearLayout memberBindingCheckUdnRadiobtnLayout;

    public final CheckBox memberBindingCheckboxAgree;

    public final TextView memberBindingCheckboxAgreeText;

    public final CheckBox memberBindingCheckboxSubscribe;

    public final TextView memberBindingEditTitle;

    public final EditText memberBindingEmailEdit;

    public final LinearLayout memberBindingEmailPasswordFrame;

    public final TextView memberBindingFbAccount;

    public final LinearLayout memberBindingFbAccountLayout;

    public final TextView memberBindingFbAccountTitle;

    public final TextView memberBindingForgotEmail;

    public final TextView memberBindingForgotPassword;

    public final View memberBindingForgotTemp;

    public final RadioButton memberBindingIsUdnRadiobtn;

    public final LinearLayout memberBindingIsUdnRadiobtnLayout;

    public final LinearLayout memberBindingLayout;

    public final RadioButton memberBindingNotUdnRadiobtn;

    public final LinearLayout memberBindingNotUdnRadiobtnLayout;

    public final LinearLayout memberBindingNotUdnSelectFrame;

    public final EditText memberBindingPasswordEdit;

    public final EditText memberBindingPhoneEdit;

    public final TextView memberBindingSubmit;

    public final TextView memberBindingUdnCheckTitle;

    public final RelativeLayout memberBindingUnderSelectFrame;

    /**
     * This is the binding object of the included bar, not a View. It keeps its own pending state,
     * so reach its views through this object.
     */
    public final MemberPageBarBinding memberPageBar;

    /**
     * Both variables are protected so the subclass setters can write them directly. The getters
     * below only read these fields, so they return null until a setter has run.
     */
    @Bindable
    protected ClickPresenter mPresenter;

    @Bindable
    protected MemberBindingViewModel mVm;

    /**
     * _localFieldCount tells the base class how many observed fields to track for change
     * callbacks; FragmentMemberBindingBindingImpl passes 1, for the page bar. Each view argument
     * is stored exactly as given.
     */
    public FragmentMemberBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
          EditText memberBindingCheckPasswordEdit, LinearLayout memberBindingCheckUdnRadiobtnLayout,
          CheckBox memberBindingCheckboxAgree, TextView memberBindingCheckboxAgreeText,
          CheckBox memberBindingCheckboxSubscribe, TextView memberBindingEditTitle,
          EditText memberBindingEmailEdit, LinearLayout memberBindingEmailPasswordFrame,
          TextView memberBindingFbAccount, LinearLayout memberBindingFbAccountLayout,
          TextView memberBindingFbAccountTitle, TextView memberBindingForgotEmail,
          TextView memberBindingForgotPassword, View memberBindingForgotTemp,
          RadioButton memberBindingIsUdnRadiobtn, LinearLayout memberBindingIsUdnRadiobtnLayout,
          LinearLayout memberBindingLayout, RadioButton memberBindingNotUdnRadiobtn,
          LinearLayout memberBindingNotUdnRadiobtnLayout, LinearLayout memberBindingNotUdnSelectFrame,
          EditText memberBindingPasswordEdit, EditText memberBindingPhoneEdit, TextView memberBindingSubmit,
          TextView memberBindingUdnCheckTitle, RelativeLayout memberBindingUnderSelectFrame,
          MemberPageBarBinding memberPageBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberBindingCheckPasswordEdit = memberBindingCheckPasswordEdit;
        this.memberBindingCheckUdnRadiobtnLayout = memberBindingCheckUdnRadiobtnLayout;
        this.memberBindingCheckboxAgree = memberBindingCheckboxAgree;
        this.memberBindingCheckboxAgreeText = memberBindingCheckboxAgreeText;
        this.memberBindingCheckboxSubscribe = memberBindingCheckboxSubscribe;
        this.memberBindingEditTitle = memberBindingEditTitle;
        this.memberBindingEmailEdit = memberBindingEmailEdit;
        this.memberBindingEmailPasswordFrame = memberBindingEmailPasswordFrame;
        this.memberBindingFbAccount = memberBindingFbAccount;
        this.memberBindingFbAccountLayout = memberBindingFbAccountLayout;
        this.memberBindingFbAccountTitle = memberBindingFbAccountTitle;
        this.memberBindingForgotEmail = memberBindingForgotEmail;
        this.memberBindingForgotPassword = memberBindingForgotPassword;
        this.memberBindingForgotTemp = memberBindingForgotTemp;
        this.memberBindingIsUdnRadiobtn = memberBindingIsUdnRadiobtn;
        this.memberBindingIsUdnRadiobtnLayout = memberBindingIsUdnRadiobtnLayout;
        this.memberBindingLayout = memberBindingLayout;
        this.memberBindingNotUdnRadiobtn = memberBindingNotUdnRadiobtn;
        this.memberBindingNotUdnRadiobtnLayout = memberBindingNotUdnRadiobtnLayout;
        this.memberBindingNotUdnSelectFrame = memberBindingNotUdnSelectFrame;
        this.memberBindingPasswordEdit = memberBindingPasswordEdit;
        this.memberBindingPhoneEdit = memberBindingPhoneEdit;
        this.memberBindingSubmit = memberBindingSubmit;
        this.memberBindingUdnCheckTitle = memberBindingUdnCheckTitle;
        this.memberBindingUnderSelectFrame = memberBindingUnderSelectFrame;
        this.memberPageBar = memberPageBar;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, LayoutInflater uses root
     * only for layout parameters, and the caller must add the view itself.
     */
    @NonNull
    public static FragmentMemberBindingBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberBindingBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_member_binding and returns the binding built
        // for it. The explicit type argument supplies the cast to this class.
        return ViewDataBinding.<FragmentMemberBindingBinding>inflateInternal(inflater, R.layout.fragment_member_binding, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and without attaching, so the returned root view gets no parent
     * layout parameters until it is added to a container.
     */
    @NonNull
    public static FragmentMemberBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberBindingBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        return ViewDataBinding.<FragmentMemberBindingBinding>inflateInternal(inflater, R.layout.fragment_member_binding, null, false, component);
    }

    /**
     * The view must already have been inflated from fragment_member_binding, because the lookup is
     * keyed on R.layout.fragment_member_binding.
     */
    public static FragmentMemberBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMemberBindingBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
        return (FragmentMemberBindingBinding)bind(component, view, R.layout.fragment_member_binding);
    }

    public ClickPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * FragmentMemberBindingBindingImpl stores the presenter, sets a dirty bit, notifies
     * BR.presenter and requests a rebind.
     */
    public abstract void setPresenter(@Nullable ClickPresenter presenter);

    public MemberBindingViewModel getVm() {
        return mVm;
    }

    /**
     * FragmentMemberBindingBindingImpl only stores the reference here and schedules no rebind.
     */
    public abstract void setVm(@Nullable MemberBindingViewModel vm);
}
