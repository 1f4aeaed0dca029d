/*
 * Abstract data binding for an article top bar that keeps its close button and title view in final
 * fields; the concrete subclass supplies the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleTopBarBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ImageView closeButton;
    public final TextView titleView;

    static {
        ZERO = 0;
    }

    public ArticleTopBarBinding(DataBindingComponent bindingComponent, View root, ImageView closeButton, TextView titleView) {
        // Registers zero observable local fields with ViewDataBinding.
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.titleView = titleView;
    }
}
