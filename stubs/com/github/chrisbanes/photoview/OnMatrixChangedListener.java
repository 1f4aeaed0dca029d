// Stand-in for PhotoView (com.github.chrisbanes.photoview, served by no registry): a small working
// replacement, an ImageView that shows its picture fitted in the view and zooms and pans it by touch.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** rect: where the picture is now drawn, in view coordinates. */
    void onMatrixChanged(RectF rect);
}
