/*
 * Concrete binding for activity_member_list. It finds the four containers in the inflated tree,
 * hands them to the parent constructor and tracks pending work with a dirty bit mask. Creating an
 * instance marks everything dirty and requests a rebind, and executeBindings later clears the
 * mask. The view model is only stored, and executeBindings updates no views.
 */
package com.galmebex.tools.snslogin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.BR;
import com.galmebex.tools.snslogin.R;
import com.galmebex.tools.snslogin.viewmodel.MemberListActViewModel;

public class ActivityMemberListBindingImpl extends ActivityMemberListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is
        // the root, which is why the array has 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.member_list_fragment, 1);
        sViewsWithIds.put(R.id.fb_check_fragment, 2);
        sViewsWithIds.put(R.id.fb_fragment, 3);
        sViewsWithIds.put(R.id.loading_overlay, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityMemberListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 is fbCheckFragment, 3 is fbFragment, 4
        // is loadingOverlay and 1 is memberListFragment. A local field count of 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets. Any nonzero mask makes hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galmebex.tools.snslogin.viewmodel.MemberListActViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MemberListActViewModel Vm) {
        // Unlike invalidateAll, this sets no dirty bit and requests no rebind.
        this.mVm = Vm;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared under the same lock that invalidateAll and hasPendingBindings
            // use, and there are no view updates to run.
            mDirtyFlags = 0;
        }
    }
}
