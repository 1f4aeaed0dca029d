// Stand-in for PhotoView (com.github.chrisbanes.photoview, served by no registry): a small working
// replacement, an ImageView that shows its picture fitted in the view and zooms and pans it by touch.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
