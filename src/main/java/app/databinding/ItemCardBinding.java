/*
 * Plain holder for the four views of an item card: a header layout, a body layout, an icon and a
 * label, all assigned once in the constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemCardBinding {
    public final RelativeLayout bodyLayout;
    public final ImageView iconView;
    public final RelativeLayout headerLayout;
    public final TextView labelText;

    public ItemCardBinding(RelativeLayout bodyLayout, ImageView iconView, RelativeLayout headerLayout, TextView labelText) {
        this.bodyLayout = bodyLayout;
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.labelText = labelText;
    }

}
