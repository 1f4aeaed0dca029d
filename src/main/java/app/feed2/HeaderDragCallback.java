package app.feed2;

import com.google.android.material.appbar.AppBarLayout;

// 由主控決定滑動
public final class HeaderDragCallback extends AppBarLayout.Behavior.DragCallback {
    public final ChannelFragment header;
    // 建立
    public HeaderDragCallback(ChannelFragment view) {
        header = view;
    }
    // 允許拖曳
    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        // Read on every drag, so changing expanded takes effect without replacing the callback.
        return header.expanded;
    }
}
