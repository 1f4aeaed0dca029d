package app.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;

/**
 * Invites a reader who is not logged in to log in: never on the app's first start, and once only;
 * the invitation opens the member login.
 */
public final class LoginPromptHelper {
    private static final String PREFS = "loginPrompt";
    private static final String FIRST_START = "firstStart";
    private static final String SHOWN = "shown";

    /** Set while the app runs its very first start. */
    private static boolean firstStartRunning;

    public final MainActivity activity;
    public final SharedPreferences prefs;

    public LoginPromptHelper(MainActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Notes the first start, which gets no invitation. */
    public void prepareFirstTime() {
        if (!prefs.contains(FIRST_START)) {
            prefs.edit().putLong(FIRST_START, System.currentTimeMillis()).putBoolean(SHOWN, false).apply();
            firstStartRunning = true;
        }
    }

    public void start() {
        if (firstStartRunning || NewsGlobals.isLoggedIn || prefs.getBoolean(SHOWN, true) || activity.isFinishing()) {
            return;
        }
        prefs.edit().putBoolean(SHOWN, true).apply();
        new AlertDialog.Builder(activity)
                .setMessage("登入會員，收藏的文章在每台裝置都看得到")
                .setPositiveButton("登入", (dialog, which) -> activity.openMemberLogin())
                .setNegativeButton("稍後", null)
                .show();
    }
}
