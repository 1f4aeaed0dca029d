/*
 * Pushes animation state into a fragment, with mode choosing the target type and which fields
 * change. Mode 1 treats the target as a ChannelFragment: at start its tab strip becomes
 * wrap-content and horizontal, and at end it scrolls to channel offset. Mode 0 drives a
 * ChannelFragment's searchPending and searchActive flags, and every other mode drives a
 * ChannelMainFragment's cached and searchActive flags. In both, the sign of offset picks which
 * flag is set while the animation runs, and end or cancel clears both flags.
 */
package app.feed2;

import android.animation.Animator;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.news.list.ChannelMainFragment;

// 動畫監聽用
public final class FragmentAnimatorListener implements Animator.AnimatorListener {
    /**
     * offset is a channel position in mode 1 and a direction flag in the other modes, where offset
     * >= 0 and a negative offset set opposite flags.
     */
    public final int offset, mode;
    public final Fragment target;
    // 建構
    public FragmentAnimatorListener(Fragment fragment, int txt, int type) {
        this.mode = type;
        this.target = fragment;
        this.offset = txt;
    }
    // 動畫開始
    @Override
    public void onAnimationStart(Animator animation) {
        // Each branch casts target to the type its mode expects, so a mode paired with the wrong
        // fragment type throws ClassCastException.
        switch (mode) {
            case 1:
                // 標籤列改為自適應大小
                var head = ((ChannelFragment)target);
                head.tabsRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                head.tabsRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 改為水平排列
                head.layManager.setOrientation(0);
                break;
            case 0:
                var main = ((ChannelFragment)target);
                // For example, offset 0 sets searchPending and clears searchActive, and offset -1
                // does the opposite.
                if (offset >= 0) {
                    main.searchPending = true;
                    main.searchActive = false;
                } else {
                    main.searchPending = false;
                    main.searchActive = true;
                }
                break;
            default:
                var sub = ((ChannelMainFragment)target);
                if (offset >= 0) {
                    sub.cached = true;
                    sub.searchActive = false;
                } else {
                    sub.searchActive = true;
                    sub.cached = false;
                }
                break;
        }
    }
    // 取消
    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                var main = ((ChannelFragment)target);
                main.searchActive = false;
                main.searchPending = false;
                break;
            case 1:
                break;
            default:
                var sub = ((ChannelMainFragment)target);
                sub.searchActive = false;
                sub.cached = false;
                break;
        }
    }
    // 結束
    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                // 滾到指定位置
                ((ChannelFragment) target).scrollToChannel(offset, 0,"");
                break;
            case 0:
                var main = ((ChannelFragment)target);
                main.searchActive = false;
                main.searchPending = false;
                // loadEnabled and pendingScroll are set only on a normal end, never on cancel.
                main.loadEnabled = offset >= 0;
                break;
            default:
                var sub = ((ChannelMainFragment)target);
                sub.searchActive = false;
                sub.cached = false;
                sub.pendingScroll = offset >= 0;
                break;
        }
    }
    // 重複
    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
