package androidx.appcompat.view.menu;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.galmebex.news.vip.content.VipContentFragment;

/**
 * A global layout listener; kind picks the job and the class target is cast to. 2: the VIP article
 * header (category, headline, reporter, date) was laid out again, after a bind or a text size
 * change: the header line beside it takes the header's height.
 */
public final class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public HeaderHeightListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 2: {
                VipContentFragment fragment = (VipContentFragment) target;
                if (fragment.headerData == null || fragment.headerLine == null) {
                    break;
                }
                int height = fragment.headerData.getHeight();
                ViewGroup.LayoutParams params = fragment.headerLine.getLayoutParams();
                if (params != null && height > 0 && params.height != height) {
                    params.height = height;
                    fragment.headerLine.setLayoutParams(params);
                }
                break;
            }
            default:
                break;
        }
    }
}
