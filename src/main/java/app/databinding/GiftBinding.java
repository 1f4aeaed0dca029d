/*
 * Abstract binding that pairs a ServerIABData.Product.Gift with a root layout, an icon and a name
 * text. A subclass fills the views in bindGift. The constructor registers no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.vip.iab.model.ServerIABData;

public abstract class GiftBinding extends ViewDataBinding {

    public ServerIABData.Product.Gift gift;

    public final RelativeLayout rootLayout;

    public final ImageView iconView;

    public final TextView nameText;

    public GiftBinding(DataBindingComponent bindingComponent, View root,
            RelativeLayout rootLayout,
            ImageView iconView,
            TextView nameText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.nameText = nameText;
    }

    /**
     * The only abstract method; a concrete subclass decides how the gift fills the icon and name
     * views.
     */
    public abstract void bindGift(ServerIABData.Product.Gift gift);
}
