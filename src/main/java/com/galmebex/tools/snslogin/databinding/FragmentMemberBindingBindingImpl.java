/*
 * Concrete binding for fragment_member_binding. The public constructor walks the inflated tree
 * once to fill a 27-slot array of views, then hands those slots to the parent's fields. A word of
 * dirty bits, always accessed while synchronized on this object, records what has changed:
 * invalidateAll, setPresenter and page-bar changes set bits and ask for a rebind, and
 * executeBindings later consumes them. Five click listeners built in the constructor all call back
 * into _internalCallbackOnClick, which passes the clicked view to whichever ClickPresenter is set
 * at that moment.
 */
package com.galmebex.tools.snslogin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmebex.tools.snslogin.BR;
import com.galmebex.tools.snslogin.R;

/**
 * Implementing this Listener lets each per-view OnClickListener, built with this object and a
 * small id, call back into _internalCallbackOnClick.
 */
public class FragmentMemberBindingBindingImpl extends FragmentMemberBindingBinding implements com.galmebex.tools.snslogin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 matches the slot count given to mapBindings. Slot 1, the memberBindingLayout
        // container, includes member_page_bar, and that layout's binding lands in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"member_page_bar"},
            new int[] {9},
            new int[] {R.layout.member_page_bar});
        // Maps views found only by resource id to slots 10 through 26. Slots 0 through 8 are the
        // root and the views that receive listeners; those are located by their binding tags
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.member_binding_fb_account_layout, 10);
        sViewsWithIds.put(R.id.member_binding_fb_account_title, 11);
        sViewsWithIds.put(R.id.member_binding_fb_account, 12);
        sViewsWithIds.put(R.id.member_binding_udn_check_title, 13);
        sViewsWithIds.put(R.id.member_binding_check_udn_radiobtn_layout, 14);
        sViewsWithIds.put(R.id.member_binding_not_udn_radiobtn, 15);
        sViewsWithIds.put(R.id.member_binding_is_udn_radiobtn, 16);
        sViewsWithIds.put(R.id.member_binding_edit_title, 17);
        sViewsWithIds.put(R.id.member_binding_email_password_frame, 18);
        sViewsWithIds.put(R.id.member_binding_email_edit, 19);
        sViewsWithIds.put(R.id.member_binding_password_edit, 20);
        sViewsWithIds.put(R.id.member_binding_not_udn_select_frame, 21);
        sViewsWithIds.put(R.id.member_binding_check_password_edit, 22);
        sViewsWithIds.put(R.id.member_binding_phone_edit, 23);
        sViewsWithIds.put(R.id.member_binding_checkbox_agree_text, 24);
        sViewsWithIds.put(R.id.member_binding_under_select_frame, 25);
        sViewsWithIds.put(R.id.member_binding_forgot_temp, 26);
    }
    /**
     * Slot 0, the root LinearLayout. The parent has no public field for it, so it is kept here to
     * clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These hold ids 3, 1, 5, 4 and 2 in declaration order. They are fields so that
     * executeBindings attaches the same instances on every full pass.
     */
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;

    public FragmentMemberBindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 27-entry Object array, indexed by the slot
        // numbers that the casts below use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentMemberBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because field 0 is the page bar. Each cast picks its
        // slot by number, not by argument position. For example, memberBindingCheckPasswordEdit
        // comes from slot 22 and memberBindingPasswordEdit from slot 20.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[26]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[25]
            , (com.galmebex.tools.snslogin.databinding.MemberPageBarBinding) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and on the eight views that executeBindings wires, once the
        // lookup array has been built.
        this.mboundView0.setTag(null);
        this.memberBindingCheckboxAgree.setTag(null);
        this.memberBindingCheckboxSubscribe.setTag(null);
        this.memberBindingForgotEmail.setTag(null);
        this.memberBindingForgotPassword.setTag(null);
        this.memberBindingIsUdnRadiobtnLayout.setTag(null);
        this.memberBindingLayout.setTag(null);
        this.memberBindingNotUdnRadiobtnLayout.setTag(null);
        this.memberBindingSubmit.setTag(null);
        // Marks this binding as the container of the page bar binding.
        setContainedBinding(this.memberPageBar);
        setRootTag(root);
        // Each listener stores this object and an id, and a click calls _internalCallbackOnClick
        // with that id. Ids 1 to 5 belong to memberBindingNotUdnRadiobtnLayout,
        // memberBindingIsUdnRadiobtnLayout, memberBindingSubmit, memberBindingForgotPassword and
        // memberBindingForgotEmail, as wired in executeBindings.
        mCallback8 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 5);
        mCallback9 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 2);
        // This must run after the listeners exist, because the pass it schedules attaches them. It
        // also replaces the all-ones starting value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (memberPageBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel) variable);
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
    public void setVm(@Nullable com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel Vm) {
        this.mVm = Vm;
    }
    @Override
    public void setPresenter(@Nullable com.galmebex.tools.snslogin.viewmodel.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    private boolean onChangeMemberPageBar(com.galmebex.tools.snslogin.databinding.MemberPageBarBinding MemberPageBar, int fieldId) {
        // Only BR._all counts. It sets bit 0x1 and returns true, which tells the base class to
        // schedule a rebind; a change to a single property returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x8 is set by invalidateAll: wire up the static listeners once
        if ((dirtyFlags & 0x8L) != 0) {
            // These static MemberBindingViewModel methods receive the two checkboxes and
            // memberBindingLayout with the value true. They need no view model instance, so they
            // run even while mVm is null.
            com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel.setOnCheckedChangeListener(this.memberBindingCheckboxAgree, true);
            com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel.setOnCheckedChangeListener(this.memberBindingCheckboxSubscribe, true);
            this.memberBindingForgotEmail.setOnClickListener(mCallback10);
            this.memberBindingForgotPassword.setOnClickListener(mCallback9);
            this.memberBindingIsUdnRadiobtnLayout.setOnClickListener(mCallback7);
            com.galmebex.tools.snslogin.viewmodel.MemberBindingViewModel.setTouchHideSoftInputFromWindow(this.memberBindingLayout, true);
            this.memberBindingNotUdnRadiobtnLayout.setOnClickListener(mCallback6);
            this.memberBindingSubmit.setOnClickListener(mCallback8);
        }
        // Runs on every pass, whatever bits were set, so the page bar's pending work is flushed
        // along with this one.
        executeBindingsOn(memberPageBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reading the presenter once into a local means a setPresenter(null) between the
                // null check and the call cannot cause a NullPointerException.
                com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x8. Bit
     * 0x1 marks a page bar change, 0x4 a presenter set, and 0x8 a full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
