package app.scroll;

import androidx.activity.OnBackPressedCallback;

import com.galmebex.news.MainActivity;

/**
 * MainActivity's back key (kind 9): it closes whatever is open over the home, or leaves.
 */
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;
    public final int kind;

    public MainBackCallback(MainActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.onBack();
    }
}
