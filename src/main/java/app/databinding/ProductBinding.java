/*
 * Abstract base for product bindings that holds a ServerIABData.Product and twelve views, leaving
 * bindProduct to subclasses. ProductDetailBinding fills these fields from numbered binding slots,
 * so check which slot it passes for each field before relying on a field's name.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.vip.iab.model.ServerIABData;

public abstract class ProductBinding extends ViewDataBinding {

    /**
     * ProductDetailBinding writes this field in bindProduct and reads it once at the start of each
     * executeBindings.
     */
    public ServerIABData.Product product;

    public final Button buyButton;
    public final LinearLayout bonusLayout;
    public final ImageView checkIcon;
    public final ImageView closeIcon;
    public final LinearLayout priceLayout;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView unitText;
    public final TextView yearText;
    public final TextView giftText;
    public final TextView discountText;

    /**
     * Takes twelve views in field-declaration order and passes zero local fields, so no Observable
     * is watched.
     */
    public ProductBinding(
            DataBindingComponent bindingComponent, View root,
            Button buyButton,
            LinearLayout bonusLayout,
            ImageView checkIcon,
            ImageView closeIcon,
            LinearLayout priceLayout,
            TextView titleText,
            TextView priceText,
            TextView originalPriceText,
            TextView unitText,
            TextView yearText,
            TextView giftText,
            TextView discountText) {
        super(bindingComponent, root, 0);
        this.buyButton = buyButton;
        this.bonusLayout = bonusLayout;
        this.checkIcon = checkIcon;
        this.closeIcon = closeIcon;
        this.priceLayout = priceLayout;
        this.titleText = titleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.unitText = unitText;
        this.yearText = yearText;
        this.giftText = giftText;
        this.discountText = discountText;
    }

    /**
     * ProductDetailBinding's version stores the product, marks it dirty and requests a rebind.
     */
    public abstract void bindProduct(ServerIABData.Product product);
}
