package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of vip_main_nyt_news_item: a the root, b_3 the dot / listen area, c the collect
 * button, d the listen button, e the headline, f the header row that opens the item.
 */
public final class y_2 implements ViewBinding {

    public final LinearLayout a;
    public final RelativeLayout b_3;
    public final ImageButton c;
    public final ImageButton d;
    public final TextView e;
    public final LinearLayout f;

    public y_2(LinearLayout a, RelativeLayout b_3, ImageButton c, ImageButton d, TextView e, LinearLayout f) {
        this.a = a;
        this.b_3 = b_3;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public View getRoot() {
        return a;
    }
}
