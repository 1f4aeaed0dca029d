/*
 * Declares the views and the article variable that article data-binding classes share. A subclass
 * supplies setArticleDetails, which stores the article and schedules a rebind, and its
 * executeBindings writes the article's text into these views. The constructor passes zero to
 * ViewDataBinding, so no observable local fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.news.api.model.ArticleDetails;

public abstract class ArticleDetailsBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final RelativeLayout contentLayout;
    public final RelativeLayout dataLayout;
    public final ImageView imageView;
    public final ImageButton actionButton;
    public final TextView timeView;
    public final TextView headlineView;
    /**
     * Read when bindings run. Assigning it directly skips the dirty bit and rebind that the
     * subclass setter raises.
     */
    public ArticleDetails articleDetails;

    public abstract void setArticleDetails(ArticleDetails articleDetails);

    public ArticleDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RelativeLayout contentLayout, RelativeLayout dataLayout, ImageButton actionButton, TextView timeView, TextView headlineView, ImageView imageView) {
        super(bindingComponent, root, 0);
        this.contentLayout = contentLayout;
        this.dataLayout = dataLayout;
        this.actionButton = actionButton;
        this.timeView = timeView;
        this.headlineView = headlineView;
        this.imageView = imageView;
    }
}
