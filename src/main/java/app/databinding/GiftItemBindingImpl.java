/*
 * Binds one ServerIABData.Product.Gift to the name text view. bindGift stores the gift, sets bit
 * 0x1 and requests a rebind, and invalidateAll sets bit 0x2 instead. executeBindings then takes
 * and clears the bits under the instance lock and writes the gift name. Because every access to
 * mDirtyFlags is synchronized on the instance, setters and the rebind pass see a consistent value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmebex.news.R;
import com.galmebex.news.vip.iab.model.ServerIABData;

public final class GiftItemBindingImpl extends GiftBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_tick1, 2);
    }

    public GiftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout, ImageView iconImage, TextView name) {
        super(bindingComponent, root, rootLayout, iconImage, name);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2, rather than OR-ing it, replaces any pending bits; 0x2 still lies
                // inside the 0x3 mask, so the next pass rewrites the name without a new gift.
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
        // Seven is the gift variable id, the same one passed to notifyPropertyChanged in bindGift;
        // any other id returns false.
        if (7 == variableId) {
            bindGift((ServerIABData.Product.Gift) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void bindGift(ServerIABData.Product.Gift gift) {
        this.gift = gift;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftGiftName = null;
        ServerIABData.Product.Gift gift = this.gift;

        // Mask 0x3 covers both bits, so the name is read after either bindGift (0x1) or
        // invalidateAll (0x2); a null gift leaves the name null, which clears the text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (gift != null) {
                    // read gift.giftName
                    giftGiftName = gift.getGift_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, giftGiftName);
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): gift
        flag 1 (0x2L): null
    flag mapping end*/
}
