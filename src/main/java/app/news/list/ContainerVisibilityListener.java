/*
 * Glide request listener that sets a row's view visibility from the outcome of an image load. On
 * failure it hides the primary view, the container and the secondary view (GONE, 8), but only
 * while expectedId equals NewsGlobals.mainChannelId when the callback runs. On success only the
 * secondary view changes, following showSecondary.
 */
package app.news.list;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.news.util.NewsGlobals;

public final class ContainerVisibilityListener implements RequestListener {
    public final String expectedId;
    public final ImageView primaryView;
    public final ViewGroup container;
    public final ImageView secondaryView;
    public final boolean showSecondary;

    public ContainerVisibilityListener(String str, ImageView imageView, ViewGroup viewGroup, ImageView imageView2, boolean z) {
        this.expectedId = str;
        this.primaryView = imageView;
        this.container = viewGroup;
        this.secondaryView = imageView2;
        this.showSecondary = z;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object obj, Target target, boolean z) {
        // The global is read when the load fails, not when the listener is built, so a channel
        // change in between leaves all three views untouched.
        if (this.expectedId.equals(NewsGlobals.mainChannelId)) {
            this.primaryView.setVisibility(8);
            this.container.setVisibility(8);
            this.secondaryView.setVisibility(8);
        }
        // Returning false lets Glide go on to deliver the result to its target as usual.
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        final Drawable drawable = (Drawable) obj;
        if (this.showSecondary) {
            this.secondaryView.setVisibility(0);
            return false;
        }
        this.secondaryView.setVisibility(8);
        return false;
    }
}
