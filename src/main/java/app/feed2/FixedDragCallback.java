/*
 * Fixes the AppBarLayout drag decision when the callback is built: canDrag returns the same
 * draggable value for every drag.
 */
package app.feed2;

import com.google.android.material.appbar.AppBarLayout;

// 固定是否可拖曳
public final class FixedDragCallback extends AppBarLayout.Behavior.DragCallback {
    public final boolean draggable;
    // 建立
    public FixedDragCallback(boolean enabled) {
        draggable = enabled;
    }
    // 允許拖曳
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return draggable;
    }
}
