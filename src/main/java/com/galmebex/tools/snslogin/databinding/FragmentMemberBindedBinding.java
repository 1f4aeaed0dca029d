/*
 * Typed handle to the views of the fragment_member_binded layout: six TextViews, the binding of an
 * included page bar, a ClickPresenter and a MemberBindedViewModel. Static inflate overloads build
 * the tree from the layout, and bind attaches to an existing one. The concrete subclass implements
 * setPresenter and setVm and wires the click handling. Both variables stay null until set, and
 * getPresenter and getVm return the stored references.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberBindedViewModel;

public abstract class FragmentMemberBindedBinding extends ViewDataBinding {

    /**
     * Stored by the subclass's setPresenter. The subclass's click callback reads it only when a
     * click happens, so it can be set after the layout is shown.
     */
    protected ClickPresenter mPresenter;
    protected MemberBindedViewModel mVm;

    @NonNull
    public final TextView memberBindedCheckEmail;

    @NonNull
    public final TextView memberBindedRelogin;

    @NonNull
    public final TextView memberBindedReloginHint;

    @NonNull
    public final TextView memberBindedResend;

    @NonNull
    public final TextView memberBindedResendHint;

    @NonNull
    public final TextView memberBindedThank;

    /**
     * This is the binding of the included member_page_bar layout, not a plain view. The subclass
     * forwards invalidation, the lifecycle owner and pending-binding checks to it.
     */
    @NonNull
    public final MemberPageBarBinding memberPageBar;

    /**
     * The subclass passes 1 for _localFieldCount, and that one observed field is memberPageBar.
     */
    public FragmentMemberBindedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView memberBindedCheckEmail, TextView memberBindedRelogin,
        TextView memberBindedReloginHint, TextView memberBindedResend,
        TextView memberBindedResendHint, TextView memberBindedThank,
        MemberPageBarBinding memberPageBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberBindedCheckEmail = memberBindedCheckEmail;
        this.memberBindedRelogin = memberBindedRelogin;
        this.memberBindedReloginHint = memberBindedReloginHint;
        this.memberBindedResend = memberBindedResend;
        this.memberBindedResendHint = memberBindedResendHint;
        this.memberBindedThank = memberBindedThank;
        this.memberPageBar = memberPageBar;
    }

    public abstract void setPresenter(@Nullable ClickPresenter presenter);
    @Nullable
    public ClickPresenter getPresenter() {
        return mPresenter;
    }
    public abstract void setVm(@Nullable MemberBindedViewModel vm);
    @Nullable
    public MemberBindedViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMemberBindedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberBindedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_member_binded, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMemberBindedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberBindedBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object component) {
        // Inflates without a parent, so the returned root is detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_member_binded, null , false, component);
    }

    @NonNull
    public static FragmentMemberBindedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberBindedBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of a fragment_member_binded layout; the result is cast
        // to this binding type.
        return (FragmentMemberBindedBinding)ViewDataBinding.bind(component, view, R.layout.fragment_member_binded);
    }

}
