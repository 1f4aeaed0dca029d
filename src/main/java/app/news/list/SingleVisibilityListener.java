/*
 * Glide request listener that ties one image view's visibility to whether its load succeeds: GONE
 * (8) on failure, VISIBLE (0) once a resource is ready. Both callbacks return false, so Glide
 * still hands the result to its target as usual.
 */
package app.news.list;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class SingleVisibilityListener implements RequestListener {
    /**
     * Chooses the switch branch; case 0 and the default take the same steps, so any int behaves
     * alike.
     */
    public final int mode;
    public final ImageView view;

    public SingleVisibilityListener(ImageView imageView, int mode) {
        this.mode = mode;
        this.view = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                this.view.setVisibility(8);
                return false;
            default:
                this.view.setVisibility(8);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                final Drawable drawable = (Drawable) resource;
                // Setting VISIBLE here brings the view back if an earlier failure on it had set it
                // to GONE.
                this.view.setVisibility(0);
                return false;
            default:
                final Drawable drawable2 = (Drawable) resource;
                this.view.setVisibility(0);
                return false;
        }
    }
}
