/*
 * Holds final references to the views of the fragment_member_list layout, including the
 * MemberPageBarBinding of its included bar, plus a bindable ClickPresenter and
 * MemberListFgViewModel. Instances come from the static inflate and bind factories, which route to
 * ViewDataBinding for R.layout.fragment_member_list. A concrete subclass must implement both
 * setters to decide how new variables reach the views.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberListFgViewModel;

public abstract class FragmentMemberListBinding extends ViewDataBinding {
    public final RelativeLayout memberListFbBtn;

    public final RelativeLayout memberListGoogleBtn;

    public final RelativeLayout memberListLineBtn;

    public final LinearLayout memberListNativeLayout;

    public final RelativeLayout memberListUdnBtn;

    /**
     * This is the binding object of the included bar, not a View, so its views are reached through
     * it.
     */
    public final MemberPageBarBinding memberPageBar;

    public final LinearLayout memberWebviewNativeDividerLayout;

    public final Button removeBindingBtn;

    public final Button testBtn;

    /**
     * Both variables are protected so subclass setters can assign them. The getters return null
     * until a setter has run.
     */
    @Bindable
    protected ClickPresenter mPresenter;

    @Bindable
    protected MemberListFgViewModel mVm;

    /**
     * _localFieldCount sets how many observed fields the base class tracks. Every view argument is
     * stored as given, and none can be replaced afterwards.
     */
    public FragmentMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
          RelativeLayout memberListFbBtn, RelativeLayout memberListGoogleBtn,
          RelativeLayout memberListLineBtn, LinearLayout memberListNativeLayout,
          RelativeLayout memberListUdnBtn, MemberPageBarBinding memberPageBar,
          LinearLayout memberWebviewNativeDividerLayout, Button removeBindingBtn, Button testBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberListFbBtn = memberListFbBtn;
        this.memberListGoogleBtn = memberListGoogleBtn;
        this.memberListLineBtn = memberListLineBtn;
        this.memberListNativeLayout = memberListNativeLayout;
        this.memberListUdnBtn = memberListUdnBtn;
        this.memberPageBar = memberPageBar;
        this.memberWebviewNativeDividerLayout = memberWebviewNativeDividerLayout;
        this.removeBindingBtn = removeBindingBtn;
        this.testBtn = testBtn;
    }

    @NonNull
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. When attachToRoot is false, LayoutInflater uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMemberListBinding>inflateInternal(inflater, R.layout.fragment_member_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMemberListBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add the returned
        // root view to a container.
        return ViewDataBinding.<FragmentMemberListBinding>inflateInternal(inflater, R.layout.fragment_member_list, null, false, component);
    }

    public static FragmentMemberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMemberListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from fragment_member_list. The base bind returns a
        // plain ViewDataBinding, so the result is cast to this type.
        return (FragmentMemberListBinding)bind(component, view, R.layout.fragment_member_list);
    }

    public ClickPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Subclasses implement this; the getter above only reads back the stored field.
     */
    public abstract void setPresenter(@Nullable ClickPresenter presenter);

    public MemberListFgViewModel getVm() {
        return mVm;
    }

    public abstract void setVm(@Nullable MemberListFgViewModel vm);
}
