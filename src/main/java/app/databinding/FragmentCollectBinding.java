package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

/**
 * Binding for fragment_collect, the collections page: the tab bar over the container of the two lists. It has no bound variables, so a rebind only clears the dirty flag.
 */
public final class FragmentCollectBinding extends ViewDataBinding {

    /** The layout's views are all found by their binding tags, so no view is looked up by id. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final FrameLayout container;
    public final TabLayout tabLayout;

    public FragmentCollectBinding(Object bindingComponent, View root, FrameLayout container, TabLayout tabLayout) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.tabLayout = tabLayout;
    }

    public static FragmentCollectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_collect, parent, attachToParent);
    }

    public static FragmentCollectBinding bind(View view) {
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
