/*
 * Data binding for the author list layout that tracks only whether a rebind is pending.
 * invalidateAll sets the dirty flags and requests a rebind, executeBindings clears them without
 * touching any view, and hasPendingBindings reports the state between those two calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.R;
import com.galmebex.news.api.model.Author;

public final class AuthorListBinding extends AuthorListBindingBase {

    /**
     * Maps the top layout, close and recycler view ids to binding slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.author_list_recyclerView, 3);
    }

    public long mDirtyFlags;

    public AuthorListBinding(DataBindingComponent bindingComponent, View root, RelativeLayout topLayout, RecyclerView authorListRecyclerView, ImageView close) {
        super(bindingComponent, root, topLayout, authorListRecyclerView, close);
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
            // Value 2 marks everything dirty; any non-zero value keeps hasPendingBindings true
            // until executeBindings resets it.
            mDirtyFlags = 2;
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
        // Accepts only variable id 4 and casts the value to Author, so a non-null value of another
        // type throws ClassCastException; any other id returns false.
        if (4 == variableId) {
            Author item = (Author) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so a field change never reports a change here.
        return false;
    }

}
