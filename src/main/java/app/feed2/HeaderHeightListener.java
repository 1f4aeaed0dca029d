/*
 * Copies each animated Integer value into the tab RecyclerView's layout height and requests a
 * layout, so the strip resizes frame by frame.
 */
package app.feed2;

import android.animation.ValueAnimator;

// 調整標題列高度
public final class HeaderHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChannelFragment header;
    // 建立
    public HeaderHeightListener(ChannelFragment view) {
        header = view;
    }
    // 高度更新
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        header.tabsRecyclerView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        header.tabsRecyclerView.requestLayout();
    }
}
