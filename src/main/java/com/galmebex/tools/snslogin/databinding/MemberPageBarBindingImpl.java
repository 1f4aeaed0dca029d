/*
 * Binds the member page bar. The close button passes its clicks to the presenter. The title is set
 * by the view model's static initBarTitle, using two values read from the view model. Setters
 * record bits in a dirty mask (0x1 for the view model, 0x2 for the presenter, 0x4 for a full
 * invalidate) and request a rebind. executeBindings clears the mask and does only the work those
 * bits call for.
 */
package com.galmebex.tools.snslogin.databinding;

import android.view.View;

import com.galmebex.tools.snslogin.BR;

public class MemberPageBarBindingImpl extends MemberPageBarBinding implements com.galmebex.tools.snslogin.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and no views are mapped by id; the three slots hold the root, the
        // close button and the title.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public MemberPageBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MemberPageBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberPageBarCloseBtn.setTag(null);
        this.memberPageBarTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galmebex.tools.snslogin.generated.callback.OnClickListener(this, 1);
        // Replaces the initial all-ones mask with 0x4, so the first pass attaches the listener and
        // sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel) variable);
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
    public void setVm(com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setPresenter(com.galmebex.tools.snslogin.viewmodel.ClickPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // executeBindings never tests 0x2, because clicks read mPresenter at tap time and a
            // new presenter needs no view work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When vm is null, initBarTitle receives these defaults, 0 and false.
        int vmTitleRightOfRid = 0;
        com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel vm = mVm;
        boolean vmTable = false;

        // The mask 0x5 covers a view model change (0x1) or a full invalidate (0x4); a
        // presenter-only mask of 0x2 skips both the reads and the retitling.
        if ((dirtyFlags & 0x5L) != 0) {
            if(vm != null) {
                // read vm.titleRightOfRid
                vmTitleRightOfRid = vm.getTitleRightOfRid();
                // read vm.table
                vmTable = vm.isTable();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.memberPageBarCloseBtn.setOnClickListener(mCallback1);
        }
        // For example, the mask 0x1 after setVm skips the listener but sets the title again with
        // the new values.
        if ((dirtyFlags & 0x5L) != 0) {
            com.galmebex.tools.snslogin.viewmodel.MemberPageBarViewModel.initBarTitle(this.memberPageBarTitle, vmTitleRightOfRid, vmTable);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.galmebex.tools.snslogin.viewmodel.ClickPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        // With no presenter set, a tap is dropped; there is only one callback, so no source-id
        // switch is needed.
        if (presenterJavaLangObjectNull) {
            presenter.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
