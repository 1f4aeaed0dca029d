/*
 * Concrete top bar binding with no bound variables: invalidateAll marks it dirty and requests a
 * rebind, and executeBindings only clears that mark, so this class never writes the views passed
 * in.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galmebex.news.R;

public final class ArticleTopBarBindingImpl extends ArticleTopBarBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public ArticleTopBarBindingImpl(DataBindingComponent bindingComponent, View root , ImageView closeButton, TextView titleView) {
        super(bindingComponent, root, closeButton, titleView);
    }

    /**
     * Reports every variable id as handled without storing the value.
     */
    public boolean setVariable(int variableId, Object variable){
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending, because hasPendingBindings tests only for nonzero.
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
            // Reset under the same lock that invalidateAll writes under, so hasPendingBindings
            // turns false once a pass has run.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_paper_list_content_top_bar, 1);
        sViewsWithIds.put(R.id.iv_paper_content_close, 2);
        sViewsWithIds.put(R.id.tv_art_title1, 3);
    }
}
