/*
 * Concrete binding for the dialog with the login, enable and later buttons. It binds no data and
 * keeps only a pending-rebind flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.galmebex.news.R;

public final class DialogBinding extends ButtonDialogBindingBase {

    /**
     * Assigns the close icon, the title and description texts, the image and the three buttons to
     * slots 1 to 8.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.hami_title, 3);
        sViewsWithIds.put(R.id.hami_desc, 4);
        sViewsWithIds.put(R.id.hami_img, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.btn_enable, 7);
        sViewsWithIds.put(R.id.btn_later, 8);
    }

    public long mDirtyFlags;

    public DialogBinding(DataBindingComponent bindingComponent, View root, Button btnLogin, Button btnEnable, Button btnLater, ImageView ivClose) {
        super(bindingComponent, root, btnLogin, btnEnable, btnLater, ivClose);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1 and asks for a rebind; hasPendingBindings stays true until
            // executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Returns true for any variable id; nothing is read from the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields, so this always reports no change.
        return false;
    }

}
