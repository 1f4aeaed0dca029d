/*
 * Shows a newspaper page's order and name as one formatted title. bindNewsPaper stores the
 * NewsPaperData, sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the bits under the instance lock. When either bit is set,
 * it formats the two values through a two-argument string resource and writes the result to
 * titleText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmebex.news.R;
import com.galmebex.news.vip.paper.model.NewsPaperData;

public final class PaperPageBindingImpl extends NewsPaperBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout2, 2);
        sViewsWithIds.put(R.id.iv_paper_bottom, 3);
        sViewsWithIds.put(R.id.v_stroke, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
    }

    public PaperPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView iconImage, TextView titleText) {
        super(bindingComponent, root, iconImage, titleText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits with 0x2, which the 0x3 mask in
                // executeBindings still catches.
                mDirtyFlags = 0x2L;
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
        // Six is the newspaper variable id, matching notifyPropertyChanged in bindNewsPaper; other
        // ids return false.
        if (6 == variableId) {
            bindNewsPaper((NewsPaperData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void bindNewsPaper(NewsPaperData newsPaper) {
        this.newsPaper = newsPaper;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so field changes never request a rebind here.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String newsPaperPageOrder = null;
        java.lang.String newsPaperPageName = null;
        java.lang.String pageOrderAndPageName = null;
        NewsPaperData newsPaper = this.newsPaper;

        // A null newsPaper still reaches the format call, with both arguments null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (newsPaper != null) {
                    // read newsPaper.pageOrder
                    newsPaperPageOrder = newsPaper.getPage_order();
                    // read newsPaper.pageName
                    newsPaperPageName = newsPaper.getPage_name();
                }

                // format page order and page name into one title
                pageOrderAndPageName = titleText.getResources().getString(R.string.paper_page_order_and_page_name, newsPaperPageOrder, newsPaperPageName);
        }
        // Uses the same mask as the block above, so the title is written exactly when it has been
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, pageOrderAndPageName);
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): newsPaper
        flag 1 (0x2L): null
    flag mapping end*/
}
