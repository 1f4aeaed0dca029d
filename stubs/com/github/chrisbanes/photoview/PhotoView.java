// Stand-in for PhotoView (com.github.chrisbanes.photoview, served by no registry): a small working
// replacement, an ImageView that shows its picture fitted in the view and zooms and pans it by touch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import photo.PhotoZoomAttacher;

public class PhotoView extends ImageView {
    /** The attacher that zooms this view; the latest one created for the view. */
    public PhotoZoomAttacher attacher;

    public PhotoView(Context context) { this(context, null); }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoZoomAttacher(this);
    }

    public void setScale(float scale, boolean animate) { attacher.setScale(scale); }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) attacher.update();
    }
}
