package app.feed2;

import com.google.android.material.appbar.AppBarLayout;

// 由主控決定滑動
public final class HeaderDragLimit extends AppBarLayout.Behavior.DragCallback {
    public final ChannelFragment header;
    // 建立
    public HeaderDragLimit(ChannelFragment fm) {
        header = fm;
    }
    // 允許拖曳
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        // Same rule as HeaderDragCallback: expanded is read at each drag.
        return header.expanded;
    }
}
