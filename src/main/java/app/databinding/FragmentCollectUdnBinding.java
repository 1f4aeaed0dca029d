package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

/**
 * Binding for fragment_collect_udn, the news collection list with its empty view. It has no bound variables, so a rebind only clears the dirty flag.
 */
public final class FragmentCollectUdnBinding extends ViewDataBinding {

    /** The layout's views are all found by their binding tags, so no view is looked up by id. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final RecyclerView recyclerView;
    public final ConstraintLayout emptyView;

    public FragmentCollectUdnBinding(Object bindingComponent, View root, RecyclerView recyclerView, ConstraintLayout emptyView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    public static FragmentCollectUdnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_collect_udn, parent, attachToParent);
    }

    public static FragmentCollectUdnBinding bind(View view) {
        return DataBindingUtil.bind(view);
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
