package app.main.listeners;

import com.galmebex.news.MainActivity;

/**
 * A job that MainActivity hands to one of its pages. Kind 2: the offline page's retry, which
 * opens the home again (news or VIP, as it was).
 */
public final class MainCallback implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            if (app.news.util.NewsGlobals.isNewsMode) {
                activity.showNewsPage(0, 0, "");
            } else {
                activity.showVipPage(0, 0, "");
            }
        }
    }
}
