/*
 * Holds the views of a news item row, built without data binding. inflate inflates the row layout
 * unattached and then looks up each required child view in turn. It returns a holder only when
 * every lookup succeeds; otherwise it throws, naming the view that was missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galmebex.news.R;

import app.util.AppHelpers;

public final class NormalNewsItemBinding {

    public final ImageButton collectButton;

    public final RelativeLayout dotLayout;

    public final TextView dateView;

    public final ImageButton listenButton;
    public final RelativeLayout imageLayout;
    public final ImageView imageView;
    public final RelativeLayout rootLayout;

    public final TextView titleView;

    public NormalNewsItemBinding(RelativeLayout rootView, RelativeLayout dotLayout, ImageButton collectButton, ImageButton listenButton, TextView dateView, ImageView imageView, RelativeLayout imageLayout, TextView titleView) {
        this.rootLayout = rootView;
        this.dotLayout = dotLayout;
        this.collectButton = collectButton;
        this.listenButton = listenButton;
        this.dateView = dateView;
        this.imageView = imageView;
        this.imageLayout = imageLayout;
        this.titleView = titleView;
    }

    /**
     * The root is inflated with attachToParent false, so the caller adds it to the parent.
     */
    public static NormalNewsItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.vip_nyt_normal_news_item, parent, false);
        // id always names the view currently being looked up, so the exception message reports the
        // first one that is missing. Example: if the date view is absent, id is
        // vip_normal_news_item_date when the loop of checks falls through.
        int id = R.id.dot;
        RelativeLayout dotLayout = (RelativeLayout) AppHelpers.findChildViewById(R.id.dot, root);
        if (dotLayout != null) {
            CardView imageLayout = (CardView) AppHelpers.findChildViewById(R.id.image_layout, root);
            id = R.id.img_btn_collect;
            ImageButton collectButton = (ImageButton) AppHelpers.findChildViewById(R.id.img_btn_collect, root);
            if (collectButton != null) {
                id = R.id.img_btn_listen;
                ImageButton listenButton = (ImageButton) AppHelpers.findChildViewById(R.id.img_btn_listen, root);
                if (listenButton != null) {
                    id = R.id.vip_normal_news_item_date;
                    TextView date = (TextView) AppHelpers.findChildViewById(R.id.vip_normal_news_item_date, root);
                    if (date != null) {
                        id = R.id.vip_normal_news_item_img;
                        ImageView icon = (ImageView) AppHelpers.findChildViewById(R.id.vip_normal_news_item_img, root);
                        if (icon != null) {
                            // The layout's root must be a RelativeLayout, or this cast throws
                            // ClassCastException.
                            RelativeLayout rootLayout = (RelativeLayout) root;
                            id = R.id.vip_normal_news_item_title;
                            TextView title = (TextView) AppHelpers.findChildViewById(R.id.vip_normal_news_item_title, root);
                            if (title != null) {
                                return new NormalNewsItemBinding(rootLayout, dotLayout, collectButton, listenButton, date, icon, rootLayout, title);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the message.
        String resName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
