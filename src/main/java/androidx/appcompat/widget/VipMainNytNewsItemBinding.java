package androidx.appcompat.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of vip_main_nyt_news_item: the root, the dot / listen area, the collect button, the
 * listen button, the headline and the header row that opens the item.
 */
public final class VipMainNytNewsItemBinding implements ViewBinding {

    public final LinearLayout root;
    public final RelativeLayout dot;
    public final ImageButton imgBtnCollect;
    public final ImageButton imgBtnListen;
    public final TextView headline;
    public final LinearLayout header;

    public VipMainNytNewsItemBinding(LinearLayout root, RelativeLayout dot, ImageButton imgBtnCollect, ImageButton imgBtnListen, TextView headline, LinearLayout header) {
        this.root = root;
        this.dot = dot;
        this.imgBtnCollect = imgBtnCollect;
        this.imgBtnListen = imgBtnListen;
        this.headline = headline;
        this.header = header;
    }

    // Another version's class under this name (smithy's interceptor-executor state), used only by app.util3.Helpers.invokeRpc, which the program does not call.
    public VipMainNytNewsItemBinding(Object context, Object interceptors, Object descriptor) {
        this(null, null, null, null, null, null);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
