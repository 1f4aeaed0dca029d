/*
 * Binds the subscription screen's views to a product, a sales record, a presenter and a view model
 * whose LiveData holds server purchase data. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind, while a LiveData change arrives through onFieldChange and
 * sets bit 0x1. executeBindings snapshots and clears the bits, then recomputes and writes only the
 * view groups whose mask intersects the snapshot. Bit 0x20 is set only by invalidateAll and
 * belongs to every mask, so a full invalidation rewrites every view, including the fixed title and
 * the manage listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.iab.IabWebNavigator;
import app.scroll.BindingClickListener;

import com.galmebex.news.R;
import com.galmebex.news.vip.iab.model.SalesRecord;
import com.galmebex.news.vip.iab.model.ServerIABData;
import com.galmebex.news.vip.iab.model.ServerIABDataViewModel;

public final class IabFragmentBindingImpl extends IabFragmentBinding  {

    /**
     * Maps the layout IDs of views that have no binding expressions to slots 11 to 37 of the array
     * filled by mapBindings; slots 0 to 10 hold the views this class writes.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.contentToolBarLayout, 11);
        sViewsWithIds.put(R.id.iab_nestedscrollview, 12);
        sViewsWithIds.put(R.id.subscription_status_layout_text, 13);
        sViewsWithIds.put(R.id.line_subscription_status, 14);
        sViewsWithIds.put(R.id.subscription_status_layout, 15);
        sViewsWithIds.put(R.id.subscription_status_backgroundimage, 16);
        sViewsWithIds.put(R.id.icon_rtick, 17);
        sViewsWithIds.put(R.id.icon_copy, 18);
        sViewsWithIds.put(R.id.subscription_management, 19);
        sViewsWithIds.put(R.id.iab_fragment_product_name, 20);
        sViewsWithIds.put(R.id.img_topbigimage, 21);
        sViewsWithIds.put(R.id.recommender, 22);
        sViewsWithIds.put(R.id.line_1, 23);
        sViewsWithIds.put(R.id.iab_recycler_view, 24);
        sViewsWithIds.put(R.id.line_2, 25);
        sViewsWithIds.put(R.id.iab_notematter, 26);
        sViewsWithIds.put(R.id.iab_SalesInfo, 27);
        sViewsWithIds.put(R.id.iab_questionlayout, 28);
        sViewsWithIds.put(R.id.tv_giftdialog_product_name_layout, 29);
        sViewsWithIds.put(R.id.iab_giftdialog_close, 30);
        sViewsWithIds.put(R.id.iab_giftdialog_recycler_view, 31);
        sViewsWithIds.put(R.id.progressBarLayout, 32);
        sViewsWithIds.put(R.id.progressBar, 33);
        sViewsWithIds.put(R.id.offline_layout, 34);
        sViewsWithIds.put(R.id.no_internet_page_img, 35);
        sViewsWithIds.put(R.id.no_internet_page_text, 36);
        sViewsWithIds.put(R.id.no_internet_page_reset_btn, 37);
    }
    // views
    public final TextView subscriptionInfoText;
    // listeners
    public NavigationClickListener subscribeClickListener;
    /**
     * Both listeners are created lazily on the first bind with a non-null presenter and then
     * reused; each later bind only repoints their owner.
     */
    public NavigationClickListener cancelClickListener;
    /**
     * Built once in the constructor with this binding and id 8, then attached to manageButton on
     * each full bind.
     */
    public final BindingClickListener manageClickListener;

    public IabFragmentBindingImpl(View root) {
        // mapBindings walks the view tree under root into a 38-slot array, using sViewsWithIds to
        // place the views that have IDs but no expressions.
        this(root, mapBindings(null, root, 38, null, sViewsWithIds));
    }
    private IabFragmentBindingImpl(View root, Object[] bindings) {
        // Each array index must match the superclass parameter's position and view type; a wrong
        // index fails the cast here or stores a mismatched view.
        super(null, root
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.webkit.WebView) bindings[27]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.EditText) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag on each of the eleven views in slots 0 to 10 after they are mapped.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.purchaseLayout.setTag(null);
        this.expireTimeText.setTag(null);
        this.ecOrderNumberText.setTag(null);
        this.priceText.setTag(null);
        this.salesProjectText.setTag(null);
        this.cancelButton.setTag(null);
        this.manageButton.setTag(null);
        // subscriptionInfoText is held only in this class and taken from slot 8, because the
        // superclass declares no field for it.
        this.subscriptionInfoText = (android.widget.TextView) bindings[8];
        this.subscriptionInfoText.setTag(null);
        this.productNameText.setTag(null);
        // Tags the root view with this binding so the binding can be retrieved from the view
        // later.
        setRootTag(root);
        manageClickListener = new BindingClickListener(this, 8);
        // Runs after every field is assigned; it replaces the all-ones initial value of
        // mDirtyFlags with 0x20, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough, because every mask in executeBindings includes it. For
                // example, flags of 0x20 satisfy 0x22, 0x24, 0x28 and 0x31.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 12, 1, 14 and 16 match the notifyPropertyChanged calls in the setters; an unknown id
        // returns false and changes nothing.
        if (12 == variableId) {
            setProduct((ServerIABData.Product) variable);
        }
        else if (1 == variableId) {
            setPresenter((IabWebNavigator) variable);
        }
        else if (14 == variableId) {
            setSalesRecord((SalesRecord) variable);
        }
        else if (16 == variableId) {
            setViewModel((ServerIABDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setProduct(ServerIABData.Product product) {
        // Bit 0x2 feeds only the product-name group, whose mask is 0x22.
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(IabWebNavigator presenter) {
        // Bit 0x4 feeds the click-listener group, whose mask is 0x24.
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public final void setSalesRecord(SalesRecord salesRecord) {
        // Bit 0x8 rewrites all four sales-record texts, whose mask is 0x28.
        this.salesRecord = salesRecord;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(ServerIABDataViewModel viewModel) {
        // Bit 0x10 makes the next pass re-read the view model and re-register its LiveData, under
        // mask 0x31.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the view model's LiveData, is the only observed field; any other slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelServerIabData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelServerIabData(androidx.lifecycle.LiveData ViewModelServerIabData, int fieldId) {
        // Only field id 0, which marks a change of the LiveData value itself, sets bit 0x1 and
        // returns true; that return lets the base class schedule a rebind of the 0x31 group.
        if (fieldId != 0) {
            return false;
        }
        else {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter that runs during this pass sets
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productProductName = null;
        int salesRecordPrice = 0;
        java.lang.String salesRecordEcOrderNumber = null;
        IabWebNavigator presenter = this.presenter;
        java.lang.String salesRecordSalesProject = null;
        NavigationClickListener presenterCancelAndPresenterIab = null;
        ServerIABData.Product product = this.product;
        SalesRecord salesRecord = this.salesRecord;
        ServerIABDataViewModel viewModel = this.viewModel;
        java.lang.String salesRecordPriceAndStringIabFragmentPriceunit = null;
        NavigationClickListener presenterIabAndPresenterCancel = null;
        java.lang.String salesRecordExpireTime = null;
        androidx.lifecycle.LiveData viewModelServerIabData = null;
        ServerIABData viewModelServerIabDataValue = null;
        ServerIABData.SalesInfo viewModelServerIabDataSalesInfo = null;
        java.lang.String viewModelServerIabDataSalesInfoInfo = null;
        java.lang.String viewModelServerIabDataSalesInfoInfoToString = null;

        // A null product skips the read, so the 0x22 block below clears the product name text.
        if (((dirtyFlags & 0x22L) != 0) && (product != null)) {

                // read product.productName
                productProductName = product.getProduct_name();
        }
        // When presenter is null, both listener locals stay null, and the 0x24 block below removes
        // the click listeners from purchaseLayout and cancelButton.
        if (((dirtyFlags & 0x24L) != 0) && (presenter != null)) {
                // read presenter::cancel
                if (cancelClickListener == null) {
                    // The listener built with 0 goes to cancelButton and the one built with 1 goes
                    // to purchaseLayout; both take the current presenter as owner.
                    cancelClickListener = new NavigationClickListener(0);
                }
                cancelClickListener.owner = presenter;
                presenterCancelAndPresenterIab = cancelClickListener;
                // read presenter::iab
                if (subscribeClickListener == null) {
                    subscribeClickListener = new NavigationClickListener(1);
                }
                subscribeClickListener.owner = presenter;
                presenterIabAndPresenterCancel = subscribeClickListener;
        }
        // The price line is the price, a space and the price-unit string, so a price of 300 gives
        // "300 " followed by the unit.
        if ((dirtyFlags & 0x28L) != 0) {
                // With a null record the three texts stay null, but the price stays 0, so the
                // price line still shows "0 " plus the unit.
                if (salesRecord != null) {
                    // read salesRecord.SalesProject
                    salesRecordSalesProject = salesRecord.getSalesProject();
                    // read salesRecord.Price
                    salesRecordPrice = salesRecord.getPrice();
                    // read salesRecord.EcOrderNumber
                    salesRecordEcOrderNumber = salesRecord.getEcOrderNumber();
                    // read salesRecord.ExpireTime
                    salesRecordExpireTime = salesRecord.getExpireTime();
                }


                // read (salesRecord.Price) + " " + (@string/iab_fragment_priceunit)
                salesRecordPriceAndStringIabFragmentPriceunit = salesRecordPrice + " " + priceText.getResources().getString(R.string.iab_fragment_priceunit);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ServerIabData
                    viewModelServerIabData = viewModel.getServerIabData();
                }
                // Registers the current LiveData in slot 0 in place of any earlier one; passing
                // null drops the registration when the view model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelServerIabData);

                // Each link of viewModel.ServerIabData value, SalesInfo and Info is null-checked;
                // any null link leaves the subscription info text null.
                if (viewModelServerIabData != null) {
                    // read viewModel.ServerIabData.getValue()
                    viewModelServerIabDataValue = (ServerIABData) viewModelServerIabData.getValue();
                }
                if (viewModelServerIabDataValue != null) {
                    // read viewModel.ServerIabData.SalesInfo
                    viewModelServerIabDataSalesInfo = viewModelServerIabDataValue.getSalesInfo();
                }
                if (viewModelServerIabDataSalesInfo != null) {
                    // read viewModel.ServerIabData.SalesInfo.Info
                    viewModelServerIabDataSalesInfoInfo = viewModelServerIabDataSalesInfo.getInfo();
                }
                if (viewModelServerIabDataSalesInfoInfo != null) {
                    // read viewModel.ServerIabData.SalesInfo.Info.toString()
                    viewModelServerIabDataSalesInfoInfoToString = viewModelServerIabDataSalesInfoInfo.toString();
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.productNameText, productProductName);
        }
        // The title joins two string resources with a space and the manage listener never changes,
        // so both are written only on a full invalidation (0x20).
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, (titleText.getResources().getString(R.string.iab_fragment_title)) + " " + (titleText.getResources().getString(R.string.iab_fragment_subscription_area)));
            this.manageButton.setOnClickListener(manageClickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.purchaseLayout.setOnClickListener(presenterIabAndPresenterCancel);
            this.cancelButton.setOnClickListener(presenterCancelAndPresenterIab);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.expireTimeText, salesRecordExpireTime);
            TextViewBindingAdapter.setText(this.ecOrderNumberText, salesRecordEcOrderNumber);
            TextViewBindingAdapter.setText(this.priceText, salesRecordPriceAndStringIabFragmentPriceunit);
            TextViewBindingAdapter.setText(this.salesProjectText, salesRecordSalesProject);
        }
        // Runs for a view model change (0x10), a LiveData change (0x1) or a full invalidation
        // (0x20).
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.subscriptionInfoText, viewModelServerIabDataSalesInfoInfoToString);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.serverIabData
        flag 1 (0x2L): product
        flag 2 (0x4L): presenter
        flag 3 (0x8L): salesRecord
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
