/*
 * Plain view holder, not a ViewDataBinding, whose nineteen final fields are typed as broad
 * supertypes such as View and ViewGroup so that two layouts with different widgets can share them.
 * Each constructor assigns every field once. Which concrete view a field holds depends only on
 * which constructor built the object.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

// Holds the views of two different layouts; each constructor fills the fields for one of them.
public final class ContentLayoutBinding {
    /**
     * Fields typed View or ViewGroup hold different concrete views per constructor: appBar is an
     * AppBarLayout from the first and a Switch from the second, and cardView is a RelativeLayout
     * or a CardView. Casting such a field to one specific type throws ClassCastException when the
     * object came from the other constructor.
     */
    public final RelativeLayout rootLayout;
    public final View appBar;
    public final View moreButton;
    public final TextView titleText;
    public final View toolbarLayout;
    public final ImageView backIcon;
    public final ImageView iconImage;
    public final LinearLayout headerLayout;
    public final ViewGroup frameContainer;
    public final TextView subtitleText;
    public final TextView labelText;
    public final RelativeLayout bottomLayout;
    public final TextView valueText;
    public final ViewGroup cardView;
    public final View topDivider;
    public final View middleDivider;
    public final View bottomDivider;
    public final TextView footerText;
    public final LinearLayout footerLayout;

    /**
     * First layout: an AppBarLayout, a CoordinatorLayout, an ImageButton, a FrameLayout container
     * and three plain divider views.
     */
    public ContentLayoutBinding(RelativeLayout rootLayout, AppBarLayout appBar, ImageButton moreButton, TextView titleText,
            CoordinatorLayout toolbarLayout, ImageView backIcon, ImageView iconImage, LinearLayout headerLayout,
            FrameLayout frameContainer, TextView subtitleText, TextView labelText, RelativeLayout bottomLayout,
            TextView valueText, RelativeLayout cardView, View topDivider, View middleDivider, View bottomDivider,
            TextView footerText, LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.moreButton = moreButton;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.backIcon = backIcon;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.frameContainer = frameContainer;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.bottomLayout = bottomLayout;
        this.valueText = valueText;
        this.cardView = cardView;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
    }

    /**
     * Second layout, with a different parameter order. Here moreButton, frameContainer and two
     * dividers receive LinearLayouts, toolbarLayout an ImageView and bottomDivider a TextView, so
     * rely on the parameter type rather than the field name.
     */
    public ContentLayoutBinding(CardView cardView, RelativeLayout rootLayout, Switch appBar, LinearLayout headerLayout,
            ImageView backIcon, TextView titleText, LinearLayout footerLayout, ImageView iconImage,
            TextView subtitleText, LinearLayout moreButton, ImageView toolbarLayout, TextView labelText,
            LinearLayout frameContainer, TextView valueText, RelativeLayout bottomLayout, TextView footerText,
            LinearLayout topDivider, LinearLayout middleDivider, TextView bottomDivider) {
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.moreButton = moreButton;
        this.toolbarLayout = toolbarLayout;
        this.labelText = labelText;
        this.frameContainer = frameContainer;
        this.valueText = valueText;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
    }

}
