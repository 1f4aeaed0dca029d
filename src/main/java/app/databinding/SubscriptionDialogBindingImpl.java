/*
 * Concrete binding for the dialog, with no variables and no expressions. Its only state is
 * mDirtyFlags, which invalidateAll sets to 0x1 and executeBindings clears. hasPendingBindings
 * therefore reports true from an invalidation until the next rebind pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.R;

public final class SubscriptionDialogBindingImpl extends SubscriptionDialogBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.cancel_automatic_subscription, 3);
        sViewsWithIds.put(R.id.apply_for_refund, 4);
        sViewsWithIds.put(R.id.go_apply, 5);
        sViewsWithIds.put(R.id.not_yet, 6);
    }

    public SubscriptionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            LinearLayout rootLayout, RelativeLayout closeLayout, RelativeLayout contentLayout, ImageView closeImage,
            TextView cancelText, TextView applyRefundText, TextView goApplyText) {
        super(bindingComponent, root, rootLayout, closeLayout, contentLayout, closeImage, cancelText, applyRefundText, goApplyText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is tied to no view; it only marks a rebind as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is written to any view; clearing the flags under the lock is all a rebind does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
