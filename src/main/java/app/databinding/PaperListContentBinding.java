/*
 * Content binding over PaperBaseBinding for a top bar, a close control and a title, binding no
 * variables: invalidateAll sets dirtyFlags to 1 and requests a rebind, and executeBindings resets
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galmebex.news.R;

public final class PaperListContentBinding extends PaperBaseBinding {

    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Shares the top bar id with ArticleTopBarBindingImpl's table, but its close and title ids
        // differ.
        viewIndexes.put(R.id.v_paper_list_content_top_bar, 1);
        viewIndexes.put(R.id.iv_paper_list_content_close, 2);
        viewIndexes.put(R.id.tv_paper_list_content_title, 3);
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object localPaperListContentBinding, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public PaperListContentBinding(Object bindingComponent, View root, int counts) {
        // counts goes to ViewDataBinding as the observable local field count, while onFieldChange
        // still returns false for each field.
        super(bindingComponent, root, counts);
    }
}
