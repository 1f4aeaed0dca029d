package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.galmebex.news.R;

/**
 * Binding for activity_paper (PaperActivity): the content layout, the portrait and landscape
 * membership-verification includes, and the container_paper frame that holds the paper fragment.
 * It has no bound variables, so a rebind only clears the dirty flag.
 */
public final class ActivityPaperBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content_layout, 1);
        viewsWithIds.put(R.id.certified_layout, 2);
        viewsWithIds.put(R.id.certified_layout_land, 3);
        viewsWithIds.put(R.id.container_paper, 4);
    }

    public final RelativeLayout contentLayout;

    public long dirtyFlags;

    public ActivityPaperBinding(Object bindingComponent, View root, RelativeLayout contentLayout) {
        super(bindingComponent, root, 0);
        this.contentLayout = contentLayout;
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
