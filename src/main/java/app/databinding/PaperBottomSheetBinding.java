/*
 * Bottom sheet binding built on RecyclerListBinding, which receives the other-type layout and the
 * type list; it binds no variables, so executeBindings only resets dirtyFlags and never writes the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;

public final class PaperBottomSheetBinding extends RecyclerListBinding {

    public static final SparseIntArray viewIndexes;

    static {
        // Pairs each view id of the sheet with an index from 1 to 5.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.paper_bottom_sheet, 1);
        viewIndexes.put(R.id.ll_paper_other_type, 2);
        viewIndexes.put(R.id.tv_paper_other_type, 3);
        viewIndexes.put(R.id.btn_paper_bottom_close, 4);
        viewIndexes.put(R.id.rv_paper_type, 5);
    }

    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings return true until the requested rebind runs
            // executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localPaperBottomSheetBinding, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as handled, although nothing is stored.
        return true;
    }

    public PaperBottomSheetBinding(DataBindingComponent component, View root, RelativeLayout lLPaperOtherType, RecyclerView rvPaperType) {
        super(component, root, lLPaperOtherType, rvPaperType);
    }

}
