package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A plain holder for four views of a card item. Each field is set once and never rebound.
 */
public final class ItemCardBinding {
    public final RelativeLayout contentBodyLayout;
    public final ImageView icon;
    public final RelativeLayout contentHeaderLayout;
    public final TextView labelText;

    public ItemCardBinding(RelativeLayout contentBodyLayout, ImageView icon, RelativeLayout contentHeaderLayout, TextView labelText) {
        this.contentBodyLayout = contentBodyLayout;
        this.icon = icon;
        this.contentHeaderLayout = contentHeaderLayout;
        this.labelText = labelText;
    }

}
