/*
 * Turns a regular horizontal SeekBar upright. It measures with the size specs swapped and swaps
 * the result back, hands swapped sizes to the parent on a size change, and rotates the canvas
 * before the parent draws. SeekBar's own touch handling tracks x, so onTouchEvent works out
 * progress from the touch's y instead.
 */
package com.galmebex.udnvideo.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright, minimum at the bottom: the player's volume bar.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures as if width and height were exchanged; the next line swaps the
        // result back into an upright box.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent sees the view's height as its width, so the track runs along the height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After turning -90° about the origin the bar would lie above the view; the translate by
        // -height brings it back, with the bar's start at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /** Progress follows the finger's height, and each change reaches the change listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight();
                if (height > 0) {
                    // y grows downward, so this is the share of the height above the finger:
                    // height 200 and y 50 give 0.75, or progress 75 of max 100. Touches outside
                    // the view clamp to 0 or 1.
                    float fraction = (height - event.getY()) / height;
                    int value = Math.round(getMax() * Math.max(0f, Math.min(1f, fraction)));
                    setProgress(value);
                    // Runs the size handling again with the current size, so the thumb is laid out
                    // for the new progress.
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                break;
            default:
                break;
        }
        // Any event on an enabled bar is consumed, so the whole gesture keeps coming here.
        return true;
    }
}
