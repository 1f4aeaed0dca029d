/*
 * Touch handler whose behaviour is picked by mode: mode 1 moves focus to the touched view, and
 * every other mode swallows the touch.
 */
package com.galmebex.news.vip.content;

import android.view.MotionEvent;
import android.view.View;

public final class FocusTouchListener implements View.OnTouchListener {
    public final int mode;

    public FocusTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                // Returning true consumes the event, so the view's own click and scroll handling
                // never sees it.
                return true;
            }
            case 1: {
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
                    view.requestFocus();
                }
                // Returning false lets the view still handle the press after focus is requested on
                // down or up.
                return false;
            }
            case 2: {
                return true;
            }
            case 3: {
                return true;
            }
            default: {
                return true;
            }
        }
    }

}
