/*
 * Lets an AppBarLayout's default behavior allow or refuse drag gestures on the bar, fixed once by
 * the flag given at construction.
 */
package app.news.list;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {

    public final boolean draggable;

    public AppBarDragCallback(boolean draggable) {
        super();
        this.draggable = draggable;
    }

    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return draggable;
    }
}
