/*
 * Data-binding implementation for the article list row that writes no values: executeBindings only
 * clears the dirty flags, and setVariable keeps nothing. invalidateAll sets bit 1 and schedules a
 * rebind. hasPendingBindings reports true from then until executeBindings resets the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.R;

public final class ArticleListItemBindingImpl extends ArticleListItemBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    /**
     * Only forwards the views. dirtyFlags is left at zero, so hasPendingBindings is false until
     * invalidateAll runs.
     */
    public ArticleListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout, ImageButton imagebtnListen, TextView listItemHeadline, TextView listItemdataTime, ImageView listItemImage) {
        super(bindingComponent, root, rootLayout, imagebtnListen, listItemHeadline, listItemdataTime, listItemImage);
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
            this.dirtyFlags = 1L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, and the value is dropped.
        return true;
    }

    static {
        // Pairs layout ids with slot indexes 1 to 17.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.channel_cardView, 1);
        viewIds.put(R.id.data_layout, 2);
        viewIds.put(R.id.list_item_small, 3);
        viewIds.put(R.id.list_item_small_image_layout, 4);
        viewIds.put(R.id.list_item_small_image, 5);
        viewIds.put(R.id.icon_video, 6);
        viewIds.put(R.id.list_item_headlineLayout, 7);
        viewIds.put(R.id.headLayout, 8);
        viewIds.put(R.id.list_item_small_category_img, 9);
        viewIds.put(R.id.list_item_small_category, 10);
        viewIds.put(R.id.list_item_small_dateTime, 11);
        viewIds.put(R.id.list_item_buttons, 12);
        viewIds.put(R.id.list_item_collection, 13);
        viewIds.put(R.id.list_item_listen, 14);
        viewIds.put(R.id.list_item_small_Date, 15);
        viewIds.put(R.id.list_item_small_headline, 16);
        viewIds.put(R.id.line, 17);
    }
}
