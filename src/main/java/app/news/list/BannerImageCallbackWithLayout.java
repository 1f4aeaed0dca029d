package app.news.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * As BannerImageCallback, for a picture in its own frame: the frame shows with the picture and is
 * hidden when the picture can't be loaded.
 */
public final class BannerImageCallbackWithLayout implements RequestListener<Drawable> {
    public final String imgResize;
    public final ImageView imageView;
    public final RelativeLayout layout;
    public final ImageView iconView;
    public final boolean showIcon;

    public BannerImageCallbackWithLayout(String imgResize, ImageView imageView, RelativeLayout layout, ImageView iconView, boolean showIcon) {
        this.imgResize = imgResize;
        this.imageView = imageView;
        this.layout = layout;
        this.iconView = iconView;
        this.showIcon = showIcon;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        return false;
    }
}
