/*
 * Concrete binding for fragment_member_binded. It resolves the layout's views, includes the page
 * bar binding and routes clicks on the relogin and resend text views to the ClickPresenter. Dirty
 * bits record what changed: 0x1 for the page bar, 0x4 for the presenter and 0x8 for a full
 * invalidate. executeBindings snapshots and clears the mask, attaches the click listeners only
 * when 0x8 was set, then runs the page bar's own bindings. Each click comes back through
 * _internalCallbackOnClick with a source id of 1 or 2.
 */
package com.galmebex.tools.snslogin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galmebex.tools.snslogin.BR;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.generated.callback.OnClickListener;
import com.galmebex.tools.snslogin.viewmodel.ClickPresenter;
import com.galmebex.tools.snslogin.viewmodel.MemberBindedViewModel;

public class FragmentMemberBindedBindingImpl extends FragmentMemberBindedBinding implements com.galmebex.tools.snslogin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The eight slots match the eight entries mapBindings fills; slot 3 receives the included
        // member_page_bar binding rather than a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.layouts[0] = new String[]
                { "member_page_bar"};
        sIncludes.indexes[0] = new int[] { 3}
                ;
        sIncludes.layoutIds[0] = new int[] { R.layout.member_page_bar, }
            ;
        sViewsWithIds = new SparseIntArray();
        // These four views are listed by id. Slots 1 and 2, cast below to memberBindedResend and
        // memberBindedRelogin, are not listed here.
        sViewsWithIds.put(R.id.member_binded_thank, 4);
        sViewsWithIds.put(R.id.member_binded_check_email, 5);
        sViewsWithIds.put(R.id.member_binded_resend_hint, 6);
        sViewsWithIds.put(R.id.member_binded_relogin_hint, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;

    private long mDirtyFlags = -1L;

    public FragmentMemberBindedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMemberBindedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included page bar at local id 0. Slot 5 is the
        // check-email text, 2 relogin, 7 the relogin hint, 1 resend, 6 the resend hint, 4 thank
        // and 3 the page bar.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.galmebex.tools.snslogin.databinding.MemberPageBarBinding) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberBindedRelogin.setTag(null);
        this.memberBindedResend.setTag(null);
        // Registers the page bar as a child binding, so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.memberPageBar);
        setRootTag(root);
        // listeners
        mCallback12 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; invalidating also forces the included bar to rebind.
                mDirtyFlags = 0x8L;
        }
        memberPageBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the page bar counts as pending here too.
        if (memberPageBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galmebex.tools.snslogin.viewmodel.MemberBindedViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.galmebex.tools.snslogin.viewmodel.ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MemberBindedViewModel Vm) {
        // The view model is only stored; no dirty bit is set, so the layout does not react to it.
        this.mVm = Vm;
    }
    @Override
    public void setPresenter(@Nullable ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 marks the presenter as changed. executeBindings does not test this bit, because
            // the click callback fetches mPresenter at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included bar on the same lifecycle owner as this binding.
        memberPageBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMemberPageBar((com.galmebex.tools.snslogin.databinding.MemberPageBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMemberPageBar(MemberPageBarBinding MemberPageBar, int fieldId) {
        // Only a change to all properties (BR._all) marks the bar dirty with 0x1. Any other field
        // id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and then cleared under the lock, so changes made during the
            // update set new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full invalidate, such as the one after construction,
        // and they stay in place on later passes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.memberBindedRelogin.setOnClickListener(mCallback12);
            this.memberBindedResend.setOnClickListener(mCallback11);
        }
        executeBindingsOn(memberPageBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        // With a null presenter the click is ignored. Both source ids call the same presenter
        // method, and the view passed in tells the presenter which one was clicked.
        if (presenterJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    presenter.onClick(callbackArg_0);
                    break;
                }
                case 1: {
                    presenter.onClick(callbackArg_0);
                    break;
                }
            }
        }
    }
}
