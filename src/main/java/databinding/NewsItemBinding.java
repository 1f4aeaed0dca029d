/*
 * Inflates news_item and looks up each of its views once, keeping them in final fields. An adapter
 * filling a row then reads the fields without searching the tree again. The views are found by id
 * under the row's root, and a field is null if the layout has no view with that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galmebex.news.R;

/**
 * View binding of layout news_item: one row of the more-news list (title, date, image, the
 * limited-time and VIP tags, the collect and listen buttons and the dot between them).
 */
public final class NewsItemBinding implements ViewBinding {
    private final View root;
    public final TextView title;
    public final TextView date;
    public final ImageView img;
    public final ImageView tagLimitTime;
    public final ImageView tagVip;
    public final ImageButton imgBtnCollect;
    public final ImageButton imgBtnListen;
    public final View dot;

    /**
     * Private, so bindings come only from inflate, which has already made the root.
     */
    private NewsItemBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        date = root.findViewById(R.id.date);
        img = root.findViewById(R.id.img);
        tagLimitTime = root.findViewById(R.id.tag_limit_time);
        tagVip = root.findViewById(R.id.tag_vip);
        imgBtnCollect = root.findViewById(R.id.img_btn_collect);
        imgBtnListen = root.findViewById(R.id.img_btn_listen);
        dot = root.findViewById(R.id.dot);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static NewsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false always returns the row itself, not the parent. When attachToParent is true
        // the row is added to parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.news_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NewsItemBinding(root);
    }
}
