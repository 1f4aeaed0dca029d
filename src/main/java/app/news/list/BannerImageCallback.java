package app.news.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The card picture loaded through Glide when the cropping loader fails: once it is there the
 * video icon follows showIcon; a picture that can't be loaded hides the icon too. imgResize names
 * the list the picture belongs to and is not needed to show it.
 */
public final class BannerImageCallback implements RequestListener<Drawable> {
    public final String imgResize;
    public final ImageView imageView;
    public final ImageView iconView;
    public final boolean showIcon;
    public final int kind;

    public BannerImageCallback(String imgResize, ImageView imageView, ImageView iconView, boolean showIcon, int kind) {
        this.imgResize = imgResize;
        this.imageView = imageView;
        this.iconView = iconView;
        this.showIcon = showIcon;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (iconView != null) {
            iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        return false;
    }
}
