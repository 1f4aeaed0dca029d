/*
 * Allows dragging the app bar only while the owner's appBarExpanded flag is true, read fresh at
 * each drag check.
 */
package app.news.list;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarDragCallback2 extends AppBarLayout.Behavior.DragCallback {

    public final ChannelMainFragment owner;

    public AppBarDragCallback2(ChannelMainFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean canDrag(AppBarLayout appBarLayout) {
        return owner.appBarExpanded;
    }
}
