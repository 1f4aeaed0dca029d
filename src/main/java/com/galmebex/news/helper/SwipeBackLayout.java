/*
 * Lets the first child be dragged off along one edge to close a page. The touch handlers pass
 * events to a ViewDragHelper, DragCallback keeps the child moving only away from dragEdge, and on
 * release it decides between sliding out and sliding back. computeScroll drives the settle frame
 * by frame and, when a leave has ended, clears finishing and calls the listener's onFinished.
 * While finishing is true, touches no longer reach the helper.
 */
package com.galmebex.news.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import app.swipe.DragEdge;

import callback.ItemSource;

/**
 * A page container that the user drags away from its drag edge to leave the page. Released past
 * a third of its size (or flung that way) the content slides out and the swipe-back listener's
 * onFinished runs; otherwise it slides back. The last touch positions and distances are kept for
 * touch listeners that switch the gesture off while a drag runs across the drag direction.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * With the default TOP edge, a downward pull closes the page unless setDragEdge changes it.
     */
    public DragEdge dragEdge = DragEdge.TOP;
    public float lastX;
    public float lastY;
    public float currentY;
    public float distanceX;
    public float distanceY;

    private final ViewDragHelper dragHelper;
    private boolean enablePullToBack = true;
    private int dragLeftLimitRange;
    private ItemSource onSwipeBackListener;
    /**
     * True from a release that leaves until the settle ends; it blocks new drags in between and
     * makes computeScroll call onFinished once.
     */
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1.0 keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    /**
     * A drag from the left edge starts only when the finger goes down within this many pixels of
     * the left side; 0 allows it anywhere.
     */
    public void setDragLeftLimitRange(int dragLeftLimitRange) {
        this.dragLeftLimitRange = dragLeftLimitRange;
    }

    public void setOnSwipeBackListener(ItemSource onSwipeBackListener) {
        this.onSwipeBackListener = onSwipeBackListener;
    }

    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    /**
     * With no child, both touch handlers fall back to FrameLayout's behavior.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enablePullToBack || finishing || content() == null) {
            return super.onInterceptTouchEvent(event);
        }
        // With a range of 48, for example, a down at x=100 cancels any drag and leaves the gesture
        // to the children.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragEdge == DragEdge.LEFT
                && dragLeftLimitRange > 0 && event.getX() > dragLeftLimitRange) {
            dragHelper.cancel();
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablePullToBack || finishing || content() == null) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // Returning true keeps the later events of the gesture coming here, so the helper can
        // follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the child one step and returns true while steps remain, so
        // another frame is requested.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (finishing) {
            finishing = false;
            if (onSwipeBackListener != null) {
                onSwipeBackListener.onFinished();
            }
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == content() && enablePullToBack;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A zero range on the other axis keeps the helper from capturing a drag along it.
            return horizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return horizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (dragEdge == DragEdge.LEFT) {
                // For LEFT the child's left stays between the left padding and the width; on a
                // 1080-wide layout with padding 0, a left of -50 gives 0 and 1200 gives 1080.
                return Math.min(Math.max(left, getPaddingLeft()), getWidth());
            }
            if (dragEdge == DragEdge.RIGHT) {
                // RIGHT mirrors LEFT, holding left between -width and the padding, so the child
                // moves only leftward.
                return Math.max(Math.min(left, getPaddingLeft()), -getWidth());
            }
            // Vertical edges pin the horizontal position to the padding.
            return getPaddingLeft();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (dragEdge == DragEdge.TOP) {
                return Math.min(Math.max(top, getPaddingTop()), getHeight());
            }
            if (dragEdge == DragEdge.BOTTOM) {
                return Math.max(Math.min(top, getPaddingTop()), -getHeight());
            }
            return getPaddingTop();
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            int finalLeft = getPaddingLeft();
            int finalTop = getPaddingTop();
            boolean leave;
            switch (dragEdge) {
                case LEFT:
                    // On a 1080-wide layout, a release at left 400 passes 1080/3 = 360 and slides
                    // out to 1080; at left 300 it leaves only if xvel is above eight times the
                    // helper's minimum fling velocity, otherwise it settles back at the padding.
                    leave = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 8;
                    if (leave) finalLeft = getWidth();
                    break;
                case RIGHT:
                    leave = -child.getLeft() > getWidth() / 3 || -xvel > dragHelper.getMinVelocity() * 8;
                    if (leave) finalLeft = -getWidth();
                    break;
                case TOP:
                    leave = child.getTop() > getHeight() / 3 || yvel > dragHelper.getMinVelocity() * 8;
                    if (leave) finalTop = getHeight();
                    break;
                default:
                    // The default branch covers BOTTOM and mirrors TOP with negative offsets.
                    leave = -child.getTop() > getHeight() / 3 || -yvel > dragHelper.getMinVelocity() * 8;
                    if (leave) finalTop = -getHeight();
                    break;
            }
            // Set before settling, so computeScroll knows whether the settle that ends is a leave.
            finishing = leave;
            if (dragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                postInvalidateOnAnimation();
            } else {
                // When no movement is needed, settleCapturedViewAt returns false and computeScroll
                // runs at once, so a leave still reaches onFinished.
                computeScroll();
            }
        }
    }
}
