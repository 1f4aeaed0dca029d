/*
 * Draws a gray oval track and, over it, a white arc with rounded ends, both in one set of bounds
 * recomputed on every draw from the view's center and the configured radii. The setters store a
 * value and call invalidate, so the next onDraw uses it. A stroke width change also goes to both
 * paints through applyStroke. setProgress keeps progress between 0 and max, and setMax clamps
 * progress again after max changes.
 */
package com.galmebex.udnvideo.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max (100). UdnMediaController
 * uses it to show the lead countdown; radii and stroke are in pixels.
 */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates no new rectangle each frame.
     */
    private final RectF ringBounds = new RectF();
    private float mCircleXRadius = 30f;
    private float mCircleYRadius = 30f;
    private float mCircleStrokeWidth = 5f;
    private int progress;
    private int max = 100;
    private boolean isTouchEnabled = true;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Only the progress arc gets round caps; the track is a closed oval and has no ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        // Gives both paints the default 5 px stroke width; the paints must already exist when this
        // runs.
        applyStroke();
    }

    private void applyStroke() {
        trackPaint.setStrokeWidth(mCircleStrokeWidth);
        progressPaint.setStrokeWidth(mCircleStrokeWidth);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // With max 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of zero or less becomes 1, so the sweep in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        // Clamps progress to the new max: progress 80 becomes 50 after setMax(50).
        setProgress(progress);
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
    }

    public void setmCircleXRadius(float radius) {
        mCircleXRadius = radius;
        invalidate();
    }

    public void setmCircleYRadius(float radius) {
        mCircleYRadius = radius;
        invalidate();
    }

    public void setmCircleStrokeWidth(float width) {
        mCircleStrokeWidth = width;
        applyStroke();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The stroke straddles the oval's edge, so the radius is capped at half the width minus
        // half the stroke. With width 50 and stroke 5 the cap is 22.5, so the default 30 becomes
        // 22.5.
        float radiusX = Math.min(mCircleXRadius, centerX - mCircleStrokeWidth / 2f);
        float radiusY = Math.min(mCircleYRadius, centerY - mCircleStrokeWidth / 2f);
        ringBounds.set(centerX - radiusX, centerY - radiusY, centerX + radiusX, centerY + radiusY);
        canvas.drawOval(ringBounds, trackPaint);
        // The arc starts at -90°, the top, because 0° points right. 360f makes the product a float
        // before the division, so progress 25 of max 100 sweeps exactly 90°. Passing false draws
        // the arc alone, not a wedge to the center.
        canvas.drawArc(ringBounds, -90f, 360f * progress / max, false, progressPaint);
    }

    /** With touch off (the lead countdown), touches pass through to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isTouchEnabled && super.onTouchEvent(event);
    }
}
