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

    // Another version's y_2 (smithy's interceptor-executor state), used only by app.util3.Helpers.invokeRpc, which the program does not call.
    public y_2(Object context, Object interceptors, Object descriptor) {
        this(null, null, null, null, null, null);
    }

    @Override
    public View getRoot() {
        return a;
    }
}
