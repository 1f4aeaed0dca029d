package app.scroll;

import android.view.View;

import com.galmebex.news.vip.content.VipBrowserLoginActivity;
import com.galmebex.news.vip.content.VipScrollListener;

/**
 * One click listener for several screens; kind picks the branch and the class target is cast to.
 * 3 closes the VIP login page (VipBrowserLoginActivity), 4 closes the bottom ad of a VIP article
 * (VipScrollListener).
 */
public final class BindingClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BindingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                ((VipBrowserLoginActivity) target).finish();
                break;
            case 4: {
                VipScrollListener listener = (VipScrollListener) target;
                listener.host.closeAdButton.setVisibility(View.GONE);
                listener.host.bottomAdView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
