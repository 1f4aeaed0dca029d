// Stand-in for PhotoView's attacher (com.github.chrisbanes.photoview's zoom helper, here under a renamed
// package; served by no registry): a small working replacement that fits an ImageView's picture in the
// view and zooms it by pinch or setScale and pans it by drag, keeping it inside the view.
package photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private final ImageView view;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestures;
    private final ScaleGestureDetector pinch;
    private float minScale = 1f;
    private float maxScale = 3f;
    private boolean allowParentInterceptOnEdge = true;
    private OnScaleChangedListener scaleListener;
    private OnMatrixChangedListener matrixListener;

    public PhotoZoomAttacher(ImageView view) {
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        pinch = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        // No double-tap zoom and no fling here, unlike PhotoView's attacher, which steps through
        // its scales on a double tap and keeps panning after a fast drag.
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true; // so that the moves and taps of this touch come here too
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        if (view instanceof PhotoView) ((PhotoView) view).attacher = this;
        update();
    }

    public float getScale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale about the view's centre. */
    public void setScale(float scale) {
        // A scale outside the minimum–maximum range is clamped here by zoomBy; PhotoView throws
        // IllegalArgumentException instead.
        zoomBy(scale / getScale(), view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * The zoom levels are not checked here; PhotoView throws IllegalArgumentException unless the
     * maximum is above its medium scale.
     */
    public void setMaximumScale(float scale) { maxScale = scale; }

    public void setAllowParentInterceptOnEdge(boolean allow) { allowParentInterceptOnEdge = allow; }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) { scaleListener = listener; }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) { matrixListener = listener; }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) { gestures.setOnDoubleTapListener(listener); }

    /** Fits the current picture in the view again, unzoomed. */
    public void update() {
        Drawable d = view.getDrawable();
        int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        base.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        zoom.reset();
        apply();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(minScale, Math.min(maxScale, getScale() * factor));
        float f = target / getScale();
        zoom.postScale(f, f, focusX, focusY);
        apply();
        if (scaleListener != null) scaleListener.onScaleChange(f, focusX, focusY);
    }

    private RectF displayRect(Matrix m) {
        Drawable d = view.getDrawable();
        if (d == null) return null;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(r);
        return r;
    }

    /** Keeps the picture inside the view (centred where it is smaller), then shows it. */
    private void apply() {
        shown.set(base);
        shown.postConcat(zoom);
        RectF r = displayRect(shown);
        if (r != null) {
            int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            float dx = r.width() <= vw ? (vw - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < vw ? vw - r.right : 0;
            float dy = r.height() <= vh ? (vh - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < vh ? vh - r.bottom : 0;
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        view.setImageMatrix(shown);
        if (matrixListener != null && r != null) matrixListener.onMatrixChanged(displayRect(shown));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The parent's interception is decided once per touch, from the scale alone; PhotoView
            // also hands the drag to the parent when the zoomed picture reaches its edge.
            parent.requestDisallowInterceptTouchEvent(!allowParentInterceptOnEdge || getScale() > 1f);
        }
        boolean handled = pinch.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        if (r - l != or - ol || b - t != ob - ot) update();
    }
}
