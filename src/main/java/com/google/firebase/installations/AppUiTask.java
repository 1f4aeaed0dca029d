package com.google.firebase.installations;

import com.galmebex.news.MainActivity;

/**
 * UI-thread tasks that take a target and a kind. Kind 14: MainActivity's cover ad is over (shown
 * and closed, or it failed to load or show): the ad is released and not asked for again.
 */
public final class AppUiTask implements Runnable {
    public final Object target;
    public final int kind;

    public AppUiTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            MainActivity activity = (MainActivity) target;
            activity.interstitialAd = null;
            activity.interstitialLoading = false;
            activity.dialogShown = true;
        }
    }
}
