package app.news.util;

import com.galmebex.news.MainActivity;

import app.news.store.NewsDatabase;

/**
 * MainActivity's start work off the UI thread: the news database is opened (created on the first
 * start), then the stored member's login is checked on the UI thread.
 */
public final class MainStartupTask implements Runnable {
    public final MainActivity activity;

    public MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewsDatabase.getInstance(activity).getReadableDatabase();
        activity.runOnUiThread(activity::checkLoginState);
    }
}
