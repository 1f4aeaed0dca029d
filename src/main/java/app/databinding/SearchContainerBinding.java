package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.galmebex.news.R;

/**
 * Binding for the search container layout. It has no bound variables, so a rebind only clears the
 * dirty flag.
 */
public final class SearchContainerBinding extends DataBindingBase {

    /**
     * Maps the view id to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_container, 1);
    }

    /**
     * A non-zero value means a rebind is pending. It is only read or written under the instance
     * lock.
     */
    public long mDirtyFlags;

    public SearchContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
