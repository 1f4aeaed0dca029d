/*
 * Minimal binding for the search container that extends ViewDataBinding directly, keeps only a
 * pending-rebind flag and binds no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

public final class SearchContainerBinding extends ViewDataBinding {

    /**
     * Maps the search_container id to slot 1.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_container, 1);
    }

    public long dirtyFlags;

    /**
     * Unlike the other bindings, the caller supplies both the binding component, typed Object
     * here, and the local field count.
     */
    public SearchContainerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag and asks for a rebind; executeBindings clears it, and
            // hasPendingBindings reports it in between.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Accepts every variable id without reading the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

}
