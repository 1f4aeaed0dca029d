/*
 * Concrete binding for the search screen that maps eighteen layout ids to slots, forwards fifteen
 * views to SearchBindingBase and binds no data. Its only state is mDirtyFlags: invalidateAll sets
 * it to 1, executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.galmebex.news.R;

public final class SearchBinding extends SearchBindingBase {

    /**
     * Slots 1 to 18 cover the search bar with its four tabs and their lines, the back, query and
     * cancel views, the view pager, and the offline layout with its image, reset button and text.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar_layout, 1);
        sViewsWithIds.put(R.id.search_ai_tv, 2);
        sViewsWithIds.put(R.id.search_ai_line, 3);
        sViewsWithIds.put(R.id.search_udn_tv, 4);
        sViewsWithIds.put(R.id.search_udn_line, 5);
        sViewsWithIds.put(R.id.search_vip_tv, 6);
        sViewsWithIds.put(R.id.search_vip_line, 7);
        sViewsWithIds.put(R.id.search_all_tv, 8);
        sViewsWithIds.put(R.id.search_all_line, 9);
        sViewsWithIds.put(R.id.search_bar_view, 10);
        sViewsWithIds.put(R.id.search_back_iv, 11);
        sViewsWithIds.put(R.id.search_key_et, 12);
        sViewsWithIds.put(R.id.search_cancel_iv, 13);
        sViewsWithIds.put(R.id.search_view_pager, 14);
        sViewsWithIds.put(R.id.search_offline_layout, 15);
        sViewsWithIds.put(R.id.no_internet_page_img, 16);
        sViewsWithIds.put(R.id.no_internet_page_reset_btn, 17);
        sViewsWithIds.put(R.id.no_internet_page_text, 18);
    }

    /**
     * Holds only zero or one, and changes under a lock on this binding so that hasPendingBindings
     * sees a rebind request made on another thread.
     */
    public long mDirtyFlags;

    public SearchBinding(DataBindingComponent bindingComponent, View root, ImageView noInternetPageResetBtn, View searchAiLine, TextView searchAiTv, View searchAllLine, TextView searchAllTv, ImageView searchBackIv, ConstraintLayout searchBarLayout, ImageView searchCancelIv, EditText searchKeyEt, ConstraintLayout searchOfflineLayout, View searchUdnLine, TextView searchUdnTv, ViewPager2 searchViewPager, View searchVipLine, TextView searchVipTv) {
        // The views come in the order of their field names, as the mapper reads them from the
        // bindings array.
        super(bindingComponent, root, noInternetPageResetBtn, searchAiLine, searchAiTv, searchAllLine, searchAllTv, searchBackIv, searchBarLayout, searchCancelIv, searchKeyEt, searchOfflineLayout, searchUdnLine, searchUdnTv, searchViewPager, searchVipLine, searchVipTv);
    }

    @Override
    public final void executeBindings() {
        // Clears the flag; there are no expressions, so no view changes.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag and requests a rebind; it stays set until executeBindings runs.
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
        // Returns true for any id without reading the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

}
