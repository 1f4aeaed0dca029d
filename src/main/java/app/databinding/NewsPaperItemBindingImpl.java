/*
 * Paper page binding that writes nothing into its views. executeBindings only clears the dirty
 * flags, and invalidateAll sets bit 2 and schedules a rebind. setVariable accepts id 6 with a
 * NewsPaperData value, or null, and keeps nothing. hasPendingBindings stays true between
 * invalidateAll and the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.galmebex.news.R;
import com.galmebex.news.vip.paper.model.NewsPaperData;

public final class NewsPaperItemBindingImpl extends NewsPaperBinding2 {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public NewsPaperItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, PhotoView paperView, RelativeLayout paperLayout, RelativeLayout clickLayout) {
        // Only forwards the views; dirtyFlags starts at zero.
        super(bindingComponent, root, paperView, paperLayout, clickLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Other ids are declined. For id 6, a value of another type throws ClassCastException at
        // the cast below.
        if (6 != variableId) {
            return false;
        }
        // The value is not bound; the cast only checks its type.
        NewsPaperData data = (NewsPaperData) variable;
        return true;
    }

    static {
        // Pairs the paper and click view ids with slots 1 and 2.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.pv_paper_view, 1);
        viewIds.put(R.id.rl_click_view, 2);
    }
}
