/*
 * Switches focus on touch: a down event (action 0) clears a held focus and an up event (action 1)
 * requests it, unless kind is 9. Returning false leaves the event to the view's normal handling.
 */
package app.content.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 處理focus的touch事件
 * */
public final class FocusTouchListener implements View.OnTouchListener {

    public final int kind;

    public FocusTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int kind = this.kind;

        if (action != 0) {
            if (action == 1 && kind != 9 && !view.hasFocus()) {
                view.requestFocus();
            }
        } else if (kind != 9 && view.hasFocus()) {
            view.clearFocus();
        }
        return false;
    }
}
