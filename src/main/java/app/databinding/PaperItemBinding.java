/*
 * Holds the image and title views of a paper item row plus a public item field; it declares no
 * setter or bindings and tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.news.vip.paper.model.Item;

public abstract class PaperItemBinding extends androidx.databinding.ViewDataBinding {
    
    
    public final ImageView imageView;
    
    public final TextView titleText;

    public Item item;

    public PaperItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
          final ImageView imageView, final TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.titleText = titleText;
    }
}
