/*
 * Reacts to scrolling of a ChannelListFragment's list by sliding MainActivity's bottom frame along
 * with the scroll and by tracking scroll distance once the list is far enough down. It does
 * nothing while the fragment is not added, because every step needs the host activity.
 */
package app.news.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.news.MainActivity;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final ChannelListFragment fragment;
    /**
     * Offset recorded once the list is 1500 px or more down; 0 means no mark is set. The mark is
     * cleared after the list moves 350 px from it in either direction, so the next scroll records
     * a fresh one.
     */
    public int lastScrollY = 0;

    public ScrollListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ChannelListFragment fragment = this.fragment;
        if (fragment.isAdded()) {
            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            View view = mainActivity.bottomAdFrame;
            if (view != null) {
                // Slide the bottom frame with the scroll, kept within its own height.
                float translationY = view.getTranslationY() + ((float) dy);
                float height = (float) mainActivity.bottomAdFrame.getHeight();
                // For example, with height 120 and translation 100, a dy of 40 gives 140, which is
                // clamped to 120: the frame is moved down by its full height. A dy of -150 gives
                // -50, which is clamped to 0: the frame is back at its resting place.
                mainActivity.bottomAdFrame.setTranslationY(Math.min(height, Math.max(translationY, 0.0f)));
            }
            if (fragment.recyclerView.computeVerticalScrollOffset() >= 1500) {
                int lastY = this.lastScrollY;
                if (lastY == 0) {
                    this.lastScrollY = fragment.recyclerView.computeVerticalScrollOffset();
                } else if (Math.abs(lastY - fragment.recyclerView.computeVerticalScrollOffset()) >= 350) {
                    if (dy > 0) {
                        ((MainActivity) fragment.getActivity()).getClass();
                        this.lastScrollY = 0;
                    } else if (dy < 0) {
                        ((MainActivity) fragment.getActivity()).getClass();
                        this.lastScrollY = 0;
                    }
                }
            } else if (fragment.recyclerView.computeVerticalScrollOffset() == 0) {
                ((MainActivity) fragment.getActivity()).getClass();
            }
        }
    }
}
