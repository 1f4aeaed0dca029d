/*
 * Abstract binding that holds a NewsPaperData item together with its cover image and title text
 * views. A subclass implements bindNewsPaper to show the item, and the binding observes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmebex.news.vip.paper.model.NewsPaperData;

public abstract class NewsPaperBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public NewsPaperData newsPaper;
    public final ImageView coverImage;
    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public NewsPaperBinding(
            DataBindingComponent bindingComponent, View root,
            ImageView coverImage,
            TextView titleText) {
        super(bindingComponent, root, 0);
        this.coverImage = coverImage;
        this.titleText = titleText;
    }

    /**
     * Hands a new newspaper item to the binding.
     */
    public abstract void bindNewsPaper(NewsPaperData newsPaper);
}
