/*
 * Spinner adapter for the browser's overflow menu. The closed spinner shows only a "more" icon
 * chosen by the activity's toolbar theme. Each drop-down row is built from the Integer code at
 * that position in items: code 0 gives a back/forward arrow row, and codes 1, 2 and 3 give
 * icon-and-title rows for copy URL, open URL and refresh. Every clickable part gets a
 * ToolbarButtonListener with an action number. The constructor puts only 1, 2 and 3 into items, so
 * the arrow row, and with it canGoBack and canGoForward, comes into play only if code 0 is added.
 */
package app.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppHelpers;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.R;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.core.content.ContextCompat;

public final class MoreMenuAdapter
        extends ArrayAdapter {

    public final InAppBrowserActivity activity;
    /**
     * Integer row codes in drop-down order; getCount returns its size instead of the
     * ArrayAdapter's own list.
     */
    public final ArrayList items;
    /**
     * Read only when a code-0 row is built, to pick the enabled or disabled arrow.
     */
    public boolean canGoBack;
    public boolean canGoForward;

    public MoreMenuAdapter(final InAppBrowserActivity that) {
        super(that, R.layout.spinner_view);
        items = new ArrayList<>();
        canGoBack = false;
        canGoForward = false;
        this.activity = that;
        items.addAll(Arrays.asList(
                (Integer) 1,
                (Integer) 2,
                (Integer) 3
        ));
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final InAppBrowserActivity activity = this.activity;
        ImageView moreView;
        // A recycled view is reused; otherwise the layout is inflated without being attached to
        // the parent.
        if (view == null) {
            view = ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                    .inflate(R.layout.spinner_view, viewGroup, false);
        }
        // If ivMore is missing, or the root is not a RelativeLayout, the exception is caught and
        // logged, and the view is returned without its icon being set.
        try {
            moreView = (ImageView) AppHelpers.findChildViewById(R.id.ivMore, view);
            if (moreView == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(
                                view.getResources().getResourceName(R.id.ivMore))
                );
            }
            RelativeLayout layout = (RelativeLayout) view;
        } catch (final Exception e) {
            activity.log("PrvSpinnerAdapter.getView(): e = " + e);
            return view;
        }
        int theme = activity.toolbarTheme;
        int state = InAppBrowserActivity.sState;
        // Theme 1 selects the white "more" icon; any other value selects the black one.
        int moreIcon = theme == 1 ? R.drawable.btn_more_w : R.drawable.btn_more_b;
        moreView.setImageDrawable(activity.getSettingDrawable(activity.preferences.forwardSetting, moreIcon));
        return view;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Code 0 builds the two-arrow row. An index outside items throws here.
        if ((Integer) this.items.get(i) == 0) {
            final LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
            final LinearLayout root = (LinearLayout) layoutInflater.inflate(R.layout.spinner_more_item_1, viewGroup, false);
            // id of the first required view that is missing
            int missingId = R.id.ivNextPage;
            final ImageView ivNextPage = (ImageView) AppHelpers.findChildViewById(R.id.ivNextPage, root);
            if (ivNextPage != null) {
                missingId = R.id.ivPreviousPage;
                final ImageView ivPreviousPage = (ImageView) AppHelpers.findChildViewById(R.id.ivPreviousPage, root);
                if (ivPreviousPage != null) {
                    missingId = R.id.vSepCenter;
                    // vSepCenter is only checked for presence; nothing is set on it.
                    if (AppHelpers.findChildViewById(R.id.vSepCenter, root) != null) {
                        // When going back is possible, the icon comes from the activity using
                        // copySetting. Otherwise copySetting.detail is used as a drawable id, with
                        // 0 meaning the stock disabled arrow; for example, detail 0 shows
                        // btn_arrowback_d.
                        if (this.canGoBack) {
                            ivPreviousPage.setImageDrawable(activity.getSettingDrawable(activity.preferences.copySetting, R.drawable.btn_arrowback));
                        } else {
                            ivPreviousPage.setImageResource(activity.preferences.copySetting.detail == 0
                                    ? R.drawable.btn_arrowback_d
                                    : activity.preferences.copySetting.detail);
                        }
                        // The listener is attached whether or not the arrow is enabled; action 0
                        // is the previous-page arrow and action 1 the next-page arrow.
                        ivPreviousPage.setOnClickListener(new app.browser.ToolbarButtonListener(this, 0));
                        if (this.canGoForward) {
                            // Mirrors the back arrow, using refreshSetting and its detail for the
                            // disabled case.
                            ivNextPage.setImageDrawable(activity.getSettingDrawable(activity.preferences.refreshSetting, R.drawable.btn_arrownext));
                        } else {
                            ivNextPage.setImageResource(activity.preferences.refreshSetting.detail == 0
                                    ? R.drawable.btn_arrownext_d
                                    : activity.preferences.refreshSetting.detail);
                        }
                        ivNextPage.setOnClickListener(
                                new app.browser.ToolbarButtonListener(this, 1));
                        // Clears any handler on the row itself, so only the two arrows carry
                        // actions.
                        root.setOnClickListener(null);
                        return root;
                    }
                }
            }
            // Reached only when one of the three lookups returned null.
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId))
            );
        }
        // Rows for codes other than 0 are always freshly inflated; the recycled view is ignored.
        final LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        final LinearLayout root2 = (LinearLayout) mInflater.inflate(R.layout.spinner_more_item_2, viewGroup, false);
        // id of the first required view that is missing
        int missingId = R.id.ivIcon;
        final ImageView ivIcon = (ImageView) AppHelpers.findChildViewById(R.id.ivIcon, root2);
        if (ivIcon != null) {
            missingId = R.id.tvTitle;
            TextView tvTitle = (TextView) AppHelpers.findChildViewById(R.id.tvTitle, root2);
            if (tvTitle != null) {
                missingId = R.id.vSepTop;
                View separator = AppHelpers.findChildViewById(R.id.vSepTop, root2);
                if (separator != null) {
                    // The top separator is visible only on the first row, position 0.
                    separator.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                    switch ((Integer) items.get(i)) {
                        case 1: {
                            // backSetting.value is used as a drawable id, and 0 falls back to the
                            // stock copy-link icon. Codes 2 and 3 do the same with openSetting and
                            // shareSetting.
                            int copylink = activity.preferences.backSetting.value;
                            if (copylink == 0) {
                                copylink = R.drawable.btn_copylink;
                            }
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(activity, copylink));
                            tvTitle.setText(R.string.copy_url);
                            // Actions 2, 3 and 4 go with the copy, open and refresh rows in that
                            // order.
                            root2.setOnClickListener(new app.browser.ToolbarButtonListener(this, 2));
                            break;
                        }
                        case 2: {
                            int anotheropen = activity.preferences.openSetting.value;
                            if (anotheropen == 0) {
                                anotheropen = R.drawable.btn_anotheropen;
                            }
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(activity, anotheropen));
                            tvTitle.setText(R.string.open_url);
                            root2.setOnClickListener(new app.browser.ToolbarButtonListener(this, 3));
                            break;
                        }
                        case 3: {
                            int refresh = activity.preferences.shareSetting.value;
                            if (refresh == 0) {
                                refresh = R.drawable.btn_refresh;
                            }
                            ivIcon.setImageDrawable(ContextCompat.getDrawable(activity, refresh));
                            tvTitle.setText(R.string.refresh);
                            root2.setOnClickListener(new app.browser.ToolbarButtonListener(this, 4));
                            break;
                        }
                        // An unknown code keeps the layout's default icon and title and sets no
                        // click handler.
                        default: {
                            break;
                        }
                    }
                    return root2;
                }
            }
        }
        // Reached only when ivIcon, tvTitle or vSepTop is missing.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(root2.getResources().getResourceName(missingId))
        );
    }
}
