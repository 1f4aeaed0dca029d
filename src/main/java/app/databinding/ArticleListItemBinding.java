/*
 * Base data-binding class for an article list row. It holds the root layout, action button, title,
 * date and image views and declares no bound variable. The constructor only stores the views and
 * passes zero observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ArticleListItemBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final RelativeLayout rootLayout;
    public final ImageButton actionButton;
    public final TextView titleView;
    public final TextView dateView;
    public final ImageView imageView;

    public ArticleListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout, ImageButton actionButton, TextView titleView, TextView dateView, ImageView imageView) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.dateView = dateView;
        this.imageView = imageView;
    }
}
