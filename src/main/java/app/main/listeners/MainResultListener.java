package app.main.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;
import com.galmebex.news.R;

/**
 * Results that come back to MainActivity from its checks: a dynamic link resolved to an app
 * link (it opens), the network back after the offline page (the page closes).
 */
public final class MainResultListener {
    public final MainActivity activity;

    public MainResultListener(MainActivity activity) {
        this.activity = activity;
    }

    /** The link that a dynamic link stands for; null when it could not be resolved. */
    public void onDynamicLink(String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        NewsGlobals.lastSourceName = link;
        activity.handleLink(0, "", false);
    }

    /** The offline page found the network again. */
    public void onOnline() {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.offline_layout);
        if (page != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
        }
        activity.offlineLayout.setVisibility(View.GONE);
    }
}
