/*
 * LinearLayoutManager with a switch that blocks scrolling on both axes. Its smooth scroll takes
 * its speed from an adjustable milliseconds-per-inch value, which resetMILLISECONDS_PER_INCH sets
 * back to 25.
 */
package com.galmebex.news.content.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    private float MILLISECONDS_PER_INCH = 25f;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the matching orientation, so a vertical list never
        // scrolls horizontally even when enabled.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }


    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    public float getMILLISECONDS_PER_INCH() {
        return MILLISECONDS_PER_INCH;
    }

    public void setMILLISECONDS_PER_INCH(float MILLISECONDS_PER_INCH) {
        this.MILLISECONDS_PER_INCH = MILLISECONDS_PER_INCH;
    }

    public void resetMILLISECONDS_PER_INCH() {
        this.MILLISECONDS_PER_INCH = 25f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts time per inch into time per pixel. At 25 ms per inch on a 160 dpi
                // screen, each pixel takes 0.15625 ms, so 1000 pixels take about 156 ms. A larger
                // value gives a slower scroll.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the layout manager gives the direction toward the target from the
                // current layout, taking orientation and reverse layout into account.
                return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }


        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
