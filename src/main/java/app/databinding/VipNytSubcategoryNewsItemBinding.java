/*
 * Gives callers direct references to the views of one inflated item, so they read them as fields
 * instead of looking each one up; the constructor stores each given view unchanged and does
 * nothing else.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of vip_nyt_subcategory_news_item: a sub category title over its first news item
 * (image, title, date, listen and collect buttons). subDivider may be absent (null).
 */
public final class VipNytSubcategoryNewsItemBinding {
    /**
     * The outermost view of the item, a LinearLayout, which is what a caller attaches to its
     * parent or list.
     */
    public final LinearLayout root;
    public final RelativeLayout dot;
    public final ImageButton imgBtnCollect;
    public final ImageButton imgBtnListen;
    public final View subDivider;
    public final TextView vipNormalNewsItemDate;
    public final ImageView vipNormalNewsItemImg;
    public final RelativeLayout vipNormalNewsItemLayout;
    public final TextView vipNormalNewsItemTitle;
    public final TextView vipNytSubcategoryTitle;

    /**
     * Arguments map to the fields of the same names in the same order; none is checked, so a null
     * passed in stays null and callers must test before use.
     */
    public VipNytSubcategoryNewsItemBinding(LinearLayout root, RelativeLayout dot, ImageButton imgBtnCollect,
            ImageButton imgBtnListen, View subDivider, TextView vipNormalNewsItemDate, ImageView vipNormalNewsItemImg,
            RelativeLayout vipNormalNewsItemLayout, TextView vipNormalNewsItemTitle, TextView vipNytSubcategoryTitle) {
        this.root = root;
        this.dot = dot;
        this.imgBtnCollect = imgBtnCollect;
        this.imgBtnListen = imgBtnListen;
        this.subDivider = subDivider;
        this.vipNormalNewsItemDate = vipNormalNewsItemDate;
        this.vipNormalNewsItemImg = vipNormalNewsItemImg;
        this.vipNormalNewsItemLayout = vipNormalNewsItemLayout;
        this.vipNormalNewsItemTitle = vipNormalNewsItemTitle;
        this.vipNytSubcategoryTitle = vipNytSubcategoryTitle;
    }
}
