/*
 * Binds a search result Item to its row: the entity headline goes to titleText and the info
 * provider to providerText. setItem stores the item, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits under the lock and
 * rewrites both texts when either bit is set. imageView and dateText are not touched here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmebex.news.R;
import com.galmebex.news.vip.search.model.Entity;
import com.galmebex.news.vip.search.model.Info;
import com.galmebex.news.vip.search.model.Item;

public final class SearchResultItemBindingImpl extends SearchResultItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_list_iv, 3);
        sViewsWithIds.put(R.id.iv_paper_list, 4);
        sViewsWithIds.put(R.id.search_list_date_tv, 5);
        sViewsWithIds.put(R.id.search_dot, 6);
    }

    public SearchResultItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView imageView, TextView dateText, TextView titleText, TextView providerText) {
        super(bindingComponent, root, imageView, dateText, titleText, providerText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x2 alone makes the next pass rewrite both texts
                // through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Eight is the item variable id, as in notifyPropertyChanged in setItem; any other id
        // returns false.
        if (8 == variableId) {
            setItem((Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(Item item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing together under the lock keeps a setItem made during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Entity itemEntity = null;
        java.lang.String itemEntityHeadline = null;
        java.lang.String itemInfoProvider = null;
        Info itemInfo = null;
        Item item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {

                // Both links are read from the same item; a null item leaves entity and info null.
                if (item != null) {
                    // read item.entity
                    itemEntity = item.getEntity();
                    // read item.info
                    itemInfo = item.getInfo();
                }


                // Each text is resolved on its own: a missing entity clears only the title, and a
                // missing info clears only the provider.
                if (itemEntity != null) {
                    // read item.entity.headline
                    itemEntityHeadline = itemEntity.getHeadline();
                }
                if (itemInfo != null) {
                    // read item.info.provider
                    itemInfoProvider = itemInfo.getProvider();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemEntityHeadline);
            TextViewBindingAdapter.setText(this.providerText, itemInfoProvider);
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
