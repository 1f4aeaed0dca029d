/*
 * List binding over PaperBaseBinding that binds no variables; invalidateAll sets the dirty flag
 * and requests a rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galmebex.news.R;

public final class PaperListBinding extends PaperBaseBinding {
    public static final SparseIntArray viewIndexes;
    public long mDirtyFlags;

    public PaperListBinding(Object bindingComponent, View root, int counts) {
        // counts is forwarded as the number of observable local fields, though onFieldChange
        // returns false for any of them.
        super(bindingComponent, root, counts);
    }

    public boolean setVariable(int variableId, Object viewModel){
        // Accepts any id without storing the value.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIndexes = new SparseIntArray();
        // Maps the two view ids to indexes 1 and 2.
        viewIndexes.put(R.id.sv_paper, 1);
        viewIndexes.put(R.id.rv_paper_list, 2);
    }
}
