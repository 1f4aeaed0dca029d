/*
 * Typed handle to the views of the activity_member_list layout: four FrameLayout containers
 * exposed as final fields, plus a MemberListActViewModel held in mVm. Callers get an instance
 * through the static inflate overloads, which build the view tree from the layout, or through
 * bind, which attaches to a view already inflated from that layout. The concrete subclass supplies
 * setVm and the rebinding logic; this class only stores the views handed to its constructor.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.viewmodel.MemberListActViewModel;

public abstract class ActivityMemberListBinding extends
        ViewDataBinding {

    /**
     * Set by the subclass's setVm and read back by getVm; it stays null until a view model is
     * supplied.
     */
    protected MemberListActViewModel mVm;

    @NonNull
    public final FrameLayout fbCheckFragment;

    @NonNull
    public final FrameLayout fbFragment;

    @NonNull
    public final FrameLayout loadingOverlay;

    @NonNull
    public final FrameLayout memberListFragment;

    /**
     * The four containers arrive already resolved from the view tree; _localFieldCount tells the
     * base class how many observable fields the subclass tracks.
     */
    public ActivityMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fbCheckFragment, FrameLayout fbFragment, FrameLayout loadingOverlay,
        FrameLayout memberListFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fbCheckFragment = fbCheckFragment;
        this.fbFragment = fbFragment;
        this.loadingOverlay = loadingOverlay;
        this.memberListFragment = memberListFragment;
    }

    public abstract void setVm(@Nullable MemberListActViewModel vm);
    @Nullable
    public MemberListActViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. When attachToRoot is true, the new layout root is
        // added to root, following the usual LayoutInflater rule.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_member_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // No parent is given, so the root view is created detached and without parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_member_list, null , false, component);
    }

    @NonNull
    public static ActivityMemberListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityMemberListBinding bind(@NonNull View view, @Nullable Object component) {
        // view is expected to be the root of an activity_member_list layout; the result is cast to
        // this binding type.
        return (ActivityMemberListBinding)ViewDataBinding.bind(component, view, R.layout.activity_member_list);
    }

}
