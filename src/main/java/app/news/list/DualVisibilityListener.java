/*
 * Glide request listener that updates two image views' visibility when a load ends. A failed load
 * hides both views (GONE, 8) only if expectedId equals NewsGlobals.mainChannelId at that moment. A
 * successful load shows the secondary view (VISIBLE, 0) when showSecondary is set and hides it
 * otherwise, leaving the primary view as it was. The mode given at construction picks a switch
 * branch in each callback, and each branch takes the same steps.
 */
package app.news.list;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.news.util.NewsGlobals;

public final class DualVisibilityListener implements RequestListener {
    /**
     * Selects the branch in both callbacks; 0 and any other value lead to identical steps.
     */
    public final int mode;
    public final String expectedId;
    public final ImageView primaryView;
    public final ImageView secondaryView;
    public final boolean showSecondary;

    public DualVisibilityListener(String expectedId, ImageView imageView, ImageView imageView2, boolean showSecondary, int mode) {
        this.mode = mode;
        this.expectedId = expectedId;
        this.primaryView = imageView;
        this.secondaryView = imageView2;
        this.showSecondary = showSecondary;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                // The comparison uses the global's value when the failure arrives, so a channel
                // change before then means neither view is hidden.
                if (this.expectedId.equals(NewsGlobals.mainChannelId)) {
                    this.primaryView.setVisibility(8);
                    this.secondaryView.setVisibility(8);
                }
                return false;
            default:
                if (this.expectedId.equals(NewsGlobals.mainChannelId)) {
                    this.primaryView.setVisibility(8);
                    this.secondaryView.setVisibility(8);
                }
                return false;
        }
    }

    /**
     * Every path returns false, so Glide still places the drawable into its target after the
     * visibility change.
     */
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                final Drawable drawable = (Drawable) resource;
                // With showSecondary true the secondary view becomes VISIBLE; with false it
                // becomes GONE.
                if (this.showSecondary) {
                    this.secondaryView.setVisibility(0);
                    return false;
                }
                this.secondaryView.setVisibility(8);
                return false;
            default:
                final Drawable drawable2 = (Drawable) resource;
                if (this.showSecondary) {
                    this.secondaryView.setVisibility(0);
                    return false;
                }
                this.secondaryView.setVisibility(8);
                return false;
        }
    }
}
