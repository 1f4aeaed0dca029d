/*
 * Fills the product detail views from a ServerIABData.Product. bindProduct stores the product,
 * sets dirty bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2. executeBindings later
 * takes and clears the flags under the lock, derives every display string from the product and
 * writes ten TextViews only when bit 0x1 or 0x2 was set. Prices are shown as whole numbers or with
 * two decimals, a missing unit is shown as TWD, and the order unit gets a price-unit prefix only
 * when the unit is TWD or missing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galmebex.news.R;
import com.galmebex.news.vip.iab.model.ServerIABData;

public final class ProductDetailBinding extends ProductBinding {

    /**
     * Maps layout ids to slots 11 to 20 of the array that mapBindings fills; slots 0 to 10 are not
     * listed here and come from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gift_layout, 11);
        sViewsWithIds.put(R.id.icon_tick1, 12);
        sViewsWithIds.put(R.id.tv_gift1, 13);
        sViewsWithIds.put(R.id.icon_tick2, 14);
        sViewsWithIds.put(R.id.tv_gift2, 15);
        sViewsWithIds.put(R.id.icon_tick3, 16);
        sViewsWithIds.put(R.id.tv_gift3, 17);
        sViewsWithIds.put(R.id.tv_gift4, 18);
        sViewsWithIds.put(R.id.product_colleagueprice_layout, 19);
        sViewsWithIds.put(R.id.btn_subscription, 20);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2, so a
     * fresh binding reports pending work until its first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final TextView priceText2;
    public final TextView discountText2;
    public final TextView orderUnitText;
    public final TextView colleaguePriceText;
    public final TextView yearPriceText;
    public final TextView unitPriceText;

    public ProductDetailBinding(final View root) {
        // Passes 21 slots, one more than the highest index 20 in sViewsWithIds, with no binding
        // component and no includes.
        this(root, ViewDataBinding.mapBindings(null, root, 21, null, sViewsWithIds));
    }

    private ProductDetailBinding(final View root, final Object[] bindings) {
        // Slot numbers come from sViewsWithIds or the layout tags; for example, buyButton is slot
        // 20 (btn_subscription) and bonusLayout is slot 11 (gift_layout). Renumbering an id in
        // sViewsWithIds means changing the index here as well.
        super(null, root,
            (Button) bindings[20],
            (LinearLayout) bindings[11],
            (ImageView) bindings[12],
            (ImageView) bindings[14],
            (LinearLayout) bindings[19],
            (TextView) bindings[9],
            (TextView) bindings[13],
            (TextView) bindings[15],
            (TextView) bindings[18],
            (TextView) bindings[8],
            (TextView) bindings[1],
            (TextView) bindings[10]
        );
        ImageView thirdCheckIcon = (ImageView) bindings[16];
        TextView thirdGiftText = (TextView) bindings[17];
        ((LinearLayout) bindings[0]).setTag(null);
        this.priceText2 = (TextView) bindings[2];
        // Each bound view's tag is cleared after mapping, so the tags used to locate views do not
        // stay on them.
        this.priceText2.setTag(null);
        this.discountText2 = (TextView) bindings[3];
        this.discountText2.setTag(null);
        this.orderUnitText = (TextView) bindings[4];
        this.orderUnitText.setTag(null);
        this.colleaguePriceText = (TextView) bindings[5];
        this.colleaguePriceText.setTag(null);
        this.yearPriceText = (TextView) bindings[6];
        this.yearPriceText.setTag(null);
        this.unitPriceText = (TextView) bindings[7];
        this.unitPriceText.setTag(null);
        this.titleText.setTag(null);
        this.yearText.setTag(null);
        this.giftText.setTag(null);
        this.discountText.setTag(null);
        // setRootTag records this binding on the root view; invalidateAll then marks everything
        // dirty so that the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void bindProduct(final ServerIABData.Product product) {
        // The product is stored before bit 0x1 is set under the lock, so any executeBindings that
        // sees the bit also reads the new product. notifyPropertyChanged uses id 2, the same id
        // that setVariable accepts.
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step; a bindProduct arriving during this
            // pass sets 0x1 again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ServerIABData.Product productValue = product;
        // Either a new product (0x1) or invalidateAll (0x2) causes every text below to be
        // recomputed and written.
        long productChanged = dirtyFlags & 0x3L;
        // After the final branch this is true exactly when the unit is TWD or null: TWD gives
        // true, null gives true, and USD gives false.
        boolean showUnitPrefix = true;
        Float colleaguePriceValue;
        Float discountPriceValue;
        String priceUnit;
        String productName;
        String productNameLabel;
        float colleaguePrice;
        boolean hasPriceUnit;
        boolean isTwd;
        String totalValueText;
        boolean colleaguePriceIsWhole;
        boolean discountPriceIsWhole;
        String offlineTimeText;
        float discountPrice;
        // Bits above 0x3 record which branch each derived value takes.
        if (productChanged != 0) {
            String offlineTime;
            int originalPrice;
            // A null product gives null texts and a zero original price instead of throwing.
            if (productValue != null) {
                productName = productValue.getProduct_name();
                originalPrice = productValue.getProduct_originalprice();
                colleaguePriceValue = productValue.getProduct_colleagueprice_local_country();
                discountPriceValue = productValue.getProduct_discountprice_local_country();
                priceUnit = productValue.getProduct_price_unit();
                offlineTime = productValue.getProduct_offlinetime();
            } else {
                productName = null;
                priceUnit = null;
                offlineTime = null;
                colleaguePriceValue = null;
                discountPriceValue = null;
                originalPrice = 0;
            }
            productNameLabel = "productName\uff1a" + productName;
            String totalValue = this.yearText.getResources().getString(R.string.iab_fragment_total_value_nt) + originalPrice;
            // safeUnbox turns a null price into 0, which then counts as a whole number and is
            // shown as 0.
            colleaguePrice = ViewDataBinding.safeUnbox(colleaguePriceValue);
            discountPrice = ViewDataBinding.safeUnbox(discountPriceValue);
            hasPriceUnit = priceUnit != null;
            if (productChanged != 0) {
                // With 0x8 the unit's own text is formatted below; otherwise priceUnitText stays
                // null until it is replaced by TWD.
                if (hasPriceUnit) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (priceUnit != null) {
                // The comparison is case-sensitive, so a lowercase twd is not treated as TWD.
                isTwd = priceUnit.equals("TWD");
            } else {
                isTwd = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x10 (not TWD) later makes showUnitPrefix depend on whether the unit is
                // null.
                if (isTwd) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            String[] offlineTimeParts;
            if (offlineTime != null) {
                // Only the part before the first space is shown, so an offline time "A B" is shown
                // as "A".
                offlineTimeParts = offlineTime.split(" ");
            } else {
                offlineTimeParts = null;
            }
            totalValueText = com.google.android.gms.internal.wearable.ScreenHelpers.newStringBuilder(totalValue)
                    .append(this.yearText.getResources().getString(R.string.iab_fragment_priceunit)).toString();
            // The float remainder by 1 is the fractional part: 1200.5 gives 0.5 and takes the
            // two-decimal format, while 1200.0 gives 0.
            float colleagueFraction = colleaguePrice % 1.0F;
            float discountFraction = discountPrice % 1.0F;
            String offlineDate = offlineTimeParts != null ? ViewDataBinding.getFromArray(offlineTimeParts, 0) : null;
            colleaguePriceIsWhole = colleagueFraction == 0.0F;
            discountPriceIsWhole = discountFraction == 0.0F;
            // A null offline time leaves offlineDate null, and the concatenation then appends the
            // text null.
            offlineTimeText = this.titleText.getResources().getString(R.string.iab_fragment_product_offlinetime) + offlineDate;
            if ((dirtyFlags & 0x3L) != 0) {
                if (colleaguePriceIsWhole) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (discountPriceIsWhole) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            // With neither bit 0x1 nor 0x2 set, every derived value is empty, and because
            // bindFlags is then zero no view is touched.
            discountPrice = 0.0F;
            colleaguePrice = 0.0F;
            offlineTimeText = null;
            productName = null;
            totalValueText = null;
            priceUnit = null;
            productNameLabel = null;
            colleaguePriceValue = null;
            discountPriceValue = null;
            isTwd = false;
            hasPriceUnit = false;
            discountPriceIsWhole = false;
            colleaguePriceIsWhole = false;
        }
        // Whole prices use %,d after a cast to int, so 1200.0 shows as 1,200 using the default
        // locale's grouping; the cast clamps a price beyond the int range to Integer.MAX_VALUE.
        String discountWholeText = (dirtyFlags & 0x80L) != 0 ? String.format("%,d", Integer.valueOf((int) discountPrice)) : null;
        // String.valueOf is reached only when the unit is non-null, because bit 0x8 is set only
        // then.
        String priceUnitText = (dirtyFlags & 0x8L) != 0 ? String.valueOf(priceUnit) : null;
        // True only for a non-TWD unit that is null; combined below, this means a null unit keeps
        // the prefix.
        boolean priceUnitMissing = (dirtyFlags & 0x10L) != 0 && priceUnit == null;
        // Fractional prices use %,.2f on the boxed Float, so 1200.5 shows as 1,200.50.
        String discountDecimalText = (dirtyFlags & 0x40L) != 0 ? String.format("%,.2f", discountPriceValue) : null;
        String colleagueDecimalText;
        if ((dirtyFlags & 0x400L) != 0) {
            colleagueDecimalText = String.format("%,.2f", colleaguePriceValue);
        } else {
            colleagueDecimalText = null;
        }
        String colleagueWholeText = (dirtyFlags & 0x800L) != 0 ? String.format("%,d", Integer.valueOf((int) colleaguePrice)) : null;
        long productStillChanged = dirtyFlags & 0x3L;
        String colleaguePriceDisplay;
        String yearUnitText;
        String discountPriceDisplay;
        if (productStillChanged != 0) {
            if (!hasPriceUnit) {
                // A missing unit is shown as TWD in both unit views.
                priceUnitText = "TWD";
            }
            if (!isTwd) {
                // For a non-TWD unit the prefix remains only when the unit is null; for TWD it
                // stays true.
                showUnitPrefix = priceUnitMissing;
            }
            discountPriceDisplay = !discountPriceIsWhole ? discountDecimalText : discountWholeText;
            colleaguePriceDisplay = colleaguePriceIsWhole ? colleagueWholeText : colleagueDecimalText;
            // 8704 is 0x2000|0x200 and 4352 is 0x1000|0x100. Bit 0x200 selects the prefixed
            // order-unit text below and 0x100 the plain one; for example, a USD unit sets 0x100.
            dirtyFlags = productStillChanged != 0 ? dirtyFlags | (showUnitPrefix ? 8704L : 4352L) : dirtyFlags;
            // With the prefix, the unit price view shows the price-unit string followed by the
            // year string; otherwise it shows only the year string.
            yearUnitText = showUnitPrefix
                    ? this.unitPriceText.getResources().getString(R.string.iab_fragment_priceunit)
                    + this.unitPriceText.getResources().getString(R.string.iab_fragment_year)
                    : this.unitPriceText.getResources().getString(R.string.iab_fragment_year);
        } else {
            colleaguePriceDisplay = null;
            yearUnitText = null;
            discountPriceDisplay = null;
            priceUnitText = null;
            showUnitPrefix = false;
        }
        String prefixedOrderUnit;
        String plainOrderUnit;
        // Bits 0x100 and 0x200 are set only above, and only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x300L) != 0) {
            String orderUnit;
            if (productValue != null) {
                orderUnit = productValue.getProduct_orderunit();
            } else {
                orderUnit = null;
            }
            // For an order unit M, the prefixed text is the price-unit string, " / " and M, and
            // the plain text is " / M"; a null order unit is shown as null.
            prefixedOrderUnit = (dirtyFlags & 0x200L) != 0
                    ? this.orderUnitText.getResources().getString(R.string.iab_fragment_priceunit) + " / " + orderUnit : null;
            plainOrderUnit = (dirtyFlags & 0x100L) != 0 ? " / " + orderUnit : null;
        } else {
            plainOrderUnit = null;
            prefixedOrderUnit = null;
        }
        long bindFlags = dirtyFlags & 0x3L;
        // Uses the same showUnitPrefix that set 0x200 or 0x100, so the chosen string is always the
        // one that was built.
        String orderUnitDisplay = bindFlags != 0 ? showUnitPrefix ? prefixedOrderUnit : plainOrderUnit : null;
        // The same priceUnitText goes to both priceText2 and colleaguePriceText; all ten writes
        // happen only when bit 0x1 or 0x2 was set.
        if (bindFlags != 0) {
            TextViewBindingAdapter.setText(this.priceText2, priceUnitText);
            TextViewBindingAdapter.setText(this.discountText2, discountPriceDisplay);
            TextViewBindingAdapter.setText(this.orderUnitText, orderUnitDisplay);
            TextViewBindingAdapter.setText(this.colleaguePriceText, priceUnitText);
            TextViewBindingAdapter.setText(this.yearPriceText, colleaguePriceDisplay);
            TextViewBindingAdapter.setText(this.unitPriceText, yearUnitText);
            TextViewBindingAdapter.setText(this.titleText, offlineTimeText);
            TextViewBindingAdapter.setText(this.yearText, totalValueText);
            TextViewBindingAdapter.setText(this.giftText, productName);
            TextViewBindingAdapter.setText(this.discountText, productNameLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from invalidateAll or bindProduct until the next executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2, which executeBindings treats like a new product, so all views are
            // rewritten from the current product field.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 2 is the product variable. The value is cast, so a non-null object of another type
        // throws ClassCastException; any other id returns false.
        if (2 == variableId) {
            bindProduct((ServerIABData.Product) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Zero local fields are tracked, so changes inside a Product object never trigger a
        // rebind; only bindProduct does.
        return false;
    }

}
