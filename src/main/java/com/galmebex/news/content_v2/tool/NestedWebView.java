/*
 * A WebView that joins AndroidX nested scrolling as a child so a scrolling parent can react to
 * vertical drags on the page. onTouchEvent drives the exchange: a down starts a vertical nested
 * scroll, each move offers the drag to the parent before and after the WebView handles it, and up
 * or cancel stops it. The NestedScrollingChild methods delegate to one helper, passing type 0, the
 * touch type, where it takes one.
 */
package com.galmebex.news.content_v2.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {

    public final NestedScrollingChildHelper nestedScrollHelper;
    /**
     * Reused out-arrays that the helper fills; index 1 holds the vertical value, the view's window
     * movement in scrollOffset and the parent's share of the drag in scrollConsumed.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    /**
     * lastY keeps the previous raw y, corrected for parent shifts; nestedYOffset sums the parent's
     * shifts since the last down and is added to each event copy.
     */
    public int lastY;
    public int nestedYOffset;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.webViewStyle);
        // The helper must exist before setNestedScrollingEnabled, since that override calls it and
        // would hit a null field.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent event) {
        // Working on a copy keeps shifted coordinates out of the caller's event; every path
        // recycles the copy before returning.
        final MotionEvent vtev = MotionEvent.obtain(event);
        final int actionMasked = vtev.getActionMasked();

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        // The raw y is read before the shift so deltas are measured without nestedYOffset.
        int eventY = (int) vtev.getY();
        vtev.offsetLocation(0, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                boolean temp2 = super.onTouchEvent(vtev);
                lastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                vtev.recycle();
                return temp2;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved up, e.g. lastY 300 and eventY 280 give
                // 20; if the parent consumes 15 first, 5 remain.
                int deltaY = lastY - eventY;
                // 累計本次事件被父層位移的量
                int offsetY = 0;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    offsetY = scrollOffset[1];
                    deltaY -= scrollConsumed[1];
                    // The copy and running offset absorb the parent's movement so the coordinates
                    // the WebView gets stay consistent while the view moves.
                    vtev.offsetLocation(0, -offsetY);
                    nestedYOffset += scrollOffset[1];
                }
                boolean temp = super.onTouchEvent(vtev);
                // The drag the parent left over in the pre-scroll is passed on as unconsumed.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    offsetY += scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                // The next delta is measured from this y minus the parent shifts seen in this
                // event.
                lastY = eventY - offsetY;
                vtev.recycle();
                return temp;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the nested scroll after the WebView sees the event releases the parent
                // from this gesture.
                boolean temp1 = super.onTouchEvent(vtev);
                stopNestedScroll();
                vtev.recycle();
                return temp1;
            // Other actions, such as a second pointer going down, are passed on to the WebView.
            default:
                break;
        }
        boolean handled = super.onTouchEvent(vtev);
        vtev.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0);
    }
}
