/*
 * Connects the member-list layout to a ClickPresenter and keeps the nested member page bar binding
 * in step with it. Four buttons get click listeners, and each listener passes the tapped view to
 * the presenter's onClick. Setters and invalidateAll set bits in a dirty mask under the object
 * lock, then request a rebind. executeBindings takes the mask, clears it, attaches the listeners
 * when needed, and always rebinds the nested bar. Clicks read mPresenter at tap time, so a
 * presenter set after the listeners are attached still receives clicks.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.galmebex.tools.snslogin.BR;
import com.galmebex.tools.snslogin.R;

public class FragmentMemberListBindingImpl extends FragmentMemberListBinding implements com.galmebex.tools.snslogin.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0 of the root includes the member_page_bar layout, and its binding object lands at
     * index 5 of the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.layouts[0] = new java.lang.String[] {"member_page_bar"};
        sIncludes.indexes[0] = new int[] {5};
        sIncludes.layoutIds[0] = new int[] {com.galmebex.tools.snslogin.R.layout.member_page_bar};
        // These views have ids but no bound expressions; they fill slots 6 to 9 of the 10-slot
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.member_list_native_layout, 6);
        sViewsWithIds.put(R.id.member_webview_native_divider_layout, 7);
        sViewsWithIds.put(R.id.test_btn, 8);
        sViewsWithIds.put(R.id.remove_binding_btn, 9);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Each listener carries a source id, from 1 for mCallback2 up to 4 for mCallback5, and
     * _internalCallbackOnClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Scans the inflated tree into 10 slots, which the private constructor casts to their view
        // types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only memberPageBar, which onFieldChange
        // sees as field id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.galmebex.tools.snslogin.databinding.MemberPageBarBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            );
        this.memberListFbBtn.setTag(null);
        this.memberListGoogleBtn.setTag(null);
        this.memberListLineBtn.setTag(null);
        this.memberListUdnBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.memberPageBar);
        setRootTag(root);
        // listeners
        mCallback5 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 1);
        // Overwrites the initial all-ones mask with 0x8, so the first pass attaches the four click
        // listeners.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so a caller setting variables by id can tell which ones
        // this layout declares.
        if (BR.vm == variableId) {
            setVm((com.galmebex.tools.snslogin.viewmodel.MemberListFgViewModel) variable);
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
    public void setVm(com.galmebex.tools.snslogin.viewmodel.MemberListFgViewModel Vm) {
        // Only stores the value: no bit is set and no rebind is requested, and executeBindings
        // reads nothing from it.
        this.mVm = Vm;
    }
    @Override
    public void setPresenter(com.galmebex.tools.snslogin.viewmodel.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // executeBindings never tests 0x4, but the bit keeps hasPendingBindings true until the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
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
        // Only a whole-bar change (BR._all) sets 0x1; a change to one property returns false and
        // leaves this binding clean.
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
            // Taking and clearing the mask under the lock means a bit set during binding waits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only after a full invalidate. For example, the mask 0x4 from setPresenter skips
        // this block, which works because clicks read mPresenter at tap time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.memberListFbBtn.setOnClickListener(mCallback3);
            this.memberListGoogleBtn.setOnClickListener(mCallback4);
            this.memberListLineBtn.setOnClickListener(mCallback5);
            this.memberListUdnBtn.setOnClickListener(mCallback2);
        }
        // Rebinds the nested bar on every pass, whatever bits were set here.
        executeBindingsOn(memberPageBar);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;

        // Id 1 comes from memberListUdnBtn, 2 from memberListFbBtn, 3 from memberListGoogleBtn and
        // 4 from memberListLineBtn. Every case calls the same presenter.onClick, so the presenter
        // must tell the buttons apart by the view. With a null presenter a tap does nothing.
        switch(sourceId) {
            case 4: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
